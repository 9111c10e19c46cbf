/*
 * Shows the user's account summary (greeting, pending repayments, credit limit, used and available
 * credit, unread-message icon) and sends taps on its rows to other screens. A pull-to-refresh
 * frame drives getAccount, which fetches the account with the cached token and fills the views
 * through setData, or falls back to placeholders through setUnloginData. The fetched accountModel
 * is shared state: most rows need both a non-empty token and a non-null model, and otherwise open
 * the login screen. EventBus string events, a token-expire broadcast and activity results either
 * trigger a refetch or reset the screen to placeholders.
 */
package com.caldavan.qpp.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.callback.JsonCallback;
import com.caldavan.qpp.model.AccountModel;
import com.caldavan.qpp.model.CheckTokenModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.ApplyRecordActivity;
import com.caldavan.qpp.ui.activity.IntegralActivity;
import com.caldavan.qpp.ui.activity.InviteActivity;
import com.caldavan.qpp.ui.activity.LoanManagerActivity;
import com.caldavan.qpp.ui.activity.LoginActivity;
import com.caldavan.qpp.ui.activity.ManagerActivity;
import com.caldavan.qpp.ui.activity.MyAmountActivity;
import com.caldavan.qpp.ui.activity.PersonalInfomationActivity;
import com.caldavan.qpp.ui.activity.PublicWebActivity;
import com.caldavan.qpp.ui.activity.SettingActivity;
import com.caldavan.qpp.utils.NetUtil;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户界面
 */

