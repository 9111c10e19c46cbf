/*
 * Reports the active network's type as a ConnectivityManager constant, or -1 when the system
 * service is unavailable, no network is active or the active one is not connected.
 */
package com.caldavan.qpp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /** -1 when there is no connected network, otherwise the ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE...). */
    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return -1;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
