/*
 * Binds each patient in the follow-up list to a card showing name, sex, age, course count, follow
 * status and tags. Tapping the course-record area opens CourseOfDiseaseRecordActivity, and tapping
 * the plan area only shows a toast. Card margins are set per row so the first card also gets top
 * spacing.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.activity.follow_up.CourseOfDiseaseRecordActivity
import com.ht.wanjiayunyi.module_patient_management.bean.FollowPatientListBean

/**
 * @Description: 患者列表adapter
 */
class PatientFollowUpAdapter :
    BaseQuickAdapter<FollowPatientListBean.FollowPatientListData.ListBean, BaseViewHolder>(R.layout.item_patient_follow_up) {
    override fun convert(
        helper: BaseViewHolder?,
        item: FollowPatientListBean.FollowPatientListData.ListBean?
    ) {
        // A missing name or sex shows as empty, an empty or null age shows nothing, and a null
        // courseCount shows as 0 with the count suffix.
        helper?.setText(R.id.tvName, item?.familyName ?: "")
            ?.setText(R.id.tvGander, item?.sex ?: "")
            ?.setText(
                R.id.tvAge,
                if (!StringUtils.isEmpty(item?.age)) "${item?.age}" else ""
            )
            ?.setText(R.id.tvCourseNum, "${item?.courseCount ?: 0}次")
        val status = helper?.getView<TextView>(R.id.tvStatus)
        // Only followStatus 1 gets the in-progress text and colours; 2, any other value and null
        // all get the ended styling.
        when (item?.followStatus) {
            1 -> {
                //1已开始
                status?.text = "随访中"
                status?.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                status?.setBackgroundResource(R.drawable.shap_text_bgd_00c6ae)
            }
            else -> {
                //2已结束
                status?.text = "已结束"
                status?.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
                status?.setBackgroundResource(R.drawable.shap_text_bgd_999999)
            }

        }
        val table = helper?.getView<TextView>(R.id.tv_table)

        // Each tag is preceded by a five-character separator, so substring(5) drops only the
        // leading one: tags A and B build "  |  A  |  B" and show "A  |  B". A null or empty tag
        // list hides the view.
        val builder = StringBuilder()
        item?.tag?.let {
            for (s in it) {
                builder.append("  |  ").append(s)
            }
        }
        if (builder.toString().isEmpty()) {
            table?.visibility = View.GONE
        } else {
            table?.visibility = View.VISIBLE
            table?.text =
                builder.toString().substring(5, builder.toString().length)
        }
        //病历
        helper?.getView<LinearLayout>(R.id.llCourseOfDisease)?.setOnClickListener {
            // Nothing opens when familyId is null; patientId and patientNo are passed on as they
            // are.
            item?.familyId?.let { it1 ->
                CourseOfDiseaseRecordActivity.startActivity(
                    mContext,
                    it1, item.patientId, item.patientNo
                )
            }
        }
        //插入随访方案
        helper?.getView<LinearLayout>(R.id.ll_follow_text)?.setOnClickListener {
            ToastUtils.showShort("暂未开通")
        }
        val cardView = helper?.getView<CardView>(R.id.cardView)
        // Only layout position 0 gets a top margin; later rows use dp_0 on top, so the gap between
        // cards comes from the bottom margin of the card above.
        if (helper?.layoutPosition == 0) {
            // The cast requires the card to be the row's root view, whose params are
            // RecyclerView.LayoutParams.
            val layoutParams = cardView?.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(
                mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                mContext.resources.getDimension(R.dimen.dp_15).toInt()
            )
            cardView.layoutParams = layoutParams
        } else {
            val layoutParams = cardView?.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(
                mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                mContext.resources.getDimension(R.dimen.dp_0).toInt(),
                mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                mContext.resources.getDimension(R.dimen.dp_15).toInt()
            )
            cardView.layoutParams = layoutParams
        }
    }
}
