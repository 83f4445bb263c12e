/*
 * Renders the patient list of a group-editing screen. Ordinary rows show a short text that
 * AppUtils.UserName2ImageText builds from the patient name. The last two positions are drawn as
 * add and remove icons instead, and the items at those two positions are never read for display.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_patient_management.R;

//编辑分组页面 病人列表适配器
public class CompileGroupAdapter extends BaseQuickAdapter<PatientDoctorData, BaseViewHolder> {
    public CompileGroupAdapter() {
        super(R.layout.item_compile_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientDoctorData item) {
        ImageView imageView = (ImageView)helper.getView(R.id.image);
        TextView textView = (TextView)helper.getView(R.id.tv_image);
        // Layout position is compared with the data size, so with five items positions 3 and 4
        // become the add and remove icons. Layout position counts header views, so adding a header
        // would shift which rows get icons.
        if(helper.getLayoutPosition() == getData().size() - 2){
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.ic_management_add);
        }else if(helper.getLayoutPosition() == getData().size() - 1){
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.ic_management_reduce);
        }else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(AppUtils.UserName2ImageText(item.getName()));
        }

    }
}
