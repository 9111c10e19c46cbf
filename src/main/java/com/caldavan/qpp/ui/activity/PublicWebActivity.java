/*
 * Hosts a progress web view that loads a page URL passed in the Intent and shows each title the
 * page reports in the header. It also exposes two JavaScript bridges through which the page can
 * close this screen and open another one. onCreate reads the Intent extras before initView, which
 * sets up the header and calls setWebView to apply settings and start loading. The integer extra
 * Question changes behaviour: 3 restyles the header, 5 sets a fixed title and restyles on one
 * page, and 2 makes back navigation step through web history first. The web view follows the
 * activity's resume and pause and is torn down in onDestroy.
 */
package com.caldavan.qpp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseActivity;
import com.caldavan.qpp.ui.view.ProgressWebView;
import com.caldavan.qpp.utils.SoftInputUtil;

public class PublicWebActivity extends BaseActivity implements View.OnClickListener {

    private ProgressWebView public_web;
    private TextView titleTv, titleRightTv, closeTv;
    private RelativeLayout backLayout, relativeLayout;
    /**
     * Read from the Intent; rightTitle and rightUrl drive the optional header action, which opens
     * another instance of this activity.
     */
    private String LoadingUrl, title, rightTitle, rightUrl, type;
    /**
     * The Question extra, -1 when absent.
     */
    private int question;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_web);
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        rightTitle = getIntent().getStringExtra("rightTitle");
        LoadingUrl = getIntent().getStringExtra("LoadingUrl");
        rightUrl = getIntent().getStringExtra("rightUrl");
        question = getIntent().getIntExtra("Question", -1);
        Log.e("TAG", "onCreate: "+LoadingUrl );
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        public_web.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        public_web.onPause();
    }

    @Override
    protected void onDestroy() {//销毁方法
        super.onDestroy();
        if (public_web != null) {
            // Loads an empty document and removes the window's views before clearing the cache and
            // destroying the web view; setting the field to null lets the null check in backClick
            // see that it is gone.
            public_web.loadDataWithBaseURL(null, "", "html", "utf-8", null);
            ViewGroup parent = (ViewGroup) getWindow().getDecorView();
            parent.removeAllViews();
            public_web.clearCache(true);
            public_web.destroy();
            public_web = null;
        }
    }

    public void initView() {
        //标题栏
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_general_header_bar);
        imageView = (ImageView) findViewById(R.id.iv_close);
        titleRightTv = (TextView) findViewById(R.id.tv_header_right);
        backLayout = (RelativeLayout) findViewById(R.id.btn_prev);
        backLayout.setOnClickListener(this);
        closeTv = (TextView) findViewById(R.id.tv_close);
        closeTv.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.tv_header_title);

        // The right header text is shown only for a non-empty, non-null rightTitle; otherwise it
        // is hidden and made unclickable.
        if (!"".equals(rightTitle) && rightTitle != null) {
            titleRightTv.setVisibility(View.VISIBLE);
            titleRightTv.setText(rightTitle);
        } else {
            titleRightTv.setClickable(false);
            titleRightTv.setVisibility(View.GONE);
        }

        public_web = (ProgressWebView) findViewById(R.id.public_web);
        // A null or empty URL falls back to a fixed default page, so the web view always loads
        // something.
        if (LoadingUrl != null && !("").equals(LoadingUrl)) {
            setWebView(LoadingUrl);
        } else {
            setWebView("http://www.baidu.com");
        }

        // Opens a new PublicWebActivity at rightUrl with rightTitle as its title; no Question
        // extra is passed, so that screen uses the default of -1.
        titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublicWebActivity.this, PublicWebActivity.class);
                intent.putExtra("LoadingUrl", rightUrl);
                intent.putExtra("title", rightTitle);
                startActivity(intent);
            }
        });
        //H5交互
        public_web.addJavascriptInterface(new Contact(), "javaMethod");
        public_web.addJavascriptInterface(new Contact_two(), "javaMethodRate");
        // Question 3 switches the header to the close icon, a white background and black title and
        // right text.
        if (question==3){
            imageView.setImageResource(R.mipmap.icon_close);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
            titleTv.setTextColor(getResources().getColor(R.color.black));
            titleRightTv.setTextColor(getResources().getColor(R.color.black));
        }
        // Question 5 sets a fixed title, but onTitleReceived replaces it once the page reports a
        // title of its own.
        if (question==5){
            titleTv.setText("我的卡券");
        }

    }

    /**
     * Applies the WebView settings, installs a URL hook only for Question 5, chooses the default
     * zoom from screen density, routes page titles into the header and finally loads the URL.
     */
    private void setWebView(String Url) {

        WebSettings webSettings = public_web.getSettings();

        //使WebView可以使用自己的JS脚本
        webSettings.setJavaScriptEnabled(true);
//允许JS弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
//使WebView可以访问本机文件
        webSettings.setAllowFileAccess(true);
//使WebView支持多窗口
        webSettings.setSupportMultipleWindows(true);
//让WebView支持屏幕缩放
        webSettings.setSupportZoom(true);
//不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
//让WebView支持DOM storage API，例如HTML5移动应用需要这个属性
        webSettings.setDomStorageEnabled(true);
//支持内置缩放控件
        webSettings.setBuiltInZoomControls(true);

        webSettings.setLoadWithOverviewMode(true);

        // Only Question 5 gets a custom WebViewClient. Navigating to a URL containing
        // pointToRedPacket.html gives the header the same light style as Question 3 plus a fixed
        // title. Both branches return the default handling, so the load itself is unchanged.
        if (question == 5) {
            public_web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.contains("pointToRedPacket.html")) {
                        imageView.setImageResource(R.mipmap.icon_close);
                        relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        titleTv.setTextColor(getResources().getColor(R.color.black));
                        titleTv.setText("抽奖赢红包");
                        titleRightTv.setTextColor(getResources().getColor(R.color.black));
                        return super.shouldOverrideUrlLoading(view, url);
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            });
        }

        // Low density maps to CLOSE and high density to FAR, while medium or any other density
        // keeps MEDIUM; for example, an extra-high-density screen matches no case and stays
        // MEDIUM.
        int mDensity = getResources().getDisplayMetrics().densityDpi;
