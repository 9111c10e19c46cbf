/*
 * Shows the settings screen: a push-message toggle, links to the recruitment and about pages, a
 * service phone number, a change-password entry and logout. The recruitment URL, about link and
 * phone number come from intent extras read in onCreate. The toggle asks the app's push agent to
 * enable or disable messages and stores the new status only when the agent reports success. Logout
 * first asks for confirmation in a dialog, then clears the token and broadcasts a logout event. A
 * successful password change also logs out and then opens the login screen.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.caldavan.qpp.FrameworkApp;
import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.storage.PreferenceCache;
import com.umeng.message.IUmengCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 */
public class SettingActivity extends BaseHeaderBarActivity{
	
	private RelativeLayout setting_aboutRL, setting_recruitRL, setting_service_telRL, setting_update_pwdRL;
	private Button exitLoginBtn;
	/**
	 * These come from intent extras and may be null; websiteTel is shown in serviceNum and later
	 * read back from there to dial.
	 */
	private String recruitUrl, aboutUsLink, websiteTel;
	private ToggleButton password_openTB;
	private TextView serviceNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setHeaderTitle("设置");
		recruitUrl = getIntent().getStringExtra("recruitUrl");
        aboutUsLink = getIntent().getStringExtra("aboutUsLink");
        websiteTel = getIntent().getStringExtra("websiteTel");
        initView();
	}
	
	public void initView(){
		setting_aboutRL = (RelativeLayout) findViewById(R.id.setting_aboutRL);
		setting_recruitRL = (RelativeLayout) findViewById(R.id.setting_recruitRL);
		setting_update_pwdRL = (RelativeLayout) findViewById(R.id.setting_update_pwdRL);
		setting_service_telRL = (RelativeLayout) findViewById(R.id.setting_service_telRL);
		exitLoginBtn = (Button) findViewById(R.id.exit_login_btn);
		serviceNum = (TextView) findViewById(R.id.service_num);
		password_openTB = (ToggleButton) findViewById(R.id.password_openTB);
		//设置消息开启关闭按钮监听
		password_openTB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					//消息功能开启
					if (FrameworkApp.getmPushAgent() != null) {
						FrameworkApp.getmPushAgent().enable(new IUmengCallback(){
							@Override
							public void onFailure(String arg0, String arg1) {
								
							}
							@Override
							public void onSuccess() {
								// The status is saved only after the agent reports success; the
								// failure callbacks do nothing, so the saved value stays as it
								// was.
								PreferenceCache.putMessageStatus(true);
							}
						});
					}
				} else {
					//消息功能关闭
					if (FrameworkApp.getmPushAgent() != null) {
						FrameworkApp.getmPushAgent().disable(new IUmengCallback(){
							@Override
							public void onFailure(String arg0, String arg1) {

							}
							@Override
							public void onSuccess() {
								PreferenceCache.putMessageStatus(false);
							}
						});
					}
				}
			}
		});
		if (PreferenceCache.getMessageStatus()) {
			password_openTB.setChecked(true);
		}else{
			password_openTB.setChecked(false);
		}
		serviceNum.setText(websiteTel);
		setting_aboutRL.setOnClickListener(this);
		setting_recruitRL.setOnClickListener(this);
		setting_update_pwdRL.setOnClickListener(this);
		setting_service_telRL.setOnClickListener(this);
		exitLoginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.setting_update_pwdRL:
			//更改密码
			Intent intent = new Intent(getActivity(), UpdatePasswordActivity.class);
			startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_RESET_PASS);
			break;
		case R.id.setting_recruitRL:
			//招贤纳士
			Intent rIntent = new Intent(getActivity(), PublicWebActivity.class);
			rIntent.putExtra("LoadingUrl", recruitUrl);
			rIntent.putExtra("title", "招贤纳士");
			startActivity(rIntent);
			break;
		case R.id.setting_service_telRL:
			//客服电话
			Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+serviceNum.getText().toString()));
			tel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(tel);
			break;
		case R.id.setting_aboutRL:
			//关于我们
			Intent aboutIntent = new Intent(getActivity(), PublicWebActivity.class);
			aboutIntent.putExtra("LoadingUrl", aboutUsLink);
			aboutIntent.putExtra("title", "关于我们");
			startActivity(aboutIntent);
			break;
		case R.id.exit_login_btn:
			// Builds a confirmation dialog: the cancel row only dismisses it, and the confirm row
			// dismisses it and then calls loginOut.
			final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
			dialog.setContentView(R.layout.dialog_exit);
			dialog.findViewById(R.id.dialog_cancleRL).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Returns false for every key, so all keys, including back, get the dialog's default
			// handling.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return false;
				}
			});
			dialog.findViewById(R.id.dialog_goRL).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					loginOut();
				}
			});
			dialog.show();

			break;
		default:
			break;
		}
	}
	
	/**
	 * Resets the first-login flag, stores an empty token and posts EVENT_LOGIN_OUT before closing
	 * this screen; listeners elsewhere react to the event.
	 */
	public void loginOut(){
		PreferenceCache.putIsFirstLogin(false);
		PreferenceCache.putToken("");
		EventBus.getDefault().post(ExtraConfig.EventCode.EVENT_LOGIN_OUT);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the password update logs out. Because finish() only schedules the
		// close, starting LoginActivity afterwards still works.
		if (requestCode==ExtraConfig.RequestCode.REQUEST_CODE_FOR_RESET_PASS&&resultCode==RESULT_OK) {
			loginOut();
			Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	private Activity getActivity() {
		return this;
	}

}
