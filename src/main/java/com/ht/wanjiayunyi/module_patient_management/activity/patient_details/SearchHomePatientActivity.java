/*
 * Shows the doctor's patients in a list that can be searched by text and jumped through by letter.
 * Text typed into the search field is debounced and sent to the presenter, and the same query is
 * repeated by pull-to-refresh and by any RxBean on the bus. Results come back through
 * getDataSuccess, where they are sorted before going to the adapter, and finishRequest closes both
 * the loading view and the refresh animation. The side bar maps a chosen letter to the adapter's
 * first matching row and scrolls there.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.patient_details;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.ht.wanjiayunyi.module_common.view.itemview.HintSideBar;
import com.ht.wanjiayunyi.module_common.view.itemview.MySideBar;
import com.ht.wanjiayunyi.module_core.adapter.PatientAdapter;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.HealthFilesActivity;
import com.ht.wanjiayunyi.module_patient_management.presenter.PatientDetailsPresenter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述：首页-查找患者
 */
public class SearchHomePatientActivity extends BaseActivity<PatientDetailsPresenter, FinishAndErrorView> implements FinishAndErrorView {

    private HintSideBar hintSideBar;
    private RecyclerView recyclerView;
    private EditText etInput;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Kept as a field because the side bar listener scrolls through it to a computed position.
     */
    private LinearLayoutManager manager;
    private PatientAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_home_patient;
    }

    @Override
    protected PatientDetailsPresenter createPresenter() {
        return new PatientDetailsPresenter(mContext);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SearchHomePatientActivity.class));
    }

    @Override
    protected void initViews() {
        hintSideBar = findView(R.id.hintSideBar);
        recyclerView = findView(R.id.recycleView);
        etInput = findView(R.id.et_input);
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new PatientAdapter();
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void initDatas() {
        // The loading view is cleared in finishRequest once the first request ends.
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        // The search text stays applied on refresh, retry and bus-triggered reloads.
        mPresenter.patientGetFamilys(etInput.getText().toString());
    }

    @Override
    protected void initListeners() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData();
            }
        });
        hintSideBar.setOnChooseLetterChangedListener(new MySideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // A result of -1 is treated as no match and leaves the list where it is.
                int position = adapter.getFirstPositionByChar(s.charAt(0));
                if (position == -1) {
                    return;
                }
                // The adapter index does not count header views, so the header count is added to
                // get the RecyclerView row; with one header and a match at index 3, row 4 is
                // brought to the top with offset 0.
                manager.scrollToPositionWithOffset(position + adapter.getHeaderLayoutCount(), 0);
            }

            @Override
            public void onNoChooseLetter() {
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideSoftInputView();
                // The click position indexes adapter data directly, and the patient number found
                // there opens that patient's health file; the soft keyboard is hidden first so it
                // does not stay over the next screen.
                HealthFilesActivity.Companion.startActivity(mContext, ((PatientDoctorData) SearchHomePatientActivity.this.adapter.getData().get(position)).getPatientNo(), "");
            }
        });
        //输入框改变监听，防抖后按输入内容搜索
        RxTextView.textChanges(etInput)
                .debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(charSequence -> charSequence.toString())
                .as(bindLifecycle())
                .subscribe(charSequence -> {
                    // Runs only after the text has stayed unchanged for
                    // BaseMyApplication.responseTime milliseconds, so a burst of typing sends one
                    // request. RxTextView also emits the current text on subscribe, so the initial
                    // query is sent again after the debounce, in addition to the request from
                    // initDatas.
                    mPresenter.patientGetFamilys(charSequence);
                });
    }

    @Override
    public void getDataSuccess(Object data, String type) {
        switch (type) {
            // The type string is the request path, so only the patient list response is handled
            // and other types are ignored.
            case "webapp/v1/Patient/getPatientDoctorList":
                List<PatientDoctorData> patientDoctorList = (List<PatientDoctorData>) data;
                if (patientDoctorList != null) {
                    // Sorting relies on PatientDoctorData's own ordering; a null list skips it and
                    // is passed to the adapter as it is.
                    Collections.sort(patientDoctorList);
                }
                adapter.setNewData(patientDoctorList);
                // The empty layout is attached only when the new data is empty.
                if (adapter.getData().size() == 0) {
                    adapter.setEmptyView(R.layout.empty_no_patient_view);
                }
                break;
        }
    }

    @Override
    public void onShowError() {
        showErrorView();
    }

    @Override
    public void finishRequest() {
        hidLoadView();
        // Ends both the initial loading view and a running pull-to-refresh, so whichever way the
        // request began, its indicator closes.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void initRx() {
        // Every RxBean posted on the bus reloads the list, whatever its payload or tag, and the
        // subscription is tied to the activity lifecycle.
        RxBus.getInstance().register(RxBean.class)
                .as(bindLifecycle())
                .subscribe(new Consumer<RxBean>() {
                    @Override
                    public void accept(RxBean s) throws Exception {
                        requestData();
                    }
                });
    }
}
