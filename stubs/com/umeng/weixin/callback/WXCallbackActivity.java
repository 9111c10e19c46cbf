// Stand-in for Umeng's WeChat callback activity (base of wxapi.WXEntryActivity); with no WeChat
// app it has nothing to receive, so it just closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
