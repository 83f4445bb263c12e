/*
 * Binds a waiting-patient row from a name string, showing a flow view of tags and a short avatar
 * text taken from the name. On every bind a new FlowAdapter is created and given the same seven
 * tag strings.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_core.adapter.FlowAdapter;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.liyi.flow.FlowView;

import java.util.ArrayList;
import java.util.List;

public class PatientsWaitAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PatientsWaitAdapter() {
        super(R.layout.item_patient_wait, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        FlowView flowView = helper.getView(R.id.flowView);
        FlowAdapter flowAdapter = new FlowAdapter();
        List<String> list=new ArrayList<>();
        list.add("上呼吸道感染");
        list.add("咳嗽");
        list.add("发烧");
        list.add("急性胃炎");
        list.add("上呼吸道感染");
        list.add("上呼吸道感染");
        list.add("上呼吸道感染");
        flowAdapter.setData(list);
        flowView.setAdapter(flowAdapter);
        TextView tvImage = helper.getView(R.id.tv_image);
        // Names that RegexUtils.isZh accepts show their last two characters, and other names show
        // their first two. A three-character Chinese name ABC shows "BC" and "Alice" shows "Al".
        // Names of two or fewer characters are shown in full.
        if (RegexUtils.isZh(item)) {
         if(item.length()>2){
             tvImage.setText(item.substring(item.length() - 2));
         }else {
             tvImage.setText(item);
         }
        }else {
            if(item.length()>2){
                tvImage.setText(item.substring(0,2));
            }else {
                tvImage.setText(item );
            }
        }
    }
}
