/*
 * Drives the issued-prescription list screen under Robolectric against a Backend made before and
 * closed after each test, with the seed doctor logged in through MainScreenTest.logIn first.
 * Helpers find a tab's page by its fragment's "status" argument, scroll a row into view, and turn
 * the intent a row click records into a built PrescriptionDetailsActivity. openList waits until
 * the all tab has five rows and the questioned tab's title reads two, so every later read starts
 * from that state. The first test answers the questioned prescriptions, voids a valid one and is
 * refused on a paid one. The second saves one as a template and voids another to write again from
 * its consultation's chat.
 */
package com.ht.wanjiayunyi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.ChoiceCommonlyPrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.MakePrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.PrescriptionDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.electronic_prescribing.ElectronicPrescribingActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.routine_prescription.RoutinePrescriptionCannotEditActivity;
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean;
import com.ht.wanjiayunyi.module_my_clinic.fragment.MyPrescribingFragment;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.InMemoryMsgService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issued prescriptions (电子处方): the seed has RX7001 waiting, RX7002 questioned, RX7003 and RX7004 (paid) no longer
 * valid, and RX7005 of 张伟's return visit (I5002) questioned; 李明 has one prescription template.
 */
@RunWith(RobolectricTestRunner.class)
public class IssuedPrescriptionTest {
    /**
     * Each test gets its own backend, made in setUp and closed in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Logging in before any screen is built lets the list load as the seed doctor.
        MainScreenTest.logIn("13800000000");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /**
     * Reads a TextView's current text by id; the cast fails if the id names some other kind of
     * view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list of the all-prescriptions tab (status 0), once its page is made. */
    private static RecyclerView allList(ElectronicPrescribingActivity screen) {
        return tabList(screen, 0);
    }

