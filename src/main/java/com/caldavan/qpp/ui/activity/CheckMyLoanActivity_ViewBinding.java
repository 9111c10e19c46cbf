/*
 * Connects a CheckMyLoanActivity to its layout. The constructor looks up each required view under
 * the given source view and stores it in the matching field of the target. Eleven of those views
 * also get a debounced click listener that forwards to target.onViewClicked. Those eleven are kept
 * in this object's own fields so unbind can later detach their listeners. The constructor runs on
 * the UI thread once the layout exists, and unbind may be called only once: afterwards the
 * target's view fields are null and a second call throws.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;
import com.caldavan.qpp.ui.widget.ClearEditText;

public class CheckMyLoanActivity_ViewBinding<T extends CheckMyLoanActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * The clickable views are kept here only so unbind can remove their listeners after the
     * target's own fields have been nulled.
     */
    private View view2131690170;

    private View view2131689670;

    private View view2131689674;

    private View view2131689675;

    private View view2131689681;

    private View view2131689683;

    private View view2131689685;

    private View view2131689689;

    private View view2131689693;

    private View view2131689695;

    private View view2131689697;

    /**
     * Fails fast. findRequiredView and castView throw an IllegalStateException that quotes the
     * field description when an id is missing from source or the view has another type. A layout
     * change that drops or retypes one of these ids therefore breaks at bind time, not later.
     * target is final so the anonymous listeners can capture it.
     */
    @UiThread
    public CheckMyLoanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Clickable views take two steps, a lookup and then a typed cast, because the untyped view
        // is also kept for its listener. Plain fields use findRequiredViewAsType in one call.
        view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
        target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
        view2131690170 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled in the same main-loop pass, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eleven listeners call this same method and pass the clicked view.
                // onViewClicked must branch on that view, for example on its id, to tell back,
                // check, the two arrows and the row layouts apart.
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.check_btn, "field 'checkBtn' and method 'onViewClicked'");
        target.checkBtn = Utils.castView(view, R.id.check_btn, "field 'checkBtn'", Button.class);
        view2131689670 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", ImageView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.arrow_left, "field 'arrowLeft' and method 'onViewClicked'");
        target.arrowLeft = Utils.castView(view, R.id.arrow_left, "field 'arrowLeft'", ImageView.class);
        view2131689674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.arrow_right, "field 'arrowRight' and method 'onViewClicked'");
        target.arrowRight = Utils.castView(view, R.id.arrow_right, "field 'arrowRight'", ImageView.class);
        view2131689675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalMobile = Utils.findRequiredViewAsType(source, R.id.personal_mobile, "field 'personalMobile'", TextView.class);
        // personalName and personalIdCard are bound as the app's ClearEditText, so the layout must
        // declare that widget type for these ids or the cast throws.
        target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", ClearEditText.class);
        target.personalIdCard = Utils.findRequiredViewAsType(source, R.id.personal_id_card, "field 'personalIdCard'", ClearEditText.class);
        target.houseFundTv = Utils.findRequiredViewAsType(source, R.id.house_fund_tv, "field 'houseFundTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.house_fund_layout, "field 'houseFundLayout' and method 'onViewClicked'");
        target.houseFundLayout = Utils.castView(view, R.id.house_fund_layout, "field 'houseFundLayout'", LinearLayout.class);
        view2131689681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.socialSecurityTv = Utils.findRequiredViewAsType(source, R.id.social_security_tv, "field 'socialSecurityTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.social_security_layout, "field 'socialSecurityLayout' and method 'onViewClicked'");
        target.socialSecurityLayout = Utils.castView(view, R.id.social_security_layout, "field 'socialSecurityLayout'", LinearLayout.class);
        view2131689683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.creditCardTv = Utils.findRequiredViewAsType(source, R.id.credit_card_tv, "field 'creditCardTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.credit_card_layout, "field 'creditCardLayout' and method 'onViewClicked'");
        target.creditCardLayout = Utils.castView(view, R.id.credit_card_layout, "field 'creditCardLayout'", LinearLayout.class);
        view2131689685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The monthly income and school name rows are bound without listeners; their input comes
        // through the EditText fields rather than through clicks.
        target.monthlyIncomeEt = Utils.findRequiredViewAsType(source, R.id.monthly_income_et, "field 'monthlyIncomeEt'", EditText.class);
        target.monthlyIncomeLayout = Utils.findRequiredViewAsType(source, R.id.monthly_income_layout, "field 'monthlyIncomeLayout'", LinearLayout.class);
        target.yourCityTv = Utils.findRequiredViewAsType(source, R.id.your_city_tv, "field 'yourCityTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.your_city_layout, "field 'yourCityLayout' and method 'onViewClicked'");
        target.yourCityLayout = Utils.castView(view, R.id.your_city_layout, "field 'yourCityLayout'", LinearLayout.class);
        view2131689689 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.schoolNameEt = Utils.findRequiredViewAsType(source, R.id.school_name_et, "field 'schoolNameEt'", EditText.class);
        target.schoolNameLayout = Utils.findRequiredViewAsType(source, R.id.school_name_layout, "field 'schoolNameLayout'", LinearLayout.class);
        target.schoolDateTv = Utils.findRequiredViewAsType(source, R.id.school_date_tv, "field 'schoolDateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.school_date_layout, "field 'schoolDateLayout' and method 'onViewClicked'");
        target.schoolDateLayout = Utils.castView(view, R.id.school_date_layout, "field 'schoolDateLayout'", LinearLayout.class);
        view2131689693 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.companyLocationTv = Utils.findRequiredViewAsType(source, R.id.company_location_tv, "field 'companyLocationTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.company_location_layout, "field 'companyLocationLayout' and method 'onViewClicked'");
        target.companyLocationLayout = Utils.castView(view, R.id.company_location_layout, "field 'companyLocationLayout'", LinearLayout.class);
        view2131689695 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.carInfoTv = Utils.findRequiredViewAsType(source, R.id.car_info_tv, "field 'carInfoTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.car_info_layout, "field 'carInfoLayout' and method 'onViewClicked'");
        target.carInfoLayout = Utils.castView(view, R.id.car_info_layout, "field 'carInfoLayout'", LinearLayout.class);
        view2131689697 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This check makes unbind single use. The last step clears this.target, so a repeat call
        // throws here instead of writing through a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields drops the activity's references to its views, so they cannot be
        // used after unbind.
        target.backLayout = null;
        target.title = null;
        target.checkBtn = null;
        target.portrait = null;
        target.type = null;
        target.arrowLeft = null;
        target.arrowRight = null;
        target.personalMobile = null;
        target.personalName = null;
        target.personalIdCard = null;
        target.houseFundTv = null;
        target.houseFundLayout = null;
        target.socialSecurityTv = null;
        target.socialSecurityLayout = null;
        target.creditCardTv = null;
        target.creditCardLayout = null;
        target.monthlyIncomeEt = null;
        target.monthlyIncomeLayout = null;
        target.yourCityTv = null;
        target.yourCityLayout = null;
        target.schoolNameEt = null;
        target.schoolNameLayout = null;
        target.schoolDateTv = null;
        target.schoolDateLayout = null;
        target.companyLocationTv = null;
        target.companyLocationLayout = null;
        target.carInfoTv = null;
        target.carInfoLayout = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // holds target. The field is then cleared so this binding stops holding the view as well.
        view2131690170.setOnClickListener(null);
        view2131690170 = null;
        view2131689670.setOnClickListener(null);
        view2131689670 = null;
        view2131689674.setOnClickListener(null);
        view2131689674 = null;
        view2131689675.setOnClickListener(null);
        view2131689675 = null;
        view2131689681.setOnClickListener(null);
        view2131689681 = null;
        view2131689683.setOnClickListener(null);
        view2131689683 = null;
        view2131689685.setOnClickListener(null);
        view2131689685 = null;
        view2131689689.setOnClickListener(null);
        view2131689689 = null;
        view2131689693.setOnClickListener(null);
        view2131689693 = null;
        view2131689695.setOnClickListener(null);
        view2131689695 = null;
        view2131689697.setOnClickListener(null);
        view2131689697 = null;

        // Cleared last; it is the marker that the check at the top of unbind relies on.
        this.target = null;
    }
}
