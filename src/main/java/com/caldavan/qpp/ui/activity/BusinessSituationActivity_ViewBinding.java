/*
 * Attaches the business-situation screen's fields to views found under a source view. Seven rows,
 * each a LinearLayout paired with the TextView that shows its value, are clickable, and all seven
 * send their clicks to the same onViewClicked, which must tell them apart by view id. Two EditText
 * fields for monthly amounts are bound without listeners. unbind clears every field and listener
 * and may run only once.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;

public class BusinessSituationActivity_ViewBinding<T extends BusinessSituationActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the seven fields holds one clickable row so that unbind can later remove its listener;
   * the numbers in the names are used as they stand.
   */
  private View view2131689641;

  private View view2131689643;

  private View view2131689645;

  private View view2131689647;

  private View view2131689649;

  private View view2131689651;

  private View view2131689653;

  @UiThread
  public BusinessSituationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The value TextView is bound separately from its row, so code can update the displayed text
    // while the row handles taps.
    target.youInTheCorporateIdentity = Utils.findRequiredViewAsType(source, R.id.you_in_the_corporate_identity, "field 'youInTheCorporateIdentity'", TextView.class);
    // findRequiredView followed by castView checks for presence and then for type, and the message
    // names both the field and the method for error reporting.
    view = Utils.findRequiredView(source, R.id.ll_you_in_the_corporate_identity, "field 'llYouInTheCorporateIdentity' and method 'onViewClicked'");
    target.llYouInTheCorporateIdentity = Utils.castView(view, R.id.ll_you_in_the_corporate_identity, "field 'llYouInTheCorporateIdentity'", LinearLayout.class);
    view2131689641 = view;
    // Like the other six rows, this one wraps onViewClicked in a debouncing listener that filters
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yourSharesInTheEnterprise = Utils.findRequiredViewAsType(source, R.id.your_shares_in_the_enterprise, "field 'yourSharesInTheEnterprise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_your_shares_in_the_enterprise, "field 'llYourSharesInTheEnterprise' and method 'onViewClicked'");
    target.llYourSharesInTheEnterprise = Utils.castView(view, R.id.ll_your_shares_in_the_enterprise, "field 'llYourSharesInTheEnterprise'", LinearLayout.class);
    view2131689643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.theEnterpriseActualBusinessLocation = Utils.findRequiredViewAsType(source, R.id.the_enterprise_actual_business_location, "field 'theEnterpriseActualBusinessLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_the_enterprise_actual_business_location, "field 'llTheEnterpriseActualBusinessLocation' and method 'onViewClicked'");
    target.llTheEnterpriseActualBusinessLocation = Utils.castView(view, R.id.ll_the_enterprise_actual_business_location, "field 'llTheEnterpriseActualBusinessLocation'", LinearLayout.class);
    view2131689645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.businessType = Utils.findRequiredViewAsType(source, R.id.business_type, "field 'businessType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_business_type, "field 'llBusinessType' and method 'onViewClicked'");
    target.llBusinessType = Utils.castView(view, R.id.ll_business_type, "field 'llBusinessType'", LinearLayout.class);
    view2131689647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.managementOfTheCompanyIndustry = Utils.findRequiredViewAsType(source, R.id.management_of_the_company_industry, "field 'managementOfTheCompanyIndustry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_management_of_the_company_industry, "field 'llManagementOfTheCompanyIndustry' and method 'onViewClicked'");
    target.llManagementOfTheCompanyIndustry = Utils.castView(view, R.id.ll_management_of_the_company_industry, "field 'llManagementOfTheCompanyIndustry'", LinearLayout.class);
    view2131689649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.businessLicenseTime = Utils.findRequiredViewAsType(source, R.id.business_license_time, "field 'businessLicenseTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_business_license_time, "field 'llBusinessLicenseTime' and method 'onViewClicked'");
    target.llBusinessLicenseTime = Utils.castView(view, R.id.ll_business_license_time, "field 'llBusinessLicenseTime'", LinearLayout.class);
    view2131689651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.enterpriseOperatingLife = Utils.findRequiredViewAsType(source, R.id.enterprise_operating_life, "field 'enterpriseOperatingLife'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_enterprise_operating_life, "field 'llEnterpriseOperatingLife' and method 'onViewClicked'");
    target.llEnterpriseOperatingLife = Utils.castView(view, R.id.ll_enterprise_operating_life, "field 'llEnterpriseOperatingLife'", LinearLayout.class);
    view2131689653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two amount fields are only looked up, since they take typed input instead of taps.
    target.monthlyPrivateWaterFlow = Utils.findRequiredViewAsType(source, R.id.monthly_private_water_flow, "field 'monthlyPrivateWaterFlow'", EditText.class);
    target.aMonthOfPublicWater = Utils.findRequiredViewAsType(source, R.id.a_month_of_public_water, "field 'aMonthOfPublicWater'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the screen's references to these views.
    target.youInTheCorporateIdentity = null;
    target.llYouInTheCorporateIdentity = null;
    target.yourSharesInTheEnterprise = null;
    target.llYourSharesInTheEnterprise = null;
    target.theEnterpriseActualBusinessLocation = null;
    target.llTheEnterpriseActualBusinessLocation = null;
    target.businessType = null;
    target.llBusinessType = null;
    target.managementOfTheCompanyIndustry = null;
    target.llManagementOfTheCompanyIndustry = null;
    target.businessLicenseTime = null;
    target.llBusinessLicenseTime = null;
    target.enterpriseOperatingLife = null;
    target.llEnterpriseOperatingLife = null;
    target.monthlyPrivateWaterFlow = null;
    target.aMonthOfPublicWater = null;

    // Each listener is removed before its field is cleared, so no row keeps a callback into the
    // screen.
    view2131689641.setOnClickListener(null);
    view2131689641 = null;
    view2131689643.setOnClickListener(null);
    view2131689643 = null;
    view2131689645.setOnClickListener(null);
    view2131689645 = null;
    view2131689647.setOnClickListener(null);
    view2131689647 = null;
    view2131689649.setOnClickListener(null);
    view2131689649 = null;
    view2131689651.setOnClickListener(null);
    view2131689651 = null;
    view2131689653.setOnClickListener(null);
    view2131689653 = null;

    // Clearing target last marks the binding as used up for the check at the top.
    this.target = null;
  }
}
