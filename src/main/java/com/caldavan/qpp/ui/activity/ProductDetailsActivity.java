/*
 * Shows one loan product's details, lets the user pick an amount, a term and an optional
 * rate-reduction coupon, and submits an application. onCreate reads the product id from the
 * intent, binds the views and fetches the product. The fetched LoanModel is stored in loanModel
 * and drives SetData, the focus clamps, the coupon dialog, the text watcher and the submit
 * request. The amount and term fields, the coupon fields couponsSelected, couponsId and
 * couponsRate, and the displayed instalment are shared state; the watcher and the dialog callbacks
 * update them, and each recomputes the instalment with equalPI_everyMonthPrincipalAddInterset.
 * Login and information-completion screens are started for a result, and the details reload when
 * they return RESULT_OK.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseActivity;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.CouponsModel;
import com.caldavan.qpp.model.LoanModel;
import com.caldavan.qpp.model.LoanSuccessModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.MaterialItemModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.AppraiseAdapter;
import com.caldavan.qpp.ui.adapter.CouponsAdapter;
import com.caldavan.qpp.ui.adapter.MaterialAdapter;
import com.caldavan.qpp.ui.view.ListViewInScrollView;
import com.caldavan.qpp.ui.view.RadioGroupEx;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 产品详情
 */
