/*
 * Binds the house-property screen's views into fields of the target activity and wires click
 * handling for five of its rows, then undoes both in unbind. The constructor looks up each
 * required view in the source view, writes it into the matching target field, and attaches a
 * debouncing listener to each LinearLayout row; every listener forwards to the same
 * target.onViewClicked. Each clickable row is also kept in a private field so unbind can detach
 * its listener later. The constructor runs on the UI thread, and unbind may be called only once
 * because it clears the target it checks for.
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

public class HousePropertyActivity_ViewBinding<T extends HousePropertyActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and its null value is what marks the bindings
   * as cleared.
   */
  protected T target;

  /**
   * Keeps the estate-by-name row so unbind can remove its click listener; the other four view
   * fields do the same for their own rows.
   */
  private View view2131689750;

  private View view2131689752;

  private View view2131689754;

  private View view2131689758;

  private View view2131689760;

  @UiThread
  public HousePropertyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error that is raised when the id is missing or the
    // view is not a TextView.
    target.estateByName = Utils.findRequiredViewAsType(source, R.id.estate_by_name, "field 'estateByName'", TextView.class);
    // This row is both a field and a click source, so it is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_estate_by_name, "field 'llEstateByName' and method 'onViewClicked'");
    target.llEstateByName = Utils.castView(view, R.id.ll_estate_by_name, "field 'llEstateByName'", LinearLayout.class);
    view2131689750 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // Because all five rows call the same onViewClicked, that method has to tell them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.propertyLocation = Utils.findRequiredViewAsType(source, R.id.property_location, "field 'propertyLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_property_location, "field 'llPropertyLocation' and method 'onViewClicked'");
    target.llPropertyLocation = Utils.castView(view, R.id.ll_property_location, "field 'llPropertyLocation'", LinearLayout.class);
    view2131689752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.propertyType = Utils.findRequiredViewAsType(source, R.id.property_type, "field 'propertyType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_property_type, "field 'llPropertyType' and method 'onViewClicked'");
    target.llPropertyType = Utils.castView(view, R.id.ll_property_type, "field 'llPropertyType'", LinearLayout.class);
    view2131689754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The market value is an editable field with no click handler, unlike the clickable rows
    // around it.
    target.currentMarketValueOfHouseProperty = Utils.findRequiredViewAsType(source, R.id.current_market_value_of_house_property, "field 'currentMarketValueOfHouseProperty'", EditText.class);
    target.atPresentTheHousingMortgage = Utils.findRequiredViewAsType(source, R.id.at_present_the_housing_mortgage, "field 'atPresentTheHousingMortgage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_at_present_the_housing_mortgage, "field 'llAtPresentTheHousingMortgage' and method 'onViewClicked'");
    target.llAtPresentTheHousingMortgage = Utils.castView(view, R.id.ll_at_present_the_housing_mortgage, "field 'llAtPresentTheHousingMortgage'", LinearLayout.class);
    view2131689758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isTheHouseMortgaged = Utils.findRequiredViewAsType(source, R.id.is_the_house_mortgaged, "field 'isTheHouseMortgaged'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_is_the_house_mortgaged, "field 'llIsTheHouseMortgaged' and method 'onViewClicked'");
    target.llIsTheHouseMortgaged = Utils.castView(view, R.id.ll_is_the_house_mortgaged, "field 'llIsTheHouseMortgaged'", LinearLayout.class);
    view2131689760 = view;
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
    // A second unbind finds the target already null and throws instead of failing on the cleared
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these fields are nulled, any code in the activity that still reads them gets null
    // rather than the old views.
    target.estateByName = null;
    target.llEstateByName = null;
    target.propertyLocation = null;
    target.llPropertyLocation = null;
    target.propertyType = null;
    target.llPropertyType = null;
    target.currentMarketValueOfHouseProperty = null;
    target.atPresentTheHousingMortgage = null;
    target.llAtPresentTheHousingMortgage = null;
    target.isTheHouseMortgaged = null;
    target.llIsTheHouseMortgaged = null;

    // Detaching each listener drops the view's reference to the anonymous listener, which holds
    // the target activity.
    view2131689750.setOnClickListener(null);
    view2131689750 = null;
    view2131689752.setOnClickListener(null);
    view2131689752 = null;
    view2131689754.setOnClickListener(null);
    view2131689754 = null;
    view2131689758.setOnClickListener(null);
    view2131689758 = null;
    view2131689760.setOnClickListener(null);
    view2131689760 = null;

    // Cleared last so that the null check at the top catches any later call.
    this.target = null;
  }
}
