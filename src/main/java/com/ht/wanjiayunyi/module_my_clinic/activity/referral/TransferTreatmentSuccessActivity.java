/*
 * Shows a confirmation page after a referral or consultation request is submitted. The page title
 * text and the target of its details button both depend on the integer type passed at launch. The
 * number passed with it is forwarded unchanged to the chosen detail screen. A home button routes
 * back to the main screen through ARouter, and no presenter is used.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.referral;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.router.IMainProvider;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.activity.meet.MeetDetailsOutActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * dec: 提交成功
 */


public class TransferTreatmentSuccessActivity extends BaseActivity {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_transfer_treatment_success;
    }

    /**
     * Both extras are read back in initIntentData under the same "type" and "number" keys.
     */
    public static void startActivity(Context context, int type, String number) {
        Intent intent = new Intent(context, TransferTreatmentSuccessActivity.class);
        intent.putExtra("type", type);//跳转规则  1--转诊申请详情（发起人）  2--转诊审核详情（接收人）  3--会诊申请详情（发起人）
        intent.putExtra("number", number);

        context.startActivity(intent);
    }

    private MyTitleView myTitleView;
    private TextView tvDetails;
    private TextView tvHome;
    private int type;//跳转规则  1--转诊申请详情（发起人）  2--转诊审核详情（接收人）  3--会诊申请详情（发起人）
    private String number;//编号
    private TextView tvText;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            // The type defaults to 0 when the extra is missing, and with 0 neither the title text
            // nor the details button reacts.
            type = getIntent().getIntExtra("type", 0);//跳转规则  1--转诊申请详情（发起人）  2--转诊审核详情（接收人）  3--会诊申请详情（发起人）
            number = getIntent().getStringExtra("number");//编号
        }
    }

    @Override
    protected void initViews() {
        myTitleView = (MyTitleView) findView(R.id.myTitleView);
        tvDetails = (TextView) findView(R.id.tv_details);
        tvHome = (TextView) findView(R.id.tv_home);
        tvText = (TextView) findView(R.id.tv_text);
        // Relies on type having been read from the intent already. For types 0 and 2, tv_text
        // keeps the layout's own text.
        if (type == 1) {
            tvText.setText("转诊提交成功");
        } else if (type == 3) {
            tvText.setText("会诊提交成功");
        }
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvHome.setOnClickListener(v -> {
            // The main provider is looked up by path on each tap. A null result skips navigation,
            // but the tap is still tracked.
            IMainProvider provider = (IMainProvider) ARouter.getInstance().build("/main/provider").navigation();
            if (provider != null) {
                provider.goToMainActivity(mContext);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The number is passed as is to the detail screen matching the type. For type 2 it goes to
        // the receiving-side referral screen with a fixed -1 argument.
        tvDetails.setOnClickListener(v -> {
            if (type == 1) {//转诊申请详情（发起人）
                ReferralDetailsOutActivity.startActivity(mContext, number);
            } else if (type == 2) {//转诊审核详情（接收人）
                ReferralDetailsInActivity.startActivity(mContext, number, -1);
            } else if (type == 3) {//会诊申请详情（发起人）
                MeetDetailsOutActivity.Companion.startActivity(mContext, number);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
