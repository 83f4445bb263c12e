/*
 * A Robolectric test takes a private-doctor order from waiting to refused, working against a local
 * Backend. It logs in, opens the order list through the patient-management provider and opens the
 * only waiting order. It refuses that order first with a blank reason and then with a real one,
 * and checks the refused order at the top of the record list. The helpers next and text let each
 * step open the screen the previous step started and read its labels.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider;
import com.ht.wanjiayunyi.module_patient_management.activity.private_doc.PrivateDocOrderDetailsActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.private_doc.PrivateDocOrderListActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.private_doc.PrivateDocOrderRecordListActivity;
import com.ht.wanjiayunyi.module_patient_management.fragment.PrivateDocOrderRecordListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Private-doctor orders, started through the patient-management provider (nothing in the app calls it). */
@RunWith(RobolectricTestRunner.class)
public class PrivateDocOrderTest {

    /**
     * Takes the intent of the next activity the app started and checks that it targets the
     * expected class. It then builds and sets up that activity from the same intent, so the extras
     * the caller put in reach it. If nothing was started, the intent is null and the getComponent
     * call throws.
     */
    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aWaitingOrderIsRefusedWithAReasonAndListedAsRefused() throws Exception {
        // Try-with-resources closes the backend even when an assertion or wait fails partway
        // through.
        try (Backend backend = new Backend()) {
            MainScreenTest.logIn("13800000000");
            ((IPatientManagementProvider) ARouter.getInstance().build("/patient_management/provider").navigation())
                    .goToPrivateDocOrderListActivity(MainScreenTest.openMain());
            PrivateDocOrderListActivity list = next(PrivateDocOrderListActivity.class);
            RecyclerView waiting = list.findViewById(R.id.recycleViewWait);
            // The list loads its counts asynchronously, so the test waits for the service count
            // before reading the waiting count; both are expected to be 1.
            Backend.waitFor(() -> "1".equals(text(list, R.id.tvServiceNum)));
            assertEquals("1", text(list, R.id.tvWaitNum));
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) waiting.getAdapter();
            // Calls the adapter's listener directly with a null view and position 0, which opens
            // the first waiting order as a real tap would.
            adapter.getOnItemClickListener().onItemClick(adapter, null, 0);

            PrivateDocOrderDetailsActivity detail = next(PrivateDocOrderDetailsActivity.class);
            Backend.waitFor(() -> "刘洋".equals(text(detail, R.id.tv_userName)));
            assertEquals("月卡/30天", text(detail, R.id.tvServiceType));
            assertEquals("图文问诊、视频问诊", text(detail, R.id.tv_mind));
            assertEquals("不限", text(detail, R.id.tv_service_num));
            // Choosing rb2 leaves the send button disabled. performClick still runs a disabled
            // view's listener, which lets the next lines reach the app's own reason check.
            detail.findViewById(R.id.rb2).performClick();
            assertFalse(detail.findViewById(R.id.stv_input).isEnabled());
            ((EditText) detail.findViewById(R.id.et_input)).setText("  ");
            detail.findViewById(R.id.stv_input).performClick();
            Backend.waitFor(() -> "请填写拒绝原因".equals(LoginTest.toastText()));
            assertFalse(detail.isFinishing());
            ((EditText) detail.findViewById(R.id.et_input)).setText("近期出诊已满");
            detail.findViewById(R.id.stv_input).performClick();
            // A refusal with a reason closes the detail screen, and the list refreshes until its
            // waiting section is hidden.
            Backend.waitFor(detail::isFinishing);
            Backend.waitFor(() -> list.findViewById(R.id.llWaitOrder).getVisibility() == View.GONE);

            ((MyTitleView) list.findViewById(R.id.myTitleView)).gettvright().performClick();
            PrivateDocOrderRecordListActivity records = next(PrivateDocOrderRecordListActivity.class);
            // findFirst().get() throws if the record screen holds no
            // PrivateDocOrderRecordListFragment.
            RecyclerView all = records.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PrivateDocOrderRecordListFragment).findFirst().get()
                    .requireView().findViewById(R.id.recycleView);
            Backend.waitFor(() -> all.findViewHolderForAdapterPosition(0) != null);
            // Four records in all; the order just refused comes first, with status 已拒绝 and the
            // reason typed above.
            assertEquals(4, all.getAdapter().getItemCount());
            View first = all.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("已拒绝", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
            assertEquals("近期出诊已满", ((TextView) first.findViewById(R.id.tv_refuse_reason)).getText().toString());
        }
    }
}
