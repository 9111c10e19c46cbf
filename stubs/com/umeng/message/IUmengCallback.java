// Stand-in for Umeng push's IUmengCallback, written from the app's calls (SettingActivity).
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
