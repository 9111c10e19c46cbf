// Stand-in for the OkGo 2.x entry class, written from the app's calls (get, post, init,
// getInstance, cancelTag). The HTTP work is done by OkHttp 3.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static OkGo instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    /**
     * The Application is ignored here, while OkGo 2.x init keeps it as its application context.
     */
    public static void init(Application app) {
        getInstance();
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Handler on the main looper; callbacks are posted here. */
    public Handler getDelivery() {
        return delivery;
    }

    /** Cancels the queued and running calls with this tag; their callbacks are then dropped. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag == call.request().tag()) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag == call.request().tag()) call.cancel();
        }
    }
}
