/*
 * Tests the main screen's first tab and the screens it opens under Robolectric, against a local
 * `Backend`. `home` creates the backend on its first call in a test, logs in through the real
 * login screen, builds the main activity and returns the home fragment's view once its menu has
 * loaded. Helpers lay out list rows before reading them and check each screen the app starts,
 * consuming starts from the application's queue in order. The tests cover the dashboard's menu,
 * notice, banner and chats, the work status, notices and their read flags, an empty notice list,
 * and saving and sharing the doctor card. The backend is closed after every test.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_core.activity.WebActivity;
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionChildListData;
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionListData;
import com.ht.wanjiayunyi.module_core.bean.NotificationData;
import com.ht.wanjiayunyi.module_core.helper.HomeMenuClickHelper;
import com.ht.wanjiayunyi.module_core.view.dialog.SetWorkStatusDialog;
import com.ht.wanjiayunyi.module_main.activity.LoginActivity;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.activity.news.NewsHospitalDetailsActivity;
import com.ht.wanjiayunyi.module_main.activity.news.NewsListActivity;
import com.ht.wanjiayunyi.module_main.activity.news.NewsMeetDetailsActivity;
import com.ht.wanjiayunyi.module_main.activity.talk.ReturnVisitListActivity;
import com.ht.wanjiayunyi.module_main.activity.talk.WaitPatientActivity;
import com.ht.wanjiayunyi.module_main.fragment.HomeFragment;
import com.ht.wanjiayunyi.module_my_clinic.activity.home.DoctorCardActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.home.MoreFunctionActivity;
import com.netease.nimlib.sdk.msg.InMemoryMsgService;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first tab of the main screen and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Created lazily by `home` and closed in `tearDown`; every test calls `home` at least once.
     */
    private Backend backend;

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /** Starts the backend, logs in through LoginActivity and opens the main screen on its first tab. */
    private View home(String... backendArgs) throws Exception {
        // Only the first `home` call in a test creates the backend, so arguments on a later call
        // are ignored and the same server state is reused.
        if (backend == null) {
            backend = new Backend(backendArgs);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement box is tapped only when the stored flag says it has not been accepted yet.
        if (!AsShardPreUtils.getInstant().getBoolPreferenceByParamName("isCheckAgreement")) {
            login.findViewById(R.id.ivCheck).performClick();
        }
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        login.findViewById(R.id.stvJoin).performClick();
        // The login screen finishes once the server accepts the phone number and password.
        Backend.waitFor(login::isFinishing);
        // Starts made by login are dropped, so `started` only sees screens opened from the main
        // screen afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The main activity is driven stage by stage, with 100 ms of main-looper work run between
        // becoming visible and resume.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MainActivity main = controller.resume().get();
        View view = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get().requireView();
        // The home view is returned only after the menu has data, so callers can read its rows at
        // once.
        Backend.waitFor(() -> data(view.findViewById(R.id.recycleViewMenu)).size() > 0);
        return view;
    }

    /**
     * Every list in these tests uses a `BaseQuickAdapter`; any other adapter fails the cast.
     */
    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String text(Object root, int id) {
        // Accepts an activity or a view as the root, so one helper serves both screens and
        // fragments.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** A row of the list as drawn in the next frame. */
    private static View row(RecyclerView list, int position) {
        // Runs 50 ms of main-looper work so the row is bound and laid out. Its holder is null
        // otherwise, and the call fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** The screen the app started last, which must be of this type. */
    private static Intent started(Class<? extends Activity> type) {
        // Posted work is run first, so a start the tap only schedules is already in the queue.
        shadowOf(Looper.getMainLooper()).idle();
        // Consumes the next start. None at all fails with a null intent, and a different screen
        // fails the assertion.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Builds and fully sets up the screen from the checked intent.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // images are decoded, so that only a real picture shows
    public void dashboardShowsMenuNoticeBannerTalksAndOpensScreens() throws Exception {
        // a patient wrote in an ongoing consult, another one asks for a new consult, a third one's follow-up has ended
        InMemoryMsgService.receive("U3002", "医生您好，我想复诊开药");
        // Of the three patients who write, only one chat ends up in the home list.
        InMemoryMsgService.receive("U3001", "医生您好");
        InMemoryMsgService.receive("U3004", "医生您好，复查结果出来了");
        View home = home();
        RecyclerView menu = home.findViewById(R.id.recycleViewMenu);
        // The home menu shows four entries.
        assertEquals(4, data(menu).size());
        assertEquals("请各位医生确认春节期间的排班。", text(home, R.id.tvNotificationShow));
        RecyclerView talks = home.findViewById(R.id.recycleView);
        Backend.waitFor(() -> data(talks).size() == 1);
        // The chat whose follow-up has ended reports follow status 2.
        assertEquals(2, ChatActions.talk("U3004").getFollowInfo().getFollowStatus());
        // A second message from the same patient raises the red dot on menu row 1 to the count 1.
        InMemoryMsgService.receive("U3001", "在吗？");
        Backend.waitFor(() -> "1".equals(text(row(menu, 1), R.id.ivRedPoint)));
        assertEquals(View.VISIBLE, row(menu, 1).findViewById(R.id.ivRedPoint).getVisibility());

        // Menu rows 1 and 2 open the waiting patients and return visits screens.
        tapRow(menu, 1);
        started(WaitPatientActivity.class);
        tapRow(menu, 2);
        started(ReturnVisitListActivity.class);
        // A menu entry with these ids is not open yet and only shows a toast.
        new HomeMenuClickHelper(home.getContext()).menuClick(new MoreFunctionChildListData(6, 2, 0, 1, 0, "", "", "", "", ""));
        assertEquals("暂未开放", LoginTest.toastText());

        // the banner shows the adverts' pictures; a tap opens the advert's link
        ViewPager pages = (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
        // The banner's pager has no adapter until the adverts arrive.
        Backend.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        ImageView[] shown = new ImageView[1];
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one currently
            // shown.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                shown[0] = (ImageView) pages.getChildAt(i);
            }
        }
        // Only a decoded picture gives a `BitmapDrawable`, which needs the native graphics mode
        // set on this test.
        Backend.waitFor(() -> shown[0].getDrawable() instanceof BitmapDrawable);
        shown[0].performClick();
        Intent web = started(WebActivity.class);
        // The advert link is built from the backend's base URL, and its title is passed along.
        assertEquals(backend.url + "hybrid/notice/N1", web.getStringExtra("url"));
        assertEquals("春节排班通知", web.getStringExtra("title"));
        // Building the web screen checks that it can start from this intent.
        Robolectric.buildActivity(WebActivity.class, web).setup();

        home.findViewById(R.id.ivMore).performClick();
        MoreFunctionActivity more = open(MoreFunctionActivity.class);
        RecyclerView groups = more.findViewById(R.id.recycleView);
        // Three groups holding ten functions in all; the first group holds five.
        Backend.waitFor(() -> data(groups).size() == 3);
        assertEquals(10, data(groups).stream().mapToInt(g -> ((MoreFunctionListData) g).getList().size()).sum());
        RecyclerView first = row(groups, 0).findViewById(R.id.recycleView_child);
        assertEquals(5, data(first).size());
        // The first group's second entry opens the same waiting patients screen as menu row 1.
        tapRow(first, 1);
        started(WaitPatientActivity.class);
    }

    @Test
    public void workStatusIsSwitchedAndKeptByTheServer() throws Exception {
        View home = home();
        assertEquals("工作中", text(home, R.id.tvWorkStatus));
        home.findViewById(R.id.llWorkStatus).performClick();
        // The picker is found among all shown dialogs by type.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SetWorkStatusDialog).findFirst().get();
        dialog.findViewById(R.id.llRest).performClick();
        // Choosing rest updates the label once the server has answered.
        Backend.waitFor(() -> "休息中".equals(text(home, R.id.tvWorkStatus)));

        // The locally stored status is changed before logging in again, and the second `home`
        // reuses the same backend. So the label shown on the new main screen shows what was read
        // after that login.
        AsShardPreUtils.getInstant().setIntPreference("workStatus", 1);
        assertEquals("休息中", text(home(), R.id.tvWorkStatus));
    }

    @Test
    public void noticesAreListedOpenedAndMarkedRead() throws Exception {
        View home = home();
        home.findViewById(R.id.tvNotificationShow).performClick();
        // Tapping the notice ticker opens the full notice from the hospital.
        NewsHospitalDetailsActivity fromTicker = open(NewsHospitalDetailsActivity.class);
        Backend.waitFor(() -> "春节排班通知".equals(text(fromTicker, R.id.tvTitle)));
        assertEquals("请各位医生确认春节期间的排班。", text(fromTicker, R.id.tvDetails));
        assertEquals("互联网医院", text(fromTicker, R.id.tvHospital));

        home.findViewById(R.id.tvNewsMore).performClick();
        NewsListActivity list = open(NewsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycleView);
        // The list holds three notices; the third opens a consultation meeting's details.
        Backend.waitFor(() -> data(rows).size() == 3);
        tapRow(rows, 2);
        NewsMeetDetailsActivity meet = open(NewsMeetDetailsActivity.class);
        Backend.waitFor(() -> "张伟".equals(text(meet, R.id.tv_userName)));
        assertEquals("赵刚", text(meet, R.id.tv_z_doctor_name));
        assertEquals("血糖控制不佳，请协助调整用药。", text(meet, R.id.tv_explain));
        assertEquals("2026-12-20 14:00:00", text(meet, R.id.tv_want_time));

        // A fresh list is loaded to read the read flags that the server now reports.
        NewsListActivity again = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        RecyclerView rowsAgain = again.findViewById(R.id.recycleView);
        Backend.waitFor(() -> data(rowsAgain).size() == 3);
        int[] read = data(rowsAgain).stream().mapToInt(n -> ((NotificationData) n).getIsRead()).toArray();
        // The first and third notices, both opened above, are read; the second is not.
        assertEquals("[1, 0, 1]", java.util.Arrays.toString(read));
    }

    @Test
    public void anEmptyNoticeListShowsItsEmptyView() throws Exception {
        // The backend is started with this argument so that it serves no notices.
        View home = home("--no-notices");
        home.findViewById(R.id.tvNewsMore).performClick();
        NewsListActivity list = open(NewsListActivity.class);
        // The empty view may not exist until the load finishes, so the test waits for it before
        // reading it.
        Backend.waitFor(() -> list.findViewById(R.id.tv_empty) != null);
        assertEquals("暂无通知", text(list, R.id.tv_empty));
        // No rows are left in the adapter when the empty view is shown.
        assertEquals(0, data(list.findViewById(R.id.recycleView)).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void doctorCardIsSavedAndShared() throws Exception {
        // Menu row 0 opens the doctor card screen.
        tapRow(home().findViewById(R.id.recycleViewMenu), 0);
        DoctorCardActivity card = open(DoctorCardActivity.class);
        assertEquals("李明", text(card, R.id.tvName));
        assertEquals("互联网医院 | 心内科", text(card, R.id.tvHosDept));
        // the card's code comes as an image
        Backend.waitFor(() -> ((ImageView) card.findViewById(R.id.ivErweima)).getDrawable() instanceof BitmapDrawable);
        // sharing is offered once the server's card has come; the ShareSDK stand-in can't reach WeChat
        Backend.waitFor(() -> {
            // The tap is repeated on every poll until the share failure toast appears.
            card.findViewById(R.id.llvx).performClick();
            return "分享失败".equals(LoginTest.toastText());
        });

        // the picture saved to the gallery is the card as drawn, with the doctor's name
        View share = card.findViewById(R.id.rlShare);
        // The saved area carries the doctor's name, and its drawn size is compared with the saved
        // picture below.
        assertEquals("李明", text(share, R.id.tvName));
        // Collects the bytes the app writes to the first picture inserted into the gallery.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Robolectric's resolver gives a test's first inserted picture the id 1
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        // Saving first asks for permissions. The test grants them and delivers the result by hand.
        card.findViewById(R.id.llSavePic).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(card).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The grant array holds two entries and so matches a request for exactly two permissions.
        card.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The toast confirms the picture was saved to the gallery.
        assertEquals("图片已保存到相册", LoginTest.toastText());
        // The saved bytes are decoded back into a bitmap to compare its size.
        Bitmap picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // A height above one shows the area was laid out before the size comparison.
        assertTrue(share.getHeight() > 1);
        // The saved picture has the drawn area's exact width and height.
        assertEquals(share.getWidth() + "x" + share.getHeight(), picture.getWidth() + "x" + picture.getHeight());
    }
}
