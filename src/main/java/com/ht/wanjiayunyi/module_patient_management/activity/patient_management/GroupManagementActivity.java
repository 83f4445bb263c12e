/*
 * Lists the doctor's patient groups and keeps that list in step with group edits made on other
 * screens. initDatas shows the loading view and asks GroupManagementPresenter for the list. The
 * presenter answers through getDataSuccess, keyed by the request path, and then finishRequest
 * hides the loader or onShowError shows the error view. The title's right button and each row open
 * CompileGroupActivity. The RxBus subscription in initRx handles the add, change and delete
 * events: it either patches the adapter's rows directly or asks for the whole list again.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.patient_management;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.adapter.GroupManagementAdapter;
import com.ht.wanjiayunyi.module_patient_management.bean.GroupManagementBean;
import com.ht.wanjiayunyi.module_patient_management.presenter.GroupManagementPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

public class GroupManagementActivity extends BaseActivity<GroupManagementPresenter, FinishAndErrorView> implements FinishAndErrorView {

    private MyTitleView myTitleView;
    private RecyclerView recyclerView;
    private GroupManagementAdapter managementAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_group_management;
    }

    /**
     * Adds no extras, so everything this screen shows comes from the presenter request made in
     * initDatas.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GroupManagementActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected GroupManagementPresenter createPresenter() {
        return new GroupManagementPresenter(mContext);
    }

    @Override
    protected void initViews() {
        myTitleView = (MyTitleView) findView(R.id.myTitleView);

        recyclerView = (RecyclerView) findView(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        managementAdapter = new GroupManagementAdapter();
        managementAdapter.bindToRecyclerView(recyclerView);
        // The empty layout appears whenever the adapter holds no rows, including when the server
        // returns an empty group list.
        managementAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initDatas() {
        // In this class the loader is hidden only in finishRequest, so the presenter has to call
        // it after both success and failure.
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        // Also called by the change event in initRx, so editing a group reloads the full list
        // rather than patching one row.
        mPresenter.patientGroupList();
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish() only schedules the close, so the tracking call after it still runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        myTitleView.gettvright().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0: 新建分组
                CompileGroupActivity.startActivity(mContext, "", 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The position indexes the adapter's current data, so the tag passed belongs to the tapped
        // group even after add or delete events have shifted the rows.
        managementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 1: 编辑已有分组
                CompileGroupActivity.startActivity(mContext, managementAdapter.getData().get(position).getGroupTag(), 1);
            }
        });
    }

    @Override
    public void getDataSuccess(Object object, String type) {
        switch (type) {
            // Only this request path is handled; a response with any other type key falls through
            // the switch and changes nothing. The cast assumes the presenter delivers a list of
            // group entries for this key.
            case "webapp/v1/patient/groupList"://查询分组列表
                List<GroupManagementBean.GroupManagementData> dataList = (List<GroupManagementBean.GroupManagementData>) object;
                // setNewData replaces every row, which also drops rows inserted earlier by add
                // events.
                managementAdapter.setNewData(dataList);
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

    @Override
    protected void initRx() {
//        监听分组的添加、修改和删除事件
        RxBus.getInstance().register(RxBean.class)
                .as(bindLifecycle())
                .subscribe(new Consumer<RxBean>() {
                    @Override
                    public void accept(RxBean rxBean) throws Exception {
                        // The event types are plain strings. Producers must post exactly these
                        // values, and any other RxBean type on the bus is ignored here.
                        if ("group_management_add_data".equals(rxBean.getType())) {
//                            接收添加分组返回的数据
                            GroupManagementBean.GroupManagementData data = (GroupManagementBean.GroupManagementData) rxBean.getObject();
                            // New groups go to index 0, so they appear at the top without a
                            // reload.
                            managementAdapter.addData(0, data);
                        } else if ("group_management_change_data".equals(rxBean.getType())) {
//                           重新刷新数据
                            requestData();
                        } else if ("group_management_delete_data".equals(rxBean.getType())) {
//                            接收删除分组返回的数据
                            GroupManagementBean.GroupManagementData data = (GroupManagementBean.GroupManagementData) rxBean.getObject();
                            // List.remove(Object) matches by equals, so a row is removed only if
                            // the posted object equals one already held; otherwise nothing
                            // changes.
                            managementAdapter.getData().remove(data);
                            // The whole list is redrawn because the index of the removed row is
                            // not known here.
                            managementAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


}
