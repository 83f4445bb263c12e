/*
 * Drives the doctor's chat screen under Robolectric to open check orders and inspection combos for
 * one consult, then checks what reaches the chat and the backend. Each test starts with cleared
 * CheckOrderHelper data and a chat that setUp opens through the ChatActions driver; tearDown
 * closes that driver. Screens are reached in the order the app starts them, so each app.open call
 * follows the tap that launches that screen. The totals and cards asserted here come only from the
 * current test's taps.
 */
package com.ht.wanjiayunyi;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_core.helper.CheckOrderHelper;
import com.ht.wanjiayunyi.module_my_clinic.activity.open_check.CheckDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.open_check.CheckOrderDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.open_check.ChoiceCheckListActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.open_check.ChoiceCheckTitleListActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.open_check.SendCheckOrderActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.open_inspection.ChoiceInspectionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.open_inspection.OpenInspectionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.open_inspection.SearchInspectionActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Check orders and inspection combos for 张伟's consult (I5002), from the chat's 检查单 and 检验 actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp") // room for every row of the lists
public class CheckOrderTest {
    private ChatActions app;
    private P2PMessageActivity chat;

    @Before
    public void setUp() throws Exception {
        // Runs before the chat opens, so the item count and price total asserted below count only
        // this test's picks.
        CheckOrderHelper.Companion.cleanData();
        app = new ChatActions();
        // Every test works in this patient account's chat, and the card checks later look up the
        // same account with consult I5002.
        chat = app.openChat("U3002");
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /** The check items of the category 血液检查, opened from the chat. */
    private ChoiceCheckListActivity bloodChecks() {
        // Goes from the chat's 检查单 action to the category list and then to the category's items;
        // the last shown call waits until the first item is listed, so callers can reach its row.
        app.action(chat, "检查单");
        ChoiceCheckTitleListActivity titles = app.open(ChoiceCheckTitleListActivity.class);
        tap(shown(titles, "血液检查"));
        ChoiceCheckListActivity items = app.open(ChoiceCheckListActivity.class);
        shown(items, "糖化血红蛋白");
        return items;
    }

    /**
     * Clicks the add/remove toggle on the row at this adapter position; the row must already be
     * laid out, because otherwise findViewHolderForAdapterPosition returns null and the chained
     * call throws.
     */
    private static void addItem(ChoiceCheckListActivity items, int position) {
        RecyclerView list = items.findViewById(R.id.recycleView);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvAddAndOut).performClick();
    }

    @Test
    public void sendACheckOrderAndOpenItsCard() throws Exception {
        ChoiceCheckListActivity items = bloodChecks();
        tap(shown(items, "糖化血红蛋白"));
        CheckDetailsActivity check = app.open(CheckDetailsActivity.class);
        // Waits until the details screen has filled its content from the backend before the test
        // returns to the item list, which stays alive underneath.
        Backend.waitFor(() -> "反映近2-3个月的平均血糖。".equals(text(check, R.id.tvContent)));
        addItem(items, 0);
        addItem(items, 1);
        // Adding two items shows a count of 2 and the sum of their two prices as the total,
        // ¥85.00.
        assertEquals("2", text(items, R.id.tvNum));
        assertEquals("¥85.00", text(items, R.id.tvAllPrice));

        items.findViewById(R.id.tvCheck).performClick();
        SendCheckOrderActivity send = app.open(SendCheckOrderActivity.class);
        assertEquals("张伟", text(send, R.id.tv_name));
        assertFalse(send.findViewById(R.id.tvSendCheck).isEnabled()); // no diagnosis yet
        // Picking a diagnosis is the step that turns the send button on.
        ChatActions.pickFirstDiagnosis(send, R.id.ll_zhenduan);
        assertTrue(send.findViewById(R.id.tvSendCheck).isEnabled());
        send.findViewById(R.id.tvSendCheck).performClick();
        // The send screen closes itself once the order is accepted, and that closing is the signal
        // that the card can be delivered.
        Backend.waitFor(send::isFinishing);

        // Delivers the consult's newest message card into the chat and checks the number
        // deliverNewestCard returns for it; the chat then lists the card under its first item's
        // name.
        assertEquals(793, app.deliverNewestCard("U3002", "I5002"));
        tap(shown(chat, "糖化血红蛋白"));
        CheckOrderDetailsActivity details = app.open(CheckOrderDetailsActivity.class);
        // The order details load asynchronously, so waiting on the price makes sure the count,
        // diagnosis and name are filled in before they are read.
        Backend.waitFor(() -> "¥85.00".equals(text(details, R.id.tvPrice)));
        assertEquals("2", text(details, R.id.tvNum));
        assertEquals("2型糖尿病", text(details, R.id.tv_zhenduan));
        assertEquals("张伟", text(details, R.id.tv_userName));
    }

