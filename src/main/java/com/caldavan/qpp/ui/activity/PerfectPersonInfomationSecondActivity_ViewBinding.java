/*
 * Connects the views of one activity screen to that activity's fields and routes their clicks,
 * following Butter Knife's Unbinder contract. The constructor finds each view in the given source
 * hierarchy and stores it in the matching field of the target. For the fourteen clickable views it
 * also keeps a private reference and installs a debouncing listener that calls the target's single
 * onViewClicked method. unbind reverses this: it nulls the target's fields, removes each listener
 * and drops its own reference to the target. The constructor must run before unbind, and unbind
 * may run only once.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;

/**
 * T must extend the activity so the assignments below compile against its declared view fields,
 * and target may be the activity itself or any subclass of it.
 */
public class PerfectPersonInfomationSecondActivity_ViewBinding<T extends PerfectPersonInfomationSecondActivity>
        implements Unbinder {
    /**
     * Holds the bound activity from the constructor until unbind. unbind sets it to null, and its
     * guard uses that null to reject a second call.
     */
    protected T target;

    /**
     * Each of these fourteen fields keeps one clickable view found in the constructor, so that
     * unbind can later remove the click listener from that same view. unbind nulls the target's
     * fields before it reaches these, so these copies are what still let it reach each view.
     */
    private View view2131689855;

    private View view2131689856;

    private View view2131689858;

    private View view2131689860;

    private View view2131689862;

    private View view2131689864;

    private View view2131689866;

    private View view2131689868;

    private View view2131689870;

    private View view2131689872;

    private View view2131689874;

    private View view2131689876;

    private View view2131689878;

    private View view2131689880;

    /**
     * Must be called on the UI thread, with source being the root whose hierarchy contains every
     * id looked up below. Each lookup is required, so a layout that lacks any of these ids, or
     * holds one under a different widget type, makes construction fail with an exception. In that
     * case the fields assigned before the failing lookup stay set.
     */
    @UiThread
    public PerfectPersonInfomationSecondActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One local is reused for every clickable view. It holds the untyped view long enough to
        // cast it for the target field, remember it in a private field and attach the listener.
        View view;
        // The description string only goes into the error message when the id is absent. It names
        // both the field and the click method that depend on this view.
        view = Utils.findRequiredView(source, R.id.finish_infomation_second_next, "field 'finishInfomationSecondNext' and method 'onViewClicked'");
        // castView checks the found view against Button, so a layout that uses another widget for
        // this id fails here rather than at a later use.
        target.finishInfomationSecondNext = Utils.castView(view, R.id.finish_infomation_second_next, "field 'finishInfomationSecondNext'", Button.class);
        view2131689855 = view;
        // Every listener forwards to the same target.onViewClicked, so that method has to tell the
        // fourteen views apart from the view it is passed, for example by its id. The debouncing
        // base class ignores further clicks until the main thread has run the re-enable step it
        // posts after an accepted click, so a fast double tap on Next reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Status text views get no listener and are only used by the activity itself. They are
        // therefore fetched with the typed lookup and are not kept in a private field; the click
        // is taken by the surrounding ll row instead.
        target.personalInfomationPersonalCreditStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_personal_credit_status, "field 'personalInfomationPersonalCreditStatus'", TextView.class);
        // The row container, not the status text, receives the click, so tapping the row calls
        // onViewClicked with this RelativeLayout as its argument.
        view = Utils.findRequiredView(source, R.id.ll_personal_infomation_personal_credit_status, "field 'llPersonalInfomationPersonalCreditStatus' and method 'onViewClicked'");
        target.llPersonalInfomationPersonalCreditStatus = Utils.castView(view, R.id.ll_personal_infomation_personal_credit_status, "field 'llPersonalInfomationPersonalCreditStatus'", RelativeLayout.class);
        view2131689856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalInfomationServiceConditionsStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_service_conditions_status, "field 'personalInfomationServiceConditionsStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_infomation_service_conditions_status, "field 'llPersonalInfomationServiceConditionsStatus' and method 'onViewClicked'");
        target.llPersonalInfomationServiceConditionsStatus = Utils.castView(view, R.id.ll_personal_infomation_service_conditions_status, "field 'llPersonalInfomationServiceConditionsStatus'", RelativeLayout.class);
        view2131689858 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalInfomationAtSchoolStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_at_school_status, "field 'personalInfomationAtSchoolStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_infomation_at_school_status, "field 'llPersonalInfomationAtSchoolStatus' and method 'onViewClicked'");
        target.llPersonalInfomationAtSchoolStatus = Utils.castView(view, R.id.ll_personal_infomation_at_school_status, "field 'llPersonalInfomationAtSchoolStatus'", RelativeLayout.class);
        view2131689860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalInfomationBussinessSituationStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_bussiness_situation_status, "field 'personalInfomationBussinessSituationStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_infomation_bussiness_situation_status, "field 'llPersonalInfomationBussinessSituationStatus' and method 'onViewClicked'");
        target.llPersonalInfomationBussinessSituationStatus = Utils.castView(view, R.id.ll_personal_infomation_bussiness_situation_status, "field 'llPersonalInfomationBussinessSituationStatus'", RelativeLayout.class);
        view2131689862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalInfomationFamilyAndLivingConditionsStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_family_and_living_conditions_status, "field 'personalInfomationFamilyAndLivingConditionsStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_infomation_family_and_living_conditions_status, "field 'llPersonalInfomationFamilyAndLivingConditionsStatus' and method 'onViewClicked'");
        target.llPersonalInfomationFamilyAndLivingConditionsStatus = Utils.castView(view, R.id.ll_personal_infomation_family_and_living_conditions_status, "field 'llPersonalInfomationFamilyAndLivingConditionsStatus'", RelativeLayout.class);
        view2131689864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalInfomationOtherConcatsStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_other_concats_status, "field 'personalInfomationOtherConcatsStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_infomation_other_concats_status, "field 'llPersonalInfomationOtherConcatsStatus' and method 'onViewClicked'");
        target.llPersonalInfomationOtherConcatsStatus = Utils.castView(view, R.id.ll_personal_infomation_other_concats_status, "field 'llPersonalInfomationOtherConcatsStatus'", RelativeLayout.class);
        view2131689866 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalInfomationHousePropertystatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_house_propertystatus, "field 'personalInfomationHousePropertystatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_infomation_house_propertystatus, "field 'llPersonalInfomationHousePropertystatus' and method 'onViewClicked'");
        target.llPersonalInfomationHousePropertystatus = Utils.castView(view, R.id.ll_personal_infomation_house_propertystatus, "field 'llPersonalInfomationHousePropertystatus'", RelativeLayout.class);
        view2131689868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalInfomationCarProductionStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_car_production_status, "field 'personalInfomationCarProductionStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_infomation_car_production_status, "field 'llPersonalInfomationCarProductionStatus' and method 'onViewClicked'");
        target.llPersonalInfomationCarProductionStatus = Utils.castView(view, R.id.ll_personal_infomation_car_production_status, "field 'llPersonalInfomationCarProductionStatus'", RelativeLayout.class);
        view2131689870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pairing as the rows above: a TextView for the status value, then a clickable
        // RelativeLayout row remembered in its own private field.
        target.personalInfomationOperatorVerificationStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_operator_verification_status, "field 'personalInfomationOperatorVerificationStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_infomation_operator_verification_status, "field 'llPersonalInfomationOperatorVerificationStatus' and method 'onViewClicked'");
        target.llPersonalInfomationOperatorVerificationStatus = Utils.castView(view, R.id.ll_personal_infomation_operator_verification_status, "field 'llPersonalInfomationOperatorVerificationStatus'", RelativeLayout.class);
        view2131689872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalInfomationWebsiteCreditStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_website_credit_status, "field 'personalInfomationWebsiteCreditStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_infomation_website_credit_status, "field 'llPersonalInfomationWebsiteCreditStatus' and method 'onViewClicked'");
        target.llPersonalInfomationWebsiteCreditStatus = Utils.castView(view, R.id.ll_personal_infomation_website_credit_status, "field 'llPersonalInfomationWebsiteCreditStatus'", RelativeLayout.class);
        view2131689874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalInfomationUploadDocumentsStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_upload_documents_status, "field 'personalInfomationUploadDocumentsStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_infomation_upload_documents_status, "field 'llPersonalInfomationUploadDocumentsStatus' and method 'onViewClicked'");
        target.llPersonalInfomationUploadDocumentsStatus = Utils.castView(view, R.id.ll_personal_infomation_upload_documents_status, "field 'llPersonalInfomationUploadDocumentsStatus'", RelativeLayout.class);
        view2131689876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personalInfomationMyIdcardStatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_my_idcard_status, "field 'personalInfomationMyIdcardStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_infomation_my_idcard_status, "field 'llPersonalInfomationMyIdcardStatus' and method 'onViewClicked'");
        target.llPersonalInfomationMyIdcardStatus = Utils.castView(view, R.id.ll_personal_infomation_my_idcard_status, "field 'llPersonalInfomationMyIdcardStatus'", RelativeLayout.class);
        view2131689878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last pair follows the same pattern. Adding a row means adding a TextView lookup and
        // a row lookup with its own private view field and listener. It also means adding the
        // matching null assignments and listener removal in unbind, or that view keeps a listener
        // that still holds the activity.
        target.personalInfomationSocialInsuranceAndHousingFundstatus = Utils.findRequiredViewAsType(source, R.id.personal_infomation_social_insurance_and_housing_fundstatus, "field 'personalInfomationSocialInsuranceAndHousingFundstatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_personal_infomation_social_insurance_and_housing_fundstatus, "field 'llPersonalInfomationSocialInsuranceAndHousingFundstatus' and method 'onViewClicked'");
        target.llPersonalInfomationSocialInsuranceAndHousingFundstatus = Utils.castView(view, R.id.ll_personal_infomation_social_insurance_and_housing_fundstatus, "field 'llPersonalInfomationSocialInsuranceAndHousingFundstatus'", RelativeLayout.class);
        view2131689880 = view;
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
        // After the first unbind, target is null. Without this check, the field assignments below
        // would throw a NullPointerException instead of this clear message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target's fields are nulled first, so activity code that runs after unbind sees null
        // rather than a view from a discarded layout.
        target.finishInfomationSecondNext = null;
        target.personalInfomationPersonalCreditStatus = null;
        target.llPersonalInfomationPersonalCreditStatus = null;
        target.personalInfomationServiceConditionsStatus = null;
        target.llPersonalInfomationServiceConditionsStatus = null;
        target.personalInfomationAtSchoolStatus = null;
        target.llPersonalInfomationAtSchoolStatus = null;
        target.personalInfomationBussinessSituationStatus = null;
        target.llPersonalInfomationBussinessSituationStatus = null;
        target.personalInfomationFamilyAndLivingConditionsStatus = null;
        target.llPersonalInfomationFamilyAndLivingConditionsStatus = null;
        target.personalInfomationOtherConcatsStatus = null;
        target.llPersonalInfomationOtherConcatsStatus = null;
        target.personalInfomationHousePropertystatus = null;
        target.llPersonalInfomationHousePropertystatus = null;
        target.personalInfomationCarProductionStatus = null;
        target.llPersonalInfomationCarProductionStatus = null;
        target.personalInfomationOperatorVerificationStatus = null;
        target.llPersonalInfomationOperatorVerificationStatus = null;
        target.personalInfomationWebsiteCreditStatus = null;
        target.llPersonalInfomationWebsiteCreditStatus = null;
        target.personalInfomationUploadDocumentsStatus = null;
        target.llPersonalInfomationUploadDocumentsStatus = null;
        target.personalInfomationMyIdcardStatus = null;
        target.llPersonalInfomationMyIdcardStatus = null;
        target.personalInfomationSocialInsuranceAndHousingFundstatus = null;
        target.llPersonalInfomationSocialInsuranceAndHousingFundstatus = null;

        // Each listener is an anonymous class that captured target, so as long as a view keeps its
        // listener, the view holds the activity. Setting the listener to null breaks that link
        // before the private reference is dropped.
        view2131689855.setOnClickListener(null);
        view2131689855 = null;
        view2131689856.setOnClickListener(null);
        view2131689856 = null;
        view2131689858.setOnClickListener(null);
        view2131689858 = null;
        view2131689860.setOnClickListener(null);
        view2131689860 = null;
        view2131689862.setOnClickListener(null);
        view2131689862 = null;
        view2131689864.setOnClickListener(null);
        view2131689864 = null;
        view2131689866.setOnClickListener(null);
        view2131689866 = null;
        view2131689868.setOnClickListener(null);
        view2131689868 = null;
        view2131689870.setOnClickListener(null);
        view2131689870 = null;
        view2131689872.setOnClickListener(null);
        view2131689872 = null;
        view2131689874.setOnClickListener(null);
        view2131689874 = null;
        view2131689876.setOnClickListener(null);
        view2131689876 = null;
        view2131689878.setOnClickListener(null);
        view2131689878 = null;
        view2131689880.setOnClickListener(null);
        view2131689880 = null;

        // Cleared last, after every use of target above. This null is what makes a repeated unbind
        // hit the guard instead of running again.
        this.target = null;
    }
}
