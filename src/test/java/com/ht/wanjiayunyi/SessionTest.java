/*
 * Covers session handling around login, with a fresh Backend and a LoginActivity built before each
 * test. One test expects a first login on an initial password to prompt a password change once,
 * and the next opening of the main screen to show no prompt. Another sets the IM SDK's status to
 * kicked out and expects a tips dialog that clears the token and returns to login. The last two
 * tap the login screen: the user-agreement link must load a page under the backend's url, and five
 * title taps must offer a server switch that is stored and read back when the application changes
 * its host.
 */
package com.ht.wanjiayunyi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.ht.wanjiayunyi.module_common.constant.URLString;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog;
import com.ht.wanjiayunyi.module_common.view.dialog.LoginTipsDialog;
import com.ht.wanjiayunyi.module_core.activity.WebActivity;
import com.ht.wanjiayunyi.module_main.activity.LoginActivity;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.activity.change_password.ChangePasswordActivity;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.InMemoryAuthService;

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

/** The first-login prompt, the IM kick-out, the agreements and the hidden server switch. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private Backend backend;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Built before every test, although only the agreement and server-switch tests tap it.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void initialPasswordIsAskedToBeChangedOnce() {
        MainScreenTest.logIn("13900000000");
        MainScreenTest.openMain();
        // The dialog is picked by type among all shown dialogs rather than taken as the latest;
        // get() throws if none was shown.
        Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmAndCancelDialog).findFirst().get();
        assertEquals("您的登录密码为初始密码，为了账号安全建议进行密码修改", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        // Confirming must start ChangePasswordActivity, with the phone field already filled from
        // the logged-in account.
        prompt.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        assertEquals("13900000000", ((EditText) change.findViewById(R.id.etPhone)).getText().toString());

        // Clearing the record of shown dialogs means the check below sees only what the second
        // openMain shows, so a prompt there would mean it came back.
        ShadowDialog.reset();
        MainScreenTest.openMain();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ConfirmAndCancelDialog));
    }

    @Test
    public void imKickOutEndsAtLogin() {
        MainScreenTest.logIn("13800000000");
        MainScreenTest.openMain();
        // The dialog is looked up right after the status change, with no wait, so the kick-out
        // must be handled on the spot.
        InMemoryAuthService.get().setStatus(StatusCode.KICKOUT);
        Dialog tips = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoginTipsDialog).findFirst().get();
        assertTrue(((TextView) tips.findViewById(R.id.tv_content)).getText().toString().contains("其他设备登录"));
        tips.findViewById(R.id.tv_confirm).performClick();
        // Confirming the tips dialog must empty the stored token and start LoginActivity.
        assertTrue(AsShardPreUtils.getInstant().getStrPreferenceByParamName("token").isEmpty());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userAgreementOpensInWebActivity() {
        login.findViewById(R.id.tvUserAgreement).performClick();
        // The shadow of the login activity itself holds the intents that activity started.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        // The expected URL is backend.url followed by hybrid/, so the app's hybrid base must point
        // at the test backend.
        assertEquals(backend.url + "hybrid/agreements/userAgreement/Android",
                shadowOf((WebView) web.findViewById(R.id.baseWebView)).getLastLoadedUrl());
    }

    @Test
    public void fiveQuickTapsOnTheTitleSwitchTheServerForTheNextStart() throws Exception {
        // Starting from the test host, the test expects a switch that stores dev.
        URLString.hostUrl = URLString.testHostUrl;
        // Runs everything the login screen scheduled during its first ten seconds before the taps
        // begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int i = 0; i < 4; i++) {
            login.findViewById(R.id.tvLoginTitle).performClick();
        }
        // Four taps must not yet show any dialog; only the fifth does.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        login.findViewById(R.id.tvLoginTitle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmAndCancelDialog && dialog.isShowing());
        assertEquals("切换", ((TextView) dialog.findViewById(R.id.tv_right)).getText().toString());
        assertFalse(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().isEmpty());
        dialog.findViewById(R.id.tv_right).performClick();
        // The choice is kept as the string dev in preferences, which is all that changeHostUrl has
        // to read on the next start.
        assertEquals("dev", AsShardPreUtils.getInstant().getStrPreferenceByParamName("hostUrl"));

        // the next start reads the stored choice, as the Application's onCreate does
        java.lang.reflect.Method changeHostUrl = BaseMyApplication.class.getDeclaredMethod("changeHostUrl");
        // changeHostUrl is private, so access is forced. getDeclaredMethod throws
        // NoSuchMethodException if it is renamed or its parameters change.
        changeHostUrl.setAccessible(true);
        changeHostUrl.invoke(RuntimeEnvironment.getApplication());
        assertEquals(URLString.devHostUrl, URLString.hostUrl);
        assertEquals(URLString.devHybridUrl, URLString.hostHybridUrl);
        // URLString's fields are static, so the URLs are set back to the test backend here rather
        // than left on the dev host for whatever runs next.
        Backend.pointAppAt(backend.url);
    }
}
