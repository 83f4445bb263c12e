/*
 * Feeds a list of strings into a flow layout with one view type, so every string is shown in an
 * item_flow_textview row.
 */
package com.ht.wanjiayunyi.module_common.adapter;

import android.view.View;

import com.ht.wanjiayunyi.module_common.R;
import com.liyi.flow.adapter.BaseFlowHolder;
import com.liyi.flow.adapter.QuickFlowAdapter;

public class FlowAdapter extends QuickFlowAdapter<String, BaseFlowHolder> {

    public FlowAdapter() {
        addItemType(0,R.layout.item_flow_textview);
    }

    @Override
    public void onHandleViewHolder(BaseFlowHolder helper, int position, String item) {
        helper.getTextView(R.id.tv_text).setText(item);
        if (position == 0) { //no separator before the first item
            helper.getTextView(R.id.view).setVisibility(View.GONE);
        } else {
            // Every position after 0 shows the separator, so exactly one sits between each pair of
            // neighbouring items.
            helper.getTextView(R.id.view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int onHandleViewType(int position) {
        // Always 0, which matches the only type registered in the constructor through
        // addItemType(0, ...).
        return 0;
    }
}
