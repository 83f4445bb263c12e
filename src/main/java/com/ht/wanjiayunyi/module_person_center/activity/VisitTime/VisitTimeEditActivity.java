/*
 * Shows the logged-in doctor's visit schedule as two tabs, one for follow-up and renewal times and
 * one for in-person clinic times. The doctor id is read from shared preferences and passed to the
 * presenter's work-schedule request. Results come back through getDataSuccess, keyed by API path.
 * The schedule response builds both tab fragments from its online and offline lists, and only the
 * first time. A save response shows a toast and posts those same two lists on RxBus. finishRequest
 * and onShowError switch off the loading view or show the error view.
 */
package com.ht.wanjiayunyi.module_person_center.activity.VisitTime;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.ht.wanjiayunyi.module_common.adapter.TabViewpagerAdapter;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_person_center.R;
import com.ht.wanjiayunyi.module_person_center.bean.DoctorCertifiedBean;
import com.ht.wanjiayunyi.module_person_center.bean.DoctorWorkOnLineBean;
import com.ht.wanjiayunyi.module_person_center.bean.VisitTimeEditBean;
import com.ht.wanjiayunyi.module_person_center.fragment.VisitTimeFollowUpFragment;
import com.ht.wanjiayunyi.module_person_center.fragment.VisitTimeUnderLineFragment;
import com.ht.wanjiayunyi.module_person_center.presenter.VisitTimeEditPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 出诊时间编辑
 */
public class VisitTimeEditActivity extends BaseActivity<VisitTimeEditPresenter, FinishAndErrorView> implements FinishAndErrorView {


    private MyTitleView myTitleView; //标题栏
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles, which must stay in the same order as the fragments added in getDataSuccess,
     * because the adapter pairs them by position.
     */
    private List<String> textList = new ArrayList<>();
    /**
     * Fragments behind the pager. An empty list means the tabs have not been built yet.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TabViewpagerAdapter viewpagerAdapter;
    private VisitTimeFollowUpFragment fragment1;
    private VisitTimeUnderLineFragment fragment2;
    private List<DoctorWorkOnLineBean> userRemove = new ArrayList<>();

    private String doctorId;
    /**
     * Public labels for the morning, afternoon and evening periods.
     */
    public static final String VISIT_TIME_AM = "上午";
    public static final String VISIT_TIME_PM = "下午";
    public static final String VISIT_TIME_WM = "晚上";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_visit_time_edit;
    }

    /**
     * 启动Activity
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, VisitTimeEditActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Lists from the first schedule response, kept so the save branch can post them back to
     * earlier screens.
     */
    private ArrayList<DoctorWorkOnLineBean> onLineList, UnderList;

    @Override
    protected VisitTimeEditPresenter createPresenter() {
        return new VisitTimeEditPresenter(mContext);
    }

    @Override
    protected void initViews() {
        // requestData sends this id, so it has to be read before any request is made.
        doctorId = AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id");
        myTitleView = findView(R.id.myTitleView);
        tabLayout = findView(R.id.tabLayout);
        viewPager = findView(R.id.viewPager);
        textList.add("复诊续方时间");
        textList.add("线下门诊时间");
    }

    @Override
    protected void initDatas() {
        // The loading view stays up until finishRequest hides it.
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        mPresenter.DoctorGetDoctorWork(doctorId);
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void getDataSuccess(Object response, String apiPath) {

        // Dispatch is by exact path string, so paths not listed here are ignored, and a null
        // apiPath would throw NullPointerException.
        switch (apiPath) {
            case "webapp/v1/Personalcenter/getDoctorWork":
                VisitTimeEditBean.VisitTimeEditData visitTimeEditData = ((VisitTimeEditBean.VisitTimeEditData) response);

                // Only the first schedule response builds the tabs. A later reload leaves the
                // existing fragments and lists as they are.
                if (fragments.size() == 0) {
                    // These casts need the bean to return ArrayList instances. Any other List type
                    // throws ClassCastException.
                    onLineList = (ArrayList<DoctorWorkOnLineBean>) visitTimeEditData.getDoctor_work_On_line();
                    UnderList = (ArrayList<DoctorWorkOnLineBean>) visitTimeEditData.getDoctor_work_Under_line();
                    fragment1 = VisitTimeFollowUpFragment.Companion.newInstance(onLineList);
                    fragment2 = VisitTimeUnderLineFragment.Companion.newInstance(UnderList);
                    fragments.add(fragment1);
                    fragments.add(fragment2);
                    viewpagerAdapter = new TabViewpagerAdapter(getSupportFragmentManager(), fragments, textList);
                    viewPager.setAdapter(viewpagerAdapter);
                    tabLayout.setViewPager(viewPager);
                    // There are only two pages, so a limit of 2 keeps both fragments alive while
                    // the user switches tabs.
                    viewPager.setOffscreenPageLimit(2);
                    setFragmentListeners();
                }
                break;
            case "webapp/v1/Personalcenter/upDoctorWork":
                ToastUtils.showShort("保存成功");
                //用于数据回传给上个页面
                DoctorCertifiedBean.DoctorCertifiedData doctorCertifiedData = new DoctorCertifiedBean.DoctorCertifiedData();
                // These are the same list references that were handed to the two fragments when
                // they were created.
                doctorCertifiedData.setDoctor_work_On_line(onLineList);
                doctorCertifiedData.setDoctor_work_Under_line(UnderList);
                // Subscribers match on the "changeVisitTimeData" tag, so the string must stay
                // identical on both sides.
                RxBus.getInstance().post(new RxBean(doctorCertifiedData, "changeVisitTimeData"));

        }

    }

    @Override
    public void finishRequest() {
        hidLoadView();
    }

    @Override
    public void onShowError() {
        showErrorView();
    }

    private void setFragmentListeners() {

    }

}
