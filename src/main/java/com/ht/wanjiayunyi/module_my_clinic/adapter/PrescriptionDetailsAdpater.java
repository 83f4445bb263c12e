/*
 * Displays the drugs of an existing prescription in the row layout used by
 * NewMakePrescriptionAdapter, with the right arrow always hidden. When an item has no usage text,
 * convert builds one from route, single dose, dose unit, frequency and days, then stores it on the
 * item. Later binds of that item reuse the stored text instead of composing it again.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_core.bean.PrescriptionDetailsBean;
import com.ht.wanjiayunyi.module_my_clinic.R;

public class PrescriptionDetailsAdpater extends BaseQuickAdapter<PrescriptionDetailsBean.DataBean.DrugListBean, BaseViewHolder> {
    public PrescriptionDetailsAdpater() {
        super(R.layout.item_make_prescription_drugs, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrescriptionDetailsBean.DataBean.DrugListBean item) {
        ImageView ivRight = helper.getView(R.id.ivRight);
        ivRight.setVisibility(View.GONE);

        // Unlike the other adapters, the parts are appended without emptiness checks, and only the
        // day count is conditional. With 0 days, the text ends right after the frequency.
        if (StringUtils.isEmpty(item.getDrugUse())) {
            //自行组合用法用量
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("用法用量:");
            stringBuilder.append(item.getDrugRoute());
            //共3个字符
            stringBuilder.append("。每次");
            stringBuilder.append(item.getOnceDose());
            stringBuilder.append(item.getOnceUnit());
            stringBuilder.append("，");
            stringBuilder.append(item.getMedicationFrequency());
            if (item.getMedication_days() != 0) {
                stringBuilder.append("，");
                stringBuilder.append(item.getMedication_days()+"天");
            }
            // Writing the text back changes the bound data object itself, so any other code
            // holding the same list sees the composed text.
            item.setDrugUse(stringBuilder.toString());
        }
        helper.setText(R.id.tv_drug_name, item.getDrugName()+"  "+item.getDrugSpecifications())
                .setText(R.id.tv_use_way, item.getDrugUse())
                .setText(R.id.tv_num, AppUtils.drugNumDoubleToString(item.getDrugQty().doubleValue()) + item.getDrugQuantityUnit());
    }
}
