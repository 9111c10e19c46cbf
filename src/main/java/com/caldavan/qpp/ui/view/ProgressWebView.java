/*
 * A WebView that adds a horizontal ProgressBar as a child, 3dp tall and full width at its top-left
 * corner, and installs its own WebChromeClient. That client shows and advances the bar while a
 * page loads, hides it at 100, and passes received titles on to the listener. Setting another
 * WebChromeClient replaces this one, so the bar and the title calls would stop.
 */
package com.caldavan.qpp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar along its top edge. Its own WebChromeClient moves the bar and
 * passes each page title to the OnTitleReceivedListener.
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private OnTitleReceivedListener onTitleReceivedListener;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView lays children out as an AbsoluteLayout, so these params pin the bar at x 0 and y
        // 0 over the page.
        addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at 100 and made visible again by the next progress value below 100.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The listener is optional; titles received before it is set are not delivered.
                if (onTitleReceivedListener != null) {
                    onTitleReceivedListener.onTitleReceived(title);
                }
            }
        });
    }

    public void setOnTitleReceivedListener(OnTitleReceivedListener listener) {
        onTitleReceivedListener = listener;
    }

    public interface OnTitleReceivedListener {
        void onTitleReceived(String titleString);
    }
}
