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
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.PrescriptionDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.electronic_prescribing.ElectronicPrescribingActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.routine_prescription.RoutinePrescriptionCannotEditActivity;
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean;
import com.ht.wanjiayunyi.module_my_clinic.fragment.MyPrescribingFragment;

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

/**
 * Issued prescriptions (电子处方): the seed has RX7001 waiting, RX7002 questioned, RX7003 and RX7004 (paid) no longer
 * valid; 李明 has one prescription template.
 */
@RunWith(RobolectricTestRunner.class)
public class IssuedPrescriptionTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        MainScreenTest.logIn("13800000000");
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list of the all-prescriptions tab (status 0), once its page is made. */
    private static RecyclerView allList(ElectronicPrescribingActivity screen) {
        return screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyPrescribingFragment && f.getArguments().getInt("status") == 0 && f.getView() != null)
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.recycleView)).findFirst().orElse(null);
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(SlidingTabLayout tabs, int position) {
        return tabs.getTitleView(position).getText().toString();
    }

    /** Taps the row at position of the all-prescriptions list and opens the detail it starts. */
    private static PrescriptionDetailsActivity detail(RecyclerView list, int position) {
        row(list, position).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PrescriptionDetailsActivity detail = Robolectric.buildActivity(PrescriptionDetailsActivity.class, intent).setup().get();
        Backend.waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        return detail;
    }

    /** The all-prescriptions list, once its four rows and the questioned count are in. */
    private static RecyclerView openList(ElectronicPrescribingActivity screen) {
        SlidingTabLayout tabs = screen.findViewById(R.id.tabLayout);
        Backend.waitFor(() -> allList(screen) != null);
        RecyclerView list = allList(screen);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 4 && title(tabs, 1).equals("质疑处方（1）"));
        return list;
    }

    @Test
    public void questionedIsUsedWithAReasonValidOneVoidedPaidOneKept() {
        ElectronicPrescribingActivity screen = Robolectric.buildActivity(ElectronicPrescribingActivity.class).setup().get();
        SlidingTabLayout tabs = screen.findViewById(R.id.tabLayout);
        RecyclerView list = openList(screen);
        assertEquals("全部处方（4）", title(tabs, 0));
        assertEquals("被质疑", text(row(list, 3), R.id.tv_type));

        PrescriptionDetailsActivity questioned = detail(list, 3);
        assertEquals("王芳", text(questioned.getWindow().getDecorView(), R.id.tv_name));
        assertTrue(text(questioned.getWindow().getDecorView(), R.id.tv_shenhe).contains("质疑原因：单次剂量偏大"));
        assertEquals(View.GONE, questioned.findViewById(R.id.tvInvalid).getVisibility());
        questioned.findViewById(R.id.tvConfirm).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.etInput)).setText("患者血压偏高，剂量已核对");
        reason.findViewById(R.id.tv_right).performClick();
        Backend.waitFor(questioned::isFinishing);
        Backend.waitFor(() -> title(tabs, 1).equals("质疑处方（0）") && text(row(list, 3), R.id.tv_type).equals("待审核"));

        PrescriptionDetailsActivity valid = detail(list, 2);
        valid.findViewById(R.id.tvInvalid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Backend.waitFor(() -> valid.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);

        PrescriptionDetailsActivity paid = detail(list, 1);
        paid.findViewById(R.id.tvInvalid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content).contains("无法作废"));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tvInvalid).getVisibility());
    }

    @Test
    public void savedAsTemplateThenVoidedToWriteAgainOnlyOnce() {
        RecyclerView list = openList(Robolectric.buildActivity(ElectronicPrescribingActivity.class).setup().get());
        PrescriptionDetailsActivity questioned = detail(list, 3);
        PrescriptionDetailsActivity stale = detail(list, 3);

        // 王芳's prescription becomes a template with its diagnosis, her sex and age, and its drug
        questioned.findViewById(R.id.stv_input).performClick();
        RoutinePrescriptionCannotEditActivity save = PharmacyTest.open(RoutinePrescriptionCannotEditActivity.class);
        save.findViewById(R.id.tvInput).performClick();
        Backend.waitFor(save::isFinishing);
        assertEquals("添加成功", LoginTest.toastText());
        RecyclerView templates = Robolectric.buildActivity(ChoiceCommonlyPrescriptionActivity.class).setup().get().findViewById(R.id.recycleView);
        Backend.waitFor(() -> PharmacyTest.data(templates).size() == 2);
        RoutinePrescriptionBean.ListBean saved = (RoutinePrescriptionBean.ListBean) PharmacyTest.data(templates).get(0);
        assertEquals("高血压 女 34岁 DR004", saved.diagnoseList.get(0).name + " " + saved.sex + " " + saved.age + " " + saved.drugList.get(0).drugId);

        // voided to write again: the patient's chat opens; the second screen can't void it again
        questioned.findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Backend.waitFor(questioned::isFinishing);
        assertEquals("F4001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("account"));
        stale.findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Backend.waitFor(() -> "处方已作废".equals(LoginTest.toastText()));
        assertFalse(stale.isFinishing());
    }
}
