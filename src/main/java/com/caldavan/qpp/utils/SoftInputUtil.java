/*
 * Hides the soft keyboard by asking the InputMethodManager to close input for the window token of
 * the given view, and ignores a null view or a missing service.
 */
package com.caldavan.qpp.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtil {

    /** Hides the soft keyboard of the window the view belongs to. */
    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
