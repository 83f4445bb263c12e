/*
 * Shows the doctor's certification details passed in by the caller: the ID number through a
 * masking helper, the certificate number and two card images. The screen makes no network requests
 * and has no presenter. The back button closes it.
 */
package com.ht.wanjiayunyi.module_person_center.activity.doctorDetail;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.base.BaseView;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_common.utils.GlideUtils;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_person_center.R;
import com.ht.wanjiayunyi.module_person_center.bean.DoctorCertifiedBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CertifiedDetailsActivity extends BaseActivity<BasePresenter<BaseView>, BaseView> {

    private DoctorCertifiedBean.DoctorCertifiedData cerfiedData;

    private MyTitleView myTitleView;
    private TextView tvIdCard, tvNum;
    private ImageView ivCardOne, ivCardTwo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_certified_details;
    }

    /**
     * 启动Activity
     */
    public static void startActivity(Context mContext, DoctorCertifiedBean.DoctorCertifiedData data) {
        Intent intent = new Intent(mContext, CertifiedDetailsActivity.class);
        // The bean is stored under the key "data", which initIntentData reads back with
        // getSerializableExtra.
        intent.putExtra("data",data);
        mContext.startActivity(intent);

    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            // This yields null when the extra is missing, and initViews then leaves every view at
            // its layout default.
            cerfiedData = (DoctorCertifiedBean.DoctorCertifiedData) getIntent().getSerializableExtra("data");
        }
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        // No presenter is created because the screen only displays data it was given.
        return null;
    }

    @Override
    protected void initViews() {
        myTitleView = findView(R.id.myTitleView);
        tvIdCard = findView(R.id.tv_id_card);
        tvNum = findView(R.id.tv_num);
        ivCardOne = findView(R.id.iv_card_1);
        ivCardTwo = findView(R.id.iv_card_2);
        if (cerfiedData != null) {
            // An empty or null ID number shows blank text and never reaches the masking helper,
            // which is called with arguments 1 and 1.
            tvIdCard.setText(StringUtils.isEmpty(cerfiedData.getId_card()) ? "" : AppUtils.getStarString2(cerfiedData.getId_card(), 1, 1));
            tvNum.setText(StringUtils.isEmpty(cerfiedData.getCert_no()) ? "" : cerfiedData.getCert_no());
            GlideUtils.loadImage(mContext, cerfiedData.getPositive_img(), ivCardOne);
            GlideUtils.loadImage(mContext, cerfiedData.getOpposite_img(), ivCardTwo);
        }
    }


    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
