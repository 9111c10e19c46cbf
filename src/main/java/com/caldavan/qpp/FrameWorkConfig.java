/*
 * Holds shared constants: the external storage root path, read once when the class loads, plus the
 * APK file name, folder names and the prefix for broadcast action strings.
 */
package com.caldavan.qpp;

import android.os.Environment;

public class FrameWorkConfig {

    public static final String EXT_STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String APK_NAME="QPP.apk";//(新)apk包名
    /**安卓主文件夹*/
    public static final String CACHE_ROOT_NAME = "QianPiaoPiao"; // 主文件夹
    /**图片ROOT文件夹*/
    public static final String CACHE_PIC_ROOT_NAME = "钱飘飘";
    /**二级文件夹"cache"固定不变*/
    public static final String CACHE_ROOT_CACHE_NAME =  "cache";		// 二级文件夹缓存名

    public static final String ACTION_BASE_PREFIX = "QianPiaoPiao.action.";
}
