/*
 * Shows a paged list of loan products that the user can filter, with pull-to-refresh and pull-up
 * load-more. Sort and amount options come from a bundled JSON asset parsed once in init. Loan
 * types are fetched from the server. All three option sets feed a right-side popup menu, and
 * confirming it stores the chosen ids and reloads from page zero. Whenever onActivityCreated or
 * resetDataList runs, the saved selections are read from PreferenceCache, and a one-shot flag
 * decides whether the filtered list or the user's own loan list is loaded. currentRequestMode
 * keeps later pull gestures paging through that same source.
 */
package com.caldavan.qpp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldavan.qpp.R;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.callback.JsonCallback;
import com.caldavan.qpp.model.CalssifyLeftMenuModel;
import com.caldavan.qpp.model.InformationModel;
import com.caldavan.qpp.model.JsonModel;
import com.caldavan.qpp.model.LoanModel;
import com.caldavan.qpp.model.LoanTypeModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.ProductDetailsActivity;
import com.caldavan.qpp.ui.adapter.LoanAdapter;
import com.caldavan.qpp.ui.widget.RightMenuPopupWindow;
import com.caldavan.qpp.utils.NetUtil;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ClassifyFragment extends Fragment {

    /**
     * Pull container. Its header triggers a refresh and its footer triggers load-more, and each
     * successful response switches its mode depending on how many items came back.
     */
    PtrFrameLayout ptrFrame;
    private View view;
    private LinearLayout tv_default_collation;//如何排序
    private RightMenuPopupWindow menuPopupWindow;

    private List<LoanModel> loanList = new ArrayList<>();
    private ListView fragment_classifyLV;
    private ImageView fragment_classify_closeIV;
    private LoanAdapter adapter;

    /**
     * These three hold option ids, not indexes. They are filled from asset values, server category
     * ids or the popup callback, and are sent as request parameters unchanged. An empty string
     * means nothing has been chosen yet.
     */
    private String moneyPosition = "";
    private String typePosition = "";
    private String sortPosition = "";

    /**
     * Parsed from the asset in readAsset. init dereferences it directly, so it must already be set
     * when the sort and amount menus are built.
     */
    private JsonModel jsonModel;
    private LoanTypeModel typeModel;

    /**
     * Once the user closes the header tip it stays hidden for this fragment instance. Otherwise
     * each successful filtered load shows it again.
     */
    private boolean tipShown = false;

    /**
     * Next page to request: pageNum for the filtered list, myLoanPageNum for the user's loans.
     * Page 0 replaces the list and any higher page appends to it. Both counters advance only in
     * onSuccess.
     */
    private int pageNum = 0;
    private int myLoanPageNum = 0;

    /**
     * "1" routes pull gestures to getLoanList and "2" routes them to getMyLoanList. It is set at
     * the start of each request, before the response arrives.
     */
    private String currentRequestMode = "1";

    /**
     * sortList and moneyList are built from the asset in init. typeList is filled asynchronously
     * by getLoanType after the popup already exists, and while typeList is empty the next load
     * fetches the types again.
     */
    private List<CalssifyLeftMenuModel> moneyList = new ArrayList<>();
    private List<CalssifyLeftMenuModel> typeList = new ArrayList<>();
    private List<CalssifyLeftMenuModel> sortList = new ArrayList<>();

    private LinearLayout fragment_classify_headLL;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is cached, so init runs only once per fragment instance even when the
        // fragment's view is recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_classify, null);
            init();
        }
        // A reused view may still be attached to its previous container. Android refuses to add a
        // child that already has a parent, so the view must be detached before it is returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These reads happen after init has run, so they replace any first-option defaults init
        // picked. The popup and the request below then use exactly the saved values.
        sortPosition = PreferenceCache.getClassify();
        moneyPosition = PreferenceCache.getClassifyFirst();
        typePosition = PreferenceCache.getClassifySecond();

        if (menuPopupWindow != null) {

            menuPopupWindow.notify(sortPosition, moneyPosition, typePosition);
        }

        // -1 is treated as no network. In that case nothing is loaded and the saved my-loan flag
        // is left set for a later pass.
        if (NetUtil.getNetWorkState(getActivity()) != -1) {

            // Types are fetched only while the list is empty, so a failed fetch is retried on the
            // next pass.
            if (typeList.size() == 0) {
                getLoanType();
            }
            // The my-loan flag is one-shot. It is cleared before the request, so the next pass
            // loads the filtered list unless something sets it again.
            if (PreferenceCache.isMyLoan()) {
                PreferenceCache.putIsMyLoan(false);
                myLoanPageNum = 0;
                getMyLoanList();
            } else {
                pageNum = 0;
                getLoanList(typePosition, moneyPosition, sortPosition);
            }
            // Cleared on every online pass, whichever list was loaded.
            PreferenceCache.putIsLocation(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are tagged with this fragment; cancelling drops their callbacks.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Builds the menus from the asset, binds the views, wires the listeners, creates the popup and
     * sets up the pull handlers. It needs the inflated view and a parsed jsonModel.
     */
    void init() {

        try {
            // On a fresh fragment both lists are empty, so the asset is read. An IOException is
            // only logged, which leaves jsonModel as it was.
            if (moneyList.size() == 0 || sortList.size() == 0) {
                readAsset(); //排序
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr_frame);
        tv_default_collation = (LinearLayout) view.findViewById(R.id.default_collation);
        fragment_classifyLV = (ListView) view.findViewById(R.id.fragment_classifyLV);
        fragment_classify_closeIV = (ImageView) view.findViewById(R.id.fragment_classify_closeIV);
        fragment_classify_headLL = (LinearLayout) view.findViewById(R.id.fragment_classify_headLL);

        //如何排序
        sortList.clear();
        // Each SORT_TYPE entry becomes a menu item whose id is its value. With entries [A, B] and
        // no saved sort, sortList holds two items and sortPosition becomes A's value.
        if (jsonModel.getSORT_TYPE() != null && jsonModel.getSORT_TYPE().size() > 0) {
            for (int i = 0; i < jsonModel.getSORT_TYPE().size(); i++) {
                CalssifyLeftMenuModel model = new CalssifyLeftMenuModel();
                model.setId(jsonModel.getSORT_TYPE().get(i).getValue());
                model.setName(jsonModel.getSORT_TYPE().get(i).getName());
                sortList.add(model);
            }
            if (sortPosition == null || "".equals(sortPosition)) {
                sortPosition = jsonModel.getSORT_TYPE().get(0).getValue();
            }

        }
        moneyList.clear();
        // Same as the sort options: amounts are copied by value and name, and the first amount
        // becomes the default when none is saved.
        if (jsonModel.getLOAN_AMOUNT() != null && jsonModel.getLOAN_AMOUNT().size() > 0) {
            for (int i = 0; i < jsonModel.getLOAN_AMOUNT().size(); i++) {
                CalssifyLeftMenuModel model = new CalssifyLeftMenuModel();
                model.setId(jsonModel.getLOAN_AMOUNT().get(i).getValue());
                model.setName(jsonModel.getLOAN_AMOUNT().get(i).getName());
                moneyList.add(model);
            }
            if (moneyPosition == null || "".equals(moneyPosition)) {
                moneyPosition = jsonModel.getLOAN_AMOUNT().get(0).getValue();
            }

        }

        // The adapter wraps loanList itself. Responses change that list in place and then call
        // notifyDataSetChanged, so loanList must not be reassigned.
        adapter = new LoanAdapter(loanList, getActivity());
        ImageView emptyView = (ImageView) view.findViewById(R.id.empty_view);
        // The ListView shows this image whenever the adapter's count is zero.
        fragment_classifyLV.setEmptyView(emptyView);
        fragment_classifyLV.setAdapter(adapter);
        fragment_classifyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                // The click position indexes straight into loanList, because no header views are
                // added to this ListView.
                intent.putExtra("LoanId", loanList.get(position).getComId());
                startActivity(intent);
            }
        });


        tv_default_collation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuPopupWindow != null) {
                    menuPopupWindow.show();
                }


            }
        });
        // The popup is created after the sort and amount lists are filled and their defaults
        // chosen, so it opens with the same selections that the first request uses.
        menuPopupWindow = new RightMenuPopupWindow(getActivity(), sortList, moneyList, typeList, sortPosition, moneyPosition, typePosition);
        menuPopupWindow.setOnConfirmClickListener(new RightMenuPopupWindow.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(String sort, String type, String money) {
                // The callback's arguments are stored and passed by position. The second argument
                // becomes the type and the third the amount.
                sortPosition = sort;
                typePosition = type;
                moneyPosition = money;
                // New filters always start from the first page, so the response replaces the list
                // instead of appending to it.
                pageNum = 0;
                getLoanList(type, money, sort);
            }
        });

        fragment_classify_closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag stops later successful loads from showing the header again.
                tipShown = true;
                fragment_classify_headLL.setVisibility(View.GONE);

            }
        });

        // Runs last because the handlers use ptrFrame and fragment_classifyLV, which are looked up
        // above.
        initPullToRefresh();

    }

    /**
     * Header and footer are registered both as views and as UI handlers, so they follow the pull
     * state as it changes.
     */
    public void initPullToRefresh() {
        // header
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        final PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(getActivity());

        ptrFrame.setHeaderView(header);
        ptrFrame.setFooterView(footer);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.addPtrUIHandler(footer);

        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {

                boolean result = false;

                // Load-more is allowed only when the last adapter item is visible and its bottom
                // fits inside the list. Example: with 20 items, last visible 19 and first visible
                // 14, child 5 is checked, and a bottom of 980 within a height of 1000 returns
                // true. For an empty list both sides equal -1, but getChildAt(-1) is null, so the
                // result is false.
                int last = fragment_classifyLV.getLastVisiblePosition();

                // 等于Adapter的Count-1时，说明已经滑动到最后了
                if (last == fragment_classifyLV.getCount() - 1) {
                    // 得到最后一个显示的View
                    final View lastView = fragment_classifyLV.getChildAt(last - fragment_classifyLV.getFirstVisiblePosition());
                    if (lastView != null) {
                        if (fragment_classifyLV.getHeight() >= lastView.getBottom()) {
                            result = true;
                        } else {
                            result = false;
                        }
                    }
                }

                return result;


            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when item 0 is showing with its top edge at 0. An empty
                // list has no child at 0, so the result there stays false.
                boolean result = false;
                // 获取第一个可见区域的View的Position
                int firstPos = fragment_classifyLV.getFirstVisiblePosition();
                // 位置为0
                if (firstPos == 0) {
                    // 得到第一个View
                    final View firstView = fragment_classifyLV.getChildAt(0);
                    if (firstView != null) {
                        // 如果第一个View到了顶部，则说明已经不能向下滑动
                        if (firstView.getTop() == 0) {
                            result = true;
                        } else {
                            result = false;
                        }
                    }
                }

                return result;

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // When offline, the gesture is ended at once so the footer does not spin, and the
                // page counters are left unchanged.
                if (NetUtil.getNetWorkState(getActivity()) == -1) {
                    ptrFrame.refreshComplete();
                    ShowToast.toastTime(getActivity(), getActivity().getResources().getString(R.string.net_error), 3);
                } else {
                    // Load-more keeps the current source and its counter, so it requests the page
                    // after the last successful one.
                    if ("1".equals(currentRequestMode)) {
                        getLoanList(typePosition, moneyPosition, sortPosition);
                    } else {
                        getMyLoanList();
                    }


                }

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (NetUtil.getNetWorkState(getActivity()) == -1) {
                    ptrFrame.refreshComplete();
                    ShowToast.toastTime(getActivity(), getActivity().getResources().getString(R.string.net_error), 3);
                } else {
                    // Refresh resets the current source's counter to 0, so the response replaces
                    // the list.
                    if ("1".equals(currentRequestMode)) {
                        pageNum = 0;
                        getLoanList(typePosition, moneyPosition, sortPosition);
                    } else {
                        myLoanPageNum = 0;
                        getMyLoanList();
                    }
                }
            }
        });
    }

    /**
     * 所有贷款大类型
     */
    private void getLoanType() {

        try {
            // The type1 parameter is sent empty. On success, typeList is rebuilt from the category
            // list, using names and ids. A null result leaves typeList empty.
            OkGo.<LzyResponse<LoanTypeModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetLoanType))
                    .tag(this)
                    .params("type1", "")
                    .execute(new JsonCallback<LzyResponse<LoanTypeModel>>() {
                        @Override
                        public void onSuccess(LzyResponse<LoanTypeModel> responseData, Call call, Response response) {
                            typeModel = responseData.result;
                            typeList.clear();
                            if (typeModel != null && typeModel.getCommCateList() != null) {
                                for (int i = 0; i < typeModel.getCommCateList().size(); i++) {
                                    CalssifyLeftMenuModel model1 = new CalssifyLeftMenuModel();
                                    model1.setName(typeModel.getCommCateList().get(i).getCateName());
                                    model1.setId(typeModel.getCommCateList().get(i).getCateId());
                                    typeList.add(model1);
                                }
                            }
                        }

                        // Only the base handling runs, so typeList stays empty and is fetched
                        // again on the next pass.
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据条件获取贷款列表
     *
     * @param type  贷款类型
     * @param money 最高额度
     * @param sort  排序类型
     */
    private void getLoanList(final String type, String money, final String sort) {
        try {
            // The mode is set before the request, so pull gestures route here even if this request
            // fails.
            currentRequestMode = "1";
            OkGo.<LzyResponse<LoanTypeModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetLoanList))
                    .tag(this)
                    .params("type1", type)
                    .params("type2", "")
                    .params("applyMoney", money)
                    .params("sort", sort)
                    .params("pageNum", String.valueOf(pageNum))
                    .execute(new DialogCallback<LzyResponse<LoanTypeModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<LoanTypeModel> responseData, Call call, Response response) {
                            if (ptrFrame.isRefreshing()) {
                                ptrFrame.refreshComplete();
                            }
                            // Page 0 replaces the list and scrolls back to the top. Later pages
                            // append only when they are non-empty.
                            if (pageNum == 0) {
                                loanList.clear();
                                loanList.addAll(responseData.result.getCommList());
                                adapter.notifyDataSetChanged();
                                fragment_classifyLV.setSelection(0);
                            } else {
                                if (responseData.result.getCommList().size() > 0) {
                                    loanList.addAll(responseData.result.getCommList());
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            // Fewer than 10 items is taken as the last page and disables
                            // load-more. Example: 7 items sets REFRESH only, while 10 items sets
                            // BOTH and the next pull-up sends pageNum 1.
                            if (responseData.result.getCommList().size() < 10) {
                                ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
                            } else {
                                ptrFrame.setMode(PtrFrameLayout.Mode.BOTH);
                            }
                            // The counter advances only on success, so a failed load-more retries
                            // the same page.
                            pageNum++;
                            if (!tipShown) {
                                fragment_classify_headLL.setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The spinner is ended on failure too, and the exception message is
                            // shown as a toast.
                            super.onError(call, response, e);
                            if (ptrFrame.isRefreshing()) {
                                ptrFrame.refreshComplete();
                            }
                            ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取我的贷款
     */
    private void getMyLoanList() {

        try {
            currentRequestMode = "2";
            OkGo.<LzyResponse<LoanTypeModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetMyLoan))
                    .tag(this)
                    .params("pageNum", myLoanPageNum)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<LoanTypeModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<LoanTypeModel> responseData, Call call, Response response) {
                            if (ptrFrame.isRefreshing()) {
                                ptrFrame.refreshComplete();
                            }
                            if (myLoanPageNum == 0) {
                                loanList.clear();
                                loanList.addAll(responseData.result.getCommList());
                                adapter.notifyDataSetChanged();
                                fragment_classifyLV.setSelection(0);
                            } else {
                                if (responseData.result.getCommList().size() > 0) {
                                    loanList.addAll(responseData.result.getCommList());
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            if (responseData.result.getCommList().size() < 10) {
                                ptrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
                            } else {
                                ptrFrame.setMode(PtrFrameLayout.Mode.BOTH);
                            }
                            // Also resets the filtered list's counter, so that list starts again
                            // from page 0 the next time it is requested.
                            pageNum = 0;
                            myLoanPageNum++;


                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (ptrFrame.isRefreshing()) {
                                ptrFrame.refreshComplete();
                            }
                            ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset into memory, decodes it as UTF-8, and strips carriage returns and
     * every space before Gson parses it. Removing every space also removes spaces inside JSON
     * string values, such as option names.
     */
    private void readAsset() throws IOException {
        Gson gson = new Gson();
        InputStream in = getActivity().getAssets().open("iloan_app_choices.json");
        // available() is taken as the full asset size, and a single read call fills the buffer.
        int size = in.available();
        byte[] readdata = new byte[size];
        in.read(readdata);
        in.close();
        String s = new String(readdata, "utf-8");

        s = s.replaceAll("\r", "");
        s = s.replaceAll(" ", "");
        // A parse failure is only logged, which leaves jsonModel unchanged.
        try {
            jsonModel = gson.fromJson(s.toString(), new TypeToken<JsonModel>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Repeats the onActivityCreated steps on demand. It re-reads the saved selections, updates the
     * popup, and loads either the user's loans or the filtered list when online.
     */
    public void resetDataList() {
        sortPosition = PreferenceCache.getClassify();
        moneyPosition = PreferenceCache.getClassifyFirst();
        typePosition = PreferenceCache.getClassifySecond();

        if (menuPopupWindow != null) {

            menuPopupWindow.notify(sortPosition, moneyPosition, typePosition);
        }

        if (NetUtil.getNetWorkState(getActivity()) != -1) {

            if (typeList.size() == 0) {
                getLoanType();
            }
            if (PreferenceCache.isMyLoan()) {
                PreferenceCache.putIsMyLoan(false);
                myLoanPageNum = 0;
                getMyLoanList();
            } else {
                pageNum = 0;
                getLoanList(typePosition, moneyPosition, sortPosition);
            }
            PreferenceCache.putIsLocation(false);
        }
    }
}
