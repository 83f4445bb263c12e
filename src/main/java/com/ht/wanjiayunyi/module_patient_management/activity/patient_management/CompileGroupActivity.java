/*
 * Creates a new patient group or edits an existing one, depending on the "type" extra, and saves
 * it through the presenter. patientList holds the real members, while showList mirrors it for the
 * grid with two blank entries appended that act as the add and delete cells. Members are added and
 * removed through child activities opened for results 222 and 333, and the name is changed through
 * result 111. Saving sends the member numbers as one joined string. A successful save or delete
 * posts a tagged RxBean so other screens can update, then closes the screen.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.patient_management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorBean;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.adapter.CompileGroupAdapter;
import com.ht.wanjiayunyi.module_patient_management.bean.AddGroupBean;
import com.ht.wanjiayunyi.module_patient_management.bean.GroupManagementBean;
import com.ht.wanjiayunyi.module_patient_management.presenter.CompileGroupPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：添加分组/编辑分组
 */
public class CompileGroupActivity extends BaseActivity<CompileGroupPresenter, FinishAndErrorView> implements FinishAndErrorView {

    private MyTitleView myTitleView;
    private RecyclerView recyclerView;
    private CompileGroupAdapter groupAdapter;
    private TextView btnDelete;
    private TextView tvGroupName;
    private TextView tvGroupNum;
    private RelativeLayout rlChangeGroupName;
    private int type = 0;//0 添加分组 1 编辑分组
    /**
     * Group name the screen was opened with; in edit mode it identifies the group to load, edit
     * and delete, and renaming does not change it.
     */
    private String groupTag;
    /**
     * Actual group members, the source for the member count and for the saved patient numbers.
     */
    private List<PatientDoctorData> patientList = new ArrayList<>();
    /**
     * Grid data: the members followed by two placeholder entries for the add and delete cells.
     */
    private List<PatientDoctorData> showList = new ArrayList<>();
    /**
     * Name to be saved, starting as groupTag and replaced by a rename result or by the label text
     * on save.
     */
    private String changeGroupName;
    /**
     * Reused buffer of member patient numbers, rebuilt on each save.
     */
    private List<String> patientNoList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_compile_group;
    }

    public static void startActivity(Context context, String groupTag, int type) {
        Intent intent = new Intent(context, CompileGroupActivity.class);
        intent.putExtra("groupTag", groupTag);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            groupTag = getIntent().getStringExtra("groupTag");
            type = getIntent().getIntExtra("type", 0);
        }
    }

    @Override
    protected CompileGroupPresenter createPresenter() {
        return new CompileGroupPresenter(mContext);
    }

    @Override
    protected void initViews() {
        // Seeded here so the rename screen opens with the current name.
        changeGroupName = groupTag;
        myTitleView = findView(R.id.myTitleView);
        recyclerView = findView(R.id.recycleView);
        btnDelete = findView(R.id.btn_delete);
        tvGroupName = findView(R.id.tv_group_name);
        rlChangeGroupName = findView(R.id.rl_change_group_name);
        tvGroupNum = findView(R.id.tv_group_num);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
        groupAdapter = new CompileGroupAdapter();
        groupAdapter.bindToRecyclerView(recyclerView);

        // Only 0 gives the new-group title and hides delete; any other value shows the edit
        // layout, though loading and saving check for exactly 1.
        if (type == 0) {
            myTitleView.getTvtitle().setText("新建分组");
            btnDelete.setVisibility(View.GONE);
        } else {
            myTitleView.getTvtitle().setText("编辑分组");
            btnDelete.setVisibility(View.VISIBLE);
        }
        tvGroupName.setText(groupTag);
    }

    @Override
    protected void initDatas() {
        if (type == 1) {
            showLoadView();
            requestData();
        } else {
            //添加分组模拟添加键和删除键
            showList.add(new PatientDoctorData());
            showList.add(new PatientDoctorData());
            groupAdapter.setNewData(showList);
        }
    }

    @Override
    protected void requestData() {
        // Loads the members of the group named by groupTag; the reply arrives in getDataSuccess.
        mPresenter.getPatientGetGroup(groupTag);
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last two cells are the placeholders. With 3 members the data has 5 entries,
                // so position 3 opens the add screen and position 4 the delete screen, while taps
                // on member cells do nothing. The current members are passed to both screens.
                if (position == groupAdapter.getData().size() - 2) {
                    //添加
                    GroupManangementAddActivity.startActivityForResult((Activity) mContext, patientList, 222);
                } else if (position == groupAdapter.getData().size() - 1) {
                    //删除
                    if (patientList.size() == 0) {
                        ToastUtils.showShort("暂无组成员");
                    } else {
                        GroupManagementDeleteActivity.startActivityForResult((Activity) mContext, patientList, 333);
                    }
                }
            }
        });
        rlChangeGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeGroupNameActivity.startActivityForResult((Activity) mContext, changeGroupName, 111);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        myTitleView.gettvright().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name saved is what the label shows, which is groupTag or the last name
                // returned from the rename screen.
                changeGroupName = tvGroupName.getText().toString().trim();
                if (StringUtils.isEmpty(changeGroupName)) {
                    ToastUtils.showShort("组名不得为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (patientList.size() == 0) {
                    ToastUtils.showShort("请至少添加一个组员");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Cleared first so that repeated saves, for example after a failed request, do not
                // send numbers twice.
                patientNoList.clear();
                for (PatientDoctorData data : patientList) {
                    patientNoList.add(data.getPatientNo());
                }
                if (type == 1) {
                    //修改
                    showLoadView();
                    // Editing sends the new name together with the original groupTag; the member
                    // numbers go as one string built with "," as separator.
                    mPresenter.editTagGroup(changeGroupName, groupTag, AppUtils.listToStr(patientNoList, ","));
                } else {
                    //新建
                    showLoadView();
                    mPresenter.addTagGroup(changeGroupName, AppUtils.listToStr(patientNoList, ","));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmAndCancelDialog confirmAndCancelDialog = new ConfirmAndCancelDialog(mContext);
                confirmAndCancelDialog.setMessageStr("确定删除该组吗？");
                confirmAndCancelDialog.setLsn(new ConfirmAndCancelDialog.onConfirmDialogListener() {
                    @Override
                    public void onClickLeft() {
                        confirmAndCancelDialog.dismiss();
                    }

                    @Override
                    public void onClickRight() {
                        showLoadView();
                        // Deletion targets the original groupTag, not a pending renamed name.
                        mPresenter.patientDelGroup(groupTag);
                        confirmAndCancelDialog.dismiss();
                    }
                });
                confirmAndCancelDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void getDataSuccess(Object data, String type) {
        switch (type) {
            case "webapp/v1/patient/getGroup"://获取团组信息接口
                List<PatientDoctorData> tempList = ((PatientDoctorBean) data).getData();
                if (tempList != null) {
                    // Members are replaced only when the reply carries a list; a null list leaves
                    // the current members and grid untouched.
                    patientList.clear();
                    addList(tempList);
                }
                break;
            case "webapp/v1/patient/addTagGroup"://新建分组接口
                ToastUtils.showShort("添加成功");
                AddGroupBean addGroupBean = (AddGroupBean) data;
                // The tag string tells bus subscribers what happened; the payload is the data
                // object from the add response.
                RxBus.getInstance().post(new RxBean(addGroupBean.getData(), "group_management_add_data"));
                finish();
                break;
            case "webapp/v1/patient/editTagGroup"://修改分组接口
                ToastUtils.showShort("修改成功");
                AddGroupBean addGroupBean1 = (AddGroupBean) data;
                RxBus.getInstance().post(new RxBean(addGroupBean1.getData(), "group_management_change_data"));
                finish();
                break;
            case "webapp/v1/patient/delGroup"://删除分组
                ToastUtils.showShort("删除成功");
                // The delete reply is not used; subscribers get a new object that carries only the
                // deleted group's tag.
                GroupManagementBean.GroupManagementData groupManagementData = new GroupManagementBean.GroupManagementData();
                groupManagementData.setGroupTag(groupTag);
                RxBus.getInstance().post(new RxBean(groupManagementData, "group_management_delete_data"));
                finish();
                break;
        }
    }

    @Override
    public void finishRequest() {
        // Hides the loading view shown before each load, save and delete request.
        hidLoadView();
    }

    @Override
    public void onShowError() {
        showErrorView();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the launches above: 111 rename, 222 add members, 333 delete members;
        // a result code other than RESULT_OK leaves state unchanged.
        if (requestCode == 111) {
            //修改分组名称
            if (resultCode == Activity.RESULT_OK) {
                changeGroupName = data.getStringExtra("name");
                // The label is updated at once, but nothing is sent until the save button is
                // tapped.
                tvGroupName.setText(changeGroupName);
            }
        } else if (requestCode == 222) {
            //添加
            if (resultCode == Activity.RESULT_OK) {
                // The child screen returns the chosen patients as a serializable list under
                // "listData".
                List<PatientDoctorData> tempList = (List<PatientDoctorData>) data.getSerializableExtra("listData");
                addList(tempList);
            }
        } else if (requestCode == 333) {
            //删除
            if (resultCode == Activity.RESULT_OK) {
                List<PatientDoctorData> tempList = (List<PatientDoctorData>) data.getSerializableExtra("listData");
                // Removal compares entries with PatientDoctorData's equals, so the returned
                // objects must match the stored ones under it.
                removeList(tempList);
            }
        }
    }

    /**
     * Appends the given members without checking for ones already present, then rebuilds showList
     * from scratch as the members plus two placeholders, so the placeholders stay last. For
     * example, 2 existing members plus 1 added gives 3 members and 5 grid cells, and the count
     * label reads 组成员(3).
     */
    private void addList(List<PatientDoctorData> tempList) {
        patientList.addAll(tempList);
        showList.clear();
        showList.addAll(patientList);
        showList.add(new PatientDoctorData());
        showList.add(new PatientDoctorData());
        groupAdapter.setNewData(showList);
        tvGroupNum.setText("组成员(" + patientList.size() + ")");
    }

    private void removeList(List<PatientDoctorData> tempList) {
        // Removes the returned members from both lists in place rather than rebuilding showList,
        // then refreshes the grid and the count.
        patientList.removeAll(tempList);
        showList.removeAll(tempList);
        groupAdapter.setNewData(showList);
        tvGroupNum.setText("组成员(" + patientList.size() + ")");
    }
}
