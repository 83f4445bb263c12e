/*
 * Shows groups as selectable rows with the group tag, the member count with 人 appended, and a
 * check icon taken from the item's check flag. No click listener is registered here, so a
 * selection change needs an outside update and a refresh.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.bean.GroupManagementBean;

//给组发送消息添加分组适配器
public class MessageAddGroupAdapter extends BaseQuickAdapter<GroupManagementBean.GroupManagementData, BaseViewHolder> {
    public MessageAddGroupAdapter() {
        super(R.layout.item_group_message_add, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupManagementBean.GroupManagementData item) {
        helper.setText(R.id.tv_group_name, item.getGroupTag())
                .setText(R.id.tvPeople, item.getSum() + "人");
        ImageView imageCheck = (ImageView)helper.getView(R.id.iv_check);
        // Both branches set the image, so a recycled row never keeps the previous group's state.
        if (item.isCheck()) {
            imageCheck.setImageResource(R.mipmap.ic_add_check);
        } else {
            imageCheck.setImageResource(R.mipmap.ic_add_uncheck);
        }
    }
}
