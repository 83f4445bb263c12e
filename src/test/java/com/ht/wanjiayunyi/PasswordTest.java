/*
 * Walks the forgotten-password path across three screens. ChangePasswordActivity is opened with
 * changeType 1, and the code the Backend recorded for the phone is typed back. SetPasswordActivity
 * is then built from the intent that the first screen started. Finally LoginActivity must refuse
 * the old password with an error toast and accept the new one, finishing itself and starting
 * MainActivity. Robolectric only records started intents, so each next screen is built from the
 * recorded one.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_main.activity.LoginActivity;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.activity.change_password.ChangePasswordActivity;
import com.ht.wanjiayunyi.module_main.activity.change_password.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Sets the text directly on the EditText with that id; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void recoveredPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        try (Backend backend = new Backend()) {
            Intent forgot = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class).putExtra("changeType", 1);
            ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, forgot).setup().get();
            type(change, R.id.etPhone, "13800000000");
            change.findViewById(R.id.tvGetCode).performClick();
            // The code is read back from the Backend only after tvGetCode has been tapped, so the
            // request for this phone comes first.
            type(change, R.id.etCode, backend.smsCode("13800000000"));
            change.findViewById(R.id.tvNest).performClick();
            // The lambda keeps the intent it polled in a one-element array, because a lambda
            // cannot assign a local variable. getNextStartedActivity also removes the intent it
            // returns, so it has to be kept rather than read a second time.
            Intent[] next = new Intent[1];
            Backend.waitFor(() -> (next[0] = shadowOf(change).getNextStartedActivity()) != null);
            assertEquals(SetPasswordActivity.class.getName(), next[0].getComponent().getClassName());

            SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next[0]).setup().get();
            type(set, R.id.etPassword, "abcdef");
            type(set, R.id.etPasswordAgain, "abcdef");
            set.findViewById(R.id.tvNest).performClick();
            // The start of the login screen is read from the application's shadow through
            // nextOfApp, not from the set-password activity's own shadow.
            Backend.waitFor(() -> LoginActivity.class.getName().equals(nextOfApp()));

            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // ivCheck is tapped once, before either attempt, so both logins run with it in the
            // same state.
            login.findViewById(R.id.ivCheck).performClick();
            type(login, R.id.etPhone, "13800000000");
            type(login, R.id.etPassword, "123456");
            login.findViewById(R.id.stvJoin).performClick();
            // The same login screen is reused for the second attempt; only the password field
            // changes between the two taps.
            Backend.waitFor(() -> "手机号或密码错误".equals(LoginTest.toastText()));
            type(login, R.id.etPassword, "abcdef");
            login.findViewById(R.id.stvJoin).performClick();
            // The success path finishes the login screen, so the test waits for isFinishing before
            // it reads the intent that screen started.
            Backend.waitFor(login::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Removes and returns the class name of the next intent recorded on the application, or null
     * while there is none. This lets it be polled inside waitFor without throwing.
     */
    private static String nextOfApp() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
