/*
 * Composes and sends a group message. On start it calls NewMessagePresenter.patientNewAdvice with
 * the optional message id; the reply gives the remaining sends for today and, when present, text
 * and patients to prefill. Recipients are chosen in AddRecipientsActivity. Its result, like the
 * prefilled patients, lands in patientList or groupList, and showRecipients rebuilds
 * patientNoList, the summary and the warnings from them. Send needs non-empty text and a non-empty
 * patientNoList. It posts the numbers joined with a comma, and on success returns the created list
 * item to the caller with RESULT_OK.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.patient_message;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.adapter.FlowMessageGroupNameAdapter;
import com.ht.wanjiayunyi.module_patient_management.bean.GroupManagementBean;
import com.ht.wanjiayunyi.module_patient_management.bean.MessageListBean;
import com.ht.wanjiayunyi.module_patient_management.bean.NewMessageBean;
import com.ht.wanjiayunyi.module_patient_management.presenter.NewMessagePresenter;
import com.liyi.flow.FlowView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 包名：com.ht.wanjiayunyi.module_patient_management.activity.patient_message
 * 描述： 编写群发消息
 */
public class NewMessageActivity extends BaseActivity<NewMessagePresenter, FinishAndErrorView> implements FinishAndErrorView {
    private MyTitleView myTitleView;
    private EditText etInput;
    private TextView tvNum;
    private RelativeLayout rlAdd;
    private TextView tvDown;
    private FlowView flowView;
    private TextView tvPeopleNum;
    private TextView tvTips;
    private TextView tvSend;

    private List<PatientDoctorData> patientList = new ArrayList<>();//选中的人员
    private List<GroupManagementBean.GroupManagementData> groupList = new ArrayList<>();//选中的组
    /**
     * Rebuilt by showRecipients on every call; this list, not patientList, is what Send checks and
     * sends.
     */
    private List<String> patientNoList = new ArrayList<>();//人员的编号
    /**
     * In group mode it can hold the same name several times until it is deduplicated in
     * showRecipients.
     */
    private List<String> patietnNoUseNameList = new ArrayList<>();//没有注册的人员姓名
    private List<String> patientNameList = new ArrayList<>();//人员的姓名
    /**
     * Tags of the picked groups, shown as chips in flowView.
     */
    private List<String> flowList = new ArrayList<>();//选中的组标签

    private LinearLayout llTips;
    private TextView tvDoublePeople;//重复的数量
    private TextView tvNoUsePeople;//没有注册的人员

    private FlowMessageGroupNameAdapter flowAdapter;

