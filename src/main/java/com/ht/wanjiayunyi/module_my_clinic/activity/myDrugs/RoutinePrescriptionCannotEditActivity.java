/*
 * Shows a prescription passed in the Intent as a read-only screen and lets the user save it as a
 * common prescription. initIntentData reads the bean, and initViews splits the diagnosis, fills
 * the age and sex rows and converts each drug into a DrugStandardBean for the adapter. The save
 * button checks that there is a diagnosis and at least one drug, asks for confirmation if any drug
 * is disabled, then calls the presenter. When the add endpoint reports success, a refresh event is
 * posted on RxBus and the screen closes, and finishRequest hides the loading view either way.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.bean.DrugStandardBean;
import com.ht.wanjiayunyi.module_common.bean.PrescriptionDetailsBean;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.adapter.NewMakePrescriptionAdapter;
import com.ht.wanjiayunyi.module_my_clinic.presenter.RoutinePrescriptionDetailsPresenter;

import java.util.ArrayList;
import java.util.List;

//常用处方单不可编辑页面
public class RoutinePrescriptionCannotEditActivity extends BaseActivity<RoutinePrescriptionDetailsPresenter, FinishView> implements FinishView {


    private MyTitleView myTitleView;
    private LinearLayout llAge;
    private LinearLayout llSex;
    private TextView tvAge;
    private TextView tvSex;
    private RecyclerView recyclerViewDrugs;
    private TextView tvZhenduan;
    private TextView tvInput;
    private PrescriptionDetailsBean.DataBean dataBean;
    private NewMakePrescriptionAdapter drugsAdapter;
    /**
     * Holds the diagnosis names taken from the first diagnosis entry. It is shared by the display
     * and the save request, and an empty list blocks saving.
     */
    private List<String> diagnose = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_routine_prescription_cannot_edit;
    }

    public static void startActivity(Context context, PrescriptionDetailsBean.DataBean dataBean) {
        Intent intent=new Intent(context,RoutinePrescriptionCannotEditActivity.class);
        // The bean travels as a Serializable extra under "data", the same key initIntentData reads
        // back.
        intent.putExtra("data",dataBean);
        context.startActivity(intent);
    }
    @Override
    protected void initIntentData() {
        Intent intent=getIntent();
        if (intent!=null) {
            // If the extra is missing, dataBean stays null, and initViews leaves every view at its
            // layout defaults.
            dataBean = (PrescriptionDetailsBean.DataBean) intent.getSerializableExtra("data");
        }
    }

    @Override
    protected RoutinePrescriptionDetailsPresenter createPresenter() {
        return new RoutinePrescriptionDetailsPresenter(mContext);
    }

    @Override
    protected void initViews() {
        myTitleView=(MyTitleView)findView(R.id.myTitleView);
        llAge=(LinearLayout)findView(R.id.ll_age);
        llSex=(LinearLayout)findView(R.id.ll_sex);
        tvAge=(TextView) findView(R.id.tv_age);
        tvSex=(TextView) findView(R.id.tv_sex);
        recyclerViewDrugs=(RecyclerView) findView(R.id.recycleView_drugs);
        tvZhenduan=(TextView)findView(R.id.tv_zhenduan);
        tvInput=(TextView)findView(R.id.tv_input);
        recyclerViewDrugs.setLayoutManager(new LinearLayoutManager(mContext));
        drugsAdapter=new NewMakePrescriptionAdapter(false);
        drugsAdapter.bindToRecyclerView(recyclerViewDrugs);
        if (dataBean!=null) {
            // All diagnosis names are collected, but only the first one is used below.
            if (dataBean.getDiagnosisInfos()!=null&&dataBean.getDiagnosisInfos().size()>0){
                List<String> diagnosis=new ArrayList<>();
                for (PrescriptionDetailsBean.DataBean.DiagnosisInfosBean diagnosisInfosBean : dataBean.getDiagnosisInfos()) {
                    diagnosis.add(diagnosisInfosBean.getDiagnosisName());
                }
                if (diagnosis.size()>0){
                    String s = diagnosis.get(0);
                    // A combined entry is split on " | " into separate names. For example, "A | B"
                    // becomes ["A","B"] and is joined again as "A | B" for display and saving,
                    // while "A" alone stays as one item.
                    if (s.contains(" | ")) {

                        String[] ta = s.split(" \\| ");
                        for (int i = 0; i < ta.length; i++) {
                            diagnose.add(ta[i]);
                        }
                    }else {
                        diagnose.add(s);
                    }

                }
                tvZhenduan.setText(StringUtils.isEmpty(AppUtils.listToStr(diagnose, " | ")) ? "" : AppUtils.listToStr(diagnose, " | "));
            }
            if (StringUtils.isEmpty(dataBean.getPatientGender())) {
                // A hidden row keeps the TextView's layout text, and the save request reads that
                // text.
                llSex.setVisibility(View.GONE);
            } else {
                tvSex.setText(dataBean.getPatientGender());
            }
            if (StringUtils.isEmpty(dataBean.getAge())) {
                llAge.setVisibility(View.GONE);
            } else {
                tvAge.setText(dataBean.getAge());
            }
            List<DrugStandardBean> data=new ArrayList<>();
            // getDrugList must not be null when dataBean is present, because it is looped over
            // without a check.
            for (PrescriptionDetailsBean.DataBean.DrugListBean drugListBean : dataBean.getDrugList()) {
                // Maps field names across the two beans: medicationFrequency goes to
                // drugFrequency, drugFactory to companyName, onceDose to singleDose and onceUnit
                // to drugUnit. drugStatus is carried over so the save check can find disabled
                // drugs.
                DrugStandardBean bean=new DrugStandardBean();
                bean.drugId=drugListBean.getDrugId();
                bean.drugFrequency=drugListBean.getMedicationFrequency();
                bean.drugRouteId=drugListBean.getDrugRouteId();
                bean.companyName=drugListBean.getDrugFactory();
                bean.drugName=drugListBean.getDrugName();
                bean.specification=drugListBean.getDrugSpecifications();
                bean.drugNum=drugListBean.getDrugQty();
                bean.drugRoute=drugListBean.getDrugRoute();
                bean.singleDose=drugListBean.getOnceDose();
                bean.drugFrequencyId=drugListBean.getMedicationFrequencyId();
                bean.drugUnit=drugListBean.getOnceUnit();
                bean.drugStatus=drugListBean.getDrugStatus();
                data.add(bean);
            }
            drugsAdapter.setNewData(data);

        }
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: a diagnosis must exist, then at least one drug, then any
                // disabled drug needs confirmation before saving.
                if (diagnose.size()==0){
                    ToastUtils.showShort("请先选择疾病诊断");
                } else {
                    if (drugsAdapter.getData().size()!=0){
                        boolean isAllow=true;
                        for (DrugStandardBean datum : drugsAdapter.getData()) {
                            // Only the exact string "disable" counts as a stopped drug; a null or
                            // other status lets the save go ahead.
                            if ("disable".equals(datum.drugStatus)) {
                                isAllow=false;
                                break;
                            }
                        }
                        if (isAllow){

                            // The loading view shown here is hidden in finishRequest once the
                            // request ends.
                            showLoadView();
                            // The diagnosis is sent as the names joined with " | ", and age and
                            // sex as the trimmed text of their views.
                            mPresenter.AddCommonPrescriptions(AppUtils.listToStr(diagnose, " | "),  tvAge.getText().toString().trim(), tvSex.getText().toString().trim(),drugsAdapter.getData());

                        }else {
                            ConfirmAndCancelDialog dialog=new ConfirmAndCancelDialog(mContext);
                            dialog.setMessageStr("处方内含有停用药品，是否保存为常用处方？");
                            dialog.setBtnRight("保存");
                            dialog.setRigheTextColor(R.color.color_00C6AE);
                            dialog.setLsn(new ConfirmAndCancelDialog.onConfirmDialogListener() {
                                @Override
                                public void onClickLeft() {

                                }

                                @Override
                                public void onClickRight() {
                                    showLoadView();
                                    mPresenter.AddCommonPrescriptions(AppUtils.listToStr(diagnose, " | "),  tvAge.getText().toString().trim(), tvSex.getText().toString().trim(),drugsAdapter.getData());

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
    public void getDataSuccess(Object data, String resultUrl) {
        // Only the add-common-prescription endpoint is handled; results from any other URL are
        // ignored.
        switch (resultUrl) {
            case "webapp/v100/prescription/commonprescription/add"://添加常用处方
                ToastUtils.showShort("添加成功");
                // The event is posted before finish() so that subscribers listening for
                // "Refresh_Routine_list" can reload the common prescription list.
                RxBus.getInstance().post(new RxBean("", "Refresh_Routine_list"));
                finish();
                break;
        }

    }

    @Override
    public void finishRequest() {
        // Runs after each request, whether it succeeded or not, and hides the loading view shown
        // before the save.
        hidLoadView();

    }
}
