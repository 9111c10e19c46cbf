/*
 * Connects a PerfectPersonalInformationActivity to its four views under a given root. It fills the
 * phone, name, ID card and next-button fields, and sends next-button clicks to onViewClicked()
 * with no arguments. unbind clears those fields, detaches the listener and drops the activity. A
 * second call throws IllegalStateException.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;

public class PerfectPersonalInformationActivity_ViewBinding<T extends PerfectPersonalInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the next button so unbind can remove its listener. It is set only in the constructor.
   */
  private View view2131689899;

  @UiThread
  public PerfectPersonalInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.finishInformationPhone = Utils.findRequiredViewAsType(source, R.id.finish_information_phone, "field 'finishInformationPhone'", TextView.class);
    target.finishInfomationName = Utils.findRequiredViewAsType(source, R.id.finish_infomation_name, "field 'finishInfomationName'", EditText.class);
    target.personalInfomationIdCard = Utils.findRequiredViewAsType(source, R.id.personal_infomation_id_card, "field 'personalInfomationIdCard'", EditText.class);
    // Found as a plain View and then cast, because the same object also receives the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.finish_infomation_next, "field 'finishInfomationNext' and method 'onViewClicked'");
    target.finishInfomationNext = Utils.castView(view, R.id.finish_infomation_next, "field 'finishInfomationNext'", Button.class);
    view2131689899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since this activity has just one click target.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.finishInformationPhone = null;
    target.finishInfomationName = null;
    target.personalInfomationIdCard = null;
    target.finishInfomationNext = null;

    // Removed before the field is nulled. Reversing the order would call setOnClickListener on
    // null.
    view2131689899.setOnClickListener(null);
    view2131689899 = null;

    this.target = null;
  }
}
