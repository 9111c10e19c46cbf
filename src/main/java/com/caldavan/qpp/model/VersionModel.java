/*
 * Serializable bean for one release record, whose field and accessor names keep their underscores,
 * as in isAndroid_force_update. It only stores values and makes no decision about whether an
 * update is due. The boolean flag defaults to false when it is never set, and the three strings
 * stay null.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * The current Android release (GetVersion): version name, forced flag, notes and download link.
 */
public class VersionModel implements Serializable {

    private String android; // 最新版本名
    private boolean android_force_update; // 是否强制更新
    private String android_update_message;
    private String android_download_link;

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public boolean isAndroid_force_update() {
        return android_force_update;
    }

    public void setAndroid_force_update(boolean android_force_update) {
        this.android_force_update = android_force_update;
    }

    public String getAndroid_update_message() {
        return android_update_message;
    }

    public void setAndroid_update_message(String android_update_message) {
        this.android_update_message = android_update_message;
    }

    public String getAndroid_download_link() {
        return android_download_link;
    }

    public void setAndroid_download_link(String android_download_link) {
        this.android_download_link = android_download_link;
    }
}
