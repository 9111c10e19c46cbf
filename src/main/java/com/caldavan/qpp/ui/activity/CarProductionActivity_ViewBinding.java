/*
 * Connects CarProductionActivity's BindView fields and its OnClick handler to the inflated views.
 * The constructor looks up each id in source, casts it to the field's type, and fails with the
 * quoted field name if a view is missing or of the wrong type. The four row layouts also get click
 * listeners that forward to onViewClicked. Those row views are kept so unbind can detach the
 * listeners; unbind then clears every field and target, and a second call throws.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;

public class CarProductionActivity_ViewBinding<T extends CarProductionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on each row.
   */
  private View llTheNameOfTheCarView;

  private View llTenureOfUseView;

  private View llTheExistenceOfMortgageView;

  private View llIsTheCarMortgagedAtHeMomentView;

  @UiThread
  public CarProductionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable row: it is found first, then cast into the field and given
    // a listener.
    View view;
    target.theNameOfTheCar = Utils.findRequiredViewAsType(source, R.id.the_name_of_the_car, "field 'theNameOfTheCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_the_name_of_the_car, "field 'llTheNameOfTheCar' and method 'onViewClicked'");
    target.llTheNameOfTheCar = Utils.castView(view, R.id.ll_the_name_of_the_car, "field 'llTheNameOfTheCar'", LinearLayout.class);
    llTheNameOfTheCarView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on a row does not
    // open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.theNewCarMarket = Utils.findRequiredViewAsType(source, R.id.the_new_car_market, "field 'theNewCarMarket'", EditText.class);
    target.tenureOfUse = Utils.findRequiredViewAsType(source, R.id.tenure_of_use, "field 'tenureOfUse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tenure_of_use, "field 'llTenureOfUse' and method 'onViewClicked'");
    target.llTenureOfUse = Utils.castView(view, R.id.ll_tenure_of_use, "field 'llTenureOfUse'", LinearLayout.class);
    llTenureOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.theExistenceOfMortgage = Utils.findRequiredViewAsType(source, R.id.the_existence_of_mortgage, "field 'theExistenceOfMortgage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_the_existence_of_mortgage, "field 'llTheExistenceOfMortgage' and method 'onViewClicked'");
    target.llTheExistenceOfMortgage = Utils.castView(view, R.id.ll_the_existence_of_mortgage, "field 'llTheExistenceOfMortgage'", LinearLayout.class);
    llTheExistenceOfMortgageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isTheCarMortgagedAtHeMoment = Utils.findRequiredViewAsType(source, R.id.is_the_car_mortgaged_at_he_moment, "field 'isTheCarMortgagedAtHeMoment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_is_the_car_mortgaged_at_he_moment, "field 'llIsTheCarMortgagedAtHeMoment' and method 'onViewClicked'");
    target.llIsTheCarMortgagedAtHeMoment = Utils.castView(view, R.id.ll_is_the_car_mortgaged_at_he_moment, "field 'llIsTheCarMortgagedAtHeMoment'", LinearLayout.class);
    llIsTheCarMortgagedAtHeMomentView = view;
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
    // A null target marks the bindings as already released, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.theNameOfTheCar = null;
    target.llTheNameOfTheCar = null;
    target.theNewCarMarket = null;
    target.tenureOfUse = null;
    target.llTenureOfUse = null;
    target.theExistenceOfMortgage = null;
    target.llTheExistenceOfMortgage = null;
    target.isTheCarMortgagedAtHeMoment = null;
    target.llIsTheCarMortgagedAtHeMoment = null;

    // Listeners are removed before the references are dropped, so a row clicked later no longer
    // calls back into the activity.
    llTheNameOfTheCarView.setOnClickListener(null);
    llTheNameOfTheCarView = null;
    llTenureOfUseView.setOnClickListener(null);
    llTenureOfUseView = null;
    llTheExistenceOfMortgageView.setOnClickListener(null);
    llTheExistenceOfMortgageView = null;
    llIsTheCarMortgagedAtHeMomentView.setOnClickListener(null);
    llIsTheCarMortgagedAtHeMomentView = null;

    this.target = null;
  }
}
