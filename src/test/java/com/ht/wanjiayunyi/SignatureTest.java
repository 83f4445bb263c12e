/*
 * Tests the doctor's electronic signature. Before each test it starts a Backend, clears the
 * signature SDK's certificate, logs in and opens the main screen. The first test follows one
 * button through apply, review, certificate download and seal setup to the success screen. There
 * it signs the one waiting item, finds it in the signed list, and turns password-free signing on
 * and off again. The second test expects a doctor without a signature who taps the return-visit
 * service to be sent to the signature screen with type 2.
 */
package com.ht.wanjiayunyi;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.view.dialog.SetSignatureTipsDialog;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_person_center.activity.Signature.MySignatureActivity;
import com.ht.wanjiayunyi.module_person_center.activity.Signature.MySignatureSuccessActivity;
import com.ht.wanjiayunyi.module_person_center.activity.serviceSetting.DoctorServiceSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {
    private Backend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Cleared for the application context before login, so each test starts without a
        // certificate whatever an earlier test left behind.
        BJCASDK.getInstance().clearCert(RuntimeEnvironment.getApplication());
        MainScreenTest.logIn("13800000000");
        main = MainScreenTest.openMain();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signatureSetUpFromTheMyTabThenSignAndPasswordFree() {
        // Item 0 of the My tab is expected to start MySignatureActivity.
        Intent next = MainScreenTest.tapMyTabItem(main, 0);
        assertEquals(MySignatureActivity.class.getName(), next.getComponent().getClassName());
        MySignatureActivity signature = Robolectric.buildActivity(MySignatureActivity.class, next).setup().get();
        // One button, btn_input, carries every step, and its label moves through 申请签名, 下载证书 and
        // 设置签章. Each click waits for the label of the next step so that it hits the intended step.
        Backend.waitFor(() -> "申请签名".equals(text(signature, R.id.btn_input)));
        signature.findViewById(R.id.btn_input).performClick();
        // After applying, the status must read that the documents are under review before the
        // download step appears.
        Backend.waitFor(() -> "资料审核中，请耐心等待审核结果。".equals(text(signature, R.id.tv_status)));
        Backend.waitFor(() -> "下载证书".equals(text(signature, R.id.btn_input)));
        signature.findViewById(R.id.btn_input).performClick();
        Backend.waitFor(() -> "设置签章".equals(text(signature, R.id.btn_input)));
        signature.findViewById(R.id.btn_input).performClick();
        // Setting the seal finishes this screen and must start MySignatureSuccessActivity.
        Backend.waitFor(signature::isFinishing);
        next = shadowOf(signature).getNextStartedActivity();
        assertEquals(MySignatureSuccessActivity.class.getName(), next.getComponent().getClassName());

        MySignatureSuccessActivity success = Robolectric.buildActivity(MySignatureSuccessActivity.class, next).setup().get();
        RecyclerView list = success.findViewById(R.id.recycleView);
        // The list must both hold one item and have laid out a holder for it, since the click
        // below reads the holder's view.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_signature).performClick();
        // Once signed, row 0 must either be gone or no longer have its tv_signature button.
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(0) == null || list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_signature) == null);
        // Tapping tvYiqian must show a list whose first row has a tv_name, with the signer's name.
        success.findViewById(R.id.tvYiqian).performClick();
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name) != null);
        assertEquals("张伟", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());

        success.findViewById(R.id.llSetNoPassword).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ((EditText) days.findViewById(R.id.et_input)).setText("30");
        days.findViewById(R.id.tv_right).performClick();
        Backend.waitFor(() -> "取消免密签名".equals(text(success, R.id.tvNoPassword)));
        assertTrue(BJCASDK.getInstance().isPinExempt(success));
        success.findViewById(R.id.llSetNoPassword).performClick();
        // The second tap shows a confirmation, and confirming must switch the label back at once,
        // as no wait follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("设置免密签名", text(success, R.id.tvNoPassword));
    }

    @Test
    public void unsignedDoctorIsSentToTheSignatureScreen() {
        Intent next = MainScreenTest.tapMyTabItem(main, 2);
        DoctorServiceSetActivity services = Robolectric.buildActivity(DoctorServiceSetActivity.class, next).setup().get();
        // The return-visit row, tapped with no signature set up, must show SetSignatureTipsDialog
        // instead of opening the screen.
        services.findViewById(R.id.rlReTalk).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof SetSignatureTipsDialog);
        tips.findViewById(R.id.tv_right).performClick();
        next = shadowOf(services).getNextStartedActivity();
        assertEquals(MySignatureActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra gives 0 when the extra is missing, so a start without type fails here.
        assertEquals(2, next.getIntExtra("type", 0));
    }
}
