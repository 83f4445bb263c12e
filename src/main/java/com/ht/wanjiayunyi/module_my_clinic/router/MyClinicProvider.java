/*
 * Gives other modules a way to open this clinic module's screens through the shared
 * IMyClinicProvider interface without referencing its activity classes, with ARouter registering
 * the implementation under the path /my_clinic/provider. The void methods each forward straight to
 * the target activity's static or Companion startActivity helper, passing the caller's arguments
 * unchanged, except goToAddPatientActivity, which supplies fixed values. The methods returning
 * Intent only build an explicit Intent with extras and leave launching it to the caller. The class
 * keeps no state, so any number of calls in any order behave the same.
 */
package com.ht.wanjiayunyi.module_my_clinic.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;

import com.ht.wanjiayunyi.module_core.bean.IMTalkBean;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider;
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.ChoiceFacePatientActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.FaceAddPatientActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.FaceMakePrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.home.DoctorCardActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.home.MoreFunctionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.meet.MeetDetailsInActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.meet.MeetDetailsOutActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.meet.MeetOrderDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.meet.MeetRequestActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.meet.TwoMeetListActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.meet.UnderLineMeetActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs.MyPharmacyActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.open_check.CheckOrderDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.open_check.ChoiceCheckTitleListActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.open_inspection.OpenInspectionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_education.PatientEducationDetailActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_education.PatientEducationListActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.MedicalRecordActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.PatientsFilesDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.WritePatientsFilesActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.MakePrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.PrescriptionDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.electronic_prescribing.ElectronicPrescribingActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.ReferralDetailsInActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.ReferralDetailsOutActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.ReferralOrderDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.TransferTreatmentActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.TwoWayReferralActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.UnderLineTransferTreatmentActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.service_pack.ServicePackActivity;

/**
 * ARouter creates this provider from the route path when another module asks for it, so the path
 * string must stay in step with whatever lookup other modules use.
 */
@Route(path = "/my_clinic/provider")
public class MyClinicProvider implements IMyClinicProvider {
    /**
     * Required by ARouter's provider contract and called when the provider is first created;
     * nothing needs setting up because every method works only from its own arguments.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void goToDoctorCardActivity(Context context) {
        DoctorCardActivity.startActivity(context);
    }

    /**
     * The arguments false and null are fixed here, so callers of this route can't choose them.
     */
    @Override
    public void goToAddPatientActivity(Context context) {
        FaceAddPatientActivity.Companion.startActivity(context, false, null);
    }

    /**
     * The four strings go through in the same order they arrive, so a caller swapping replaceId
     * and doctorId would not be caught here.
     */
    @Override
    public void goToTransferTreatmentActivity(Context context, String type, String replaceId, String doctorId, String doctorName) {
        TransferTreatmentActivity.startActivity(context, type, replaceId, doctorId, doctorName);
    }

    @Override
    public void goToMeetRequestActivity(Context context, String ctPatientId, String ctDoctorId, String userId) {
        MeetRequestActivity.Companion.startActivity(context, ctPatientId, ctDoctorId, userId);
    }

    @Override
    public void goToMoreFunctionActivity(Context context) {
        MoreFunctionActivity.startActivity(context);
    }

    @Override
    public void goToPatientsFilesDetailsActivity(Context context, String member_no) {
        PatientsFilesDetailsActivity.Companion.startActivity(context, member_no);
    }

    @Override
    public void goToPrescriptionDetailsActivity(Context context, String prescription_id) {
        PrescriptionDetailsActivity.startActivity(context, prescription_id);
    }

    @Override
    public void goToTwoWayReferralActivity(Context context) {
        TwoWayReferralActivity.startActivity(context);
    }

    @Override
    public void goToTwoMeetListActivity(Context context) {
        TwoMeetListActivity.Companion.startActivity(context);
    }

    @Override
    public void goToPatientEducationListActivity(Context context, String search_key, String category_id) {
        PatientEducationListActivity.Companion.startActivity(context, search_key, category_id);
    }

    /**
     * Unlike most routes here, the item id is an int rather than a String, and it is passed on
     * with the picture value unchanged.
     */
    @Override
    public void gotoPatientEducationDetailActivity(Context context, int id, String pic) {
        PatientEducationDetailActivity.Companion.startActivity(context, id, pic);
    }

    /**
     * Builds but does not start the Intent, so the caller decides how to launch it. The id ends up
     * under the extra key consultNo, which the target screen has to read under that same key.
     */
    @Override
    public Intent getMeetDetailsInActivity(Context context, String id) {
        Intent intent = new Intent(context, MeetDetailsInActivity.class);
        intent.putExtra("consultNo", id);
        return intent;
    }

    /**
     * Same shape as getMeetDetailsInActivity, with the same consultNo key but aimed at the
     * out-direction details screen.
     */
    @Override
    public Intent getMeetDetailsOutActivity(Context context, String id) {
        Intent intent = new Intent(context, MeetDetailsOutActivity.class);
        intent.putExtra("consultNo", id);
        return intent;
    }

