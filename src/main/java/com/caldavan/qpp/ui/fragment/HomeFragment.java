/*
 * Drives a home screen that loads one server response and spreads it over a banner pager, a
 * rotating notice line, a hot-product list and an unread-message icon, and turns taps into
 * activity starts or tab-change broadcasts. onCreateView builds the view once and calls init,
 * initPullToRefresh and getHome. A successful getHome runs getImage and then setData, which
 * installs HeaderAdapter and starts the notice runnable on the handler. Pull-to-refresh and the
 * EventBus string event posted from onActivityResult both re-run getHome. HeaderAdapter reads
 * bannerList, mImageLoader and options live, while the runnable and the notice tap share sCount
 * and noticeList.
 */
package com.caldavan.qpp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.CheckTokenModel;
import com.caldavan.qpp.model.HomeModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.NoticeModel;
import com.caldavan.qpp.model.PictureModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.LoginActivity;
import com.caldavan.qpp.ui.activity.ProductDetailsActivity;
import com.caldavan.qpp.ui.activity.PublicWebActivity;
import com.caldavan.qpp.ui.activity.QuickLoanActivity;
import com.caldavan.qpp.ui.activity.SearchActivity;
import com.caldavan.qpp.ui.adapter.LoanAdapter;
import com.caldavan.qpp.ui.view.AutoTextView;
import com.caldavan.qpp.ui.view.ListViewInScrollView;
import com.caldavan.qpp.ui.view.MyCircleIndicator;
import com.caldavan.qpp.utils.NetUtil;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.widget.loop.LoopViewPager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing OnClickListener lets init hand this one object to every tappable view, and onClick
 * tells them apart by view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {


    private final static int ON_LAYOUT_RES = R.layout.fragment_home;
    private ListViewInScrollView home_loanLV;
    private EditText home_searchET;
    private ImageView home_messageIV;
    private LoopViewPager pagerHeader;
    private RelativeLayout fragment_home_moreRL;
    private AutoTextView home_messageATV;
    private LinearLayout home_loan_creditLL;
    private LinearLayout home_loan_smallLL;
    private PtrFrameLayout fragment_homePF;
    /**
     * Starts as an empty list rather than null, so the size checks in onClick and the runnable
     * work before the first load; setData only ever swaps in a non-empty list.
     */
    private List<NoticeModel> noticeList = new ArrayList<NoticeModel>();
    private LinearLayout home_money_firstLL;
    private LinearLayout home_money_secondLL;
    private LinearLayout home_money_thirdLL;
    private LinearLayout home_money_fourthLL;
    private RelativeLayout home_money_fifthRL;
    private RelativeLayout home_money_sixthRL;
    private LinearLayout home_loan_accumulation_fundLL;
    private MyCircleIndicator home_pagerLocation;
    private List<PictureModel> bannerList;
    private DisplayImageOptions options;
    /**
     * Static, so it is shared by every instance of this fragment and keeps its value after one is
     * destroyed. It counts notice ticks, and sCount modulo the list size is the index of the
     * notice on screen.
     */
    private static int sCount = 0;
    /**
     * Set when the rotation runnable is posted and cleared when it stops re-posting itself, so
     * repeated loads in setData do not queue a second copy that would rotate the text twice as
     * often.
     */
    private boolean isTvRunning = false;
    private ImageLoader mImageLoader;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it;
     * onDestroy removes the runnable from it.
     */
    private final Handler handler = new Handler();
    private LinearLayout home_loan_car_worthLL;
    private LinearLayout home_loan_house_worthLL;
    private LinearLayout home_loan_credit_cardLL;
    /**
     * Holds the category id of the last category tap; each category case sets it right before
     * putting it into the broadcast.
     */
    private String typeId = "";
    private NoticeModel noticeModel;
    /**
     * Message-center address from the last home response; checkToken appends the token to it, so
     * it is null until a load succeeds.
     */
    private String messageUrl;
    /**
     * Kept across view re-creation so the layout is inflated, wired and loaded only once per
     * fragment instance.
     */
    private View fragView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and starts the first load; later calls reuse the same tree
        // with its adapters and loaded data.
        if (fragView == null) {
            fragView = inflater.inflate(R.layout.fragment_home, null);
            init(fragView);
            initPullToRefresh();
            getHome();
        }
        // A reused view may still be attached to the container from an earlier pass, and Android
        // refuses to add a view that already has a parent, so it is detached here before being
        // returned.
        ViewGroup parent = (ViewGroup) fragView.getParent();
        if (parent != null) {
            parent.removeView(fragView);
        }
        return fragView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, which runs before onCreateView, so the subscriber is in place
        // before the first request can finish.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregister, the tag cancel and the callback removal together keep bus events,
        // pending requests and the notice timer from reaching this fragment after it is destroyed;
        // cancelTag works because every request here is tagged with this.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        handler.removeCallbacks(runnable);
    }

    /**
     * Looks up every view the fragment touches and registers this as click listener for the
     * tappable ones; it must run before initPullToRefresh and getHome, which use these fields.
     */
    void init(View view) {
        home_loanLV = (ListViewInScrollView) view.findViewById(R.id.home_loanLV);
        home_searchET = (EditText) view.findViewById(R.id.home_searchET);
        home_messageIV = (ImageView) view.findViewById(R.id.home_messageIV);
        pagerHeader = (LoopViewPager) view.findViewById(R.id.home_pagerHeader);
        fragment_home_moreRL = (RelativeLayout) view.findViewById(R.id.fragment_home_moreRL);
        home_messageATV = (AutoTextView) view.findViewById(R.id.home_messageATV);
        home_loan_smallLL = (LinearLayout) view.findViewById(R.id.home_loan_smallLL);
        home_loan_creditLL = (LinearLayout) view.findViewById(R.id.home_loan_creditLL);
        fragment_homePF = (PtrFrameLayout) view.findViewById(R.id.fragment_homePF);
        home_money_firstLL = (LinearLayout) view.findViewById(R.id.home_money_firstLL);
        home_money_secondLL = (LinearLayout) view.findViewById(R.id.home_money_secondLL);
        home_money_thirdLL = (LinearLayout) view.findViewById(R.id.home_money_thirdLL);
        home_money_fourthLL = (LinearLayout) view.findViewById(R.id.home_money_fourthLL);
        home_money_fifthRL = (RelativeLayout) view.findViewById(R.id.home_money_fifthRL);
        home_money_sixthRL = (RelativeLayout) view.findViewById(R.id.home_money_sixthRL);
        home_loan_accumulation_fundLL = (LinearLayout) view.findViewById(R.id.home_loan_accumulation_fundLL);
        home_pagerLocation = (MyCircleIndicator) view.findViewById(R.id.home_pagerLocation);
        home_loan_car_worthLL = (LinearLayout) view.findViewById(R.id.home_loan_car_worthLL);
        home_loan_house_worthLL = (LinearLayout) view.findViewById(R.id.home_loan_house_worthLL);
        home_loan_credit_cardLL = (LinearLayout) view.findViewById(R.id.home_loan_credit_cardLL);
        home_searchET.setOnClickListener(this);
        home_messageIV.setOnClickListener(this);
        home_loan_smallLL.setOnClickListener(this);
        home_messageATV.setOnClickListener(this);
        home_loan_creditLL.setOnClickListener(this);
        home_money_firstLL.setOnClickListener(this);
        home_money_secondLL.setOnClickListener(this);
        home_money_thirdLL.setOnClickListener(this);
        home_money_fourthLL.setOnClickListener(this);
        home_money_fifthRL.setOnClickListener(this);
        home_money_sixthRL.setOnClickListener(this);
        home_loan_accumulation_fundLL.setOnClickListener(this);
        fragment_home_moreRL.setOnClickListener(this);
        home_loan_car_worthLL.setOnClickListener(this);
        home_loan_house_worthLL.setOnClickListener(this);
        home_loan_credit_cardLL.setOnClickListener(this);

    }

    public void initPullToRefresh() {
        // The header serves both as the pull-down view and as a UI handler, and adding it with
        // addPtrUIHandler is what lets it show pull and refresh progress.
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        fragment_homePF.setHeaderView(header);
        fragment_homePF.addPtrUIHandler(header);
        // Keeps a sideways swipe on the banner pager from being taken as the start of a pull-down.
        fragment_homePF.disableWhenHorizontalMove(true);
        fragment_homePF.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content cannot scroll up any further, that is
                // when it sits at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //判断网络状态
                int state = NetUtil.getNetWorkState(getActivity());
                // A state of -1 is treated as offline. refreshComplete must still be called here,
                // or the header would stay in its refreshing state with no request to end it.
                if (state == -1) {
                    fragment_homePF.refreshComplete();
                    ShowToast.toastTime(getActivity(), getActivity().getResources().getString(R.string.net_error), 3);

                } else {
                    // getHome ends the refresh itself on success or on error.
                    getHome();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.home_messageIV:
                // Without a stored token the user goes straight to login; with one, checkToken
                // asks the server whether it is still valid before the message center opens.
                if (StringUtil.isEmpty(PreferenceCache.getToken())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    checkToken();
                }

                break;
            case R.id.home_searchET:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.home_messageATV:
                // The index uses the same formula as the runnable, so the tap opens the product of
                // the notice currently shown. With three notices setData sets sCount to 3 and
                // shows index 0 (3 % 3); after one tick sCount is 4 and both text and tap use
                // index 1.
                if (noticeList.size() != 0) {
                    String loanId = noticeList.get(sCount % noticeList.size()).getComId();
                    Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                    intent.putExtra("LoanId", loanId);
                    startActivity(intent);
                }
                break;
            // The six category cases differ only in the typeId they store and send; all use the
            // same action string and a tab_change value of 1.
            case R.id.home_loan_smallLL:
                //广播  通知 页面跳转
                //需要传入参数 区分 信贷 小额 等
                Intent tab_senderS = new Intent("QianPiaoPiao.action.tab.change");
                tab_senderS.putExtra("tab_change", 1);
                typeId = "1502959843041437";
                tab_senderS.putExtra("typeId", typeId);
                getActivity().sendBroadcast(tab_senderS);
                break;
            case R.id.home_loan_creditLL:
                //广播  通知 页面跳转
                //需要传入参数 区分 信贷 小额 等
                Intent tab_senderC = new Intent("QianPiaoPiao.action.tab.change");
                tab_senderC.putExtra("tab_change", 1);
                typeId = "1501838873007367";
                tab_senderC.putExtra("typeId", typeId);
                getActivity().sendBroadcast(tab_senderC);
                break;
            case R.id.home_loan_accumulation_fundLL:
                //广播  通知 页面跳转
                //需要传入参数 区分 信贷 小额 等
                Intent tab_senderA = new Intent("QianPiaoPiao.action.tab.change");
                tab_senderA.putExtra("tab_change", 1);
                typeId = "1502971513574305";
                tab_senderA.putExtra("typeId", typeId);
                getActivity().sendBroadcast(tab_senderA);
                break;
            case R.id.home_loan_car_worthLL:
                //广播  通知 页面跳转
                //需要传入参数 区分 信贷 小额 等
                Intent tab_senderCa = new Intent("QianPiaoPiao.action.tab.change");
                tab_senderCa.putExtra("tab_change", 1);
                typeId = "1503016681398312";
                tab_senderCa.putExtra("typeId", typeId);
                getActivity().sendBroadcast(tab_senderCa);
                break;
            case R.id.home_loan_house_worthLL:
                //广播  通知 页面跳转
                //需要传入参数 区分 信贷 小额 等
                Intent tab_senderH = new Intent("QianPiaoPiao.action.tab.change");
                tab_senderH.putExtra("tab_change", 1);
                typeId = "1503122198258446";
                tab_senderH.putExtra("typeId", typeId);
                getActivity().sendBroadcast(tab_senderH);
                break;
            case R.id.home_loan_credit_cardLL:
                //广播  通知 页面跳转
                //需要传入参数 区分 信贷 小额 等
                Intent tab_senderCr = new Intent("QianPiaoPiao.action.tab.change");
                tab_senderCr.putExtra("tab_change", 1);
                typeId = "1501841203055344";
                tab_senderCr.putExtra("typeId", typeId);
                getActivity().sendBroadcast(tab_senderCr);
                break;
            // The amount cases send an empty typeId plus amountId "1" to "4"; the fifth sends an
            // empty amountId, and the more-products case leaves amountId out entirely.
            case R.id.home_money_firstLL:
                //广播  通知 页面跳转
                Intent tab_senderF = new Intent("QianPiaoPiao.action.tab.change");
                tab_senderF.putExtra("tab_change", 1);
                tab_senderF.putExtra("typeId", "");
                tab_senderF.putExtra("amountId", "1");
                getActivity().sendBroadcast(tab_senderF);
                break;
            case R.id.home_money_secondLL:
                //广播  通知 页面跳转
                Intent tab_senderSe = new Intent("QianPiaoPiao.action.tab.change");
                tab_senderSe.putExtra("tab_change", 1);
                tab_senderSe.putExtra("typeId", "");
                tab_senderSe.putExtra("amountId", "2");
                getActivity().sendBroadcast(tab_senderSe);
                break;
            case R.id.home_money_thirdLL:
                //广播  通知 页面跳转
                Intent tab_senderT = new Intent("QianPiaoPiao.action.tab.change");
                tab_senderT.putExtra("tab_change", 1);
                tab_senderT.putExtra("typeId", "");
                tab_senderT.putExtra("amountId", "3");
                getActivity().sendBroadcast(tab_senderT);
                break;
            case R.id.home_money_fourthLL:
                //广播  通知 页面跳转
                Intent tab_senderf = new Intent("QianPiaoPiao.action.tab.change");
                tab_senderf.putExtra("tab_change", 1);
                tab_senderf.putExtra("typeId", "");
                tab_senderf.putExtra("amountId", "4");
                getActivity().sendBroadcast(tab_senderf);
                break;
            case R.id.home_money_fifthRL:
                //广播  通知 页面跳转
                Intent tab_senderFi = new Intent("QianPiaoPiao.action.tab.change");
                tab_senderFi.putExtra("tab_change", 1);
                tab_senderFi.putExtra("typeId", "");
                tab_senderFi.putExtra("amountId", "");
                getActivity().sendBroadcast(tab_senderFi);
                break;
            case R.id.home_money_sixthRL:
                Intent intent = new Intent(getActivity(), QuickLoanActivity.class);
                intent.putExtra("TypeId", "1504079374452501");
                startActivity(intent);
                break;
            case R.id.fragment_home_moreRL://更多产品
                // Sends the tab-change action with an empty typeId and no amountId extra at all.
                Intent tab_sender = new Intent("QianPiaoPiao.action.tab.change");
                tab_sender.putExtra("tab_change", 1);
                tab_sender.putExtra("typeId", "");
                getActivity().sendBroadcast(tab_sender);
                break;
            default:
                break;
        }
    }

    /**
     * Validates the stored token with the server and acts on tokenStatus: "0" opens the message
     * center, "1" clears the token and opens login, and any other status does nothing. Both starts
     * use request code 1, which onActivityResult checks.
     */
    private void checkToken() {
        try {
            // Tagged with this so onDestroy can cancel the call if the fragment goes away first.
            OkGo.<LzyResponse<CheckTokenModel>>get(UrlTools.getInterfaceUrl(UrlTools.CheckToken)).tag(this)
                    .params("token", PreferenceCache.getToken(), new boolean[0])
                    .execute(new DialogCallback<LzyResponse<CheckTokenModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<CheckTokenModel> responseData, Call call, Response response) {

                            String tokenStatus = responseData.result.getTokenStatus();
                            if (tokenStatus.equals("0")) {
                                String url = null;
                                try {
                                    // The token is URL-encoded so characters such as '+' or '&' do
                                    // not break the query string, and the leading '&' relies on
                                    // messageUrl already carrying a query. UTF-8 is always
                                    // supported by the platform, so the catch below is not reached
                                    // in practice.
                                    url = messageUrl + "&token=" + URLEncoder.encode(PreferenceCache.getToken(), "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(getActivity(), PublicWebActivity.class);
                                intent.putExtra("Question", 2);
                                intent.putExtra("title", "消息中心");
                                intent.putExtra("LoadingUrl", url);
                                // Request code 1 lets onActivityResult post the message-change
                                // event when the page returns RESULT_OK, which reloads the home
                                // data.
                                startActivityForResult(intent, 1);
                            } else if (tokenStatus.equals("1")) {
                                // The expired token is wiped so later taps on the message icon go
                                // straight to login without a server round trip.
                                PreferenceCache.putToken("");
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, 1);
                            }

                        }

                        @Override
                        public void onError(Call call, okhttp3.Response response, Exception e) {
                            super.onError(call, response, e);

                            // The exception's toString, class name included, is what the user
                            // sees.
                            ShowToast.showToast(e.toString(), getActivity());

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the home response and hands it to setData. When offline it only ends any refresh in
     * progress and shows the network error; the offline, success and error paths each end a
     * pull-down refresh that is running.
     */
    private void getHome() {
        int state = NetUtil.getNetWorkState(getActivity());
        if (state == -1) {
            if (fragment_homePF.isRefreshing()) {

                fragment_homePF.refreshComplete();

            }
            ShowToast.toastTime(getActivity(), getResources().getString(R.string.net_error), 3);
        } else {
            try {
                OkGo.<LzyResponse<HomeModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetHome)).tag(this)
                        .params("token", PreferenceCache.getToken(), new boolean[0])
                        .execute(new DialogCallback<LzyResponse<HomeModel>>(getActivity()) {
                            @Override
                            public void onSuccess(LzyResponse<HomeModel> responseData, Call call, Response response) {
                                if (fragment_homePF.isRefreshing()) {

                                    fragment_homePF.refreshComplete();

                                }
                                // getImage runs before setData because setData may install
                                // HeaderAdapter, whose pages need mImageLoader and options as soon
                                // as the pager builds them.
                                getImage();
                                setData(responseData.result);


                            }

                            @Override
                            public void onError(Call call, okhttp3.Response response, Exception e) {
                                super.onError(call, response, e);
                                // Ends the refresh on failure too, so the user can pull again.
                                if (fragment_homePF.isRefreshing()) {

                                    fragment_homePF.refreshComplete();

                                }
                                ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Spreads one home response over the views: message-center link, unread icon, banner, notices
     * and hot-product list. It runs on every successful load, so each step has to cope with being
     * repeated.
     */
    public void setData(final HomeModel homeModel) {
        messageUrl = homeModel.getMessageLink();
        try {
            // A count that is not a number, null included, makes parseInt throw and the catch
            // falls back to the plain icon. For example "3" shows the unread icon, while "0" or ""
            // shows the plain one.
            int msgCnt = Integer.parseInt(homeModel.getUnreadMessageCnt());
            if (msgCnt > 0) {
                home_messageIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_unmessage));
            } else {
                home_messageIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_message));
            }
        } catch (Exception e) {
            home_messageIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_message));
        }
        // The banner adapter is replaced only when the response holds pictures. HeaderAdapter
        // reads this field on every call, so an installed one is told that the list is now empty.
        bannerList = new ArrayList<>();
        if (homeModel.getPictureList() != null && homeModel.getPictureList().size() > 0) {
            bannerList = homeModel.getPictureList();
            pagerHeader.setAdapter(new HeaderAdapter());
            home_pagerLocation.setViewPager(pagerHeader);
        } else if (pagerHeader.getAdapter() != null) {
            pagerHeader.getAdapter().notifyDataSetChanged();
            home_pagerLocation.setViewPager(pagerHeader);
        }
        // A response without notices leaves the previous list in place, so the notice line keeps
        // its old content.
        if (homeModel.getNoticeList() != null && homeModel.getNoticeList().size() > 0) {
            noticeList = homeModel.getNoticeList();
        }
        // Resetting sCount to the list size makes sCount % size equal 0, which matches the first
        // notice shown below and keeps the tap and the runnable in step.
        sCount = noticeList.size();
        if (sCount >= 1) {
            home_messageATV.setVisibility(View.VISIBLE);
            home_messageATV.setText(noticeList.get(0).getNoticeContent());
            // The first change of text comes 10 seconds after the first notice is set.
            if (!isTvRunning) {
                handler.postDelayed(runnable, 10000);
                isTvRunning = true;
            }
        }
        // A new adapter is built for every load. The item listener reads the same homeModel the
        // adapter was built from, so position i names the row that was tapped.
        LoanAdapter adapter = new LoanAdapter(homeModel.getHotCommList(), getActivity());
        home_loanLV.setAdapter(adapter);
        // The more-products row appears only after a successful load.
        fragment_home_moreRL.setVisibility(View.VISIBLE);
        home_loanLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("LoanId", homeModel.getHotCommList().get(i).getComId());
                startActivity(intent);
            }
        });
    }

    /**
     * Loads no image itself: it fetches the shared ImageLoader and builds the display options that
     * HeaderAdapter passes for each banner.
     */
    public void getImage() {
        mImageLoader = ImageLoader.getInstance();
        // RGB_565 stores two bytes per pixel instead of four and drops transparency, and
        // ImageScaleType.NONE keeps the decoded image at full size instead of shrinking it to the
        // view.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.icon_banner_empty)          // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.icon_banner_empty)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.icon_banner_empty)       // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .build();

    }


    /**
     * Sets the list view's height to the sum of all row heights plus the dividers between them, so
     * the whole list is laid out at once. A null adapter leaves the height unchanged.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            // pre-condition
            int totalHeight = 0;
            //item的个数
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                // Every row is built fresh with no recycled view and measured with a zero spec,
                // which means unspecified, so each row reports its natural height.
                View listItem = listAdapter.getView(i, null, listView);
                //进行item高度的测量
                listItem.measure(0, 0);
                //得到总高度
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows, hence count minus one. Three rows of 100 px with a 2
            // px divider give 300 + 2 × 2 = 304; an empty adapter gives 0, since Math.max keeps
            // the divider count from reaching -1.
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    // Rotates the notice text every 10 seconds
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!noticeList.isEmpty()) {
                sCount++;
                if (sCount >= Integer.MAX_VALUE) {
                    sCount = noticeList.size();
                }
                // Each tick advances sCount by one and shows the notice at sCount modulo the size.
                // With three notices and sCount at 3, successive ticks show index 1, 2, 0, 1 and
                // so on.
                NoticeModel noticeBean = noticeList.get(sCount % noticeList.size());
                home_messageATV.setText(noticeBean.getNoticeContent());
                // The notice is re-posted only when there is more than one. A single notice stays
                // static and the loop ends, so a later load with more notices starts it again.
                if (noticeList.size() > 1)
                    handler.postDelayed(this, 10000);
                else
                    isTvRunning = false;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the message center and the login screen are started with request code 1, so a
        // RESULT_OK from either one triggers the reload.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Posting EVENT_MSG_CHANGE reaches msgIconRefresh, which reloads the home data and so refreshes
            // the unread-message icon.
            EventBus.getDefault().post(ExtraConfig.EventCode.EVENT_MSG_CHANGE);
        }
    }

    /**
     * Runs on the main thread, so getHome and the view updates it leads to happen on the UI thread
     * whoever posts the event. It receives every String posted to the default bus and acts only on
     * EVENT_MSG_CHANGE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgIconRefresh(String flg) {
        if (ExtraConfig.EventCode.EVENT_MSG_CHANGE.equals(flg)) {
            getHome();
        }
    }

    /**
     * Builds one banner page per entry in bannerList and reads that field on every call, so a list
     * set in setData is picked up by a new adapter or by notifyDataSetChanged.
     */
    private class HeaderAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_banner_layout, null);
            RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.banner_img);
            // Uses the loader and options built by getImage; a missing or failed picture shows the
            // banner placeholder.
            mImageLoader.displayImage(bannerList.get(position).getPicPath(), imageView, options);
            container.addView(view);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picture is looked up at tap time, from whatever bannerList holds then,
                    // not at page creation.
                    PictureModel pictureModel = bannerList.get(position);
                    if (pictureModel != null && !StringUtil.isEmpty(pictureModel.getPicLinkUrl())) {
                        if (pictureModel.getPicLinkUrl().startsWith("http://")) {
                            Intent intent = new Intent(getActivity(), PublicWebActivity.class);
                            intent.putExtra("title", "活动详情");
                            intent.putExtra("LoadingUrl", pictureModel.getPicLinkUrl());
                            startActivity(intent);
                        } else if (pictureModel.getPicLinkUrl().startsWith("prod://")) {
                            String proId = pictureModel.getPicLinkUrl().replace("prod://", "");
                            Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                            intent.putExtra("LoanId", proId);
                            startActivity(intent);
                        } else if (pictureModel.getPicLinkUrl().startsWith("cate://")) {
                            String typeId = pictureModel.getPicLinkUrl().replace("cate://", "");
                            Intent intent = new Intent(getActivity(), QuickLoanActivity.class);
                            intent.putExtra("TypeId", typeId);
                            startActivity(intent);
                        }
                    }
                }
            });
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem can cast it back to a View.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Read live from the field, so it reflects the list set most recently in setData.
            return bannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }

}
