// Stand-in for OkGo 2.x's BaseRequest, written from the app's calls (tag, params, execute).
// execute runs callback.onBefore on the caller's thread (its exceptions reach the caller),
// sends the request with OkHttp, converts on the HTTP thread and posts onSuccess / onError /
// onAfter to the main looper, dropping them when the call was cancelled by OkGo.cancelTag.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected Object tag;
    /** Text params in insertion order; a second value for a key replaces the first. */
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, File> files = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** A null value drops the param. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        // The isReplace flag is ignored, so a repeated key always replaces the earlier value.
        // OkGo's HttpParams keeps both values when the flag is false.
        if (key != null && value != null) params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    /** Adding a file makes a POST a multipart body. */
    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        if (key != null && file != null) files.put(key, file);
        return (R) this;
    }

    protected abstract Request generateRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        } catch (final RuntimeException e) {
            post(null, callback, null, null, e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                post(c, callback, null, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    post(c, callback, response, null,
                            new IllegalStateException("服务器数据异常(" + response.code() + ")"));
                    return;
                }
                try {
                    T t = callback.convertSuccess(response);
                    post(c, callback, response, t, null);
                } catch (Exception e) {
                    post(c, callback, response, null, e);
                }
            }
        });
    }

    private static <T> void post(final Call call, final AbsCallback<T> callback, final Response response,
                                 final T t, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) return;
                if (e == null) {
                    callback.onSuccess(t, call, response);
                } else {
                    callback.onError(call, response, e);
                }
                callback.onAfter(t, e);
            }
        });
    }
}
