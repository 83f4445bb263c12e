/*
 * Binds each common-prescription row. A row shows a diagnosis line, an optional bracketed sex/age
 * line, a checkbox icon driven by the item's ischeck flag, and a nested list of the item's drugs
 * through ChoiceCommonlyPrescriptionChildAdapter. The nested list passes its touches to the row
 * container. The container's margins depend on the row position, so only the first row gets a top
 * margin.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean

/**
 * 选择常用处方 adapter
 */
class ChoiceCommonlyPrescriptionAdapter :
    BaseQuickAdapter<RoutinePrescriptionBean.ListBean, BaseViewHolder>(R.layout.item_choice_commonly_prescription) {

    override fun convert(helper: BaseViewHolder, item: RoutinePrescriptionBean.ListBean) {
        //处方诊断
        val tvDiagnosis = helper.getView<TextView>(R.id.tv_diagnosis)
        // The names of all diagnoses are joined into one string by AppUtils.listToStrDiagnose.
        tvDiagnosis.text =
            AppUtils.listToStrDiagnose(item.diagnoseList.map { it.name })

        //使用人群
        val stringBuilder = StringBuilder()
        stringBuilder.append("（")
        // A sex or age equal to "不限" counts as empty and is left out. The two spaces appear only
        // when both are present: sex "男" and age "20" give "（男  20）", while sex "不限" and age "20"
        // give "（20）".
        if (!StringUtils.isEmpty(item.sex) && item.sex != "不限"){
            stringBuilder.append(item.sex)
            if (!StringUtils.isEmpty(item.age) && item.age != "不限"){
                stringBuilder.append("  ")
                stringBuilder.append(item.age)
            }
        }else {
            if (!StringUtils.isEmpty(item.age) && item.age != "不限"){
                stringBuilder.append(item.age)
            }
        }
        stringBuilder.append("）")

        val tvDetails = helper.getView<TextView>(R.id.tvDetails)
        tvDetails.text = stringBuilder.toString()
        // When neither value was appended, the text is only the two brackets "（）", which has
        // length 2, and the line is hidden.
        tvDetails.visibility = if (stringBuilder.toString().length == 2) View.GONE else View.VISIBLE

        val ivCheck = helper.getView<ImageView>(R.id.iv_check)
        // Both branches set an image, so a recycled row never keeps the previous item's check
        // state.
        if (item.ischeck){
            ivCheck.setImageResource(R.mipmap.ic_checkbox_check)
        }else {
            ivCheck.setImageResource(R.mipmap.checkbox_uncheck)
        }

        //list
        val recyclerView = helper.getView<RecyclerView>(R.id.recycleView)
        // A fresh layout manager and child adapter are created on every bind and replace whatever
        // the recycled row had.
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val chieldAdapter = ChoiceCommonlyPrescriptionChildAdapter()
        chieldAdapter.bindToRecyclerView(recyclerView)
        chieldAdapter.setNewData(item.drugList)

        //解决父RecyclerView 嵌套底部 不消费 onTouch 事件
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // The nested list returns whatever the row container's own onTouchEvent returns,
                // so the container handles the gesture as if it had been touched directly.
                return helper.getView<LinearLayout>(R.id.llContent).onTouchEvent(event)
            }
        })
        val layoutParams = helper.getView<LinearLayout>(R.id.llContent).layoutParams as RecyclerView.LayoutParams
        // The first row gets dp_15 on all sides and later rows get a top of 0, so each gap between
        // rows is one dp_15 bottom margin. The cast requires llContent's layout params to be
        // RecyclerView.LayoutParams.
        if (helper.layoutPosition == 0){
            layoutParams.setMargins(
                mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                mContext.resources.getDimension(R.dimen.dp_15).toInt()
            )
        }else {
            layoutParams.setMargins(
                mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                0,
                mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                mContext.resources.getDimension(R.dimen.dp_15).toInt()
            )
        }
        helper.getView<LinearLayout>(R.id.llContent).layoutParams = layoutParams
    }

}
