// Stand-in for Umeng share's ShareAction, written from the app's calls: no share service exists
// here, so share() keeps what it was asked to share (readable through last()) and answers the
// listener with onStart then onResult.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static ShareAction last;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public void share() {
        last = this;
        if (listener != null) {
            // Both calls run synchronously inside share(), and onError and onCancel are never
            // called by this stub.
            listener.onStart(platform);
            listener.onResult(platform);
        }
    }

    /** The last ShareAction whose share() was called, or null. */
    public static ShareAction last() {
        return last;
    }

    public Activity getActivity() {
        return activity;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }
}
