/*
 * Binds each doctor entry to a list row. The photo is loaded into the image view through
 * GlideUtils, and the name, title, department and hospital name are set as text. The constructor
 * passes no list, so the caller supplies the data later.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.utils.GlideUtils;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.bean.ChoiceDoctorListBean;

public class ChoiceDoctorListAdapter extends BaseQuickAdapter<ChoiceDoctorListBean.ChoiceDoctorData, BaseViewHolder> {
    public ChoiceDoctorListAdapter() {
        super(R.layout.item_choice_doctor_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceDoctorListBean.ChoiceDoctorData item) {
        ImageView icon = helper.getView(R.id.riv_image);
        GlideUtils.loadImage(mContext, item.getPhotoDoc(), icon);
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_title,item.getDoctor_title())
                .setText(R.id.tv_work,item.getNetdept_child())
                .setText(R.id.tv_hos_name,item.getNetHospital_name());
    }
}
