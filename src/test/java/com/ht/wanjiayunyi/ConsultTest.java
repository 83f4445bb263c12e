/*
 * Logs a doctor in through the real login screen, feeds two patients' first messages into the
 * in-memory IM service and opens the home screen, then walks the consult screens reached from its
 * menu against a local Backend. Taps only record started intents. next() idles the main looper and
 * pops one of them, and open() checks that intent's target before building the activity and
 * recording its controller in opened. tearDown destroys those controllers newest first and then
 * closes the backend. Rows of BaseQuickAdapter lists are found through row() and click(), which
 * match a predicate against the adapter's data items.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.activity.ImageListBrowseActivity;
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionChildListData;
import com.ht.wanjiayunyi.module_main.activity.LoginActivity;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.activity.talk.PatientConsultationListActivity;
import com.ht.wanjiayunyi.module_main.activity.talk.ReturnVisitListActivity;
import com.ht.wanjiayunyi.module_main.activity.talk.WaitPatientActivity;
import com.ht.wanjiayunyi.module_main.activity.talk.fragment.ReturnVisitListOtherFragment;
import com.ht.wanjiayunyi.module_main.activity.talk.fragment.ReturnVisitListTodayFragment;
import com.ht.wanjiayunyi.module_main.bean.PatientConsultationBean.PatientConsultationData.PatientListData;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.ht.IMUikitApp;
import com.netease.nim.uikit.ht.activity.ChatRecordsActivity;
import com.netease.nim.uikit.ht.activity.InquiryCardDetailsActivity;
import com.netease.nim.uikit.ht.activity.ReturnVisitCardDetailsActivity;
import com.netease.nim.uikit.ht.bean.ChatRecordsBean;
import com.netease.nim.uikit.ht.bean.FirstOptionBean.FirstOptionData.FirstOptionListBean;
import com.netease.nim.uikit.ht.view.ReturnDiagnosisDialog;
import com.netease.nim.uikit.ht.view.ShowFirstRequestListDialog;
import com.netease.nimlib.sdk.msg.InMemoryMsgService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static com.ht.wanjiayunyi.LoginTest.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consult requests, return visits and consult history, from the home menu (ids 2 and 3). */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {
    /**
     * Class name of the chat activity, compared against the component of the started intent.
     */
    private static final String CHAT = "com.netease.nim.uikit.business.session.activity.P2PMessageActivity";
    private Backend backend;
    private MainActivity main;
    /** The screens a test opened; each is closed after it, so that none hears the next test's events. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ivCheck).performClick();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        // Login goes through the backend, and the login screen finishing marks success;
        // MainActivity is then built directly rather than from an intent.
        login.findViewById(R.id.stvJoin).performClick();
        Backend.waitFor(login::isFinishing);
        // The patients' first messages, as the IM server brings them; the backend holds their consults.
        InMemoryMsgService.receive("U3001", "医生您好，我头晕三天了。");
        InMemoryMsgService.receive("U3003", "医生您好，想续开降压药。");
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).visible();
        // Recorded so that tearDown also destroys the home screen.
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main = controller.resume().get();
        // Waits until at least two talk-list entries have a consult attached (a non-null talk
        // bean), so both received messages are matched to their consults before any menu is used.
        Backend.waitFor(() -> IMUikitApp.showTalkList.stream().filter(t -> t.getTalkBean() != null).count() >= 2);
        // Drains every intent started during setup, so each test's first next() returns only what
        // its own taps started.
        while (next() != null) {
        }
    }

    @After
    public void tearDown() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        backend.close();
    }

    /**
     * Runs pending main-looper tasks so that clicks which post their startActivity take effect,
     * then pops one started intent; it returns null once none is left.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private <T extends Activity> T open(Intent intent, Class<T> type) {
        // Fails at once if the tap started a different screen than the one the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(controller);
        return controller.get();
    }

    /** The last shown dialog of this type. */
    private static Dialog dialog(Class<?> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // reduce keeps the last matching dialog in the shown list; get() throws if no dialog of
        // this type was shown.
        return shown.stream().filter(type::isInstance).reduce((a, b) -> b).get();
    }

    /** The view of the list's first row whose item matches, once the list has it. */
    private static View row(RecyclerView list, Predicate<Object> which) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits for a matching item, because the lists fill from backend answers.
        Backend.waitFor(() -> adapter.getData().stream().anyMatch(which));
        // The position is that of the first item equal to the first match, so with duplicates the
        // earliest one is used.
        int position = adapter.getData().indexOf(adapter.getData().stream().filter(which).findFirst().get());
        // Measures and lays the list out at a fixed 1080 by 1920 pixels so that matched rows get
        // view holders; without a layout findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(RecyclerView list, Predicate<Object> which) {
        row(list, which).performClick();
    }

    private Intent fromMenu(int id) {
        // Clicks the home menu entry whose item id matches (2 or 3 in these tests) and returns the
        // intent that entry started.
        click(main.findViewById(R.id.recycleViewMenu), d -> ((MoreFunctionChildListData) d).getId() == id);
        return next();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private InquiryCardDetailsActivity waitingCard(WaitPatientActivity wait) {
        RecyclerView list = wait.findViewById(R.id.recycleView);
        // Expects exactly one waiting consult, opens its card and waits for the patient's name to
        // arrive from the backend.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        click(list, item -> true);
        InquiryCardDetailsActivity card = open(next(), InquiryCardDetailsActivity.class);
        Backend.waitFor(() -> "王芳".equals(text(card, R.id.tvName)));
        return card;
    }

    /**
     * Checks that the next started intent targets the chat with this account in its account extra,
     * and returns it so the caller can build the chat.
     */
    private static Intent assertChatWith(String account) {
        Intent chat = next();
        assertEquals(CHAT, chat.getComponent().getClassName());
        assertEquals(account, chat.getStringExtra("account"));
        return chat;
    }

    /** The history screen (咨询记录) of the waiting list, with each consult's status. */
    private PatientConsultationListActivity history(WaitPatientActivity wait) {
        ((MyTitleView) wait.findViewById(R.id.myTitleView)).gettvright().performClick();
        return open(next(), PatientConsultationListActivity.class);
    }

    @Test
    public void acceptingAnImageConsultOpensTheChat() {
        // Menu entry 2 leads to the waiting list, whose single consult is an image consult.
        InquiryCardDetailsActivity card = waitingCard(open(fromMenu(2), WaitPatientActivity.class));
        assertEquals("图文咨询", text(card, R.id.tvQuiryType));
        assertEquals("头晕三天，早上明显。", text(card, R.id.tvContent));
        // Tapping the image whose URL ends in the consult's second picture starts the image
        // browser.
        click(card.findViewById(R.id.recycleView), url -> ((String) url).endsWith("I5001-2.jpg"));
        open(next(), ImageListBrowseActivity.class);

        // Accepting closes the card and starts the chat with this consult's patient.
        card.findViewById(R.id.ll_get_diagnosis).performClick();
        Backend.waitFor(card::isFinishing);
        // the chat takes the accepted consult once the patient writes, and counts down the doctor's day to reply
        Activity chat = open(assertChatWith("U3001"), P2PMessageActivity.class);
        // Waits until the chat's talk record for the patient holds a consult whose status is 3.
        Backend.waitFor(() -> ChatActions.talk("U3001") != null && ChatActions.talk("U3001").getInquiryInfo().getInquiryStatus() == 3);
        InMemoryMsgService.receive("U3001", "好的，谢谢医生");
        Backend.waitFor(() -> "结束会话".equals(text(chat, R.id.tv_right)) && chat.findViewById(R.id.tv_right).isShown());
        // The countdown shows whole hours: right after acceptance just under 24 hours remain,
        // which shows as 23小时.
        assertEquals("23小时", text(chat, R.id.tvEndTime));
    }

    @Test
    public void refusingNeedsAReasonAndTheHistoryShowsTheConsultRefused() {
        WaitPatientActivity wait = open(fromMenu(2), WaitPatientActivity.class);
        InquiryCardDetailsActivity card = waitingCard(wait);
        card.findViewById(R.id.ll_return_diagnosis).performClick();
        // Submitting with no reason chosen, and then with option rlThree chosen but its text left
        // empty, only shows a toast each time; the dialog stays open and no screen starts.
        Dialog dialog = dialog(ReturnDiagnosisDialog.class);
        dialog.findViewById(R.id.tvInput).performClick();
        assertEquals("请先选择退诊原因", toastText());
        dialog.findViewById(R.id.rlThree).performClick();
        dialog.findViewById(R.id.tvInput).performClick();
        assertEquals("退诊原因不得为空", toastText());
        assertTrue(dialog.isShowing());
        assertNull(next());

        ((EditText) dialog.findViewById(R.id.et_input)).setText("建议线下就诊");
        // With text filled in, the refusal is sent, the card closes and the chat with the patient
        // is started.
        dialog.findViewById(R.id.tvInput).performClick();
        Backend.waitFor(card::isFinishing);
        assertChatWith("U3001");
        RecyclerView rows = history(wait).findViewById(R.id.recycleView);
        // The history screen lists the refused consult with status 已退诊 on its first row.
        assertEquals("已退诊", ((TextView) row(rows, r -> true).findViewById(R.id.stv_type)).getText().toString());
    }

    @Test
    public void aConsultAlreadyTakenStaysOnItsCardAndTheListIsRefreshed() {
        WaitPatientActivity wait = open(fromMenu(2), WaitPatientActivity.class);
        InquiryCardDetailsActivity stale = waitingCard(wait);
        // A second card is built from the same intent; accepting on it takes the consult and
        // leaves the first card with a stale state.
        InquiryCardDetailsActivity card = open(stale.getIntent(), InquiryCardDetailsActivity.class);
        Backend.waitFor(() -> "王芳".equals(text(card, R.id.tvName)));
        card.findViewById(R.id.ll_get_diagnosis).performClick();
        Backend.waitFor(card::isFinishing);
        assertChatWith("U3001");

        // Accepting on the stale card brings a status-error toast instead: the card stays open, no
        // chat starts and the waiting list reloads empty.
        stale.findViewById(R.id.ll_get_diagnosis).performClick();
        Backend.waitFor(() -> "前问诊状态错误，状态刷新中...".equals(toastText()));
        assertFalse(stale.isFinishing());
        assertNull(next());
        RecyclerView list = wait.findViewById(R.id.recycleView);
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void returnVisitsOfTodayAndBookedOnesAndAcceptingOpensTheChat() {
        // Menu entry 3 opens the return-visit list, whose two tabs count today's pending visits
        // and the booked ones.
        ReturnVisitListActivity visits = open(fromMenu(3), ReturnVisitListActivity.class);
        SlidingTabLayout tabs = visits.findViewById(R.id.tabLayout);
        Backend.waitFor(() -> "预约记录(1)".equals(tabs.getTitleView(1).getText().toString()));
        assertEquals("待接诊(1)", tabs.getTitleView(0).getText().toString());
        List<Fragment> pages = visits.getSupportFragmentManager().getFragments();
        Fragment booked = pages.stream().filter(f -> f instanceof ReturnVisitListOtherFragment).findFirst().get();
        click(booked.requireView().findViewById(R.id.recycleView), row -> true);
        // A booked visit's row starts a screen whose intent carries its inquiryNo; that screen is
        // not built here.
        assertEquals("I5004", next().getStringExtra("inquiryNo"));

        Fragment today = pages.stream().filter(f -> f instanceof ReturnVisitListTodayFragment).findFirst().get();
        click(today.requireView().findViewById(R.id.recycleView), row -> true);
        ReturnVisitCardDetailsActivity card = open(next(), ReturnVisitCardDetailsActivity.class);
        Backend.waitFor(() -> "刘洋".equals(text(card, R.id.tvName)));
        assertEquals("普通医保", text(card, R.id.tvPaymentStatus));
        // the records come in their own answer; "more" shows once there are over two
        Backend.waitFor(() -> card.findViewById(R.id.tvFirstRequestMore).isShown());
        card.findViewById(R.id.tvFirstRequestMore).performClick();
        Dialog records = dialog(ShowFirstRequestListDialog.class);
        // each record shows the day the hospital wrote it (R3: 90 days ago)
        View third = row(records.findViewById(R.id.recycleView), r -> "R3".equals(((FirstOptionListBean) r).dataNo));
        // The ISO date is split after its first four characters: the year is compared with tv_year
        // and the part after the dash (month-day) with tv_day.
        String day = LocalDate.now().minusDays(90).toString();
        assertEquals(day.substring(0, 4) + " " + day.substring(5), ((TextView) third.findViewById(R.id.tv_year)).getText()
                + " " + ((TextView) third.findViewById(R.id.tv_day)).getText());
        third.performClick();
        // The record's url extra ends with the firstOption/Android/ path, followed by the stored
        // login token and the record number.
        assertTrue(next().getStringExtra("url").endsWith("health/firstOption/Android/"
                + AsShardPreUtils.getInstant().getStrPreferenceByParamName("token") + "/R3"));

        // Accepting the return visit starts the chat with that patient's account.
        card.findViewById(R.id.ll_get_diagnosis).performClick();
        Backend.waitFor(card::isFinishing);
        assertChatWith("U3003");
    }

    @Test
    public void pastConsultsOpenTheirChatRecord() {
        PatientConsultationListActivity past = history(open(fromMenu(2), WaitPatientActivity.class));
        // Picks consult I5005 in the history; its chat record holds four messages.
        click(past.findViewById(R.id.recycleView), row -> "I5005".equals(
                ((PatientListData) row).getInquiry_no()));
        ChatRecordsActivity records = open(next(), ChatRecordsActivity.class);
        RecyclerView messages = records.findViewById(R.id.recycleView);
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) messages.getAdapter()).getData().size() == 4);
        // The record screen's title shows the patient's name.
        assertEquals("陈静", ((MyTitleView) records.findViewById(R.id.myTitleView)).getTvtitle().getText().toString());
        // the doctor's own line: white text on its bubble's colour
        View mine = row(messages, m -> "请先查一下甲状腺功能。".equals(((ChatRecordsBean.DataBean) m).body.msg)).findViewById(R.id.message_right);
        // The bubble's background colour and its text colour must differ, or the doctor's text
        // would not be readable on it.
        assertNotEquals(((GradientDrawable) mine.getBackground()).getColor().getDefaultColor(),
                ((TextView) mine.findViewById(R.id.tv_message)).getCurrentTextColor());
        // Tapping the background-less left message of the first row starts the inquiry card screen
        // for the same consult.
        row(messages, m -> true).findViewById(R.id.message_left_no_bgd).performClick();
        Intent card = next();
        assertEquals(InquiryCardDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("I5005", card.getStringExtra("inquiryNo"));
    }
}
