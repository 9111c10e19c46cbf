/*
 * Collects a star rating, a comment of at most 140 characters and a set of labels, then posts them
 * with the ids taken from the intent. onCreate binds the views, initViews reads the extras and
 * installs the text watcher and emoji filter, and getCommentLabel fetches the two label lists
 * asynchronously. The grid's adapter shares gridData, and the tab clicks in onViewClicked swap its
 * contents between the two lists. Selection flags live on the label objects themselves, so
 * getLabelIds reads them back from goodLabelList and badLabelList when doEvaluate validates and
 * submits.
 */
package com.caldavan.qpp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.CommentLabelModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.CommentLabelAdapter;
import com.caldavan.qpp.ui.view.CustomRatingBar;
import com.caldavan.qpp.ui.view.GridViewInScrollView;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class CommentLoanActivity extends BaseHeaderBarActivity {

    @BindView(R.id.product_icon)
    ImageView productIcon;
    @BindView(R.id.rating_bar)
    CustomRatingBar ratingBar;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.tip_text)
    TextView tipText;
    @BindView(R.id.suport_tv)
    TextView suportTv;
    @BindView(R.id.suport_line)
    View suportLine;
    @BindView(R.id.suport_layout)
    RelativeLayout suportLayout;
    @BindView(R.id.complaints_tv)
    TextView complaintsTv;
    @BindView(R.id.complaints_line)
    View complaintsLine;
    @BindView(R.id.complaints_layout)
    RelativeLayout complaintsLayout;
    @BindView(R.id.grid_view)
    GridViewInScrollView gridView;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    private CommentLabelAdapter commentLabelAdapter;
    /**
     * Backing list shared with the adapter; tab switches clear and refill it in place and then
     * notify, so the adapter keeps the same list object and sees the new contents.
     */
    private List<CommentLabelModel> gridData = new ArrayList<>();

    /**
     * Both label lists stay empty until a successful response carries a non-empty list for them.
     */
    private List<CommentLabelModel> goodLabelList = new ArrayList<>();
    private List<CommentLabelModel> badLabelList = new ArrayList<>();

    /**
     * Read from the "applyId" extra and sent as borrowId; doEvaluate refuses to submit while this
     * or comId is null or empty.
     */
    private String borrowId;

    private String comId;
    /**
     * Limit the text watcher cuts the comment back to; the counter in afterTextChanged writes its
     * own literal 140.
     */
    private int maxCommentLength = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_loan);
        ButterKnife.bind(this);

        // initViews runs first because the label response later fills gridData and sets an adapter
        // on gridView, both of which are prepared there.
        initViews();
        getCommentLabel();
    }

    public void initViews() {
        ratingBar.setIntegerMark(true);
        ratingBar.setStarMark(5.0f);

        borrowId = getIntent().getStringExtra("applyId");
        comId = getIntent().getStringExtra("comId");

        String picUrl = getIntent().getStringExtra("picUrl");
        ImageLoader.getInstance().displayImage(picUrl, productIcon);

        setHeaderTitle("评价");
        // The grid has its adapter from the start, so the tabs work before or without the labels.
        commentLabelAdapter = new CommentLabelAdapter(this, gridData);
        gridView.setAdapter(commentLabelAdapter);
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = commentEt.getText();
                int len = editable.length();

                // Worked case: pasting 150 characters with the cursor at the end gives len 150;
                // the text is cut to its first 140, the saved cursor end 150 is clamped to 140 and
                // restored. The setText call fires this watcher again, but then len is 140 and
                // nothing more happens.
                if (len > maxCommentLength) {
                    ShowToast.showToast("超出字数限制", CommentLoanActivity.this);
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxCommentLength);
                    // setText replaces the text and resets the cursor, which is why the old
                    // selection end is saved before this call and restored after it.
                    commentEt.setText(newStr);
                    editable = commentEt.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows used/limit, e.g. 37 characters gives "37/140"; text over 140 is skipped
                // here, and the counter is set when the truncating setText fires this watcher
                // again.
                if (s != null) {
                    if (s.length() <= 140) {
                        tipText.setText(s.length() + "/" + 140);
                    }
                }
            }
        });
        // setFilters replaces the whole filter array, so this is the only filter on the field;
        // emojiFilter is an instance field initialised at construction, so it is already set when
        // onCreate reaches this line.
        commentEt.setFilters(new InputFilter[]{emojiFilter});
    }

    /**
     * 评论输入处理  限制emoji
     */
    InputFilter emojiFilter = new InputFilter() {
        // Any character the pattern matches marks an insertion to reject; the case flags do not
        // change what these character ranges match.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // One match anywhere in the inserted text rejects the whole insertion: by the
            // InputFilter contract an empty result drops source and null keeps it unchanged.
            // Pasting text with a single matching character therefore inserts nothing.
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * 获取评价标签
     */
    public void getCommentLabel() {
        // The request is asynchronous; the callback runs after onCreate has returned, so the grid
        // first shows the empty gridData.
        try {
            OkGo.<LzyResponse<CommentLabelModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetEvaluateLable)).tag(this)
                    .execute(new DialogCallback<LzyResponse<CommentLabelModel>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<CommentLabelModel> responseData, Call call, Response response) {
                            // A null or empty bad list keeps the earlier empty list, so the
                            // complaints tab then shows an empty grid.
                            if (responseData.result.getBadLabelList() != null && responseData.result.getBadLabelList().size() > 0) {
                                badLabelList = responseData.result.getBadLabelList();
                            }

                            // A non-empty good list gets a fresh adapter. The good tab is shown first.
                            if (responseData.result.getGoodLabelList() != null && responseData.result.getGoodLabelList().size() > 0) {
                                goodLabelList = responseData.result.getGoodLabelList();
                                gridData.clear();
                                gridData.addAll(goodLabelList);
                                commentLabelAdapter = new CommentLabelAdapter(CommentLoanActivity.this, gridData);
                                gridView.setAdapter(commentLabelAdapter);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 贷款评价
     */
    public void doEvaluate() {
        try {
            // Checks run in this order and stop at the first failure with a toast: missing ids,
            // empty comment, zero stars, no label selected.
            if (TextUtils.isEmpty(borrowId) || TextUtils.isEmpty(comId)) {
                ShowToast.showToast("数据有误,请重试", this);
                return;
            }
            if (TextUtils.isEmpty(commentEt.getText().toString())) {
                ShowToast.showToast("请填写评论", this);
                return;
            }
            // The star mark is truncated to int, so a mark below 1.0 counts as zero and blocks
            // submission, and 3.0 is sent as "3".
            if ((int) ratingBar.getStarMark() == 0) {
                ShowToast.showToast("请评价星级", this);
                return;
            }
            // getLabelIds is computed here and again for the request; both calls give the same
            // string since no selection changes in between.
            if (TextUtils.isEmpty(getLabelIds())) {
                ShowToast.showToast("请选择评价标签", this);
                return;
            }
            // The token is read from PreferenceCache at submit time; labelIds carries the
            // comma-separated string from getLabelIds, such as "4,9".
            OkGo.<LzyResponse<String>>post(UrlTools.getInterfaceUrl(UrlTools.DoEvaluate)).tag(this).params("token", PreferenceCache.getToken())
                    .params("borrowId", borrowId).params("comId", comId)
                    .params("star", String.valueOf((int) ratingBar.getStarMark()))
                    .params("content", commentEt.getText().toString())
                    .params("labelIds", getLabelIds())
                    .execute(new DialogCallback<LzyResponse<String>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                            ShowToast.showToast("评价已提交", CommentLoanActivity.this);
                            // Result and finish are delayed by 1000 ms so the activity stays open
                            // while the toast shows; RESULT_OK tells the caller the rating was
                            // submitted.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }, 1000);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理选择的标签id
     */
    public String getLabelIds() {
        // Appends the ids of selected labels from both lists, good first: selected ids 3 and 7
        // give "3,7," and the trailing comma is then cut to "3,7".
        String labelString = "";
        for (CommentLabelModel labelModel : goodLabelList) {
            if (labelModel.isSelect()) {
                labelString = labelString + labelModel.getLabelId() + ",";
            }
        }
        for (CommentLabelModel labelModel : badLabelList) {
            if (labelModel.isSelect()) {
                labelString = labelString + labelModel.getLabelId() + ",";
            }
        }

        // With nothing selected the string is empty, substring(0, -1) throws and the catch leaves
        // the empty string, which doEvaluate treats as no label chosen.
        try {
            labelString = labelString.substring(0, labelString.length() - 1);
        } catch (Exception e) {
        }
        return labelString;
    }

    /******************** 设置Adapter数据 **********************/

    /**
     * 清空选择状态
     */
    public void clearSelectState(List<CommentLabelModel> labelCacheList) {
        // Clears flags on the label objects themselves, the same objects gridData holds, then
        // resets the adapter's own count of selected items.
        for (CommentLabelModel labelModel : labelCacheList) {
            if (labelModel.isSelect()) {
                labelModel.setSelect(false);
            }
        }
        commentLabelAdapter.resetSelectCount();
    }

    @OnClick({R.id.suport_layout, R.id.complaints_layout, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.suport_layout:
                //重置tab
                clearSelectState(badLabelList);
                suportTv.setTextColor(getResources().getColor(R.color.colorThemeOrange));
                suportLine.setVisibility(View.VISIBLE);
                complaintsLine.setVisibility(View.GONE);
                complaintsTv.setTextColor(getResources().getColor(R.color.colorDarkBlack));
                // Contents are swapped in place and notifyDataSetChanged redraws the grid; the
                // adapter object stays the same.
                gridData.clear();
                gridData.addAll(goodLabelList);
                commentLabelAdapter.notifyDataSetChanged();
                break;
            case R.id.complaints_layout:
                clearSelectState(goodLabelList);
                suportTv.setTextColor(getResources().getColor(R.color.colorDarkBlack));
                suportLine.setVisibility(View.GONE);
                complaintsLine.setVisibility(View.VISIBLE);
                complaintsTv.setTextColor(getResources().getColor(R.color.colorThemeOrange));
                gridData.clear();
                gridData.addAll(badLabelList);
                commentLabelAdapter.notifyDataSetChanged();
                break;
            case R.id.submit_btn:
                // Submission goes through doEvaluate's checks; nothing is posted unless all of
                // them pass.
                doEvaluate();
                break;
            default:
                break;
        }
    }
}
