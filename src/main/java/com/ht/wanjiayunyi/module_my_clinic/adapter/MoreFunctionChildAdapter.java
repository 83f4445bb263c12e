/*
 * Binds one menu entry as an icon, a title and a numeric badge. isOpen() selects the image: a
 * value of 1 uses the open thumbnail, and any other value uses the closed one. Each bind sets the
 * badge visibility explicitly, so a recycled row never keeps the previous entry's state.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.utils.GlideUtils;
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionChildListData;
import com.ht.wanjiayunyi.module_my_clinic.R;

public class MoreFunctionChildAdapter extends BaseQuickAdapter<MoreFunctionChildListData, BaseViewHolder> {

    public MoreFunctionChildAdapter() {
        super(R.layout.item_more_function_child, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreFunctionChildListData item) {
        ImageView icon = helper.getView(R.id.icon);
        String image = item.isOpen() == 1 ? item.getThumbImage() : item.getThumbImageClose();
        GlideUtils.loadImage(mContext, image, icon);
        helper.setText(R.id.tv_name, item.getMenuTitle());
        TextView tvNum = helper.getView(R.id.tvNum);
        // The badge is hidden at zero, but its text is still set. A count of 3 shows "3", and a
        // count of 0 puts "0" in a hidden view.
        if (item.getQuestionPrescriptionNum() == 0) {
            tvNum.setVisibility(View.GONE);
        }else {
            tvNum.setVisibility(View.VISIBLE);
        }
        tvNum.setText(item.getQuestionPrescriptionNum()+"");
    }
}
