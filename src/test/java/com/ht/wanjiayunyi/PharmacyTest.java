/*
 * Robolectric test that drives the doctor's common-drug screens against a fresh Backend, logging
 * in before each test. The static helpers read a BaseQuickAdapter's items (data), bind the row for
 * a data position (row) and build the screen the app last asked to start (open);
 * PrescriptionTemplateTest reuses them. The single test goes from the more-functions menu through
 * the drug list, the leaflets, the add-drug search and deletion, in that order. Each step relies
 * on the list state that the step before it left.
 */
package com.ht.wanjiayunyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean;
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionChildListData;
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionListData;
import com.ht.wanjiayunyi.module_my_clinic.activity.home.MoreFunctionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs.AddDrugActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs.DrugDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs.DrugDetailsNothingActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs.MyPharmacyActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My pharmacy (我的药房, menu id 8): 李明's common drugs are DR001-DR003; leaflets: one for DR001, two for DR002, none for DR003. */
@RunWith(RobolectricTestRunner.class)
public class PharmacyTest {
    /**
     * Created in setUp and closed in tearDown, so each test starts from the same seeded data. Its
     * answered counter is read by the paging check at the end.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        MainScreenTest.logIn("13800000000");
    }

    @After
    public void tearDown() throws Exception {
        // Runs in @After, so the backend is closed even when an assertion fails partway through.
        backend.close();
    }

    /**
     * Returns the adapter's backing items, not its views, and throws ClassCastException if the
     * adapter is not a BaseQuickAdapter. Callers poll its size while responses arrive.
     */
    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The row of the data item at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Adapter positions count header views first. With one header, data position 0 becomes
        // adapter position 1, and position -1 becomes 0, the header itself; the leaflet check uses
        // this to read its title.
        int at = position + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        list.scrollToPosition(at);
        // Idling the main looper lets the scroll lay out the row. Without it,
        // findViewHolderForAdapterPosition can return null and the next line throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** Waits until the app starts a screen of this type and opens it. */
    static <T extends Activity> T open(Class<T> type) {
        Backend.waitFor(() -> {
            // Only peeks, so the queue is untouched until the expected class reaches its head. A
            // different screen queued first keeps the wait from ending.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is passed to buildActivity so the new screen gets the extras the app
        // set, such as the leaflet's pzwh read below.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> drugIds(RecyclerView list) {
        // Maps each loaded item to its drugId so that order and contents compare as one string,
        // e.g. [DR002, DR003, DR004].
        return data(list).stream().map(d -> ((DrugStandardBean) d).drugId).collect(Collectors.toList());
    }

    private static RecyclerView search(AddDrugActivity screen, String name) {
        ((EditText) screen.findViewById(R.id.et_find)).setText(name);
        RecyclerView found = screen.findViewById(R.id.recycleView);
        // Results arrive asynchronously after typing. Waiting until the first hit contains the
        // typed name skips results still left from an earlier query.
        Backend.waitFor(() -> !data(found).isEmpty() && ((DrugStandardBean) data(found).get(0)).drugName.contains(name));
        return found;
    }

    @Test
    public void commonDrugsOpenTheirLeafletsAreAddedOnceAndDeleted() {
        // the more-functions menu opens my pharmacy
        MoreFunctionActivity more = Robolectric.buildActivity(MoreFunctionActivity.class).setup().get();
        RecyclerView groups = more.findViewById(R.id.recycleView);
        // The menu loads as three groups, and each group row holds its own nested child list.
        Backend.waitFor(() -> data(groups).size() == 3);
        for (int g = 0; g < 3; g++) {
            List<MoreFunctionChildListData> items = ((MoreFunctionListData) data(groups).get(g)).getList();
            for (int i = 0; i < items.size(); i++) {
                // Id 8 marks the pharmacy entry. Its inner row is reached through the outer group
                // row and then clicked.
                if (items.get(i).getId() == 8) {
                    row(row(groups, g).findViewById(R.id.recycleView_child), i).performClick();
                }
            }
        }
        MyPharmacyActivity pharmacy = open(MyPharmacyActivity.class);
        RecyclerView drugs = pharmacy.findViewById(R.id.recycleView);
        Backend.waitFor(() -> data(drugs).size() == 3);

        row(drugs, 0).performClick();
        DrugDetailsActivity leaflet = open(DrugDetailsActivity.class);
        RecyclerView sections = leaflet.findViewById(R.id.recycleView);
        // The wait is for the ten leaflet sections. Row -1 is the header that holds the drug name.
        Backend.waitFor(() -> data(sections).size() == 10);
        assertEquals("二甲双胍缓释片", ((TextView) row(sections, -1).findViewById(R.id.tv_name)).getText().toString());
        row(drugs, 1).performClick();
        // A drug with two leaflets opens a chooser instead of the details screen.
        DrugDetailsNothingActivity choose = open(DrugDetailsNothingActivity.class);
        RecyclerView books = choose.findViewById(R.id.recycleView);
        assertEquals(2, data(books).size());
        assertEquals("拜耳医药", ((TextView) row(books, 0).findViewById(R.id.tv_company)).getText().toString());
        row(books, 1).performClick();
        assertEquals("国药准字H20000003", open(DrugDetailsActivity.class).getIntent().getStringExtra("pzwh"));
        row(drugs, 2).performClick();
        // A drug with no leaflet gets the chooser with its list container hidden.
        assertEquals(View.GONE, open(DrugDetailsNothingActivity.class).findViewById(R.id.ll_drug_list).getVisibility());

        // the drug base shows the common drugs as added; a drug added meanwhile on another screen is refused
        pharmacy.findViewById(R.id.tv_new).performClick();
        AddDrugActivity add = open(AddDrugActivity.class);
        RecyclerView found = search(add, "片");
        assertEquals(View.VISIBLE, row(found, 0).findViewById(R.id.tv_add).getVisibility());
        assertEquals(View.VISIBLE, row(found, 3).findViewById(R.id.tvAddDrug).getVisibility());
        // A second add screen adds the drug from row 3 while the first screen's list still shows
        // it as not added.
        AddDrugActivity other = Robolectric.buildActivity(AddDrugActivity.class).setup().get();
        row(search(other, "硝苯地平"), 0).findViewById(R.id.tvAddDrug).performClick();
        // The pharmacy list reloads to four items without being reopened.
        Backend.waitFor(() -> data(drugs).size() == 4);
        assertEquals("添加成功", LoginTest.toastText());
        row(found, 3).findViewById(R.id.tvAddDrug).performClick();
        Backend.waitFor(() -> "该药品已在常用药品中".equals(LoginTest.toastText()));
        // After the refusal, the stale row's isAdded flag is still 0.
        assertEquals(0, ((DrugStandardBean) data(found).get(3)).isAdded);

        // a long press deletes
        row(drugs, 0).performLongClick();
        // The popup's content view is the delete entry. Tapping it opens a bottom list dialog, and
        // item 0 of that dialog is picked by calling the adapter's listener directly with a null
        // view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        RecyclerView choice = ShadowDialog.getLatestDialog().findViewById(R.id.recycleView);
        BaseQuickAdapter<?, ?> confirm = (BaseQuickAdapter<?, ?>) choice.getAdapter();
        confirm.getOnItemClickListener().onItemClick(confirm, null, 0);
        Backend.waitFor(() -> data(drugs).size() == 3);
        // DR001 is removed and DR004, added above, stays last.
        assertEquals("[DR002, DR003, DR004]", drugIds(drugs).toString());

        // a new search after paging on through the last one shows only its own drugs
        int asked = backend.answered("Drug/getList");
        // autoLoadMore returns true when it starts a load. The wait then confirms that exactly one
        // more page request reached the backend.
        assertTrue(((SmartRefreshLayout) add.findViewById(R.id.smartRefreshLayout)).autoLoadMore());
        Backend.waitFor(() -> backend.answered("Drug/getList") == asked + 1);
        // After paging the previous query, a new search must list only DR004, with no earlier
        // results appended to it.
        assertEquals("[DR004]", drugIds(search(add, "硝苯地平")).toString());
    }
}
