/*
 * Lays out plain strings as text tags in a flow layout using one item layout, item_flow_textview.
 * For each tag, onHandleViewHolder sets the text and decides whether the view with id view is
 * shown.
 */
package com.ht.wanjiayunyi.module_core.adapter;

import android.view.View;
import android.widget.TextView;

import com.ht.wanjiayunyi.module_core.R;
import com.liyi.flow.adapter.BaseFlowHolder;
import com.liyi.flow.adapter.QuickFlowAdapter;

/**
 * desc: 流式布局文字标签
 */
public class FlowAdapter extends QuickFlowAdapter<String, BaseFlowHolder> {

    public FlowAdapter() {
        // Registers the single layout under type 0, which must match the value onHandleViewType
        // returns.
        addItemType(0, R.layout.item_flow_textview);
    }


    // 绑定View
    @Override
    public void onHandleViewHolder(BaseFlowHolder helper, int position, String item) {
        // 设置数据
        TextView textView = helper.getTextView(R.id.tv_text);
        textView.setText(item);
        TextView tv_point = helper.getTextView(R.id.view);
        // The first tag hides this view and every later tag shows it, so with tags "a", "b", "c"
        // it is visible only on "b" and "c".
        if (position == 0) {
            tv_point.setVisibility(View.GONE);
        } else {
            tv_point.setVisibility(View.VISIBLE);
        }
    }


    // 自定义 Item Type 回调接口
    @Override
    public int onHandleViewType(int viewType) {
        // Every view type maps to 0, so all tags use the one layout registered in the constructor.
        return 0;
    }
}
