/*
 * Shows history entries as tags in a flow layout by writing each entry's name into the tv_text
 * view. The no-argument constructor uses item_flow_easy_textview, and the other constructor
 * accepts any layout that contains a TextView with id tv_text. Only view type 0 is registered,
 * matching onHandleViewType.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import android.widget.TextView;

import com.ht.wanjiayunyi.module_core.bean.CommonHistoryBean;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.liyi.flow.adapter.BaseFlowHolder;
import com.liyi.flow.adapter.QuickFlowAdapter;

public class FlowAllAdapter extends QuickFlowAdapter<CommonHistoryBean.CommonHistoryData.CommonHistoryListData,
        BaseFlowHolder> {

    public FlowAllAdapter(){
        addItemType(0,R.layout.item_flow_easy_textview);
    }

    public FlowAllAdapter(int layoutId){
        addItemType(0,layoutId);
    }


    @Override
    public void onHandleViewHolder(BaseFlowHolder holder, int position,
            CommonHistoryBean.CommonHistoryData.CommonHistoryListData item) {
        TextView  textView= holder.getTextView(R.id.tv_text);
        textView.setText(item.getName());
    }

    @Override
    public int onHandleViewType(int position) {
        return 0;
    }
}
