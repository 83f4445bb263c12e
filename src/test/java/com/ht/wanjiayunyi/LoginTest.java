/*
 * Exercises the login screen under Robolectric against a Backend made before and closed after each
 * test. setUp builds LoginActivity and taps ivCheck before any test types. Tests fill fields
 * through type, press stvJoin, and then wait either for the activity to finish and start
 * MainActivity or for a given toast. toastText is package-visible, and the other test classes in
 * this package read toasts through it.
 */
package com.ht.wanjiayunyi;

import android.widget.EditText;
import android.widget.TextView;

import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_main.activity.LoginActivity;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.activity.change_password.ChangePasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Backend backend;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test; the unreachable-server test closes it early, and tearDown
        // closes it again.
        backend = new Backend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapped once here, so every test has it set before stvJoin is pressed.
        login.findViewById(R.id.ivCheck).performClick();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /** The text of the last toast; ToastUtils shows it in a view of its own. */
    static String toastText() {
        // Idling the main looper first runs any toast still posted, so the latest one is current.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown, so wait conditions that call equals on a
        // literal just stay false.
        return toast == null ? null : textIn(toast.getView());
    }

    /**
     * Searches depth-first with children in index order and returns the first TextView's text. It
     * returns null only when the tree has no TextView.
     */
    private static String textIn(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = textIn(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginSignsInToImAndOpensMain() {
        type(R.id.etPhone, "13800000000");
        type(R.id.etPassword, "123456");
        // A correct password finishes login and starts the main screen.
        login.findViewById(R.id.stvJoin).performClick();
        Backend.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The app stores the doctor id and IM token in shared preferences after login. The seed
        // account maps to D1001, and its token must be non-empty.
        assertEquals("D1001", AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id"));
        assertFalse(AsShardPreUtils.getInstant().getStrPreferenceByParamName("yx_token").isEmpty());
    }

    @Test
    public void eachModeShowsItsOwnEntries() {
        // Idled so layout runs; the width check catches a view that counts as shown but was laid
        // out with no width.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.tvLoginTitle, R.id.tvForgetPassword, R.id.tvLoginTypeChange, R.id.etPassword}) {
            assertTrue(login.findViewById(id).isShown() && login.findViewById(id).getWidth() > 0);
        }
        assertFalse(login.findViewById(R.id.etCode).isShown());
        // Masks the input type for the password variation bit, so the password is entered masked.
        assertTrue((((EditText) login.findViewById(R.id.etPassword)).getInputType() & android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0);
        login.findViewById(R.id.tvForgetPassword).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // tvLoginTypeChange toggles between password and SMS code mode, so the second tap brings
        // back the starting mode.
        login.findViewById(R.id.tvLoginTypeChange).performClick();
        assertTrue(login.findViewById(R.id.etCode).isShown() && login.findViewById(R.id.tvGetCode).isShown());
        assertFalse(login.findViewById(R.id.etPassword).isShown());
        login.findViewById(R.id.tvLoginTypeChange).performClick();
        assertTrue(login.findViewById(R.id.etPassword).isShown());
        assertFalse(login.findViewById(R.id.tvGetCode).isShown());
    }

    @Test
    public void smsCodeLoginOpensMain() {
        login.findViewById(R.id.tvLoginTypeChange).performClick();
        type(R.id.etPhone, "13800000000");
        login.findViewById(R.id.tvGetCode).performClick();
        // The backend hands out the code it issued to this number after tvGetCode asked for one.
        type(R.id.etCode, backend.smsCode("13800000000"));
        login.findViewById(R.id.stvJoin).performClick();
        Backend.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        login.findViewById(R.id.tvLoginTypeChange).performClick();
        type(R.id.etPhone, "13800000000");
        login.findViewById(R.id.tvGetCode).performClick();
        // the send's own toast first, so that it cannot come after the refusal's
        Backend.waitFor(() -> "验证码发送成功".equals(toastText()));
        type(R.id.etCode, "000000x");
        login.findViewById(R.id.stvJoin).performClick();
        // A wrong code gives its toast, and the screen stays open.
        Backend.waitFor(() -> "验证码错误".equals(toastText()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() {
        type(R.id.etPhone, "13800000000");
        type(R.id.etPassword, "654321");
        login.findViewById(R.id.stvJoin).performClick();
        // A wrong password shows the server's message, and no screen is started.
        Backend.waitFor(() -> "手机号或密码错误".equals(toastText()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWithTheServerUnreachableSaysSoInChinese() throws Exception {
        assertEquals("登录", ((TextView) login.findViewById(R.id.stvJoin)).getText().toString());
        type(R.id.etPhone, "13800000000");
        type(R.id.etPassword, "123456");
        // Closing the backend before the tap makes the request fail, which the app reports with
        // its network-unavailable toast.
        backend.close();
        login.findViewById(R.id.stvJoin).performClick();
        Backend.waitFor(() -> "网络不可用，请检查网络连接".equals(toastText()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeWithoutPhoneAsksForIt() {
        login.findViewById(R.id.tvLoginTypeChange).performClick();
        login.findViewById(R.id.tvGetCode).performClick();
        // No wait is needed: with no phone number the check toasts at once, before any request.
        assertEquals("请先输入手机号", toastText());
    }
}
