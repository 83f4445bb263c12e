/*
 * Binds one patient row with a name, a sex icon, an age and a diagnosis summary. Each optional
 * field hides its view when empty. Each field also sets its visibility in both branches, so a
 * recycled row never keeps the previous item's state.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData
import com.ht.wanjiayunyi.module_my_clinic.R

class ChoiceFacePatientAdapter  : BaseQuickAdapter<PatientDoctorData, BaseViewHolder>(R.layout.item_choice_face_patient) {

    override fun convert(helper: BaseViewHolder, item: PatientDoctorData?) {
        // The item may be null; a null item gives a null name and hides the sex and age views.
        helper.setText(R.id.tvName,item?.name)

        val iv: ImageView = helper.getView(R.id.ivSex)
        if (StringUtils.isEmpty(item?.sex)){
            iv.visibility = View.GONE
        }else{
            // Only the exact value "男" shows ic_boys; any other non-empty sex shows ic_girls.
            if ("男" == item?.sex){
                iv.visibility = View.VISIBLE
                iv.setImageResource(com.ht.wanjiayunyi.module_core.R.mipmap.ic_boys)
            }else{
                iv.visibility = View.VISIBLE
                iv.setImageResource(com.ht.wanjiayunyi.module_core.R.mipmap.ic_girls)
            }
        }

        val tvAge: TextView = helper.getView(R.id.tvAge)
        if (StringUtils.isEmpty(item?.age)){
            tvAge.visibility = View.GONE
        }else{
            tvAge.visibility = View.VISIBLE
            tvAge.text = item?.age
        }

        val tvDiagnoseInfo: TextView = helper.getView(R.id.tvDiagnoseInfo)
        val strDiagnose = AppUtils.listToStrDiagnose(item?.diagnoseInfo)
        // The diagnosis line is hidden whenever the joined string is empty.
        if (StringUtils.isEmpty(strDiagnose)){
            tvDiagnoseInfo.visibility = View.GONE
        }else {
            tvDiagnoseInfo.text = strDiagnose
            tvDiagnoseInfo.visibility = View.VISIBLE
        }
    }

}
