/*
 * Drives a patient's health file and the screens reached from it under Robolectric, against a
 * local `Backend` started before and closed after each test. `openFile` logs-in-then-opens the
 * main screen's patient tab, finds the patient by number and opens the file as a tap would. From
 * there the tests check daily measurements, charts, weekly reports, the all-records list and empty
 * views. Another test goes through the consult records to a follow-up chat, checking the chat's
 * state and the server's answers through `ask`. Started screens are built from intents read off
 * Robolectric's started-activity queue, which consumes them, so each start is read once and in
 * order.
 */
package com.ht.wanjiayunyi;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.activity.WebActivity;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.fragment.PatientManagementFragment;
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.BloodPressureServiceActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.BloodSugarServiceActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.HealthDataWeekActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.HealthFilesActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.HealthWeekAndMonthDetailsActivity;
import com.ht.wanjiayunyi.module_patient_management.fragment.HealthFilesAllFragment;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_details.SearchRecordListActivity;
import com.ht.wanjiayunyi.module_patient_management.fragment.HealthFilesDailyInspectionFragment;
import com.ht.wanjiayunyi.module_patient_management.fragment.InquiryRecordFragment;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.InMemoryMsgService;
import com.netease.nim.uikit.ht.activity.ChatRecordsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthFileTest {
    /**
     * One server per test; the follow-up test's server-side state, such as the started follow-up,
     * ends with it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Every test needs a logged-in user before the main screen or the patient list can load.
        MainScreenTest.logIn("13800000000");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /** Opens a patient's health file from the patient tab, as a tap on the patient does. */
    private static HealthFilesActivity openFile(String patientNo) {
        // Switching the pager to index 1 shows the patient management tab, whose list is searched
        // below.
        MainActivity main = MainScreenTest.openMain();
        ((ViewPager) main.findViewById(R.id.vp_page)).setCurrentItem(1);
        // The fragment is taken from the main screen's fragment manager by type, not by position.
        PatientManagementFragment tab = fragment(main.getSupportFragmentManager().getFragments(), PatientManagementFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.recycleView);
        // At least two patients must be loaded before the search, since the wanted one may not be
        // first.
        Backend.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int position = 0;
        // Linear search by patient number. A number not in the list runs past its end, the list
        // access throws, and the test fails.
        while (!patientNo.equals(((PatientDoctorData) adapter.getData().get(position)).getPatientNo())) {
            position++;
        }
        // Invokes the item-click listener with a null view, the same path as tapping the row at
        // `position`.
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
        // The start is read from the application's queue and must be the health file screen,
        // otherwise the assertion fails.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HealthFilesActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HealthFilesActivity.class, next).setup().get();
    }

    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        // Takes the first fragment that is an instance of `type`. With none present,
        // `Optional.get` throws `NoSuchElementException`.
        return type.cast(fragments.stream().filter(type::isInstance).findFirst().get());
    }

    /**
     * Throws if the id is absent or is not a `TextView`; callers wait on it only after the view
     * exists.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The `ChatActions.onScreen` checks in this test run on the 360 by 640 dp screen set here.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void healthFileShowsMeasurementsTrendsReportsAndRecords() {
        // P2001 is the patient with blood pressure and blood sugar readings but no body fat
        // reading.
        HealthFilesActivity file = openFile("P2001");
        // The header name comes from the server, so the test waits for it before reading the tab.
        Backend.waitFor(() -> "王芳".equals(text(file.getWindow().getDecorView(), R.id.tv_userName)));
        View daily = fragment(file.getSupportFragmentManager().getFragments(), HealthFilesDailyInspectionFragment.class).getView();
        // The daily tab fills after its own request, so its reading is awaited separately from the
        // header.
        Backend.waitFor(() -> "138/88".equals(text(daily, R.id.tvPressureData)));
        assertEquals("偏高", text(daily, R.id.tvSugarStatus));
        // With no body fat data, its empty view is the one shown.
        assertEquals(View.VISIBLE, daily.findViewById(R.id.tvBodyFatEmpty).getVisibility());

        daily.findViewById(R.id.llBloodSugar).performClick();
        // Started from the file screen, so this start is read from that activity's own shadow.
        BloodSugarServiceActivity sugar = Robolectric.buildActivity(BloodSugarServiceActivity.class, shadowOf(file).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> "偏高".equals(text(sugar.getWindow().getDecorView(), R.id.tv_status)));
        assertTrue(ChatActions.onScreen(sugar.findViewById(R.id.tv_status)) && ChatActions.onScreen(sugar.findViewById(R.id.tvContent)));

        daily.findViewById(R.id.llBloodPressure).performClick();
        Intent next = shadowOf(file).getNextStartedActivity();
        BloodPressureServiceActivity pressure = Robolectric.buildActivity(BloodPressureServiceActivity.class, next).setup().get();
        LineChart chart = pressure.findViewById(R.id.linChart);
        // The chart's data is null until the pressure history arrives, so the test waits for it.
        Backend.waitFor(() -> chart.getData() != null);
        // Two data sets, and the first holds three points, one per measurement.
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());
        // the last measurement's status and explanation, on its card
        assertEquals("正常", text(pressure.getWindow().getDecorView(), R.id.tv_status));
        // Both the status and its explanation must be visible on the small screen, not only
        // present in the layout.
        assertTrue(ChatActions.onScreen(pressure.findViewById(R.id.tv_status)) && ChatActions.onScreen(pressure.findViewById(R.id.tvContent)));

        pressure.findViewById(R.id.llWeekData).performClick();
        // Taps week data and builds the started week list from the pressure screen's shadow.
        HealthDataWeekActivity weeks = Robolectric.buildActivity(HealthDataWeekActivity.class, shadowOf(pressure).getNextStartedActivity()).setup().get();
        RecyclerView weekList = weeks.findViewById(R.id.recycleView);
        // Waiting for the first holder ensures a row is laid out and can be tapped, not just
        // counted.
        Backend.waitFor(() -> weekList.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, weekList.getAdapter().getItemCount());
        weekList.findViewHolderForAdapterPosition(0).itemView.performClick();
        HealthWeekAndMonthDetailsActivity report = Robolectric.buildActivity(HealthWeekAndMonthDetailsActivity.class,
                shadowOf(weeks).getNextStartedActivity()).setup().get();
        WebView page = report.findViewById(R.id.webview);
        // The report is handed to the `WebView` as HTML data with a base URL. Null means nothing
        // has been loaded yet.
        Backend.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The report's HTML holds the count of four measurements for the tapped week.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("共测量4次"));

        View all = fragment(file.getSupportFragmentManager().getFragments(), HealthFilesAllFragment.class).getView();
        RecyclerView records = all.findViewById(R.id.recycleView);
        // All seven records must be loaded and the first row laid out before it can be tapped.
        Backend.waitFor(() -> records.getAdapter().getItemCount() == 7 && records.findViewHolderForAdapterPosition(0) != null);
        records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        // Reusing `next` here, the record's start is read from the application's queue and opens
        // the web screen.
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The web screen receives the record's address as the `url` extra, which holds the
        // inspection path.
        assertTrue(next.getStringExtra("url").contains("health/inspection/Android/"));
    }

    @Test
    public void recordsOpenTheChatRecordAndAFollowUpStartsOnceInThePatientsChatWhichSendsAndEnds() {
        // 刘洋 wrote about his return visit: the home list holds his chat
        InMemoryMsgService.receive("U3003", "医生您好，想续开降压药。");
        // The message is received before the file opens, so the patient already has a chat.
        HealthFilesActivity file = openFile("P2003");
        Backend.waitFor(() -> "刘洋".equals(text(file.getWindow().getDecorView(), R.id.tv_userName)));
        // `ChatActions.talk` for this user returns null until the chat reaches the app, so the
        // test waits for it.
        Backend.waitFor(() -> ChatActions.talk("U3003") != null);
        ((MyTitleView) file.findViewById(R.id.myTitleView)).gettvright().performClick();
        // The title bar's right button opens the search records screen, which holds the consult
        // list.
        Intent next = shadowOf(file).getNextStartedActivity();
        SearchRecordListActivity records = Robolectric.buildActivity(SearchRecordListActivity.class, next).setup().get();
        RecyclerView consults = fragment(records.getSupportFragmentManager().getFragments(), InquiryRecordFragment.class)
                .getView().findViewById(R.id.recycleView);
        // Waits for both the row and its chat-history view, which may bind after the row itself.
        Backend.waitFor(() -> consults.findViewHolderForAdapterPosition(0) != null
                && consults.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_talk_his) != null);
        consults.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_talk_his).performClick();
        // The chat-history start is read from the application queue and must open the chat records
        // screen.
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRecordsActivity.class.getName(), next.getComponent().getClassName());

        // The first send asks for confirmation. Its right button confirms and starts the
        // follow-up.
        records.findViewById(R.id.tvSend).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmAndCancelDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // One-element array, so the lambda passed to `waitFor` can keep the intent it found.
        Intent[] started = new Intent[1];
        // Each `chatStarted` call takes one start off the queue and returns null for non-chat
        // starts, so polling goes on past them until the chat appears.
        Backend.waitFor(() -> (started[0] = chatStarted()) != null);
        // his chat opens as a follow-up, which the server's session then fills in once he writes
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, started[0]).setup().get();
        View top = chat.getWindow().getDecorView();
        assertEquals("刘洋", text(top, R.id.tv_title));
        // The chat opens already in the follow-up state.
        assertEquals("随访中", text(top, R.id.tvTalkStatus));
        // The follow-up info arrives from the server's session and is awaited before the patient
        // replies.
        Backend.waitFor(() -> ChatActions.talk("U3003").getFollowInfo() != null);
        InMemoryMsgService.receive("U3003", "好的，谢谢医生");
        // After the reply, the right button reads as ending the follow-up and must also be
        // visible.
        Backend.waitFor(() -> "结束随访".equals(text(top, R.id.tv_right)) && top.findViewById(R.id.tv_right).isShown());
        // The chat shows six days until the follow-up ends.
        assertEquals("6天", text(top, R.id.tvEndTime));
        // Clears recorded dialogs so the check after the second send sees only dialogs shown
        // since.
        ShadowDialog.reset();
        // A second send with the follow-up running opens the chat directly: a chat starts, and no
        // confirmation dialog is shown.
        records.findViewById(R.id.tvSend).performClick();
        Backend.waitFor(() -> chatStarted() != null);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // he has had no ended consult to follow, yet the doctor's message reaches the backend, and the follow-up ends
        ((TextView) ChatActions.find(top, EditText.class::isInstance)).setText("请每天早晚测量血压");
        // The typed message must appear in the chat after tapping the send button.
        ChatActions.tap(ChatActions.shown(chat, "发送"));
        ChatActions.shown(chat, "请每天早晚测量血压");
        // The form is built from the inquiry number of the chat's current consult, read after
        // sending.
        String inquiryNo = "inquiryNo=" + ChatActions.talk("U3003").getInquiryInfo().getInquiryNo();
        // The test polls the server until it reports status 2 for that inquiry.
        Backend.waitFor(() -> ask("Patient/checkOverInquiry", inquiryNo).getIntValue("status") == 2);
        // Taps the end-follow-up button; the dialog's right button confirms it.
        ChatActions.tap(top.findViewById(R.id.tv_right));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Once ended, the server's follow status check for this patient reports `checkStatus` 1.
        Backend.waitFor(() -> ask("followup/checkFollowStatus", "patientNo=P2003").getJSONObject("info").getIntValue("checkStatus") == 1);
    }

    /** The backend's answer to the doctor's form request. */
    private JSONObject ask(String path, String form) {
        // Checked exceptions are wrapped, so `ask` can be called inside the lambdas passed to
        // `Backend.waitFor`.
        try {
            return ChatActions.call(backend, path, form, "application/x-www-form-urlencoded");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The next chat started, passing over other screens (an open chat asks for its permissions). */
    private static Intent chatStarted() {
        // Consumes one start per call, whatever its type.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component, or one for any other screen, gives null. That start is
        // consumed and skipped.
        return next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(P2PMessageActivity.class.getName()) ? next : null;
    }

    @Test
    public void patientWithoutMeasurementsShowsTheEmptyViews() {
        // P2002 has no blood pressure or blood sugar measurements.
        HealthFilesActivity file = openFile("P2002");
        View daily = fragment(file.getSupportFragmentManager().getFragments(), HealthFilesDailyInspectionFragment.class).getView();
        // Waits until the empty view shows and the data block is hidden, since both change only
        // after the load.
        Backend.waitFor(() -> daily.findViewById(R.id.tvBloodPressureEmpty).getVisibility() == View.VISIBLE
                && daily.findViewById(R.id.llBloodPressureData).getVisibility() == View.GONE);
        // Blood sugar shows its empty view the same way.
        assertEquals(View.VISIBLE, daily.findViewById(R.id.tvBloodSugarEmpty).getVisibility());
    }
}
