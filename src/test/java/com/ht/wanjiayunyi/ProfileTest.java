/*
 * Robolectric tests cover the doctor's own profile screens against a fresh Backend, logged in as
 * 13800000000 before each test. openProfile reaches the profile through the My tab on the main
 * screen. The tests then follow it to certification details, the avatar picker, the homepage with
 * reviews, the introduction editor and service settings, and the two-step phone-number change that
 * ends in a new login. Screens started for a result are driven by building the started activity
 * and handing its result back to the caller with receiveResult.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ch.ielse.view.SwitchView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider;
import com.ht.wanjiayunyi.module_main.activity.LoginActivity;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_person_center.activity.MyProfessionActivity;
import com.ht.wanjiayunyi.module_person_center.activity.doctorDetail.CertifiedDetailsActivity;
import com.ht.wanjiayunyi.module_person_center.activity.doctorDetail.ChangePhoneActivity;
import com.ht.wanjiayunyi.module_person_center.activity.doctorDetail.ChangePhoneSecondActivity;
import com.ht.wanjiayunyi.module_person_center.activity.doctorDetail.DoctorCertifiedActivity;
import com.ht.wanjiayunyi.module_person_center.activity.doctorDetail.DoctorCommentListActivity;
import com.ht.wanjiayunyi.module_person_center.activity.doctorDetail.DoctorHomepageActivity;
import com.ht.wanjiayunyi.module_person_center.activity.serviceSetting.ServiceOnlineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab's header: profile, avatar, certification, the homepage with reviews and texts, and changing the phone number. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Created in setUp and closed in tearDown, so each test gets its own server state: the
     * introduction, service switches and phone number changed here don't leak into other tests.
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no activity was started since the last call, which the wrong-code step
     * relies on.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the My tab's header and opens the profile screen it starts. */
    private static DoctorCertifiedActivity openProfile() {
        MainActivity main = MainScreenTest.openMain();
        ((ViewPager) main.findViewById(R.id.vp_page)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(R.id.llHomepage).performClick();
        Intent intent = next();
        assertEquals(DoctorCertifiedActivity.class.getName(), intent.getComponent().getClassName());
        DoctorCertifiedActivity profile = Robolectric.buildActivity(DoctorCertifiedActivity.class, intent).setup().get();
        // The profile fills in from the backend asynchronously, so the test waits for the doctor's
        // name before any other field is read.
        Backend.waitFor(() -> text(profile, R.id.tvName).equals("李明"));
        return profile;
    }

    @Test
    public void profileShowsCertificationAndTakesANewAvatar() {
        DoctorCertifiedActivity profile = openProfile();
        assertEquals("互联网医院 | 心内科", text(profile, R.id.tvHos));
        profile.findViewById(R.id.tvCertified).performClick();
        CertifiedDetailsActivity details = Robolectric.buildActivity(CertifiedDetailsActivity.class, next()).setup().get();
        assertEquals("110000000000001", text(details, R.id.tv_num));

        profile.findViewById(R.id.ivAvatar).performClick();
        // Tapping the avatar starts a system picker for a result, not an app screen, so the test
        // reads it from the profile's started-for-result queue.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Registers three bytes under the picture's content URI, so the app can open and upload it
        // as if it came from the gallery.
        shadowOf(profile.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The upload is done when the stored photoDoc preference points at the backend's upload
        // path for doctor D1001.
        Backend.waitFor(() -> AsShardPreUtils.getInstant().getStrPreferenceByParamName("photoDoc").startsWith(backend.url + "upload/D1001-"));
    }

    /**
     * A fixed 360x640 dp screen gives the onScreen checks a known viewport, so whether a view is
     * visible doesn't depend on the default device size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homepageShowsReviewsAndSavesTheIntroduction() {
        // as when the doctor taps the own avatar in a chat
        ARouter.getInstance().navigation(IPersonCenterProvider.class).goToDoctorHomepageActivity(MainScreenTest.openMain());
        DoctorHomepageActivity home = Robolectric.buildActivity(DoctorHomepageActivity.class, next()).setup().get();
        // The header counts 4 reviews, while the homepage list shows only 3 of them and the full
        // comment list further down shows all 4.
        Backend.waitFor(() -> text(home, R.id.tvPinjia).equals("患者评价（4）"));
        assertEquals("高血压、冠心病", text(home, R.id.tvSpecialty));
        assertEquals("患者对我的主要印象：耐心细致、回复及时、专业", text(home, R.id.tv_tags));
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Each of these views must lie within the visible screen on first load, not just exist in
        // the layout.
        for (int id : new int[]{R.id.tv_name, R.id.tvSpecialty, R.id.tvIntroduction, R.id.tvPinjia}) {
            assertTrue(ChatActions.onScreen(home.findViewById(id)));
        }
        // 更多 opens the full form with the second 擅长 entry, 收起 goes back
        home.findViewById(R.id.tvMore).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.clOpen).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.clClose).getVisibility());
        assertTrue(ChatActions.onScreen(home.findViewById(R.id.tvSpecialtyTwo)));
        home.findViewById(R.id.tvMoreTwo).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.clClose).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.clOpen).getVisibility());
        assertEquals("20", text(home, R.id.tvTuwenPrice));
        assertTrue(ChatActions.onScreen(home.findViewById(R.id.tvVideoPrice)));

        home.findViewById(R.id.tv_all).performClick();
        DoctorCommentListActivity all = Robolectric.buildActivity(DoctorCommentListActivity.class, next()).setup().get();
        Backend.waitFor(() -> ((RecyclerView) all.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 4);

        home.findViewById(R.id.viewIntroduction).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        // The homepage asks for the introduction editor with request code 222; the editor's result
        // is delivered back under that request below.
        assertEquals(222, edit.requestCode);
        MyProfessionActivity profession = Robolectric.buildActivity(MyProfessionActivity.class, edit.intent).setup().get();
        ((TextView) profession.findViewById(R.id.et_input)).setText("心内科主治医师，擅长高血压管理。");
        ((MyTitleView) profession.findViewById(R.id.myTitleView)).gettvright().performClick();
        Backend.waitFor(profession::isFinishing);
        // Hands the editor's own result intent back to the homepage, whose introduction then
        // updates at once, without a reload.
        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(profession).getResultIntent());
        assertEquals("心内科主治医师，擅长高血压管理。", text(home, R.id.tvIntroduction));

        // a service closed in the settings says so on the homepage
        ServiceOnlineActivity online = Robolectric.buildActivity(ServiceOnlineActivity.class).setup().get();
        SwitchView video = online.findViewById(R.id.svVideo);
        Backend.waitFor(video::isOpened);
        video.performClick();
        Backend.waitFor(() -> !video.isOpened());
        DoctorHomepageActivity again = Robolectric.buildActivity(DoctorHomepageActivity.class).setup().get();
        // A newly built homepage first waits for the saved introduction, which shows the server
        // state has loaded. Only then is the video service expected to read 未开通, with the open
        // form hidden.
        Backend.waitFor(() -> text(again, R.id.tvIntroduction).equals("心内科主治医师，擅长高血压管理。"));
        assertTrue(ChatActions.onScreen(again.findViewById(R.id.llVideoClose)));
        assertEquals("未开通", text(again, R.id.llVideoClose));
        assertEquals(View.GONE, again.findViewById(R.id.llVideoOpen).getVisibility());
    }

    @Test
    public void changingThePhoneNumberNeedsBothCodesAndLogsInAgain() {
        DoctorCertifiedActivity profile = openProfile();
        assertEquals("13800000000", text(profile, R.id.tvPhone));
        profile.findViewById(R.id.tvPhone).performClick();
        ChangePhoneActivity first = Robolectric.buildActivity(ChangePhoneActivity.class, next()).setup().get();
        first.findViewById(R.id.tvGetCode).performClick();
        Backend.waitFor(() -> "验证码发送成功".equals(LoginTest.toastText()));
        // Reads the code the backend issued for the old number, as if from the text message.
        String oldCode = backend.smsCode("13800000000");

        // a wrong code of the old number: the server refuses, the screen stays
        ((TextView) first.findViewById(R.id.etCode)).setText("000000".equals(oldCode) ? "111111" : "000000");
        // Empties the started-activity queue, so the assertNull below proves the wrong code
        // started no screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        first.findViewById(R.id.tvNest).performClick();
        Backend.waitFor(() -> "验证码错误".equals(LoginTest.toastText()));
        assertNull(next());
        ((TextView) first.findViewById(R.id.etCode)).setText(oldCode);
        first.findViewById(R.id.tvNest).performClick();
        // peek leaves the intent in the queue for next() to consume on the following line.
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ChangePhoneSecondActivity second = Robolectric.buildActivity(ChangePhoneSecondActivity.class, next()).setup().get();

        // the old number as the new one: no code is sent, and the button can be tapped again
        ((TextView) second.findViewById(R.id.etPhone)).setText("13800000000");
        second.findViewById(R.id.tvGetCode).performClick();
        Backend.waitFor(() -> "新手机号不能与原手机号相同".equals(LoginTest.toastText()));
        // The same-number check runs before any code is sent, so the button stays enabled for
        // another try.
        assertTrue(second.findViewById(R.id.tvGetCode).isEnabled());

        ((TextView) second.findViewById(R.id.etPhone)).setText("13700000000");
        second.findViewById(R.id.tvGetCode).performClick();
        ((TextView) second.findViewById(R.id.etCode)).setText(backend.smsCode("13700000000"));
        // Once a code goes out to the new number, the button is disabled.
        assertFalse(second.findViewById(R.id.tvGetCode).isEnabled());
        second.findViewById(R.id.tvConfirm).performClick();
        // Confirming the change logs the doctor out, which shows as the stored token being
        // cleared.
        Backend.waitFor(() -> AsShardPreUtils.getInstant().getStrPreferenceByParamName("token").isEmpty());
        // the login screen opens with the agreement kept; the new number and the same password log in
        Intent back = next();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        ((TextView) login.findViewById(R.id.etPhone)).setText("13700000000");
        ((TextView) login.findViewById(R.id.etPassword)).setText("123456");
        login.findViewById(R.id.stvJoin).performClick();
        Backend.waitFor(login::isFinishing);
        // The login stores the new number as tel and saves a fresh token, while the password
        // 123456 is kept.
        assertEquals("13700000000", AsShardPreUtils.getInstant().getStrPreferenceByParamName("tel"));
        assertFalse(AsShardPreUtils.getInstant().getStrPreferenceByParamName("token").isEmpty());
    }
}
