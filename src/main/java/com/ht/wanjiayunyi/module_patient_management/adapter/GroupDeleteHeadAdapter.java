/*
 * Lists patients as compact avatar cells: for each PatientDoctorData it fills tv_image with the
 * text AppUtils.UserName2ImageText builds from the patient's name, and binds nothing else.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_patient_management.R;

//创建分组页面已添加适配器
public class GroupDeleteHeadAdapter extends BaseQuickAdapter<PatientDoctorData, BaseViewHolder> {
    public GroupDeleteHeadAdapter() {
        super(R.layout.item_group_delete_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientDoctorData item) {
        TextView textView = (TextView)helper.getView(R.id.tv_image);
        // The name goes to UserName2ImageText unchecked, so an empty or null name is handled only
        // by that helper.
        textView.setText(AppUtils.UserName2ImageText(item.getName()));
    }

}
