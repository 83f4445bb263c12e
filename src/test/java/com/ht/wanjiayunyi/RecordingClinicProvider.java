package com.ht.wanjiayunyi;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The clinic module's provider (/my_clinic/provider) for tests that check which clinic screen the
 * chat asks for: it records the calls that reach it, as "method arg1 arg2".
 */
public class RecordingClinicProvider implements IMyClinicProvider {
    /**
     * Static and shared by every instance ARouter creates, entries in call order. Only install
     * clears it, so a test must call install before it acts.
     */
    public static final List<String> calls = new ArrayList<>();

    /** Routes /my_clinic/provider to this class. */
    public static void install() {
        calls.clear();
        // Registers a provider route group under the group name my_clinic whose only entry maps
        // the path to this class, so ARouter builds this class for that path.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/my_clinic/provider", RouteMeta.build(RouteType.PROVIDER,
                RecordingClinicProvider.class, "/my_clinic/provider", "my_clinic", null, -1, Integer.MIN_VALUE)));
    }

    /** Routes /my_clinic/provider back to MyClinicProvider; ARouter's tables outlive the test. */
    public static void uninstall() {
        // The route group class ARouter generated for my_clinic puts the original route entries
        // back.
        ARouter.getInstance().addRouteGroup(new com.alibaba.android.arouter.routes.ARouter$$Group$$my_clinic());
    }

    /**
     * Builds one line of the form "method arg1 arg2". An IMTalkBean is written as its session id
     * so tests can compare plain strings; other arguments use their string form, and null becomes
     * "null". For example, call("goToMeetRequestActivity", "P1", "x", null) records
     * "goToMeetRequestActivity P1 x null". The Context argument is never recorded.
     */
    private static void call(String method, Object... args) {
        StringBuilder s = new StringBuilder(method);
        for (Object arg : args) {
            s.append(' ').append(arg instanceof IMTalkBean ? ((IMTalkBean) arg).getSessionId() : arg);
        }
        calls.add(s.toString());
    }

    /**
     * No setup is needed; the provider has no state beyond the shared log.
     */
    @Override public void init(Context context) { }
    @Override public void goToFaceMakePrescriptionActivity(Context c, String a, String b, String d, String e) { call("goToFaceMakePrescriptionActivity", a, b, d, e); }
    @Override public void gotoChoiceCheckTitleListActivity(Context c, IMTalkBean t) { call("gotoChoiceCheckTitleListActivity", t); }
    /**
     * Methods with an empty body don't record anything, so no test can see that they were called.
     */
    @Override public void gotoElectronicPrescribingActivity(Context c) { }
    @Override public void goToChoiceFacePatientActivity(Context c) { }
    @Override public void goToDoctorCardActivity(Context c) { }
    @Override public void goToPrescriptionDetailsActivity(Context c, String id) { call("goToPrescriptionDetailsActivity", id); }
    /**
     * Methods that return an Intent give null instead of building a real screen intent.
     */
    @Override public Intent goToPrescriptionDetailsActivityIntent(Context c, String id) { return null; }
    @Override public void goToPatientEducationListActivity(Context c, String a, String b) { call("goToPatientEducationListActivity", a, b); }
    /**
     * The int id is written in decimal, for example "gotoPatientEducationDetailActivity 5 page".
     */
    @Override public void gotoPatientEducationDetailActivity(Context c, int id, String page) { call("gotoPatientEducationDetailActivity", id, page); }
    @Override public void gotoMyPharmacyActivity(Context c) { }
    @Override public void goToAddPatientActivity(Context c) { }
    @Override public void gotoOpenInspectionActivity(Context c, IMTalkBean t) { call("gotoOpenInspectionActivity", t); }
    @Override public void gotoWritePatientsFilesActivity(Context c, IMTalkBean t) { call("gotoWritePatientsFilesActivity", t); }
    @Override public void gotoMakePrescriptionActivity(Context c, IMTalkBean t) { call("gotoMakePrescriptionActivity", t); }
    @Override public void goToMeetRequestActivity(Context c, String a, String b, String d) { call("goToMeetRequestActivity", a, b, d); }
    @Override public void goToPatientsFilesDetailsActivity(Context c, String id) { call("goToPatientsFilesDetailsActivity", id); }
    @Override public void goToMoreFunctionActivity(Context c) { }
    @Override public void goToServicePackActivity(Context c) { }
    @Override public void goToTwoWayReferralActivity(Context c) { }
    @Override public void gotoReferralDetailsOutActivity(Context c, String id) { call("gotoReferralDetailsOutActivity", id); }
    @Override public Intent getReferralDetailsInActivity(Context c, String id) { return null; }
    @Override public Intent getReferralDetailsOutActivity(Context c, String id) { return null; }
    @Override public void gotoMeetDetailsOutActivity(Context c, String id) { call("gotoMeetDetailsOutActivity", id); }
    @Override public Intent getMeetDetailsInActivity(Context c, String id) { return null; }
    @Override public Intent getMeetDetailsOutActivity(Context c, String id) { return null; }
    @Override public void gotoReferralOrderDetailsActivity(Context c, String id) { }
    @Override public void goToTwoMeetListActivity(Context c) { }
    @Override public void gotoMeetOrderDetailsActivity(Context c, String id) { }
    @Override public void gotoCheckOrderDetailsActivity(Context c, String id) { call("gotoCheckOrderDetailsActivity", id); }
    @Override public void gotoUnderLineMeetActivity(Context c, int tip, PatientDoctorData d) { }
    @Override public void gotoUnderLineTransferTreatmentActivity(Context c, int tip, PatientDoctorData d) { }
    @Override public void goToTransferTreatmentActivity(Context c, String a, String b, String d, String e) { call("goToTransferTreatmentActivity", a, b, d, e); }
    @Override public void gotoMedicalRecordActivity(Context c, String id) { }
}
