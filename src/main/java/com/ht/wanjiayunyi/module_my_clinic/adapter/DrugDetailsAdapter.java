/*
 * Shows drug detail sections as title-and-content rows, one per DrugDetailsShowData item supplied
 * after construction.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.bean.DrugDetailsShowData;

public class DrugDetailsAdapter extends BaseQuickAdapter<DrugDetailsShowData, BaseViewHolder> {
    public DrugDetailsAdapter() {
        super(R.layout.item_drug_details, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugDetailsShowData item) {
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_content, StringUtils.isEmpty(item.getContent()) ? "" : item.getContent());
    }
}
