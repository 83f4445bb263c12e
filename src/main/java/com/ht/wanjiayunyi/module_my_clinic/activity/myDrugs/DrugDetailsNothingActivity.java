/*
 * Lists candidate drug instruction sheets handed over in the launch intent, as a serialized list.
 * MyPharmacyActivity opens it when a lookup returns either null or a number of matches other than
 * one. It has no presenter and makes no requests. Tapping a row opens DrugDetailsActivity with
 * that row's pzwh. A null list hides the list area.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.adapter.DrugDetailsNothingAdapter;
import com.ht.wanjiayunyi.module_my_clinic.bean.DrugBookListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.List;

public class DrugDetailsNothingActivity extends BaseActivity {

    private MyTitleView myTitleView;

    private RecyclerView recyclerView;

    private DrugDetailsNothingAdapter adapter;

    private LinearLayout llDrugList;


    private List<DrugBookListBean.DrugBookListData> listData;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_drug_details_nothing;
    }

    public static void startActivity(Context mContext, List<DrugBookListBean.DrugBookListData> listData) {
        Intent intent = new Intent(mContext, DrugDetailsNothingActivity.class);
        // The cast lets the list go in as a Serializable extra; a null list passes the cast and
        // arrives as a null extra.
        intent.putExtra("listData", (Serializable) listData);
        mContext.startActivity(intent);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            // Unchecked cast back to the list type; it is null when the caller passed null or the
            // extra is missing.
            listData = (List<DrugBookListBean.DrugBookListData>) getIntent().getSerializableExtra("listData");

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means there is no presenter, because this screen only shows data it
        // already received.
        return null;
    }

    @Override
    protected void initViews() {
        myTitleView = (MyTitleView) findView(R.id.myTitleView);
        llDrugList = (LinearLayout) findView(R.id.ll_drug_list);

        recyclerView = (RecyclerView) findView(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built even when listData is null.
        adapter = new DrugDetailsNothingAdapter(listData);
        adapter.bindToRecyclerView(recyclerView);


        // Only null hides the list area; a non-null empty list keeps it visible with no rows.
        if (listData == null) {
            llDrugList.setVisibility(View.GONE);
        } else {
            llDrugList.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转详情
            DrugDetailsActivity.startActivity(mContext, this.adapter.getData().get(position).getPzwh());
        });


    }
}
