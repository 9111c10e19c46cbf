/*
 * Attaches the bank-card screen's annotated fields to the views found under a source view, and
 * sends clicks on the bank row and the next button to onViewClicked. unbind reverses every step so
 * the screen's fields and the click listeners are released.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;

public class BankCardAuthenticationActivity_ViewBinding<T extends BankCardAuthenticationActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View view2131689636;

  private View view2131689640;

  @UiThread
  public BankCardAuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, so a mismatched
    // layout fails at bind time.
    target.backCardInputBankNumber = Utils.findRequiredViewAsType(source, R.id.back_card_input_bank_number, "field 'backCardInputBankNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_bank_card_choice_bank, "field 'llBankCardChoiceBank' and method 'onViewClicked'");
    target.llBankCardChoiceBank = Utils.castView(view, R.id.ll_bank_card_choice_bank, "field 'llBankCardChoiceBank'", LinearLayout.class);
    view2131689636 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked, which
    // tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bankCardName = Utils.findRequiredViewAsType(source, R.id.bank_card_name, "field 'bankCardName'", EditText.class);
    target.backCardIdNumber = Utils.findRequiredViewAsType(source, R.id.back_card_id_number, "field 'backCardIdNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bank_card_next, "field 'bankCardNext' and method 'onViewClicked'");
    target.bankCardNext = Utils.castView(view, R.id.bank_card_next, "field 'bankCardNext'", Button.class);
    view2131689640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.choseBank = Utils.findRequiredViewAsType(source, R.id.chose_bank, "field 'choseBank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backCardInputBankNumber = null;
    target.llBankCardChoiceBank = null;
    target.bankCardName = null;
    target.backCardIdNumber = null;
    target.bankCardNext = null;
    target.choseBank = null;

    // Removing the listeners stops the views from keeping the screen reachable after unbinding.
    view2131689636.setOnClickListener(null);
    view2131689636 = null;
    view2131689640.setOnClickListener(null);
    view2131689640 = null;

    this.target = null;
  }
}
