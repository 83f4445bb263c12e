/*
 * Feeds plain strings into a flow layout, one tag per string, using a single item type. The type
 * registered in the constructor and the value returned by onHandleViewType are both 0 and must
 * stay equal so each item uses the registered layout.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import android.widget.TextView;

import com.ht.wanjiayunyi.module_my_clinic.R;
import com.liyi.flow.adapter.BaseFlowHolder;
import com.liyi.flow.adapter.QuickFlowAdapter;

public class DrugHisAdapter extends QuickFlowAdapter<String, BaseFlowHolder> {
    public DrugHisAdapter(){
        addItemType(0, R.layout.item_flow_add_drug);
    }
    @Override
    public void onHandleViewHolder(BaseFlowHolder holder, int position, String item) {
        TextView textView = holder.getTextView(R.id.stv_content);
        textView.setText(item);
    }

    @Override
    public int onHandleViewType(int position) {
        return 0;
    }
}
