/*
 * Shows each group as a row holding its tag and its member count.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.bean.GroupManagementBean;

//分组管理适配器
public class GroupManagementAdapter extends BaseQuickAdapter<GroupManagementBean.GroupManagementData, BaseViewHolder> {
    public GroupManagementAdapter() {
        // Passing null as initial data starts the list empty until data is set later.
        super(R.layout.item_group_management, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupManagementBean.GroupManagementData item) {
        // The count gets 人 appended, so a sum of 12 reads "12人".
        helper.setText(R.id.tv_name, item.getGroupTag())
                .setText(R.id.tvPeople, item.getSum() + "人");
    }
}
