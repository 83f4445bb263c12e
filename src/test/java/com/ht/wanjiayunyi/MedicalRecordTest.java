/*
 * Writes and reads medical records through the app's screens under Robolectric, with a fresh
 * Backend for each test; each test logs in itself with the account it needs. Editors are started
 * for a result: child builds the activity the parent started and stores that request in started,
 * keyed by the child, and giveBack waits for the child to finish and hands its result code and
 * intent to the parent. Every child therefore goes through child before giveBack is called on it.
 * next builds screens started without a result, and openChat keeps the conversation in talk for
 * the record-card step. The tests cover a record written from a chat, an offline record of a
 * remote consultation, and a record reached through a patient's health file.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.fragment.PatientManagementFragment;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddAllergyHisActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddDiagnoseActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddHistoryAndDiagnoseActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddPresentHistoryActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddPresentHistoryFindActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.MedicalRecordActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.OutcomeMeasurementsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.meet.MeetDetailsOutActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.PatientsFilesDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.PatientsPreviewActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.WriteOtherInspectionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.WritePatientsFilesActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.under_line.UnderLinePatientPreviewActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.under_line.UnderLineWritePatientsFilesActivity;
import com.ht.wanjiayunyi.module_my_clinic.fragment.OtherExamineFragment;
import com.ht.wanjiayunyi.module_my_clinic.fragment.PatientsFilesDetailsFragment;
import com.ht.wanjiayunyi.module_my_clinic.fragment.PrescriptionDetailsFragment;
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.HealthFilesActivity;
import com.ht.wanjiayunyi.module_patient_management.fragment.HealthFilesAllFragment;
import com.ht.wanjiayunyi.module_person_center.activity.MyProfessionActivity;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Medical records: 张伟's record written from the chat (I5002) and read from its chat card; the offline
 * record of 赵刚's remote consultation M7001; 郑红's record in her health file.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalRecordTest {
    private Backend backend;
    /**
     * Maps each child activity to the request that started it, so giveBack can send back the
     * original intent. JUnit makes a new instance for each test method, so entries never cross
     * tests.
     */
    private final Map<Activity, IntentForResult> started = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The visible text view holding text, waiting for it. */
    private static View shown(Activity activity, String text) {
        // Only views that are shown and whose whole text equals the argument match.
        return ChatActions.shown(activity.getWindow().getDecorView(), view -> view.isShown() && view.getText().toString().equals(text));
    }

    private static void save(Activity activity) {
        ((MyTitleView) activity.findViewById(R.id.myTitleView)).gettvright().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the parent started for a result. */
    private <T extends Activity> T child(Activity parent, Class<T> type) {
        // Idled first so that a start posted by the click has been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult next = shadowOf(parent).getNextStartedActivityForResult();
        // Fails at once, naming both classes, if the parent started some other screen.
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        T child = Robolectric.buildActivity(type, next.intent).setup().get();
        started.put(child, next);
        return child;
    }

    /** Hands the finished child's result back to its parent. */
    private void giveBack(Activity parent, Activity child) {
        Backend.waitFor(child::isFinishing);
        // Separately built activities are not linked, so the parent's result callback is driven by
        // hand with the child's result code and data.
        shadowOf(parent).receiveResult(started.get(child).intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The screen the activity started (not for a result). */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Idled so the start is recorded; the class check then fails fast on the wrong screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Writes text in the free-text editor the row opens. */
    private void freeText(Activity parent, int row, String text) {
        parent.findViewById(row).performClick();
        // The text typed into et_input goes back to the row through the editor's result.
        MyProfessionActivity editor = child(parent, MyProfessionActivity.class);
        type(editor, R.id.et_input, text);
        save(editor);
        giveBack(parent, editor);
    }

    private void diagnose(Activity parent) {
        // Picks the same diagnosis for both record kinds and confirms with tvRight.
        parent.findViewById(R.id.ll_zhenduan).performClick();
        AddDiagnoseActivity diagnose = child(parent, AddDiagnoseActivity.class);
        ChatActions.tap(shown(diagnose, "2型糖尿病"));
        diagnose.findViewById(R.id.tvRight).performClick();
        giveBack(parent, diagnose);
    }

    /** Confirms the preview's send dialog and waits for the record to be taken. */
    private static void send(Activity preview, int button) {
        preview.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Finishing the preview is the sign that the server has taken the record.
        Backend.waitFor(preview::isFinishing);
    }

    /**
     * Set by openChat and read later to build the record card's payload.
     */
    private IMTalkBean talk;

    private P2PMessageActivity openChat(String account) {
        MainScreenTest.logIn("13800000000");
        // The patient account's message must reach the home list before its talk data can be
        // looked up.
        InMemoryMsgService.receive(account, "医生您好");
        MainActivity main = MainScreenTest.openMain();
        Backend.waitFor(() -> ChatActions.talk(account) != null);
        talk = ChatActions.talk(account);
        // Stores the patient's family name and account as the current talk before the session
        // opens.
        BaseMyApplication.setNowTalkData(talk.getPatientInfo().getFamilyName(), account);
        NimUIKit.startP2PSession(main, account);
        // startP2PSession only records the start from main; next builds the chat from that intent.
        return next(main, P2PMessageActivity.class);
    }

    @Test
    public void recordWrittenFromTheChatIsSentAndItsCardOpensIt() {
        P2PMessageActivity chat = openChat("U3002");
        ChatActions.tap(shown(chat, "+"));
        ChatActions.tap(shown(chat, "写病历"));
        WritePatientsFilesActivity write = next(chat, WritePatientsFilesActivity.class);
        // The allergy already on file appears once the form has loaded, so edits start after
        // loading.
        Backend.waitFor(() -> "磺胺类".equals(text(write, R.id.tvAllergy)));

        // no chief complaint, then no diagnosis: the next step stops
        write.findViewById(R.id.tvNest).performClick();
        // The next step checks fields in order and stops at the first one missing: chief complaint
        // first, then diagnosis.
        assertEquals("请先输入患者主诉信息", LoginTest.toastText());
        freeText(write, R.id.ll_zhusu, "口渴多饮一个月");
        write.findViewById(R.id.tvNest).performClick();
        assertEquals("请先选择疾病诊断", LoginTest.toastText());

        // present history found by search, past history and one more allergy from the common lists
        write.findViewById(R.id.ll_present_history).performClick();
        AddPresentHistoryActivity present = child(write, AddPresentHistoryActivity.class);
        present.findViewById(R.id.llFind).performClick();
        AddPresentHistoryFindActivity search = child(present, AddPresentHistoryFindActivity.class);
        type(search, R.id.etFind, "糖尿");
        ChatActions.tap(shown(search, "2型糖尿病"));
        // Results nest: the search returns to the present-history screen, which then returns to
        // the form, so each giveBack names the right parent.
        giveBack(present, search);
        present.findViewById(R.id.tvRight).performClick();
        giveBack(write, present);
        write.findViewById(R.id.llhistory).performClick();
        AddHistoryAndDiagnoseActivity past = child(write, AddHistoryAndDiagnoseActivity.class);
        ChatActions.tap(shown(past, "高血压"));
        past.findViewById(R.id.tvRight).performClick();
        giveBack(write, past);
        write.findViewById(R.id.ll_allergy).performClick();
        AddAllergyHisActivity allergy = child(write, AddAllergyHisActivity.class);
        ChatActions.tap(shown(allergy, "青霉素"));
        allergy.findViewById(R.id.tvRight).performClick();
        giveBack(write, allergy);
        diagnose(write);
        assertEquals("2型糖尿病", text(write, R.id.tvPresentHistory));
        assertEquals("高血压", text(write, R.id.tvPastHistory));
        // The added allergy is appended after the one on file, joined by 、.
        assertEquals("磺胺类、青霉素", text(write, R.id.tvAllergy));

        // vital signs: a second decimal of the temperature and letters in the heart rate are not taken
        write.findViewById(R.id.ll_zhibiao).performClick();
        OutcomeMeasurementsActivity vitals = child(write, OutcomeMeasurementsActivity.class);
        type(vitals, R.id.et_temperature, "36.57");
        type(vitals, R.id.et_heart, "7a8");
        // The fields filter input as it is typed: 36.57 keeps one decimal and becomes 36.5, and
        // 7a8 loses its letter and becomes 78.
        assertEquals("36.5", text(vitals, R.id.et_temperature));
        assertEquals("78", text(vitals, R.id.et_heart));
        type(vitals, R.id.et_up, "130");
        type(vitals, R.id.et_down, "85");
        save(vitals);
        giveBack(write, vitals);

        // the hepatitis B template asks for liver tests; an ALT over 1000 is refused
        write.findViewById(R.id.llTemplate).performClick();
        // The template dialog's wheel is driven by touch; its second entry is the hepatitis B
        // template.
        pickSecond(ShadowDialog.getLatestDialog().findViewById(R.id.picker));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("慢性乙肝病历模板", text(write, R.id.tvTemplate));
        write.findViewById(R.id.llOtherInspection).performClick();
        WriteOtherInspectionActivity liver = child(write, WriteOtherInspectionActivity.class);
        type(liver, R.id.etALT, "1200");
        save(liver);
        // 1200 is over the limit, so save shows a toast and the screen stays open; with 40, the
        // next save finishes it.
        assertEquals("请输入真实的谷丙转氨酶(ALT)", LoginTest.toastText());
        type(liver, R.id.etALT, "40");
        save(liver);
        giveBack(write, liver);

        write.findViewById(R.id.stv_input).performClick();
        // stv_input saves the form, which the toast confirms, before the next step opens the
        // preview.
        Backend.waitFor(() -> "保存成功".equals(LoginTest.toastText()));
        write.findViewById(R.id.tvNest).performClick();
        PatientsPreviewActivity preview = next(write, PatientsPreviewActivity.class);
        assertEquals("口渴多饮一个月", text(preview, R.id.tvZhusu));
        // The three rows come from the vital signs entered above.
        assertEquals(3, ((RecyclerView) preview.findViewById(R.id.jczbRecyclerView)).getAdapter().getItemCount());
        send(preview, R.id.stvInput);

        // the server's record card in the chat opens the record as written
        JSONObject card = (JSONObject) JSON.toJSON(talk);
        // The card is the talk's own fields plus a caseInfo object, sent as a custom message from
        // the patient account.
        card.put("caseInfo", JSON.parse("{\"caseId\":\"CI5002\",\"diagnosis\":\"2型糖尿病\",\"visitingTime\":\"2026-12-17\"}"));
        InMemoryMsgService.receive("U3002", null, "{\"code\":720,\"data\":" + card.toJSONString() + "}", null);
        // Tapping the card's label opens the record details, which then load the record.
        ChatActions.tap(shown(chat, "病历"));
        PatientsFilesDetailsActivity record = next(chat, PatientsFilesDetailsActivity.class);
        Backend.waitFor(() -> "口渴多饮一个月".equals(text(record, R.id.tv_zhusu)));
        assertEquals("2型糖尿病", text(record, R.id.tv_zhenduan));
        assertEquals("磺胺类、青霉素", text(record, R.id.tv_allergy));
        assertEquals("高血压", text(record, R.id.tv_past_his));
        assertEquals(3, ((RecyclerView) record.findViewById(R.id.jczbRecyclerView)).getAdapter().getItemCount());
        // One other-inspection row, which is the liver test entered under the template.
        assertEquals(1, ((RecyclerView) record.findViewById(R.id.otherRecyclerView)).getAdapter().getItemCount());
    }

    /** Taps the row below the middle of the wheel, choosing the second entry. */
    private static void pickSecond(View picker) {
        // The wheel needs a size before it can map a touch to a row: it is laid out at 600 by 500,
        // so the middle is at y 250, and a tap at y 350 lands 100 px below it, on the row after
        // the centred one.
        picker.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 600, 500);
        long now = SystemClock.uptimeMillis();
        // A tap is a DOWN and then an UP 50 ms later at the same point; idling 500 ms afterwards
        // lets the wheel settle and report the choice.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 350, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 300, 350, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void offlineRecordOfARemoteConsultation() {
        // Logs in as the second seed account, which the consultation is opened under.
        MainScreenTest.logIn("13800000001");
        // 赵刚's consultation M7001 has no record yet: its details offer to write one
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MeetDetailsOutActivity.Companion.startActivity(host, "M7001");
        MeetDetailsOutActivity details = next(host, MeetDetailsOutActivity.class);
        TextView record = details.findViewById(R.id.tvWritePatientFiles);
        // The label shows whether a record exists: 写病历 before one is written, 查看病历 after.
        Backend.waitFor(() -> "写病历".equals(record.getText().toString()));
        record.performClick();
        UnderLineWritePatientsFilesActivity write = next(details, UnderLineWritePatientsFilesActivity.class);
        // no templates are loaded here, so 模板 offers none
        write.findViewById(R.id.llTemplate).performClick();
        // Same required-field check as in the online form.
        write.findViewById(R.id.tvNest).performClick();
        assertEquals("请先输入患者主诉信息", LoginTest.toastText());
        freeText(write, R.id.ll_zhusu, "乏力");
        freeText(write, R.id.ll_present_history, "血糖控制不佳");
        diagnose(write);
        write.findViewById(R.id.tvNest).performClick();
        UnderLinePatientPreviewActivity preview = next(write, UnderLinePatientPreviewActivity.class);
        assertEquals("血糖控制不佳", text(preview, R.id.tv_now_patients));
        // This preview's send button is stv_input, not stvInput as in the online preview.
        send(preview, R.id.stv_input);

        // once written, the consultation's details open it
        Backend.waitFor(() -> "查看病历".equals(record.getText().toString()));
        // The details screen stays open during the write, and once its label has changed the same
        // button opens the written record.
        record.performClick();
        PatientsFilesDetailsActivity written = next(details, PatientsFilesDetailsActivity.class);
        Backend.waitFor(() -> "乏力".equals(text(written, R.id.tv_zhusu)));
        assertEquals("血糖控制不佳", text(written, R.id.tv_now_patients));
        assertEquals("2型糖尿病", text(written, R.id.tv_zhenduan));
    }

    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        // Returns the first attached fragment of the type; get() throws NoSuchElementException if
        // there is none.
        return type.cast(fragments.stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void healthFileOpensTheRecordWithItsPrescription() {
        MainScreenTest.logIn("13800000000");
        MainActivity main = MainScreenTest.openMain();
        ((ViewPager) main.findViewById(R.id.vp_page)).setCurrentItem(1);
        RecyclerView patients = fragment(main.getSupportFragmentManager().getFragments(), PatientManagementFragment.class)
                .getView().findViewById(R.id.recycleView);
        // Waits for the list to fill before scanning it for patient number P2005.
        Backend.waitFor(() -> patients.getAdapter().getItemCount() >= 6);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) patients.getAdapter();
        int position = 0;
        while (!"P2005".equals(((PatientDoctorData) adapter.getData().get(position)).getPatientNo())) {
            position++;
        }
        // Calls the adapter's item click listener directly with a null view, so no row needs
        // laying out.
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
        HealthFilesActivity file = next(main, HealthFilesActivity.class);
        RecyclerView records = fragment(file.getSupportFragmentManager().getFragments(), HealthFilesAllFragment.class)
                .getView().findViewById(R.id.recycleView);
        // The health file's all-records page holds one entry, and its ll_item starts the medical
        // record.
        Backend.waitFor(() -> records.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, records.getAdapter().getItemCount());
        records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();

        // The record screen's intent is taken from the application's list of started activities.
        MedicalRecordActivity record = Robolectric.buildActivity(MedicalRecordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> "郑红".equals(text(record, R.id.tvName)));
        // The pages are created after loading; at least three are needed to find the case,
        // prescription and other-inspection fragments.
        Backend.waitFor(() -> record.getSupportFragmentManager().getFragments().size() >= 3);
        List<Fragment> pages = record.getSupportFragmentManager().getFragments();
        View caseTab = fragment(pages, PatientsFilesDetailsFragment.class).getView();
        assertEquals("头晕一周", ((TextView) caseTab.findViewById(R.id.tv_zhusu)).getText().toString());
        assertEquals("高血压", ((TextView) caseTab.findViewById(R.id.tv_zhenduan)).getText().toString());
        View rxTab = fragment(pages, PrescriptionDetailsFragment.class).getView();
        // The prescription page shows RX7003, the prescription tied to this record.
        assertEquals("RX7003", ((TextView) rxTab.findViewById(R.id.tv_prescription_no)).getText().toString());
        assertTrue(fragment(pages, OtherExamineFragment.class).getView() != null);
    }
}
