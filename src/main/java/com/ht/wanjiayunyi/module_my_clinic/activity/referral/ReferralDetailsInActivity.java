/*
 * Shows the details of one incoming referral. It fetches the referral by its number, then picks a
 * fragment based on the returned transfer status. Status 4 loads the fragment kept in
 * detailsInFragment; any other status loads the display fragment. Each fragment gets the launch
 * extras plus the fetched data. Activity results with request code 1 are forwarded to the status-4
 * fragment.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.referral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.bean.ReferralDetailsOutBean;
import com.ht.wanjiayunyi.module_my_clinic.fragment.ReferralDetailsInFragment;
import com.ht.wanjiayunyi.module_my_clinic.fragment.ReferralDetailsInShowFragment;
import com.ht.wanjiayunyi.module_my_clinic.presenter.ReferralDetailsPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ReferralDetailsInActivity extends BaseActivity<ReferralDetailsPresenter, FinishAndErrorView> implements FinishAndErrorView {
    private MyTitleView myTitleView;
    private String referral_no;
    /**
     * Position passed by the launcher, or -1 when the extra is absent. It is forwarded to the
     * status-4 fragment.
     */
    private int pos;
    private ReferralDetailsInFragment detailsInFragment;
    /**
     * The last fetched referral. It is set before the fragment is built and passed to it as
     * "data".
     */
    private ReferralDetailsOutBean.ReferralDetailsOutData outData;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_referral_details_in;
    }

    public static void startActivity(Context context, String referral_no, int pos) {
        Intent intent = new Intent(context, ReferralDetailsInActivity.class);
        intent.putExtra("referral_no", referral_no);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            referral_no = getIntent().getStringExtra("referral_no");
            pos = getIntent().getIntExtra("pos", -1);
        }
    }

    @Override
    protected ReferralDetailsPresenter createPresenter() {
        return new ReferralDetailsPresenter(mContext);
    }

    @Override
    protected void initViews() {
        myTitleView = findView(R.id.myTitleView);
    }

    @Override
    protected void initDatas() {
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        // The "in" argument asks for the incoming side of the referral.
        mPresenter.InquiryReferralDoc(referral_no, "in");
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void getDataSuccess(Object data, String tag) {
        switch (tag) {
            case "webapp/v1/inquiry/referralDoc":
                outData = (ReferralDetailsOutBean.ReferralDetailsOutData) data;
                if (null != outData) {
                    // Status 4 gets the fragment kept in detailsInFragment, which also receives
                    // pos explicitly. Every other status, for example 1 or 5, gets the display
                    // fragment.
                    if (outData.getTransfer_status()==4){
                        // getExtras hands back a copy of the launch extras, so adding "data" here
                        // leaves the intent itself unchanged. The fragment still sees the original
                        // extras as well.
                        Bundle bundle = getIntent().getExtras();
                        bundle.putSerializable("data", outData);
                        bundle.putString("referral_no", referral_no);
                        bundle.putInt("pos", pos);
                        detailsInFragment = new ReferralDetailsInFragment();
                        detailsInFragment.setArguments(bundle);
                        // Both branches add into frameLayout. detailsInFragment is set only in
                        // this branch.
                        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, detailsInFragment).commit();
                    }else {
                        Bundle bundle = getIntent().getExtras();
                        bundle.putSerializable("data", outData);
                        bundle.putString("referral_no", referral_no);
                        ReferralDetailsInShowFragment detailsInShowFragment = new ReferralDetailsInShowFragment();
                        detailsInShowFragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, detailsInShowFragment).commit();
                    }
                }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 are forwarded, and detailsInFragment exists only when
        // the status-4 branch ran.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            detailsInFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
