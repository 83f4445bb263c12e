/*
 * Renders one drug of a commonly used prescription as a read-only row with its name,
 * specification, a composed usage-and-dosage line, a "×" quantity and a marker for disabled drugs.
 * The adapter starts with no data, and the caller fills it later. Each bind sets every view state
 * again, because rows are recycled.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean;
import com.ht.wanjiayunyi.module_my_clinic.R;

public class ChoiceCommonlyPrescriptionChildAdapter extends BaseQuickAdapter<DrugStandardBean, BaseViewHolder> {
    public ChoiceCommonlyPrescriptionChildAdapter() {
        super(R.layout.item_choice_commonly_prescription_child, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugStandardBean item) {
        View view = helper.getView(R.id.view);
        // Position 0 hides the separator view, so only rows after the first show a divider above
        // them.
        if (helper.getLayoutPosition() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("用法用量:");
        // Empty optional parts are skipped. For example, route 口服, a dose that prints as 2, unit
        // 片, frequency 每日3次 and 7 days give "用法用量:口服。每次2片，每日3次，7天".
        if (!StringUtils.isEmpty(item.drugRoute)) {
            stringBuilder.append(item.drugRoute);
        }
        //共3个字符
        stringBuilder.append("。每次");
        stringBuilder.append(item.singleDose + "");
        if (!StringUtils.isEmpty(item.drugUnit)) {
            stringBuilder.append(item.drugUnit);
        }
        stringBuilder.append("，");
        if (!StringUtils.isEmpty(item.drugFrequency)) {
            stringBuilder.append(item.drugFrequency);
        }
        // A day count of zero drops the whole "，N天" tail.
        if (item.useDrugDays != 0) {
            stringBuilder.append("，");
            stringBuilder.append(item.useDrugDays);
            stringBuilder.append("天");
        }
        helper.setText(R.id.tv_drug_name, item.drugName)
                .setText(R.id.tvGuige, item.specification)
                .setText(R.id.tv_use_way, stringBuilder.toString())
                .setText(R.id.tv_num, "×" + AppUtils.drugNumDoubleToString(item.drugNum) + item.drugQuantityUnit);
        TextView tvDrugStatus = helper.getView(R.id.tvDrugStatus);
        // Comparing from the literal keeps a null status from throwing, and only the exact value
        // "disable" shows the marker.
        tvDrugStatus.setVisibility("disable".equals(item.drugStatus) ? View.VISIBLE : View.GONE);
    }
}
