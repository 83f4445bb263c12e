/*
 * Drives a logged-in doctor's chat screen through ChatActions against a fresh stub backend.
 * RecordingClinicProvider is installed so that the clinic screens the chat asks to open are
 * recorded as strings in its calls list. Tests open a chat for a patient account, tap the
 * end-of-consult dialogs or the action panel, and push messages or server cards in through
 * InMemoryMsgService. They then assert on the recorded calls or on the backend's own state, which
 * they poll over HTTP through session/getList until it changes. One test feeds in a custom
 * notification and inspects the Android notification it produces.
 */
package com.ht.wanjiayunyi;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ht.wanjiayunyi.module_main.activity.news.NewsMeetDetailsActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.ht.activity.ReturnVisitCardDetailsActivity;
import com.netease.nim.uikit.ht.view.ReturnDiagnosisDialog;
import com.netease.nimlib.sdk.msg.InMemoryMsgService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat with a patient whose consult the backend holds as accepted (U3002, I5002) or whose follow-up is open (U3005). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private ChatActions app;

    @Before
    public void setUp() throws Exception {
        // ChatActions starts the backend and logs the doctor in before the recording provider goes
        // in.
        app = new ChatActions();
        RecordingClinicProvider.install();
    }

    @After
    public void tearDown() throws Exception {
        // The provider is removed first; close then destroys every screen ChatActions opened and
        // stops the backend.
        RecordingClinicProvider.uninstall();
        app.close();
    }

    /**
     * After the click, the looper is drained so that any dialog the click opens becomes the latest
     * one for the next dialogButton call.
     */
    private static void dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The backend's session of a patient account. */
    private JSONObject session(String account) throws Exception {
        // The body is a JSON list of session ids, and element 0 is the one requested account. This
        // is the backend's view of the session, not the app's.
        return app.call("session/getList", "{\"sessionIdList\":[\"" + account + "\"]}", "application/json")
                .getJSONArray("list").getJSONObject(0);
    }

    /**
     * This interface exists because BooleanSupplier cannot throw checked exceptions and the
     * backend calls do. waitUntil wraps any failure in RuntimeException, so a failing call ends
     * the wait instead of being retried.
     */
    private interface Check {
        boolean holds() throws Exception;
    }

    /** Waits until the backend's state meets the check. */
    private static void waitUntil(Check check) {
        Backend.waitFor(() -> {
            try {
                return check.holds();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * As these tests use it, inquiryStatus is 3 while the consult is open, 4 after a refusal and 5
     * after it has been ended.
     */
    private int inquiryStatus() throws Exception {
        return session("U3002").getJSONObject("inquiryInfo").getIntValue("inquiryStatus");
    }

    @Test
    public void chatShowsTheConsultSendsAndReceivesAndEnds() throws Exception {
        P2PMessageActivity chat = app.openChat("U3002");
        assertEquals("张伟", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("问诊中", ((TextView) chat.findViewById(R.id.tvTalkStatus)).getText().toString());
        // Only the 小时 suffix is checked, not the hour count in front of it.
        assertTrue(((TextView) chat.findViewById(R.id.tvEndTime)).getText().toString().endsWith("小时"));
        TextView end = chat.findViewById(R.id.tv_right);
        assertEquals("结束会话", end.getText().toString());

        // The first EditText found in the window is taken as the message input.
        findEditText(chat.getWindow().getDecorView()).setText("请按时服药");
        ChatActions.tap(ChatActions.shown(chat, "发送"));
        ChatActions.shown(chat, "请按时服药");
        // The patient's reply arrives through the in-memory IM service as an incoming message,
        // just as the opening greeting did.
        InMemoryMsgService.receive("U3002", "好的，谢谢医生");
        ChatActions.shown(chat, "好的，谢谢医生");
        // the reply reached the backend as the subscription message: the consult may end at once
        waitUntil(() -> app.call("Patient/checkOverInquiry", "inquiryNo=I5002", "application/x-www-form-urlencoded")
                        .getIntValue("status") == 2);

        ChatActions.tap(end);
        dialogButton(R.id.tv_right); // 已解答
        // waitUntil polls because the end request reaches the backend asynchronously; status 5 is
        // the ended state.
        waitUntil(() -> inquiryStatus() == 5);
    }

    /**
     * Depth-first search in child order that returns the first EditText, or null if there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void endingBeforeAnsweringWarnsFirst() throws Exception {
        P2PMessageActivity chat = app.openChat("U3002");
        // No reply has been exchanged here, so choosing 已解答 brings up a warning dialog instead of
        // ending the consult at once.
        ChatActions.tap(chat.findViewById(R.id.tv_right));
        dialogButton(R.id.tv_right); // 已解答
        Backend.waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString()
                .startsWith("系统检测到您尚未与患者进行有效沟通"));
        // The warning alone changes nothing: the consult stays at status 3 until the second
        // confirmation.
        assertEquals(3, inquiryStatus());
        dialogButton(R.id.tv_right); // 结束会话
        waitUntil(() -> inquiryStatus() == 5);
    }

    @Test
    public void refusingTheConsultSendsTheReason() throws Exception {
        P2PMessageActivity chat = app.openChat("U3002");
        ChatActions.tap(chat.findViewById(R.id.tv_right));
        // 未解答 leads to a 退诊 confirmation, and that dialog's right button opens the
        // ReturnDiagnosisDialog of reasons.
        dialogButton(R.id.tv_left); // 未解答
        dialogButton(R.id.tv_right); // 退诊
        Dialog reasons = ShadowDialog.getLatestDialog();
        assertTrue(reasons instanceof ReturnDiagnosisDialog);
        // The third reason row is chosen, then the typed text is submitted through tvInput. The
        // backend stores that text as overCause.
        reasons.findViewById(R.id.rlThree).performClick();
        ((EditText) reasons.findViewById(R.id.et_input)).setText("需要线下检查");
        reasons.findViewById(R.id.tvInput).performClick();
        waitUntil(() -> inquiryStatus() == 4);
        assertEquals("需要线下检查", session("U3002").getJSONObject("inquiryInfo").getString("overCause"));
    }

    @Test
    public void closingAFollowUp() throws Exception {
        // U3005's backend session is a follow-up, so the header and end button read 随访中 and 结束随访,
        // and followStatus 2 marks it as closed.
        P2PMessageActivity chat = app.openChat("U3005");
        assertEquals("随访中", ((TextView) chat.findViewById(R.id.tvTalkStatus)).getText().toString());
        TextView end = chat.findViewById(R.id.tv_right);
        assertEquals("结束随访", end.getText().toString());
        ChatActions.tap(end);
        dialogButton(R.id.tv_right);
        waitUntil(() -> session("U3005").getJSONObject("followInfo").getIntValue("followStatus") == 2);
    }

    @Test
    public void actionPanelOpensTheSessionsScreens() {
        P2PMessageActivity chat = app.openChat("U3002");
        ChatActions.tap(ChatActions.shown(chat, "+"));
        // The panel stays open while each title is tapped in turn, so the expected list follows
        // this order. The arguments carry account U3002 and the ids I5002 and CI5002.
        for (String title : Arrays.asList("开处方", "写病历", "检查单", "检验", "远程会诊", "转诊", "患者教育")) {
            ChatActions.tap(ChatActions.shown(chat, title));
        }
        assertEquals(Arrays.asList("gotoMakePrescriptionActivity U3002", "gotoWritePatientsFilesActivity U3002",
                "gotoChoiceCheckTitleListActivity U3002", "gotoOpenInspectionActivity U3002",
                "goToMeetRequestActivity CI5002 U3002 U3002", "goToTransferTreatmentActivity I5002 U3002 U3002 CI5002",
                "goToPatientEducationListActivity  U3002"), RecordingClinicProvider.calls);
    }

    /** A chat card from the server: its data carries the session, as the server sends it, and the card's own fields. */
    private void card(int code, String fields) throws Exception {
        // The card starts from the backend's session object, and the card's own fields overwrite
        // any session keys with the same name. The result is delivered as a custom message with
        // code and data.
        JSONObject data = session("U3002");
        data.putAll(JSON.parseObject(fields));
        InMemoryMsgService.receive("U3002", null, "{\"code\":" + code + ",\"data\":" + data.toJSONString() + "}", null);
    }

    @Test
    public void chatCardsShowAndOpenTheirScreens() throws Exception {
        P2PMessageActivity chat = app.openChat("U3002");
        card(794, "{\"inquiryOrderInfo\":{\"patientsName\":\"张伟\",\"sex\":\"男\",\"age\":\"58岁\",\"isAgain\":\"1\",\"describe\":\"血糖偏高\"}}");
        ChatActions.tap(ChatActions.shown(chat, "血糖偏高"));
        // The 794 card opens ReturnVisitCardDetailsActivity itself, so it is checked through the
        // started intent and adds nothing to RecordingClinicProvider.calls.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(ReturnVisitCardDetailsActivity.class.getName(), opened.getComponent().getClassName());

        card(730, "{\"recipeInfo\":{\"recipeId\":\"R1\",\"diagnosis\":\"2型糖尿病\",\"drugInfo\":\"二甲双胍\",\"visitingTime\":\"2026-12-17\"}}");
        ChatActions.tap(ChatActions.shown(chat, "二甲双胍"));
        card(793, "{\"checkOrderInfo\":{\"checkOrderNo\":\"CK1\",\"checkOrderTxt\":[{\"name\":\"血常规\"}]}}");
        ChatActions.tap(ChatActions.shown(chat, "血常规"));
        card(901, "{\"instructionInfo\":{\"instructionId\":\"E1\"},\"showTextInfo\":{\"doctorClientText\":\"糖尿病饮食\"}}");
        ChatActions.tap(ChatActions.shown(chat, "糖尿病饮食"));
        card(732, "{\"recipeInfo\":{\"recipeId\":\"R2\"}}");
        // The 732, 740, 770 and 796 cards are only checked for showing their text; the final
        // assertion shows that receiving them recorded no provider call.
        ChatActions.shown(chat, "您所开处方被质疑");
        card(740, "{\"timestamp\":1,\"showTextInfo\":{\"doctorClientText\":\"问诊已结束\"}}");
        ChatActions.shown(chat, "问诊已结束");
        card(770, "{\"showTextInfo\":{\"doctorClientText\":\"视频通话已结束\"}}");
        ChatActions.shown(chat, "视频通话已结束");
        card(796, "{\"firstInfo\":{\"hospitalName\":\"第一医院\"}}");
        ChatActions.shown(chat, "第一医院");
        // The 999 card with no fields of its own is delivered without any display check; the
        // assertion below shows it recorded nothing either.
        card(999, "{}");
        // Only the tapped 730, 793 and 901 cards recorded calls, each carrying the id from its
        // fields: R1, CK1 and E1.
        assertEquals(Arrays.asList("goToPrescriptionDetailsActivity R1", "gotoCheckOrderDetailsActivity CK1",
                "gotoPatientEducationDetailActivity 3 E1"), RecordingClinicProvider.calls);
    }

    @Test
    public void customNotificationPostsOneThatOpensItsScreen() {
        InMemoryMsgService.receiveNotification("system", "{\"tag\":\"consult_cooperation\",\"sysId\":\"N9\","
                + "\"title\":\"会诊邀请\",\"detail\":\"张医生邀请您参加会诊\"}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 10000 is the notification id under which this test expects the app to post the
        // notification.
        Notification notification = shadowOf(manager).getNotification(10000);
        assertEquals("会诊邀请", shadowOf(notification).getContentTitle().toString());
        // getSavedIntent reads the intent wrapped in the PendingIntent without sending it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewsMeetDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("N9", intent.getStringExtra("sysId"));
    }
}
