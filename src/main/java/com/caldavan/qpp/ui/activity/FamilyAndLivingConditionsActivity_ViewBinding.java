/*
 * Connects FamilyAndLivingConditionsActivity's fields to its layout's views and routes clicks on
 * five row layouts to the activity's onViewClicked. The constructor looks up eleven views by id;
 * each clickable row is stored both in the activity field and in a private field here, which
 * unbind uses to detach the listener after clearing all eleven activity fields. The detail address
 * EditText and the five value TextViews are bound without listeners. Calling unbind a second time
 * throws IllegalStateException because target is already null.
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

public class FamilyAndLivingConditionsActivity_ViewBinding<T extends FamilyAndLivingConditionsActivity> implements Unbinder {
  protected T target;

  private View llMaritalStatusView;

  private View llLocationView;

  private View llHosingTypeView;

  private View llLengthOfResidenceView;

  private View llDomicileCityView;

  @UiThread
  public FamilyAndLivingConditionsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type, so the layout must hold all eleven ids.
    target.maritalStatus = Utils.findRequiredViewAsType(source, R.id.marital_status, "field 'maritalStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_marital_status, "field 'llMaritalStatus' and method 'onViewClicked'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the click binding.
    target.llMaritalStatus = Utils.castView(view, R.id.ll_marital_status, "field 'llMaritalStatus'", LinearLayout.class);
    llMaritalStatusView = view;
    // All five listeners forward the clicked view unchanged, so the activity's onViewClicked has
    // to tell the rows apart by view id; rapid repeat taps are dropped by the debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // detailAddress gets no listener and so has no private field here; unbind only nulls it.
    target.detailAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detailAddress'", EditText.class);
    target.hosingType = Utils.findRequiredViewAsType(source, R.id.hosing_type, "field 'hosingType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hosing_type, "field 'llHosingType' and method 'onViewClicked'");
    target.llHosingType = Utils.castView(view, R.id.ll_hosing_type, "field 'llHosingType'", LinearLayout.class);
    llHosingTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lengthOfResidence = Utils.findRequiredViewAsType(source, R.id.length_of_residence, "field 'lengthOfResidence'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_length_of_residence, "field 'llLengthOfResidence' and method 'onViewClicked'");
    target.llLengthOfResidence = Utils.castView(view, R.id.ll_length_of_residence, "field 'llLengthOfResidence'", LinearLayout.class);
    llLengthOfResidenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.domicileCity = Utils.findRequiredViewAsType(source, R.id.domicile_city, "field 'domicileCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_domicile_city, "field 'llDomicileCity' and method 'onViewClicked'");
    target.llDomicileCity = Utils.castView(view, R.id.ll_domicile_city, "field 'llDomicileCity'", LinearLayout.class);
    llDomicileCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.maritalStatus = null;
    target.llMaritalStatus = null;
    target.location = null;
    target.llLocation = null;
    target.detailAddress = null;
    target.hosingType = null;
    target.llHosingType = null;
    target.lengthOfResidence = null;
    target.llLengthOfResidence = null;
    target.domicileCity = null;
    target.llDomicileCity = null;

    // Detaching releases the anonymous listeners that capture target, and nulling the private
    // fields leaves the binding holding no views.
    llMaritalStatusView.setOnClickListener(null);
    llMaritalStatusView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llHosingTypeView.setOnClickListener(null);
    llHosingTypeView = null;
    llLengthOfResidenceView.setOnClickListener(null);
    llLengthOfResidenceView = null;
    llDomicileCityView.setOnClickListener(null);
    llDomicileCityView = null;

    // Nulling target last is what the check at the top of unbind relies on to reject a second
    // call.
    this.target = null;
  }
}
