/*
 * Shows the same eight-entry weekly grid as DoctorHomePageVisitTimeEditFragment from a list given
 * to newInstance. It differs in two ways: it also copies each slot's sourcesNumber into that
 * slot's price field, and it renders with a TimeTextAdapter. onCreate fills timeDataList from the
 * arguments before initViews finds the VisitTimeSee view and calls setVisitData. No presenter is
 * created.
 */
package com.ht.wanjiayunyi.module_person_center.fragment;

import android.os.Bundle;

import com.ht.wanjiayunyi.module_common.base.BaseFragment;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_person_center.R;
import com.ht.wanjiayunyi.module_person_center.bean.DoctorWorkOnLineBean;
import com.ht.wanjiayunyi.module_person_center.view.time.TimeBean;
import com.ht.wanjiayunyi.module_person_center.view.time.TimeTextAdapter;
import com.ht.wanjiayunyi.module_person_center.view.time.VisitTimeSee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorHomePageVisitTimeFollowUpEditFragment extends BaseFragment {

    private List<TimeBean> visitList = new ArrayList<>();
    private List<DoctorWorkOnLineBean> timeDataList = new ArrayList<>();
    private VisitTimeSee vtsVisitTime;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_doctor_home_page_visit_time_edit;
    }

    @Override
    protected void initViews() {
        vtsVisitTime = (VisitTimeSee) findView(R.id.vts_visit_time);
        setVisitData(timeDataList);
    }

    /**
     * This needs vtsVisitTime from initViews. Each call rebuilds visitList from scratch and binds
     * a fresh adapter.
     */
    public void setVisitData(List<DoctorWorkOnLineBean> timeDataList) {
        visitList.clear();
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

        // dayno indexes the eight-entry list directly, so only 0 to 7 are valid. Labels other than
        // the three known ones leave the entry unchanged.
        for (int j = 0; j < timeDataList.size(); j++) {
            String timestr = timeDataList.get(j).getTimestr();
            int dayno = timeDataList.get(j).getDayno();

            // For example, an entry with dayno 5, 下午 and sourcesNumber "20" sets checkPM on the 周五
            // entry at index 5 and sets its pmPrice to "20".
            if (timestr.equals("上午")) {
                visitList.get(dayno).checkAM = true;
                visitList.get(dayno).amPrice = timeDataList.get(j).getSourcesNumber();//单价
            } else if (timestr.equals("下午")) {
                visitList.get(dayno).checkPM = true;
                visitList.get(dayno).pmPrice = timeDataList.get(j).getSourcesNumber();//单价
            } else if (timestr.equals("晚上")) {
                visitList.get(dayno).checkWM = true;
                visitList.get(dayno).wmPrice = timeDataList.get(j).getSourcesNumber();//单价
            }
        }

        TimeTextAdapter adapter = new TimeTextAdapter();

        vtsVisitTime.bindRecycle(adapter);
        vtsVisitTime.setData(visitList, 35); //最后的数字是设置行高
    }



    @Override
    protected void initListeners() {

    }


    /**
     * When the list is null the key is omitted and the fragment starts with an empty schedule.
     * Otherwise the list must be Serializable at runtime, or the cast throws.
     */
    public static DoctorHomePageVisitTimeFollowUpEditFragment newInstance(List<DoctorWorkOnLineBean> timeDataList) {
        Bundle args = new Bundle();
        if (timeDataList != null) {
            args.putSerializable("visitList", (Serializable) timeDataList);
        }
        DoctorHomePageVisitTimeFollowUpEditFragment fragment = new DoctorHomePageVisitTimeFollowUpEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            timeDataList.clear();
            List<DoctorWorkOnLineBean> list = (List<DoctorWorkOnLineBean>) arguments.getSerializable("visitList");
            if (list != null) {
                timeDataList.addAll(list);
            }
        }
    }

    /**
     * The fragment uses no presenter, so it returns null.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
