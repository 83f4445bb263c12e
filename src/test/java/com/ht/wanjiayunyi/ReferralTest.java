/*
 * Robolectric tests cover two-way referrals against a fresh Backend, logged in as 13800000000
 * before each test. The helpers form a small driver. open drains the started-activity queue until
 * a screen of the wanted type appears, and back returns a picker's result to the screen that
 * started it. row scrolls a list until a row shows a given text, and tap climbs to the nearest
 * clickable parent. The tests follow referrals from the home menu, a chat and a patient's own
 * referral screen through details, feedback, the offline referral form and the patient's health
 * file.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.fragment.HomeFragment;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddDiagnoseActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.ChoiceTransferTreatmentDoctorActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.PersonReferralActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.ReferralDetailsInActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.ReferralDetailsOutActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.ReferralOrderDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.TransferTreatmentActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.TransferTreatmentSuccessActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.TwoWayReferralActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.UnderLineTransferTreatmentActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.under_line.UnderLineChoiceDoctorActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.under_line.UnderLineChoicePatientActivity;
import com.ht.wanjiayunyi.module_my_clinic.fragment.TwoWayReferralInFragment;
import com.ht.wanjiayunyi.module_my_clinic.fragment.TwoWayReferralOutFragment;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Two-way referral: 赵刚 (D1002) has referred 刘洋 to 李明 (waiting for his feedback) and 陈静 (done); 李明 has
 * referred 王芳 (in review) and 郑红 (refused by the receiving hospital) to 赵刚.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    /**
     * Created in setUp and closed in tearDown, so referrals sent in one test don't show up in
     * another.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        MainScreenTest.logIn("13800000000");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /** Waits for the app to start a screen of this type and opens it. */
    private static <T extends Activity> T open(Class<T> type) {
        // A one-element array, because the lambda below can't assign a local variable. It carries
        // the matching intent out of the wait.
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> {
            // Intents for other screens are taken off the queue and dropped until one matches. An
            // empty queue returns false, so waitFor polls again.
            while ((next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next[0].getComponent().getClassName().equals(type.getName())) {
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Hands a picker's result back to the screen that started it. */
    private static void back(Activity caller, Activity picker) {
        Backend.waitFor(picker::isFinishing);
        // The picker's own start intent stands in for the request, and RESULT_OK with its result
        // intent goes to the caller. Idling the main looper lets the caller's result handling run
        // before the test reads the form.
        shadowOf(caller).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the text screen (MyProfessionActivity) the caller opened and saves it. */
    private static void write(Activity caller, String text) {
        MyProfessionActivity editor = open(MyProfessionActivity.class);
        ((EditText) editor.findViewById(R.id.et_input)).setText(text);
        ((MyTitleView) editor.findViewById(R.id.myTitleView)).gettvright().performClick();
        back(caller, editor);
    }

    /**
     * Opens the time dialog and idles so it is shown, then confirms the value the dialog
     * preselects.
     */
    private static void chooseTime(Activity form) {
        form.findViewById(R.id.rl_choice_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    private static View find(View view, String text) {
        // Matches any text view whose text contains the given text, not only one whose text equals
        // it.
        return ChatActions.find(view, textView -> textView.getText().toString().contains(text));
    }

    /** Waits for the text to show under root. */
    private static View shown(View root, String text) {
        return ChatActions.shown(root, textView -> textView.getText().toString().contains(text));
    }

    /** Taps the view, or the nearest parent that listens for taps. */
    private static void tap(View view) {
        // Climbs from a label to its clickable row or button. It requires that some ancestor has a
        // click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list that shows the text, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        View[] row = new View[1];
        Backend.waitFor(() -> {
            // Scrolls to each position in turn and idles 16 ms for layout, because a row far down
            // has no view holder until it is scrolled in. The loop stops at the first row
            // containing the text; if no row has it yet, the whole pass repeats until the list
            // loads.
            for (int i = 0; i < list.getAdapter().getItemCount() && row[0] == null; i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                row[0] = holder != null && find(holder.itemView, text) != null ? holder.itemView : null;
            }
            return row[0] != null;
        });
        return row[0];
    }

    private static RecyclerView list(FragmentActivity screen, Class<? extends Fragment> type) {
        // The first fragment of the given type on the screen; get() throws if there is none. Each
        // such fragment holds its own recycleView.
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get()
                .requireView().findViewById(R.id.recycleView);
    }

    private static TwoWayReferralActivity openFromHome() {
        MainActivity main = MainScreenTest.openMain();
        // The referral entry is one item of the home fragment's menu grid, found by its label once
        // it is shown.
        View home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment)
                .findFirst().get().requireView();
        tap(shown(home.findViewById(R.id.recycleViewMenu), "双向转诊"));
        return open(TwoWayReferralActivity.class);
    }

    @Test
    public void trackingReferralsAndAcceptingOneWithFeedback() {
        TwoWayReferralActivity referrals = openFromHome();
        RecyclerView out = list(referrals, TwoWayReferralOutFragment.class);
        // The out tab opens first; 王芳's referral still waits for review.
        assertTrue(find(row(out, "王芳"), "转出待审核") != null);
        row(out, "郑红").performClick();
        ReferralDetailsOutActivity refused = open(ReferralDetailsOutActivity.class);
        View page = refused.getWindow().getDecorView();
        // 郑红's referral was refused, so its details show the rejection notice, the review status
        // 审核驳回 and the receiving doctor 赵刚.
        shown(page, "您的转诊申请已被拒绝");
        assertEquals("审核驳回", ((TextView) refused.findViewById(R.id.tvShenheStatus2)).getText().toString());
        assertEquals("赵刚", ((TextView) refused.findViewById(R.id.tv_z_doctor_name)).getText().toString());

        referrals.findViewById(R.id.tv_in).performClick();
        RecyclerView in = list(referrals, TwoWayReferralInFragment.class);
        // On the in tab, 陈静's referral is done, while 刘洋's can still be accepted.
        assertTrue(find(row(in, "陈静"), "转诊已完成") != null);
        View liu = row(in, "刘洋");
        assertTrue(find(liu, "准予转入") != null);
        liu.performClick();
        ReferralDetailsInActivity details = open(ReferralDetailsInActivity.class);
        shown(details.getWindow().getDecorView(), "血压控制不佳");
        details.findViewById(R.id.ll_yijian).performClick();
        // The feedback is written in the shared text editor and handed back before the details'
        // send button is pressed.
        write(details, "已收治，调整降压方案");
        details.findViewById(R.id.stv_input).performClick();

        TransferTreatmentSuccessActivity done = open(TransferTreatmentSuccessActivity.class);
        // Sending the feedback replaces the details screen with the success screen.
        assertTrue(details.isFinishing());
        done.findViewById(R.id.tv_details).performClick();
        ReferralDetailsInActivity shown = open(ReferralDetailsInActivity.class);
        View finished = shown.getWindow().getDecorView();
        // The details opened again from the success screen show the referral as done, with the
        // feedback just written.
        shown(finished, "转诊已完成");
        shown(finished, "已收治，调整降压方案");
        // the done referral is in the patient's health file
        shown.findViewById(R.id.ll_patient_data).performClick();
        HealthFilesActivity file = open(HealthFilesActivity.class);
        // The done referral is filed as a 转诊单 entry in the patient's health file; its order page
        // names both the referring doctor and the patient.
        row(list(file, HealthFilesAllFragment.class), "转诊单").findViewById(R.id.ll_item).performClick();
        ReferralOrderDetailsActivity order = open(ReferralOrderDetailsActivity.class);
        shown(order.getWindow().getDecorView(), "已收治，调整降压方案");
        assertEquals("赵刚", ((TextView) order.findViewById(R.id.tvDoctorNameOut)).getText().toString());
        assertEquals("刘洋", ((TextView) order.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void referringOnlineFromTheChat() {
        // An incoming message from U3002 creates the conversation the main screen lists, so the
        // chat below has a patient to refer.
        InMemoryMsgService.receive("U3002", "医生您好");
        MainActivity main = MainScreenTest.openMain();
        Backend.waitFor(() -> ChatActions.talk("U3002") != null);
        // Marks U3002 as the current chat partner before the session starts; the referral form
        // then opens with 张伟 already filled in.
        BaseMyApplication.setNowTalkData(ChatActions.talk("U3002").getPatientInfo().getFamilyName(), "U3002");
        NimUIKit.startP2PSession(main, "U3002");
        P2PMessageActivity chat = open(P2PMessageActivity.class);
        tap(shown(chat.getWindow().getDecorView(), "+"));
        tap(shown(chat.getWindow().getDecorView(), "转诊"));

        TransferTreatmentActivity form = open(TransferTreatmentActivity.class);
        shown(form.getWindow().getDecorView(), "张伟");
        form.findViewById(R.id.rlExplain).performClick();
        write(form, "血糖控制不佳，建议内分泌专科诊治");
        chooseTime(form);
        // without a doctor the referral can't be sent
        assertFalse(form.findViewById(R.id.stv_input).isEnabled());
        form.findViewById(R.id.rl_choice_doctor).performClick();
        ChoiceTransferTreatmentDoctorActivity doctors = open(ChoiceTransferTreatmentDoctorActivity.class);
        row(doctors.findViewById(R.id.recycleView), "赵刚").performClick();
        back(form, doctors);
        assertTrue(form.findViewById(R.id.stv_input).isEnabled());
        form.findViewById(R.id.stv_input).performClick();
        Backend.waitFor(form::isFinishing);

        // A new referral screen built without an intent lists the online referral just sent as
        // waiting for review.
        TwoWayReferralActivity referrals = Robolectric.buildActivity(TwoWayReferralActivity.class).setup().get();
        assertTrue(find(row(list(referrals, TwoWayReferralOutFragment.class), "张伟"), "转出待审核") != null);
    }

    @Test
    public void referringOfflineFromTheOutTab() {
        TwoWayReferralActivity referrals = openFromHome();
        referrals.findViewById(R.id.iv_add).performClick();
        UnderLineTransferTreatmentActivity form = open(UnderLineTransferTreatmentActivity.class);
        form.findViewById(R.id.flChoicePatient).performClick();
        UnderLineChoicePatientActivity patients = open(UnderLineChoicePatientActivity.class);
        row(patients.findViewById(R.id.recycleView), "邓强").performClick();
        back(form, patients);
        form.findViewById(R.id.llChoiceDiagnose).performClick();
        AddDiagnoseActivity diagnose = open(AddDiagnoseActivity.class);
        ViewGroup common = diagnose.findViewById(R.id.fvEasy);
        // The diagnosis screen loads three common diagnoses before one can be chosen. The first is
        // 2型糖尿病, as the sent referral shows below.
        Backend.waitFor(() -> common.getChildCount() == 3);
        common.getChildAt(0).performClick();
        diagnose.findViewById(R.id.tvRight).performClick();
        back(form, diagnose);
        form.findViewById(R.id.rl_choice_doctor).performClick();
        UnderLineChoiceDoctorActivity doctors = open(UnderLineChoiceDoctorActivity.class);
        row(doctors.findViewById(R.id.recycleView), "赵刚").performClick();
        back(form, doctors);
        form.findViewById(R.id.rlExplain).performClick();
        write(form, "冠心病，需上级医院评估");
        chooseTime(form);
        form.findViewById(R.id.stv_input).performClick();

        // Sending an offline referral goes straight to its out details, which show the chosen
        // patient, diagnosis, doctor and reason, with review status 等待审核.
        ReferralDetailsOutActivity sent = open(ReferralDetailsOutActivity.class);
        View page = sent.getWindow().getDecorView();
        shown(page, "邓强");
        shown(page, "冠心病，需上级医院评估");
        assertEquals("2型糖尿病", ((TextView) sent.findViewById(R.id.tv_zhenduan)).getText().toString());
        assertEquals("赵刚", ((TextView) sent.findViewById(R.id.tv_z_doctor_name)).getText().toString());
        assertEquals("等待审核", ((TextView) sent.findViewById(R.id.tvShenheStatus1)).getText().toString());
    }

    @Test
    public void aPatientsReferralsAndAcceptingWithoutFeedbackStops() {
        // The patient-scoped referral screen takes the patient number as an extra; for P2003 the
        // out tab is empty and the in tab lists 刘洋's referral.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonReferralActivity.class).putExtra("patientNo", "P2003");
        PersonReferralActivity person = Robolectric.buildActivity(PersonReferralActivity.class, intent).setup().get();
        shown(list(person, TwoWayReferralOutFragment.class).getRootView(), "暂未发起转诊申请");
        row(list(person, TwoWayReferralInFragment.class), "刘洋").performClick();
        ReferralDetailsInActivity details = open(ReferralDetailsInActivity.class);
        // The send button is found from the root of the page that shows the feedback prompt.
        View send = shown(details.getWindow().getDecorView(), "等待您填写转诊反馈").getRootView().findViewById(R.id.stv_input);
        assertFalse(send.isEnabled());
        // performClick runs the listener of a disabled view too, so the app's own check shows the
        // feedback prompt as a toast and keeps the screen open.
        send.performClick();
        assertEquals("请先输入转诊反馈", LoginTest.toastText());
        assertFalse(details.isFinishing());
    }
}
