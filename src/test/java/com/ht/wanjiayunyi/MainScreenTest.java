/*
 * Covers the main screen's three tabs, its fee agreement dialog and logout from settings. Each
 * test first logs in through LoginActivity against a fresh Backend. The static helpers are shared
 * with other test classes in the package: logIn waits for the login screen to finish, openMain
 * lets early frames run before resume, and tapMyTabItem moves to the My page and returns the
 * intent its row click recorded. Agreeing to the fees is checked to last by opening the main
 * screen a second time, and declining clears the token and starts login.
 */
package com.ht.wanjiayunyi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_core.view.dialog.ExpenseServiceDialog;
import com.ht.wanjiayunyi.module_main.activity.LoginActivity;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.fragment.HomeFragment;
import com.ht.wanjiayunyi.module_main.fragment.MyFragment;
import com.ht.wanjiayunyi.module_main.fragment.PatientManagementFragment;
import com.ht.wanjiayunyi.module_person_center.activity.setting.SettingActivity;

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

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Every test starts logged in as the seed account.
        logIn("13800000000");
    }

    /** Logs in through LoginActivity with the seed password. */
    static void logIn(String tel) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ivCheck).performClick();
        ((EditText) login.findViewById(R.id.etPhone)).setText(tel);
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        // Waiting for the login screen to finish means the values it writes to preferences are in
        // place before the caller goes on.
        login.findViewById(R.id.stvJoin).performClick();
        Backend.waitFor(login::isFinishing);
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /** Opens the main screen and draws its first frames before it resumes and asks the server, as on a device. */
    static MainActivity openMain() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).visible();
        // Idling by a fixed 100 ms runs only tasks due within that time, rather than draining
        // every delayed task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller.resume().get();
    }

    /** Taps an entry of the My tab's list and returns the screen it starts. */
    static Intent tapMyTabItem(MainActivity main, int position) {
        // get() fails with NoSuchElementException if no MyFragment is attached yet.
        MyFragment my = (MyFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyFragment).findFirst().get();
        ((ViewPager) main.findViewById(R.id.vp_page)).setCurrentItem(2);
        // Page 2 is the My tab, the last of the three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = my.getView().findViewById(R.id.recycleView);
        list.scrollToPosition(position);
        // After scrolling, idling lets the row at position get a bound holder; the click only
        // records the start, which is returned as an intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Dialog feeAgreement() {
        // Waits until the latest dialog is the fee dialog, then advances the looper 30 seconds so
        // work the dialog posts with a delay has run before its buttons are tapped.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExpenseServiceDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        return dialog;
    }

    @Test
    public void mainShowsThreeTabsAndAgreeingToFeesIsKept() {
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.vp_page);
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {   // each tab's title, drawn in a colour that shows on the white bar
            TextView title = ((CommonTabLayout) main.findViewById(R.id.tlTab)).getTitleView(i);
            // The colour check masks off alpha and requires the RGB part not to be pure white,
            // which would not show on the white bar.
            assertTrue(ChatActions.onScreen(title) && (title.getCurrentTextColor() & 0xFFFFFF) != 0xFFFFFF);
        }
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment));
        // ViewPager only creates pages near the current one, so paging to 1 and then 2 makes those
        // fragments exist.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PatientManagementFragment));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyFragment));

        Dialog dialog = feeAgreement();
        dialog.findViewById(R.id.tvConfirm).performClick();
        Backend.waitFor(() -> !dialog.isShowing());

        // After the reset, a fee dialog seen from here on can only come from the second screen.
        ShadowDialog.reset();
        MainActivity again = openMain();
        // Once the second screen has its agreement info, the missing dialog reflects the stored
        // answer and is not merely still loading.
        Backend.waitFor(() -> again.getAgreementInfo() != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExpenseServiceDialog);
        assertFalse(again.isFinishing());
    }

    @Test
    public void myTabShowsTheDoctorAndItsSettingsLogOut() {
        MainActivity main = openMain();
        MyFragment my = (MyFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyFragment).findFirst().get();
        assertEquals("李明", ((TextView) my.getView().findViewById(R.id.tvName)).getText().toString());
        assertTrue(my.getView().findViewById(R.id.rivImage).getWidth() > 0);
        // Row 3 of the My list starts settings.
        Intent next = tapMyTabItem(main, 3);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        settings.findViewById(R.id.tvLoginOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Confirming logout clears the stored token at once, so no wait is needed before this
        // check.
        assertTrue(AsShardPreUtils.getInstant().getStrPreferenceByParamName("token").isEmpty());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningTheFeesLogsOut() {
        openMain();
        feeAgreement().findViewById(R.id.tvClose).performClick();
        // Declining clears the token only after the dialog's work runs, so the check waits for it.
        Backend.waitFor(() -> AsShardPreUtils.getInstant().getStrPreferenceByParamName("token").isEmpty());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
