/*
 * Loads the saved school name and enrolment date with the stored token, lets the user edit the
 * name and pick the date from a DatePickerDialog, and posts both when the header's right text is
 * tapped. joinSchoolDate is the one value that the load, the picker and the save all share, and
 * the TextView only mirrors it. Both checks run before any request is built. The activity finishes
 * only inside the success callback, so a failed save keeps the form open with its input.
 */
package com.caldavan.qpp.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.AtSchoolModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 在校信息: school name and enrolment date. The header's 保存 sends them; RESULT_OK only after the
 * server accepted the save.
 */
public class AtSchoolInfomationActivity extends BaseHeaderBarActivity {

    private EditText school_name;
    private LinearLayout ll_join_school_date;
    private TextView join_school_date;
    private TextView tv_header_right;
    /**
     * Empty means no date yet, and changeSchoolInfo refuses to save while it stays empty. Only a
     * non-empty server value or an accepted pick fills it.
     */
    private String joinSchoolDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_school_infomation);
        init();
        setHeaderTitle("在校信息");
        setHeaderRightText("保存");
        setHeaderRightColor(R.color.white);
        getSchoolInfo();
    }

    private void init() {
        school_name = (EditText) findViewById(R.id.school_name);
        ll_join_school_date = (LinearLayout) findViewById(R.id.ll_join_school_date);
        join_school_date = (TextView) findViewById(R.id.join_school_date);
        ll_join_school_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolDateClick();
            }
        });
        // The header's right text acts as the save button; the base class supplies that view under
        // tv_header_right.
        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSchoolInfo();
            }
        });
    }

    private void getSchoolInfo() {
        try {
            OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetAtSchoolInfo))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<AtSchoolModel>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<AtSchoolModel> responseData, Call call, Response response) {
                            // A null result leaves both fields blank, so the user must enter a
                            // name and pick a date before saving.
                            if (responseData.result != null) {
                                school_name.setText(responseData.result.getSchoolName());
                                // An empty saved date leaves joinSchoolDate and its label
                                // untouched, so the save check still asks for a date.
                                if (!StringUtil.isEmpty(responseData.result.getJoinSchoolDate())) {
                                    joinSchoolDate = responseData.result.getJoinSchoolDate();
                                    join_school_date.setText(joinSchoolDate);
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(AtSchoolInfomationActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeSchoolInfo() {
        // The name is trimmed both for this check and for the value sent, so a name of only spaces
        // counts as empty.
        if (StringUtil.isEmpty(school_name.getText().toString().trim())) {
            ShowToast.toastTime(this, "请输入学校名称", 3);
            school_name.requestFocus();
            return;
        }
        // The date is checked from the field rather than the label, so only a loaded or accepted
        // date passes.
        if (StringUtil.isEmpty(joinSchoolDate)) {
            ShowToast.toastTime(this, "请选择入学时间", 3);
            return;
        }
        try {
            // Both values go in one post. The activity stays open until the server answers, and
            // onError only toasts the message.
            OkGo.post(UrlTools.getInterfaceUrl(UrlTools.ChangeAtSchoolInfo))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("schoolName", school_name.getText().toString().trim())
                    .params("joinSchoolDate", joinSchoolDate)
                    .execute(new DialogCallback<LzyResponse<String>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(AtSchoolInfomationActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //日历选择器
    private void schoolDateClick() {
        // The Calendar starts at now, which also gives the day the dialog opens on; the pick then
        // overwrites its date and keeps its time of day.
        final Calendar c1 = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(AtSchoolInfomationActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Calendar months are 0-based, and the picker passes them in that form, so they
                // are stored without adjustment.
                c1.set(year, monthOfYear, dayOfMonth);
                Calendar c = Calendar.getInstance();
                // c1 keeps the time of day from when the dialog opened, which is earlier than this
                // fresh now, so picking today is accepted. Any later day is after now, so it is
                // rejected and joinSchoolDate keeps its previous value.
                if (c1.after(c)) {
                    ShowToast.toastTime(AtSchoolInfomationActivity.this, "入学时间不能超过当前日期", 3);
                } else {
                    // The formatted string is both the label text and the value that
                    // changeSchoolInfo posts.
                    joinSchoolDate = DateFormat.format("yyy/MM/dd", c1).toString();
                    join_school_date.setText(joinSchoolDate);
                }
            }
        }, c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
