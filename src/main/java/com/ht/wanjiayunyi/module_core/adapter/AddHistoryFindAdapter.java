/*
 * Shows search-history entries in a list: for each entry in the adapter's data, the base adapter
 * inflates item_add_history_find and calls convert to fill that row.
 */
package com.ht.wanjiayunyi.module_core.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_core.R;
import com.ht.wanjiayunyi.module_core.bean.CommonHistoryBean;

/**
 * desc: 新增处方搜索历史
 */
public class AddHistoryFindAdapter extends BaseQuickAdapter<CommonHistoryBean.CommonHistoryData.CommonHistoryListData, BaseViewHolder> {

    public AddHistoryFindAdapter() {
        super(R.layout.item_add_history_find);
    }


    /**
     * Only the entry's name is bound, into tv_text; the row reuses a recycled view, so the text is
     * set anew on every call.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommonHistoryBean.CommonHistoryData.CommonHistoryListData item) {
        // 设置数据
        helper.setText(R.id.tv_text, item.getName());

    }
}
