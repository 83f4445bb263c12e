/*
 * Checks the service pack screen's two pages, the doctor's own packs and the patients' orders of
 * them, against a Backend created per test. Each test logs in by phone number, which picks the
 * doctor and so the data served, then builds ServicePackActivity. It finds a page's list through
 * its fragment and taps a row through the adapter's listener. It then builds the detail screen
 * from the intent recorded on the application. Replies come asynchronously, so each check on
 * loaded data polls through Backend.waitFor first.
 */
package com.ht.wanjiayunyi;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_my_clinic.activity.service_pack.ServicePackActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.service_pack.ServicePackDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.service_pack.ServicePackOrderDetailActivity;
import com.ht.wanjiayunyi.module_my_clinic.fragment.service_pack.MyServicePackFragment;
import com.ht.wanjiayunyi.module_my_clinic.fragment.service_pack.ServicePackOrderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's service packs and the patients' orders of them. */
@RunWith(RobolectricTestRunner.class)
public class ServicePackTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    private static ServicePackActivity openPacks(String tel) {
        // Logging in before the build makes the screen's first requests go out for that doctor.
        MainScreenTest.logIn(tel);
        return Robolectric.buildActivity(ServicePackActivity.class).setup().get();
    }

    private static RecyclerView list(ServicePackActivity packs, Class<? extends Fragment> page) {
        // Takes the first fragment that is an instance of page, subclasses included. requireView
        // throws if its view is not created yet.
        return packs.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get()
                .requireView().findViewById(R.id.recyclerView);
    }

    private static void tap(RecyclerView list, int position) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Calls the item click listener directly with a null view, which works only where the
        // listener ignores that argument.
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void packsAndAnOrderShowTheirDetails() {
        ServicePackActivity packs = openPacks("13800000000");
        RecyclerView mine = list(packs, MyServicePackFragment.class);
        // The logged-in doctor has two packs.
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) mine.getAdapter()).getData().size() == 2);
        tap(mine, 0);
        // The tap launches the detail screen directly, so its intent is read without waiting.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ServicePackDetailsActivity detail = Robolectric.buildActivity(ServicePackDetailsActivity.class, next).setup().get();
        Backend.waitFor(() -> "高血压管理包".equals(text(detail, R.id.tvServiceName)));
        assertEquals("（购买日起90天）", text(detail, R.id.tvTimeTips));
        // The pack's description is loaded into a WebView as data. The last loaded markup must
        // contain the expected text.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.tvContent)).getLastLoadData().data.contains("血压随访"));

        RecyclerView orders = list(packs, ServicePackOrderFragment.class);
        // The orders page also holds two orders.
        Backend.waitFor(() -> ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().size() == 2);
        tap(orders, 0);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ServicePackOrderDetailActivity order = Robolectric.buildActivity(ServicePackOrderDetailActivity.class, next).setup().get();
        // The order number shows only after the order has loaded. The fields below are read after
        // that.
        Backend.waitFor(() -> "PO9002".equals(text(order, R.id.tvOrderNum)));
        assertEquals("张伟", text(order, R.id.tvUserName));
        assertEquals("已完成", text(order, R.id.tvOrderStatus));
    }

    @Test
    public void noOrdersShowTheEmptyView() throws Exception {
        ServicePackActivity packs = openPacks("13800000001");
        RecyclerView orders = list(packs, ServicePackOrderFragment.class);
        // the page's loading view goes once the (empty) order list has come
        View loading = packs.getSupportFragmentManager().getFragments().stream().filter(ServicePackOrderFragment.class::isInstance)
                .findFirst().get().requireView().findViewById(R.id.rl_ht_loading_layout);
        Backend.waitFor(() -> loading.getVisibility() == View.GONE);
        // With no orders the adapter's one item is its empty view. This waits until that view is
        // laid out as the list's only child.
        Backend.waitFor(() -> orders.getAdapter().getItemCount() == 1 && orders.getChildCount() == 1
                && orders.getChildAt(0).findViewById(R.id.tv_empty) != null);
        assertEquals(View.VISIBLE, orders.getChildAt(0).findViewById(R.id.tv_empty).getVisibility());
    }
}
