/*
 * Lets the user set a new password, either to finish registration or to reset a forgotten one,
 * depending on the "position" extra. onCreate reads the title, position, mobile and inviteCode
 * extras, then initView wires the confirm button and the checkbox that shows or hides the
 * password. On confirm, onClick checks the password length and posts one of two server requests. A
 * successful registration saves the login state and opens RegisteredSuccessActivity for a result.
 * When that screen returns, or when a reset succeeds, this screen finishes with RESULT_OK.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.ServerModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.Des;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置新密码页面
 */
public class SetNewPasswordActivity extends BaseHeaderBarActivity{
	
	/**
	 * All four values come from intent extras and are null when an extra is missing; fromPosition
	 * picks the flow, while mobile and inviteCode are sent to the server.
	 */
	private String title, fromPosition, mobile, inviteCode;
	private EditText new_passwordET;
	private Button new_confirm_button;
	private CheckBox new_password_hideCB;
	private LinearLayout new_password_rightLL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_new_password);
		title = getIntent().getStringExtra("title");
		fromPosition = getIntent().getStringExtra("position");
		mobile = getIntent().getStringExtra("mobile");
		inviteCode = getIntent().getStringExtra("inviteCode");
		// The title is passed to the header as given, so a missing "title" extra gives
		// setHeaderTitle a null.
		setHeaderTitle(title);
		initView();
	}
	
	public void initView(){
		new_passwordET = (EditText) findViewById(R.id.new_passwordET);
		new_confirm_button = (Button) findViewById(R.id.new_confirm_button);
		new_password_hideCB = (CheckBox) findViewById(R.id.new_password_hideCB);
		new_password_rightLL = (LinearLayout) findViewById(R.id.new_password_rightLL);
		new_confirm_button.setOnClickListener(this);
		new_password_rightLL.setOnClickListener(this);
		new_password_hideCB.setOnCheckedChangeListener(checkBox_new);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.new_confirm_button:
			// Only the exact value "registered" starts registration; a null, missing or different
			// position always falls through to the password reset.
			if ("registered".equals(fromPosition) && fromPosition != null) {
				getRegistered();
			}else{
				getBackPassword();
			}
			break;
		default:
			break;
		}
	}
	
	private void getRegistered(){
		// The input is trimmed before the check, so "  abc12  " becomes "abc12", which has 5
		// characters and is rejected; only the minimum of 6 is checked here.
		String password = new_passwordET.getText().toString().trim();
		if (StringUtil.isEmpty(password)||password.length()<6){
			ShowToast.toastTime(getActivity(), "请设置6-20位登录密码", 3);
			new_passwordET.requestFocus();
		    return;
		}
		try {
			// The request is tagged with this activity; the phone number and password go through
			// Des.encode, while the invite code is sent unchanged and may be null.
			OkGo.post(UrlTools.getInterfaceUrl(UrlTools.GetRegistered))
			.tag(this)
			.params("phoneNumber", Des.encode(mobile))
			.params("passWord", Des.encode(new_passwordET.getText().toString().trim()))
			.params("inviteCode", inviteCode)
			.execute(new DialogCallback<LzyResponse<ServerModel>>(getActivity()){
				@Override
				public void onSuccess(LzyResponse<ServerModel> responseData,
						Call call, Response response) {
					// All three preferences are written before LOGIN_COMPLETE is posted, so
					// anything that reads PreferenceCache in response already sees the new mobile
					// and token.
					PreferenceCache.putUserMobile(mobile);
					PreferenceCache.putToken(responseData.result.getToken().toString());
					PreferenceCache.putIsFirstLogin(true);
					EventBus.getDefault().post("LOGIN_COMPLETE");
					Intent intent = new Intent(getActivity(), RegisteredSuccessActivity.class);
					// The success screen is opened for a result, and onActivityResult finishes
					// this screen when it comes back.
					startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_REGISTERED_SUCCESS);
				}
				@Override
				public void onError(Call call, Response response,
						Exception e) {
					super.onError(call, response, e);
					// The base callback handles the error first, then the exception message is
					// shown to the user as a toast.
					ShowToast.toastTime(getActivity(), e.getMessage(),3);
				}
			});
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	
	/**
	 * 找回密码
	 */
	private void getBackPassword(){
		// Applies the same rule as registration, a trimmed length of at least 6, but with its own
		// prompt.
		String password = new_passwordET.getText().toString().trim();
		if (StringUtil.isEmpty(password)||password.length()<6){
			ShowToast.toastTime(getActivity(), "请输入登录密码至少为六位数", 3);
			new_passwordET.requestFocus();
		    return;
		}
		try {
			// The reset endpoint expects different parameter names (mobile, newPwd) and no invite
			// code; both values go through Des.encode.
			OkGo.post(UrlTools.getInterfaceUrl(UrlTools.GetBackPassword))
					.tag(this)
					.params("mobile",Des.encode(mobile))
					.params("newPwd", Des.encode(new_passwordET.getText().toString().trim()))
					.execute(new DialogCallback<LzyResponse<String>>(getActivity()){
						@Override
						public void onSuccess(LzyResponse<String> responseData, Call call,Response response) {
							ShowToast.toastTime(getActivity(), "找回密码成功", 3);
							// RESULT_OK tells the calling screen that the reset succeeded before
							// this one closes.
							setResult(RESULT_OK);
							finish();
						}
						@Override
						public void onError(Call call, Response response,	Exception e) {
							super.onError(call, response, e);
							ShowToast.toastTime(getActivity(), e.getMessage(),3);
						}
					});
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	
	/**
	 * Switches the field between a visible and a masked password by reading the checkbox state.
	 * After each switch the cursor is moved to the end of the text, so typing continues after the
	 * last character.
	 */
	private CompoundButton.OnCheckedChangeListener checkBox_new = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (new_password_hideCB.isChecked()) {
				new_passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//设置为可见的密码
				Editable etable = new_passwordET.getText();
				Selection.setSelection(etable, etable.length());
			} else {
				new_passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置为隐藏的密码
				Editable etable = new_passwordET.getText();
				Selection.setSelection(etable, etable.length());
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code from the registration success screen counts; this screen then reports
		// RESULT_OK to its own caller and closes.
		if (requestCode==ExtraConfig.RequestCode.REQUEST_CODE_FOR_REGISTERED_SUCCESS) {
			setResult(RESULT_OK);
			finish();
		}
	}
	
	/**
	 * Lets the anonymous callbacks reach the activity without writing SetNewPasswordActivity.this.
	 */
	private Activity getActivity() {
		return this;
	}
}
