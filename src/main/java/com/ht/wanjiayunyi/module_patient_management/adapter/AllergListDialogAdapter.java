/*
 * Binds a flow layout of plain strings, one item_allergy_list cell per string, writing each string
 * into its tv_text view.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter;

import com.ht.wanjiayunyi.module_patient_management.R;
import com.liyi.flow.adapter.BaseFlowHolder;
import com.liyi.flow.adapter.QuickFlowAdapter;

public class AllergListDialogAdapter extends QuickFlowAdapter<String, BaseFlowHolder> {


    public AllergListDialogAdapter() {
        addItemType(0, R.layout.item_allergy_list);
    }

    @Override
    public void onHandleViewHolder(BaseFlowHolder holder, int position, String item) {
        holder.getTextView(R.id.tv_text).setText(item);
    }


    @Override
    public int onHandleViewType(int position) {
        // Every position reports type 0, matching the single type registered in the constructor.
        return 0;
    }
}