public class AccountFragment extends Fragment{
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.portrait)
    ImageView portrait;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.manager_tv)
    TextView managerTV;
    @BindView(R.id.person_info_icon)
    ImageView personInfoIcon;
    @BindView(R.id.message_icon)
    ImageView messageIcon;
    @BindView(R.id.set_tv)
    TextView setTv;
    @BindView(R.id.loan_money_tv)
    TextView loanMoneyTv;
    @BindView(R.id.loan_account_tv)
    TextView loanAccountTv;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.line_of_credit_tv)
    TextView lineOfCreditTv;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.use_quota_tv)
    TextView useQuotaTv;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.available_credit_tv)
    TextView availableCreditTv;
    @BindView(R.id.available_credit_layout)
    RelativeLayout availableCreditLayout;
    @BindView(R.id.loan_manage_layout)
    RelativeLayout loanManageLayout;
    @BindView(R.id.redbag_layout)
    LinearLayout redbagLayout;
    @BindView(R.id.award_layout)
    LinearLayout awardLayout;
    @BindView(R.id.cash_layout)
    LinearLayout cashLayout;
    @BindView(R.id.calculator_layout)
    LinearLayout calculatorLayout;
    @BindView(R.id.point_layout)
    LinearLayout pointLayout;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout ptrFrame;
    @BindView(R.id.question_layout)
    LinearLayout questionLayout;
    @BindView(R.id.weixin_layout)
    LinearLayout weixinLayout;
    @BindView(R.id.invate_layout)
    LinearLayout invateLayout;
    /**
     * Kept across onCreateView calls, so inflation, binding and initViews happen only once and the
     * shown data survives when the fragment's view is recreated.
     */
    View fragView;
    @BindView(R.id.user_quota_layout)
    LinearLayout userQuotaLayout;

    /**
     * Last status returned by checkToken: "0" lets the requested web page open, "1" clears the
     * stored token and opens login.
     */
    private String tokenStatus = "";
    /**
     * Both web URLs are built once per fragment instance and opened by the calculator and question
     * rows without any login check.
     */
    private String problemUrl = UrlTools.getHTMLUrl("problem.html?urlType=1");
    private String caculatorUrl = UrlTools.getHTMLUrl("caculator.html?urlType=1");
    /**
     * Null until a fetch returns a result, and set back to null by a failed fetch; the click
     * handlers treat null as logged out.
     */
    private AccountModel accountModel;
    /**
     * Created in initViews and used by the dialog's go button for the version check and the
     * launch; the install check uses a separate client.
     */
    private IWXAPI iwxapi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and bind only on the first call; later calls return the same view tree, so the
        // fetched values stay on screen.
        if (fragView == null) {
            fragView = inflater.inflate(R.layout.fragment_account, null);
            ButterKnife.bind(this, fragView);
            initViews();
        }
        // A reused view may still be attached to the container from an earlier creation, and
        // adding a view that already has a parent throws, so it is detached first.
        ViewGroup viewGroup = (ViewGroup) fragView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(fragView);
        }
        return fragView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and removal in onDestroy, so events and the broadcast
        // are received for the fragment's whole lifetime, even while its view is not shown.
        EventBus.getDefault().register(this);
        // Receiving this action runs tokenReceiver, which resets the views to placeholders.
        getActivity().registerReceiver(tokenReceiver, new IntentFilter("QianPiaoPiao.action.token.expire"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels every request started here with tag(this), which covers both getAccount and
        // checkToken, so their callbacks do not arrive after destruction.
        OkGo.getInstance().cancelTag(this);
        getActivity().unregisterReceiver(tokenReceiver);
    }

    /**
     * Called only from the first onCreateView, after ButterKnife binding, because it uses ptrFrame
     * and the bound text views.
     */
    public void initViews() {
        iwxapi = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER", false);
        initPullToRefresh();
        // With no cached token the placeholders are shown and no request is sent; otherwise
        // autoRefresh opens the header and runs onRefreshBegin, which calls getAccount.
        if (StringUtil.isEmpty(PreferenceCache.getToken())) {
            setUnloginData();
        } else {
            ptrFrame.autoRefresh();
        }
    }

    public void initPullToRefresh() {
        // The classic header is both the visible header view and a UI handler, so it follows the
        // pull progress and the refresh state.
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // NetUtil returning -1 is treated as no network: the spinner closes at once and a
                // toast is shown instead of sending a request.
                if (NetUtil.getNetWorkState(getActivity()) == -1) {
                    ptrFrame.refreshComplete();
                    ShowToast.toastTime(getActivity(),
                            getActivity().getResources().getString(R.string.net_error), 3);
                } else {
                    getAccount();
                }
            }
        });
    }

    /**
     * Requests the account for the cached token; it is reached from pull-to-refresh and directly
     * from the login-complete and message-change events. Results arrive in the callbacks; an
     * exception while building the request is only printed.
     */
    private void getAccount() {
        try {
            // The network is checked again because the event subscribers call this method
            // directly, not through onRefreshBegin.
            if (NetUtil.getNetWorkState(getActivity()) == -1) {
                if (ptrFrame.isRefreshing()) ptrFrame.refreshComplete();
                // When offline, data already shown stays; placeholders appear only if nothing was
                // fetched yet or the last fetch failed.
                if (accountModel == null) {
                    setUnloginData();
                }
                ShowToast.toastTime(getActivity(),
                        getResources().getString(R.string.net_error), 3);
            } else {
                // Tagged with the fragment so onDestroy can cancel it; the token is sent as a
                // query parameter of the GET request.
                OkGo.<LzyResponse<AccountModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetAccount))
                        .tag(this)
                        .params("token", PreferenceCache.getToken())
                        .execute(new JsonCallback<LzyResponse<AccountModel>>() {
                            @Override
                            public void onSuccess(LzyResponse<AccountModel> lzyResponse, Call call, Response response) {
                                // An event-driven refetch can finish while no refresh is running,
                                // so the spinner is closed only if it is showing.
                                if (ptrFrame != null && ptrFrame.isRefreshing()) {
                                    ptrFrame.refreshComplete();
                                }
                                // A null result is stored as well, so after it the gated rows send
                                // the user to login.
                                accountModel = lzyResponse.result;
                                if (accountModel != null) {
                                    setData(accountModel);
                                } else {
                                    setUnloginData();
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                if (ptrFrame.isRefreshing()) {
                                    ptrFrame.refreshComplete();
                                }
                                ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                                // Any request failure switches the screen to the logged-out
                                // placeholders, even if data was shown before, and forgets that
                                // data, so the clicks act as logged out too.
                                accountModel = null;
                                setUnloginData();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the logged-in views from the model. Amounts are joined as given with the 元 suffix,
     * with no parsing or formatting; the portrait is left unchanged.
     */
    public void setData(AccountModel accountModel) {
        // Greets by name when it is non-empty, otherwise by mobile number. Both branches make the
        // name view non-clickable, so its login tap is no longer dispatched.
        if (accountModel.getName() != null && !"".equals(accountModel.getName())) {
            nameTv.setText("你好，" + accountModel.getName());
            nameTv.setClickable(false);
        } else {
            nameTv.setText("你好，" + accountModel.getMobile());
            nameTv.setClickable(false);
        }
        // Only shows the manager label, for flag "1"; hiding it is left to setUnloginData.
        if ("1".equals(accountModel.getManagerFlg())) {
            managerTV.setVisibility(View.VISIBLE);
        }
        loanMoneyTv.setText(accountModel.getWaitAmount() + "元");
        Log.e("TAG", "setData: "+accountModel.getWaitCount());
        // A null or empty count shows 0; for example, a count of "3" gives 最近1月待还款，总共3笔.
        if (accountModel.getWaitCount() != null && !accountModel.getWaitCount().isEmpty()) {
            loanAccountTv.setText("最近1月待还款，总共" + accountModel.getWaitCount() + "笔");
        } else {
            loanAccountTv.setText("最近1月待还款，总共0笔");
        }
        try {
            // The unread count arrives as a string. A null or non-numeric value makes parseInt
            // throw, and the catch shows the plain icon, the same as for 0. For example, "2" shows
            // the unread icon, while "0" or "" shows the plain one.
            int messageCount = Integer.parseInt(accountModel.getUnreadMessageCnt());
            if (messageCount > 0) {
                messageIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unmessage));
            } else {
                messageIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_message));
            }
        } catch (Exception e) {
            messageIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_message));
        }
        lineOfCreditTv.setText(accountModel.getCreditLimit() + "元");
        useQuotaTv.setText(accountModel.getHaveUsedLimit() + "元");
        availableCreditTv.setText(accountModel.getAvailableCredit() + "元");
    }

    /**
     * Resets every account view to placeholders and makes the name view clickable again, so
     * tapping it opens login. It does not change accountModel.
     */
    public void setUnloginData() {
        nameTv.setText("点击登录");
        nameTv.setClickable(true);
        managerTV.setVisibility(View.GONE);
        // Restores the default portrait, which setData never replaces.
        portrait.setImageDrawable(getResources().getDrawable(R.mipmap.default_portrait));
        messageIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_message));
        loanMoneyTv.setText("--");
        loanAccountTv.setText("最近1月待还款，总共--笔");
        lineOfCreditTv.setText("--");
        useQuotaTv.setText("--");
        availableCreditTv.setText("--");
    }

    /**
     * One handler for all bound views. Most rows need a non-empty token and a fetched
     * accountModel, and otherwise open LoginActivity with request code 2, which onActivityResult
     * does not act on.
     */
    @OnClick({R.id.portrait, R.id.invate_layout, R.id.set_tv, R.id.message_icon, R.id.name_tv
            , R.id.manager_tv, R.id.person_info_icon, R.id.available_credit_layout, R.id.loan_manage_layout
            , R.id.redbag_layout, R.id.award_layout, R.id.cash_layout, R.id.calculator_layout, R.id.point_layout
            , R.id.question_layout, R.id.weixin_layout, R.id.user_quota_layout})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.portrait:
                // person_info_icon and available_credit_layout use the same check and open the
                // same screen with the same request code.
                if (!StringUtil.isEmpty(PreferenceCache.getToken()) && accountModel != null) {
                    intent = new Intent(getActivity(), PersonalInfomationActivity.class);
                    startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERSONAL_INFO);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.invate_layout:
                if (!StringUtil.isEmpty(PreferenceCache.getToken()) && accountModel != null) {
                    intent = new Intent(getActivity(), InviteActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.set_tv:
                // Settings receives the contact number and two links from the fetched model.
                // Request code 1 means a RESULT_OK return triggers a refresh.
                if (!StringUtil.isEmpty(PreferenceCache.getToken()) && accountModel != null) {
                    intent = new Intent(getActivity(), SettingActivity.class);
                    intent.putExtra("websiteTel", accountModel.getWebsiteTel());
                    intent.putExtra("recruitUrl", accountModel.getGetOfferLink());
                    intent.putExtra("aboutUsLink", accountModel.getAboutUsLink());
                    startActivityForResult(intent, 1);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.message_icon:
                if (!StringUtil.isEmpty(PreferenceCache.getToken()) && accountModel != null) {
                    // The message, red-bag and award rows first verify the token on the server;
                    // the string "1", "2" or "3" passed to checkToken chooses the page to open.
                    checkToken("1");
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.name_tv:
                // When logged in the tap does nothing; after setData the view is also
                // non-clickable.
                if (!StringUtil.isEmpty(PreferenceCache.getToken()) && accountModel != null) {
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.manager_tv:
                // Opens without a token or model check. The label is hidden by setUnloginData and
                // shown by setData only for flag "1".
                intent = new Intent(getActivity(), ManagerActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.person_info_icon:
                if (!StringUtil.isEmpty(PreferenceCache.getToken()) && accountModel != null) {
                    intent = new Intent(getActivity(), PersonalInfomationActivity.class);
                    startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERSONAL_INFO);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.user_quota_layout:
                if (!StringUtil.isEmpty(PreferenceCache.getToken()) && accountModel != null) {
                    intent = new Intent(getActivity(), ApplyRecordActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.available_credit_layout:
                if (!StringUtil.isEmpty(PreferenceCache.getToken()) && accountModel != null) {
                    intent = new Intent(getActivity(), PersonalInfomationActivity.class);
                    startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERSONAL_INFO);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.loan_manage_layout:
                if (!StringUtil.isEmpty(PreferenceCache.getToken()) && accountModel != null) {
                    intent = new Intent(getActivity(), LoanManagerActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.redbag_layout:
                if (!StringUtil.isEmpty(PreferenceCache.getToken()) && accountModel != null) {
                    checkToken("2");
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.award_layout:
                if (!StringUtil.isEmpty(PreferenceCache.getToken()) && accountModel != null) {
                    checkToken("3");
                } else {

                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.cash_layout:
                if (!StringUtil.isEmpty(PreferenceCache.getToken()) && accountModel != null) {
                    intent = new Intent(getActivity(), MyAmountActivity.class);
                    // Cash also uses request code 1, so a RESULT_OK return refreshes the account.
                    startActivityForResult(intent, 1);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.calculator_layout:
                // The calculator and question pages need no login, only a network; getActivity is
                // checked before the state lookup.
                if (getActivity() != null && NetUtil.getNetWorkState(getActivity()) == -1) {
                    ShowToast.toastTime(getActivity(),
                            getActivity().getResources().getString(R.string.net_error), 3);
                } else {
                    intent = new Intent(getActivity(), PublicWebActivity.class);
                    intent.putExtra("LoadingUrl", caculatorUrl);
                    startActivity(intent);
                }
                break;
            case R.id.point_layout:
                if (!StringUtil.isEmpty(PreferenceCache.getToken()) && accountModel != null) {
                    intent = new Intent(getActivity(), IntegralActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.question_layout:
                if (getActivity() != null && NetUtil.getNetWorkState(getActivity()) == -1) {
                    ShowToast.toastTime(getActivity(),
                            getActivity().getResources().getString(R.string.net_error), 3);
                } else {
                    intent = new Intent(getActivity(), PublicWebActivity.class);
                    intent.putExtra("Question", 2);
                    intent.putExtra("LoadingUrl", problemUrl);
                    startActivity(intent);
                }
                break;
            case R.id.weixin_layout:
                // A new dialog is built on each tap. The cancel area dismisses it, and the go area
                // checks the installed app before launching it.
                final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
                dialog.setContentView(R.layout.dialog_go_wx);
                dialog.findViewById(R.id.dialog_cancleRL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Returning false for every key leaves all key handling, including back, to the
                // dialog's default behaviour.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return false;
                        } else {
                            return false;
                        }
                    }
                });
                dialog.findViewById(R.id.dialog_goRL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isWXAppInstalledAndSupported()) {
                            // The installed app's reported API level must be at least this
                            // constant to launch. Every outcome of this listener dismisses the
                            // dialog.
                            boolean isPaySupported = iwxapi.getWXAppSupportAPI() >= 0x22000001;
                            if (isPaySupported) {
                                iwxapi.openWXApp();
                                dialog.dismiss();
                            } else {
                                ShowToast.toastTime(getActivity(), "当前版本不支持", 3);
                                dialog.dismiss();
                            }
                        } else {
                            ShowToast.toastTime(getActivity(), "请安装最新版微信", 3);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Asks the server whether the cached token is still valid, then acts on type: "1" message
     * center, "2" red bag, "3" points exchange. Status "0" opens PublicWebActivity with a link
     * from accountModel plus the URL-encoded token, status "1" clears the token and opens login,
     * and any other status does nothing.
     */
    private void checkToken(final String type) {
        try {
            OkGo.<LzyResponse<CheckTokenModel>>get(UrlTools.getInterfaceUrl(UrlTools.CheckToken))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<CheckTokenModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<CheckTokenModel> lzyResponse, Call call, Response response) {
                            tokenStatus = lzyResponse.result.getTokenStatus();
                            if (type.equals("1")) {
                                if (tokenStatus.toString().equals("0")) {
                                    String messageUrl = "";
                                    try {
                                        // Appends the token as another query parameter, relying on
                                        // the link already holding a query string. For example,
                                        // link "m?a=1" with token "a+b" gives "m?a=1&token=a%2Bb".
                                        messageUrl = accountModel.getMessageLink() + "&token=" + URLEncoder.encode(PreferenceCache.getToken(), "utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent = new Intent(getActivity(), PublicWebActivity.class);
                                    intent.putExtra("title", "消息中心");
                                    intent.putExtra("Question", 2);
                                    intent.putExtra("LoadingUrl", messageUrl);
                                    // Request code 3: a RESULT_OK return posts EVENT_MSG_CHANGE,
                                    // which makes msgIconRefresh refetch and update the unread
                                    // icon.
                                    AccountFragment.this.startActivityForResult(intent, 3);
                                } else if (tokenStatus.toString().equals("1")) {
                                    // Emptying the token sends every gated row to login from now
                                    // on, even though accountModel keeps its data.
                                    PreferenceCache.putToken("");
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivityForResult(intent, 2);
                                }
                            } else if (type.equals("2")) {
                                if (tokenStatus.toString().equals("0")) {
                                    String LoadingUrl = null;
                                    try {
                                        LoadingUrl = accountModel.getRedBagLink() + "&token=" + URLEncoder.encode(PreferenceCache.getToken(), "utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    Intent intents = new Intent(getActivity(), PublicWebActivity.class);
                                    intents.putExtra("LoadingUrl", LoadingUrl);
                                    // The web screen's right-hand button gets the red-packet guide
                                    // link and the title 使用说明.
                                    intents.putExtra("rightUrl", accountModel.getRedPacketGuideLink());
                                    intents.putExtra("rightTitle", "使用说明");
                                    intents.putExtra("Question", 5);
                                    startActivity(intents);
                                } else if (tokenStatus.toString().equals("1")) {
                                    PreferenceCache.putToken("");
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivityForResult(intent, 2);
                                }
                            } else if (type.equals("3")) {
                                if (tokenStatus.toString().equals("0")) {
                                    String LoadingUrl = "";
                                    try {
                                        LoadingUrl = accountModel.getPointsExchangeLink() + "&token=" + URLEncoder.encode(PreferenceCache.getToken(), "utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent = new Intent(getActivity(), PublicWebActivity.class);
                                    intent.putExtra("rightTitle", "活动规则");
                                    intent.putExtra("Question", 3);
                                    // The points page gets the activity-rules link for its
                                    // right-hand button, while LoadingUrl carries the exchange
                                    // link with the token.
                                    intent.putExtra("rightUrl", accountModel.getActivityRulesLink());
                                    intent.putExtra("LoadingUrl", LoadingUrl);
                                    startActivity(intent);
                                } else if (tokenStatus.toString().equals("1")) {
                                    PreferenceCache.putToken("");
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivityForResult(intent, 2);
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Failures only show the exception text; no page opens and tokenStatus
                            // keeps its earlier value.
                            ShowToast.showToast(e.toString(), getActivity());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a separate client, registered under its own ID, only for the install and API-support
     * checks; the caller then uses iwxapi for the version check and the launch.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        msgApi.registerApp("WX_REGISTER_APP_ID_PLACEHOLDER");// 将该app注册到微信
        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    /**
     * All three subscribers take a String, so EventBus delivers every posted String to each of
     * them on the main thread; each one filters by its own value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginComplete(String flg) {
        if ("LOGIN_COMPLETE".equals(flg)) {
            getAccount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(String flg) {
        // Only resets the views to placeholders; accountModel and the token are not changed here.
        if (ExtraConfig.EventCode.EVENT_LOGIN_OUT.equals(flg)) {
            setUnloginData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgIconRefresh(String flg) {
        // Posted by onActivityResult when the message center returns RESULT_OK, and possibly by
        // other posters of the same string.
        if (ExtraConfig.EventCode.EVENT_MSG_CHANGE.equals(flg)) {
            getAccount();
        }
    }

    /**
     * Registered against the host activity in onCreate; on the expire action it only resets the
     * views and does not clear the token or the model.
     */
    BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("QianPiaoPiao.action.token.expire".equals(action)) {
                setUnloginData();
            }
        }
    };

    /**
     * Code 1 comes from settings and cash, and code 3 from the message center; other codes,
     * including 2 used for login, are ignored. The refresh goes through autoRefresh, so the
     * spinner shows and onRefreshBegin checks the network first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ptrFrame.autoRefresh();
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // Posting the event rather than calling getAccount lets every subscriber of it react,
            // msgIconRefresh included.
            EventBus.getDefault().post(ExtraConfig.EventCode.EVENT_MSG_CHANGE);
        }
    }
}
