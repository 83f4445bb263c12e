package com.ht.wanjiayunyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean;
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddDiagnoseActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.AddDrugForPrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.ChoiceHistoryPrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.DrugUsageActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.MakePrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.SmartReviewPrescriptionActivity;
import com.netease.nim.uikit.ht.IMUikitApp;
import com.netease.nim.uikit.ht.bean.PatientListBean;
import com.netease.nimlib.sdk.msg.InMemoryMsgService;

import com.ht.wanjiayunyi.module_person_center.activity.Signature.MySignatureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online prescriptions for 张伟's return visit (I5002, chat pat_U3002), started as the chat's action starts them. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {
    private Backend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        BJCASDK.getInstance().clearCert(RuntimeEnvironment.getApplication());
        MainScreenTest.logIn("13800000000");
        InMemoryMsgService.receive("pat_U3002", "医生您好，我想复诊开药");
        main = MainScreenTest.openMain();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What IMyClinicProvider.gotoMakePrescriptionActivity does with the chat's session. */
    private MakePrescriptionActivity openPrescription() {
        Backend.waitFor(() -> IMUikitApp.showTalkList.stream().anyMatch(b -> b.getTalkBean() != null));
        IMTalkBean talk = IMUikitApp.showTalkList.stream().map(PatientListBean::getTalkBean)
                .filter(t -> t != null && "pat_U3002".equals(t.getSessionId())).findFirst().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MakePrescriptionActivity.Companion.startActivity(main, talk);
        MakePrescriptionActivity rx = open(MakePrescriptionActivity.class);
        Backend.waitFor(() -> "张伟".equals(text(rx, R.id.tvName)) && "院内处方".equals(text(rx, R.id.tvRpStatus)));
        return rx;
    }

    private static int drugCount(MakePrescriptionActivity rx) {
        return ((RecyclerView) rx.findViewById(R.id.recycleView_drugs)).getAdapter().getItemCount();
    }

    /** Picks the common drug at position from the drug screen and opens its usage. */
    private static DrugUsageActivity usageOf(AddDrugForPrescriptionActivity add, int position) {
        RecyclerView list = add.findViewById(R.id.rv_find_drug);
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvAddDrug) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvAddDrug).performClick();
        DrugUsageActivity usage = open(DrugUsageActivity.class);
        Backend.waitFor(() -> !text(usage, R.id.etUseNo).isEmpty() && !text(usage, R.id.tvUseTimer).isEmpty());
        return usage;
    }

    private static void addDrug(MakePrescriptionActivity rx, int position, String dose) {
        rx.findViewById(R.id.ivChangeDrug).performClick();
        DrugUsageActivity usage = usageOf(open(AddDrugForPrescriptionActivity.class), position);
        if (dose != null) {
            ((EditText) usage.findViewById(R.id.etUseNo)).setText(dose);
        }
        ((EditText) usage.findViewById(R.id.etDayNum)).setText("7");
        usage.findViewById(R.id.tvConfirm).performClick();
        assertTrue(usage.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The backend's signatures list for a sign status, as the app reads it. */
    private String signatures(int status) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url + "webapp/v1/Prescribeprescrip/signatures").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("accesstoken", AsShardPreUtils.getInstant().getStrPreferenceByParamName("token"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(("signStatus=" + status).getBytes(StandardCharsets.UTF_8));
        }
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void writeAndSendTwoDrugsFromTheConsult() throws Exception {
        MakePrescriptionActivity rx = openPrescription();
        assertEquals("普通医保", text(rx, R.id.tvPaymentStatus));
        assertEquals("磺胺类", text(rx, R.id.tvAllergyHis));

        rx.findViewById(R.id.llZhenDuan).performClick();
        Intent toDiagnose = shadowOf(rx).getNextStartedActivityForResult().intent;
        AddDiagnoseActivity diagnose = Robolectric.buildActivity(AddDiagnoseActivity.class, toDiagnose).setup().get();
        ViewGroup common = diagnose.findViewById(R.id.fvEasy);
        Backend.waitFor(() -> common.getChildCount() == 3);
        common.getChildAt(0).performClick();
        diagnose.findViewById(R.id.tvRight).performClick();
        Backend.waitFor(diagnose::isFinishing);
        shadowOf(rx).receiveResult(toDiagnose, Activity.RESULT_OK, shadowOf(diagnose).getResultIntent());
        assertTrue(text(rx, R.id.tv_tentative_diagnosis).contains("2型糖尿病"));

        // the second drug at 1.5 tablets where 1 is usual: the review asks for care
        addDrug(rx, 0, null);
        addDrug(rx, 1, "1.5");
        assertEquals(2, drugCount(rx));
        // without a certificate and stamp the doctor is sent to set up the signature first
        rx.findViewById(R.id.tvNest).performClick();
        assertEquals(MySignatureActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        BJCASDK.getInstance().certDown(rx, DoctorSDKHelper.clientId, "13800000000", json -> { });
        BJCASDK.getInstance().drawStamp(rx, DoctorSDKHelper.clientId, json -> { });
        rx.findViewById(R.id.tvNest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName().endsWith("SmartReviewPrescriptionActivity"));
        SmartReviewPrescriptionActivity review = open(SmartReviewPrescriptionActivity.class);
        assertEquals("处方存在需慎用的药品", text(review, R.id.tvStatus));
        RecyclerView problems = review.findViewById(R.id.recycleView);
        Backend.waitFor(() -> problems.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, problems.getAdapter().getItemCount());
        assertTrue(((TextView) problems.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDrugName))
                .getText().toString().contains("阿卡波糖片"));

        // confirm and send, sign through BJCA, and the backend marks it signed
        review.findViewById(R.id.stvGoOn).performClick();
        Backend.waitFor(review::isFinishing);
        assertTrue(rx.isFinishing());
        assertTrue(signatures(2).contains("张伟"));
        assertFalse(signatures(1).contains("RX7002"));
    }

    @Test
    public void noDiagnosisDaysOverTheLimitAndASixthDrugStop() {
        MakePrescriptionActivity rx = openPrescription();
        rx.findViewById(R.id.tvNest).performClick();
        assertEquals("诊断不能为空", LoginTest.toastText());

        rx.findViewById(R.id.ivChangeDrug).performClick();
        AddDrugForPrescriptionActivity add = open(AddDrugForPrescriptionActivity.class);
        DrugUsageActivity usage = usageOf(add, 0);
        ((EditText) usage.findViewById(R.id.etDayNum)).setText("61");
        usage.findViewById(R.id.tvConfirm).performClick();
        assertEquals("用药天数不得大于60天", LoginTest.toastText());
        assertFalse(usage.isFinishing());
        usage.finish();

        // the patient's last prescription holds five drugs; taking it over fills the list
        ((MyTitleView) add.findViewById(R.id.myTitleView)).gettvright().performClick();
        ChoiceHistoryPrescriptionActivity history = open(ChoiceHistoryPrescriptionActivity.class);
        RecyclerView rows = history.findViewById(R.id.recycleView);
        Backend.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        history.findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, drugCount(rx));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        rx.findViewById(R.id.ivChangeDrug).performClick();
        assertEquals("至多添加五种药品", LoginTest.toastText());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
