/*
 * Drives the first step of bank-card verification. onCreate starts a request for the user's saved
 * card and builds a bottom popup whose wheel lists banks. setBankData then fills the card number,
 * holder name and ID fields and loads the wheel, which is why it needs the wheel that
 * initPopWindow creates. Confirming in the popup stores the chosen bank in oldBankId, and the
 * next-step check requires that value. When every field passes, the ID number is checked by a
 * second request, and success hands all inputs to the second step by Intent; a RESULT_OK from that
 * step closes this screen with RESULT_OK as well.
 */
package com.caldavan.qpp.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.BackListModel;
import com.caldavan.qpp.model.BankModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.view.WheelView;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 银行卡认证的第一个界面
 */
public class BankCardAuthenticationActivity extends BaseHeaderBarActivity {
    @BindView(R.id.back_card_input_bank_number)
    EditText backCardInputBankNumber;
    @BindView(R.id.ll_bank_card_choice_bank)
    LinearLayout llBankCardChoiceBank;
    @BindView(R.id.bank_card_name)
    EditText bankCardName;
    @BindView(R.id.back_card_id_number)
    EditText backCardIdNumber;
    @BindView(R.id.bank_card_next)
    Button bankCardNext;
    @BindView(R.id.chose_bank)
    TextView choseBank;
    /**
     * Mobile number from the server, never edited here and passed on as the "Phone" extra.
     */
    private String phone;
    /**
     * Banks from the server; entry i matches entry i of bankname, so a wheel position maps
     * straight back to a bank id.
     */
    private List<BackListModel> list;
    private WheelView bank;
    private PopupWindow addrPopWindow;
    private List<String> bankname = new ArrayList<>();
    /**
     * Stays false until setBankData runs, and while false the bank row shows a toast instead of
     * the popup.
     */
    protected boolean isDataLoaded = false; // 数据加载完成标志
    private View contentView; // 内容布局视图
    private LinearLayout boxBtnCancel; // 取消按钮
    private LinearLayout boxBtnOk; // 确定按钮
    /**
     * Name from the last wheel selection; empty means the wheel has not reported one, so the OK
     * button falls back to the first bank.
     */
    private String mcurrentbankname = "";
    private String mcurrentbankid;
    /**
     * Bank id that is sent on to the next step: it starts as the server's saved bank, is replaced
     * on each OK, and if empty it blocks the next step.
     */
    private String oldBankId = "";
    /**
     * Forwarded unchanged to the second step; a null from the server becomes an empty string
     * first.
     */
    private String oidAccountBindBankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_authentication);
        ButterKnife.bind(this);
        setHeaderTitle("银行卡");
        list = new ArrayList<>();
        getBankInfo();
        initPopWindow();
    }

    /**
     * 解决点击白色区域，键盘不关闭的问题
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down is checked, and the event always continues to super so the tap still
        // reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Window coordinates of the focused field give its box. For example, left 40, top 200,
            // width 300 and height 50 give x 40 to 340 and y 200 to 250: a tap at (100, 220) keeps
            // the keyboard open and a tap at (100, 300) hides it. Because the comparisons are
            // strict, a tap exactly on an edge counts as outside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // With no window token there is nothing to hide. HIDE_NOT_ALWAYS leaves a keyboard that
        // was shown with SHOW_FORCED open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 请求服务器获取银行卡数据
     */
    private void getBankInfo() {
        try {
            // The request is tagged with this activity and carries the stored login token.
            GetRequest getRequest = OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetBankInfo))
                    .tag(this)//
                    .params("token", PreferenceCache.getToken());
            getRequest.execute(new DialogCallback<LzyResponse<BankModel>>(this) {
                @Override
                public void onSuccess(LzyResponse<BankModel> responseData, Call call, Response response) {
                    // The payload's result goes straight to setBankData, which also marks the
                    // picker as usable.
                    setBankData(responseData.result);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ShowToast.toastTime(BankCardAuthenticationActivity.this, e.getMessage(), 3);
                }
            });
        } catch (Exception e) {
            // If building or starting the request throws, only a stack trace is printed;
            // isDataLoaded stays false, so the bank row keeps showing the retry toast.
            e.printStackTrace();
        }
    }

    /**
     * 将服务器获取到的数据显示到界面上
     */
    public void setBankData(BankModel bankModel) {
        phone = bankModel.getMobile();//电话号码是默认不让填写和修改的
        backCardInputBankNumber.setText(bankModel.getBankNo());
        bankCardName.setText(bankModel.getName());
        backCardIdNumber.setText(bankModel.getIdCard());
        //把上次设置的银行ID保存下来
        oldBankId = bankModel.getBankId();
        //设置银行名称
        if (bankModel.getBankName() == null || "".equals(bankModel.getBankName())) {
            choseBank.setText("请选择银行");

            choseBank.setTextColor(getResources().getColor(R.color.colorSearchHint));
            setHeaderTitle("添加银行卡");
        } else {
            choseBank.setText(bankModel.getBankName());
            choseBank.setTextColor(getResources().getColor(R.color.colorDarkBlack));
            setHeaderTitle("银行卡");
        }

        mcurrentbankid = bankModel.getBankId();
        oidAccountBindBankId = bankModel.getOidAccountBindBankId();
        if (oidAccountBindBankId == null) {
            oidAccountBindBankId = "";
        }
        // The server list replaces the local one, and names are appended in the same order so
        // wheel index and list index stay aligned.
        list = bankModel.getBankList();
        for (int i = 0; i < list.size(); i++) {
            bankname.add(list.get(i).getBankName());
        }
        // The cast holds because bankname is created as an ArrayList.
        bank.setData((ArrayList<String>) bankname);
        isDataLoaded = true;
        bank.setDefault(0);
    }

    /**
     * 下一步按钮点击事件
     */
    public void nextBtnClick() {
        // Checks run in order and stop at the first failure. For example, a trimmed card number of
        // 15 digits passes the empty check but fails the 16-digit minimum. The bank check tests
        // oldBankId rather than the label text.
        if (StringUtil.isEmpty(backCardInputBankNumber.getText().toString().trim())) {
            ShowToast.toastTime(this, "请输入银行卡号！", 3);
            backCardInputBankNumber.requestFocus();
        } else if (backCardInputBankNumber.getText().toString().trim().length() < 16) {
            ShowToast.toastTime(this, "银行卡号不能少于16位！", 3);
            backCardInputBankNumber.requestFocus();
        } else if (StringUtil.isEmpty(oldBankId)) {
            ShowToast.toastTime(this, "请选择银行！", 3);
        } else if (StringUtil.isEmpty(bankCardName.getText().toString().trim())) {
            ShowToast.toastTime(this, "请输入持卡人姓名！", 3);
            bankCardName.requestFocus();
        } else if (StringUtil.isEmpty(backCardIdNumber.getText().toString().trim())) {
            ShowToast.toastTime(this, "请输入持卡人身份证号！", 3);
            backCardIdNumber.requestFocus();
        } else {
            getIdCard();
        }
    }

    @OnClick({R.id.ll_bank_card_choice_bank, R.id.bank_card_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bank_card_choice_bank:
                if (isDataLoaded) {
                    // The popup is shown only after setBankData has filled the wheel.
                    addrPopWindow.showAtLocation(view, Gravity.BOTTOM,
                            0, 0);
                } else {
                    ShowToast.toastTime(this, "加载数据失败，请稍候再试！", 3);
                }
                break;
            case R.id.bank_card_next:
                nextBtnClick();
                break;
        }
    }

    /**
     * 请求服务器匹配身份证
     */
    private void getIdCard() {
        try {
            // The ID text is sent untrimmed, and the same untrimmed texts go into the extras
            // below.
            GetRequest getRequest = OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetIdCard))
                    .tag(this)//
                    .params("idCard", backCardIdNumber.getText().toString());
            getRequest.execute(new DialogCallback<LzyResponse<String>>(getActivity()) {
                @Override
                public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                    // The response body is not read; only reaching success matters before the
                    // inputs are handed to the second step.
                    Intent intent = new Intent(BankCardAuthenticationActivity.this, BackCardAuthenticationSecondActivity.class);
                    intent.putExtra("BankNumber", backCardInputBankNumber.getText().toString());
                    intent.putExtra("BankId", oldBankId);
                    intent.putExtra("UserName", bankCardName.getText().toString());
                    intent.putExtra("UserIdCard", backCardIdNumber.getText().toString());
                    intent.putExtra("Phone", phone);
                    intent.putExtra("oidAccountBindBankId", oidAccountBindBankId);
                    // The request code lets onActivityResult recognise the return from this step.
                    startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_BANK_SECOND);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // After a failed ID check, focus returns to the ID field so it can be
                    // corrected.
                    backCardIdNumber.requestFocus();
                    ShowToast.toastTime(BankCardAuthenticationActivity.this.getActivity(), e.getMessage(), 3);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful second step closes this screen and passes RESULT_OK back to its
        // caller; any other result returns here with the fields intact.
        if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_BANK_SECOND && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopWindow() {
        // The popup spans the full width, wraps its height and is focusable, so the wheel and
        // buttons receive input.
        contentView = LayoutInflater.from(this).inflate(
                R.layout.bank_select_pop, null);
        bank = (WheelView) contentView.findViewById(R.id.bank);
        boxBtnCancel = (LinearLayout) contentView
                .findViewById(R.id.box_btn_cancel);
        boxBtnOk = (LinearLayout) contentView.findViewById(R.id.box_btn_ok);

        addrPopWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable on older platform releases before outside
        // touches or Back will dismiss it.
        addrPopWindow.setBackgroundDrawable(new BitmapDrawable());

        // 滚动选择监听事件
        bank.setOnSelectListener(new WheelView.OnSelectListener() {

            // The wheel index is resolved through list, so name and id always come from the same
            // bank entry.
            @Override
            public void endSelect(int id, String text) {
                // 记录当前选中的数据
                mcurrentbankname = list.get(id).getBankName();
                mcurrentbankid = list.get(id).getBankId();
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // 取消按钮事件
        boxBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel closes the popup without touching oldBankId or the label.
                addrPopWindow.dismiss();
            }
        });

        // 确定按钮事件
        boxBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // If no wheel selection was ever reported, the first bank is used, which matches
                // the wheel's default position of 0. Both branches then show the name in the dark
                // color, copy the id into oldBankId and close the popup.
                if (mcurrentbankname == null || "".equals(mcurrentbankname)) {
                    // 记录当前选中的数据
                    mcurrentbankname = list.get(0).getBankName();
                    mcurrentbankid = list.get(0).getBankId();
                    choseBank.setText(mcurrentbankname);
                    choseBank.setTextColor(getResources().getColor(R.color.colorDarkBlack));
                    oldBankId = mcurrentbankid;
                    addrPopWindow.dismiss();
                } else {
                    choseBank.setText(mcurrentbankname);
                    choseBank.setTextColor(getResources().getColor(R.color.colorDarkBlack));
                    oldBankId = mcurrentbankid;
                    addrPopWindow.dismiss();
                }
            }
        });
    }

    /**
     * Returns this screen as an Activity for the callbacks that need one.
     */
    private Activity getActivity() {
        return this;
    }
}
