/*
 * Connects a PerfectPersonInformationSecondActivity to the views under a given root view and sends
 * clicks on nine of them to the activity's onViewClicked(View) method. The constructor looks up
 * eight TextViews, eight LinearLayout rows and one Button, writes them into the activity's fields,
 * and keeps each clickable view in a private field. unbind later uses those private fields to
 * remove the listeners and clears every reference. The constructor must run first, and unbind may
 * run only once, because a second call throws IllegalStateException.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;

public class PerfectPersonInformationSecondActivity_ViewBinding<T extends PerfectPersonInformationSecondActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * This field and the eight like it hold the views that got a click listener, so unbind can
   * detach exactly those listeners. They are set only in the constructor and cleared only in
   * unbind.
   */
  private View view2131689883;

  private View view2131689885;

  private View view2131689887;

  private View view2131689889;

  private View view2131689891;

  private View view2131689893;

  private View view2131689895;

  private View view2131689897;

  private View view2131689855;

  /**
   * Every lookup throws if the view with that id is missing under source, and the quoted
   * description is used in that error. The source must therefore already hold the full layout.
   */
  @UiThread
  public PerfectPersonInformationSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view: find it, cast it into the activity
    // field, remember it in a private field, then attach the listener.
    View view;
    target.degreeOfEducation = Utils.findRequiredViewAsType(source, R.id.degree_of_education, "field 'degreeOfEducation'", TextView.class);
    // Looked up as a plain View and cast separately, rather than found as a typed view in one
    // step, because the same View object is also needed for the listener.
    view = Utils.findRequiredView(source, R.id.ll_degree_of_education, "field 'llDegreeOfEducation' and method 'onViewClicked'");
    target.llDegreeOfEducation = Utils.castView(view, R.id.ll_degree_of_education, "field 'llDegreeOfEducation'", LinearLayout.class);
    view2131689883 = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap on a row does not reach
    // the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row passes the view that was clicked, so the single onViewClicked(View) must tell
        // the rows apart by that view.
        target.onViewClicked(p0);
      }
    });
    target.creditCard = Utils.findRequiredViewAsType(source, R.id.credit_card, "field 'creditCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_credit_card, "field 'llCreditCard' and method 'onViewClicked'");
    target.llCreditCard = Utils.castView(view, R.id.ll_credit_card, "field 'llCreditCard'", LinearLayout.class);
    view2131689885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.withinTwoYearsOfCreditRecords = Utils.findRequiredViewAsType(source, R.id.within_two_years_of_credit_records, "field 'withinTwoYearsOfCreditRecords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_within_two_years_of_credit_records, "field 'llWithinTwoYearsOfCreditRecords' and method 'onViewClicked'");
    target.llWithinTwoYearsOfCreditRecords = Utils.castView(view, R.id.ll_within_two_years_of_credit_records, "field 'llWithinTwoYearsOfCreditRecords'", LinearLayout.class);
    view2131689887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordOfTheSuccessOfTheLoan = Utils.findRequiredViewAsType(source, R.id.record_of_the_success_of_the_loan, "field 'recordOfTheSuccessOfTheLoan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_record_of_the_success_of_the_loan, "field 'llRecordOfTheSuccessOfTheLoan' and method 'onViewClicked'");
    target.llRecordOfTheSuccessOfTheLoan = Utils.castView(view, R.id.ll_record_of_the_success_of_the_loan, "field 'llRecordOfTheSuccessOfTheLoan'", LinearLayout.class);
    view2131689889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.whetherTheRealNameOfTaobaoNo = Utils.findRequiredViewAsType(source, R.id.whether_the_real_name_of_taobao_no, "field 'whetherTheRealNameOfTaobaoNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_whether_the_real_name_of_taobao_no, "field 'llWhetherTheRealNameOfTaobaoNo' and method 'onViewClicked'");
    target.llWhetherTheRealNameOfTaobaoNo = Utils.castView(view, R.id.ll_whether_the_real_name_of_taobao_no, "field 'llWhetherTheRealNameOfTaobaoNo'", LinearLayout.class);
    view2131689891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forHalfAYearToPayTheProvidentFund = Utils.findRequiredViewAsType(source, R.id.for_half_a_year_to_pay_the_provident_fund, "field 'forHalfAYearToPayTheProvidentFund'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_for_half_a_year_to_pay_the_provident_fund, "field 'llForHalfAYearToPayTheProvidentFund' and method 'onViewClicked'");
    target.llForHalfAYearToPayTheProvidentFund = Utils.castView(view, R.id.ll_for_half_a_year_to_pay_the_provident_fund, "field 'llForHalfAYearToPayTheProvidentFund'", LinearLayout.class);
    view2131689893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forHalfAYearToPaySocialSecurity = Utils.findRequiredViewAsType(source, R.id.for_half_a_year_to_pay_social_security, "field 'forHalfAYearToPaySocialSecurity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_for_half_a_year_to_pay_social_security, "field 'llForHalfAYearToPaySocialSecurity' and method 'onViewClicked'");
    target.llForHalfAYearToPaySocialSecurity = Utils.castView(view, R.id.ll_for_half_a_year_to_pay_social_security, "field 'llForHalfAYearToPaySocialSecurity'", LinearLayout.class);
    view2131689895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.intendedUseOfTheOan = Utils.findRequiredViewAsType(source, R.id.intended_use_of_the_oan, "field 'intendedUseOfTheOan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_intended_use_of_the_oan, "field 'llIntendedUseOfTheOan' and method 'onViewClicked'");
    target.llIntendedUseOfTheOan = Utils.castView(view, R.id.ll_intended_use_of_the_oan, "field 'llIntendedUseOfTheOan'", LinearLayout.class);
    view2131689897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next button has no paired TextView. It is found, cast to Button and given the same kind
    // of listener as the rows.
    view = Utils.findRequiredView(source, R.id.finish_infomation_second_next, "field 'finishInfomationSecondNext' and method 'onViewClicked'");
    target.finishInfomationSecondNext = Utils.castView(view, R.id.finish_infomation_second_next, "field 'finishInfomationSecondNext'", Button.class);
    view2131689855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor. It clears the activity's view fields, removes the nine click
   * listeners and drops the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the private view fields are already null by then and
    // calling setOnClickListener on them would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields stops it from holding the views after unbinding.
    target.degreeOfEducation = null;
    target.llDegreeOfEducation = null;
    target.creditCard = null;
    target.llCreditCard = null;
    target.withinTwoYearsOfCreditRecords = null;
    target.llWithinTwoYearsOfCreditRecords = null;
    target.recordOfTheSuccessOfTheLoan = null;
    target.llRecordOfTheSuccessOfTheLoan = null;
    target.whetherTheRealNameOfTaobaoNo = null;
    target.llWhetherTheRealNameOfTaobaoNo = null;
    target.forHalfAYearToPayTheProvidentFund = null;
    target.llForHalfAYearToPayTheProvidentFund = null;
    target.forHalfAYearToPaySocialSecurity = null;
    target.llForHalfAYearToPaySocialSecurity = null;
    target.intendedUseOfTheOan = null;
    target.llIntendedUseOfTheOan = null;
    target.finishInfomationSecondNext = null;

    // Each listener is removed before its field is nulled. The other order would call
    // setOnClickListener on null.
    view2131689883.setOnClickListener(null);
    view2131689883 = null;
    view2131689885.setOnClickListener(null);
    view2131689885 = null;
    view2131689887.setOnClickListener(null);
    view2131689887 = null;
    view2131689889.setOnClickListener(null);
    view2131689889 = null;
    view2131689891.setOnClickListener(null);
    view2131689891 = null;
    view2131689893.setOnClickListener(null);
    view2131689893 = null;
    view2131689895.setOnClickListener(null);
    view2131689895 = null;
    view2131689897.setOnClickListener(null);
    view2131689897 = null;
    view2131689855.setOnClickListener(null);
    view2131689855 = null;

    // Cleared last so the guard above can catch any later call.
    this.target = null;
  }
}
