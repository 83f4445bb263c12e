/*
 * Robolectric test of saved prescription templates that builds the two template screens directly
 * and reuses PharmacyTest's list helpers. One test takes a template through display, editing its
 * sex and age band, picking it for a prescription and deleting it by long press. Every step reads
 * the same templates list, so the later steps see the edited values. The pick is observed by
 * subscribing to RxBus for RxBean events around the confirm tap.
 */
package com.ht.wanjiayunyi;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs.MyPharmacyChangeActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.ChoiceCommonlyPrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.routine_prescription.RoutinePrescriptionDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.routine_prescription.RoutinePrescriptionDetailsShowActivity;
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean;
import com.ht.wanjiayunyi.module_my_clinic.fragment.RoutineDrugFragment;
import com.ht.wanjiayunyi.module_my_clinic.fragment.RoutinePrescriptionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.disposables.Disposable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Prescription templates (常用处方): MyPharmacyChangeActivity and ChoiceCommonlyPrescriptionActivity, which nothing
 * in the app starts, opened directly. 李明 has one template, CP9001 (2型糖尿病, 18岁~60岁, DR001 and DR002).
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTemplateTest {
    /**
     * Created per test in setUp and closed in tearDown, so the seeded template is back for each
     * run.
     */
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

    private static View page(MyPharmacyChangeActivity screen, Class<? extends Fragment> type) {
        // Returns the root view of the first attached fragment of the given type. get() throws
        // NoSuchElementException if no such fragment is attached, and requireView throws if its
        // view is not created.
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().requireView();
    }

    private static RoutinePrescriptionBean.ListBean first(RecyclerView list) {
        // Reads the item bound at position 0 rather than its view, so the waits below check the
        // reloaded list's data.
        return (RoutinePrescriptionBean.ListBean) PharmacyTest.data(list).get(0);
    }

    /** Picks the choice at position in the bottom list dialog shown last. */
    private static void choose(int position) {
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recycleView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) choices.getAdapter();
        // Calls the adapter's item listener directly with a null view, which assumes a listener
        // has been set.
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    @Test
    public void templatesAreShownEditedPickedAndDeleted() {
        MyPharmacyChangeActivity screen = Robolectric.buildActivity(MyPharmacyChangeActivity.class).setup().get();
        RecyclerView drugs = page(screen, RoutineDrugFragment.class).findViewById(R.id.recycleView);
        RecyclerView templates = page(screen, RoutinePrescriptionFragment.class).findViewById(R.id.recycleView);
        // The two pages load separately, so the wait covers both lists together.
        Backend.waitFor(() -> PharmacyTest.data(drugs).size() == 3 && PharmacyTest.data(templates).size() == 1);

        // shown, then edited: sex by the bottom list, age band by the wheel one row further
        PharmacyTest.row(templates, 0).performClick();
        RoutinePrescriptionDetailsShowActivity show = PharmacyTest.open(RoutinePrescriptionDetailsShowActivity.class);
        assertEquals("2型糖尿病", ((TextView) show.findViewById(R.id.tvZhenduan)).getText().toString());
        ((MyTitleView) show.findViewById(R.id.myTitleView)).gettvright().performClick();
        RoutinePrescriptionDetailsActivity edit = PharmacyTest.open(RoutinePrescriptionDetailsActivity.class);
        assertFalse(edit.findViewById(R.id.tvInput).isEnabled());
        edit.findViewById(R.id.llSex).performClick();
        // Choice 0 is the sex that the saved template is later expected to carry.
        choose(0);
        edit.findViewById(R.id.llAge).performClick();
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View picker = wheel.findViewById(R.id.picker);
        shadowOf(Looper.getMainLooper()).idle();
        // The touch point sits one fifth of the picker's height below its centre. For a 200 px
        // picker that is 100 + 40 = 140 px, which lands on the row after the selected one.
        float below = picker.getHeight() / 2f + picker.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time form a tap rather than a drag.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, below, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, below, 0));
        // Advancing the clock one second lets the wheel finish moving to the new row before
        // confirm reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wheel.findViewById(R.id.tv_confirm).performClick();
        // The expected value is the band one row after the stored one.
        assertEquals("60岁~80岁", ((TextView) edit.findViewById(R.id.tvAge)).getText().toString());
        edit.findViewById(R.id.tvInput).performClick();
        // The list reloads after the save, so the wait polls the first item until the new sex
        // appears.
        Backend.waitFor(() -> "男".equals(first(templates).sex));
        assertEquals("修改成功", LoginTest.toastText());
        assertEquals("60岁~80岁", first(templates).age);

        // picked for a prescription: its drugs are handed on
        List<Object> sent = new ArrayList<>();
        // Subscribed before the pick screen is built so the event posted on confirm is caught.
        // Each event's payload is kept.
        Disposable listening = RxBus.getInstance().register(RxBean.class).subscribe(bean -> sent.add(bean.getObject()));
        ChoiceCommonlyPrescriptionActivity pick = Robolectric.buildActivity(ChoiceCommonlyPrescriptionActivity.class).setup().get();
        RecyclerView choices = pick.findViewById(R.id.recycleView);
        Backend.waitFor(() -> PharmacyTest.data(choices).size() == 1);
        PharmacyTest.row(choices, 0).performClick();
        pick.findViewById(R.id.tvConfirm).performClick();
        assertTrue(pick.isFinishing());
        // Disposing here stops later RxBus posts from reaching the list.
        listening.dispose();
        // The first payload is the template's drug list, which has two drugs.
        assertEquals(2, ((List<?>) sent.get(0)).size());

        // deleted by a long press
        PharmacyTest.row(templates, 0).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        // Item 0 of the bottom list confirms the delete.
        choose(0);
        Backend.waitFor(() -> PharmacyTest.data(templates).isEmpty());
        // With no template left, the fragment shows its empty view.
        assertEquals(View.VISIBLE, page(screen, RoutinePrescriptionFragment.class).findViewById(R.id.ll_empty).getVisibility());
    }
}
