/*
 * Wraps a request in a blocking progress dialog. onBefore shows it on the given activity, and
 * onAfter dismisses it and forgets it, so one instance serves one request at a time.
 */
package com.caldavan.qpp.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.request.BaseRequest;

/**
 * JsonCallback that shows a modal progress dialog while the request runs. Subclasses must give
 * T concretely (e.g. new DialogCallback<LzyResponse<X>>(this){...}) for JsonCallback's parsing.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {
    private final Activity activity;
    private ProgressDialog dialog;

    public DialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(BaseRequest request) {
        // Throws when offline; the request is then not sent and no dialog is shown.
        super.onBefore(request);
        // Skipped for a missing or finishing activity; dialog then stays null and onAfter only
        // clears it.
        if (activity != null && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("请求网络中...");
            dialog.show();
        }
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        // Dismissing on a destroyed activity's window can fail, so the dialog is only dismissed
        // while the activity is alive.
        if (dialog != null && dialog.isShowing() && activity != null && !activity.isFinishing()
                && !activity.isDestroyed()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