    /** The list of the tab that shows prescriptions of this status, once its page is made. */
    private static RecyclerView tabList(ElectronicPrescribingActivity screen, int status) {
        // Each tab page is a MyPrescribingFragment that receives its status through the "status"
        // argument. Pages the pager has not made yet have no view and are skipped, so this returns
        // null until the page exists. When several fragments match, findFirst keeps the first in
        // fragment manager order.
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyPrescribingFragment && f.getArguments().getInt("status") == status && f.getView() != null)
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.recycleView)).findFirst().orElse(null);
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView binds holders only for rows on screen, so it scrolls first and idles the
        // main looper to let layout run; without that, findViewHolderForAdapterPosition returns
        // null and reading itemView throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(SlidingTabLayout tabs, int position) {
        return tabs.getTitleView(position).getText().toString();
    }

    /** Taps the row at position of the all-prescriptions list and opens the detail it starts. */
    private static PrescriptionDetailsActivity detail(RecyclerView list, int position) {
        // The click only records the start in Robolectric's shadow application. The next line
        // takes that intent, and the detail activity is then built from it by hand.
        row(list, position).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PrescriptionDetailsActivity detail = Robolectric.buildActivity(PrescriptionDetailsActivity.class, intent).setup().get();
        // The name field stays empty until the detail has loaded from the backend, so the wait
        // makes every later read see loaded data.
        Backend.waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        return detail;
    }

    /** The all-prescriptions list, once its five rows and the questioned count are in. */
    private static RecyclerView openList(ElectronicPrescribingActivity screen) {
        SlidingTabLayout tabs = screen.findViewById(R.id.tabLayout);
        // The all tab's fragment view may not exist right after setup, so the wait comes before
        // the list is taken.
        Backend.waitFor(() -> allList(screen) != null);
        RecyclerView list = allList(screen);
        // Both conditions are awaited because the row count and the questioned tab's title update
        // on their own; with the seed that means 5 rows and a count of 2.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 5 && title(tabs, 1).equals("质疑处方（2）"));
        return list;
    }

    @Test
    public void questionedIsUsedWithAReasonValidOneVoidedPaidOneKept() {
        // Rows are used by position below: 4 and 0 are the questioned prescriptions, 3 a valid one
        // and 2 a paid one.
        ElectronicPrescribingActivity screen = Robolectric.buildActivity(ElectronicPrescribingActivity.class).setup().get();
        SlidingTabLayout tabs = screen.findViewById(R.id.tabLayout);
        RecyclerView list = openList(screen);
        assertEquals("全部处方（5）", title(tabs, 0));
        assertEquals("被质疑", text(row(list, 4), R.id.tv_type));

        PrescriptionDetailsActivity questioned = detail(list, 4);
        assertEquals("王芳", text(questioned.getWindow().getDecorView(), R.id.tv_name));
        assertTrue(text(questioned.getWindow().getDecorView(), R.id.tv_shenhe).contains("质疑原因：单次剂量偏大"));
        // A questioned prescription has no void button; its confirm button opens the dialog that
        // takes a reason.
        assertEquals(View.GONE, questioned.findViewById(R.id.tvInvalid).getVisibility());
        questioned.findViewById(R.id.tvConfirm).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.etInput)).setText("患者血压偏高，剂量已核对");
        // The dialog's right button submits the text typed into etInput, and the detail finishes
        // once that is accepted.
        reason.findViewById(R.id.tv_right).performClick();
        Backend.waitFor(questioned::isFinishing);
        // The screen stays open, so the same list and tabs must refresh: the count goes from 2 to
        // 1 and row 4 now reads as awaiting review.
        Backend.waitFor(() -> title(tabs, 1).equals("质疑处方（1）") && text(row(list, 4), R.id.tv_type).equals("待审核"));

        PrescriptionDetailsActivity valid = detail(list, 3);
        valid.findViewById(R.id.tvInvalid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Voiding a valid prescription hides the whole bottom bar; the detail screen itself stays
        // open.
        Backend.waitFor(() -> valid.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);

        PrescriptionDetailsActivity paid = detail(list, 2);
        paid.findViewById(R.id.tvInvalid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // The refusal is a dialog with a single tv_confirm button, so its presence shows the
        // server has answered. The paid prescription keeps its void button.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content).contains("无法作废"));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tvInvalid).getVisibility());
        // voiding it to write again is refused the same way, and no new prescription starts
        Dialog refused = ShadowDialog.getLatestDialog();
        // Cleared first so that the null check at the end means this tap started nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        paid.findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Compared with the earlier refusal, so the wait ends only on a new dialog and not on the
        // one still recorded as latest.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != refused && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        assertFalse(paid.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // once 张伟's is answered too, the questioned tab is empty
        PrescriptionDetailsActivity other = detail(list, 0);
        other.findViewById(R.id.tvConfirm).performClick();
        Dialog answer = ShadowDialog.getLatestDialog();
        ((EditText) answer.findViewById(R.id.etInput)).setText("已与患者确认用量");
        answer.findViewById(R.id.tv_right).performClick();
        RecyclerView questionedList = tabList(screen, 1);
        // The wait needs both the tab title at 0 and the questioned page's own list empty, so
        // neither can lag behind the other.
        Backend.waitFor(() -> title(tabs, 1).equals("质疑处方（0）") && PharmacyTest.data(questionedList).isEmpty());
    }

    @Test
    public void savedAsTemplateThenVoidedToWriteAgainOnlyOnce() {
        // 张伟 wrote in his return visit: the home list holds his chat
        InMemoryMsgService.receive("U3002", "医生您好，我想复诊开药");
        // The main screen must be open for the message to reach the home list. Waiting for
        // ChatActions.talk to find the account makes the consult's chat exist before it is opened
        // later.
        MainScreenTest.openMain();
        Backend.waitFor(() -> ChatActions.talk("U3002") != null);
        RecyclerView list = openList(Robolectric.buildActivity(ElectronicPrescribingActivity.class).setup().get());
        // All three detail screens open before anything changes. Row 0 opens twice, so the second
        // copy is stale once the first has voided it.
        PrescriptionDetailsActivity questioned = detail(list, 4);
        PrescriptionDetailsActivity fromConsult = detail(list, 0);
        PrescriptionDetailsActivity stale = detail(list, 0);

        // 王芳's prescription becomes a template with its diagnosis, her sex and age, and its drug
        questioned.findViewById(R.id.stv_input).performClick();
        // PharmacyTest.open builds the started save screen. Its tvInput adds the template and
        // finishes.
        RoutinePrescriptionCannotEditActivity save = PharmacyTest.open(RoutinePrescriptionCannotEditActivity.class);
        save.findViewById(R.id.tvInput).performClick();
        Backend.waitFor(save::isFinishing);
        assertEquals("添加成功", LoginTest.toastText());
        RecyclerView templates = Robolectric.buildActivity(ChoiceCommonlyPrescriptionActivity.class).setup().get().findViewById(R.id.recycleView);
        // The chooser holds the seed template plus the new one, 2 in all, with the new one first.
        Backend.waitFor(() -> PharmacyTest.data(templates).size() == 2);
        RoutinePrescriptionBean.ListBean saved = (RoutinePrescriptionBean.ListBean) PharmacyTest.data(templates).get(0);
        // One string compares four fields at once: the first diagnosis name, sex, age and the
        // first drug id.
        assertEquals("高血压 女 34岁 DR004", saved.diagnoseList.get(0).name + " " + saved.sex + " " + saved.age + " " + saved.drugList.get(0).drugId);

        // 张伟's, voided to write again: his consult's chat opens and its 开处方 starts a new prescription for him;
        // the second screen can't void it again
        assertEquals("张伟", text(fromConsult.getWindow().getDecorView(), R.id.tv_name));
        // Cleared so that the chat opened next is the one this void starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        fromConsult.findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Voiding to write again finishes the detail and opens the consultation's chat.
        Backend.waitFor(fromConsult::isFinishing);
        P2PMessageActivity chat = PharmacyTest.open(P2PMessageActivity.class);
        ChatActions.tap(ChatActions.shown(chat, "+"));
        // The prescribe action sits in the chat's plus panel; ChatActions.shown finds each visible
        // label before it is tapped.
        ChatActions.tap(ChatActions.shown(chat, "开处方"));
        MakePrescriptionActivity rx = PharmacyTest.open(MakePrescriptionActivity.class);
        // The new prescription screen fills in the patient name after it loads.
        Backend.waitFor(() -> "张伟".equals(text(rx.getWindow().getDecorView(), R.id.tvName)));
        stale.findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // The stale copy still offers the button; the server refuses a second void with the
        // already-voided toast, and that screen stays open.
        Backend.waitFor(() -> "处方已作废".equals(LoginTest.toastText()));
        assertFalse(stale.isFinishing());
    }
}
