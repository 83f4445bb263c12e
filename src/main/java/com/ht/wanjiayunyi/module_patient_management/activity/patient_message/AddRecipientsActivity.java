/*
 * Lets the user pick the recipients of a group message, either as groups on one tab or as
 * individual patients on the other, and hands the picks back to the caller. The caller's current
 * picks arrive as extras, are copied into checkPatientList and checkGroupList, and are given to
 * the two fragments as arguments. Fragment callbacks then replace those lists whenever the
 * selection changes. Switching tabs while anything is picked needs confirmation, and a confirmed
 * switch empties both lists. Save returns both lists with RESULT_OK, and setTitleData keeps the
 * count on the save button in step.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.patient_message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ht.wanjiayunyi.module_common.adapter.TabViewpagerAdapter;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTabLayout;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_common.view.viewpager.ViewPagerSlide;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.bean.GroupManagementBean;
import com.ht.wanjiayunyi.module_patient_management.fragment.MessageAddGroupFragment;
import com.ht.wanjiayunyi.module_patient_management.fragment.MessageAddPatientFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 包名：com.ht.wanjiayunyi.module_patient_management.activity.patient_message
 * 描述： 新增接收人
 */
public class AddRecipientsActivity extends BaseActivity {

    private MyTitleView myTitleView;
    private ViewPagerSlide viewPager;
    private MyTabLayout myTabLayout;
    private TabViewpagerAdapter viewpagerAdapter;
    /**
     * Tab titles, kept in the same order as fragments: index 0 is the group page and index 1 is
     * the patient page.
     */
    private List<String> textList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Current picks of each kind; the save button returns exactly these two lists.
     */
    private List<PatientDoctorData> checkPatientList = new ArrayList<>();
    private List<GroupManagementBean.GroupManagementData> checkGroupList = new ArrayList<>();

