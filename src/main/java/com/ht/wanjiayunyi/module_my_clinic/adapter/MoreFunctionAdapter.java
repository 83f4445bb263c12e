/*
 * Builds a two-level menu in which each outer row is a category title above a four-column grid of
 * its entries. Every outer bind creates a fresh MoreFunctionChildAdapter and gives it the
 * category's list. A click on an inner entry is reported through the callBack interface as the
 * pair (outer row, inner position).
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionListData;
import com.ht.wanjiayunyi.module_my_clinic.R;

public class MoreFunctionAdapter extends BaseQuickAdapter<MoreFunctionListData, BaseViewHolder> {
    /**
     * This is set through setCallBack and must be set before any inner entry is clicked, because
     * the click handler calls it without a null check.
     */
    private MoreFunctionAdapter.callBack callBack;

    public MoreFunctionAdapter() {
        super(R.layout.item_more_function, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreFunctionListData item) {
        helper.setText(R.id.tv_title, item.getCateName());
        RecyclerView recyclerViewChild = helper.getView(R.id.recycleView_child);
        // A new grid manager and child adapter are attached on every bind, replacing whatever the
        // recycled row held.
        recyclerViewChild.setLayoutManager(new GridLayoutManager(mContext, 4));
        MoreFunctionChildAdapter moreFunctionChildAdapter = new MoreFunctionChildAdapter();
        moreFunctionChildAdapter.bindToRecyclerView(recyclerViewChild);
        moreFunctionChildAdapter.setNewData(item.getList());
        moreFunctionChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer position is read at click time rather than captured at bind time, so
                // it follows rows that have moved. For example, the third entry of the second
                // category reports (1, 2).
                callBack.childClick(helper.getLayoutPosition(), position);
            }
        });
    }

    public void setCallBack(MoreFunctionAdapter.callBack callBack) {
        this.callBack = callBack;
    }


    public interface callBack {
        /**
         * 接口中的点击事件
         */
        public void childClick(int f_position, int c_position);
    }
}
