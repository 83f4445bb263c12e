/*
 * Drives the patient-education action of a chat opened through ChatActions; setUp opens the chat
 * for U3002 and tearDown closes the ChatActions, which both tests share through two fields. One
 * test copies an article from the library into the doctor's own list, then sends another one from
 * that list. It then opens the card delivered into the chat and finds a detail screen without the
 * action button. The other test deletes an article in edit mode, then reopens the list to see that
 * the deletion was kept. Every screen is reached through app.open on whatever the previous step
 * started.
 */
package com.ht.wanjiayunyi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_education.PatientEducationDetailActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_education.PatientEducationLibraryActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_education.PatientEducationListActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.ht.wanjiayunyi.ChatActions.shown;
import static com.ht.wanjiayunyi.ChatActions.tap;
import static com.ht.wanjiayunyi.ChatActions.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 李明's patient-education articles (his own list and the library), sent into 张伟's consult (I5002) from the chat's 患者教育 action. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp") // room for every row of the lists
public class PatientEducationTest {
    /**
     * Stays open from setUp to tearDown, so every screen in a test comes from the same
     * ChatActions.
     */
    private ChatActions app;
    private P2PMessageActivity chat;

    @Before
    public void setUp() throws Exception {
        app = new ChatActions();
        chat = app.openChat("U3002");
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * Opens the doctor's own list from the chat action. The shown call on an article title marks
     * the list as loaded, so callers count rows only after the load.
     */
    private PatientEducationListActivity myList() {
        app.action(chat, "患者教育");
        PatientEducationListActivity mine = app.open(PatientEducationListActivity.class);
        shown(mine, "高血压患者的日常血压监测");
        return mine;
    }

    /**
     * Counts items in the adapter rather than child views, so rows that are not on screen still
     * count.
     */
    private static int rows(PatientEducationListActivity mine) {
        return ((RecyclerView) mine.findViewById(R.id.recycleView)).getAdapter().getItemCount();
    }

    /**
     * Reads the title bar text, which the detail screen fills only after its load; callers poll it
     * until it matches.
     */
    private static String title(PatientEducationDetailActivity detail) {
        return ((MyTitleView) detail.findViewById(R.id.myTitleView)).getTvtitle().getText().toString();
    }

    @Test
    public void takeAnArticleFromTheLibraryAndSendOneThatTheChatShows() throws Exception {
        PatientEducationListActivity mine = myList();
        // The list starts with two articles, and the library article raises it to three once the
        // list reloads.
        assertEquals(2, rows(mine));
        mine.findViewById(R.id.llLibrary).performClick();
        PatientEducationLibraryActivity library = app.open(PatientEducationLibraryActivity.class);
        tap(shown(library, "甲减患者用药须知"));
        PatientEducationDetailActivity taking = app.open(PatientEducationDetailActivity.class);
        Backend.waitFor(() -> "甲减患者用药须知".equals(title(taking)));
        assertEquals("选为我的患教", text(taking, R.id.stv_input));
        // On a detail opened from the library, stv_input picks the article, and its label changes
        // once the pick is saved.
        taking.findViewById(R.id.stv_input).performClick();
        Backend.waitFor(() -> "已选为我的患教".equals(text(taking, R.id.stv_input)));
        assertEquals("添加成功", LoginTest.toastText());
        Backend.waitFor(() -> rows(mine) == 3); // the list reloads

        tap(shown(mine, "糖尿病饮食指导"));
        PatientEducationDetailActivity sending = app.open(PatientEducationDetailActivity.class);
        Backend.waitFor(() -> "糖尿病饮食指导".equals(title(sending)));
        // On a detail opened from the doctor's own list, the same button sends. A send finishes
        // both the detail and the list behind it, as the next asserts show.
        sending.findViewById(R.id.stv_input).performClick(); // 发送
        Backend.waitFor(sending::isFinishing);
        assertEquals("发送成功", LoginTest.toastText());
        assertTrue(mine.isFinishing());

        assertEquals(901, app.deliverNewestCard("U3002", "I5002"));
        tap(shown(chat, "糖尿病饮食指导"));
        PatientEducationDetailActivity card = app.open(PatientEducationDetailActivity.class);
        Backend.waitFor(() -> "糖尿病饮食指导".equals(title(card)));
        // On a detail opened from a chat card, the action button is GONE, so the article can be
        // neither picked nor sent from there.
        assertEquals(View.GONE, card.findViewById(R.id.stv_input).getVisibility());
    }

    @Test
    public void inEditModeATapDeletesTheArticleFromMyList() {
        PatientEducationListActivity mine = myList();
        MyTitleView titleBar = mine.findViewById(R.id.myTitleView);
        // The right-hand text of the title bar toggles edit mode and reads 完成 while editing. In
        // that mode a row tap opens a confirm dialog, and tv_right of the latest dialog confirms
        // the delete.
        titleBar.gettvright().performClick();
        assertEquals("完成", titleBar.gettvright().getText().toString());
        tap(shown(mine, "高血压患者的日常血压监测"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Backend.waitFor(() -> rows(mine) == 1);
        assertEquals("删除成功", LoginTest.toastText());

        // the list as the backend now holds it
        titleBar.gettvright().performClick();
        // Edit mode is left before the list is reopened, so the count of one comes from a fresh
        // load and not from the edited adapter.
        app.action(chat, "患者教育");
        PatientEducationListActivity again = app.open(PatientEducationListActivity.class);
        shown(again, "糖尿病饮食指导");
        assertEquals(1, rows(again));
    }
}
