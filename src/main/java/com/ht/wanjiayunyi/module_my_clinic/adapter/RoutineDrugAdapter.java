/*
 * Shows routine drugs with name, specification, company and a stop marker. Unlike the other
 * adapters here, it calls the single-argument BaseQuickAdapter constructor, and its data is
 * supplied later.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean;
import com.ht.wanjiayunyi.module_my_clinic.R;

public class RoutineDrugAdapter extends BaseQuickAdapter<DrugStandardBean, BaseViewHolder> {
    public RoutineDrugAdapter() {
        super(R.layout.item_routine_drug);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugStandardBean item) {
        TextView tvDrugName = helper.getView(R.id.tv_drug_name);
        // When isMedical is 1, the ic_yibao icon is placed before the name with two spaces between
        // them. Any other value shows the plain name.
        if (item.isMedical == 1) {
            tvDrugName.setText(new SpanUtils().appendImage(R.mipmap.ic_yibao, 2).append("  " + item.drugName).create());
        } else {
            tvDrugName.setText(item.drugName);
        }
        helper.setText(R.id.tv_guige, item.specification);
        helper.setText(R.id.tv_company, item.companyName);
        // Only the exact status "disable" shows tv_stop, and the literal-first comparison
        // tolerates a null status.
        if ("disable".equals(item.drugStatus)) {
            helper.getView(R.id.tv_stop).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_stop).setVisibility(View.GONE);
        }
    }
}
