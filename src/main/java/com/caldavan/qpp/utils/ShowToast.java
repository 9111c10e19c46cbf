/*
 * Shows toasts on the given context and does nothing when the context is null.
 */
package com.caldavan.qpp.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers. Android only offers a short (about 2 s) and a long (about 3.5 s) toast, so
 * toastTime picks the long one for 3 seconds or more. A null message, such as that of an exception
 * that carries none, shows "请求失败".
 */
public class ShowToast {

    public static void toastTime(Context context, String msg, int seconds) {
        if (context == null) {
            return;
        }
        // The seconds only choose the toast length: 2 gives a short toast, and 3 or more gives a
        // long one.
        Toast.makeText(context, msg == null ? "请求失败" : msg, seconds >= 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg, Context context) {
        if (context == null) {
            return;
        }
        // Unlike toastTime, this passes a null message on unchanged.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
