/*
 * Robolectric tests of writing an online prescription from a consult chat against a per-test
 * Backend. setUp clears any BJCASDK certificate, logs in, queues one incoming chat message and
 * opens the main screen. openPrescription then opens that chat and its prescribe action, and
 * diagnose, usageOf and addDrug fill in the form. post sends form or JSON requests straight to the
 * backend with the stored token, so a test can read what the server recorded. The three tests
 * cover a send after a cautionary review with signature setup, a passing review signed at once,
 * and the form's refusals and five-drug limit.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.bean.SmartPrescriptionResultBean;
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.AddDrugForPrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.ChoiceHistoryPrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.DrugUsageActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.MakePrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.PrescriptionDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.SmartReviewPrescriptionActivity;
import com.ht.wanjiayunyi.module_person_center.activity.Signature.MySignatureActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.InMemoryMsgService;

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
import java.util.stream.Collectors;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online prescriptions for 张伟's return visit (I5002, chat U3002), written from the chat's 开处方 action. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {
    private Backend backend;
    /**
     * Opened in setUp, and used as the context for starting the chat session.
     */
    private MainActivity main;
    /**
     * Set by openPrescription and read later to find the prescription card in the chat.
     */
    private P2PMessageActivity chat;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Clearing the certificate makes each test start without one; the tests that need signing
        // download one themselves.
        BJCASDK.getInstance().clearCert(RuntimeEnvironment.getApplication());
        MainScreenTest.logIn("13800000000");
        // Queued before the main screen opens; openPrescription waits until ChatActions finds this
        // talk.
        InMemoryMsgService.receive("U3002", "医生您好，我想复诊开药");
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
        // Unlike PharmacyTest.open, this takes whatever screen starts next and then asserts its
        // class. An unexpected screen fails at once instead of waiting out the poll.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the consult's chat as the home list does and taps 开处方 in its action panel. */
    private MakePrescriptionActivity openPrescription() {
        Backend.waitFor(() -> ChatActions.talk("U3002") != null);
        BaseMyApplication.setNowTalkData("张伟", "U3002");
        // Dropping intents left over from the main screen makes open read the chat screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        NimUIKit.startP2PSession(main, "U3002");
        chat = open(P2PMessageActivity.class);
        ChatActions.tap(ChatActions.shown(chat, "+"));
        ChatActions.tap(ChatActions.shown(chat, "开处方"));
        MakePrescriptionActivity rx = open(MakePrescriptionActivity.class);
        // The form fills asynchronously. Waiting for both the patient name and the default source
        // keeps the assertions from reading blank fields.
        Backend.waitFor(() -> "张伟".equals(text(rx, R.id.tvName)) && "院内处方".equals(text(rx, R.id.tvRpStatus)));
        return rx;
    }

    private static int drugCount(MakePrescriptionActivity rx) {
        return ((RecyclerView) rx.findViewById(R.id.recycleView_drugs)).getAdapter().getItemCount();
    }

    /** Picks the common drug at position from the drug screen and opens its usage. */
    private static DrugUsageActivity usageOf(AddDrugForPrescriptionActivity add, int position) {
        RecyclerView list = add.findViewById(R.id.rv_find_drug);
        // Polls until the row at position is bound with an add button. Checking each part for null
        // avoids a NullPointerException while the list is still loading.
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvAddDrug) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvAddDrug).performClick();
        DrugUsageActivity usage = open(DrugUsageActivity.class);
        // Both fields must be filled before the day count is edited and confirmed.
        Backend.waitFor(() -> !text(usage, R.id.etUseNo).isEmpty() && !text(usage, R.id.tvUseTimer).isEmpty());
        return usage;
    }

    /** Adds the common drug at position (at dose, if given) for 7 days, once 61 days were refused; returns its drug screen. */
    private static AddDrugForPrescriptionActivity addDrug(MakePrescriptionActivity rx, int position, String dose) {
        rx.findViewById(R.id.ivChangeDrug).performClick();
        AddDrugForPrescriptionActivity add = open(AddDrugForPrescriptionActivity.class);
        DrugUsageActivity usage = usageOf(add, position);
        if (dose != null) {
            ((EditText) usage.findViewById(R.id.etUseNo)).setText(dose);
        }
        ((EditText) usage.findViewById(R.id.etDayNum)).setText("61");
        // The 61-day attempt checks the 60-day cap: the screen stays open and shows the refusal
        // toast.
        usage.findViewById(R.id.tvConfirm).performClick();
        assertEquals("用药天数不得大于60天", LoginTest.toastText());
        ((EditText) usage.findViewById(R.id.etDayNum)).setText("7");
        usage.findViewById(R.id.tvConfirm).performClick();
        assertTrue(usage.isFinishing());
        // Idling lets the closed usage screen's result reach the form, so drugCount sees the new
        // drug.
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    /** Picks the first common diagnosis. */
    private static void diagnose(MakePrescriptionActivity rx) {
        ChatActions.pickFirstDiagnosis(rx, R.id.llZhenDuan);
        assertTrue(text(rx, R.id.tv_tentative_diagnosis).contains("2型糖尿病"));
    }

    /** The backend's answer to a form post, as the app would get it. */
    private JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url + path).openConnection();
        c.setDoOutput(true);
        // A body starting with { is sent as JSON and anything else as a URL-encoded form, so the
        // session list goes as JSON while signStatus=2 goes as a form.
        c.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        // The token stored at log-in makes the request count as the logged-in doctor's.
        c.setRequestProperty("accesstoken", AsShardPreUtils.getInstant().getStrPreferenceByParamName("token"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes Scanner read the whole response as one token; an empty body would
        // make next() throw.
        return JSON.parseObject(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    private static String names(JSONArray items, String key) {
        // Joins one field from each item with 、, the separator the chat card shows, e.g. two drug
        // names into one string.
        return items.stream().map(i -> ((JSONObject) i).getString(key)).collect(Collectors.joining("、"));
    }

    @Test
    public void writeAndSendTwoDrugsFromTheConsultsChat() throws Exception {
        MakePrescriptionActivity rx = openPrescription();
        assertEquals("普通医保", text(rx, R.id.tvPaymentStatus));
        assertEquals("磺胺类", text(rx, R.id.tvAllergyHis));
        diagnose(rx);

        // the second drug at 1.5 tablets where 1 is usual: the backend's review asks for care
        addDrug(rx, 0, null);
        addDrug(rx, 1, "1.5");
        assertEquals(2, drugCount(rx));
        // Clears earlier intents so open picks up the review screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        rx.findViewById(R.id.tvNest).performClick();
        SmartReviewPrescriptionActivity review = open(SmartReviewPrescriptionActivity.class);
        assertEquals("处方存在需慎用的药品", text(review, R.id.tvStatus));
        RecyclerView problems = review.findViewById(R.id.recycleView);
        Backend.waitFor(() -> problems.findViewHolderForAdapterPosition(0) != null);
        // Only one drug is flagged.
        assertEquals(1, problems.getAdapter().getItemCount());
        assertTrue(((TextView) problems.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDrugName))
                .getText().toString().contains("阿卡波糖片"));

        // without a certificate and stamp the doctor is sent to set up the signature first
        review.findViewById(R.id.stvGoOn).performClick();
        // Without a certificate, continuing starts the signature screen instead of sending.
        assertEquals(MySignatureActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A certificate and a stamp are created with empty callbacks, so the next tap finds both
        // present.
        BJCASDK.getInstance().certDown(review, DoctorSDKHelper.clientId, "13800000000", json -> { });
        BJCASDK.getInstance().drawStamp(review, DoctorSDKHelper.clientId, json -> { });
        // the button takes one tap per window, which a timer on another thread reopens
        Thread.sleep(BaseMyApplication.clickResponseTime + 300);
        // confirm and send, sign through BJCA, and the backend marks it signed
        review.findViewById(R.id.stvGoOn).performClick();
        // Sending finishes both the review screen and the form.
        Backend.waitFor(review::isFinishing);
        assertTrue(rx.isFinishing());
        // The number comes from the review screen's extra, so the later requests all refer to the
        // same prescription.
        String no = ((SmartPrescriptionResultBean) review.getIntent().getSerializableExtra("data")).prescriptionNo;
        // The signed list must show this prescription with YWQ in place of the number's first two
        // characters, e.g. AB123 as YWQ123.
        assertTrue(post("webapp/v1/Prescribeprescrip/signatures", "signStatus=2").toJSONString().contains("YWQ" + no.substring(2)));

        // the server's prescription card in the patient's chat: its data carries the session, as the server sends it,
        // and the backend's prescription; it opens the prescription
        JSONObject info = post("webapp/prescription/v040/Prescribeprescrip/getPrescripInfo", "prescriptionId=" + no).getJSONObject("data");
        assertEquals("二甲双胍缓释片、阿卡波糖片", names(info.getJSONArray("DrugList"), "drugName"));
        JSONObject recipe = new JSONObject().fluentPut("recipeId", no).fluentPut("diagnosis", names(info.getJSONArray("diagnoseList"), "name"))
                .fluentPut("drugInfo", names(info.getJSONArray("DrugList"), "drugName")).fluentPut("visitingTime", info.getString("PrescriptionTime"));
        JSONObject session = post("webapp/v1/session/getList", "{\"sessionIdList\":[\"U3002\"]}")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // A custom message with code 730 carries the session plus recipeInfo and is shown as the
        // prescription card.
        InMemoryMsgService.receive("U3002", null, new JSONObject().fluentPut("code", 730)
                .fluentPut("data", session.fluentPut("recipeInfo", recipe)).toJSONString(), null);
        // The drug-name text sits inside the card, so its parent is the card view.
        View card = (View) ChatActions.shown(chat, "二甲双胍缓释片、阿卡波糖片").getParent();
        assertEquals("处方", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("2型糖尿病", ((TextView) card.findViewById(R.id.tvDiagnose)).getText().toString());
        ChatActions.tap(card);
        // Tapping the card starts the details screen, with the prescription number as
        // prescriptionId.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrescriptionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(no, detail.getStringExtra("prescriptionId"));
    }

    @Test
    public void aPrescriptionTheReviewPassesIsSignedFromTheForm() throws Exception {
        // The certificate and stamp exist before the form opens, so a passing review can go
        // straight to signing.
        BJCASDK.getInstance().certDown(main, DoctorSDKHelper.clientId, "13800000000", json -> { });
        BJCASDK.getInstance().drawStamp(main, DoctorSDKHelper.clientId, json -> { });
        MakePrescriptionActivity rx = openPrescription();
        diagnose(rx);
        addDrug(rx, 0, null);
        rx.findViewById(R.id.tvNest).performClick();
        // the review passes: the form signs it through BJCA at once and the backend marks it signed, beside the one questioned
        Backend.waitFor(rx::isFinishing);
        // Counting only this patient's rows ignores other signed prescriptions in the seeded data.
        assertEquals(2, post("webapp/v1/Prescribeprescrip/signatures", "signStatus=2").getJSONArray("data").stream()
                .filter(row -> "张伟".equals(((JSONObject) row).getString("patientName"))).count());
    }

    @Test
    public void noDiagnosisDaysOverTheLimitAndASixthDrugStop() {
        MakePrescriptionActivity rx = openPrescription();
        // the source swaps between the hospital's own list and the outer one
        rx.findViewById(R.id.llRpStatus).performClick();
        // Each confirm with tv_right toggles the source, so two toggles return it to where it
        // started.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("外延处方", text(rx, R.id.tvRpStatus));
        rx.findViewById(R.id.llRpStatus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("院内处方", text(rx, R.id.tvRpStatus));

        // more than 60 days stops at the usage screen (addDrug); the backend refuses a prescription without a diagnosis
        AddDrugForPrescriptionActivity add = addDrug(rx, 0, null);
        // The form has a drug but no diagnosis, and the backend's refusal arrives as a toast.
        rx.findViewById(R.id.tvNest).performClick();
        Backend.waitFor(() -> "诊断和药品不能为空".equals(LoginTest.toastText()));

        // the patient's last prescription holds five drugs; taking it over fills the list
        ((MyTitleView) add.findViewById(R.id.myTitleView)).gettvright().performClick();
        ChoiceHistoryPrescriptionActivity history = open(ChoiceHistoryPrescriptionActivity.class);
        RecyclerView rows = history.findViewById(R.id.recycleView);
        // row 0 is the empty view until the history comes
        Backend.waitFor(() -> !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty()
                && rows.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is the patient's last prescription once the history has loaded.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        history.findViewById(R.id.tvConfirm).performClick();
        // Idling lets the taken-over drugs reach the form before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, drugCount(rx));
        rx.findViewById(R.id.ivChangeDrug).performClick();
        // At five drugs, the add button shows a toast instead of opening the drug screen.
        assertEquals("至多添加五种药品", LoginTest.toastText());
    }
}
