/*
 * Displays a list of strings in a flow layout, one item_flow_message_group_name cell each, copying
 * each string into tv_text unchanged.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter;

import com.ht.wanjiayunyi.module_patient_management.R;
import com.liyi.flow.adapter.BaseFlowHolder;
import com.liyi.flow.adapter.QuickFlowAdapter;

public class FlowMessageGroupNameAdapter extends QuickFlowAdapter<String, BaseFlowHolder> {

    public FlowMessageGroupNameAdapter() {
        addItemType(0, R.layout.item_flow_message_group_name);
    }

    @Override
    public void onHandleViewHolder(BaseFlowHolder holder, int position, String item) {
        holder.getTextView(R.id.tv_text).setText(item);
    }


    @Override
    public int onHandleViewType(int position) {
        // Single view type 0, the only one registered in the constructor.
        return 0;
    }
}
