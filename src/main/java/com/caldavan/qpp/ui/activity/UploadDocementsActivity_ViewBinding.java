/*
 * Binds the views of UploadDocementsActivity's layout onto the target's fields, wires six
 * RelativeLayout rows to its onViewClicked method, and undoes all of it in unbind. The constructor
 * looks up each view in the given source view and stores it on the target. It also keeps each
 * clickable row in a view field of its own, so that unbind can later remove that row's listener.
 * The five ImageViews are only assigned and get no listener. Construction is marked for the UI
 * thread, and unbind may be called only once; a second call throws because target is already null.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;

public class UploadDocementsActivity_ViewBinding<T extends UploadDocementsActivity> implements Unbinder {
  /**
   * The activity being bound; it is set in the constructor and cleared at the end of unbind, and a
   * null here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * These six fields hold the clickable rows so that unbind can detach their click listeners after
   * the target's own fields have been nulled.
   */
  private View view2131690020;

  private View view2131690022;

  private View view2131690024;

  private View view2131690026;

  private View view2131690028;

  private View view2131690019;

  @UiThread
  public UploadDocementsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in that error; castView likewise reports the field if the view is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.ll_according_to_the_positive_id, "field 'llAccordingToThePositiveId' and method 'onViewClicked'");
    target.llAccordingToThePositiveId = Utils.castView(view, R.id.ll_according_to_the_positive_id, "field 'llAccordingToThePositiveId'", RelativeLayout.class);
    view2131690020 = view;
    // All six rows share one handler, target.onViewClicked, which must tell them apart by the
    // clicked view; the debouncing listener ignores a rapid repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Image previews are found and cast in one step, since they take no listener.
    target.upload_frontIV = Utils.findRequiredViewAsType(source, R.id.upload_frontIV, "field 'upload_frontIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_according_to_the_inpositive_id, "field 'llAccordingToTheInpositiveId' and method 'onViewClicked'");
    target.llAccordingToTheInpositiveId = Utils.castView(view, R.id.ll_according_to_the_inpositive_id, "field 'llAccordingToTheInpositiveId'", RelativeLayout.class);
    view2131690022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upload_reverseIV = Utils.findRequiredViewAsType(source, R.id.upload_reverseIV, "field 'upload_reverseIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_handheld_id_photos, "field 'llHandheldIdPhotos' and method 'onViewClicked'");
    target.llHandheldIdPhotos = Utils.castView(view, R.id.ll_handheld_id_photos, "field 'llHandheldIdPhotos'", RelativeLayout.class);
    view2131690024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upload_handheldIV = Utils.findRequiredViewAsType(source, R.id.upload_handheldIV, "field 'upload_handheldIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_property_ownership_certificate, "field 'llPropertyOwnershipCertificate' and method 'onViewClicked'");
    target.llPropertyOwnershipCertificate = Utils.castView(view, R.id.ll_property_ownership_certificate, "field 'llPropertyOwnershipCertificate'", RelativeLayout.class);
    view2131690026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upload_houseIV = Utils.findRequiredViewAsType(source, R.id.upload_houseIV, "field 'upload_houseIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_the_vehicle_driving_licensed, "field 'llTheVehicleDrivingLicensed' and method 'onViewClicked'");
    target.llTheVehicleDrivingLicensed = Utils.castView(view, R.id.ll_the_vehicle_driving_licensed, "field 'llTheVehicleDrivingLicensed'", RelativeLayout.class);
    view2131690028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.upload_carIV = Utils.findRequiredViewAsType(source, R.id.upload_carIV, "field 'upload_carIV'", ImageView.class);
    // The back row goes to the same onViewClicked handler as the upload rows.
    view = Utils.findRequiredView(source, R.id.documents_backRL, "field 'documents_backRL' and method 'onViewClicked'");
    target.documents_backRL = Utils.castView(view, R.id.documents_backRL, "field 'documents_backRL'", RelativeLayout.class);
    view2131690019 = view;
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
    // Guards against a second unbind, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields drops the activity's references to the layout.
    target.llAccordingToThePositiveId = null;
    target.upload_frontIV = null;
    target.llAccordingToTheInpositiveId = null;
    target.upload_reverseIV = null;
    target.llHandheldIdPhotos = null;
    target.upload_handheldIV = null;
    target.llPropertyOwnershipCertificate = null;
    target.upload_houseIV = null;
    target.llTheVehicleDrivingLicensed = null;
    target.upload_carIV = null;
    target.documents_backRL = null;

    // Listeners are removed from the stored views before those references are cleared, so the
    // anonymous listeners no longer hold the target.
    view2131690020.setOnClickListener(null);
    view2131690020 = null;
    view2131690022.setOnClickListener(null);
    view2131690022 = null;
    view2131690024.setOnClickListener(null);
    view2131690024 = null;
    view2131690026.setOnClickListener(null);
    view2131690026 = null;
    view2131690028.setOnClickListener(null);
    view2131690028 = null;
    view2131690019.setOnClickListener(null);
    view2131690019 = null;

    this.target = null;
  }
}
