/*
 * Every screen extends this to get the receiver lifecycle and request cleanup. The receiver is
 * registered in onCreate, forwards each matching intent to onReceiveBroadcast, and in onDestroy is
 * unregistered while OkGo requests tagged with the activity are cancelled.
 */
package com.caldavan.qpp.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lzy.okgo.OkGo;

/**
 * Base of every activity. While the activity exists it receives the app's tab-change and
 * token-expire broadcasts and hands them to onReceiveBroadcast; on destroy it cancels the
 * requests tagged with it.
 */
public class BaseActivity extends FragmentActivity {

    private final BroadcastReceiver baseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onReceiveBroadcast(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ExtraConfig.BaseReceiverAction.ACTION_TAB_CHANGE);
        filter.addAction(ExtraConfig.BaseReceiverAction.ACTION_TOKEN_EXPIRE);
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from delivering to this
        // receiver; older versions lack the flag and use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(baseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(baseReceiver, filter);
        }
    }

    /**
     * Called on the main thread for each received broadcast; subclasses override it and check
     * the action.
     */
    protected void onReceiveBroadcast(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so a subclass overriding onDestroy must call
        // super or the receiver outlives the activity. Only requests tagged with this activity are
        // cancelled.
        unregisterReceiver(baseReceiver);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
