/*
 * Shows a read-only detail screen for one referral, identified by the referral number passed in
 * the launch intent. The number is read from the intent and sent to the presenter. The presenter
 * answers through getDataSuccess, keyed by the request path, which fills the patient, doctor and
 * review views. The response is also kept in outData so that tapping the patient block can open
 * that patient's health file. The load view is shown before the request, hidden in finishRequest,
 * and replaced by the error view in onShowError.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.referral;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_common.utils.GlideUtils;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_common.view.itemview.RoundImageView;
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.bean.ReferralDetailsOutBean;
import com.ht.wanjiayunyi.module_my_clinic.presenter.ReferralDetailsPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * dec: 转诊详情
 */


public class ReferralDetailsInShowActivity extends BaseActivity<ReferralDetailsPresenter, FinishAndErrorView> implements FinishAndErrorView {


    @Override
    protected int setLayoutId() {
        return R.layout.activity_referral_details_in_show;
    }


    /**
     * Puts the number under the "referral_no" key. initIntentData reads the same key, so both must
     * change together.
     */
    public static void startActivity(Context context, String referral_no) {
        Intent intent = new Intent(context, ReferralDetailsInShowActivity.class);
        intent.putExtra("referral_no", referral_no);

        context.startActivity(intent);
    }

    private RoundImageView rivZDoctorImg;
    private TextView tvZDoctorName;
    private TextView tvZDoctorTitle;
    private TextView tvZDoctorWork;
    private TextView tvZHosptionName;
    private MyTitleView myTitleView;
    /**
     * Set only from the launch intent. It stays null if the extra is missing, and requestData then
     * sends null to the presenter.
     */
    private String referral_no;


    private TextView tvYiJian;
    private TextView tvImage;
    private TextView tvUserName;
    private ImageView ivSex;
    private TextView tvAge;
    private TextView tvZhenduan;
    private TextView tvExplain;
    private TextView tvChocieTime;
    private LinearLayout llPatientData;


    private TextView tvShenheStatus1;
    private TextView tv_jigou1;
    private TextView tvShenheStatus2;
    private TextView tv_jigou2;

