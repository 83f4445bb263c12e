/*
 * Lets a user create or edit a saved common prescription: a diagnosis list, an age band, a sex and
 * up to five drugs. There are three entry modes: blank, prefilled from a prescription's details
 * (saved as a new entry), or loaded from an existing common prescription (saved as an edit).
 * initViews fills the form from whichever intent extra is present, so it relies on initIntentData
 * having run first. Diagnoses come back through onActivityResult and drugs through RxBus
 * "AddDrugsSuccess" events, and every change calls inputEnabledChanges to recompute whether the
 * save button is active. Saving goes through the presenter, and getDataSuccess broadcasts a
 * refresh and closes the screen.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.bean.DrugStandardBean;
import com.ht.wanjiayunyi.module_common.bean.LiveListPickData;
import com.ht.wanjiayunyi.module_common.bean.PrescriptionDetailsBean;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.ht.wanjiayunyi.module_common.view.PopupWindow.LiveDatePickerPopupWindow;
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeBottomDialog;
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddHistoryAndDiagnoseActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.AddDrugForPrescriptionActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.DrugUsageActivity;
import com.ht.wanjiayunyi.module_my_clinic.adapter.NewMakePrescriptionAdapter;
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean;
import com.ht.wanjiayunyi.module_my_clinic.presenter.RoutinePrescriptionDetailsPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增常用处方 和编辑 常用处方
 */

public class RoutinePrescriptionDetailsActivity extends BaseActivity<RoutinePrescriptionDetailsPresenter, FinishView> implements FinishView {
    /**
     * Backing list for the sex picker. Each click clears and refills it, so the picked index
     * always maps to the three options of the current dialog.
     */
    private List<String> dialogDataList = new ArrayList<>();
    /**
     * Whether the drug list is in edit mode. It starts false and is flipped only by the "修改/完成"
     * toggle, which also passes the new value to the adapter.
     */
    private boolean isChangeDrug = false; //是否修改药品
    /**
     * 视图部分
     */
    private MyTitleView myTitleView;
    private CardView cvChoiceDiagnose;
    private LinearLayout llAge;
    private LinearLayout llSex;
    private TextView tvAge;
    private TextView tvSex;
    private TextView tvChangeDrug;
    private RecyclerView recyclerViewDrugs;
    private LinearLayout llAddDrug;
    private TextView tvZhenduan;
    private TextView tvInput;
    private NewMakePrescriptionAdapter drugsAdapter;

    /**
     * 数据部分
     */
    private List<String> diagnose = new ArrayList<>();
    /**
     * In edit mode this holds a copy of the loaded drugs and is the list given to the adapter.
     */
    private List<DrugStandardBean> standardBeanList = new ArrayList<>();
    /**
     * Set only when the screen is opened from a prescription's details. It prefills the form, but
     * the result is still saved as a new common prescription because detailsData stays null.
     */
    private PrescriptionDetailsBean.DataBean dataBean;
    /**
     * Set only when editing an existing common prescription. It supplies the id for the edit call
     * and is the baseline that inputEnabledChanges compares the form against.
     */
    private RoutinePrescriptionBean.ListBean detailsData;
    /**
     * Age picker rows built from ageLsit. At most one row has iscurrent set to 1.
     */
    private List<LiveListPickData> listPickData = new ArrayList<>();
    /**
     * Age bands offered in the picker, in display order. A loaded age string only preselects a row
     * if it matches one of these entries exactly.
     */
    private String[] ageLsit = {"不限", "初生~1个月", "1个月~6个月", "6个月~1岁", "1岁~2岁", "2岁~4岁",
            "4岁~6岁", "6岁~9岁", "9岁~14岁", "14岁~18岁", "18岁~60岁", "60岁~80岁", "80岁以上",};

    /**
     * Opens a blank form, so the title switches to the "add" text.
     */
    public static void startActivity(Context context) {
        Intent starter = new Intent(context, RoutinePrescriptionDetailsActivity.class);
        context.startActivity(starter);
    }

    /**
     * Opens the form prefilled from an existing prescription, passed as a Serializable extra under
     * "data".
     */
    public static void startActivity(Context context, PrescriptionDetailsBean.DataBean data) {
        Intent starter = new Intent(context, RoutinePrescriptionDetailsActivity.class);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }

    /**
     * Opens the form to edit a saved common prescription, passed under "detailData".
     */
    public static void startActivity(Context context, RoutinePrescriptionBean.ListBean detailsData) {
        Intent starter = new Intent(context, RoutinePrescriptionDetailsActivity.class);
        starter.putExtra("detailData", detailsData);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_routine_prescription_details;
    }

