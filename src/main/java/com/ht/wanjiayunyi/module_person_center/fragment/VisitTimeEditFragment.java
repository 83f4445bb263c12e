/*
 * Lets the user toggle weekly working slots and reports each change to the host. onCreate reads a
 * status integer and the starting slot list from the arguments. initViews builds seven TimeBeans
 * for Monday to Sunday, marks the listed slots and hands them to a VisitTimeEditAdapter in a
 * vertical RecyclerView. initListeners forwards each adapter toggle to this fragment's CallBack,
 * adding the status so the host can tell which instance changed.
 */
package com.ht.wanjiayunyi.module_person_center.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.base.BaseFragment;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_person_center.R;
import com.ht.wanjiayunyi.module_person_center.adapter.VisitTimeEditAdapter;
import com.ht.wanjiayunyi.module_person_center.bean.DoctorWorkOnLineBean;
import com.ht.wanjiayunyi.module_person_center.view.time.TimeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VisitTimeEditFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private VisitTimeEditAdapter editAdapter;
    private List<TimeBean> visitList = new ArrayList<>();
    private List<DoctorWorkOnLineBean> timeDataList = new ArrayList<>();
    /**
     * This is read from the arguments and passed back unchanged with every toggle.
     */
    private int status;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_visit_time_edit;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        editAdapter = new VisitTimeEditAdapter();
        editAdapter.bindToRecyclerView(recyclerView);
        visitList.clear();
        // With seven entries, dayno 1 to 7 maps to index dayno - 1. For example, dayno 1 marks 周一
        // at index 0, whose week is also 1. A dayno of 0 or 8 throws IndexOutOfBoundsException.
        String weekList[] = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < weekList.length; i++) {
            TimeBean bean = new TimeBean();
            bean.weekDay = weekList[i];
            bean.week = i + 1;
            bean.checkAM = false;
            bean.checkPM = false;
            bean.checkWM = false;
            visitList.add(bean);
        }

        for (int j = 0; j < timeDataList.size(); j++) {
            String timestr = timeDataList.get(j).getTimestr();
            int dayno = timeDataList.get(j).getDayno();

            // A timestr matching none of the three labels is skipped. A null timestr throws at
            // equals.
            if (timestr.equals("上午")) {
                visitList.get(dayno - 1).checkAM = true;
            } else if (timestr.equals("下午")) {
                visitList.get(dayno - 1).checkPM = true;
            } else if (timestr.equals("晚上")) {
                visitList.get(dayno - 1).checkWM = true;
            }
        }
        editAdapter.setNewData(visitList);
    }

    @Override
    protected void initListeners() {
        // The forwarding calls callBack directly, so the host must call setCallBack before the
        // user taps any slot.
        editAdapter.setCallBack(new VisitTimeEditAdapter.CallBack() {
            @Override
            public void onCheck(int position, String time) {
                // position is the row index 0 to 6, so the day number is position + 1. For
                // example, position 2 is 周三.
                callBack.onCheck(status, position, time);
            }

            @Override
            public void onUnCheck(int position, String time) {
                callBack.onUnCheck(status, position, time);
            }
        });
    }

    /**
     * Unlike the other visit-time fragments, a null list is stored as is, and onCreate's addAll
     * then throws. Callers must pass a non-null Serializable list.
     */
    public static VisitTimeEditFragment newInstance(int status, List<DoctorWorkOnLineBean> timeDataList) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putSerializable("visitList", (Serializable) timeDataList);
        VisitTimeEditFragment fragment = new VisitTimeEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is absent.
            status = arguments.getInt("status");
            timeDataList.clear();
            timeDataList.addAll((List<DoctorWorkOnLineBean>) arguments.getSerializable("visitList"));
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * This is set by the host through setCallBack and receives every toggle together with status.
     */
    private VisitTimeEditFragment.CallBack callBack;

    public interface CallBack {
        void onCheck(int status, int position, String time);

        void onUnCheck(int status, int position, String time);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
