/*
 * Displays strings in a flow layout, one item_patient_follow_up_child cell each, with each string
 * written to tv_text.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter;

import android.content.Context;

import com.ht.wanjiayunyi.module_patient_management.R;
import com.liyi.flow.adapter.BaseFlowHolder;
import com.liyi.flow.adapter.QuickFlowAdapter;

public class PatientFollowUpChildAdapter extends QuickFlowAdapter<String, BaseFlowHolder> {
    private Context context;

    public PatientFollowUpChildAdapter(Context context) {
        this.context = context;
        addItemType(0, R.layout.item_patient_follow_up_child);
    }

    @Override
    public void onHandleViewHolder(BaseFlowHolder holder, int position, String item) {
        holder.getTextView(R.id.tv_text).setText(item);
    }
    @Override
    public int onHandleViewType(int position) {
        // Every position uses view type 0, the only type registered in the constructor.
        return 0;
    }
}