    @Override
    protected void initIntentData() {
        // If both extras are absent, both fields stay null and the form starts blank.
        Intent intent = getIntent();
        if (intent != null) {
            dataBean = (PrescriptionDetailsBean.DataBean) intent.getSerializableExtra("data");
            detailsData = (RoutinePrescriptionBean.ListBean) intent.getSerializableExtra("detailData");
        }
    }

    @Override
    protected RoutinePrescriptionDetailsPresenter createPresenter() {
        return new RoutinePrescriptionDetailsPresenter(mContext);
    }

    @Override
    protected void initViews() {
        myTitleView = findView(R.id.myTitleView);
        cvChoiceDiagnose = findView(R.id.cv_choice_diagnose);
        llAge = findView(R.id.ll_age);
        llSex = findView(R.id.ll_sex);
        tvAge = findView(R.id.tv_age);
        tvSex = findView(R.id.tv_sex);
        tvChangeDrug = findView(R.id.tv_change_drug);
        recyclerViewDrugs = findView(R.id.recycleView_drugs);
        llAddDrug = findView(R.id.ll_add_drug);
        tvZhenduan = findView(R.id.tv_zhenduan);
        tvInput = findView(R.id.tv_input);
        recyclerViewDrugs.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts out of edit mode because isChangeDrug is still false here.
        drugsAdapter = new NewMakePrescriptionAdapter(isChangeDrug);
        drugsAdapter.bindToRecyclerView(recyclerViewDrugs);
        // dataBean takes precedence: if both extras were present, detailsData would be ignored for
        // filling the form but still used for saving and for comparisons.
        if (dataBean != null) {
            if (dataBean.getDiagnosisInfos() != null && dataBean.getDiagnosisInfos().size() > 0) {
                List<String> diagnoseStr = new ArrayList<>();
                for (PrescriptionDetailsBean.DataBean.DiagnosisInfosBean diagmosis : dataBean.getDiagnosisInfos()) {
                    diagnoseStr.add(diagmosis.getDiagnosisName());
                }
                // Only the first diagnosis entry is used. It may hold several names joined by " |
                // ".
                if (diagnoseStr.size() > 0) {
                    String str = diagnoseStr.get(0);
                    if (str.contains(" | ")) {
                        // split takes a regex, so the pipe is escaped. For example "A | B | C"
                        // becomes ["A", "B", "C"], while "A|B" without spaces stays one entry.
                        String[] splitStr = str.split(" \\| ");
                        for (int i = 0; i < splitStr.length; i++) {
                            diagnose.add(splitStr[i]);
                        }
                    } else {
                        diagnose.add(str);
                    }
                }
                // Joins the split names back with the same separator, so "A | B" round-trips to
                // the same text.
                tvZhenduan.setText(StringUtils.isEmpty(AppUtils.listToStr(diagnose, " | ")) ? "" : AppUtils.listToStr(diagnose, " | "));
            }
            // An empty gender hides the whole row, which also removes its click target for
            // choosing a sex.
            if (StringUtils.isEmpty(dataBean.getPatientGender())) {
                llSex.setVisibility(View.GONE);
            } else {
                tvSex.setText(dataBean.getPatientGender());
            }
            if (StringUtils.isEmpty(dataBean.getAge())) {
                llAge.setVisibility(View.GONE);
            } else {
                tvAge.setText(dataBean.getAge());
            }
            // Each prescription drug is copied field by field into a DrugStandardBean, the form
            // the adapter and presenter work with.
            List<DrugStandardBean> standardBeanList = new ArrayList<>();
            for (PrescriptionDetailsBean.DataBean.DrugListBean drug : dataBean.getDrugList()) {
                DrugStandardBean drugStandardBean = new DrugStandardBean();
                drugStandardBean.drugId = drug.getDrugId();
                drugStandardBean.drugFrequency = drug.getMedicationFrequency();
                drugStandardBean.drugFrequencyId = drug.getMedicationFrequencyId();
                drugStandardBean.drugUnit = drug.getOnceUnit();
                drugStandardBean.singleDose = drug.getOnceDose();
                drugStandardBean.drugNum = drug.getDrugQty();
                drugStandardBean.drugName = drug.getDrugName();
                drugStandardBean.companyName = drug.getDrugFactory();
                drugStandardBean.specification = drug.getDrugSpecifications();
                drugStandardBean.drugRoute = drug.getDrugRoute();
                drugStandardBean.drugRouteId = drug.getDrugRouteId();
                standardBeanList.add(drugStandardBean);
            }
            drugsAdapter.setNewData(standardBeanList);
        } else if (detailsData != null) {
            String diagnosis = detailsData.diagnosis;
            if (diagnosis.contains(" | ")) {
                String[] splitStr = diagnosis.split(" \\| ");
                LogUtils.eTag("hththt", splitStr.length);

                for (int i = 0; i < splitStr.length; i++) {
                    diagnose.add(splitStr[i]);
                }
            } else {
                diagnose.add(diagnosis);
            }
            tvZhenduan.setText(StringUtils.isEmpty(AppUtils.listToStr(diagnose, " | ")) ? "" : AppUtils.listToStr(diagnose, " | "));
            if (!StringUtils.isEmpty(detailsData.sex))
                tvSex.setText(detailsData.sex);
            if (!StringUtils.isEmpty(detailsData.age))
                tvAge.setText(detailsData.age);
            // Copies the references into a separate list, so adding or replacing adapter items
            // leaves detailsData.drugList unchanged as the comparison baseline.
            standardBeanList.addAll(detailsData.drugList);
            drugsAdapter.setNewData(standardBeanList);
        } else {
            // Blank mode only retitles the screen. Every field starts empty and the drug list has
            // no items.
            myTitleView.getTvtitle().setText("添加常用处方");
        }

        // Sets the save button's initial state. An unedited edit-mode form starts disabled.
        inputEnabledChanges(detailsData);
        addAgeSize();
    }

