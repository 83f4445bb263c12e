/*
 * Uses the same binding as FlowAllAdapter but builds on SimpleFlowAdapter instead of
 * QuickFlowAdapter, with item_flow_check_textview as the default layout. A layout passed to the
 * second constructor must contain a TextView with id tv_text.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import android.widget.TextView;

import com.ht.wanjiayunyi.module_core.bean.CommonHistoryBean;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.liyi.flow.adapter.BaseFlowHolder;
import com.liyi.flow.adapter.SimpleFlowAdapter;

public class FlowCheckAdapter extends SimpleFlowAdapter<CommonHistoryBean.CommonHistoryData.CommonHistoryListData,
        BaseFlowHolder> {


    public FlowCheckAdapter(){
        addItemType(0,R.layout.item_flow_check_textview);
    }

    public FlowCheckAdapter(int layoutId){
        addItemType(0,layoutId);
    }


    @Override
    public void onHandleViewHolder(BaseFlowHolder holder, int position,
            CommonHistoryBean.CommonHistoryData.CommonHistoryListData item) {
        TextView  textView= holder.getTextView(R.id.tv_text);
        // The name is trimmed before display, so " 高血压 " shows as "高血压" and surrounding spaces
        // never widen the tag.
        textView.setText(item.getName().trim());
    }

    @Override
    public int onHandleViewType(int position) {
        return 0;
    }
}
