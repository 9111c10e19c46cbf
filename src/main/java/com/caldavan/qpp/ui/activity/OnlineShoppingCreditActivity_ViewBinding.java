/*
 * ButterKnife view binding for OnlineShoppingCreditActivity. The constructor looks up the four
 * bound views in source and casts them into the target's fields. It also attaches debounced click
 * listeners to the two rows, which forward the clicked view to onViewClicked. unbind undoes all of
 * this exactly once by clearing the fields and the listeners.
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

public class OnlineShoppingCreditActivity_ViewBinding<T extends OnlineShoppingCreditActivity> implements Unbinder {
  protected T target;

  /**
   * The row views are kept so that unbind can remove their listeners; the target's fields are
   * nulled separately.
   */
  private View llTaobaoView;

  private View llJingdongView;

  @UiThread
  public OnlineShoppingCreditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and the description string names the field
    // in the error message.
    view = Utils.findRequiredView(source, R.id.taobao, "field 'taobao'");
    target.taobao = Utils.castView(view, R.id.taobao, "field 'taobao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_taobao, "field 'llTaobao' and method 'onViewClicked'");
    target.llTaobao = Utils.castView(view, R.id.ll_taobao, "field 'llTaobao'", LinearLayout.class);
    llTaobaoView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jingdong, "field 'jingdong'");
    target.jingdong = Utils.castView(view, R.id.jingdong, "field 'jingdong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_jingdong, "field 'llJingdong' and method 'onViewClicked'");
    target.llJingdong = Utils.castView(view, R.id.ll_jingdong, "field 'llJingdong'", LinearLayout.class);
    llJingdongView = view;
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
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taobao = null;
    target.llTaobao = null;
    target.jingdong = null;
    target.llJingdong = null;

    llTaobaoView.setOnClickListener(null);
    llTaobaoView = null;
    llJingdongView.setOnClickListener(null);
    llJingdongView = null;

    this.target = null;
  }
}
