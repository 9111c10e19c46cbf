/*
 * Shows a web page under a header with a back button, a close button, a title and an optional
 * right-side action. onCreate reads the title, URL and right-action extras, then initView fills
 * the header and loads the page. If the URL is missing, a fixed default address is loaded instead.
 * Back steps through the page history before closing, and close exits at once. The WebView follows
 * the activity's pause and resume, and onDestroy takes it apart.
 */
package com.caldavan.qpp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseActivity;
import com.caldavan.qpp.ui.view.ProgressWebView;
import com.caldavan.qpp.utils.SoftInputUtil;

/**
 * 带导航条的web页面
 *
 */
public class TitleWebActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout backLayout;
	private TextView closeTv, titleRightTv, titleTv;
    private ProgressWebView public_web;
    /**
     * These come from intent extras and may be null; rightTitle and rightUrl are passed on to the
     * page the right-side action opens.
     */
    private String LoadingUrl, title, rightTitle, rightUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_web);
		title = getIntent().getStringExtra("title");
		rightTitle = getIntent().getStringExtra("rightTitle");
        LoadingUrl = getIntent().getStringExtra("LoadingUrl");
        rightUrl = getIntent().getStringExtra("rightUrl");
        initView();
    }
	
	@Override
    protected void onResume() {
		super.onResume();
		// Pausing and resuming the WebView together with the activity stops page activity while
		// the screen is hidden.
		public_web.onResume();
    }
    
	@Override
    protected void onPause() {
    	super.onPause();
    	public_web.onPause();
    }
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
		if (public_web != null) {
			// Empties the page and detaches every view under the decor view before destroy() runs;
			// the field is then set to null, which backClick checks.
			public_web.loadDataWithBaseURL(null, "", "html", "utf-8", null);
			ViewGroup view = (ViewGroup) getWindow().getDecorView();
			view.removeAllViews();
			public_web.clearCache(true);
			public_web.destroy();
			public_web = null;
		}
    }

	public void initView(){
		titleRightTv = (TextView) findViewById(R.id.tv_header_right);
		backLayout = (RelativeLayout) findViewById(R.id.btn_prev);
		backLayout.setOnClickListener(this);
		closeTv = (TextView) findViewById(R.id.tv_close);
		closeTv.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.tv_header_title);
		// An empty or missing title leaves the header text from the layout as it is.
		if (!TextUtils.isEmpty(title)) {
			titleTv.setText(title);
		}
		// A null or empty right title hides the right-side action, so the click listener set below
		// can never be reached.
		if ("".equals(rightTitle)||rightTitle == null) {
			titleRightTv.setClickable(false);
			titleRightTv.setVisibility(View.GONE);
		}else{
			titleRightTv.setVisibility(View.VISIBLE);
			titleRightTv.setText(rightTitle);
		}
		public_web = (ProgressWebView) findViewById(R.id.public_web);
		// A null or empty URL loads a fixed default address instead.
		if (LoadingUrl != null && !"".equals(LoadingUrl)) {
			setWebView(LoadingUrl);
		}else{
			setWebView("http://www.baidu.com");
		}
		titleRightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens another instance of this activity; a null rightUrl makes that instance
				// fall back to the default address.
				Intent intent = new Intent(TitleWebActivity.this, TitleWebActivity.class);
				intent.putExtra("LoadingUrl", rightUrl);
				intent.putExtra("title", rightTitle);
				startActivity(intent);
			}
		});
	}
	
	private void setWebView(String Url){
		WebSettings webSettings = public_web.getSettings();
		//支持js
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		//允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(true);
		//设置出现缩放工具
		webSettings.setSupportZoom(true);
		//不使用缓存：
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 启用H5本地存储
		webSettings.setDomStorageEnabled(true);
		//设置可以使用内置的缩放控制
		webSettings.setBuiltInZoomControls(true);
		//以概览模式加载页面
		webSettings.setLoadWithOverviewMode(true);
		// Picks the zoom density from the screen density: HIGH (240) gives FAR, MEDIUM (160) gives
		// MEDIUM and LOW (120) gives CLOSE. Any other density, such as 320 or 480, keeps the
		// MEDIUM default.
		final int SCREEN_DPI = getResources().getDisplayMetrics().densityDpi;
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		switch (SCREEN_DPI) {
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		}
		webSettings.setDefaultZoom(zoomDensity);
		// Focus is requested so that fields on the page can take keyboard input.
		public_web.requestFocus();
		public_web.requestFocusFromTouch();
		public_web.loadUrl(Url);
	}
	
	/**
	 * 手机返回键
	 */
	@Override
	public void onBackPressed() {
		backClick();
	}

	/**
	 * 页面内返回键
	 */
	public void backClick() {
		// Goes back through the page history first. After following two links, two presses return
		// to the first page and a third closes the screen.
		if (public_web != null && public_web.canGoBack()) {
			public_web.goBack();
		} else {
			SoftInputUtil.hideSoftKeyboard(backLayout);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_prev:
			backClick();
			break;
		case R.id.tv_close:
			// Closing skips the page history entirely; the keyboard is hidden first, using the
			// view that was tapped.
			SoftInputUtil.hideSoftKeyboard(v);
			finish();
			break;
		default:
			break;
		}
	}
	
}
