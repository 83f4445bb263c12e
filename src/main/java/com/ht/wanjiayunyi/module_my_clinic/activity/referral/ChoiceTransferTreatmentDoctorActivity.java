/*
 * Lets the user pick a doctor for a referral and returns that doctor to the caller. The inquiry
 * number from the launching intent, together with the current search text, drives every list
 * request through the presenter. The presenter answers through getDataSuccess, which fills the
 * adapter, and through onShowError and finishRequest. Typing in the search box is debounced and
 * sends a new request. Tapping a row returns that row's object under "doctorData" with RESULT_OK.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.referral;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.adapter.ChoiceDoctorListAdapter;
import com.ht.wanjiayunyi.module_my_clinic.presenter.ChoiceTransferTreatmentDoctorPresenter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChoiceTransferTreatmentDoctorActivity extends BaseActivity<ChoiceTransferTreatmentDoctorPresenter, FinishAndErrorView>
        implements FinishAndErrorView {
    private MyTitleView myTitleView;
    private EditText etFind;
    private RecyclerView recyclerView;
    private ChoiceDoctorListAdapter adapterDoctorList;
    /**
     * Sent with every list request. It is null if the intent did not carry it.
     */
    private String inquiry_no;
    /**
     * Starts as "" so the first request is unfiltered; later it holds the trimmed search text.
     */
    private String input = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_choice_transfer_treatment_doctor;
    }

    public static void startActivityForResult(Activity activity, String inquiry_no, int requestCode) {
        Intent intent = new Intent(activity, ChoiceTransferTreatmentDoctorActivity.class);
        intent.putExtra("inquiry_no", inquiry_no);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null)
            inquiry_no = getIntent().getStringExtra("inquiry_no");
    }

    @Override
    protected ChoiceTransferTreatmentDoctorPresenter createPresenter() {
        return new ChoiceTransferTreatmentDoctorPresenter(mContext);
    }

    @Override
    protected void initViews() {
        etFind = findView(R.id.et_find);
        myTitleView = findView(R.id.myTitleView);

        recyclerView = findView(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapterDoctorList = new ChoiceDoctorListAdapter();
        // A layout-id empty view is inflated against the bound RecyclerView, so the adapter must
        // be bound first.
        adapterDoctorList.bindToRecyclerView(recyclerView);
        adapterDoctorList.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initDatas() {
        // The loading view is shown only for this first load. Later search requests call
        // requestData directly without it.
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        // Always sends the latest search text, so a request after an error retries the current
        // filter.
        mPresenter.getInquiryReferralDocList(inquiry_no,input);
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(view -> {
            hideSoftInputView();
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        adapterDoctorList.setOnItemClickListener((adapter, view, position) -> {
            Intent intent=new Intent();
            // The item is cast to Serializable to fit in the extra, so the adapter's item type
            // must implement it, or this cast throws.
            intent.putExtra("doctorData", (Serializable) adapter.getData().get(position));
            setResult(RESULT_OK,intent);
            hideSoftInputView();
            finish();
        });
        // textChanges also emits the field's current text when subscribed, so a request with ""
        // fires after the delay even with no typing. Debounce passes on only the last text after a
        // pause of responseTime milliseconds. addDisposable ties the subscription to the screen.
        addDisposable(RxTextView.textChanges(etFind)
                .debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CharSequence,String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        // Trimming makes " abc " and "abc" send the same query, and a field of
                        // spaces sends "".
                        return charSequence.toString().trim();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String charSequence) throws Exception {
                        input = charSequence;
                        requestData();
                    }
                }));
    }

    @Override
    public void getDataSuccess(Object data, String tag) {
        // Only the doctor-list tag is handled; any other tag is ignored.
        switch (tag) {
            case "webapp/v1/inquiry/referralDocList":
                List doctorListBeanList = (List) data;
                // Replaces the whole list. An empty result shows the empty view set in initViews.
                adapterDoctorList.setNewData(doctorListBeanList);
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

}
