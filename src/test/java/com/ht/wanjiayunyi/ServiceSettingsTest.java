/*
 * Drives the doctor app's My-tab screens under Robolectric against a Backend that is created
 * before each test and closed after it. Each test logs in through MainScreenTest.logIn, opens the
 * main screen, and turns the Intent that a My-tab item or row click starts into a live activity
 * through open(). It then checks texts, toasts and list rows, using Backend.waitFor wherever the
 * screen is expected to change only later. The row helpers lay out a RecyclerView at a fixed size
 * before reading a row, because a list that was never laid out has no view holders.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ch.ielse.view.SwitchView;

import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_core.activity.WebActivity;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.activity.change_password.ChangePasswordActivity;
import com.ht.wanjiayunyi.module_person_center.activity.VisitTime.VisitTimeEditActivity;
import com.ht.wanjiayunyi.module_person_center.activity.serviceSetting.DoctorServiceSetActivity;
import com.ht.wanjiayunyi.module_person_center.activity.serviceSetting.DoctorServiceSettingActivity;
import com.ht.wanjiayunyi.module_person_center.activity.serviceSetting.PrivateDocDetailsActivity;
import com.ht.wanjiayunyi.module_person_center.activity.serviceSetting.ReturnVisitActivity;
import com.ht.wanjiayunyi.module_person_center.activity.serviceSetting.ServiceAgreementActivity;
import com.ht.wanjiayunyi.module_person_center.activity.serviceSetting.ServiceOnlineActivity;
import com.ht.wanjiayunyi.module_person_center.activity.setting.ExpenseServiceActivity;
import com.ht.wanjiayunyi.module_person_center.activity.setting.SettingActivity;
import com.ht.wanjiayunyi.module_person_center.fragment.VisitTimeFollowUpFragment;
import com.ht.wanjiayunyi.module_person_center.fragment.VisitTimeUnderLineFragment;
import com.ht.wanjiayunyi.module_person_center.view.dialog.SetConsultativePriceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tab: 我的服务 (services and prices), 我的排班 (schedule) and 设置中心 (settings), and the older service screens. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSettingsTest {
    /**
     * A new instance for every test, made in setUp and closed in tearDown, so no test shares a
     * server with another.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After methods even when the test fails, so the backend is closed either way.
        backend.close();
    }

    /**
     * The cast throws ClassCastException if the id is not a TextView, and findViewById gives null,
     * and so a NullPointerException, if the id is not in the activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The activity is built from type whatever the intent names, so this assert is the only check
     * that the click really started this screen. If the click started nothing, next() gives null
     * and the call fails with a NullPointerException.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call takes the next start
        // in click order, and a start left unread shows up in the following call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View row(RecyclerView list, int position, int id) {
        // Measuring and laying out the list at an exact 1080 by 4000 px makes the RecyclerView
        // create and bind holders. Without this, findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // A position that falls outside the 4000 px laid out has no holder and throws a
        // NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    private static boolean ticked(RecyclerView list, int position, int id) {
        // Ticked means the image was loaded from ic_visit_choose. Any other drawable, including
        // the unticked one, reads as false.
        return shadowOf(((ImageView) row(list, position, id)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_visit_choose;
    }

    @Test
    public void servicesAndPricesFromTheMyTabAndAPriceOver500IsRefused() throws Exception {
        MainScreenTest.logIn("13800000001"); // 赵刚 has signed
        MainActivity main = MainScreenTest.openMain();
        // Item 2 of the My tab is expected to open DoctorServiceSetActivity; open() fails
        // otherwise.
        DoctorServiceSetActivity services = open(DoctorServiceSetActivity.class, MainScreenTest.tapMyTabItem(main, 2));
        // The status row must read 已开通 (opened) before the test goes on, since the later 未开通 check
        // depends on this screen updating.
        Backend.waitFor(() -> "已开通".equals(text(services, R.id.tvConsultationStatus)));

        services.findViewById(R.id.rlConsultation).performClick();
        ServiceOnlineActivity online = open(ServiceOnlineActivity.class, next());
        Backend.waitFor(() -> "20元/次".equals(text(online, R.id.tvTuwenPrice)));
        online.findViewById(R.id.rlTuwen).performClick();
        // Tapping the image-text row is expected to show SetConsultativePriceDialog at once, with
        // no wait.
        Dialog price = ShadowDialog.getLatestDialog();
        assertTrue(price instanceof SetConsultativePriceDialog);
        ((EditText) price.findViewById(R.id.etInput)).setText("600");
        price.findViewById(R.id.tv_right).performClick();
        // A price of 600 is refused with this toast, and the next line expects the dialog to stay
        // open so that a new value can be typed into it.
        assertEquals("价格不得大于500", LoginTest.toastText());
        assertTrue(price.isShowing());
        ((EditText) price.findViewById(R.id.etInput)).setText("30");
        price.findViewById(R.id.tv_right).performClick();
        // 30 is accepted, and the row re-reads as 30元/次 only once the change has gone through,
        // hence the wait.
        Backend.waitFor(() -> "30元/次".equals(text(online, R.id.tvTuwenPrice)));
        SwitchView video = online.findViewById(R.id.svVideo), image = online.findViewById(R.id.svTuwen);
        // Video is switched off first, so that turning off image-text afterwards leaves both kinds
        // of consultation closed.
        video.performClick();
        Backend.waitFor(() -> !video.isOpened());
        image.performClick();
        // The check reads the parent services screen, not this one, so turning off image-text must
        // also update the screen that opened it.
        Backend.waitFor(() -> "未开通".equals(text(services, R.id.tvConsultationStatus)));
        assertFalse(image.isOpened());
        Thread.sleep(800); // the row takes one click in half a second, reopened by a timer
        online.findViewById(R.id.rlTuwen).performClick();
        // With image-text off, tapping its row must refuse with a toast instead of opening the
        // price dialog.
        assertEquals("请先开通图文咨询功能", LoginTest.toastText());

        // A second screen, started without an intent, must load the 30 set above. So the price has
        // to outlive the screen that changed it, while the video price the test never touched
        // stays at 50.
        ServiceOnlineActivity again = Robolectric.buildActivity(ServiceOnlineActivity.class).setup().get();
        Backend.waitFor(() -> "30元/次".equals(text(again, R.id.tvTuwenPrice)));
        assertEquals("50元/次", text(again, R.id.tvVideoPrice));

        services.findViewById(R.id.rlReTalk).performClick();
        // The return-visit row opens ReturnVisitActivity, with three price rows and a seven-row
        // week.
        ReturnVisitActivity visit = open(ReturnVisitActivity.class, next());
        RecyclerView prices = visit.findViewById(R.id.recycleViewPrice);
        Backend.waitFor(() -> prices.getAdapter().getItemCount() == 3);
        assertEquals("08:00-12:00", text(visit, R.id.tvTimeAm));
        // The third price row, at position 2, is expected to read 免费 (free).
        assertEquals("免费", rowText(prices, 2, R.id.tvPrice));
        RecyclerView week = visit.findViewById(R.id.recycleView);
        assertEquals(7, week.getAdapter().getItemCount());
        // Day 0's morning slot in the week list is expected to be blank for this doctor.
        assertEquals("", rowText(week, 0, R.id.iv_am));
    }

    private static VisitTimeEditActivity schedule(Intent intent) {
        // The pager's adapter is set only later, so it is awaited before the pager is touched.
        VisitTimeEditActivity schedule = open(VisitTimeEditActivity.class, intent);
        Backend.waitFor(() -> ((ViewPager) schedule.findViewById(R.id.viewPager)).getAdapter() != null);
        ((ViewPager) schedule.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return schedule;
    }

    private static RecyclerView week(VisitTimeEditActivity schedule, Class<? extends Fragment> page) {
        // get() throws NoSuchElementException if no fragment of that class is attached, and
        // getView() is null if its view was not created yet.
        Fragment f = schedule.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get();
        return f.getView().findViewById(R.id.recycleView);
    }

    @Test
    public void scheduleFromTheMyTabIsSavedAndKept() {
        MainScreenTest.logIn("13800000000");
        VisitTimeEditActivity schedule = schedule(MainScreenTest.tapMyTabItem(MainScreenTest.openMain(), 1));
        // The online (follow-up) week shows numbers as text in each slot, while the offline week
        // shows tick images, so the two lists are checked in different ways.
        RecyclerView online = week(schedule, VisitTimeFollowUpFragment.class), offline = week(schedule, VisitTimeUnderLineFragment.class);
        assertEquals("10", rowText(online, 0, R.id.iv_am));
        assertEquals("5", rowText(online, 2, R.id.iv_pm));
        assertTrue(ticked(offline, 1, R.id.iv_am));
        assertTrue(ticked(offline, 3, R.id.iv_wm));

        // The first tap clears day 1's morning slot, which the test expects to be ticked, and the
        // second ticks day 5's afternoon slot; tvInput then saves.
        row(offline, 1, R.id.iv_am).performClick();
        row(offline, 5, R.id.iv_pm).performClick();
        schedule.findViewById(R.id.tvInput).performClick();
        Backend.waitFor(() -> "保存成功".equals(LoginTest.toastText()));

        // A fresh schedule screen is read, so the result must come back from the saved state and
        // not from the screen that was edited. Day 3's wm slot, never tapped, must stay ticked.
        RecyclerView kept = week(schedule(new Intent(schedule, VisitTimeEditActivity.class)), VisitTimeUnderLineFragment.class);
        assertFalse(ticked(kept, 1, R.id.iv_am));
        assertTrue(ticked(kept, 5, R.id.iv_pm));
        assertTrue(ticked(kept, 3, R.id.iv_wm));
    }

    @Test
    public void anEmptyScheduleShowsBlankWeeks() {
        MainScreenTest.logIn("13800000001"); // 赵刚 has no schedule
        VisitTimeEditActivity schedule = schedule(MainScreenTest.tapMyTabItem(MainScreenTest.openMain(), 1));
        RecyclerView online = week(schedule, VisitTimeFollowUpFragment.class), offline = week(schedule, VisitTimeUnderLineFragment.class);
        // Even with nothing set, the week still has seven rows.
        assertEquals(7, online.getAdapter().getItemCount());
        for (int day = 0; day < 7; day++) {
            assertEquals("", rowText(online, day, R.id.iv_pm));
            // Every slot on every day of the offline week must be unticked.
            assertFalse(ticked(offline, day, R.id.iv_am) || ticked(offline, day, R.id.iv_pm) || ticked(offline, day, R.id.iv_wm));
        }
        // Saving an empty schedule must still succeed.
        schedule.findViewById(R.id.tvInput).performClick();
        Backend.waitFor(() -> "保存成功".equals(LoginTest.toastText()));
    }

    @Test
    public void settingsFromTheMyTabAreKept() {
        MainScreenTest.logIn("13800000000");
        MainActivity main = MainScreenTest.openMain();
        // Item 3 of the My tab is expected to open SettingActivity.
        SettingActivity settings = open(SettingActivity.class, MainScreenTest.tapMyTabItem(main, 3));
        // The fee-agreement row gets its text only later, so it is awaited, and it must be visible
        // for the click below to count.
        Backend.waitFor(() -> "费用服务协议".equals(text(settings, R.id.tvPriceService)));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rlPriceService).getVisibility());
        // Each switch click must give its own toast: 关闭成功 (closed) for messages and 休息中 (resting)
        // for work status.
        settings.findViewById(R.id.svMessage).performClick();
        Backend.waitFor(() -> "关闭成功".equals(LoginTest.toastText()));
        settings.findViewById(R.id.svWorkStatus).performClick();
        Backend.waitFor(() -> "休息中".equals(LoginTest.toastText()));

        settings.findViewById(R.id.rlPriceService).performClick();
        // The fee-agreement row opens ExpenseServiceActivity, whose tvTime must carry the prefix
        // 最近更新日期 followed by the update date.
        ExpenseServiceActivity fees = open(ExpenseServiceActivity.class, next());
        assertEquals("最近更新日期：2026-01-01", text(fees, R.id.tvTime));
        settings.findViewById(R.id.llAboutUs).performClick();
        Intent about = next();
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        // About-us opens WebActivity with a url extra ending in this path, so the page shown is
        // picked by the url alone.
        assertTrue(about.getStringExtra("url").endsWith("agreements/aboutUs/Android"));
        settings.findViewById(R.id.rlChangePassword).performClick();
        // Every next() here consumes one started screen, so these three clicks must be checked in
        // this order.
        assertEquals(ChangePasswordActivity.class.getName(), next().getComponent().getClassName());

        AsShardPreUtils.getInstant().setBoolPreference("isCheckAgreement", false); // logIn ticks it again
        MainScreenTest.logIn("13800000000"); // the next login reads both back from the server
        // After logging in again, both preferences must hold the value 2 that the test expects
        // once both switches have been flipped.
        assertEquals(2, AsShardPreUtils.getInstant().getIntPreferenceByParamName("messageOpenStatus"));
        assertEquals(2, AsShardPreUtils.getInstant().getIntPreferenceByParamName("workStatus"));
    }

    @Test
    public void olderServiceScreensWorkWhenStarted() {
        MainScreenTest.logIn("13800000000");
        // The older services screen is built directly, with no intent, because the My tab leads to
        // the newer one.
        DoctorServiceSettingActivity older = Robolectric.buildActivity(DoctorServiceSettingActivity.class).setup().get();
        Backend.waitFor(() -> "200元/月".equals(text(older, R.id.tv_private_doc)));
        assertEquals("20元/次", text(older, R.id.tv_price));

        // The details screen is given its consultingTypeId through the extra. PDD1001 is the id
        // the test expects to return the service shown below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateDocDetailsActivity.class).putExtra("consultingTypeId", "PDD1001");
        PrivateDocDetailsActivity details = Robolectric.buildActivity(PrivateDocDetailsActivity.class, intent).setup().get();
        Backend.waitFor(() -> "李明".equals(text(details, R.id.tvName)));
        assertEquals("服务方式：图文问诊 视频问诊", text(details, R.id.tvMode));
        assertEquals("服务次数：不限", text(details, R.id.tvNum));
        details.findViewById(R.id.tvService).performClick();
        ServiceAgreementActivity agreement = open(ServiceAgreementActivity.class, next());
        // Only the end of the agreement's time text is checked, so any prefix the screen adds does
        // not matter.
        Backend.waitFor(() -> text(agreement, R.id.tvTime).endsWith("2026-01-01"));
    }
}
