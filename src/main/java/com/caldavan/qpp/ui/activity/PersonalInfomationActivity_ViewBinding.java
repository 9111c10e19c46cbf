/*
 * Connects an activity to its layout: one constructor call looks up each required view by ID under
 * a root view, casts it to the declared widget type and stores it in a field of the target
 * activity. Every clickable row, button and header layout gets a click listener that forwards the
 * clicked view to the target's single onViewClicked method. The binder keeps its own reference to
 * each clickable view so that unbind can later remove those listeners, clear all target fields and
 * drop the target. The expected order is construction first, then exactly one unbind call; a
 * second unbind throws.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;

/**
 * Binds twenty clickable views and eighteen display-only views. The bound type T may be the
 * activity or any subclass of it, so a subclass's own binder can reuse this lookup and cleanup
 * work through the protected target field.
 */
public class PersonalInfomationActivity_ViewBinding<T extends PersonalInfomationActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes. unbind uses a null value here to detect a
   * repeated call, so nothing else should reset it.
   */
  protected T target;

  /**
   * Each ...View field holds the same object as the matching target field. unbind reads only these
   * fields when removing listeners, because the target's fields are cleared first and the activity
   * could also have reassigned them.
   */
  private View ibFragmentProductDetailLeftView;

  private View llFragmentProductDetailLeftView;

  private View ibFragmentProductDetailRightView;

  private View llFragmentProductDetailRightView;

  private View rlImgsView;

  private View llPersonalInfomationPersonalCreditStatusView;

  private View llPersonalInfomationServiceConditionsStatusView;

  private View llPersonalInfomationFamilyAndLivingConditionsStatusView;

  private View llPersonalInfomationOtherConcatsStatusView;

  private View llPersonalInfomationHousePropertystatusView;

  private View llPersonalInfomationCarProductionStatusView;

  private View llPersonalInfomationUploadDocumentsStatusView;

  private View llPersonalInfomationMyIdcardStatusView;

  private View llPersonalInfomationAtSchoolStatusView;

  private View llPersonalInfomationBussinessSituationStatusView;

  private View llPersonalInfomationOperatorVerificationStatusView;

  private View llPersonalInfomationWebsiteCreditStatusView;

  /**
   * Together with the header layouts below, these make twenty retained clickable views, matching
   * the twenty listener removals in unbind.
   */
  private View checkBtnView;

  private View backLayoutView;

  private View rightLayoutView;

  /**
   * Must run on the main thread, after the target's layout is in place under source, because every
   * lookup is a required one. If an ID is missing from source, ButterKnife's Utils throws during
   * construction, and the description string names the field (and method) that could not be bound.
   * The activity is then left partly bound, since fields assigned before the failing line keep
   * their values.
   */
  @UiThread
  public PersonalInfomationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, so it only ever holds the view being wired on the current
    // step.
    View view;
    // Clickable views take two steps, a plain lookup and then a cast, so that the same untyped
    // View can also receive the listener and be stored in the retained field.
    view = Utils.findRequiredView(source, R.id.ib_fragment_product_detail_left, "field 'ibFragmentProductDetailLeft' and method 'onViewClicked'");
    // castView fails if the view found under this ID is not an ImageButton. Changing the widget in
    // the layout XML therefore also requires changing the field type in the activity.
    target.ibFragmentProductDetailLeft = Utils.castView(view, R.id.ib_fragment_product_detail_left, "field 'ibFragmentProductDetailLeft'", ImageButton.class);
    // Without this reference, unbind could not reach the view to remove its listener.
    ibFragmentProductDetailLeftView = view;
    // The debouncing listener drops a second click that arrives before the first one's handling
    // has been released on the next main-loop pass. For example, a fast double tap on this button,
    // or on two different bound views, triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twenty listeners call the same method with the clicked view. For example, tapping
        // the check button calls onViewClicked(checkBtn), so the handler has to tell the rows
        // apart by the view it receives, for instance by its ID.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the left image button, but cast to LinearLayout. The button and its
    // surrounding layout both forward to the handler, so a tap on either reaches it.
    view = Utils.findRequiredView(source, R.id.ll_fragment_product_detail_left, "field 'llFragmentProductDetailLeft' and method 'onViewClicked'");
    target.llFragmentProductDetailLeft = Utils.castView(view, R.id.ll_fragment_product_detail_left, "field 'llFragmentProductDetailLeft'", LinearLayout.class);
    llFragmentProductDetailLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Right-hand counterpart of the two left controls, with the same ImageButton and LinearLayout
    // types and the same forwarding.
    view = Utils.findRequiredView(source, R.id.ib_fragment_product_detail_right, "field 'ibFragmentProductDetailRight' and method 'onViewClicked'");
    target.ibFragmentProductDetailRight = Utils.castView(view, R.id.ib_fragment_product_detail_right, "field 'ibFragmentProductDetailRight'", ImageButton.class);
    ibFragmentProductDetailRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_product_detail_right, "field 'llFragmentProductDetailRight' and method 'onViewClicked'");
    target.llFragmentProductDetailRight = Utils.castView(view, R.id.ll_fragment_product_detail_right, "field 'llFragmentProductDetailRight'", LinearLayout.class);
    llFragmentProductDetailRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The images area is a clickable RelativeLayout. Its type must match the activity's field, or
    // castView throws here.
    view = Utils.findRequiredView(source, R.id.rl_imgs, "field 'rlImgs' and method 'onViewClicked'");
    target.rlImgs = Utils.castView(view, R.id.rl_imgs, "field 'rlImgs'", RelativeLayout.class);
    rlImgsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener, so nothing is
    // retained for them and unbind only clears the target field. The mobile number is bound as a
    // read-only TextView.
    target.personalInfomationMobile = Utils.findRequiredViewAsType(source, R.id.personal_infomation_mobile, "field 'personalInfomationMobile'", TextView.class);
    // The name and ID card fields are EditText, so unlike the mobile text, the user can edit them
    // directly.
    target.personalInfomationName = Utils.findRequiredViewAsType(source, R.id.personal_infomation_name, "field 'personalInfomationName'", EditText.class);
    target.personalInfomationIdCard = Utils.findRequiredViewAsType(source, R.id.personal_infomation_id_card, "field 'personalInfomationIdCard'", EditText.class);
    // Ten status sections share this pairing: a TextView showing the status, bound without a
    // listener, followed by a clickable RelativeLayout row that forwards to onViewClicked.
    target.personalInfomationPersonalCreditStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_personal_credit_status, "field 'personalInfomationPersonalCreditStatus'", TextView.class);
    // The row, not the status text, receives the click, so a tap anywhere on the row reaches the
    // handler even if it lands on the text.
    view = Utils.findRequiredView(source, R.id.ll_personal_infomation_personal_credit_status, "field 'llPersonalInfomationPersonalCreditStatus' and method 'onViewClicked'");
    target.llPersonalInfomationPersonalCreditStatus = Utils.castView(view, R.id.ll_personal_infomation_personal_credit_status, "field 'llPersonalInfomationPersonalCreditStatus'", RelativeLayout.class);
    llPersonalInfomationPersonalCreditStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same text-plus-row pairing as the personal credit section.
    target.personalInfomationServiceConditionsStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_service_conditions_status, "field 'personalInfomationServiceConditionsStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_infomation_service_conditions_status, "field 'llPersonalInfomationServiceConditionsStatus' and method 'onViewClicked'");
    target.llPersonalInfomationServiceConditionsStatus = Utils.castView(view, R.id.ll_personal_infomation_service_conditions_status, "field 'llPersonalInfomationServiceConditionsStatus'", RelativeLayout.class);
    llPersonalInfomationServiceConditionsStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalInfomationFamilyAndLivingConditionsStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_family_and_living_conditions_status, "field 'personalInfomationFamilyAndLivingConditionsStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_infomation_family_and_living_conditions_status, "field 'llPersonalInfomationFamilyAndLivingConditionsStatus' and method 'onViewClicked'");
    target.llPersonalInfomationFamilyAndLivingConditionsStatus = Utils.castView(view, R.id.ll_personal_infomation_family_and_living_conditions_status, "field 'llPersonalInfomationFamilyAndLivingConditionsStatus'", RelativeLayout.class);
    llPersonalInfomationFamilyAndLivingConditionsStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalInfomationOtherConcatsStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_other_concats_status, "field 'personalInfomationOtherConcatsStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_infomation_other_concats_status, "field 'llPersonalInfomationOtherConcatsStatus' and method 'onViewClicked'");
    target.llPersonalInfomationOtherConcatsStatus = Utils.castView(view, R.id.ll_personal_infomation_other_concats_status, "field 'llPersonalInfomationOtherConcatsStatus'", RelativeLayout.class);
    llPersonalInfomationOtherConcatsStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalInfomationHousePropertystatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_house_propertystatus, "field 'personalInfomationHousePropertystatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_infomation_house_propertystatus, "field 'llPersonalInfomationHousePropertystatus' and method 'onViewClicked'");
    target.llPersonalInfomationHousePropertystatus = Utils.castView(view, R.id.ll_personal_infomation_house_propertystatus, "field 'llPersonalInfomationHousePropertystatus'", RelativeLayout.class);
    llPersonalInfomationHousePropertystatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalInfomationCarProductionStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_car_production_status, "field 'personalInfomationCarProductionStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_infomation_car_production_status, "field 'llPersonalInfomationCarProductionStatus' and method 'onViewClicked'");
    target.llPersonalInfomationCarProductionStatus = Utils.castView(view, R.id.ll_personal_infomation_car_production_status, "field 'llPersonalInfomationCarProductionStatus'", RelativeLayout.class);
    llPersonalInfomationCarProductionStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalInfomationUploadDocumentsStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_upload_documents_status, "field 'personalInfomationUploadDocumentsStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_infomation_upload_documents_status, "field 'llPersonalInfomationUploadDocumentsStatus' and method 'onViewClicked'");
    target.llPersonalInfomationUploadDocumentsStatus = Utils.castView(view, R.id.ll_personal_infomation_upload_documents_status, "field 'llPersonalInfomationUploadDocumentsStatus'", RelativeLayout.class);
    llPersonalInfomationUploadDocumentsStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalInfomationMyIdcardStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_my_idcard_status, "field 'personalInfomationMyIdcardStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_infomation_my_idcard_status, "field 'llPersonalInfomationMyIdcardStatus' and method 'onViewClicked'");
    target.llPersonalInfomationMyIdcardStatus = Utils.castView(view, R.id.ll_personal_infomation_my_idcard_status, "field 'llPersonalInfomationMyIdcardStatus'", RelativeLayout.class);
    llPersonalInfomationMyIdcardStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalInfomationAtSchoolStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_at_school_status, "field 'personalInfomationAtSchoolStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_infomation_at_school_status, "field 'llPersonalInfomationAtSchoolStatus' and method 'onViewClicked'");
    target.llPersonalInfomationAtSchoolStatus = Utils.castView(view, R.id.ll_personal_infomation_at_school_status, "field 'llPersonalInfomationAtSchoolStatus'", RelativeLayout.class);
    llPersonalInfomationAtSchoolStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalInfomationBussinessSituationStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_bussiness_situation_status, "field 'personalInfomationBussinessSituationStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_infomation_bussiness_situation_status, "field 'llPersonalInfomationBussinessSituationStatus' and method 'onViewClicked'");
    target.llPersonalInfomationBussinessSituationStatus = Utils.castView(view, R.id.ll_personal_infomation_bussiness_situation_status, "field 'llPersonalInfomationBussinessSituationStatus'", RelativeLayout.class);
    llPersonalInfomationBussinessSituationStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The operator verification row has no paired status TextView. Only the clickable
    // RelativeLayout is bound, and only it is cleared in unbind.
    view = Utils.findRequiredView(source, R.id.ll_personal_infomation_operator_verification_status, "field 'llPersonalInfomationOperatorVerificationStatus' and method 'onViewClicked'");
    target.llPersonalInfomationOperatorVerificationStatus = Utils.castView(view, R.id.ll_personal_infomation_operator_verification_status, "field 'llPersonalInfomationOperatorVerificationStatus'", RelativeLayout.class);
    llPersonalInfomationOperatorVerificationStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the operator verification row, this website credit row is bound without a status text.
    view = Utils.findRequiredView(source, R.id.ll_personal_infomation_website_credit_status, "field 'llPersonalInfomationWebsiteCreditStatus' and method 'onViewClicked'");
    target.llPersonalInfomationWebsiteCreditStatus = Utils.castView(view, R.id.ll_personal_infomation_website_credit_status, "field 'llPersonalInfomationWebsiteCreditStatus'", RelativeLayout.class);
    llPersonalInfomationWebsiteCreditStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check button is the only view cast to Button. Its clicks go to the same shared handler
    // as the rows.
    view = Utils.findRequiredView(source, R.id.check_btn, "field 'checkBtn' and method 'onViewClicked'");
    target.checkBtn = Utils.castView(view, R.id.check_btn, "field 'checkBtn'", Button.class);
    checkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, title, right text and right layout views form the header. Only the back and right
    // layouts are clickable, while the title and right text are bound for display.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and right text are display-only, so they are bound in one step with no retained
    // View.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    // The right header layout is the last clickable binding, the twentieth listener installed by
    // this constructor.
    view = Utils.findRequiredView(source, R.id.right_layout, "field 'rightLayout' and method 'onViewClicked'");
    target.rightLayout = Utils.castView(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining three views, an ImageView and two TextViews, are display-only and are the last
    // ones unbind clears on the target.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    target.workTypeTv = Utils.findRequiredViewAsType(source, R.id.work_type_tv, "field 'workTypeTv'", TextView.class);
    target.personalIDTV = Utils.findRequiredViewAsType(source, R.id.personal_IDTV, "field 'personalIDTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so that the check below and the field clearing both work on one
    // consistent reference.
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing. For
    // example, construct, unbind, then unbind again: the second call fails at this line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing all thirty-eight bound fields, both clickable and display-only, stops the activity
    // from reaching views of a torn-down layout. Any code in the activity that touches these
    // fields after unbind will get null.
    target.ibFragmentProductDetailLeft = null;
    target.llFragmentProductDetailLeft = null;
    target.ibFragmentProductDetailRight = null;
    target.llFragmentProductDetailRight = null;
    target.rlImgs = null;
    target.personalInfomationMobile = null;
    target.personalInfomationName = null;
    target.personalInfomationIdCard = null;
    target.personalInfomationPersonalCreditStatus = null;
    target.llPersonalInfomationPersonalCreditStatus = null;
    target.personalInfomationServiceConditionsStatus = null;
    target.llPersonalInfomationServiceConditionsStatus = null;
    target.personalInfomationFamilyAndLivingConditionsStatus = null;
    target.llPersonalInfomationFamilyAndLivingConditionsStatus = null;
    target.personalInfomationOtherConcatsStatus = null;
    target.llPersonalInfomationOtherConcatsStatus = null;
    target.personalInfomationHousePropertystatus = null;
    target.llPersonalInfomationHousePropertystatus = null;
    target.personalInfomationCarProductionStatus = null;
    target.llPersonalInfomationCarProductionStatus = null;
    target.personalInfomationUploadDocumentsStatus = null;
    target.llPersonalInfomationUploadDocumentsStatus = null;
    target.personalInfomationMyIdcardStatus = null;
    target.llPersonalInfomationMyIdcardStatus = null;
    target.personalInfomationAtSchoolStatus = null;
    target.llPersonalInfomationAtSchoolStatus = null;
    target.personalInfomationBussinessSituationStatus = null;
    target.llPersonalInfomationBussinessSituationStatus = null;
    // These two rows have no status text above them, so no text field is cleared for them.
    target.llPersonalInfomationOperatorVerificationStatus = null;
    target.llPersonalInfomationWebsiteCreditStatus = null;
    target.checkBtn = null;
    target.backLayout = null;
    target.title = null;
    target.rightText = null;
    target.rightLayout = null;
    target.imageIv = null;
    target.workTypeTv = null;
    target.personalIDTV = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener's captured reference. The retained field is then nulled so the binder
    // itself no longer holds the view.
    ibFragmentProductDetailLeftView.setOnClickListener(null);
    ibFragmentProductDetailLeftView = null;
    llFragmentProductDetailLeftView.setOnClickListener(null);
    llFragmentProductDetailLeftView = null;
    ibFragmentProductDetailRightView.setOnClickListener(null);
    ibFragmentProductDetailRightView = null;
    llFragmentProductDetailRightView.setOnClickListener(null);
    llFragmentProductDetailRightView = null;
    rlImgsView.setOnClickListener(null);
    rlImgsView = null;
    llPersonalInfomationPersonalCreditStatusView.setOnClickListener(null);
    llPersonalInfomationPersonalCreditStatusView = null;
    llPersonalInfomationServiceConditionsStatusView.setOnClickListener(null);
    llPersonalInfomationServiceConditionsStatusView = null;
    llPersonalInfomationFamilyAndLivingConditionsStatusView.setOnClickListener(null);
    llPersonalInfomationFamilyAndLivingConditionsStatusView = null;
    llPersonalInfomationOtherConcatsStatusView.setOnClickListener(null);
    llPersonalInfomationOtherConcatsStatusView = null;
    llPersonalInfomationHousePropertystatusView.setOnClickListener(null);
    llPersonalInfomationHousePropertystatusView = null;
    llPersonalInfomationCarProductionStatusView.setOnClickListener(null);
    llPersonalInfomationCarProductionStatusView = null;
    llPersonalInfomationUploadDocumentsStatusView.setOnClickListener(null);
    llPersonalInfomationUploadDocumentsStatusView = null;
    llPersonalInfomationMyIdcardStatusView.setOnClickListener(null);
    llPersonalInfomationMyIdcardStatusView = null;
    llPersonalInfomationAtSchoolStatusView.setOnClickListener(null);
    llPersonalInfomationAtSchoolStatusView = null;
    llPersonalInfomationBussinessSituationStatusView.setOnClickListener(null);
    llPersonalInfomationBussinessSituationStatusView = null;
    llPersonalInfomationOperatorVerificationStatusView.setOnClickListener(null);
    llPersonalInfomationOperatorVerificationStatusView = null;
    llPersonalInfomationWebsiteCreditStatusView.setOnClickListener(null);
    llPersonalInfomationWebsiteCreditStatusView = null;
    checkBtnView.setOnClickListener(null);
    checkBtnView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;

    // Cleared last, after all work that depends on the target is done. This null is what makes a
    // repeated unbind throw at the check above.
    this.target = null;
  }
}