    /**
     * Null when the screen is opened without an id; it is passed to patientNewAdvice as it is.
     */
    private String adviceId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_message;
    }

    /**
     * Opens the composer for a new message with no id.
     */
    public static void startActivityForResult(Activity activity, int code) {
        Intent intent = new Intent(activity, NewMessageActivity.class);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Opens the composer with a message id so the request in requestData can prefill from that
     * message.
     */
    public static void startActivityForResult(Activity activity, String id, int code) {
        Intent intent = new Intent(activity, NewMessageActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, code);
    }


    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            adviceId = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected NewMessagePresenter createPresenter() {
        return new NewMessagePresenter(mContext);
    }

    @Override
    protected void initViews() {
        myTitleView = (MyTitleView) findView(R.id.myTitleView);
        etInput = (EditText) findView(R.id.et_input);
        tvNum = (TextView) findView(R.id.tv_num);
        rlAdd = (RelativeLayout) findView(R.id.rl_add);
        tvDown = (TextView) findView(R.id.tv_down);
        flowView = (FlowView) findView(R.id.flowView);
        tvPeopleNum = (TextView) findView(R.id.tv_people_num);
        tvTips = (TextView) findView(R.id.tv_tips);
        tvSend = (TextView) findView(R.id.tv_send);
        llTips = (LinearLayout) findView(R.id.llTips);
        tvDoublePeople = (TextView) findView(R.id.tvDoublePeople);
        tvNoUsePeople = (TextView) findView(R.id.tvNoUsePeople);
        flowAdapter = new FlowMessageGroupNameAdapter();
    }

    @Override
    protected void initDatas() {
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        // The same request serves both entry points, with adviceId possibly null.
        mPresenter.patientNewAdvice(adviceId);
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(view -> {
            hideSoftInputView();
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter after every edit, e.g. 12 characters give 12/150.
                tvNum.setText((s.toString().length()) + "/150");
            }
        });
        rlAdd.setOnClickListener(view -> {
            // Passes the current picks so the picker opens with them; 111 is matched in
            // onActivityResult.
            AddRecipientsActivity.startActivityForResult((Activity) mContext, patientList, groupList, 111);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        tvSend.setOnClickListener(view -> {
            // Trimmed, so text made only of whitespace counts as empty.
            String input = etInput.getText().toString().trim();
            if (StringUtils.isEmpty(input)) {
                ToastUtils.showShort("请先输入要发送的消息");
            } else if (patientNoList.size() == 0) {
                ToastUtils.showShort("请先选择要发送的人或者组");
            } else {
                showLoadView();
                // Sends the trimmed text and the recipient numbers, with "," passed as the
                // separator.
                mPresenter.patientSendAdvice(input, AppUtils.listToStr(patientNoList, ","));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void getDataSuccess(Object data, String url) {
        switch (url) {
            case "webapp/v1/patient/newAdvice":
                NewMessageBean.NewMessageData messageData = (NewMessageBean.NewMessageData) data;
                if (messageData != null) {
                    // Shows how many group sends remain for today.
                    tvTips.setText("为了防止打扰用户，今天还可以群发" + messageData.getSurplusTimes() + "次");
                    //消息文本框
                    if (!StringUtils.isEmpty(messageData.getMessage())) {
                        etInput.setText(messageData.getMessage());
                        // Places the cursor at the end of the prefilled text.
                        etInput.setSelection(messageData.getMessage().length());
                        tvNum.setText(messageData.getMessage().toString().length() + "/150");
                    }

                    //转发后显示的患者
                    if (messageData.getPatientList() != null) {
                        // Prefilled patients replace the current picks. Only number, name and
                        // register flag are copied, which are the fields showRecipients reads in
                        // its patient branch.
                        patientList.clear();
                        for (NewMessageBean.NewMessageData.FamilyInfosData mdata : messageData.getPatientList()) {
                            PatientDoctorData patientDoctorData = new PatientDoctorData();
                            patientDoctorData.setPatientNo(mdata.getPatientNo());
                            patientDoctorData.setName(mdata.getName());
                            patientDoctorData.setIsRegister(mdata.getIsRegister());
                            patientList.add(patientDoctorData);
                        }
                        // groupList is not changed here, so the patient branch is used only while
                        // no groups are picked.
                        showRecipients();
                    }
                }
                break;
            case "webapp/v1/patient/sendAdvice":
                //发送成功的消息
                MessageListBean.MessageData.MessageListData listData = (MessageListBean.MessageData.MessageListData) data;
                ToastUtils.showShort("发送成功");
                Intent intent = new Intent();
                // MessageGroupActivity inserts this item at the top of its list.
                intent.putExtra("data", listData);
                setResult(RESULT_OK, intent);
                this.finish();
                break;
        }

    }

    @Override
    public void onShowError() {
        showErrorView();
    }

    @Override
    public void finishRequest() {
        // Hides the overlay shown by initDatas or by Send.
        hidLoadView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            List<PatientDoctorData> patientDoctors = (List<PatientDoctorData>) data.getSerializableExtra("patientList");
            List<GroupManagementBean.GroupManagementData> groupData = (List<GroupManagementBean.GroupManagementData>) data.getSerializableExtra("groupList");
            // The picker's result replaces both lists completely instead of merging with them.
            patientList.clear();
            groupList.clear();
            patientList.addAll(patientDoctors);
            groupList.addAll(groupData);
            showRecipients();
        }
    }

    /**
     * 显示选择的组或者人
     */
    private void showRecipients() {
        // Clearing first makes each call rebuild the list from scratch. Groups take precedence
        // over single patients, and the final branch covers the case with nothing picked.
        patientNoList.clear();
        if (groupList.size() != 0) {
            //人员选择了分组
            tvDown.setVisibility(View.GONE);
            flowView.setVisibility(View.VISIBLE);
            flowView.removeAllViews();
            flowList.clear();
            patietnNoUseNameList.clear();
            //记录重复数量
            int double_num = 0;
            for (GroupManagementBean.GroupManagementData dt : groupList) {
                flowList.add(dt.getGroupTag());
                for (GroupManagementBean.GroupManagementData.PatientListBean pt : dt.getPatientList()) {
                    // Keeps the first appearance of each number, in group order.
                    if (!patientNoList.contains(pt.getPatientNo())) {
                        patientNoList.add(pt.getPatientNo());
                    } else {
                        double_num++;
                    }
                    //没有注册的人员名称
                    if (pt.getIsRegister() == 0) {
                        // Names are added on every appearance and deduplicated by name just below.
                        patietnNoUseNameList.add(pt.getName());
                    }
                }
            }
            flowAdapter.setData(flowList);
            flowView.setAdapter(flowAdapter);
            // Shows unique numbers. For example, groups of 3 and 4 patients that share one patient
            // show (6) and 重复1人.
            tvPeopleNum.setText("(" + patientNoList.size() + ")");
            //人员去重
            LinkedHashSet<String> set = new LinkedHashSet<String>(patietnNoUseNameList);
            ArrayList<String> newList = new ArrayList<String>(set);
            // The tips block is hidden only when there are no repeats and no unregistered names;
            // each line inside it is then shown or hidden on its own.
            if (double_num == 0 && newList.size() == 0) {
                llTips.setVisibility(View.GONE);
            } else {
                llTips.setVisibility(View.VISIBLE);
                //显示重复人员数量
                if (double_num == 0) {
                    tvDoublePeople.setVisibility(View.GONE);
                } else {
                    tvDoublePeople.setVisibility(View.VISIBLE);
                    tvDoublePeople.setText("重复" + double_num + "人");
                }
                //有多少未注册人员
                if (newList.size() == 0) {
                    tvNoUsePeople.setVisibility(View.GONE);
                } else {
                    tvNoUsePeople.setVisibility(View.VISIBLE);
                    // The message is the joined names, followed by their count and the fixed
                    // warning text.
                    tvNoUsePeople.setText(AppUtils.listToStr(newList) + newList.size() + "位就诊人未注册，不可发送医嘱提醒");
                }
            }
        } else if (patientList.size() != 0) {
            //人员选择了人员选择
            tvDown.setVisibility(View.VISIBLE);
            flowView.setVisibility(View.GONE);
            // This branch does no deduplication, so the shown count is simply the number of picked
            // patients.
            patientNameList.clear();
            patietnNoUseNameList.clear();
            for (PatientDoctorData pt : patientList) {
                patientNameList.add(pt.getName());
                patientNoList.add(pt.getPatientNo());
                if (pt.getIsRegister() == 0) {
                    patietnNoUseNameList.add(pt.getName());
                }
            }
            tvDown.setText(AppUtils.listToStr(patientNameList));
            tvPeopleNum.setText("(" + patientNameList.size() + ")");
            //判断是否有人未注册
            if (patietnNoUseNameList.size() == 0) {
                llTips.setVisibility(View.GONE);
            } else {
                llTips.setVisibility(View.VISIBLE);
                // The repeat line never appears here, since patients picked one by one are not
                // checked for repeats.
                tvDoublePeople.setVisibility(View.GONE);
                tvNoUsePeople.setVisibility(View.VISIBLE);
                tvNoUsePeople.setText(AppUtils.listToStr(patietnNoUseNameList) + patietnNoUseNameList.size() + "位就诊人未注册，不可发送医嘱提醒");
            }
        } else {
            // With nothing picked, the summary is cleared and (0) is shown; patientNoList stays
            // empty, so Send refuses to send.
            tvDown.setVisibility(View.VISIBLE);
            flowView.setVisibility(View.GONE);
            llTips.setVisibility(View.GONE);
            tvDown.setText("");
            tvPeopleNum.setText("(0)");
        }
    }

}
