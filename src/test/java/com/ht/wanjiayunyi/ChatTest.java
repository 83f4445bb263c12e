package com.ht.wanjiayunyi;

import android.app.Activity;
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
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_main.activity.LoginActivity;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.activity.news.NewsMeetDetailsActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.ht.IMUikitApp;
import com.netease.nim.uikit.ht.activity.ReturnVisitCardDetailsActivity;
import com.netease.nim.uikit.ht.bean.PatientListBean;
import com.netease.nim.uikit.ht.view.ReturnDiagnosisDialog;
import com.netease.nimlib.sdk.msg.InMemoryMsgService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat with a patient whose consult the backend holds as accepted (pat_U3002, I5002) or whose follow-up is open (pat_U3005). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private Backend backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ivCheck).performClick();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etPassword)).setText("123456");
        login.findViewById(R.id.stvJoin).performClick();
        Backend.waitFor(login::isFinishing);
        RecordingClinicProvider.install();
    }

    @After
    public void tearDown() throws Exception {
        opened.forEach(ActivityController::destroy);
        RecordingClinicProvider.uninstall();
        backend.close();
    }

    /**
     * The patient writes; the main screen matches the IM session with the backend's consult, and
     * the chat opens as the home list opens it.
     */
    private P2PMessageActivity openChat(String account) {
        InMemoryMsgService.receive(account, "医生您好");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class);
        opened.add(mainController);
        MainActivity main = mainController.create().start().postCreate(null).visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Backend.waitFor(() -> IMUikitApp.showTalkList.stream().anyMatch(
                b -> b.getRecentContact().getContactId().equals(account) && b.getTalkBean() != null));
        PatientListBean talk = IMUikitApp.showTalkList.stream().filter(b -> b.getRecentContact().getContactId().equals(account)).findFirst().get();
        BaseMyApplication.setNowTalkData(talk.getTalkBean().getPatientInfo().getFamilyName(), account);
        NimUIKit.startP2PSession(main, account);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<P2PMessageActivity> chatController = Robolectric.buildActivity(P2PMessageActivity.class, intent);
        opened.add(0, chatController);
        P2PMessageActivity chat = chatController.setup().get();
        shown(chat, "医生您好");
        return chat;
    }

    /** The visible view whose text contains text, waiting for it. */
    private static View shown(Activity activity, String text) {
        View[] found = new View[1];
        Backend.waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), text);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that listens for taps. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the backend, as the doctor, with form (or JSON) parameters. */
    private JSONObject call(String path, String body, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url + "webapp/v1/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("accesstoken", AsShardPreUtils.getInstant().getStrPreferenceByParamName("token"));
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** The backend's session of a patient account. */
    private JSONObject session(String account) throws Exception {
        return call("session/getList", "{\"sessionIdList\":[\"" + account + "\"]}", "application/json")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
    }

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

    private int inquiryStatus() throws Exception {
        return session("pat_U3002").getJSONObject("inquiryInfo").getIntValue("inquiryStatus");
    }

    @Test
    public void chatShowsTheConsultSendsAndReceivesAndEnds() throws Exception {
        P2PMessageActivity chat = openChat("pat_U3002");
        assertEquals("张伟", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("问诊中", ((TextView) chat.findViewById(R.id.tvTalkStatus)).getText().toString());
        assertTrue(((TextView) chat.findViewById(R.id.tvEndTime)).getText().toString().endsWith("小时"));
        TextView end = chat.findViewById(R.id.tv_right);
        assertEquals("结束会话", end.getText().toString());

        findEditText(chat.getWindow().getDecorView()).setText("请按时服药");
        tap(shown(chat, "发送"));
        shown(chat, "请按时服药");
        InMemoryMsgService.receive("pat_U3002", "好的，谢谢医生");
        shown(chat, "好的，谢谢医生");
        // the reply reached the backend as the subscription message: the consult may end at once
        waitUntil(() -> call("Patient/checkOverInquiry", "inquiryNo=I5002", "application/x-www-form-urlencoded")
                        .getJSONObject("data").getIntValue("status") == 2);

        tap(end);
        dialogButton(R.id.tv_right); // 已解答
        waitUntil(() -> inquiryStatus() == 5);
    }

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
        P2PMessageActivity chat = openChat("pat_U3002");
        tap(chat.findViewById(R.id.tv_right));
        dialogButton(R.id.tv_right); // 已解答
        Backend.waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString()
                .startsWith("系统检测到您尚未与患者进行有效沟通"));
        assertEquals(3, inquiryStatus());
        dialogButton(R.id.tv_right); // 结束会话
        waitUntil(() -> inquiryStatus() == 5);
    }

    @Test
    public void refusingTheConsultSendsTheReason() throws Exception {
        P2PMessageActivity chat = openChat("pat_U3002");
        tap(chat.findViewById(R.id.tv_right));
        dialogButton(R.id.tv_left); // 未解答
        dialogButton(R.id.tv_right); // 退诊
        Dialog reasons = ShadowDialog.getLatestDialog();
        assertTrue(reasons instanceof ReturnDiagnosisDialog);
        reasons.findViewById(R.id.rlThree).performClick();
        ((EditText) reasons.findViewById(R.id.et_input)).setText("需要线下检查");
        reasons.findViewById(R.id.tvInput).performClick();
        waitUntil(() -> inquiryStatus() == 4);
        assertEquals("需要线下检查", session("pat_U3002").getJSONObject("inquiryInfo").getString("overCause"));
    }

    @Test
    public void closingAFollowUp() throws Exception {
        P2PMessageActivity chat = openChat("pat_U3005");
        assertEquals("随访中", ((TextView) chat.findViewById(R.id.tvTalkStatus)).getText().toString());
        TextView end = chat.findViewById(R.id.tv_right);
        assertEquals("结束随访", end.getText().toString());
        tap(end);
        dialogButton(R.id.tv_right);
        waitUntil(() -> session("pat_U3005").getJSONObject("followInfo").getIntValue("followStatus") == 2);
    }

    @Test
    public void actionPanelOpensTheSessionsScreens() {
        P2PMessageActivity chat = openChat("pat_U3002");
        tap(shown(chat, "+"));
        for (String title : Arrays.asList("开处方", "写病历", "检查单", "检验", "远程会诊", "转诊", "患者教育")) {
            tap(shown(chat, title));
        }
        assertEquals(Arrays.asList("gotoMakePrescriptionActivity pat_U3002", "gotoWritePatientsFilesActivity pat_U3002",
                "gotoChoiceCheckTitleListActivity pat_U3002", "gotoOpenInspectionActivity pat_U3002",
                "goToMeetRequestActivity CI5002 U3002 F4002", "goToTransferTreatmentActivity I5002 U3002 F4002 CI5002",
                "goToPatientEducationListActivity  U3002"), RecordingClinicProvider.calls);
    }

    /** A chat card from the server: its data carries the session, as the server sends it, and the card's own fields. */
    private void card(int code, String fields) throws Exception {
        JSONObject data = session("pat_U3002");
        data.putAll(JSON.parseObject(fields));
        InMemoryMsgService.receive("pat_U3002", null, "{\"code\":" + code + ",\"data\":" + data.toJSONString() + "}", null);
    }

    @Test
    public void chatCardsShowAndOpenTheirScreens() throws Exception {
        P2PMessageActivity chat = openChat("pat_U3002");
        card(794, "{\"inquiryOrderInfo\":{\"patientsName\":\"张伟\",\"sex\":\"男\",\"age\":\"58岁\",\"isAgain\":\"1\",\"describe\":\"血糖偏高\"}}");
        tap(shown(chat, "血糖偏高"));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(ReturnVisitCardDetailsActivity.class.getName(), opened.getComponent().getClassName());

        card(730, "{\"recipeInfo\":{\"recipeId\":\"R1\",\"diagnosis\":\"2型糖尿病\",\"drugInfo\":\"二甲双胍\",\"visitingTime\":\"2026-12-17\"}}");
        tap(shown(chat, "二甲双胍"));
        card(793, "{\"checkOrderInfo\":{\"checkOrderNo\":\"CK1\",\"checkOrderTxt\":[{\"name\":\"血常规\"}]}}");
        tap(shown(chat, "血常规"));
        card(901, "{\"instructionInfo\":{\"instructionId\":\"E1\"},\"showTextInfo\":{\"doctorClientText\":\"糖尿病饮食\"}}");
        tap(shown(chat, "糖尿病饮食"));
        card(732, "{\"recipeInfo\":{\"recipeId\":\"R2\"}}");
        shown(chat, "您所开处方被质疑");
        card(740, "{\"timestamp\":1,\"showTextInfo\":{\"doctorClientText\":\"问诊已结束\"}}");
        shown(chat, "问诊已结束");
        card(770, "{\"showTextInfo\":{\"doctorClientText\":\"视频通话已结束\"}}");
        shown(chat, "视频通话已结束");
        card(796, "{\"firstInfo\":{\"hospitalName\":\"第一医院\"}}");
        shown(chat, "第一医院");
        card(999, "{}");
        assertEquals(Arrays.asList("goToPrescriptionDetailsActivity R1", "gotoCheckOrderDetailsActivity CK1",
                "gotoPatientEducationDetailActivity 3 E1"), RecordingClinicProvider.calls);
    }

    @Test
    public void customNotificationPostsOneThatOpensItsScreen() {
        InMemoryMsgService.receiveNotification("system", "{\"tag\":\"consult_cooperation\",\"sysId\":\"N9\","
                + "\"title\":\"会诊邀请\",\"detail\":\"张医生邀请您参加会诊\"}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(10000);
        assertEquals("会诊邀请", shadowOf(notification).getContentTitle().toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewsMeetDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("N9", intent.getStringExtra("sysId"));
    }
}
