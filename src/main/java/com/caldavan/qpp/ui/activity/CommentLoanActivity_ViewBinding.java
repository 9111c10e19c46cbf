/*
 * Connects CommentLoanActivity's annotated fields to the views of its layout and routes three
 * clicks to its onViewClicked. ButterKnife.bind(this) constructs this class with the activity as
 * target and its window's decor view as source; the constructor fills each field and unbind
 * reverses it. The three clickable views are kept in private fields so unbind can detach their
 * listeners after the activity's fields are cleared. Unbinding twice throws IllegalStateException,
 * since target is nulled at the end of the first call.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;
import com.caldavan.qpp.ui.view.CustomRatingBar;
import com.caldavan.qpp.ui.view.GridViewInScrollView;

public class CommentLoanActivity_ViewBinding<T extends CommentLoanActivity> implements Unbinder {
  protected T target;

  private View suportLayoutView;

  private View complaintsLayoutView;

  private View submitBtnView;

  @UiThread
  public CommentLoanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type, so a layout change fails at bind time.
    target.productIcon = Utils.findRequiredViewAsType(source, R.id.product_icon, "field 'productIcon'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", CustomRatingBar.class);
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", EditText.class);
    target.suportTv = Utils.findRequiredViewAsType(source, R.id.suport_tv, "field 'suportTv'", TextView.class);
    target.suportLine = Utils.findRequiredView(source, R.id.suport_line, "field 'suportLine'");
    // The message names both the field and the method because this one view serves the
    // suportLayout field and the click binding; castView below checks its type.
    view = Utils.findRequiredView(source, R.id.suport_layout, "field 'suportLayout' and method 'onViewClicked'");
    target.suportLayout = Utils.castView(view, R.id.suport_layout, "field 'suportLayout'", RelativeLayout.class);
    suportLayoutView = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap calls
    // onViewClicked once; each listener passes the clicked view on, and onViewClicked tells them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.complaintsTv = Utils.findRequiredViewAsType(source, R.id.complaints_tv, "field 'complaintsTv'", TextView.class);
    target.complaintsLine = Utils.findRequiredView(source, R.id.complaints_line, "field 'complaintsLine'");
    view = Utils.findRequiredView(source, R.id.complaints_layout, "field 'complaintsLayout' and method 'onViewClicked'");
    target.complaintsLayout = Utils.castView(view, R.id.complaints_layout, "field 'complaintsLayout'", RelativeLayout.class);
    complaintsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridViewInScrollView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Works on a local copy of target; the views themselves stay in the layout, only the
    // references and listeners are dropped.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productIcon = null;
    target.ratingBar = null;
    target.commentEt = null;
    target.suportTv = null;
    target.suportLine = null;
    target.suportLayout = null;
    target.complaintsTv = null;
    target.complaintsLine = null;
    target.complaintsLayout = null;
    target.gridView = null;
    target.submitBtn = null;
    target.tipText = null;

    // Removing the listeners drops the anonymous objects that capture target, so the views no
    // longer keep the activity reachable.
    suportLayoutView.setOnClickListener(null);
    suportLayoutView = null;
    complaintsLayoutView.setOnClickListener(null);
    complaintsLayoutView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}
