/*
 * Changes the login password. The button runs updatePassword, which checks the two fields, encodes
 * both with Des.encode and posts them with the stored token. A success toasts, sets RESULT_OK and
 * closes the screen; a failure only toasts the error. A checkbox switches both fields between
 * masked and visible text.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.Des;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改密码. RESULT_OK only once the server has changed the password; SettingActivity then logs out.
 */
public class UpdatePasswordActivity extends BaseHeaderBarActivity {

	private EditText update_old_passwordET, update_new_passwordET;
	private CheckBox update_password_hideCB;
	private Button update_password_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		setHeaderTitle("修改密码");
		initView();
	}

	public void initView() {
		update_old_passwordET = (EditText) findViewById(R.id.update_old_passwordET);
		update_new_passwordET = (EditText) findViewById(R.id.update_new_passwordET);
		update_password_hideCB = (CheckBox) findViewById(R.id.update_password_hideCB);
		update_password_button = (Button) findViewById(R.id.update_password_button);
		update_password_button.setOnClickListener(this);
		// checkBox_new is set by a field initializer when the instance is constructed, so it is
		// already non-null when this line runs.
		update_password_hideCB.setOnCheckedChangeListener(checkBox_new);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.update_password_button:
			updatePassword();
			break;
		default:
			break;
		}
	}

	private void updatePassword() {
		String oldPwd = update_old_passwordET.getText().toString().trim();
		String newPwd = update_new_passwordET.getText().toString().trim();
		// The old password is checked first, and each failing check focuses its own field.
		if (StringUtil.isEmpty(oldPwd)) {
			ShowToast.toastTime(getActivity(), "请输入原密码", 3);
			update_old_passwordET.requestFocus();
			return;
		}
		// After trimming, "12345" is rejected and "123456" is accepted; only the lower bound is
		// checked here.
		if (StringUtil.isEmpty(newPwd) || newPwd.length() < 6) {
			ShowToast.toastTime(getActivity(), "请设置6-20位新密码", 3);
			update_new_passwordET.requestFocus();
			return;
		}
		try {
			OkGo.post(UrlTools.getInterfaceUrl(UrlTools.UpdatePassword))
					.tag(this)
					.params("token", PreferenceCache.getToken())
					.params("oldPwd", Des.encode(oldPwd))
					.params("newPwd", Des.encode(newPwd))
					.execute(new DialogCallback<LzyResponse<String>>(getActivity()) {
						@Override
						public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
							ShowToast.toastTime(getActivity(), "修改成功", 3);
							setResult(RESULT_OK);
							finish();
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							ShowToast.toastTime(getActivity(), e.getMessage(), 3);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private CompoundButton.OnCheckedChangeListener checkBox_new = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checked shows the text and unchecked masks it; both fields always share the same
			// mode.
			int type = isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			update_old_passwordET.setInputType(type);
			update_new_passwordET.setInputType(type);
			Editable etable = update_new_passwordET.getText();
			// Puts the caret at the end of the new password after its input type changes.
			Selection.setSelection(etable, etable.length());
		}
	};

	/**
	 * Inside the anonymous callbacks `this` is the callback, so they use this method to reach the
	 * activity.
	 */
	private Activity getActivity() {
		return this;
	}
}