    @Test
    public void withNothingChosenNoOrderCanBeSent() throws Exception {
        ChoiceCheckListActivity items = bloodChecks();
        // With nothing picked, the list's check button starts disabled.
        assertFalse(items.findViewById(R.id.tvCheck).isEnabled());
        addItem(items, 0);
        items.findViewById(R.id.tvCheck).performClick();
        SendCheckOrderActivity send = app.open(SendCheckOrderActivity.class);
        ChatActions.pickFirstDiagnosis(send, R.id.ll_zhenduan);
        assertTrue(send.findViewById(R.id.tvSendCheck).isEnabled());

        // edit, and delete the only check: nothing is left to send
        send.findViewById(R.id.tv_change_check).performClick();
        RecyclerView chosen = send.findViewById(R.id.recycleView);
        // The editable list of chosen checks fills only after the edit tap, so the test waits for
        // its first row before deleting it.
        Backend.waitFor(() -> chosen.findViewHolderForAdapterPosition(0) != null);
        chosen.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        // Confirms the delete in the dialog that the row's delete tap opens; afterwards the count
        // falls from 1 to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("0", text(send, R.id.tvNum));
        assertFalse(send.findViewById(R.id.tvSendCheck).isEnabled());
        // the consult's record holds its 794 card only: no check order was sent
        assertEquals(1, app.call("Patient/getOneInquiry", "inquiryNo=I5002", "application/x-www-form-urlencoded")
                .getJSONArray("msgInfo").size());
    }

    @Test
    public void orderInspectionCombosFoundInTheListAndBySearch() throws Exception {
        // The chat's 检验 action opens the inspection combo list, and with nothing chosen its submit
        // button tvInput is disabled.
        app.action(chat, "检验");
        OpenInspectionActivity combos = app.open(OpenInspectionActivity.class);
        shown(combos, "甲状腺功能");
        assertFalse(combos.findViewById(R.id.tvInput).isEnabled());
        RecyclerView list = combos.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCheck).performClick(); // 肝功能
        // Ticking the first row brings the chosen-combo total to 1.
        assertEquals("1", text(combos, R.id.tvAllNum));

        // The search screen shares the selection with the list: ticking a combo found by search
        // raises the list's total from 1 to 2.
        combos.findViewById(R.id.llFind).performClick();
        SearchInspectionActivity search = app.open(SearchInspectionActivity.class);
        ((EditText) search.findViewById(R.id.etSearch)).setText("肌酐");
        search.findViewById(R.id.tvSearch).performClick();
        // Tapping a search result opens that combo's detail screen, which names the combo; the
        // test then goes back to the search list to tick the combo.
        tap(shown(search, "肾功能"));
        assertEquals("肾功能", text(app.open(ChoiceInspectionActivity.class), R.id.tvCombo));
        RecyclerView found = search.findViewById(R.id.recyclerView);
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCheck).performClick();
        assertEquals("2", text(combos, R.id.tvAllNum));

        // Submitting closes the combo list and sends one card to the chat that lists both chosen
        // combos.
        combos.findViewById(R.id.tvInput).performClick();
        Backend.waitFor(combos::isFinishing);
        assertEquals(798, app.deliverNewestCard("U3002", "I5002"));
        shown(chat, "肝功能");
        shown(chat, "肾功能");
    }
}
