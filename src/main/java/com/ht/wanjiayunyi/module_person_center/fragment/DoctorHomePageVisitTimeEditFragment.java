/*
 * Shows a weekly grid of working slots built from a list of DoctorWorkOnLineBean given to
 * newInstance. onCreate copies that list out of the arguments into timeDataList. initViews then
 * finds the VisitTimeSee view and calls setVisitData. That method makes eight TimeBeans, sets the
 * slot flags from the list and binds a new TimeImageAdapter. The FinishAndErrorView callbacks do
 * nothing.
 */
package com.ht.wanjiayunyi.module_person_center.fragment;

import android.os.Bundle;

import com.ht.wanjiayunyi.module_common.base.BaseFragment;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_person_center.R;
import com.ht.wanjiayunyi.module_person_center.bean.DoctorWorkOnLineBean;
import com.ht.wanjiayunyi.module_person_center.presenter.VisitTimeEditPresenter;
import com.ht.wanjiayunyi.module_person_center.view.time.TimeBean;
import com.ht.wanjiayunyi.module_person_center.view.time.TimeImageAdapter;
import com.ht.wanjiayunyi.module_person_center.view.time.VisitTimeSee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorHomePageVisitTimeEditFragment extends BaseFragment<VisitTimeEditPresenter, FinishAndErrorView> implements FinishAndErrorView {

    private List<TimeBean> visitList = new ArrayList<>();
    private List<DoctorWorkOnLineBean> timeDataList = new ArrayList<>();

    private VisitTimeSee vtsVisitTime;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_doctor_home_page_visit_time_edit;
    }

    @Override
    protected VisitTimeEditPresenter createPresenter() {
        return new VisitTimeEditPresenter(mContext);
    }

    @Override
    protected void initViews() {
        vtsVisitTime = (VisitTimeSee) findView(R.id.vts_visit_time);
        setVisitData(timeDataList);
    }

    /**
     * This uses vtsVisitTime, so it must not run before initViews has found that view. Each call
     * rebuilds visitList and binds a new adapter, replacing the previous grid.
     */
    public void setVisitData(List<DoctorWorkOnLineBean> timeDataList) {
        visitList.clear();
        // The list has eight entries with an extra entry at index 0, so dayno 1 lands on 周一 at
        // index 1. For example, dayno 3 with 上午 sets checkAM on the 周三 entry.
        String weekList[] = new String[]{"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < weekList.length; i++) {
            TimeBean bean = new TimeBean();
            bean.weekDay = weekList[i];
            bean.week = i + 1;
            bean.checkAM = false;
            bean.checkPM = false;
            bean.checkWM = false;
            visitList.add(bean);
        }

        // dayno is used directly as an index, so it must be 0 to 7, or get throws
        // IndexOutOfBoundsException. A timestr other than the three labels is skipped, a null
        // timestr throws at equals, and a repeated entry just sets the same flag again.
        for (int j = 0; j < timeDataList.size(); j++) {
            String timestr = timeDataList.get(j).getTimestr();
            int dayno = timeDataList.get(j).getDayno();

            if (timestr.equals("上午")) {
                visitList.get(dayno).checkAM = true;
            } else if (timestr.equals("下午")) {
                visitList.get(dayno).checkPM = true;
            } else if (timestr.equals("晚上")) {
                visitList.get(dayno).checkWM = true;
            }
        }

        TimeImageAdapter adapter = new TimeImageAdapter();

        vtsVisitTime.bindRecycle(adapter);
        vtsVisitTime.setData(visitList, 35); //最后的数字是设置行高
    }

    @Override
    protected void initListeners() {

    }


    /**
     * A null list leaves the key out, so onCreate finds nothing and timeDataList stays empty. A
     * non-null list must really be Serializable, such as an ArrayList, or the cast throws
     * ClassCastException.
     */
    public static DoctorHomePageVisitTimeEditFragment newInstance(List<DoctorWorkOnLineBean> timeDataList) {
        Bundle args = new Bundle();
        if (timeDataList != null) {
            args.putSerializable("visitList", (Serializable) timeDataList);
        }
        DoctorHomePageVisitTimeEditFragment fragment = new DoctorHomePageVisitTimeEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Clearing first leaves timeDataList holding exactly the list from the arguments.
            timeDataList.clear();
            List<DoctorWorkOnLineBean> list = (List<DoctorWorkOnLineBean>) arguments.getSerializable("visitList");
            if (list != null) {
                timeDataList.addAll(list);
            }
        }
    }

    @Override
    public void onShowError() {

    }

    @Override
    public void getDataSuccess(Object data, String msgType) {

    }

    @Override
    public void finishRequest() {

    }
}
