/*
 * Drives the remote consultation screens under Robolectric, with a Backend created before each
 * test and closed after it and a doctor logged in by phone number. Each test starts from a screen,
 * taps views or adapter rows, and follows the activities the app launches. started and open take
 * the next launch recorded on the application, check its target class and build that activity from
 * its intent. pick does the same for a screen opened for a result and hands its result back.
 * Replies arrive asynchronously, so any check on loaded data first polls through Backend.waitFor.
 */
package com.ht.wanjiayunyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.activity.home.MoreFunctionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.meet.*;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.AddDrugForPrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.DrugUsageActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.SmartReviewPrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.under_line.PersonPrescriptionListActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.under_line.UnderLineMakePrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.under_line.UnderLineChoiceDoctorActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.under_line.UnderLineChoicePatientActivity;
import com.ht.wanjiayunyi.module_my_clinic.bean.TwoMeetListBean;
import com.ht.wanjiayunyi.module_my_clinic.fragment.MeetDetailsFragment;
import com.ht.wanjiayunyi.module_my_clinic.fragment.TwoMeetInFragment;
import com.ht.wanjiayunyi.module_my_clinic.fragment.TwoMeetOutFragment;
import com.ht.wanjiayunyi.module_my_clinic.router.MyClinicProvider;
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.HealthFilesActivity;
import com.ht.wanjiayunyi.module_patient_management.fragment.HealthFilesAllFragment;
import com.ht.wanjiayunyi.module_person_center.activity.MyProfessionActivity;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Remote consultations of 李明 (D1001): 赵刚's invitation M7001, and his own requests M7002 (offline, going on) and M7003 (done). */
@RunWith(RobolectricTestRunner.class)
public class RemoteConsultTest {
    /**
     * A new instance per test. Besides serving the screens, it counts answered calls, and the
     * prescription test reads that count.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        MainScreenTest.logIn("13800000000");
        // Empties the queue of started activities so that started sees only the launches the test
        // itself causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /**
     * Returns the next launched screen after checking its class, already created, started and
     * resumed.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return started(type).get();
    }

    private static <T extends Activity> ActivityController<T> started(Class<T> type) {
        // A launch may follow a network reply, so this polls until the application has recorded
        // one instead of reading the queue at once.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when the app opened a different screen than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the screen's views exist
        // and its first requests have gone out.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A screen opened for a result: done does its part, and its result goes back to from. */
    private static <T extends Activity> void pick(Activity from, Class<T> type, Consumer<T> done) {
        // from must already have called startActivityForResult; this takes that recorded request.
        ShadowActivity.IntentForResult sent = shadowOf(from).getNextStartedActivityForResult();
        // The same launch is dropped from the application's queue too, so a later started call
        // does not mistake this picker for the screen it waits for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        T picker = Robolectric.buildActivity(type, sent.intent).setup().get();
        done.accept(picker);
        // The done callback ends with a tap that makes the picker finish, possibly only after a
        // reply. Waiting for that ensures its result intent is set before it is read.
        Backend.waitFor(picker::isFinishing);
        // Hands RESULT_OK and the picker's result intent to from, as a return from the picker
        // would, so from's onActivityResult fills in its fields.
        shadowOf(from).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list of a tab or a screen, once it holds count rows. */
    private static BaseQuickAdapter<?, ?> rows(View root, int count) {
        // Both the tab lists and the screens used here share this id.
        RecyclerView list = root.findViewById(R.id.recycleView);
        // The wait is for an exact count, not just a non-empty list, so a list that still shows
        // earlier rows is not read too soon. For example, the out tab is awaited at 2 rows before
        // an offline request is added and at 3 after it.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** A picker's list once it holds rows (doctors and patients seeded for other screens may join the backend's). */
    private static BaseQuickAdapter<?, ?> filled(Activity picker) {
        RecyclerView list = picker.findViewById(R.id.recycleView);
        // This reads the data list instead of getItemCount, because the adapter can also count an
        // empty view. Any size above zero is accepted.
        Backend.waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private static View tab(FragmentActivity host, Class<?> type) {
        // Matches the exact class, not subclasses, and returns the first such fragment's root
        // view. It throws NoSuchElementException if no such fragment is attached yet.
        return host.getSupportFragmentManager().getFragments().stream().filter(f -> f.getClass() == type).findFirst().get().getView();
    }

    private static void tapRow(BaseQuickAdapter<?, ?> rows, int position) {
        // Calls the adapter's item click listener directly with a null view. This works only where
        // the listener ignores its view argument, and it needs no layout pass.
        rows.getOnItemClickListener().onItemClick(rows, null, position);
    }

    /** The explanation (through the text screen) and the expected time (the picker's first choice, half an hour on). */
    private static void explainAndTime(FragmentActivity request, String explanation) {
        // Opens the text screen for a result. Its title bar's right action finishes that screen
        // with the typed text.
        request.findViewById(R.id.rlExplain).performClick();
        pick(request, MyProfessionActivity.class, edit -> {
            ((EditText) edit.findViewById(R.id.et_input)).setText(explanation);
            ((MyTitleView) edit.findViewById(R.id.myTitleView)).gettvright().performClick();
        });
        request.findViewById(R.id.rl_choice_time).performClick();
        // Runs posted work so the time picker fragment is attached before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) request.getSupportFragmentManager().findFragmentByTag("TimePickerDialog");
        // Pressing the confirm button keeps the picker's initial choice.
        ChatActions.find(picker.getDialog().getWindow().getDecorView(), view -> view.getText().toString().equals("确定")).performClick();
        // Only the format is checked, because the chosen time depends on the clock. For example,
        // "2024-05-01 10:30" matches.
        assertTrue(text(request, R.id.tv_choice_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void invitationIsRefusedOnlyWithAReasonAndADoneConsultShowsInTheHealthFile() {
        // The title's right icon opens the explanation screen. It is only checked to open, which
        // also drains the queue before the row tap below.
        TwoMeetListActivity meets = Robolectric.buildActivity(TwoMeetListActivity.class).setup().get();
        ((MyTitleView) meets.findViewById(R.id.myTitleView)).getIvright().performClick();
        open(MeetExplainActivity.class);

        // The in tab lists the single invitation.
        tapRow(rows(tab(meets, TwoMeetInFragment.class), 1), 0);
        MeetDetailsInActivity invitation = open(MeetDetailsInActivity.class);
        // The status text changes only once the invitation's details have loaded.
        Backend.waitFor(() -> "请您尽快接诊".equals(text(invitation, R.id.tv_week_status)));
        invitation.findViewById(R.id.ll_return_diagnosis).performClick();
        // Confirming with an empty reason only shows a toast and leaves the dialog open, so the
        // same latest dialog is filled in and confirmed again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("请先输入退诊原因", LoginTest.toastText());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etInput)).setText("本周出诊已满");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // The status changes only after the refusal has been accepted by the backend.
        Backend.waitFor(() -> "您已退诊".equals(text(invitation, R.id.tv_week_status)));
        assertEquals("退诊原因：本周出诊已满", text(invitation, R.id.tv_jijian3));

        // 张伟's done consult (the out tab's second row) leads to his health file, which opens its summary
        tapRow(rows(tab(meets, TwoMeetOutFragment.class), 2), 1);
        MeetDetailsOutActivity done = open(MeetDetailsOutActivity.class);
        Backend.waitFor(() -> "张伟".equals(text(done, R.id.tv_userName)));
        assertEquals("会诊已完成", text(done, R.id.tv_week_status_content));
        done.findViewById(R.id.ll_patient_data).performClick();
        HealthFilesActivity file = open(HealthFilesActivity.class);
        // The list of the health file's tab with all records.
        RecyclerView records = tab(file, HealthFilesAllFragment.class).findViewById(R.id.recycleView);
        // This waits for the first row to be bound, not just loaded, because a view inside it is
        // clicked.
        Backend.waitFor(() -> records.findViewHolderForAdapterPosition(0) != null);
        records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        MeetOrderDetailsActivity order = open(MeetOrderDetailsActivity.class);
        // The order screen attaches its summary fragment only after loading, so this waits for
        // that fragment's view before tab() reads it.
        Backend.waitFor(() -> order.getSupportFragmentManager().getFragments().stream().anyMatch(
                f -> f instanceof MeetDetailsFragment && f.getView() != null));
        View summary = tab(order, MeetDetailsFragment.class);
        // Name and title are joined by two spaces.
        assertEquals("赵刚  主任医师", ((TextView) summary.findViewById(R.id.tvDoctorName)).getText().toString());
        assertEquals("加用阿卡波糖片。", ((TextView) summary.findViewById(R.id.tv_suggest)).getText().toString());
    }

    @Test
    public void acceptedInvitationShowsNoAcceptOrRefuseButton() {
        TwoMeetListActivity meets = Robolectric.buildActivity(TwoMeetListActivity.class).setup().get();
        tapRow(rows(tab(meets, TwoMeetInFragment.class), 1), 0);
        MeetDetailsInActivity invitation = open(MeetDetailsInActivity.class);
        Backend.waitFor(() -> "请您尽快接诊".equals(text(invitation, R.id.tv_week_status)));
        // isShown also needs every ancestor to be visible, so the buttons are truly on screen
        // before accepting.
        assertTrue(invitation.findViewById(R.id.ll_return_diagnosis).isShown());
        invitation.findViewById(R.id.ll_get_diagnosis).performClick();
        Backend.waitFor(() -> "等待会诊".equals(text(invitation, R.id.tv_week_status)));
        // After acceptance both action buttons are hidden, not just disabled.
        assertFalse(invitation.findViewById(R.id.ll_get_diagnosis).isShown());
        assertFalse(invitation.findViewById(R.id.ll_return_diagnosis).isShown());
    }

    @Test
    public void requestOnlineFromTheConsultsChat() {
        // what the chat's consult action hands the provider for 张伟's return visit (see ChatTest)
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Makes the same call as the chat's consult action, with identifiers from the backend's
        // seed data.
        new MyClinicProvider().goToMeetRequestActivity(chat, "CI5002", "U3002", "U3002");
        MeetRequestActivity request = open(MeetRequestActivity.class);
        Backend.waitFor(() -> "张伟".equals(text(request, R.id.tv_userName)));
        assertEquals("2型糖尿病", text(request, R.id.tv_zhenduan));
        request.findViewById(R.id.rlChoiceDoctor).performClick();
        // Takes the first doctor offered.
        pick(request, ChoiceMeetDoctorActivity.class, choice -> tapRow(filled(choice), 0));
        assertEquals("赵刚", text(request, R.id.tvZDoctorName));
        explainAndTime(request, "血糖仍高，请赵主任会诊。");
        request.findViewById(R.id.stv_input).performClick();
        // The request screen finishes once its submission has gone through.
        Backend.waitFor(request::isFinishing);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Hosts the out tab alone through its factory for one patient. commitNow attaches it at
        // once, so its view exists for tab().
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TwoMeetOutFragment.Companion.getInstance("P2002")).commitNow();
        // The check is the wait itself: this patient's out tab must reach exactly two rows.
        rows(tab(host, TwoMeetOutFragment.class), 2);
    }

    @Test
    public void requestOfflineFromTheOutTabAndSeeThePatientsConsults() {
        MainScreenTest.openMain().findViewById(R.id.ivMore).performClick();
        // The more screen's remote consult entry launches the consult list.
        ChatActions.tap(ChatActions.shown(open(MoreFunctionActivity.class), "远程会诊"));
        // The controller is kept so the list can later be cycled back to the foreground.
        ActivityController<TwoMeetListActivity> list = started(TwoMeetListActivity.class);
        TwoMeetListActivity meets = list.get();
        tab(meets, TwoMeetOutFragment.class).findViewById(R.id.iv_add).performClick();
        UnderLineMeetActivity meet = open(UnderLineMeetActivity.class);
        meet.findViewById(R.id.flChoicePatient).performClick();
        pick(meet, UnderLineChoicePatientActivity.class, choice -> {
            BaseQuickAdapter<?, ?> patients = filled(choice);
            // The rows are scanned for the patient's number, because rows seeded for other screens
            // can join the list and shift positions.
            for (int i = 0; i < patients.getData().size(); i++) {
                if ("P2003".equals(((PatientDoctorData) patients.getData().get(i)).getPatientNo())) {
                    tapRow(patients, i);
                }
            }
        });
        assertEquals("刘洋", text(meet, R.id.tv_userName));
        meet.findViewById(R.id.rlChoiceDoctor).performClick();
        pick(meet, UnderLineChoiceDoctorActivity.class, choice -> tapRow(filled(choice), 0));
        ChatActions.pickFirstDiagnosis(meet, R.id.llChoiceDiagnose);
        assertEquals("2型糖尿病", text(meet, R.id.tv_zhenduan));
        explainAndTime(meet, "血糖波动，请会诊。");
        meet.findViewById(R.id.stv_input).performClick();
        // After submission the app opens the new consult's details.
        MeetDetailsOutActivity sent = open(MeetDetailsOutActivity.class);
        Backend.waitFor(() -> "刘洋".equals(text(sent, R.id.tv_userName)));
        assertEquals("您的会诊申请已经提交，请耐心等待审核", text(sent, R.id.tv_week_status_content));
        // back on the list, the out tab shows it first
        list.pause().stop().restart().start().resume();
        // Three rows now: the two earlier requests plus the new one.
        BaseQuickAdapter<?, ?> out = rows(tab(meets, TwoMeetOutFragment.class), 3);
        assertEquals("刘洋", ((TwoMeetListBean.TwoMeetListData.ListBean) out.getData().get(0)).getPatientInfo().getFamilyName());

        // with the patient set, the screen's title leads to that patient's consults
        PatientDoctorData patient = new PatientDoctorData();
        patient.setPatientNo("P2003");
        patient.setName("刘洋");
        // Opens the offline request screen with the patient already set.
        new MyClinicProvider().gotoUnderLineMeetActivity(meets, 1, patient);
        ((MyTitleView) open(UnderLineMeetActivity.class).findViewById(R.id.myTitleView)).gettvright().performClick();
        PersonMeetActivity his = open(PersonMeetActivity.class);
        // This patient has only the request made above.
        rows(tab(his, TwoMeetOutFragment.class), 1);
    }

    @Test
    public void offlinePrescriptionHoldsFiveDrugsAndIsReviewedSignedAndListed() throws Exception {
        // Starts with no stored certificate. The certificate is fetched and the stamp drawn below,
        // before submitting.
        BJCASDK.getInstance().clearCert(RuntimeEnvironment.getApplication());
        TwoMeetListActivity meets = Robolectric.buildActivity(TwoMeetListActivity.class).setup().get();
        // Row 0 of the out tab is the ongoing offline request.
        tapRow(rows(tab(meets, TwoMeetOutFragment.class), 2), 0);
        MeetDetailsOutActivity consult = open(MeetDetailsOutActivity.class);
        // the layout already says 发处方: wait for the consult itself
        Backend.waitFor(() -> "王芳".equals(text(consult, R.id.tv_userName)));
        assertEquals("发处方", text(consult, R.id.tvMakePrescription));
        consult.findViewById(R.id.tvMakePrescription).performClick();
        UnderLineMakePrescriptionActivity rx = open(UnderLineMakePrescriptionActivity.class);
        Backend.waitFor(() -> "王芳".equals(text(rx, R.id.tv_name)));
        assertEquals("高血压", text(rx, R.id.tv_tentative_diagnosis));

        // the five tablets of the hospital's list, the second at 1.5 where 1 is usual
        for (int i = 0; i < 5; i++) {
            rx.findViewById(R.id.ivChangeDrug).performClick();
            AddDrugForPrescriptionActivity add = open(AddDrugForPrescriptionActivity.class);
            RecyclerView list = add.findViewById(R.id.rv_find_drug);
            // the common drugs (asked for twice at the start) come first; then the search
            int asked = 2 * (i + 1);
            Backend.waitFor(() -> backend.answered("Commondrug/getList") == asked && list.getAdapter().getItemCount() == 3);
            // Lets time pass, then runs the main looper's pending tasks, so work posted by the
            // common drug replies has run before the search is typed.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) add.findViewById(R.id.et_input_drug)).setText("片");
            int position = i;
            Backend.waitFor(() -> list.getAdapter().getItemCount() == 5);
            // Scrolling makes the list bind row i, whose add button is then clicked.
            list.scrollToPosition(i);
            Backend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvAddDrug).performClick();
            DrugUsageActivity usage = open(DrugUsageActivity.class);
            // The usage screen fills in dose and frequency itself. This waits for those values so
            // they are not overwritten in turn by late replies.
            Backend.waitFor(() -> !text(usage, R.id.etUseNo).isEmpty() && !text(usage, R.id.tvUseTimer).isEmpty());
            ((EditText) usage.findViewById(R.id.etUseNo)).setText(i == 1 ? "1.5" : "1");
            ((EditText) usage.findViewById(R.id.etDayNum)).setText("7");
            usage.findViewById(R.id.tvConfirm).performClick();
            // Runs pending work so the chosen drug reaches the prescription list before the next
            // pass.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, ((RecyclerView) rx.findViewById(R.id.recycleView_drugs)).getAdapter().getItemCount());
        rx.findViewById(R.id.ivChangeDrug).performClick();
        // A sixth attempt only shows a toast and launches nothing, which the next line checks.
        assertEquals("至多添加五种药品", LoginTest.toastText());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Fetches the certificate for the logged-in number and draws the stamp, so submitting can
        // sign. Both callbacks are ignored.
        BJCASDK.getInstance().certDown(rx, DoctorSDKHelper.clientId, "13800000000", json -> { });
        BJCASDK.getInstance().drawStamp(rx, DoctorSDKHelper.clientId, json -> { });
        rx.findViewById(R.id.tvNest).performClick();
        // Confirms the submit dialog. The review screen then opens once the replies have come.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SmartReviewPrescriptionActivity review = open(SmartReviewPrescriptionActivity.class);
        // The review flags a drug needing caution. Continuing still submits.
        assertEquals("处方存在需慎用的药品", text(review, R.id.tvStatus));
        review.findViewById(R.id.stvGoOn).performClick();
        Backend.waitFor(review::isFinishing);

        // Back on the consult, the button's label changes once a prescription exists, and it then
        // leads to the patient's prescription list.
        Backend.waitFor(() -> "查看处方".equals(text(consult, R.id.tvMakePrescription)));
        consult.findViewById(R.id.tvMakePrescription).performClick();
        PersonPrescriptionListActivity issued = open(PersonPrescriptionListActivity.class);
        // The whole window is searched for the list. It must hold exactly one prescription.
        rows(issued.getWindow().getDecorView(), 1);
    }
}
