/*
 * Connects the account fragment's fields to the views of its layout by id, checking each view's
 * type. Taps on seventeen of those views go to the fragment's single onViewClicked(View), which
 * has to tell them apart by view id. The constructor runs once with the fragment and the root
 * view. unbind then nulls every field, detaches the listeners through the views kept in the
 * private fields and clears target, after which a second unbind throws. Views without a listener,
 * such as the header, the amount and label texts and ptrFrame, are only assigned.
 */
package com.caldavan.qpp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds the account page's 27 fields; the 17 tappable ones call onViewClicked(View). Each
 * tapped view is kept so unbind can detach its listener.
 */
public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
  /**
   * Non-null from the constructor until unbind, and also serves as the marker that bindings are
   * still live.
   */
  protected T target;

  /**
   * The tappable views are kept here as well as in the target, because unbind nulls the target
   * fields first and still needs these views to remove the listeners.
   */
  private View portraitView;

  private View nameTvView;

  private View managerTvView;

  private View personInfoIconView;

  private View messageIconView;

  private View setTvView;

  private View availableCreditLayoutView;

  private View loanManageLayoutView;

  private View redbagLayoutView;

  private View awardLayoutView;

  private View cashLayoutView;

  private View calculatorLayoutView;

  private View pointLayoutView;

  private View questionLayoutView;

  private View weixinLayoutView;

  private View invateLayoutView;

  private View userQuotaLayoutView;

  /**
   * Each lookup throws when its id is missing, so every id here must exist in the fragment's
   * layout. The description string names the field and method in that failure's message.
   */
  @UiThread
  public AccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    // Tappable views are found untyped with findRequiredView and then cast for the field. The
    // untyped View gets the listener and is kept; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.portrait, "field 'portrait' and method 'onViewClicked'");
    target.portrait = Utils.castView(view, R.id.portrait, "field 'portrait'", ImageView.class);
    portraitView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, which lets onViewClicked switch on its id.
        target.onViewClicked(p0);
      }
    });
    // All seventeen listeners call the same method, so a new tappable view also needs its id
    // handled in onViewClicked.
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv' and method 'onViewClicked'");
    target.nameTv = Utils.castView(view, R.id.name_tv, "field 'nameTv'", TextView.class);
    nameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_tv, "field 'managerTV' and method 'onViewClicked'");
    target.managerTV = Utils.castView(view, R.id.manager_tv, "field 'managerTV'", TextView.class);
    managerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_info_icon, "field 'personInfoIcon' and method 'onViewClicked'");
    target.personInfoIcon = Utils.castView(view, R.id.person_info_icon, "field 'personInfoIcon'", ImageView.class);
    personInfoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_icon, "field 'messageIcon' and method 'onViewClicked'");
    target.messageIcon = Utils.castView(view, R.id.message_icon, "field 'messageIcon'", ImageView.class);
    messageIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_tv, "field 'setTv' and method 'onViewClicked'");
    target.setTv = Utils.castView(view, R.id.set_tv, "field 'setTv'", TextView.class);
    setTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views (amounts and their labels), typed as TextView and given no listener.
    target.loanMoneyTv = Utils.findRequiredViewAsType(source, R.id.loan_money_tv, "field 'loanMoneyTv'", TextView.class);
    target.loanAccountTv = Utils.findRequiredViewAsType(source, R.id.loan_account_tv, "field 'loanAccountTv'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.lineOfCreditTv = Utils.findRequiredViewAsType(source, R.id.line_of_credit_tv, "field 'lineOfCreditTv'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.useQuotaTv = Utils.findRequiredViewAsType(source, R.id.use_quota_tv, "field 'useQuotaTv'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.availableCreditTv = Utils.findRequiredViewAsType(source, R.id.available_credit_tv, "field 'availableCreditTv'", TextView.class);
    // The available-credit and loan-manage rows are RelativeLayouts and the rows after them are
    // LinearLayouts. Each cast must match the view class used in the layout.
    view = Utils.findRequiredView(source, R.id.available_credit_layout, "field 'availableCreditLayout' and method 'onViewClicked'");
    target.availableCreditLayout = Utils.castView(view, R.id.available_credit_layout, "field 'availableCreditLayout'", RelativeLayout.class);
    availableCreditLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loan_manage_layout, "field 'loanManageLayout' and method 'onViewClicked'");
    target.loanManageLayout = Utils.castView(view, R.id.loan_manage_layout, "field 'loanManageLayout'", RelativeLayout.class);
    loanManageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redbag_layout, "field 'redbagLayout' and method 'onViewClicked'");
    target.redbagLayout = Utils.castView(view, R.id.redbag_layout, "field 'redbagLayout'", LinearLayout.class);
    redbagLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.award_layout, "field 'awardLayout' and method 'onViewClicked'");
    target.awardLayout = Utils.castView(view, R.id.award_layout, "field 'awardLayout'", LinearLayout.class);
    awardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_layout, "field 'cashLayout' and method 'onViewClicked'");
    target.cashLayout = Utils.castView(view, R.id.cash_layout, "field 'cashLayout'", LinearLayout.class);
    cashLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.calculator_layout, "field 'calculatorLayout' and method 'onViewClicked'");
    target.calculatorLayout = Utils.castView(view, R.id.calculator_layout, "field 'calculatorLayout'", LinearLayout.class);
    calculatorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.point_layout, "field 'pointLayout' and method 'onViewClicked'");
    target.pointLayout = Utils.castView(view, R.id.point_layout, "field 'pointLayout'", LinearLayout.class);
    pointLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ptrFrame is a PtrFrameLayout from the in.srain.cube library. It is only assigned and gets no
    // click listener.
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.question_layout, "field 'questionLayout' and method 'onViewClicked'");
    target.questionLayout = Utils.castView(view, R.id.question_layout, "field 'questionLayout'", LinearLayout.class);
    questionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_layout, "field 'weixinLayout' and method 'onViewClicked'");
    target.weixinLayout = Utils.castView(view, R.id.weixin_layout, "field 'weixinLayout'", LinearLayout.class);
    weixinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invate_layout, "field 'invateLayout' and method 'onViewClicked'");
    target.invateLayout = Utils.castView(view, R.id.invate_layout, "field 'invateLayout'", LinearLayout.class);
    invateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_quota_layout, "field 'userQuotaLayout' and method 'onViewClicked'");
    target.userQuotaLayout = Utils.castView(view, R.id.user_quota_layout, "field 'userQuotaLayout'", LinearLayout.class);
    userQuotaLayoutView = view;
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
    // Copied to a local so the check and all field clearing use one reference.
    T target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the fragment holding no views after unbind.
    target.header = null;
    target.portrait = null;
    target.nameTv = null;
    target.managerTV = null;
    target.personInfoIcon = null;
    target.messageIcon = null;
    target.setTv = null;
    target.loanMoneyTv = null;
    target.loanAccountTv = null;
    target.text = null;
    target.lineOfCreditTv = null;
    target.text1 = null;
    target.useQuotaTv = null;
    target.text2 = null;
    target.availableCreditTv = null;
    target.availableCreditLayout = null;
    target.loanManageLayout = null;
    target.redbagLayout = null;
    target.awardLayout = null;
    target.cashLayout = null;
    target.calculatorLayout = null;
    target.pointLayout = null;
    target.ptrFrame = null;
    target.questionLayout = null;
    target.weixinLayout = null;
    target.invateLayout = null;
    target.userQuotaLayout = null;

    // Listeners are removed through the kept views, because the target fields are already null.
    // Each listener captures target, so leaving it on its view would keep the fragment reachable
    // from that view.
    portraitView.setOnClickListener(null);
    portraitView = null;
    nameTvView.setOnClickListener(null);
    nameTvView = null;
    managerTvView.setOnClickListener(null);
    managerTvView = null;
    personInfoIconView.setOnClickListener(null);
    personInfoIconView = null;
    messageIconView.setOnClickListener(null);
    messageIconView = null;
    setTvView.setOnClickListener(null);
    setTvView = null;
    availableCreditLayoutView.setOnClickListener(null);
    availableCreditLayoutView = null;
    loanManageLayoutView.setOnClickListener(null);
    loanManageLayoutView = null;
    redbagLayoutView.setOnClickListener(null);
    redbagLayoutView = null;
    awardLayoutView.setOnClickListener(null);
    awardLayoutView = null;
    cashLayoutView.setOnClickListener(null);
    cashLayoutView = null;
    calculatorLayoutView.setOnClickListener(null);
    calculatorLayoutView = null;
    pointLayoutView.setOnClickListener(null);
    pointLayoutView = null;
    questionLayoutView.setOnClickListener(null);
    questionLayoutView = null;
    weixinLayoutView.setOnClickListener(null);
    weixinLayoutView = null;
    invateLayoutView.setOnClickListener(null);
    invateLayoutView = null;
    userQuotaLayoutView.setOnClickListener(null);
    userQuotaLayoutView = null;

    // Cleared last, so any later unbind fails at the check above.
    this.target = null;
  }
}
