/*
 * Shows selectable tags in a flow layout, each cell displaying the tag text with a marker icon and
 * colours that follow the item's check flag. The constructor's context resolves the colour
 * resources on every bind, so it must be non-null.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.bean.AllLabelBean;
import com.liyi.flow.adapter.BaseFlowHolder;
import com.liyi.flow.adapter.QuickFlowAdapter;

//添加标签适配器
public class PatientFollowUpLabelAdapter extends QuickFlowAdapter<AllLabelBean.DataBean, BaseFlowHolder> {
    private Context context;

    public PatientFollowUpLabelAdapter(Context context) {
        this.context = context;
        addItemType(0, R.layout.item_patient_follow_up_label);
    }

    @Override
    public void onHandleViewHolder(BaseFlowHolder holder, int position, AllLabelBean.DataBean item) {
        TextView textView = holder.getTextView(R.id.tv_text);
        ImageView imageView = holder.getImageView(R.id.iv_label);
        // The background container is looked up on the cell's root view and cast, so the layout
        // must declare rl_bgd as a RelativeLayout.
        RelativeLayout rlBgd = (RelativeLayout) holder.getConvertView().findViewById(R.id.rl_bgd);

        textView.setText(item.getTag());
        // Checked tags show the marker and use color_00C6AE text on color_E5F9F6; others hide it
        // and use color_333333 on color_F5F5F5. Both branches set all three properties, so
        // recycled cells drop any earlier styling.
        if (item.isCheck()) {
            imageView.setVisibility(View.VISIBLE);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_00C6AE));
            rlBgd.setBackgroundColor(ContextCompat.getColor(context, R.color.color_E5F9F6));

        } else {
            rlBgd.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F5F5F5));
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int onHandleViewType(int position) {
        return 0;
    }
}
