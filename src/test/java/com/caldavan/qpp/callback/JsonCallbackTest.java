/*
 * Runs real HTTP requests under Robolectric against a JDK HttpServer on a free loopback port. Its
 * single handler answers every path with the JSON held in answer. Each test sets that JSON through
 * send(), which issues a GET through OkGo with a Recorder and pumps the main looper until the
 * callback chain ends. The recorded outcome shows whether JsonCallback passed the response to
 * onSuccess or turned it into an exception for onError. For status 888 it also shows how the
 * stored token changed and that the token-expired broadcast went out.
 */
package com.caldavan.qpp.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.caldavan.qpp.FrameworkApp;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/** Sends requests through OkGo and DialogCallback to a local server and checks JsonCallback's outcomes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameworkApp.class)
public class JsonCallbackTest {
    private HttpServer server;
    private String answer;
    private String url;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the system for any free port; the port actually bound is read back when url
        // is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // answer is read when each request arrives, so send() sets it before executing.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/wsvr/webservice/test";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Records one request's outcome: [0] the LzyResponse on success, [1] the exception on error. */
    private abstract static class Recorder<T> extends DialogCallback<T> {
        final Object[] outcome = new Object[2];
        /**
         * Set in onAfter, the last callback of a request, so send() knows both outcome slots are
         * final.
         */
        boolean done;

        Recorder(Activity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(T data, Call call, Response response) {
            outcome[0] = data;
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            // super.onError still runs, so DialogCallback's own error handling is exercised too.
            super.onError(call, response, e);
            outcome[1] = e;
        }

        @Override
        public void onAfter(T data, Exception e) {
            super.onAfter(data, e);
            done = true;
        }
    }

    /** Result of one request typed LzyResponse<String>, or LzyResponse<Void> for a Void payload. */
    private Object[] send(String json, boolean voidPayload) throws Exception {
        answer = json;
        // A fresh activity for each request hosts the dialog and serves as the OkGo tag.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The empty bodies make anonymous subclasses, so LzyResponse<String> or LzyResponse<Void>
        // survives in the class's generic superclass instead of being erased.
        Recorder<?> recorder = voidPayload ? new Recorder<LzyResponse<Void>>(activity) {
        } : new Recorder<LzyResponse<String>>(activity) {
        };
        OkGo.get(url).tag(activity).params("token", PreferenceCache.getToken()).execute(recorder);
        // Callbacks are posted to the main looper, which Robolectric runs when idled, so the loop
        // idles it every 10 ms for up to 10 seconds until onAfter sets done.
        for (long end = System.currentTimeMillis() + 10000; !recorder.done && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs anything posted after done was set.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer in time", recorder.done);
        return recorder.outcome;
    }

    @Test
    public void status200ReachesOnSuccess() throws Exception {
        Object[] outcome = send("{\"status\":200,\"message\":\"ok\",\"result\":\"hello\"}", false);
        assertNull(outcome[1]);
        assertEquals("hello", ((LzyResponse<?>) outcome[0]).result);
    }

    @Test
    public void otherStatusReachesOnErrorWithMessageForEitherPayload() throws Exception {
        for (boolean voidPayload : new boolean[] {false, true}) {
            // A non-200 status reaches onError with the server's message, whichever payload type
            // the callback declares.
            Object[] outcome = send("{\"status\":500,\"message\":\"产品不存在\",\"result\":null}", voidPayload);
            assertNull(outcome[0]);
            assertEquals("产品不存在", ((Exception) outcome[1]).getMessage());
        }
    }

    @Test
    public void status888ClearsTokenAndBroadcastsForEitherPayload() throws Exception {
        final List<Intent> received = new ArrayList<>();
        FrameworkApp.getAppContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(ExtraConfig.BaseReceiverAction.ACTION_TOKEN_EXPIRE));

        for (boolean voidPayload : new boolean[] {false, true}) {
            // The token is set again in each round so that clearing it is seen both times.
            PreferenceCache.putToken("abc");
            Object[] outcome = send("{\"status\":888,\"message\":\"登录已过期\",\"result\":null}", voidPayload);
            assertNull(outcome[0]);
            assertEquals("登录已过期", ((Exception) outcome[1]).getMessage());
            assertEquals("", PreferenceCache.getToken());
        }
        // One token-expired broadcast per request, two in all.
        assertEquals(2, received.size());
    }

}
