/*
 * Hosts two swipeable tab pages inside one screen. The two title strings and the two fragments are
 * filled in the same order and handed together to the shared pager adapter. The sliding tab strip
 * is then wired to the pager so that tapping a tab and swiping stay in sync. The screen has no
 * presenter and no data of its own.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ht.wanjiayunyi.module_common.adapter.TabViewpagerAdapter;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.fragment.RoutineDrugFragment;
import com.ht.wanjiayunyi.module_my_clinic.fragment.RoutinePrescriptionFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyPharmacyChangeActivity extends BaseActivity {
    private MyTitleView myTitleView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles, matched by index with the entries in fragments.
     */
    private List<String> textList = new ArrayList<>();
    /**
     * Pages shown by the pager; index i is labelled by textList.get(i).
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabViewpagerAdapter viewpagerAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_pharmacy;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyPharmacyChangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        myTitleView = (MyTitleView) findView(R.id.myTitleView);
        tabLayout = (SlidingTabLayout) findView(R.id.tabLayout);
        viewPager = (ViewPager) findView(R.id.viewPager);
        // The order here must match the fragment order below, or tabs get the wrong labels.
        textList.add("常用药品");
        textList.add("常用处方");
        fragments.add(new RoutineDrugFragment());
        fragments.add(new RoutinePrescriptionFragment());
        viewpagerAdapter = new TabViewpagerAdapter(getSupportFragmentManager(), fragments, textList);
        viewPager.setAdapter(viewpagerAdapter);
        // The tab strip reads its titles from the pager's adapter, so it is attached only after
        // setAdapter.
        tabLayout.setViewPager(viewPager);
        // With two pages, this keeps both fragments alive while either one is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {
        // Back closes the screen, then reports the click to the analytics SDK.
        myTitleView.getIvback().setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
