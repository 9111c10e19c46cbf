/*
 * Sets up process-wide state once, when Android creates the application before any activity. It
 * stores itself as the shared context, optionally points UrlTools.MEIYU and UrlTools.H5MEIYU at a
 * server named in a system property, then initializes OkGo, the image loader and the push agent.
 * Other code reads the context and push agent through the static getters, which return null until
 * onCreate has run.
 */
package com.caldavan.qpp;

import android.app.Application;
import android.content.Context;

import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.message.PushAgent;

import java.io.File;

/**
 * The app's Application: keeps the app context, sets up OkGo, the image loader and push, and
 * points the server addresses at the system property "qpp.server" when it is set.
 */
public class FrameworkApp extends Application {

    /** 应用在外部存储上的主文件夹（与 res/xml/file_paths.xml 的 external-path 一致） */
    public static String CACHE_ROOT_DIR = FrameWorkConfig.EXT_STORAGE_ROOT + "/" + FrameWorkConfig.CACHE_ROOT_NAME;

    private static Context appContext;
    private static PushAgent mPushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        String server = System.getProperty("qpp.server");
        if (server != null && !server.isEmpty()) {
            // Adds a trailing slash so paths can be appended: a property "X" becomes "X/" and
            // H5MEIYU becomes "X/mobile/"; a value already ending in "/" is used as is.
            if (!server.endsWith("/")) {
                server = server + "/";
            }
            UrlTools.MEIYU = server;
            UrlTools.H5MEIYU = server + "mobile/";
        }

        // BaseActivity cancels OkGo requests in onDestroy, so OkGo is initialized here, before any
        // activity exists.
        OkGo.init(this);
        initImageLoader();
        mPushAgent = PushAgent.getInstance(this);
    }

    private void initImageLoader() {
        // The disk folder is the CACHE_ROOT_NAME and CACHE_ROOT_CACHE_NAME names joined, resolved
        // by StorageUtils against this app.
        File cacheDir = StorageUtils.getOwnCacheDirectory(this,
                FrameWorkConfig.CACHE_ROOT_NAME + "/" + FrameWorkConfig.CACHE_ROOT_CACHE_NAME);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static PushAgent getmPushAgent() {
        return mPushAgent;
    }
}
