/*
 * Binds the credit-form views of a PersonCreditActivity to its fields and sends taps on eight
 * clickable rows to the activity's single onViewClicked handler. The constructor looks up each
 * label and row from the source view hierarchy, assigns them to the target's fields, keeps the row
 * views, and attaches debounced click listeners. unbind reverses this: it clears the target's
 * fields, detaches the listeners from the kept row views, and drops the target. It may run only
 * once after construction, and it throws if called again.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;

public class PersonCreditActivity_ViewBinding<T extends PersonCreditActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind uses null to detect a second call.
   */
  protected T target;

  /**
   * Row views are kept separately from the target's fields so that unbind can still reach them to
   * detach listeners after those fields have been nulled.
   */
  private View llDegreeOfEducationView;

  private View llCreditCardView;

  private View llWithinTwoYearsOfCreditRecordsView;

  private View llRecordOfTheSuccessOfTheLoanView;

  private View llWhetherTheRealNameOfTaobaoNoView;

  private View llForHalfAYearToPayTheProvidentFundView;

  private View llForHalfAYearToPaySocialSecurityView;

  private View llIntendedUseOfTheOanView;

  /**
   * Each of the eight rows follows the same steps: look up the label as a TextView, then look up
   * the row, cast it, store it and attach a listener. A missing id or a wrong view type makes the
   * Utils call throw, and the quoted description names the field involved, so the layout must
   * contain all sixteen ids.
   */
  @UiThread
  public PersonCreditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.degreeOfEducation = Utils.findRequiredViewAsType(source, R.id.degree_of_education, "field 'degreeOfEducation'", TextView.class);
    // A single lookup returns the raw View, which is both cast into the typed field and kept for
    // unbind, so the row is looked up only once.
    view = Utils.findRequiredView(source, R.id.ll_degree_of_education, "field 'llDegreeOfEducation' and method 'onViewClicked'");
    target.llDegreeOfEducation = Utils.castView(view, R.id.ll_degree_of_education, "field 'llDegreeOfEducation'", LinearLayout.class);
    llDegreeOfEducationView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners, so a
    // second tap on any bound row is ignored until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight rows call the same handler with the tapped view. onViewClicked must therefore
        // tell the rows apart by the view's id, and a new row needs a matching case there.
        target.onViewClicked(p0);
      }
    });
    target.creditCard = Utils.findRequiredViewAsType(source, R.id.credit_card, "field 'creditCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_credit_card, "field 'llCreditCard' and method 'onViewClicked'");
    target.llCreditCard = Utils.castView(view, R.id.ll_credit_card, "field 'llCreditCard'", LinearLayout.class);
    llCreditCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.withinTwoYearsOfCreditRecords = Utils.findRequiredViewAsType(source, R.id.within_two_years_of_credit_records, "field 'withinTwoYearsOfCreditRecords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_within_two_years_of_credit_records, "field 'llWithinTwoYearsOfCreditRecords' and method 'onViewClicked'");
    target.llWithinTwoYearsOfCreditRecords = Utils.castView(view, R.id.ll_within_two_years_of_credit_records, "field 'llWithinTwoYearsOfCreditRecords'", LinearLayout.class);
    llWithinTwoYearsOfCreditRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordOfTheSuccessOfTheLoan = Utils.findRequiredViewAsType(source, R.id.record_of_the_success_of_the_loan, "field 'recordOfTheSuccessOfTheLoan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_record_of_the_success_of_the_loan, "field 'llRecordOfTheSuccessOfTheLoan' and method 'onViewClicked'");
    target.llRecordOfTheSuccessOfTheLoan = Utils.castView(view, R.id.ll_record_of_the_success_of_the_loan, "field 'llRecordOfTheSuccessOfTheLoan'", LinearLayout.class);
    llRecordOfTheSuccessOfTheLoanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.whetherTheRealNameOfTaobaoNo = Utils.findRequiredViewAsType(source, R.id.whether_the_real_name_of_taobao_no, "field 'whetherTheRealNameOfTaobaoNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_whether_the_real_name_of_taobao_no, "field 'llWhetherTheRealNameOfTaobaoNo' and method 'onViewClicked'");
    target.llWhetherTheRealNameOfTaobaoNo = Utils.castView(view, R.id.ll_whether_the_real_name_of_taobao_no, "field 'llWhetherTheRealNameOfTaobaoNo'", LinearLayout.class);
    llWhetherTheRealNameOfTaobaoNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forHalfAYearToPayTheProvidentFund = Utils.findRequiredViewAsType(source, R.id.for_half_a_year_to_pay_the_provident_fund, "field 'forHalfAYearToPayTheProvidentFund'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_for_half_a_year_to_pay_the_provident_fund, "field 'llForHalfAYearToPayTheProvidentFund' and method 'onViewClicked'");
    target.llForHalfAYearToPayTheProvidentFund = Utils.castView(view, R.id.ll_for_half_a_year_to_pay_the_provident_fund, "field 'llForHalfAYearToPayTheProvidentFund'", LinearLayout.class);
    llForHalfAYearToPayTheProvidentFundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forHalfAYearToPaySocialSecurity = Utils.findRequiredViewAsType(source, R.id.for_half_a_year_to_pay_social_security, "field 'forHalfAYearToPaySocialSecurity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_for_half_a_year_to_pay_social_security, "field 'llForHalfAYearToPaySocialSecurity' and method 'onViewClicked'");
    target.llForHalfAYearToPaySocialSecurity = Utils.castView(view, R.id.ll_for_half_a_year_to_pay_social_security, "field 'llForHalfAYearToPaySocialSecurity'", LinearLayout.class);
    llForHalfAYearToPaySocialSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.intendedUseOfTheOan = Utils.findRequiredViewAsType(source, R.id.intended_use_of_the_oan, "field 'intendedUseOfTheOan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_intended_use_of_the_oan, "field 'llIntendedUseOfTheOan' and method 'onViewClicked'");
    target.llIntendedUseOfTheOan = Utils.castView(view, R.id.ll_intended_use_of_the_oan, "field 'llIntendedUseOfTheOan'", LinearLayout.class);
    llIntendedUseOfTheOanView = view;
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
    // Copying the field to a local lets the code check it once and then clear the target's fields
    // before this.target itself is set to null at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields stops the activity from holding views after teardown; afterward, any
    // code that reads these fields sees null.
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

    // Each anonymous listener captures target, so removing it breaks the path from the view tree
    // back to the activity. The null assignment then releases the kept view.
    llDegreeOfEducationView.setOnClickListener(null);
    llDegreeOfEducationView = null;
    llCreditCardView.setOnClickListener(null);
    llCreditCardView = null;
    llWithinTwoYearsOfCreditRecordsView.setOnClickListener(null);
    llWithinTwoYearsOfCreditRecordsView = null;
    llRecordOfTheSuccessOfTheLoanView.setOnClickListener(null);
    llRecordOfTheSuccessOfTheLoanView = null;
    llWhetherTheRealNameOfTaobaoNoView.setOnClickListener(null);
    llWhetherTheRealNameOfTaobaoNoView = null;
    llForHalfAYearToPayTheProvidentFundView.setOnClickListener(null);
    llForHalfAYearToPayTheProvidentFundView = null;
    llForHalfAYearToPaySocialSecurityView.setOnClickListener(null);
    llForHalfAYearToPaySocialSecurityView = null;
    llIntendedUseOfTheOanView.setOnClickListener(null);
    llIntendedUseOfTheOanView = null;

    // Cleared last, so that a second call to unbind fails at the null check instead of partly
    // repeating the teardown.
    this.target = null;
  }
}
