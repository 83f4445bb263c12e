/*
 * Binds each history-prescription row with a diagnosis line, a checkbox icon that follows ischeck,
 * and a nested list of the item's drugs. When item.isCanNotUse is set, the diagnosis text is
 * greyed and the flag goes to ChoiceHistoryPrescriptionChildAdapter for the drug rows. In that
 * case the tvNoUse label is also shown. The nested list passes its touches to the row container,
 * and only the first row gets a top margin.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean

/**
 * 选择历史处方 adapter
 */
class ChoiceHistoryPrescriptionAdapter :
    BaseQuickAdapter<RoutinePrescriptionBean.ListBean, BaseViewHolder>(R.layout.item_choice_history_prescription) {

    override fun convert(helper: BaseViewHolder, item: RoutinePrescriptionBean.ListBean) {
        //处方诊断
        val tvDiagnosis = helper.getView<TextView>(R.id.tv_diagnosis)
        tvDiagnosis.text =
            AppUtils.listToStrDiagnose(item.diagnoseList.map { it.name })

        // Unusable prescriptions use color_40_333333 instead of color_333333. The colour is set on
        // every bind, so a recycled row does not stay grey.
        tvDiagnosis.setTextColor(ContextCompat.getColor(mContext, if (item.isCanNotUse) R.color.color_40_333333 else R.color.color_333333))
        val ivCheck = helper.getView<ImageView>(R.id.iv_check)
        if (item.ischeck){
            ivCheck.setImageResource(R.mipmap.ic_checkbox_check)
        }else {
            ivCheck.setImageResource(R.mipmap.checkbox_uncheck)
        }

        //list
        val recyclerView = helper.getView<RecyclerView>(R.id.recycleView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The child adapter receives isCanNotUse when it is built, so a new one is created on each
        // bind to follow that item's flag.
        val chieldAdapter = ChoiceHistoryPrescriptionChildAdapter(item.isCanNotUse)
        chieldAdapter.bindToRecyclerView(recyclerView)
        chieldAdapter.setNewData(item.drugList)

        //解决父RecyclerView 嵌套底部 不消费 onTouch 事件
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Touches on the nested list are answered by the row container's onTouchEvent, so
                // the container's handling applies there too.
                return helper.getView<LinearLayout>(R.id.llContent).onTouchEvent(event)
            }
        })

        val layoutParams = helper.getView<LinearLayout>(R.id.llContent).layoutParams as RecyclerView.LayoutParams
        // The first row gets dp_15 on all four sides and other rows get a top of 0, so
        // neighbouring rows are separated by a single dp_15 bottom margin.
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

        helper.getView<TextView>(R.id.tvNoUse).visibility = if (item.isCanNotUse) View.VISIBLE else View.GONE
    }
}
