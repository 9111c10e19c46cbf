/*
 * Finds the view with id record_of_the_success_of_the_loan as an EditText and stores it in the
 * target's recordOfTheSuccessOfTheLoan field. unbind clears that field and the target, and a
 * second unbind throws IllegalStateException.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;

/**
 * Binds the monthly income field.
 */
public class WorkingSituationActivity_ViewBinding<T extends WorkingSituationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorkingSituationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws when the id is missing from source or the view is not an EditText, so the layout must
    // keep both.
    target.recordOfTheSuccessOfTheLoan = Utils.findRequiredViewAsType(source, R.id.record_of_the_success_of_the_loan, "field 'recordOfTheSuccessOfTheLoan'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recordOfTheSuccessOfTheLoan = null;

    this.target = null;
  }
}
