/*
 * Drives the follow-up part of the app under Robolectric, against a local `Backend` that each test
 * starts in `setUp` and closes in `tearDown`. Each test logs in, opens the follow-up patient list
 * through the ARouter provider, and waits for its two patients. It then walks the screens by
 * tapping views. Each newly started screen is taken with `next`, which consumes the application's
 * next started intent, so starts must be read in the order the app makes them. Results between
 * screens are handed back by hand with `receiveResult`, using the request intent peeked before
 * `next` consumes the start.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeDialog;
import com.ht.wanjiayunyi.module_common.view.dialog.ShareDialog;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider;
import com.ht.wanjiayunyi.module_patient_management.activity.follow_up.AddAndEditCourseOfDiswaseActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.follow_up.CourseOfDiseaseAddLabelActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.follow_up.CourseOfDiseaseRecordActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.follow_up.CourseOfDiseaseRecordShareActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.follow_up.NewPlanFollowUpActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.follow_up.PatientFollowUpListActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.follow_up.PlanFollowUpActivity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Follow-up patients, their disease course and the follow-up schemes, started through the provider. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {
    /**
     * Started fresh for each test and closed after it, so no state on the server side is shared
     * between tests.
     */
    private Backend backend;
    /**
     * The follow-up list opened in `setUp`; each test begins from it.
     */
    private PatientFollowUpListActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Logging in must come before the provider call, since the list loads its patients from
        // the server as this user.
        MainScreenTest.logIn("13800000000");
        ((IPatientManagementProvider) ARouter.getInstance().build("/patient_management/provider").navigation())
                .goToPatientFollowUpListActivity(MainScreenTest.openMain());
        // The provider only starts the list screen; `next` then builds and sets it up from the
        // intent that was started.
        list = next(PatientFollowUpListActivity.class);
        rows = list.findViewById(R.id.recycleView);
        // `setUp` does not continue until the server's two follow-up patients are in the adapter.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Measuring and laying out at 1080 by 1920 makes the `RecyclerView` create its row
        // holders. Without this, `findViewHolderForAdapterPosition` would return null for the rows
        // the tests read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    /**
     * Reading the next started intent takes it off the queue. A second call sees the start after
     * it, and a call with no pending start fails with a null intent.
     */
    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails at once when the app started a screen other than the one the test expects next.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // `setup()` runs create, start, postCreate, resume and visible, so the screen's views and
        // first requests exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Only for rows whose holder exists, that is rows that are laid out. A missing row or id gives
     * a null and fails the test.
     */
    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aCourseEntryNeedsContentThenJoinsTheCourseAndALabelIsAddedAndSharingOpens() {
        assertEquals("郑红", text(rows.findViewHolderForAdapterPosition(0), R.id.tvName));
        assertEquals("高血压  |  需定期随访", text(rows.findViewHolderForAdapterPosition(0), R.id.tv_table));
        // Tapping the course area of the first patient's row opens that patient's disease course.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llCourseOfDisease).performClick();
        CourseOfDiseaseRecordActivity course = next(CourseOfDiseaseRecordActivity.class);
        RecyclerView entries = course.findViewById(R.id.recycleView);
        // The course starts with two entries. The count of three further down shows that exactly
        // one entry was added.
        Backend.waitFor(() -> entries.getAdapter().getItemCount() == 2);
        assertEquals("原发性高血压", ((TextView) course.findViewById(R.id.tvDiagnose)).getText().toString());

        course.findViewById(R.id.tvAddCourse).performClick();
        // The request intent is peeked rather than taken before `next` consumes the start, so the
        // add screen's result can later be delivered against this same request.
        Intent request = shadowOf(course).peekNextStartedActivityForResult().intent;
        AddAndEditCourseOfDiswaseActivity add = next(AddAndEditCourseOfDiswaseActivity.class);
        add.findViewById(R.id.rlChoiceType).performClick();
        // Picking the type goes through a dialog that appears asynchronously. Confirming it
        // without another choice keeps the dialog's preselected type, which then shows in the type
        // field.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChoiceTypeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("初诊", ((TextView) add.findViewById(R.id.tvCourseType)).getText().toString());
        // The submit button stays disabled while the content field is empty.
        assertFalse(add.findViewById(R.id.tvInput).isEnabled());
        add.findViewById(R.id.tvInput).performClick();
        // A tap on the disabled button must not close the add screen.
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.et_input)).setText("血压平稳，减量观察。");
        // With content typed the same button submits, and the screen finishes once the server
        // accepts the entry.
        add.findViewById(R.id.tvInput).performClick();
        Backend.waitFor(add::isFinishing);
        assertEquals("添加成功", LoginTest.toastText());
        // The two screens are built separately, so the add screen's result has to be passed back
        // to the course screen for it to reload.
        shadowOf(course).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // Three entries: the two from before plus the one just added.
        Backend.waitFor(() -> entries.getAdapter().getItemCount() == 3);

        course.findViewById(R.id.llAddLabel).performClick();
        CourseOfDiseaseAddLabelActivity label = next(CourseOfDiseaseAddLabelActivity.class);
        ((EditText) label.findViewById(R.id.et_input)).setText("控制良好");
        // The typed label is created with the new-label button. The title bar's right button then
        // saves and closes the screen.
        label.findViewById(R.id.tv_new).performClick();
        ((MyTitleView) label.findViewById(R.id.myTitleView)).gettvright().performClick();
        Backend.waitFor(label::isFinishing);
        // The result list holds the new label first, then the patient's two labels already shown
        // on the list row.
        assertEquals("[控制良好, 高血压, 需定期随访]", shadowOf(label).getResultIntent().getSerializableExtra("data").toString());

        ((MyTitleView) course.findViewById(R.id.myTitleView)).gettvright().performClick();
        CourseOfDiseaseRecordShareActivity share = next(CourseOfDiseaseRecordShareActivity.class);
        // The share screen lists all three course entries, including the new one.
        Backend.waitFor(() -> ((RecyclerView) share.findViewById(R.id.recycleView)).getAdapter().getItemCount() == 3);
        share.findViewById(R.id.tvShare).performClick();
        // Sharing only opens the share dialog here. No share is carried out.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void aSchemeKeepsToTwelveRemindersAndANewOneIsListed() {
        ((MyTitleView) list.findViewById(R.id.myTitleView)).gettvright().performClick();
        PlanFollowUpActivity plans = next(PlanFollowUpActivity.class);
        RecyclerView schemes = plans.findViewById(R.id.recycleView);
        // The server starts with one follow-up scheme.
        Backend.waitFor(() -> schemes.getAdapter().getItemCount() == 1);

        plans.findViewById(R.id.llNewPlan).performClick();
        // This first new-scheme screen is used only to test the cap, and it is never saved.
        NewPlanFollowUpActivity full = next(NewPlanFollowUpActivity.class);
        // Twelve taps end on the cap's toast, so at least the last tap was turned away.
        for (int i = 0; i < 12; i++) {
            full.findViewById(R.id.llAddItem).performClick();
        }
        assertEquals("最多可以添加12次", LoginTest.toastText());
        RecyclerView reminders = full.findViewById(R.id.recycleView);
        // The adapter holds twelve reminders plus two further rows, so no tap pushed the count
        // past the cap.
        assertEquals(12 + 2, reminders.getAdapter().getItemCount());

        plans.findViewById(R.id.llNewPlan).performClick();
        // Peeked before `next` takes the start, so the new scheme can be returned to the plan list
        // against this request.
        Intent request = shadowOf(plans).peekNextStartedActivityForResult().intent;
        NewPlanFollowUpActivity plan = next(NewPlanFollowUpActivity.class);
        RecyclerView one = plan.findViewById(R.id.recycleView);
        // Runs the posted layout work so that rows 0 and 1 of the fresh screen have holders before
        // their fields are filled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) one.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.etTitle)).setText("糖尿病随访");
        ((EditText) one.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_input)).setText("请复查空腹血糖。");
        plan.findViewById(R.id.tvInput).performClick();
        Backend.waitFor(plan::isFinishing);
        shadowOf(plans).receiveResult(request, Activity.RESULT_OK, shadowOf(plan).getResultIntent());
        // Checked right after the result is delivered, without waiting: the new scheme joins the
        // one that already existed.
        assertEquals(2, schemes.getAdapter().getItemCount());
    }

    @Test
    public void theStatusAndTagPopupsFilterTheList() {
        list.findViewById(R.id.llPatientType).performClick();
        // The status popup appears after the tap. `popup()` returns the latest one the application
        // recorded.
        Backend.waitFor(() -> popup() != null);
        RecyclerView statuses = popup().getContentView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) statuses.getAdapter();
        // Calls the adapter's item-click listener with a null view, as a tap on the third status
        // (index 2) would.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 2);
        // Choosing a status both filters the list to one patient and dismisses the popup.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1 && !popup().isShowing());
        assertEquals("已结束", ((TextView) list.findViewById(R.id.tvPatientType)).getText().toString());

        list.findViewById(R.id.llLabel).performClick();
        // `popup()` may still return the dismissed status popup at first, so the wait is for a
        // showing popup, which is the tag popup.
        Backend.waitFor(() -> popup().isShowing());
        View tags = popup().getContentView();
        // Reset clears any selection before exactly the first tag is chosen, so the label below
        // counts one tag.
        tags.findViewById(R.id.tvReset).performClick();
        ((ViewGroup) tags.findViewById(R.id.flowView)).getChildAt(0).performClick();
        tags.findViewById(R.id.tv_confirm).performClick();
        // A count of one with empty data means the adapter shows its empty view instead of any
        // patient row.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1
                && ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty());
        assertEquals("已选标签·1", ((TextView) list.findViewById(R.id.tvLabel)).getText().toString());
    }

    /**
     * Returns null before any popup has been shown, which the wait on the status popup relies on.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
