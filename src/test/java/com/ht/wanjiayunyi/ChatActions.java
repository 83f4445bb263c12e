package com.ht.wanjiayunyi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddDiagnoseActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.ht.IMUikitApp;
import com.netease.nimlib.sdk.msg.InMemoryMsgService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in doctor's chat with a patient, the screens its actions open, and the cards the backend sends into it. */
class ChatActions implements AutoCloseable {
    final Backend backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    ChatActions() throws Exception {
        backend = new Backend();
        MainScreenTest.logIn("13800000000");
    }

    @Override
    public void close() throws Exception {
        opened.forEach(ActivityController::destroy);
        backend.close();
    }

    /** The patient writes and the chat opens as the home list opens it. */
    P2PMessageActivity openChat(String account) {
        InMemoryMsgService.receive(account, "医生您好");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class);
        opened.add(mainController);
        MainActivity main = mainController.create().start().postCreate(null).visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Backend.waitFor(() -> talk(account) != null);
        BaseMyApplication.setNowTalkData(talk(account).getPatientInfo().getFamilyName(), account);
        NimUIKit.startP2PSession(main, account);
        P2PMessageActivity chat = open(P2PMessageActivity.class);
        shown(chat, "医生您好");
        return chat;
    }

    /** The server's session of the home list's chat with account, once it came. */
    static IMTalkBean talk(String account) {
        return IMUikitApp.showTalkList.stream().filter(b -> account.equals(b.getRecentContact().getContactId()))
                .map(b -> b.getTalkBean()).filter(b -> b != null).findFirst().orElse(null);
    }

    /** Taps the chat's action with this title, opening the action panel first if it is closed. */
    void action(P2PMessageActivity chat, String title) {
        if (find(chat.getWindow().getDecorView(), showing(title)) == null) {
            tap(shown(chat, "+"));
        }
        tap(shown(chat, title));
    }

    /** The screen the app started last, which must be of this type, set up. */
    <T extends Activity> T open(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(0, controller);
        return controller.setup().get();
    }

    /** Taps the screen's diagnosis row, picks the first of the three common diagnoses and hands it back. */
    static void pickFirstDiagnosis(Activity screen, int row) {
        screen.findViewById(row).performClick();
        Intent toDiagnose = shadowOf(screen).getNextStartedActivityForResult().intent;
        AddDiagnoseActivity diagnose = Robolectric.buildActivity(AddDiagnoseActivity.class, toDiagnose).setup().get();
        ViewGroup common = diagnose.findViewById(R.id.fvEasy);
        Backend.waitFor(() -> common.getChildCount() == 3);
        common.getChildAt(0).performClick();
        diagnose.findViewById(R.id.tvRight).performClick();
        Backend.waitFor(diagnose::isFinishing);
        shadowOf(screen).receiveResult(toDiagnose, Activity.RESULT_OK, shadowOf(diagnose).getResultIntent());
    }

    /** Asks the backend, as the doctor, with form (or JSON) parameters. */
    JSONObject call(String path, String body, String type) throws Exception {
        return call(backend, path, body, type);
    }

    static JSONObject call(Backend backend, String path, String body, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url + "webapp/v1/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("accesstoken", AsShardPreUtils.getInstant().getStrPreferenceByParamName("token"));
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
    }

    /**
     * Delivers to the chat, as the IM server does, the newest card that the backend put into the
     * consult's record (Patient/getOneInquiry), its data carrying the session as in ChatTest, and
     * returns its code.
     */
    int deliverNewestCard(String account, String inquiryNo) throws Exception {
        JSONArray msgs = call("Patient/getOneInquiry", "inquiryNo=" + inquiryNo, "application/x-www-form-urlencoded").getJSONArray("msgInfo");
        JSONObject card = msgs.getJSONObject(msgs.size() - 1).getJSONObject("body");
        JSONObject data = call("session/getList", "{\"sessionIdList\":[\"" + account + "\"]}", "application/json")
                .getJSONArray("list").getJSONObject(0);
        data.putAll(card.getJSONObject("data"));
        card.put("data", data);
        InMemoryMsgService.receive(account, null, card.toJSONString(), null);
        return card.getIntValue("code");
    }

    /** The visible view whose text contains text, waiting for it. */
    static View shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), showing(text));
    }

    /** The first text view under root that matches, waiting for it. */
    static View shown(View root, Predicate<TextView> match) {
        View[] found = new View[1];
        Backend.waitFor(() -> (found[0] = find(root, match)) != null);
        return found[0];
    }

    private static Predicate<TextView> showing(String text) {
        return view -> view.isShown() && view.getText().toString().contains(text);
    }

    /** The first text view under view that matches. */
    static View find(View view, Predicate<TextView> match) {
        if (view instanceof TextView && match.test((TextView) view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i), match);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Whether the whole view shows in its window: laid out, not empty, and not pushed, scrolled or clipped off it. */
    static boolean onScreen(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    /** Taps the view, or the nearest parent that listens for taps. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
