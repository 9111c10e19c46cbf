// Stand-in for Umeng share's SHARE_MEDIA, written from the app's calls (the invite screen's rows).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
