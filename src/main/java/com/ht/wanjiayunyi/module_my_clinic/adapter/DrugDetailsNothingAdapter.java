/*
 * Lists drug entries from getName, getGg and getScqy in the name, specification and company views.
 * Unlike the other adapters, it takes its initial list in the constructor instead of starting
 * empty. It reuses item_routine_drug, the row layout of RoutineDrugAdapter, but sets only these
 * three text views.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.bean.DrugBookListBean;

import java.util.List;

public class DrugDetailsNothingAdapter extends BaseQuickAdapter<DrugBookListBean.DrugBookListData, BaseViewHolder> {
    public DrugDetailsNothingAdapter(List<DrugBookListBean.DrugBookListData> indicatorList) {
        super(R.layout.item_routine_drug, indicatorList);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugBookListBean.DrugBookListData item) {
        helper.setText(R.id.tv_drug_name, item.getName());
        helper.setText(R.id.tv_guige,item.getGg());
        helper.setText(R.id.tv_company, item.getScqy());
    }
}