    private MessageAddPatientFragment addPatientFragment;
    private MessageAddGroupFragment addGroupFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_recipients;
    }

    /**
     * Sends the caller's picks under the keys "patientList" and "groupList", the same keys that
     * initIntentData reads and the save button writes back.
     */
    public static void startActivityForResult(Activity activity, List<PatientDoctorData> patientList, List<GroupManagementBean.GroupManagementData> groupList, int requestCode) {
        Intent intent = new Intent(activity, AddRecipientsActivity.class);
        intent.putExtra("patientList", (Serializable) patientList);
        intent.putExtra("groupList", (Serializable) groupList);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            List<PatientDoctorData> patientList = (List<PatientDoctorData>) getIntent().getSerializableExtra("patientList");
            // Fills the field lists with the passed picks, which the fragments, the title count
            // and the save result all read from later.
            checkPatientList.addAll(patientList);
            List<GroupManagementBean.GroupManagementData> groupList = (List<GroupManagementBean.GroupManagementData>) getIntent().getSerializableExtra("groupList");
            checkGroupList.addAll(groupList);
        }
    }

    @Override
    protected void initViews() {
        myTitleView = (MyTitleView) findView(R.id.myTitleView);
        viewPager = (ViewPagerSlide) findView(R.id.viewPager);
        myTabLayout = (MyTabLayout) findView(R.id.myTabLayout);

        // The tab listener and showTipsDialog rely on this order: position 0 means groups and
        // position 1 means patients.
        textList.add("我的分组");
        textList.add("我的患者");
        addGroupFragment = new MessageAddGroupFragment();
        Bundle groupBundle = new Bundle();
        // Each fragment receives the starting picks of its own kind as arguments under the same
        // key names.
        groupBundle.putSerializable("groupList", (Serializable) checkGroupList);
        addGroupFragment.setArguments(groupBundle);
        addPatientFragment = new MessageAddPatientFragment();
        Bundle patientBundle = new Bundle();
        patientBundle.putSerializable("patientList", (Serializable) checkPatientList);
        addPatientFragment.setArguments(patientBundle);
        fragments.add(addGroupFragment);
        fragments.add(addPatientFragment);
        viewpagerAdapter = new TabViewpagerAdapter(getSupportFragmentManager(), fragments, textList);
        viewPager.setAdapter(viewpagerAdapter);
        // With two pages, a limit of 2 stops either fragment from being destroyed while the other
        // page is shown.
        viewPager.setOffscreenPageLimit(2);
        //指定切换到哪一个
        if (checkPatientList.size() != 0) {
            viewPager.setCurrentItem(1);
            myTabLayout.tabTitleChange(1);
        }
        setTitleData();
    }

    @Override
    protected void initListeners() {
        // Back finishes without setting a result, so the caller gets RESULT_CANCELED and keeps its
        // previous picks.
        myTitleView.getIvback().setOnClickListener(view -> {
            hideSoftInputView();
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Each callback replaces the whole list with the fragment's current selection and then
        // refreshes the save count.
        addPatientFragment.setCallBack(list -> {
            checkPatientList.clear();
            checkPatientList.addAll(list);
            setTitleData();
        });
        addGroupFragment.setCallBack(list -> {
            checkGroupList.clear();
            checkGroupList.addAll(list);
            setTitleData();
        });

        // tvpos is the tapped tab index; tapping the tab that is already shown does nothing.
        myTabLayout.setChangeListener(tvpos -> {
            if (viewPager.getCurrentItem() != tvpos) {
                //两个集合数量都为0的时候才能直接切换页面
                if (checkPatientList.size() == 0 && checkGroupList.size() == 0) {
                    viewPager.setCurrentItem(tvpos, false);
                    myTabLayout.tabTitleChange(tvpos);
                } else {
                    // When something is picked, the switch only happens if the dialog is
                    // confirmed, because it discards the picks.
                    showTipsDialog(tvpos);
                }
            }
        });
        // Returns both lists under the same keys used on the way in, closing the keyboard before
        // finishing.
        myTitleView.gettvright().setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("patientList", (Serializable) checkPatientList);
            intent.putExtra("groupList", (Serializable) checkGroupList);
            setResult(RESULT_OK, intent);
            hideSoftInputView();
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    /**
     * pos is the target tab. Confirming moves to it, empties both lists, refreshes the count and
     * resets the fragment being left. Cancelling does nothing, so the tab and the picks stay as
     * they were.
     */
    private void showTipsDialog(int pos) {
        ConfirmAndCancelDialog confirmAndCancelDialog = new ConfirmAndCancelDialog(mContext);
        confirmAndCancelDialog.setBtnRight("切换");
        if (pos == 0) {
            confirmAndCancelDialog.setMessageStr("切换[我的分组]将清空已选患者");
        } else {
            confirmAndCancelDialog.setMessageStr("切换[我的患者]将清空已选分组");
        }
        confirmAndCancelDialog.setLsn(new ConfirmAndCancelDialog.onConfirmDialogListener() {
            @Override
            public void onClickRight() {
                viewPager.setCurrentItem(pos, false);
                myTabLayout.tabTitleChange(pos);
                //清空两个集合
                checkPatientList.clear();
                checkGroupList.clear();
                setTitleData();
                // Moving to groups (0) resets the patient page; moving to patients (1) resets the
                // group page.
                if (pos == 0) {
                    addPatientFragment.resetList();
                } else {
                    addGroupFragment.resetList();
                }

            }

            @Override
            public void onClickLeft() {

            }
        });
        confirmAndCancelDialog.show();
    }

    /**
     * Patients take precedence: if any are picked, the count is their number; otherwise it is the
     * sum of getSum() over the picked groups. For example, groups with sums 3 and 5 give 保存(8),
     * and nothing picked gives 保存(0).
     */
    private void setTitleData() {
        int num = 0;
        if (checkPatientList.size() != 0) {
            num = checkPatientList.size();
        } else if (checkGroupList.size() != 0) {
            for (GroupManagementBean.GroupManagementData dt : checkGroupList) {
                num = num + dt.getSum();
            }
        }
        myTitleView.gettvright().setText("保存(" + num + ")");
    }

    /**
     * Returns null because nothing on this screen calls a presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
