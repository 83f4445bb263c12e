/*
 * Lets the user pick patients to add, from the doctor's patient list fetched through
 * PatientDetailsPresenter, while rows matching patients handed in by the caller get flagged with
 * setNoUse. initDatas shows the loader and requests the full list, and each debounced change in
 * the search box requests again with the trimmed keyword. Every response goes through
 * getDataSuccess, which sorts the rows, replaces the adapter's data and calls refreshList(true),
 * so check marks from checkList and the setNoUse flags are applied again after each reload. Picks
 * build up in checkList across searches and are returned under "listData" with RESULT_OK from the
 * title's right button. A letter side bar scrolls the list to the first row for the chosen letter.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.patient_management;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.view.itemview.HintSideBar;
import com.ht.wanjiayunyi.module_common.view.itemview.MySideBar;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.adapter.GroupManagementAddAdapter;
import com.ht.wanjiayunyi.module_patient_management.presenter.PatientDetailsPresenter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GroupManangementAddActivity extends BaseActivity<PatientDetailsPresenter, FinishAndErrorView> implements FinishAndErrorView {

    private MyTitleView myTitleView;
    private RecyclerView recyclerView;
    private GroupManagementAddAdapter adapter;
    private HintSideBar hintSideBar;
    private LinearLayoutManager manager;
    /**
     * Holds the user's picks. It survives searches because a reload replaces the adapter's rows
     * but not this list.
     */
    private List<PatientDoctorData> checkList = new ArrayList<PatientDoctorData>();
    /**
     * Patients passed in by the caller. They are used only to flag matching response rows with
     * setNoUse and are not themselves put in the adapter.
     */
    private List<PatientDoctorData> patientList = new ArrayList<PatientDoctorData>();
    private EditText etInput;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_group_manangement_add;
    }

    /**
     * The cast throws ClassCastException if the caller's List implementation is not Serializable.
     */
    public static void startActivityForResult(Activity activity, List<PatientDoctorData> datas, int requestCode) {
        Intent intent = new Intent(activity, GroupManangementAddActivity.class);
        intent.putExtra("list", (Serializable) datas);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            // Requires the "list" extra: if it is missing, addAll receives null and throws.
            patientList.addAll((List<PatientDoctorData>) getIntent().getSerializableExtra("list"));
            for (PatientDoctorData data : patientList) {
                data.setCheck(false);
            }
        }
    }

    @Override
    protected PatientDetailsPresenter createPresenter() {
        return new PatientDetailsPresenter(mContext);
    }

    @Override
    protected void initViews() {
        myTitleView = (MyTitleView) findView(R.id.myTitleView);
        hintSideBar = (HintSideBar) findView(R.id.hintSideBar);
        recyclerView = (RecyclerView) findView(R.id.recycleView);
        etInput = (EditText) findView(R.id.et_input);

        // Kept in a field so the side bar listener can scroll to an exact position with an offset.
        manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GroupManagementAddAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // Shown whenever a response has no rows, including a search that matches nobody.
        adapter.setEmptyView(R.layout.empty_no_patient_view);

    }

    @Override
    protected void initDatas() {
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        // The no-argument form does the first load; the search subscription uses the one-argument
        // form with the keyword.
        mPresenter.patientGetFamilys();
    }

    @Override
    protected void initListeners() {

        hintSideBar.setOnChooseLetterChangedListener(new MySideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // charAt(0) needs a non-empty letter from the side bar. A result of -1 means no
                // row was found for that letter, and the list stays where it is.
                int position = adapter.getFirstPositionByChar(s.charAt(0));
                if (position == -1) {
                    return;
                }
                // Adapter data positions exclude header views, but the layout manager counts them,
                // so the header count is added. For example, a first matching row at data index 5
                // with one header scrolls to position 6, and offset 0 puts it at the top.
                manager.scrollToPositionWithOffset(position + adapter.getHeaderLayoutCount(), 0);
            }

            @Override
            public void onNoChooseLetter() {

            }
        });
        myTitleView.getIvback().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputView();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter.setCallBack(new GroupManagementAddAdapter.CallBack() {
            @Override
            public void add(int position) {
                // The position indexes the rows of the latest response, so the pick is that row's
                // object.
                checkList.add(adapter.getData().get(position));
                refreshList(false);
            }

            @Override
            public void delete(int position) {
                checkList.remove(adapter.getData().get(position));
                // Passes false to skip the setNoUse pass, because those flags were already set
                // when the rows loaded.
                refreshList(false);
            }
        });
//        输入框搜索的逻辑
        RxTextView.textChanges(etInput)
                .debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new io.reactivex.functions.Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        // Trimming makes input of only spaces send the same empty keyword as a
                        // cleared box.
                        return charSequence.toString().trim();
                    }
                }).as(bindLifecycle()).subscribe(s -> {
            mPresenter.patientGetFamilys(s);
        });
        myTitleView.gettvright().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Picks are returned in the order they were tapped, including picks made under
                // earlier searches.
                intent.putExtra("listData", (Serializable) checkList);
                setResult(RESULT_OK, intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //    刷新列表
    private void refreshList(boolean isTab1) {
        // Each row's check flag is recomputed by patientNo against checkList, so a pick made
        // before a search is marked again when that patient appears in a later response.
        for (PatientDoctorData data : adapter.getData()) {
            data.setCheck(false);
            for (PatientDoctorData checkData : checkList) {
                if (checkData.getPatientNo().equals(data.getPatientNo())) {
                    data.setCheck(true);
                    break;
                }
            }
//            数据加载后把已在分组中的患者标记为不可选
            if (isTab1) {
                for (PatientDoctorData pdata : patientList) {
                    if (pdata.getPatientNo().equals(data.getPatientNo())) {
                        data.setNoUse(true);
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        myTitleView.gettvright().setText("完成(" + checkList.size() + ")");
    }


    @Override
    public void getDataSuccess(Object object, String type) {
        switch (type) {
            // Only this type key is handled; a response with any other key is ignored.
            case "webapp/v1/Patient/getPatientDoctorList"://获取医生的患者列表信息
                List<PatientDoctorData> listData = (List<PatientDoctorData>) object;
                // Requires PatientDoctorData to be Comparable. The list is sorted in place before
                // it becomes the adapter's data.
                Collections.sort(listData);
                adapter.setNewData(listData);
                refreshList(true);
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
    }

}
