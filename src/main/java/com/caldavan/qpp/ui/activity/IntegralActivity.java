/*
 * Shows the user's points and the tasks that earn more, and opens web pages for the points history
 * and for exchanging points. On creation it takes the exchange links from the intent, finds its
 * views, and requests the points summary with the stored token; a successful reply goes to
 * setData. setData fills the counters and replaces the shared link fields, which onClick later
 * passes to PublicWebActivity. Returning from the exchange page with RESULT_OK runs the request
 * again, so the counts shown match the server.
 */
package com.caldavan.qpp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.MyPointsModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Response;

public class IntegralActivity extends BaseHeaderBarActivity {
	RelativeLayout registerLayout, invateLayout, commentLayout, applyLayout;
	private TextView myPointsTv,registerPointTv,invatePointTv,
			commentPointTv,applyPointTv,applyPoinLoan,commentPoinLoan;

	/**
	 * Null until setData runs; onClick treats null as "history link not loaded yet".
	 */
	private String pointsRecordLink;   //积分明细
	/**
	 * The intent value from onCreate replaces this empty default, and setData overwrites it after
	 * a successful load.
	 */
	private String nextPageUrl="";
	private String nextPageRightUrl="";

	private Button swapGiftBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earn_points);
		setHeaderTitle("我要赚积分");
		setHeaderRightText("积分明细");
		setHeaderRightColor(R.color.white);
		// Seeding the exchange links from the intent lets the exchange button open a page before
		// the points request returns.
		nextPageRightUrl=getIntent().getStringExtra("rightUrl");
		nextPageUrl=getIntent().getStringExtra("LoadingUrl");

		initView();
	}

	public void initView() {
		myPointsTv = (TextView) findViewById(R.id.mypoints);
		registerLayout = (RelativeLayout) findViewById(R.id.register_layout);
		registerLayout.setOnClickListener(this);
		invateLayout = (RelativeLayout) findViewById(R.id.invate_layout);
		invateLayout.setOnClickListener(this);
		commentLayout = (RelativeLayout) findViewById(R.id.comment_layout);
		commentLayout.setOnClickListener(this);
		applyLayout = (RelativeLayout) findViewById(R.id.apply_layout);
		applyLayout.setOnClickListener(this);
		swapGiftBtn= (Button) findViewById(R.id.swap_gift_btn);
		swapGiftBtn.setOnClickListener(this);

		registerPointTv=(TextView)findViewById(R.id.register_point);
		invatePointTv=(TextView)findViewById(R.id.invate_point_tv);
		commentPointTv=(TextView)findViewById(R.id.comment_point_tv);
		applyPointTv=(TextView)findViewById(R.id.apply_point_tv);
		applyPoinLoan=(TextView)findViewById(R.id.apply_loan);
		commentPoinLoan=(TextView)findViewById(R.id.comment_loan);
		// Runs after every findViewById above, because setData writes into these views when the
		// reply arrives.
		getMyPoints();

	}
	public void getMyPoints() {
		try {
			// The token goes as a query parameter. Tagging the request with this activity lets it
			// be looked up or cancelled by that tag.
			GetRequest request = OkGo.get(UrlTools.getInterfaceUrl
					(UrlTools.GetMyPoints)).tag(this)
					.params("token", PreferenceCache.getToken());
			request.execute(new DialogCallback<LzyResponse<MyPointsModel>>(this) {
				@Override
				public void onSuccess(LzyResponse<MyPointsModel> responseData, Call call, Response response) {
					setData(responseData.result);
				}
				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					ShowToast.toastTime(IntegralActivity.this,
							e.getMessage(), 3);
				}
			});

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public void setData(MyPointsModel myPoints) {

		pointsRecordLink =myPoints.getPointsRecordLink();
		nextPageRightUrl=myPoints.getActivityRulesLink();

		try {
			// The encoded token is appended with "&", so the server link must already carry a
			// query string. For example, link "…?a=1" and token "x y" give "…?a=1&token=x+y". If
			// encoding throws, nextPageUrl keeps its earlier value.
			nextPageUrl =myPoints.getPointsExchangeLink()+"&token="+
					URLEncoder.encode(PreferenceCache.getToken(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// An empty or missing count is shown as "0" instead of blank.
		if(StringUtil.isEmpty(myPoints.getPointsCount())){
			myPointsTv.setText("0");
		}else {
			myPointsTv.setText(myPoints.getPointsCount());
		}

		registerPointTv.setText("+"+myPoints.getRegistPoint());
		invatePointTv.setText("+"+myPoints.getInvitePoint());
		commentPointTv.setText("+"+myPoints.getEvaluatePoint());
		applyPointTv.setText("+"+myPoints.getApplyPoint());

		// Integer.parseInt throws on a null or non-numeric count. When no apply tasks remain
		// (count ≤ 0), the row shows "已完成" in gray and its side label shows the points in orange.
		// Otherwise, a count of 2 reads "还可以完成2次".
		if(Integer.parseInt(myPoints.getApplyTaskCount())<=0){
			applyPoinLoan.setTextColor(getResources().getColor(R.color.colorThemeOrange));
			applyPoinLoan.setText("+"+myPoints.getApplyPoint());
			applyPointTv.setTextColor(getResources().getColor(R.color.colorDarkGray));
			applyPointTv.setText("已完成");

		}else {
			applyPoinLoan.setText("还可以完成"+myPoints.getApplyTaskCount()+"次");
		}
		// Same rule for the comment task, using the evaluate points and the evaluate task count.
		if (Integer.parseInt(myPoints.getEveTaskCount())<=0){
			commentPoinLoan.setTextColor(getResources().getColor(R.color.colorThemeOrange));
			commentPoinLoan.setText("+"+myPoints.getEvaluatePoint());
			commentPointTv.setTextColor(getResources().getColor(R.color.colorDarkGray));
			commentPointTv.setText("已完成");
		}else {

			commentPoinLoan.setText("还可以完成"+myPoints.getEveTaskCount()+"次");
		}
	}
	@Override
	public void onClick(View v) {
		// The base class handles its own header clicks first, then this switch handles the
		// screen's views.
		super.onClick(v);
		switch (v.getId()){
			case R.id.tv_header_right:
				// The link comes with the points; before they have loaded there is no page to open.
				if (pointsRecordLink == null) {
					break;
				}
				String url = null;
				try {
					// If encoding fails, url stays null and the page is opened with a null
					// LoadingUrl.
					url = pointsRecordLink+"&token="+URLEncoder.encode(PreferenceCache.getToken(),"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Intent integralIntent = new Intent(this,PublicWebActivity.class);
				integralIntent.putExtra("title", "积分明细");
				integralIntent.putExtra("LoadingUrl",url);
				startActivity(integralIntent);

				break;
			case R.id.invate_layout:
				Intent invatePo= new Intent(this, InviteActivity.class);
				startActivity(invatePo);
				break;
			case R.id.comment_layout:
				Intent applyReordPo = new Intent(this, ApplyRecordActivity.class);
				startActivity(applyReordPo);
				break;
			case R.id.apply_layout:
				// Finishing after starting MainActivity removes this screen from the back stack.
				startActivity(new Intent(this, MainActivity.class));
				finish();
				break;
			case R.id.swap_gift_btn:
				Intent swapIntent = new Intent(this, PublicWebActivity.class);
				swapIntent.putExtra("Question", 3);
				swapIntent.putExtra("title", "积分换红包");
				swapIntent.putExtra("rightTitle", "活动规则");
				swapIntent.putExtra("rightUrl",nextPageRightUrl);
				swapIntent.putExtra("LoadingUrl",nextPageUrl);
				// Request code 1 is the value onActivityResult checks before refreshing.
				startActivityForResult(swapIntent,1);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 从积分换红包页返回：刷新积分
		if (RESULT_OK == resultCode && requestCode == 1) {
			// Any other request code or result leaves the shown points unchanged.
			getMyPoints();
		}
	}
}
