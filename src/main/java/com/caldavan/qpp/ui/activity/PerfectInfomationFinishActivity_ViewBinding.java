/*
 * Connects PerfectInfomationFinishActivity to its layout. The constructor finds the finish button
 * under source, stores it in the target's finishInfomationFinish field and routes its clicks to
 * the target's onViewClicked. unbind reverses these steps and may run only once.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;

/**
 * Binds the finish button, which calls the no-argument onViewClicked.
 */
public class PerfectInfomationFinishActivity_ViewBinding<T extends PerfectInfomationFinishActivity> implements Unbinder {
  protected T target;

  private View finishInfomationFinishView;

  @UiThread
  public PerfectInfomationFinishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.finish_infomation_finish, "field 'finishInfomationFinish' and method 'onViewClicked'");
    target.finishInfomationFinish = Utils.castView(view, R.id.finish_infomation_finish, "field 'finishInfomationFinish'", Button.class);
    finishInfomationFinishView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.finishInfomationFinish = null;

    // Clearing the listener stops the button from holding a reference back to the target.
    finishInfomationFinishView.setOnClickListener(null);
    finishInfomationFinishView = null;

    this.target = null;
  }
}