    private TextView tvTime1;
    private TextView tvTime2;
    private TextView tvContent1;
    private TextView tvContent2;
    private View viewHeightLine;
    private TextView tvYuan2;


    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            // Gives null when the activity was started without the "referral_no" extra.
            referral_no = getIntent().getStringExtra("referral_no");
        }
    }

    @Override
    protected ReferralDetailsPresenter createPresenter() {
        return new ReferralDetailsPresenter(mContext);
    }

    @Override
    protected void initViews() {
        rivZDoctorImg = findView(R.id.iv_z_doctor_img);
        tvZDoctorName = findView(R.id.tv_z_doctor_name);
        tvZDoctorTitle = findView(R.id.tv_z_doctor_title);
        tvZDoctorWork = findView(R.id.tv_z_doctor_work);
        tvZHosptionName = findView(R.id.tv_z_doctor_hospital);
        myTitleView = findView(R.id.myTitleView);

        tvYiJian = findView(R.id.tv_yijian);
        tvImage = findView(R.id.tv_image);
        tvUserName = findView(R.id.tv_userName);
        ivSex = findView(R.id.iv_sex);

        tvAge = findView(R.id.tv_age);
        tvZhenduan = findView(R.id.tv_zhenduan);
        tvExplain = findView(R.id.tv_explain);
        tvChocieTime = findView(R.id.tv_choice_time);
        llPatientData = findView(R.id.ll_patient_data);


        tvShenheStatus1 = findView(R.id.tvShenheStatus1);
        tv_jigou1 = findView(R.id.tv_jigou1);
        tvShenheStatus2 = findView(R.id.tvShenheStatus2);
        tv_jigou2 = findView(R.id.tv_jigou2);


        tvTime1 = findView(R.id.tv_time1);
        tvTime2 = findView(R.id.tv_time2);
        tvContent1 = findView(R.id.tv_content1);
        tvContent2 = findView(R.id.tv_content2);
        viewHeightLine = findView(R.id.view_height_line);

        linShenhe = findView(R.id.ll_shenheyijian);


    }

    /**
     * Container of both review rows. getDataSuccess hides it when neither review time is present.
     */
    private LinearLayout linShenhe;


    @Override
    protected void initDatas() {
        // The matching hide happens in finishRequest, which the presenter calls through
        // FinishAndErrorView when the request ends.
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        // The second argument is passed to the presenter unchanged as "in". Both arguments go to
        // the presenter without any check here.
        mPresenter.InquiryReferralDoc(referral_no, "in");
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llPatientData.setOnClickListener(v -> {
            // The provider is looked up through ARouter by path only on the first tap and then
            // cached. If the lookup returns null, it is tried again on the next tap.
            if (managementProvider == null) {
                managementProvider = (IPatientManagementProvider) ARouter.getInstance().build("/patient_management/provider").navigation();
            }
            // Before the detail response arrives, outData is null, so the tap does nothing except
            // the analytics call.
            if (managementProvider != null && outData != null) {
                managementProvider.goToHealthFilesActivity(mContext, outData.getFamily_id(), outData.getPatientNo());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * Holds the last detail response. The patient-block click listener reads its family id and
     * patient number.
     */
    private ReferralDetailsOutBean.ReferralDetailsOutData outData;

    private IPatientManagementProvider managementProvider;

    @Override
    public void getDataSuccess(Object data, String url) {
        // The presenter's callback is matched by request path. Any path other than the
        // referral-detail one falls through to default and is ignored.
        switch (url) {
            case "webapp/v1/inquiry/referralDoc":       //转诊详情


                // The cast assumes the presenter delivers a ReferralDetailsOutData for this path.
                outData = (ReferralDetailsOutBean.ReferralDetailsOutData) data;

                if (null != outData) {
                    tvAge.setText(outData.getAge());
                    tvUserName.setText(outData.getName());
                    // Only the exact string "男" picks the boy icon. Every other value, including
                    // an empty string, shows the girl icon.
                    if (outData.getSex().equals("男")) {
                        ivSex.setImageResource(R.mipmap.ic_boys);
                    } else {
                        ivSex.setImageResource(R.mipmap.ic_girls);
                    }
                    tvImage.setText(AppUtils.UserName2ImageText(outData.getName()));
                    //疾病
                    tvZhenduan.setText(StringUtils.isEmpty(outData.getDiagnose()) ? "无" : outData.getDiagnose());

                    //转诊原因
                    tvExplain.setText(StringUtils.isEmpty(outData.getReferral_cause()) ? "无" : outData.getReferral_cause());
                    //期望就诊时间
                    tvChocieTime.setText(StringUtils.isEmpty(outData.getExpect_time()) ? "无" : outData.getExpect_time());

                    //转入医生信息
                    GlideUtils.loadImage(mContext, outData.getPhotoDoc(), rivZDoctorImg);
                    // Empty doctor fields are shown as blank text, while the patient fields above
                    // show "无" instead.
                    tvZDoctorName.setText(StringUtils.isEmpty(outData.getDoc_name()) ? "" : outData.getDoc_name());
                    tvZDoctorTitle.setText(StringUtils.isEmpty(outData.getDoc_title()) ? "" : outData.getDoc_title());
                    tvZDoctorWork.setText(StringUtils.isEmpty(outData.getNetdept_child()) ? "" : outData.getNetdept_child());
                    tvZHosptionName.setText(StringUtils.isEmpty(outData.getNetHospital_name()) ? "" : outData.getNetHospital_name());


                    // The whole review block is hidden only when both the sending and receiving
                    // review times are empty. For example, a sending time with no receiving time
                    // keeps it visible.
                    if (StringUtils.isEmpty(outData.getSend_check_time()) && StringUtils.isEmpty(outData.getReceive_check_time())) {
                        linShenhe.setVisibility(View.GONE);
                    } else {
                        linShenhe.setVisibility(View.VISIBLE);
                    }

                    // When the sending review time is empty, this first row is not filled, so its
                    // views keep whatever the layout holds.
                    if (!StringUtils.isEmpty(outData.getSend_check_time())) {
                        tvTime1.setText(outData.getSend_check_time());
                        tvContent1.setText("审核意见：" + outData.getSend_check_suggest());
                        tv_jigou1.setText("审核机构：" + outData.getSend_check_hospital());
                        // Only status codes 1, 2 and 3 set a label. Any other code leaves the
                        // status text as laid out.
                        if (outData.getSend_check_status() == 1) {
                            tvShenheStatus1.setText("等待审核");
                        } else if (outData.getSend_check_status() == 2) {
                            tvShenheStatus1.setText("审核驳回");
                            // Only the rejected state gets the red colour. Since this method sets
                            // the colour once per response, other states keep the layout's default
                            // colour.
                            tvShenheStatus1.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D));
                        } else if (outData.getSend_check_status() == 3) {
                            tvShenheStatus1.setText("审核通过");
                        }
                    }
                    // The second row is filled only when a receiving review time exists. Otherwise
                    // the connecting line and every view of that row are hidden.
                    if (!StringUtils.isEmpty(outData.getReceive_check_time())) {
                        tvTime2.setText(outData.getReceive_check_time());
                        tvContent2.setText("审核意见：" + outData.getReceive_check_suggest());
                        tv_jigou2.setText("审核机构：" + outData.getReceive_check_hospital());
                        if (outData.getReceive_check_status() == 1) {
                            tvShenheStatus2.setText("等待审核");
                        } else if (outData.getReceive_check_status() == 2) {
                            tvShenheStatus2.setText("审核驳回");
                            tvShenheStatus2.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D));
                        } else if (outData.getReceive_check_status() == 3) {
                            tvShenheStatus2.setText("审核通过");
                        }
                    } else {
                        viewHeightLine.setVisibility(View.GONE);
                        if (tvYuan2 != null) {
                            tvYuan2.setVisibility(View.GONE);
                        }
                        tvTime2.setVisibility(View.GONE);
                        tvContent2.setVisibility(View.GONE);
                        tv_jigou2.setVisibility(View.GONE);
                        tvShenheStatus2.setVisibility(View.GONE);
                    }

                    //诊断意见
                    tvYiJian.setText(outData.getReceive_referral_suggest());

                }
                break;
            default:
                break;
        }
    }

    /**
     * The error view takes the place of the content. No retry is started here.
     */
    @Override
    public void onShowError() {
        showErrorView();
    }

    @Override
    public void finishRequest() {
        hidLoadView();
    }
}
