/*
 * Lays out strings in a flow layout, one item_flow_message_group cell each. Every item but the
 * last goes into tv_text followed by a full-width comma, and the last item is shown alone in
 * tv_group.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter;

import android.view.View;
import android.widget.TextView;

import com.ht.wanjiayunyi.module_patient_management.R;
import com.liyi.flow.adapter.BaseFlowHolder;
import com.liyi.flow.adapter.QuickFlowAdapter;

public class FlowMessageAdapter extends QuickFlowAdapter<String, BaseFlowHolder> {

    public FlowMessageAdapter() {
        addItemType(0, R.layout.item_flow_message_group);
    }

    @Override
    public void onHandleViewHolder(BaseFlowHolder holder, int position, String item) {
        TextView text  = holder.getTextView(R.id.tv_text);
        TextView textGrop  = holder.getTextView(R.id.tv_group);
        // With three items, positions 0 and 1 get the comma-suffixed text view and position 2 gets
        // the group view.
        if(position == getItemCount() - 1){
            text.setVisibility(View.GONE);
            textGrop.setVisibility(View.VISIBLE);
            textGrop.setText(item);
        }else{
            text.setVisibility(View.VISIBLE);
            textGrop.setVisibility(View.GONE);
            text.setText(item + "\uFF0C");
        }
    }


    @Override
    public int onHandleViewType(int position) {
        return 0;
    }
}
