/*
 * Shows the instruction sheet for one drug, looked up by the pzwh string in the launch intent. The
 * extra is read into pzwh, and initViews builds a list whose header holds the name, pinyin and spm
 * text views. initDatas shows the loader and asks the presenter for the sheet. When a reply with
 * the getDrugbookinfo path arrives, getDataSuccess fills the header and builds ten label/value
 * rows for the adapter. finishRequest hides the loader, and onShowError switches to the error
 * view. getDataSuccess writes into the header views, so it relies on initViews having already run.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.adapter.DrugDetailsAdapter;
import com.ht.wanjiayunyi.module_my_clinic.bean.DrugDetailBean;
import com.ht.wanjiayunyi.module_my_clinic.bean.DrugDetailsShowData;
import com.ht.wanjiayunyi.module_my_clinic.presenter.DrugDetailsPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 直接进行商品数据的请求
 * 展示该药品的说明书
 */
public class DrugDetailsActivity extends BaseActivity<DrugDetailsPresenter, FinishAndErrorView> implements FinishAndErrorView {

    private MyTitleView myTitleView;

    private RecyclerView recyclerView;

    private DrugDetailsAdapter detailsAdapter;
    //药品详情的Id
    private String pzwh;

    private TextView tvName;
    private TextView tvEnglish;
    private TextView tvSpm;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_drug_details;
    }

    /**
     * pzwh is put into the intent as given, null included.
     */
    public static void startActivity(Context mContext, String pzwh) {
        Intent intent = new Intent(mContext, DrugDetailsActivity.class);
        intent.putExtra("pzwh",pzwh);
        mContext.startActivity(intent);
    }

    @Override
    protected void initIntentData() {
        if (getIntent()!=null){
            // Stays null when the extra is missing, and requestData then passes null to the
            // presenter.
            pzwh=getIntent().getStringExtra("pzwh");
        }
    }

    @Override
    protected DrugDetailsPresenter createPresenter() {
        return new DrugDetailsPresenter(mContext);
    }

    @Override
    protected void initViews() {
        myTitleView = (MyTitleView) findView(R.id.myTitleView);
        recyclerView = (RecyclerView) findView(R.id.recycleView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        detailsAdapter = new DrugDetailsAdapter();
        detailsAdapter.bindToRecyclerView(recyclerView);

        // Inflated without a parent and added as a header, so the name block sits above the ten
        // rows.
        View headerView = View.inflate(mContext, R.layout.head_drug_details, null);
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvEnglish = (TextView) headerView.findViewById(R.id.tv_english);
        tvSpm = (TextView) headerView.findViewById(R.id.tv_spm);

        detailsAdapter.addHeaderView(headerView);

    }

    @Override
    protected void initDatas() {
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        //通过批准文号查询
        mPresenter.getDrugbookinfo(pzwh);

    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(v -> {
            finish();
            // Sensors Data analytics call that records the back-button click.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void getDataSuccess(Object objData, String apiPath) {
        switch (apiPath) {
            case "webapp/v1/Commonlyuseddrug/getDrugbookinfo":
                // The cast relies on the presenter delivering a DrugDetailData for this path;
                // replies with any other path are ignored.
                DrugDetailBean.DrugDetailData instructionBookData = (DrugDetailBean.DrugDetailData) objData;
                tvName.setText(instructionBookData.getName());
                tvEnglish.setText(instructionBookData.getHypy());
                tvSpm.setText(instructionBookData.getSpm());
                // Ten rows in a fixed order, each pairing a bracketed label with the field value
                // as it came, even if that value is null or empty.
                List<DrugDetailsShowData> listData = new ArrayList<>();
                listData.add(new DrugDetailsShowData("【成份】", instructionBookData.getZycf()));
                listData.add(new DrugDetailsShowData("【适应症】", instructionBookData.getSyz()));
                listData.add(new DrugDetailsShowData("【用法用量】", instructionBookData.getYfyl()));
                listData.add(new DrugDetailsShowData("【不良反应】", instructionBookData.getBlfy()));
                listData.add(new DrugDetailsShowData("【禁忌】", instructionBookData.getJj()));
                listData.add(new DrugDetailsShowData("【注意事项】", instructionBookData.getZysx()));
                listData.add(new DrugDetailsShowData("【毒理研究】", instructionBookData.getYldx()));
                listData.add(new DrugDetailsShowData("【批准文号】", instructionBookData.getPzwh()));
                listData.add(new DrugDetailsShowData("【生产企业】", instructionBookData.getScqy()));
                listData.add(new DrugDetailsShowData("【药品分类】", instructionBookData.getYpfl()));
                // setNewData swaps the adapter's rows for these ten, so a repeated request doesn't
                // pile up duplicates.
                detailsAdapter.setNewData(listData);

                break;


        }
    }

    @Override
    public void onShowError() {
        showErrorView();
    }

    @Override
    public void finishRequest() {
        // Called on success and on failure alike, so the loader comes down either way.
        hidLoadView();
    }
}
