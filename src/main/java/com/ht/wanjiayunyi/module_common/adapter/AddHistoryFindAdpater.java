/*
 * Binds ListBean items from AddHistoryAndDiagnoseBean into rows built from item_add_history_find,
 * one row per item.
 */
package com.ht.wanjiayunyi.module_common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.R;
import com.ht.wanjiayunyi.module_common.bean.AddHistoryAndDiagnoseBean;

public class AddHistoryFindAdpater extends BaseQuickAdapter<AddHistoryAndDiagnoseBean.DataBean.ListBean,BaseViewHolder> {
    public AddHistoryFindAdpater() {
        super(R.layout.item_add_history_find);
    }
    @Override
    protected void convert(BaseViewHolder helper, AddHistoryAndDiagnoseBean.DataBean.ListBean item) {
        // Only the name is written, into tv_text; no other ListBean field is read by this adapter.
        helper.setText(R.id.tv_text,item.getName());
    }
}
