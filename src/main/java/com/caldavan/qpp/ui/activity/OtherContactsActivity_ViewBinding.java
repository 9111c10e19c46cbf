/*
 * ButterKnife view binding for OtherContactsActivity. The constructor fills the target's button
 * and two input fields from source. It wires the fast_start button to onViewClicked and the
 * header's right view to onRightClicked, and neither call receives the clicked view. unbind clears
 * those fields and listeners and can run only once.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;

public class OtherContactsActivity_ViewBinding<T extends OtherContactsActivity> implements Unbinder {
  protected T target;

  private View fastStartView;

  /**
   * The header view has no field on the target. It is kept only so that unbind can detach its
   * listener.
   */
  private View tvHeaderRightView;

  @UiThread
  public OtherContactsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fast_start, "field 'fastStart' and method 'onViewClicked'");
    target.fastStart = Utils.castView(view, R.id.fast_start, "field 'fastStart'", Button.class);
    fastStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These two inputs have no click handler, so they are found and cast in one step without being
    // kept here.
    target.inputMobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'inputMobile'", EditText.class);
    target.relaviteName = Utils.findRequiredViewAsType(source, R.id.relavite_name, "field 'relaviteName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_header_right, "method 'onRightClicked'");
    tvHeaderRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fastStart = null;
    target.inputMobile = null;
    target.relaviteName = null;

    fastStartView.setOnClickListener(null);
    fastStartView = null;
    tvHeaderRightView.setOnClickListener(null);
    tvHeaderRightView = null;

    this.target = null;
  }
}
