/*
 * Hosts a three-tab bottom bar (home, classify, account) and, on creation, checks the installed
 * version against the server to offer an optional or forced APK update. An accepted update stores
 * the download link and may request storage permission. It then downloads the APK into the cache
 * directory while updating an ongoing notification, and installs it only if its package name and
 * signing certificates match the running app. The classify tab's filter preferences are cleared or
 * kept according to the location flag, and a tab-change broadcast fills them before switching
 * there. Two back presses within two seconds leave the app.
 */
package com.caldavan.qpp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.FileProvider;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.caldavan.qpp.base.BaseActivity;
import com.caldavan.qpp.callback.JsonCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.VersionModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.fragment.AccountFragment;
import com.caldavan.qpp.ui.fragment.ClassifyFragment;
import com.caldavan.qpp.ui.fragment.HomeFragment;
import com.caldavan.qpp.utils.NetUtil;
import com.caldavan.qpp.utils.PermissionsUtil;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 主页Activity
 */
public class MainActivity extends BaseActivity {

	/**
	 * True between a first back press and the delayed reset posted by exit().
	 */
	boolean isExit;
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
		
	};
	
	private FragmentTabHost mTabHost = null;
	private View indicator = null;

	int curTabPosition = -1;
	TabHost.OnTabChangeListener tabChangeLis;
	/**
	 * Download link kept from the update dialog so onRequestPermissionsResult can start the
	 * download once storage permission is granted.
	 */
	private String newApkUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
		// Starts the asynchronous version check; its result arrives later through the callback in
		// getVersionData.
		getVersionData();

	}

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent() keeps returning the intent that started the activity unless setIntent is
        // called, so intents delivered to onNewIntent do not change this value.
        Intent intent = getIntent();
        int data = intent.getIntExtra("Public",-1);
		// An int extra "Public" equal to 10 opens the classify tab; a missing extra reads as -1
		// and leaves the tab unchanged.
		if(data==10){
			mTabHost.setCurrentTab(1);
		}
		Log.e("MainActivity", "onResume: "+data);
    }


	private void findViews(){
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
	}
	
	private void initViews() {
		findViews();
		// The same launch extras bundle, possibly null, is handed to all three tab fragments as
		// their arguments.
		Bundle passData = getIntent().getExtras();
		// setup must come before any addTab call; fragments are placed in the realtabcontent
		// container.
		mTabHost.setup(MainActivity.this, getSupportFragmentManager(), R.id.realtabcontent);
		/** 主页 */
		indicator = getIndicatorView(R.string.String_home, getResources().getDrawable(R.drawable.selector_tab_home), R.layout.sublayout_in_tabhost);// 设置底部按钮
		// The order of addTab calls fixes the indices used elsewhere: 0 Home, 1 Classify, 2
		// Account.
		mTabHost.addTab(mTabHost.newTabSpec("Home").setIndicator(indicator), HomeFragment.class, passData);// 添加选项卡
		/** 分类 */
		indicator = getIndicatorView(R.string.String_recommend, getResources().getDrawable(R.drawable.selector_tab_search), R.layout.sublayout_in_tabhost);
		mTabHost.addTab(mTabHost.newTabSpec("Classify").setIndicator(indicator), ClassifyFragment.class, passData);
		/** 我的 */
		indicator = getIndicatorView(R.string.String_privacy, getResources().getDrawable(R.drawable.selector_tab_account), R.layout.sublayout_in_tabhost);
		mTabHost.addTab(mTabHost.newTabSpec("Account").setIndicator(indicator), AccountFragment.class, passData);

		curTabPosition = mTabHost.getCurrentTab();
		mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(R.color.white));

		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// On switching to Classify, the stored filters are wiped unless the location flag
				// marks them as deliberately set, for example by the tab-change broadcast.
				if("Classify".equals(tabId)){
					if(!PreferenceCache.isLocation()){
						PreferenceCache.putClassify("");
						PreferenceCache.putClassifyFirst("");
						PreferenceCache.putClassifySecond("");
					}
				}
			}
		});

		// Clicks on the Classify tab go through setCurrentTab, so tapping it again while it is
		// selected still resets its list.
		mTabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentTab(1);
			}
		});
	}

	/**
	 * 选中底部某个Tab
	 * @param index 索引值
	 */
	public void setCurrentTab(int index){
		// The reset applies only when tab 1 is requested while Classify is already showing; a null
		// tag is treated as empty so the comparison fails.
		String tag = mTabHost.getCurrentTabTag();
		if(index==1 && "Classify".equals(tag==null?"":tag)){
			// The fragment is found by its tab tag and cast to ClassifyFragment, which relies on
			// the "Classify" tag being bound to that class in initViews.
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
			if(fragment!=null){
				if(!PreferenceCache.isLocation()){
					PreferenceCache.putClassify("");
					PreferenceCache.putClassifyFirst("");
					PreferenceCache.putClassifySecond("");
				}
				((ClassifyFragment)fragment).resetDataList();
			}
		}
		// TabHost ignores a request for the tab already shown, so onTabChanged does not fire on a
		// re-tap; the reset above covers that case.
		mTabHost.setCurrentTab(index);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulled so measureBottomHeight returns 0 after destruction.
		mTabHost = null;
	}

	private View getIndicatorView(int tabString, Drawable icon, int layoutId) {
		// Inflated with no parent, so the root's layout params are applied only once the tab
		// widget adds the view.
		View view = getLayoutInflater().inflate(layoutId, null);
		TextView tv = (TextView) view.findViewById(R.id.tab_contentTV);
		tv.setText(tabString);
		ImageView iv = (ImageView) view.findViewById(R.id.tab_contentIV);
		iv.setImageDrawable(icon);
		return view;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Any new intent sent to this running activity switches to Classify, whatever extras it
		// carries.
		setCurrentTab(1);
	}

	@Override
	protected void onReceiveBroadcast(Intent intent) {
		super.onReceiveBroadcast(intent);
		// Expects the intent to carry an action and an extras bundle; tab.change supplies
		// amountId, typeId and an optional myLoan.
		if(intent.getAction().equals(FrameWorkConfig.ACTION_BASE_PREFIX+"tab.change")){
			String amountId = intent.getExtras().getString("amountId");
			String typeId = intent.getExtras().getString("typeId");
			String myLoan = intent.getExtras().getString("myLoan");
			// Clears the top-level classify value, stores the two ids and sets the location flag,
			// so the clearing in onTabChanged and setCurrentTab is skipped and these values
			// survive the switch.
			PreferenceCache.putClassify("");
			PreferenceCache.putClassifyFirst(amountId);
			PreferenceCache.putClassifySecond(typeId);
			PreferenceCache.putIsLocation(true);
			// Only a non-null, non-empty myLoan sets the my-loan flag; otherwise the stored flag
			// is left as it was.
			if(!"".equals(myLoan)&&myLoan!=null){
				PreferenceCache.putIsMyLoan(true);
			}
			// If Classify is already current, setCurrentTab keeps these values and calls
			// resetDataList.
			setCurrentTab(1);
		}
	}

	/**
	 * 网络请求获取版本信息
	 */
	public void getVersionData(){
		try {
			// A state of -1 from NetUtil skips the request entirely, with no message shown.
			int netWorkStatus = NetUtil.getNetWorkState(this);
			if(netWorkStatus!=-1){
				// Tagged with this activity so OkGo can group the request under that tag.
				GetRequest request = OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetVersion)).tag(this);
				request.execute(new JsonCallback<LzyResponse<VersionModel>>() {
					@Override
					public void onSuccess(final LzyResponse<VersionModel> responseData, Call call, Response response) {
						// Any difference between the installed versionName and the server's
						// Android version counts as an update, whether that version is higher or
						// lower; equal strings show nothing.
						if (!getVersion().equals(responseData.result.getAndroid())) {
							// Forced update: the cancel button ends the process and the dialog
							// cannot be dismissed by back or by an outside touch.
							if (responseData.result.isAndroid_force_update()) {
								final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
								dialog.setContentView(R.layout.dialog_version_update);
								TextView dialog_version_titleTV = (TextView) dialog.findViewById(R.id.dialog_version_titleTV);
								TextView dialog_version_contentTV = (TextView) dialog.findViewById(R.id.dialog_version_contentTV);
								TextView dialog_closeTV = (TextView) dialog.findViewById(R.id.dialog_closeTV);
								RelativeLayout dialog_version_cancelRL = (RelativeLayout) dialog.findViewById(R.id.dialog_version_cancelRL);
								RelativeLayout dialog_version_updateRL = (RelativeLayout) dialog.findViewById(R.id.dialog_version_updateRL);
								
								dialog_version_titleTV.setText("【V" + responseData.result.getAndroid() + "更新提示】");
								dialog_closeTV.setText("退出程序");
								dialog_version_contentTV.setText(responseData.result.getAndroid_update_message());
								
								dialog_version_cancelRL.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										System.exit(0);
									}
								});
								dialog_version_updateRL.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// The dialog stays open here, so the user can only update
										// or exit.
										newApkUrl =responseData.result.getAndroid_download_link();
										if (android.os.Build.VERSION.SDK_INT >= 23) {
											// On API 23 and up the download is started from
											// onRequestPermissionsResult under request code 100; a
											// false return here only shows a toast.
											if (!PermissionsUtil.checkAndRequestPermission(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 100)) {
												ShowToast.showToast("未授权读写文件权限，下载出错",MainActivity.this);
											}
										} else {
											downloadApk(responseData.result.getAndroid_download_link());
										}
									}
								});
								dialog.show();
								// Set after show(); from then on the dialog ignores back presses
								// and outside touches.
								dialog.setCancelable(false);
							} else {
								// The optional dialog appears only when a download link is
								// present; with an empty link a differing version is ignored.
								if (!StringUtil.isEmpty(responseData.result.getAndroid_download_link())) {
									final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
									dialog.setContentView(R.layout.dialog_version_update);
									TextView dialog_version_titleTV = (TextView) dialog.findViewById(R.id.dialog_version_titleTV);
									TextView dialog_version_contentTV = (TextView) dialog.findViewById(R.id.dialog_version_contentTV);
									RelativeLayout dialog_version_cancelRL = (RelativeLayout) dialog.findViewById(R.id.dialog_version_cancelRL);
									RelativeLayout dialog_version_updateRL = (RelativeLayout) dialog.findViewById(R.id.dialog_version_updateRL);
									
									dialog_version_titleTV.setText("【V" + responseData.result.getAndroid() + "更新提示】");
									dialog_version_contentTV.setText(responseData.result.getAndroid_update_message());
									
									dialog_version_cancelRL.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
									dialog_version_updateRL.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											// Unlike the forced dialog, this one closes before the
											// download or permission request starts.
											dialog.dismiss();
											newApkUrl =responseData.result.getAndroid_download_link();
											if (android.os.Build.VERSION.SDK_INT >= 23) {
												if (!PermissionsUtil.checkAndRequestPermission(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 100)) {
													ShowToast.showToast("未授权读写文件权限，下载出错",MainActivity.this);
												}
											} else {
												downloadApk(responseData.result.getAndroid_download_link());
											}
										}
									});
									dialog.show();
									dialog.setCancelable(false);
								}
							}
						}
					}
					
					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						// Only non-empty error messages are shown, passing 5 to toastTime.
						String message = e.getMessage();
						if(message!=null && !"".equals(message)){
							ShowToast.toastTime(getActivity(), message, 5);
						}
					}
				});
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//自定义一个 Notification
	Notification notification;
	NotificationManager notificationManager;
	public void downloadApk(String url) {
		Log.e("TAG", "downloadApk: "+url );
		// POST to the download link; the body is saved under the fixed name APK_NAME in
		// CACHE_ROOT_DIR.
		OkGo.post(url)//
				.tag(this)//
				.execute(new FileCallback(FrameworkApp.CACHE_ROOT_DIR + File.separator, FrameWorkConfig.APK_NAME) {

					@Override
					public void onSuccess(File file, Call call, Response response) {
						if(file!=null){
							Log.e("成功", "ISonSuccess:? "+file.getAbsolutePath().toString());
							// Removes the progress notification posted under id 101 before the
							// file is checked.
							notificationManager.cancel(101);
							File downFile = new File(file.getPath());
							// A file that fails the signature check is deleted and reported as a
							// download error instead of being installed.
							if (hasMatchingSignature(downFile)) {
								installApk(MainActivity.this, downFile);
							} else {
								downFile.delete();
								ShowToast.toastTime(getActivity(), "下载出错", 3);
							}
						}
					}

					@Override
					public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
						//下载时回调
						notification.contentView.setProgressBar(R.id.progress,(int)(totalSize/1024/1000),(int)(currentSize/1024/1000),false);
						// Reposting under id 101 updates the existing entry; notificationManager
						// and notification come from notification(), which onBefore calls before
						// any progress arrives.
						notificationManager.notify(101, notification);

					}

					@Override
					public void onBefore(BaseRequest request) {
						// Must run first: it creates the manager and notification that the other
						// callbacks use.
						notification();
						super.onBefore(request);
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						notificationManager.cancel(101);
						ShowToast.toastTime(getActivity(), "下载出错", 3);
						Log.e("成功", "ISonSuccess:? ");
					}
				});

	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode){
			case 100:
				// Only the first result entry decides; the download uses the link saved in
				// newApkUrl by the dialog.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					downloadApk(newApkUrl);
				} else {
					ShowToast.showToast("未授权读写文件权限，下载出错", this);
				}
				break;
		}
	}

	private boolean hasMatchingSignature(File file) {
		try {
			PackageManager pm = getPackageManager();
			// Reads the downloaded archive's package info and signatures without installing it.
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// Rejects an archive with no signatures or whose package name differs from this app's.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			// Compares the certificate sets regardless of order: the archive passes only if both
			// sets hold exactly the same signatures.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void installApk(Context context, File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 由于没有在Activity环境下启动Activity,设置下面的标签
		if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
			Uri apkUri = FileProvider.getUriForFile(context, "com.QianPiaoPiao.fileprovider", file);//在AndroidManifest中的android:authorities值
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		context.startActivity(intent);
	}

	public String getVersion() {
		// Stays null if the package lookup fails; the version check compares this against the
		// server value.
		String version = null;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Kept across downloads and reused; its progress max of 100 is set only when it is first
	 * created.
	 */
	RemoteViews view = null;
	/**
	 * 下载状态通知栏
	 */
	private void notification() {
		// Creates the manager and notification that downloadApk's callbacks update, then posts it
		// at once under id 101.
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(R.mipmap.ic_launcher,"下载新版本",System.currentTimeMillis());
		
		if(view==null){
			view = new RemoteViews(getPackageName(), R.layout.notification);
			notification.contentView = view;
			notification.contentView.setProgressBar(R.id.progress,100,0,false);
		}
		// Each download builds a new Notification, which takes the kept view too.
		notification.contentView = view;
		// The pending intent wraps an empty Intent and uses app_name's resource id as its request
		// code.
		PendingIntent contentIntent = PendingIntent.getActivity(this, R.string.app_name, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;  
        // Marked ongoing so it cannot be swiped away while the download runs; it is removed by
        // cancel(101).
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        
		Time now = new Time();
	    now.setToNow(); 
        int curHour = now.hour;// 24小时制current hour of day
        int curMinute = now.minute;//current minute
        
		// Shows a 12-hour clock: 14:30 gives 下午2:30, 12:15 gives 下午12:15 and 9:40 gives 上午9:40.
		if(curHour >= 12){
			if(curHour == 12){
				notification.contentView.setTextViewText(R.id.time,"下午"+curHour+":"+curMinute);
			}else{
				notification.contentView.setTextViewText(R.id.time,"下午"+(curHour-12)+":"+curMinute);
			}
		}else{
			notification.contentView.setTextViewText(R.id.time,"上午"+curHour+":"+curMinute);
		}	
		notificationManager.notify(101, notification);

	}

	private Activity getActivity() {
		return this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the default handler, so it does not finish the activity; exit()
		// decides what happens.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			exit();
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void exit() {
		if(!isExit){
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// After 2000 ms the handler clears isExit, so the second press must come within two
			// seconds.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		}else{
			// Brings up the home screen before ending the process.
			Intent i= new Intent(Intent.ACTION_MAIN);    // 创建一个主界面action的Intent
			i.addCategory(Intent.CATEGORY_HOME); //添加一个种类 android.intent.category.HOME
			startActivity(i); // 开启主界面
			System.exit(0);
		}
	}
	
	/***返回底部TabHost的高度，未初始化时为0**/
	public int measureBottomHeight(){
		// Also 0 after onDestroy nulls mTabHost, and before the first layout pass.
		if(mTabHost!=null){
			return mTabHost.getHeight();
		}else{
			return 0;
		}

	}

}
