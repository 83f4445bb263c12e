/*
 * Checks two start-up paths against a Backend. With --latest-version 2.0.0, StartActivity must
 * offer an UploadAppDialog, stay open, and on update write the served file to update.apk and label
 * the button 下载完成. With both stored tokens set to expired, building MainActivity must empty both
 * and start LoginActivity.
 */
package com.ht.wanjiayunyi;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.view.dialog.UploadAppDialog;
import com.ht.wanjiayunyi.module_main.activity.LoginActivity;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        try (Backend backend = new Backend("--latest-version", "2.0.0")) {
            AsShardPreUtils.getInstant().setBoolPreference("isFirst", false);
            // Robolectric grants no runtime permissions by default, so these four are granted
            // before the start screen asks for them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UploadAppDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本 2.0.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
            assertFalse(start.isFinishing());

            // The path is fixed before the click; the download is expected to land in the app's
            // external files folder under this name.
            File apk = new File(start.getExternalFilesDir(null), "update.apk");
            dialog.findViewById(R.id.tv_update).performClick();
            Backend.waitFor(() -> "下载完成".contentEquals(((TextView) dialog.findViewById(R.id.tv_update)).getText()));
            // The bytes written must equal, read as UTF-8, the body the test backend is expected
            // to serve for version 2.0.0.
            assertEquals("doctor app doctor-2.0.0.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        }
    }

    @Test
    public void expiredTokenSendsTheAppBackToLogin() throws Exception {
        try (Backend backend = new Backend()) {
            AsShardPreUtils.getInstant().setStrPreference("token", "expired");
            AsShardPreUtils.getInstant().setStrPreference("yx_token", "expired");
            Robolectric.buildActivity(MainActivity.class).setup();
            // Clearing the token is the sign that the expired token was noticed, so the test waits
            // on it before reading the started activity.
            Backend.waitFor(() -> AsShardPreUtils.getInstant().getStrPreferenceByParamName("token").isEmpty());
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            // The IM token must be cleared along with the login token.
            assertTrue(AsShardPreUtils.getInstant().getStrPreferenceByParamName("yx_token").isEmpty());
        }
    }
}