    //添加年龄数据
    private void addAgeSize() {
        // dataBean wins over detailsData, matching the order used in initViews.
        String ageStr = null;
        if (dataBean != null) {
            ageStr = dataBean.getAge();
        } else if (detailsData != null) {
            ageStr = detailsData.age;
        }

        listPickData.clear();
        // For example, if ageStr is "1岁~2岁", only index 4 gets iscurrent 1. An empty or unmatched
        // ageStr leaves every row at 0.
        for (int i = 0; i < ageLsit.length; i++) {
            if (StringUtils.isEmpty(ageStr)) {
                listPickData.add(new LiveListPickData(0, ageLsit[i]));
            } else {
                if (ageLsit[i].equals(ageStr)) {
                    listPickData.add(new LiveListPickData(1, ageLsit[i]));

                } else {
                    listPickData.add(new LiveListPickData(0, ageLsit[i]));
                }
            }

        }
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cvChoiceDiagnose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 111 is the one onActivityResult checks. The current diagnosis list
                // is passed along so the chooser can start from it.
                AddHistoryAndDiagnoseActivity.startActivityForResult((Activity) mContext, diagnose, 3, 111);
            }
        });

        llSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoiceTypeBottomDialog dialog = new ChoiceTypeBottomDialog(mContext);
                // Cleared before refilling, because this list outlives the dialog and would
                // otherwise grow on every click.
                dialogDataList.clear();
                dialogDataList.add("男");
                dialogDataList.add("女");
                dialogDataList.add("不限");
                dialog.setListData(dialogDataList);
                dialog.show();
                dialog.setOnChoiceTypeBottomListener(new ChoiceTypeBottomDialog.onChoiceTypeBottomListener() {
                    @Override
                    public void adapterClick(int pos) {
                        // pos indexes dialogDataList, so 0 is "男", 1 is "女" and 2 is "不限".
                        tvSex.setText(dialogDataList.get(pos));
                        inputEnabledChanges(detailsData);
                    }
                });
            }
        });
        llAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LiveDatePickerPopupWindow(mContext, listPickData, false).setOnCallBackListener(new LiveDatePickerPopupWindow.CallBackListener() {
                    @Override
                    public void onConfirm(int data) {
                        // Clears every row before marking the chosen one, so only one age stays
                        // current for the next time the picker opens.
                        for (LiveListPickData datum : listPickData) {
                            datum.setIscurrent(0);
                        }
                        listPickData.get(data).setIscurrent(1);
                        tvAge.setText(listPickData.get(data).getDatetext());
                        inputEnabledChanges(detailsData);
                    }
                });
            }
        });
        tvChangeDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is ignored while the list is empty, so an empty list can't enter edit
                // mode.
                if (drugsAdapter.getData().size() > 0) {
                    if (isChangeDrug) {
                        tvChangeDrug.setText("修改");
                    } else {
                        tvChangeDrug.setText("完成");
                    }
                    drugsAdapter.setChangeDrug(!isChangeDrug);
                    drugsAdapter.notifyDataSetChanged();
                    // The label, the adapter flag and this field are flipped together so they stay
                    // in step. The label shows the action the next tap will take.
                    isChangeDrug = !isChangeDrug;
                }

            }
        });
        llAddDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps a prescription at five drugs. The check runs before opening the picker, so
                // the cap can't be exceeded from this button.
                if (drugsAdapter.getData().size() >= 5) {
                    ToastUtils.showShort("至多添加五种药品");
                    return;
                }
                // The ids of the drugs already listed are passed to the drug picker.
                ArrayList<String> drugIds = new ArrayList<>();
                for (DrugStandardBean data : drugsAdapter.getData()) {
                    drugIds.add(data.drugId);
                }
                AddDrugForPrescriptionActivity.startActivity(mContext, 1, drugIds);

            }
        });
        drugsAdapter.setOnCallBack(new NewMakePrescriptionAdapter.onCallBack() {
            @Override
            public void clickChange(int postion) {
                // Opens the usage screen for that row. If a bean with the same drugId later
                // arrives as AddDrugsSuccess, initRx replaces this row with it.
                DrugUsageActivity.startActivity(mContext, drugsAdapter.getData().get(postion));

            }

            @Override
            public void delete() {
                // After a row is removed, the save state is recomputed. An edit-mode list that
                // drops to zero drugs disables saving.
                inputEnabledChanges(detailsData);
            }
        });

        tvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: a diagnosis is needed first, then at least one drug,
                // and only then the disabled-drug check.
                if (diagnose.size() == 0) {
                    ToastUtils.showShort("请先选择疾病诊断");
                } else {
                    if (drugsAdapter.getData().size() != 0) {
                        boolean isAll = true;
                        for (DrugStandardBean datum : drugsAdapter.getData()) {
                            // A single drug with status "disable" is enough to require
                            // confirmation before saving.
                            if ("disable".equals(datum.drugStatus)) {
                                isAll = false;
                                break;
                            }
                        }
                        if (isAll) {
                            // Whether detailsData is null decides between add and edit. This also
                            // covers the dataBean-prefilled case, which is saved as an add.
                            if (detailsData == null) {
                                showLoadView();
                                mPresenter.AddCommonPrescriptions(AppUtils.listToStr(diagnose, " | "), tvAge.getText().toString().trim(), tvSex.getText().toString().trim(), drugsAdapter.getData());
                            } else {
                                mPresenter.editCommonPrescriptions(detailsData.commonPrescriptionId, AppUtils.listToStr(diagnose, " | "), tvAge.getText().toString().trim(), tvSex.getText().toString().trim(), drugsAdapter.getData());
                            }
                        } else {
                            // Asks whether to save a prescription that contains discontinued
                            // drugs. Only the right button ("保存") runs the same add-or-edit call
                            // as the direct path.
                            ConfirmAndCancelDialog dialog = new ConfirmAndCancelDialog(mContext);
                            dialog.setMessageStr("处方内含有停用药品，是否保存为常用处方？");
                            dialog.setBtnRight("保存");
                            dialog.setRigheTextColor(R.color.color_00C6AE);
                            dialog.setLsn(new ConfirmAndCancelDialog.onConfirmDialogListener() {
                                @Override
                                public void onClickRight() {
                                    if (detailsData == null) {
                                        showLoadView();
                                        mPresenter.AddCommonPrescriptions(AppUtils.listToStr(diagnose, " | "), tvAge.getText().toString().trim(), tvSex.getText().toString().trim(), drugsAdapter.getData());
                                    } else {
                                        mPresenter.editCommonPrescriptions(detailsData.commonPrescriptionId, AppUtils.listToStr(diagnose, " | "), tvAge.getText().toString().trim(), tvSex.getText().toString().trim(), drugsAdapter.getData());
                                    }

                                }

                                @Override
                                public void onClickLeft() {

                                }
                            });
                            dialog.show();
                        }
                    } else {
                        ToastUtils.showShort("请先添加药品");

                    }
                }

            }
        });
    }

    @Override
    public void getDataSuccess(Object data, String method) {
        // Success responses are told apart by the endpoint path the presenter reports. Any other
        // method string is ignored.
        switch (method) {
            case "webapp/v100/prescription/commonprescription/add":
                ToastUtils.showShort("添加成功");
                // Both paths post "Refresh_Routine_list" before finishing, so any subscriber to
                // that tag can reload its saved prescriptions.
                RxBus.getInstance().post(new RxBean("", "Refresh_Routine_list"));
                finish();

                break;
            case "webapp/v100/prescription/commonprescription/edit":
                ToastUtils.showShort("修改成功");
                RxBus.getInstance().post(new RxBean("", "Refresh_Routine_list"));
                finish();
                break;
        }
    }

    @Override
    public void finishRequest() {
        // Called when a request ends, and hides the loading view shown by the add path.
        hidLoadView();
    }

    @Override
    protected void initRx() {
        // The subscription is tied to this screen through bindLifecycle. Only "AddDrugsSuccess"
        // events are handled.
        RxBus.getInstance().register(RxBean.class).as(bindLifecycle()).subscribe(new Consumer<RxBean>() {
            @Override
            public void accept(RxBean tag) throws Exception {
                if ("AddDrugsSuccess".equals(tag.getType())) {
                    DrugStandardBean drugStandardBean = (DrugStandardBean) tag.getObject();
                    LogUtils.aTag("hththt", drugStandardBean.toString());
                    if (drugStandardBean != null) {
                        boolean isChange = false;
                        // The loop doesn't break, so every row with the same drugId is replaced.
                        // If no row matches, the bean is appended instead. This keeps a drug from
                        // appearing twice when a changed usage comes back.
                        for (int i = 0; i < drugsAdapter.getData().size(); i++) {
                            if (drugsAdapter.getData().get(i).drugId.equals(drugStandardBean.drugId)) {
                                drugsAdapter.getData().set(i, drugStandardBean);
                                isChange = true;
                            }
                        }
                        if (isChange) {
                            drugsAdapter.notifyDataSetChanged();
                        } else {
                            drugsAdapter.addData(drugStandardBean);
                            drugsAdapter.notifyDataSetChanged();
                        }

                    }
                    // Runs even when no bean was received, so the save state always reflects the
                    // latest list.
                    inputEnabledChanges(detailsData);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the diagnosis request (111) is handled. Cancelled results
        // leave the current diagnoses unchanged.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            // The returned "list" replaces the whole diagnosis list rather than being merged into
            // it.
            List<String> serializableExtra = (List<String>) data.getSerializableExtra("list");
            diagnose.clear();
            diagnose.addAll(serializableExtra);
            String diagnoseStr = AppUtils.listToStr(diagnose, " | ");
            tvZhenduan.setText(StringUtils.isEmpty(diagnoseStr) ? "" : diagnoseStr);
            inputEnabledChanges(detailsData);
        }
    }

    /**
     * Enables or disables the save button. With no baseline (add mode), it only needs at least one
     * diagnosis and one drug.
     */
    private void inputEnabledChanges(RoutinePrescriptionBean.ListBean detailsData) {
        if (detailsData == null) {
            if (diagnose.size() > 0 && drugsAdapter.getData().size() > 0) {
                tvInput.setEnabled(true);
                tvInput.setBackgroundResource(R.drawable.shap_doctor_certified);
            } else {
                tvInput.setEnabled(false);
                tvInput.setBackgroundResource(R.drawable.shap_doctor_certified_enable);

            }
        } else {
            String diagnoseStr = AppUtils.listToStr(diagnose, " | ");
            String ageStr = tvAge.getText().toString().trim();
            String sex = tvSex.getText().toString().trim();
            // Baseline for the comparison: the original drug list, which the adapter's separate
            // list was copied from in initViews.
            List<DrugStandardBean> dataDetail = detailsData.drugList;
            List<DrugStandardBean> dataChange = drugsAdapter.getData();
            LogUtils.aTag("hththt", diagnoseStr.equals(detailsData.diagnosis));
            LogUtils.aTag("hththt", diagnoseStr);
            LogUtils.aTag("hththt", detailsData.diagnosis);
            LogUtils.aTag("hththt", ageStr.equals(detailsData.age));
            LogUtils.aTag("hththt", sex.equals(detailsData.sex));
            LogUtils.aTag("hththt", dataDetail.containsAll(dataChange));
            LogUtils.aTag("hththt", dataChange.containsAll(dataDetail));
            // The form counts as unchanged only if the diagnosis text, age and sex all match and
            // each drug list contains the other by equals, ignoring order and duplicates. For
            // example, editing "A | B" down to "A" makes the strings differ and enables saving.
            if (diagnoseStr.equals(detailsData.diagnosis) && ageStr.equals(detailsData.age) && sex.equals(detailsData.sex) && dataDetail.containsAll(dataChange) && dataChange.containsAll(dataDetail)) {
                tvInput.setEnabled(false);
                tvInput.setBackgroundResource(R.drawable.shap_doctor_certified_enable);
            } else {
                // A changed form with no drugs still can't be saved. A missing diagnosis is caught
                // later by the click handler's toast.
                if (dataChange.size() == 0) {
                    tvInput.setEnabled(false);
                    tvInput.setBackgroundResource(R.drawable.shap_doctor_certified_enable);
                } else {
                    tvInput.setEnabled(true);
                    tvInput.setBackgroundResource(R.drawable.shap_doctor_certified);
                }
            }
        }

    }
}