public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener {

	private ScrollView product_detailsSV;
	private ListView product_detailsLV;
	private ImageView product_detailsIV;
	private TextView product_detailsTV;
	private RadioGroupEx product_detailsRG;
	private ImageView product_details_iconIV;
	private TextView product_details_nameTV;
	private TextView product_details_rateTV;
	private TextView product_details_numberTV;
	private TextView product_details_peopleTV;
	private TextView product_details_limitTV;
	private TextView product_details_moneyTV;
	private TextView product_details_typeTV;
	private TextView product_details_type1TV;
	private EditText product_details_money_scopeET;
	private EditText product_details_day_scopeET;
	private TextView product_details_type2TV;
	private TextView product_details_rate_unitTV;
	/**
	 * Assigned by getImage, which runs in the success callback before SetData, so SetData can use
	 * this and options.
	 */
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	/**
	 * Set only by a successful details request and null until then. The focus listeners and
	 * checkApplication skip their checks while it is null, whereas the click handlers, the text
	 * watcher and getSubmitApplication read it directly.
	 */
	private LoanModel loanModel;
	private Button product_details_button;
	private RelativeLayout product_details_couponRL;
	private TextView product_details_couponsTV;
	private ListView product_details_conditionLV;
	private TextView product_details_coupons_numberTV;

	private ListViewInScrollView product_details_appraiseLV;
	private TextView product_details_appraiseTV;
	private RelativeLayout product_details_more;

	private RelativeLayout product_details_backRL;

	private LinearLayout product_details_AdLL;
	private TextView product_details_AdTV;
	private Button product_details_personal_button;
	private LinearLayout product_details_appraiseLL;
	private LinearLayout product_details_calculateLL;
	private TextView product_details_time_limitTV;
	/**
	 * Product id from the launching intent's LoanId extra. It is sent as comId in both the details
	 * and submit requests and passed as loanId to the information screen.
	 */
	private String loanId;
	private TextView product_details_time_limit_unitTV;

	/**
	 * 999 marks that no coupon is selected. Every place that clears the selection resets it to 999,
	 * couponsId to "" and couponsRate to 0.
	 */
	private int couponsSelected = 999;
	/**
	 * Id of the chosen coupon, sent as couponId on submit. It is null until a coupon is picked and
	 * becomes the empty string after a selection is cleared.
	 */
	private String couponsId;
	/**
	 * Percentage points subtracted from the product's interest rate before the instalment is
	 * computed; 0 means no discount.
	 */
	private double couponsRate = 0.00;
	/**
	 * Number of coupons whose minimum amount the entered amount reaches; it is reset to 0 and
	 * recounted on every text change.
	 */
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_product_details);
		// A missing LoanId extra leaves loanId null, and it is sent as comId that way.
		loanId = getIntent().getStringExtra("LoanId");
		initView();
		getLoanDetails();
	}

	/**
	 * Binds every view and routes clicks to onClick. It also attaches one text watcher to each
	 * input and adds focus-loss listeners that clamp the inputs to the product's limits.
	 */
	public void initView() {
		product_detailsSV = (ScrollView) findViewById(R.id.product_detailsSV);
		product_detailsLV = (ListView) findViewById(R.id.product_detailsLV);
		product_detailsIV = (ImageView) findViewById(R.id.product_detailsIV);
		product_detailsTV = (TextView) findViewById(R.id.product_detailsTV);
		product_detailsRG = (RadioGroupEx) findViewById(R.id.product_detailsRG);
		product_details_AdTV = (TextView) findViewById(R.id.product_details_AdTV);
		product_details_button = (Button) findViewById(R.id.product_details_button);
		product_details_AdLL = (LinearLayout) findViewById(R.id.product_details_AdLL);
		product_details_typeTV = (TextView) findViewById(R.id.product_details_typeTV);
		product_details_moneyTV = (TextView) findViewById(R.id.product_details_moneyTV);
		product_details_iconIV = (ImageView) findViewById(R.id.product_details_iconIV);
		product_details_nameTV = (TextView) findViewById(R.id.product_details_nameTV);
		product_details_rateTV = (TextView) findViewById(R.id.product_details_rateTV);
		product_details_limitTV = (TextView) findViewById(R.id.product_details_limitTV);
		product_details_type1TV = (TextView) findViewById(R.id.product_details_type1TV);
		product_details_type2TV = (TextView) findViewById(R.id.product_details_type2TV);
		product_details_more = (RelativeLayout) findViewById(R.id.product_details_more);
		product_details_couponsTV = (TextView) findViewById(R.id.product_details_couponsTV);
		product_details_appraiseLV = (ListViewInScrollView) findViewById(R.id.product_details_appraiseLV);
		product_details_appraiseTV = (TextView) findViewById(R.id.product_details_appraiseTV);
		product_details_conditionLV = (ListView) findViewById(R.id.product_details_conditionLV);
		product_details_time_limitTV = (TextView) findViewById(R.id.product_details_time_limitTV);
		product_details_appraiseLL = (LinearLayout) findViewById(R.id.product_details_appraiseLL);
		product_details_calculateLL = (LinearLayout) findViewById(R.id.product_details_calculateLL);
		product_details_numberTV = (TextView) findViewById(R.id.product_details_numberTV);
		product_details_peopleTV = (TextView) findViewById(R.id.product_details_peopleTV);
		product_details_backRL = (RelativeLayout) findViewById(R.id.product_details_backRL);
		product_details_rate_unitTV = (TextView) findViewById(R.id.product_details_rate_unitTV);
		product_details_day_scopeET = (EditText) findViewById(R.id.product_details_day_scopeET);
		product_details_money_scopeET = (EditText) findViewById(R.id.product_details_money_scopeET);
		product_details_couponRL = (RelativeLayout) findViewById(R.id.product_details_couponRL);
		product_details_personal_button = (Button) findViewById(R.id.product_details_personal_button);
		product_details_coupons_numberTV = (TextView) findViewById(R.id.product_details_coupons_numberTV);
		product_details_time_limit_unitTV = (TextView) findViewById(R.id.product_details_time_limit_unitTV);
		product_details_more.setOnClickListener(this);
		product_details_button.setOnClickListener(this);
		product_details_backRL.setOnClickListener(this);
		product_details_couponsTV.setOnClickListener(this);
		product_details_personal_button.setOnClickListener(this);
		// Separate watcher instances share the same logic, so editing either field recomputes the
		// instalment and the coupon count from both fields.
		product_details_money_scopeET.addTextChangedListener(new EditChangedListener());
		product_details_day_scopeET.addTextChangedListener(new EditChangedListener());
		product_details_money_scopeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (loanModel != null) {
						// Server amounts may be formatted, e.g. "1,000.00"; removing the commas
						// and a ".00" suffix leaves "1000" for Integer.parseInt. Any other decimal
						// part would make parseInt throw NumberFormatException.
						int minAmount = Integer.parseInt(
								loanModel.getComMinAmount().replaceAll(",", "").replace(".00", ""));
						int maxAmount = Integer.parseInt(
								loanModel.getComMaxAmount().replaceAll(",", "").replace(".00", ""));
						// If the field is left empty it is filled with the maximum. Otherwise a
						// value outside [min, max] is pulled to the nearer bound: with limits
						// 500..5000, an entry of 8000 becomes 5000 and 100 becomes 500. Setting
						// the text fires the watcher again, so the instalment follows.
						if (StringUtil.isEmpty(product_details_money_scopeET.getText().toString().trim())) {
							product_details_money_scopeET.setText("" + maxAmount);
						} else {
							int inputAmount = Integer.parseInt(product_details_money_scopeET.getText().toString().trim());
							if (inputAmount > maxAmount) {
								product_details_money_scopeET.setText("" + maxAmount);
							} else if (inputAmount < minAmount) {
								product_details_money_scopeET.setText("" + minAmount);
							}
						}
					}
				}
			}
		});
		product_details_day_scopeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (loanModel != null) {
						// Durations are parsed as plain integers, without the comma stripping used
						// for amounts.
						int minTime = Integer.parseInt(loanModel.getDurationMin());
						int maxTime = Integer.parseInt(loanModel.getDurationMax());
						// An empty term falls back to the minimum, unlike the amount field, which
						// falls back to the maximum; an out-of-range term snaps to the nearer
						// bound.
						if (StringUtil.isEmpty(product_details_day_scopeET.getText().toString().trim())) {
							product_details_day_scopeET.setText("" + minTime);
						} else {
							int inputTime = Integer.parseInt(product_details_day_scopeET.getText().toString().trim());
							if (inputTime > maxTime) {
								product_details_day_scopeET.setText("" + maxTime);
							} else if (inputTime < minTime) {
								product_details_day_scopeET.setText("" + minTime);
							}
						}
					}
				}
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					v.clearFocus();
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Compares the event's x and y with the rectangle from getLocationInWindow and the view's
	 * size. It returns true only for an EditText when the touch is outside it, and the edges are
	 * exclusive, so a touch exactly on the border counts as outside. Null or a non-EditText view
	 * returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(),
					right = left + v.getWidth();
			// 保留点击EditText的事件
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.product_details_backRL:
				finish();
				break;
			case R.id.product_details_personal_button:
				// An empty token means the user is not logged in, so the login screen opens
				// instead.
				if (StringUtil.isEmpty(PreferenceCache.getToken())) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					// The details reload after a login that returns RESULT_OK.
					startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_LOGIN);
				} else {
					Intent intent = new Intent(getActivity(), PerfectPersonalInformationActivity.class);
					intent.putExtra("loanId", loanId);
					intent.putExtra("comName", loanModel.getComName());
					intent.putExtra("interestRates", loanModel.getInterestRates());
					intent.putExtra("interestType", loanModel.getInterestType());
					intent.putExtra("duration", loanModel.getDurationMin());
					// The next screen receives the product's minimum duration and maximum amount,
					// not the values typed here. The details reload when it returns RESULT_OK.
					intent.putExtra("applyAmount", loanModel.getComMaxAmount().replaceAll(",", "").replace(".00", ""));
					intent.putExtra("oidTenantId", loanModel.getOidTenantId());
					startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT);
				}
				break;
			case R.id.product_details_button:
				if (StringUtil.isEmpty(PreferenceCache.getToken())) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_LOGIN);
				} else {
					// checkApplication shows a toast and moves focus on the first rule that fails,
					// so the request is sent only when both the amount and the term lie within the
					// product limits.
					if (checkApplication()) {
						getSubmitApplication();
					}
				}

				break;
			case R.id.product_details_couponsTV:
				final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.dialog_coupons, null);
				ListView dialogLV = (ListView) view.findViewById(R.id.dialog_couponsLV);
				// With more than three coupons the list gets a fixed height from the y200
				// dimension and scrolls inside the dialog; otherwise it wraps its content.
				if (loanModel.getCouponList().size() > 3) {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialogLV.getLayoutParams();
					layoutParams.height = getResources().getDimensionPixelSize(R.dimen.y200);
					dialogLV.setLayoutParams(layoutParams);
				} else {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					dialogLV.setLayoutParams(layoutParams);
				}
				dialog.setContentView(view);
				// The cleaned amount goes to the adapter together with the current couponsSelected
				// index.
				String amount = product_details_money_scopeET.getText().toString().trim().replaceAll(",", "").replace(".00", "");
				CouponsAdapter couponsAdapter = new CouponsAdapter(loanModel.getCouponList(), Integer.parseInt(amount), couponsSelected, getActivity(), new SelectedCoupons() {
					@Override
					public void selected(int position) {
						// The index is stored even when the tapped coupon is not selected. The id,
						// rate, label and instalment change only when that coupon's isSelected
						// flag is set.
						couponsSelected = position;
						if (loanModel.getCouponList().get(position).isSelected) {
							couponsId = loanModel.getCouponList().get(position).getCouponId();
							couponsRate = Double.parseDouble(loanModel.getCouponList().get(position).getRate());
							product_details_couponsTV.setText("已选-" + loanModel.getCouponList().get(position).getRate() + "%减息券");
							int day = 0, money = 0;
							if (!TextUtils.isEmpty(product_details_money_scopeET.getText().toString().trim())) {
								money = Integer.parseInt(product_details_money_scopeET.getText().toString().trim());
							}
							if (!TextUtils.isEmpty(product_details_day_scopeET.getText().toString().trim())) {
								day = Integer.parseInt(product_details_day_scopeET.getText().toString().trim());
							}
							// The coupon rate is subtracted in percentage points; for example, a
							// product rate of 2.0 with a 0.5 coupon gives 1.5 for the instalment
							// calculation.
							double rate = Double.parseDouble(loanModel.getInterestRates()) - couponsRate;
							BigDecimal monthPriAddInterset = equalPI_everyMonthPrincipalAddInterset(day, BigDecimal.valueOf(rate), BigDecimal.valueOf(money));
							product_details_moneyTV.setText(monthPriAddInterset.toString());
						}
						dialog.dismiss();
					}
				});
				dialogLV.setAdapter(couponsAdapter);
				dialog.findViewById(R.id.coupons_closeIV).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// Returning false leaves key handling, including back, to the dialog's default
				// behaviour.
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						return false;
					}
				});
				// Clears every coupon's selected flag, restores the no-coupon state, recomputes
				// the instalment at the full product rate and closes the dialog.
				dialog.findViewById(R.id.coupons_button).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						for (int i = 0; i < loanModel.getCouponList().size(); i++) {
							loanModel.getCouponList().get(i).isSelected = false;
							couponsSelected = 999;
							couponsId = "";
							product_details_couponsTV.setText("未选择");
						}
						couponsRate = 0;
						int day = 0, money = 0;
						if (!TextUtils.isEmpty(product_details_money_scopeET.getText().toString().trim())) {
							money = Integer.parseInt(product_details_money_scopeET.getText().toString().trim());
						}
						if (!TextUtils.isEmpty(product_details_day_scopeET.getText().toString().trim())) {
							day = Integer.parseInt(product_details_day_scopeET.getText().toString().trim());
						}
						BigDecimal monthPriAddInterset = equalPI_everyMonthPrincipalAddInterset(day, BigDecimal.valueOf(Double.parseDouble(loanModel.getInterestRates())), BigDecimal.valueOf(money));
						product_details_moneyTV.setText(monthPriAddInterset.toString());
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			case R.id.product_details_more:
				// Opens the product's evaluation link in a web screen; SetData makes this row
				// visible only when there are more than two evaluations.
				Intent intent = new Intent(this, PublicWebActivity.class);
				intent.putExtra("LoadingUrl", loanModel.getCommEvaluateLink());
				intent.putExtra("title", "用户评价");
				startActivity(intent);
				break;
		}
	}

	/**
	 * Fetches the product by comId and the stored token, tagged with this activity so the request
	 * can be cancelled by tag. On success the response replaces loanModel, getImage prepares the
	 * loader and SetData fills the screen; on error the exception message is toasted. Exceptions
	 * thrown while building the request are caught and printed. onActivityResult calls this again
	 * to reload.
	 */
	private void getLoanDetails() {
		try {
			GetRequest getRequest = OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetLoanDetails))
					.tag(this)// 请求的 tag, 主要用于取消对应的请求
					.params("comId", loanId)
					.params("token", PreferenceCache.getToken());
			getRequest.execute(new DialogCallback<LzyResponse<LoanModel>>(getActivity()) {
				@Override
				public void onSuccess(LzyResponse<LoanModel> responseData, Call call, Response response) {
					loanModel = responseData.result;
					getImage();
					SetData(loanModel);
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

	/**
	 * Populates every section from the model. The amount field is set to the maximum and the term
	 * to the minimum, and each setText fires the text watcher, which recomputes the instalment and
	 * the usable-coupon count. This depends on loanModel already being assigned, which onSuccess
	 * does before calling here.
	 */
	public void SetData(LoanModel loanModel) {
		product_details_nameTV.setText(loanModel.getComName());
		// A success count of exactly "0" shows the no-applicants text; any other string is shown
		// followed by the applicants suffix.
		if ("0".equals(loanModel.getSuccessCount())) {
			product_details_peopleTV.setText("暂无人申请");
		} else {
			product_details_peopleTV.setText(loanModel.getSuccessCount() + "人成功申请");
		}
		product_details_rateTV.setText(loanModel.getInterestRates());
		product_details_numberTV.setText(loanModel.getLoanTime());
		//可用优惠券
		if (loanModel.getCouponList().size() < 1) {
			product_details_coupons_numberTV.setText("暂无可用减息券");
			product_details_couponsTV.setVisibility(View.GONE);
		} else {
			product_details_coupons_numberTV.setText(loanModel.getCouponList().size() + "个可用");
		}
		String minAmount = loanModel.getComMinAmount();
		String maxAmount = loanModel.getComMaxAmount();
		String limit = "额度范围 (" + minAmount + "~" + maxAmount + "元)";
		SpannableStringBuilder builder = new SpannableStringBuilder(limit);
		ForegroundColorSpan black = new ForegroundColorSpan(getResources().getColor(R.color.colorLightBlack));
		// The span starts at index 4, after the four-character label, so only the bracketed range
		// is drawn in the light black colour.
		builder.setSpan(black, 4, limit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		product_details_limitTV.setText(builder);
		// The text is stripped to digits first because the watcher this fires parses it with
		// Integer.parseInt.
		product_details_money_scopeET.setText(maxAmount.replaceAll(",", "").replace(".00", ""));
		// Interest type "0" means daily interest with a term in days. Any other value is treated
		// as monthly, uses a term in months and reveals the calculation section.
		if ("0".equals(loanModel.getInterestType())) {
			product_details_rate_unitTV.setText("参考日利率");
			product_detailsTV.setText("按日计息，随借随还");
			product_details_time_limit_unitTV.setText("日");
			String timeLimit = "期限范围 (" + loanModel.getDurationMin() + "~" + loanModel.getDurationMax() + "日)";
			SpannableStringBuilder TimeBuilder = new SpannableStringBuilder(timeLimit);
			ForegroundColorSpan blackTime = new ForegroundColorSpan(getResources().getColor(R.color.colorLightBlack));
			TimeBuilder.setSpan(blackTime, 4, timeLimit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			product_details_time_limitTV.setText(TimeBuilder);
			// The term is set after the amount, so the watcher's second run sees both values.
			product_details_day_scopeET.setText(loanModel.getDurationMin());
		} else {
			product_details_rate_unitTV.setText("参考月利率");
			product_detailsTV.setText("按月还款");
			product_details_time_limit_unitTV.setText("月");
			String timeLimit = "期限范围 (" + loanModel.getDurationMin() + "~" + loanModel.getDurationMax() + "月)";
			SpannableStringBuilder TimeBuilder = new SpannableStringBuilder(timeLimit);
			ForegroundColorSpan blackTime = new ForegroundColorSpan(getResources().getColor(R.color.colorLightBlack));
			TimeBuilder.setSpan(blackTime, 4, timeLimit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			product_details_time_limitTV.setText(TimeBuilder);
			product_details_day_scopeET.setText(loanModel.getDurationMin());
			product_details_calculateLL.setVisibility(View.VISIBLE);
		}
		// mImageLoader and options must already have been set by getImage.
		mImageLoader.displayImage(loanModel.getCommPicUrl(), product_details_iconIV, options);
		//获取tag1
		if (!("").equals(loanModel.getTag1()) && loanModel.getTag1() != null) {
			product_details_typeTV.setVisibility(View.VISIBLE);
			product_details_typeTV.setText(loanModel.getTag1());
		} else {
			product_details_typeTV.setVisibility(View.GONE);
		}
		if (!("").equals(loanModel.getTag2()) && loanModel.getTag2() != null) {
			product_details_type1TV.setVisibility(View.VISIBLE);
			product_details_type1TV.setText(loanModel.getTag2());
		} else {
			product_details_type1TV.setVisibility(View.GONE);
		}
		if (!("").equals(loanModel.getTag3()) && loanModel.getTag3() != null) {
			product_details_type2TV.setVisibility(View.VISIBLE);
			product_details_type2TV.setText(loanModel.getTag3());
		} else {
			product_details_type2TV.setVisibility(View.GONE);
		}
		if (!("").equals(loanModel.getProdAd()) && loanModel.getProdAd() != null) {
			product_details_AdLL.setVisibility(View.VISIBLE);
			product_details_AdTV.setText(loanModel.getProdAd());
		} else {
			product_details_AdLL.setVisibility(View.GONE);
		}
		// A flag of 1 shows the complete-information button in place of the apply button; after
		// this block exactly one of the two is visible.
		if (loanModel.getPerfectFlg() == 1) {//判断是否需要完善个人信息
			product_details_personal_button.setVisibility(View.VISIBLE);
			product_details_button.setVisibility(View.GONE);
		} else {
			product_details_personal_button.setVisibility(View.GONE);
			product_details_button.setVisibility(View.VISIBLE);
		}
		// getImage runs again here and rebuilds the options before the chart is loaded.
		if (!("").equals(loanModel.getChart()) && loanModel.getChart() != null) {
			getImage();
			mImageLoader.displayImage(loanModel.getChart(), product_detailsIV, options);
		}
		//申请条件
		MaterialAdapter materialAdapter = new MaterialAdapter(loanModel.getApplyConditionList(), getActivity());
		product_details_conditionLV.setAdapter(materialAdapter);
		// These lists sit inside a ScrollView, so each is sized to the sum of its rows instead of
		// scrolling on its own.
		setListViewHeight(product_details_conditionLV);
		//材料
		MaterialAdapter adapter = new MaterialAdapter(loanModel.getReferenceMaterialList(), getActivity());
		product_detailsLV.setAdapter(adapter);
		setListViewHeight(product_detailsLV);
		//评论数量
		if (loanModel.getLoanEvaluateCount() > 2) {
			product_details_more.setVisibility(View.VISIBLE);
		} else if (loanModel.getLoanEvaluateCount() == 0) {
			product_details_appraiseLL.setVisibility(View.GONE);
			product_details_appraiseLV.setVisibility(View.GONE);
		}
		product_details_appraiseTV.setText("共" + loanModel.getLoanEvaluateCount() + "条");
		//评价标签集合
		product_detailsRG.removeAllViews();
		for (int i = 0; i < loanModel.getEvaluateLabelList().size(); i++) {
			RadioButton tempButton = new RadioButton(getActivity());
			// 设置按钮的样式
			Bitmap emptyBitmap = null;
			// A drawable over a null bitmap removes the radio circle, leaving only the background
			// shape and the text.
			tempButton.setButtonDrawable(new BitmapDrawable(emptyBitmap));
			tempButton.setBackgroundResource(R.drawable.shape_hollow_button_dark);
			tempButton.setTextColor(getResources().getColorStateList(R.color.colorLightBlack));
			// Each label shows its name and its count in brackets; a label with count 12 reads
			// name(12).
			tempButton.setText(loanModel.getEvaluateLabelList().get(i).getLabelName() + "(" + loanModel.getEvaluateLabelList().get(i).getLabelCount() + ")");
			tempButton.setPadding(15, 10, 15, 10);
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 10, 20, 10);
			tempButton.setGravity(Gravity.CENTER);
			tempButton.setTextColor(getResources().getColor(R.color.colorLightBlack));
			product_detailsRG.addView(tempButton, lp);
		}
		//评论列表
		AppraiseAdapter appraiseAdapter = new AppraiseAdapter(loanModel.getLoanEvaluateList(), getActivity());
		product_details_appraiseLV.setAdapter(appraiseAdapter);
		setListViewHeight(product_details_appraiseLV);
		// Both calls return the scroll view to the top after the content height has changed.
		product_detailsSV.fullScroll(ScrollView.FOCUS_UP);
		product_detailsSV.smoothScrollTo(0, 0);
	}

	/**
	 * 等额本息（每月=本金+利息）
	 *
	 * @param periods    12(期数)    36
	 * @param yearRate   10.88(月利率)
	 * @param money      20000(本金)
	 */
	public static BigDecimal equalPI_everyMonthPrincipalAddInterset(Integer periods, BigDecimal yearRate, BigDecimal money) {
		BigDecimal monthRate = yearRate.divide(new BigDecimal(100));
		BigDecimal newrate = (monthRate.add(new BigDecimal("1"))).pow(periods);
		BigDecimal ch = newrate.subtract(new BigDecimal("1"));// 除数
		if (ch.compareTo(new BigDecimal("0")) == 0) {
			return new BigDecimal("0");
		}
		// Scale 0 with ROUND_HALF_EVEN gives a whole number, with halves rounded to the even
		// neighbour.
		return money.multiply(monthRate).multiply(newrate).divide(ch, 0, BigDecimal.ROUND_HALF_EVEN);
	}

	/**
	 * Gets the shared ImageLoader instance and builds display options. The same placeholder shows
	 * while loading, for an empty URI and on failure. Images are cached in memory and on disk and
	 * decoded as RGB_565 without scaling.
	 */
	public void getImage() {
		mImageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.mipmap.empty_photo)
				.showImageForEmptyUri(R.mipmap.empty_photo)
				.showImageOnFail(R.mipmap.empty_photo)
				.cacheInMemory(true)// 是否在内存中缓存加载的图像
				.cacheOnDisc(true)// 是否磁盘上缓存所载的图像的
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.NONE).build();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT && resultCode == RESULT_OK) {//完善信息
			getLoanDetails();
		} else if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_LOGIN && resultCode == RESULT_OK) {//登录
			getLoanDetails();
		} else if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_LOGIN && resultCode == RESULT_OK) {
			getLoanDetails();
		}
	}

	/**
	 * Posts the application with the typed term and amount, the product fields and the chosen
	 * coupon id. On success, a non-empty tenant URL opens in a web screen titled with the tenant
	 * name. Otherwise the success screen starts with request code 3, and the
	 * startActivityForResult override then finishes this activity.
	 */
	private void getSubmitApplication() {
		try {
			PostRequest postRequest = OkGo.post(UrlTools.getInterfaceUrl(UrlTools.SubmitApplication))
					.tag(this)// 请求的 tag, 主要用于取消对应的请求
					.params("token", PreferenceCache.getToken())
					.params("comId", loanId)
					.params("comName", loanModel.getComName())
					.params("interestRates", loanModel.getInterestRates())
					.params("interestType", loanModel.getInterestType())
					.params("duration", product_details_day_scopeET.getText().toString().trim())
					.params("applyAmount", product_details_money_scopeET.getText().toString().trim())
					.params("oidTenantId", loanModel.getOidTenantId())
					.params("couponId",couponsId);
			// The duration and applyAmount are sent as typed (trimmed); checkApplication has
			// already confirmed that both lie within the product limits.
			postRequest.execute(new DialogCallback<LzyResponse<LoanSuccessModel>>(getActivity()) {
				@Override
				public void onSuccess(LzyResponse<LoanSuccessModel> responseData, Call call, Response response) {
					if (!("").equals(responseData.result.getTentantUrl()) && responseData.result.getTentantUrl() != null) {
						Intent intent = new Intent(getActivity(), TitleWebActivity.class);
						String url = responseData.result.getTentantUrl();
						String title = responseData.result.getTentantName();
						intent.putExtra("LoadingUrl", url);
						intent.putExtra("title", title);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), ApplyLoanSuccessActivity.class);
						startActivityForResult(intent, 3);
					}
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

	/**
	 * Returns this activity for use inside anonymous callbacks, where this refers to the callback.
	 */
	private Activity getActivity() {
		return ProductDetailsActivity.this;
	}

	/**
	 * Checks, in order, that the amount is present and within the product's min–max, then that the
	 * term is present and within its min–max. The first failure toasts a message, focuses that
	 * field and returns false. For example, with limits 500–5000 an amount of 6000 fails the first
	 * range check. If loanModel is null, a non-empty amount returns false without a message.
	 */
	private boolean checkApplication() {
		boolean result = false;
		if (StringUtil.isEmpty(product_details_money_scopeET.getText().toString().trim())) {
			ShowToast.toastTime(getActivity(), "请输入额度范围", 3);
			product_details_money_scopeET.requestFocus();
		} else {
			if (loanModel != null) {
				String MinAmount = loanModel.getComMinAmount().replaceAll(",", "").replace(".00", "");
				String MaxAmount = loanModel.getComMaxAmount().replaceAll(",", "").replace(".00", "");
				int minAmount = Integer.parseInt(MinAmount);
				int maxAmount = Integer.parseInt(MaxAmount);
				int inputAmount = Integer.parseInt(product_details_money_scopeET.getText().toString().trim());
				if (inputAmount > maxAmount || inputAmount < minAmount) {
					ShowToast.toastTime(getActivity(), "请输入额度为" + minAmount + "元-" + maxAmount + "元且必须为整数", 3);
					product_details_money_scopeET.requestFocus();
				} else {
					if (StringUtil.isEmpty(product_details_day_scopeET.getText().toString().trim())) {
						ShowToast.toastTime(getActivity(), "请输入期限范围", 3);
						product_details_day_scopeET.requestFocus();
					} else {
						int minTime = Integer.parseInt(loanModel.getDurationMin());
						int maxTime = Integer.parseInt(loanModel.getDurationMax());
						int inputTime = Integer.parseInt(product_details_day_scopeET.getText().toString().trim());
						String unit;
						// The unit in the term message follows the interest type, matching the
						// labels SetData sets.
						if ("0".equals(loanModel.getInterestType())) {
							unit = "日";
						} else {
							unit = "月";
						}
						if (inputTime > maxTime || inputTime < minTime) {
							ShowToast.toastTime(getActivity(), "请输入期限为" + loanModel.getDurationMin() + (unit) +
									"-" + loanModel.getDurationMax() + (unit) + "且必须为整数", 3);
							product_details_day_scopeET.requestFocus();
						} else {
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Measures every row with unspecified constraints (measure(0, 0)). It sets the list height to
	 * the row total plus one divider between each pair of rows, so three 60 px rows with 1 px
	 * dividers give 182 px. A list without an adapter keeps its height.
	 */
	public void setListViewHeight(ListView listView) {
		//获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				//listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				//计算子项View 的宽高
				listItem.measure(0, 0);
				//统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Callback the coupon adapter uses to report the tapped position back to this activity.
	 */
	public interface SelectedCoupons {
		void selected(int position);
	}

	/**
	 * Shared by the amount and term fields; only afterTextChanged does any work. It recomputes
	 * coupon validity, the instalment and the usable-coupon count from both fields whenever either
	 * one changes.
	 */
	class EditChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			Log.d("TAG", "beforeTextChanged--------------->");
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			Log.d("TAG", "onTextChanged--------------->");
		}

		@Override
		public void afterTextChanged(Editable s) {
			int day = 0, money = 0;
			// count is an activity field, so it must be reset before recounting.
			count = 0;
			// An empty field counts as 0. An empty term gives zero periods, so the instalment
			// shows 0.
			if (!TextUtils.isEmpty(product_details_money_scopeET.getText().toString().trim())) {
				money = Integer.parseInt(product_details_money_scopeET.getText().toString().trim());
			}
			if (!TextUtils.isEmpty(product_details_day_scopeET.getText().toString().trim())) {
				day = Integer.parseInt(product_details_day_scopeET.getText().toString().trim());
			}
			// A selected coupon whose minimum amount is now above the entered amount is deselected
			// and marked unmet, and the coupon state returns to no selection. For example, a
			// coupon needing 3000 is dropped when the amount falls to 2000.
			for (int i = 0; i < loanModel.getCouponList().size(); i++) {
				if (loanModel.getCouponList().get(i).isMeet && loanModel.getCouponList().get(i).isSelected) {
					if (money < Integer.parseInt(loanModel.getCouponList().get(i).getLowAmount().replaceAll(",", "").replace(".00", ""))) {
						loanModel.getCouponList().get(i).isSelected = false;
						loanModel.getCouponList().get(i).isMeet = false;
						couponsSelected = 999;
						couponsId = "";
						couponsRate = 0;
						product_details_couponsTV.setText("未选择");
					}
				}
			}

			// The rate here has any coupon dropped above already removed, so the instalment
			// reflects that change.
			double rate = Double.parseDouble(loanModel.getInterestRates()) - couponsRate;
			BigDecimal monthPriAddInterset = equalPI_everyMonthPrincipalAddInterset(day, BigDecimal.valueOf(rate), BigDecimal.valueOf(money));
			product_details_moneyTV.setText(monthPriAddInterset.toString());
			String amount = product_details_money_scopeET.getText().toString().trim().replaceAll(",", "").replace(".00", "");
			// 金额为空时按0计算可用券数量
			int amountValue = TextUtils.isEmpty(amount) ? 0 : Integer.parseInt(amount);
			int lowAmount;
			for (int i = 0; i < loanModel.getCouponList().size(); i++) {
				lowAmount = Integer.parseInt(loanModel.getCouponList().get(i).getLowAmount().replaceAll(",", "").replace(".00", ""));
				// Counts coupons whose minimum amount is at most the entered amount. With an
				// amount of 2000, coupons needing 1000 and 2000 count, but one needing 3000 does
				// not.
				if (lowAmount <= amountValue) {
					count++;
				}
			}

			// The coupon label's visibility follows the count, so the label reappears once the
			// amount is large enough.
			if (count == 0) {
				product_details_coupons_numberTV.setText("暂无可用减息券");
				product_details_couponsTV.setVisibility(View.GONE);
			} else {
				product_details_coupons_numberTV.setText(count + "个可用");
				product_details_couponsTV.setVisibility(View.VISIBLE);
			}
			Log.e("TAG", "可用红包数" + count);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		if (requestCode == 3) {
			finish();
		}
	}
}
