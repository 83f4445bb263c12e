/*
 * Renders each drug of a prescription being written as a name line with optional status icons, a
 * composed usage-and-dosage line and the quantity with its unit. The isChangeDrug flag, fixed at
 * construction, only decides whether the right-hand arrow image is shown. Taps on the drug name go
 * to the adapter's own item click listener and are also reported to the Sensors analytics helper.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NewMakePrescriptionAdapter extends BaseQuickAdapter<DrugStandardBean, BaseViewHolder> {
    /**
     * Defaults to false, and the no-argument constructor passes false.
     */
    private boolean isChangeDrug = false;

    public NewMakePrescriptionAdapter() {
        this(false);
    }

    public NewMakePrescriptionAdapter(boolean isChange) {
        super(R.layout.item_make_prescription_drugs, null);
        this.isChangeDrug = isChange;
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugStandardBean item) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("用法用量:");
        // The composition matches the commonly-used list: empty route, unit or frequency is
        // skipped, and the day count appears only when non-zero. With 0 days the text ends
        // "…每次2片，每日3次".
        if (!StringUtils.isEmpty(item.drugRoute)) {
            stringBuilder.append(item.drugRoute);
        }
        //共3个字符
        stringBuilder.append("。每次");
        stringBuilder.append(item.singleDose+"");
        if (!StringUtils.isEmpty(item.drugUnit)) {
            stringBuilder.append(item.drugUnit);
        }
        stringBuilder.append("，");
        if (!StringUtils.isEmpty(item.drugFrequency)) {
            stringBuilder.append(item.drugFrequency);
        }
        if (item.useDrugDays != 0) {
            stringBuilder.append("，");
            stringBuilder.append(item.useDrugDays);
            stringBuilder.append("天");
        }


        TextView tvDrugName = helper.getView(R.id.tv_drug_name);
        String mString = item.drugName + "    " + item.specification;
        SpanUtils spanUtils = new SpanUtils();
        // Icons come first in a fixed order: ic_tingyong for status "disable", then ic_yibao when
        // isMedical is 1, each followed by a space. The name and specification follow, separated
        // by four spaces.
        if ("disable".equals(item.drugStatus)) {
            spanUtils.appendImage(R.mipmap.ic_tingyong, 2).append(" ");
        }
        if (item.isMedical == 1) {
            spanUtils.appendImage(R.mipmap.ic_yibao, 2).append(" ");
        }
        spanUtils.append(mString);
        tvDrugName.setText(spanUtils.create());
        tvDrugName.setOnClickListener(view -> {
            // Passes null as the adapter, so the listener must rely on the view or the position.
            // setOnItemClickListener must be called beforehand, because the result of
            // getOnItemClickListener is used without a check.
            getOnItemClickListener().onItemClick(null, view, helper.getLayoutPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        helper.setText(R.id.tv_use_way, stringBuilder.toString())
                .setText(R.id.tv_num, AppUtils.drugNumDoubleToString(item.drugNum) + item.drugQuantityUnit);
        ImageView ivRight = helper.getView(R.id.ivRight);
        // Both branches set visibility explicitly because rows are recycled.
        if (isChangeDrug) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }
}