//根据屏幕密度设置默认缩放
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);
        public_web.requestFocus();
        public_web.requestFocusFromTouch();
        // Each title the page reports replaces the header text; null titles are ignored, so an
        // earlier title stays until a real one arrives.
        public_web.setOnTitleReceivedListener(new ProgressWebView.OnTitleReceivedListener() {
            @Override
            public void onTitleReceived(String titleString) {
                if (titleString != null) {
                    titleTv.setText(titleString);
                }
            }
        });
        public_web.loadUrl(Url);
    }

    @Override
    public void onBackPressed() {
        // With Question 2, the system back key steps back through web history first; otherwise it
        // closes at once without setting a result.
        if (question == 2) {
            backClick();
        } else {
            finish();
        }
    }

    /**
     * Goes back one page when the web view has history; otherwise it hides the keyboard, returns
     * RESULT_OK and closes.
     */
    public void backClick() {
        if (public_web != null && public_web.canGoBack()) {
            public_web.goBack();
        } else {
            SoftInputUtil.hideSoftKeyboard(backLayout);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_prev:
                if (question == 2) {
                    backClick();
                } else {
                    // Outside Question 2, the header back button closes with RESULT_OK, unlike the
                    // system back key, which sets no result.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            // Always closes with RESULT_OK, whatever the web history.
            case R.id.tv_close:
                SoftInputUtil.hideSoftKeyboard(view);
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

    class Contact {
        @JavascriptInterface
        public void closeActivity() {
            setResult(RESULT_OK);
            finish();
            Intent intent = new Intent(PublicWebActivity.this, IntegralActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Bridge exposed as javaMethodRate: it closes this screen with RESULT_OK and opens
     * MainActivity with the integer extra Public set to 10.
     */
    class Contact_two {
        @JavascriptInterface
        public void closeActivity() {
            setResult(RESULT_OK);
            finish();
            Intent intent = new Intent(PublicWebActivity.this, MainActivity.class);
            intent.putExtra("Public", 10);
            startActivity(intent);
        }
    }


}