    /**
     * Besides referral_no, this variant also puts pos = -1, which the out variant below does not
     * add.
     */
    @Override
    public Intent getReferralDetailsInActivity(Context context, String id) {
        Intent intent =new Intent(context, ReferralDetailsInActivity.class);
        intent.putExtra("referral_no", id);
        intent.putExtra("pos", -1);
        return intent;
    }

    /**
     * Carries only the referral_no extra, so the out-direction screen gets no pos value from this
     * route.
     */
    @Override
    public Intent getReferralDetailsOutActivity(Context context, String id) {
        Intent intent = new Intent(context, ReferralDetailsOutActivity.class);
        intent.putExtra("referral_no", id);
        return intent;
    }

    /**
     * Unlike goToPrescriptionDetailsActivity, which hands the id to the activity's own start
     * helper, this stores it under the extra key prescriptionId and returns the Intent unlaunched.
     */
    @Override
    public Intent goToPrescriptionDetailsActivityIntent(Context context, String id) {
        Intent intent = new Intent(context, PrescriptionDetailsActivity.class);
        intent.putExtra("prescriptionId", id);
        return intent;
    }

    @Override
    public void gotoWritePatientsFilesActivity(Context context, IMTalkBean iMTalkBean) {
        WritePatientsFilesActivity.Companion.startActivity(context, iMTalkBean);
    }

    @Override
    public void gotoMakePrescriptionActivity(Context context, IMTalkBean iMTalkBean) {
        MakePrescriptionActivity.Companion.startActivity(context, iMTalkBean);
    }

    @Override
    public void gotoMedicalRecordActivity(Context context, String patientId) {
        MedicalRecordActivity.Companion.startActivity(context, patientId);
    }

    @Override
    public void gotoChoiceCheckTitleListActivity(Context context, IMTalkBean iMTalkBean) {
        ChoiceCheckTitleListActivity.Companion.startActivity(context, iMTalkBean);
    }

    @Override
    public void gotoOpenInspectionActivity(Context context, IMTalkBean iMTalkBean) {
        OpenInspectionActivity.Companion.startActivity(context, iMTalkBean);
    }

    @Override
    public void gotoCheckOrderDetailsActivity(Context context, String consultNo) {
        CheckOrderDetailsActivity.Companion.startActivity(context, consultNo);
    }

    @Override
    public void gotoReferralDetailsOutActivity(Context context, String referralNo) {
        ReferralDetailsOutActivity.startActivity(context, referralNo);
    }

    /**
     * Starts the screen immediately, whereas getMeetDetailsOutActivity only returns an Intent for
     * the same activity; the parameter named referralNo is passed on as is.
     */
    @Override
    public void gotoMeetDetailsOutActivity(Context context, String referralNo) {
        MeetDetailsOutActivity.Companion.startActivity(context, referralNo);
    }

    /**
     * The int tip and the PatientDoctorData object pass through untouched; this method checks
     * neither of them, null included.
     */
    @Override
    public void gotoUnderLineMeetActivity(Context context, int tip, PatientDoctorData patientDoctorData) {
        UnderLineMeetActivity.Companion.startActivity(context, tip, patientDoctorData);
    }

    @Override
    public void gotoUnderLineTransferTreatmentActivity(Context context, int tip, PatientDoctorData patientDoctorData) {
        UnderLineTransferTreatmentActivity.Companion.startActivity(context, tip, patientDoctorData);
    }

    /**
     * Starts the referral order screen right away via its static helper, handing over the
     * referral_id as given.
     */
    @Override
    public void gotoReferralOrderDetailsActivity(Context context, String referral_id) {
        ReferralOrderDetailsActivity.startActivity(context, referral_id);
    }

    @Override
    public void gotoMeetOrderDetailsActivity(Context context, String referral_id) {
        MeetOrderDetailsActivity.startActivity(context, referral_id);
    }

    @Override
    public void gotoElectronicPrescribingActivity(Context context) {
        ElectronicPrescribingActivity.startActivity(context);
    }

    @Override
    public void gotoMyPharmacyActivity(Context context) {
        MyPharmacyActivity.startActivity(context);
    }

    @Override
    public void goToChoiceFacePatientActivity(Context context){
        ChoiceFacePatientActivity.Companion.startActivity(context);
    }

    @Override
    public void goToServicePackActivity(Context context) {
        ServicePackActivity.Companion.startActivity(context);
    }

    /**
     * All four strings are forwarded in order, so the argument order must match what
     * FaceMakePrescriptionActivity's helper expects.
     */
    @Override
    public void goToFaceMakePrescriptionActivity(Context context, String datum, String title, String memberNo, String patientId) {
        FaceMakePrescriptionActivity.Companion.startActivity(context, datum, title, memberNo, patientId);
    }
}
