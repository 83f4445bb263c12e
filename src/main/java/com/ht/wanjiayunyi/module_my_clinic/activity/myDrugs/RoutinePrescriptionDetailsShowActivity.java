/*
 * Shows one saved common prescription read-only, using the list item passed in the Intent. Its
 * diagnosis text, sex, age and drug list are bound directly to the views and the adapter, and
 * empty sex or age hides that row. The right title button closes this screen and opens
 * RoutinePrescriptionDetailsActivity with the same item. No presenter is created, because the
 * screen makes no requests.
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
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.adapter.NewMakePrescriptionAdapter;
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean;

//常用处方详情页面
public class RoutinePrescriptionDetailsShowActivity extends BaseActivity {


    private MyTitleView myTitleView;
    private LinearLayout llAge;
    private LinearLayout llSex;
    private TextView tvAge;
    private TextView tvSex;
    private RecyclerView recyclerViewDrugs;
    private TextView tvZhenduan;
    /**
     * Stays null if the Intent has no "data" extra, and initViews then fills nothing.
     */
    private RoutinePrescriptionBean.ListBean data;
    private NewMakePrescriptionAdapter drugsAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_routine_prescription_details_show;
    }

    public static void startActivity(Context context, RoutinePrescriptionBean.ListBean data) {
        Intent intent=new Intent(context,RoutinePrescriptionDetailsShowActivity.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData() {
        if (getIntent()!=null) {
            data = (RoutinePrescriptionBean.ListBean) getIntent().getSerializableExtra("data");
        }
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
        recyclerViewDrugs.setLayoutManager(new LinearLayoutManager(mContext));
        drugsAdapter=new NewMakePrescriptionAdapter(false);
        drugsAdapter.bindToRecyclerView(recyclerViewDrugs);

        if (data!=null){
            // The diagnosis is already one string here, so it is shown as stored, with no
            // splitting.
            tvZhenduan.setText(StringUtils.isEmpty(data.diagnosis)?"":data.diagnosis);
            if (StringUtils.isEmpty(data.sex)){
                llSex.setVisibility(View.GONE);
            } else {
                tvSex.setText(data.sex);
            }
            if (StringUtils.isEmpty(data.age)){
                llAge.setVisibility(View.GONE);
            } else {
                tvAge.setText(data.age);
            }
            // The item's drug list goes to the adapter as is, with no conversion to another bean.
            drugsAdapter.setNewData(data.drugList);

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

        myTitleView.gettvright().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules teardown, so mContext can still start the next screen;
                // going back from that screen skips this one.
                finish();
                RoutinePrescriptionDetailsActivity.startActivity(mContext,data);

            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null is allowed here because the screen never calls a presenter.
        return null;
    }


}
