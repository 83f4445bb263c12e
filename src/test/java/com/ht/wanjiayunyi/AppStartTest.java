/*
 * Checks the app's start under Robolectric, giving each test a fresh stub Backend that is closed
 * afterwards. On a first launch the agreement dialog shows, and tapping agree writes false to the
 * isFirst preference and leads to LoginActivity. When isFirst is already false, no dialog is
 * created and LoginActivity follows directly. A third test checks that ARouter finds the main
 * provider by its path and the uikit provider by its interface type.
 */
package com.ht.wanjiayunyi;

import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ht.wanjiayunyi.module_common.router.IMainProvider;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.view.dialog.ShowYszcDialog;
import com.ht.wanjiayunyi.module_core.router.IUikitProvider;
import com.ht.wanjiayunyi.module_main.activity.LoginActivity;
import com.ht.wanjiayunyi.module_main.activity.StartActivity;
import com.ht.wanjiayunyi.module_main.app.IMMainApp;
import com.ht.wanjiayunyi.module_main.router.MainProvider;
import com.netease.nim.uikit.ht.router.UikitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The Backend constructor also points the app's hosts at the new process, so it has to run
        // before any test calls launch().
        backend = new Backend();
    }

    @After
    public void tearDown() throws Exception {
        // close lets in-flight requests finish and resets the static IM services and the RxBus, so
        // no state carries over into the next test.
        backend.close();
    }

    private StartActivity launch() {
        IMMainApp app = (IMMainApp) RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This guards that the manifest's launcher is still StartActivity, since the activity is
        // then built by that class with the real launcher intent.
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    @Test
    public void firstLaunchAsksForAgreementThenGoesToLogin() {
        StartActivity start = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShowYszcDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(com.ht.wanjiayunyi.R.id.tv_agree).performClick();
        // The lookup defaults to true, so the assertion passes only if the agree tap stored false.
        assertFalse(AsShardPreUtils.getInstant().getBoolPreferenceByParamName("isFirst", true));
        // waitFor drains the main looper for up to 10 s until finish() has been called, in case
        // leaving the screen waits on posted or network work.
        Backend.waitFor(start::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchSkipsTheAgreement() {
        // Storing false before launch stands for a device that already agreed once.
        AsShardPreUtils.getInstant().setBoolPreference("isFirst", false);
        StartActivity start = launch();
        // Null means no dialog was created at all during this launch, not merely that one was
        // dismissed.
        assertNull(ShadowDialog.getLatestDialog());
        Backend.waitFor(start::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void providersAreFoundByPathAndByType() {
        // For a provider path, navigation() returns the provider instance itself. The third line
        // checks that the same instance also satisfies IMainProvider.
        assertTrue(ARouter.getInstance().build("/main/provider").navigation() instanceof MainProvider);
        assertTrue(ARouter.getInstance().navigation(IUikitProvider.class) instanceof UikitProvider);
        assertTrue(ARouter.getInstance().build("/main/provider").navigation() instanceof IMainProvider);
    }
}
