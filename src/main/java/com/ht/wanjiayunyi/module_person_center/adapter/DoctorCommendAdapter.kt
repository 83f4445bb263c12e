/*
 * Binds each doctor comment row by loading the avatar and filling the content, time and family
 * name. It also builds a five-star rating in a horizontal nested list driven by StarAdapter, where
 * each Boolean item marks one star as lit or unlit.
 */
package com.ht.wanjiayunyi.module_person_center.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.bean.DoctorCommentBean

class DoctorCommendAdapter:
    BaseQuickAdapter<DoctorCommentBean.DoctorCommentData.ListBean?, BaseViewHolder?>(
        R.layout.item_doctor_comment) {


    override fun convert(helper: BaseViewHolder?, item: DoctorCommentBean.DoctorCommentData.ListBean?) {
        if (item != null) {

            GlideUtils.loadImage(mContext, item.iconHead, helper?.getView(R.id.iv_image))
            helper?.setText(R.id.tv_content, item.content ?: "")?.setText(R.id.tv_time, item.createdTime ?: "")
            // A new layout manager and StarAdapter are created on every bind, including for
            // recycled rows.
            val recyclerView = (helper?.getView(R.id.recycleView_sta) as RecyclerView?)
            recyclerView?.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            val adapter = StarAdapter()
            adapter.bindToRecyclerView(recyclerView)
            val strings = ArrayList<Boolean>()
            strings.clear()
            // There are five slots, indexes 0 to 4; a starLevel of 3 gives true, true, true,
            // false, false, and a level of 0 or below leaves all five unlit.
            for (i in 0..4) {
                if (i < item.starLevel) {
                    strings.add(true)
                } else {
                    strings.add(false)
                }
            }
            adapter.setNewData(strings)
            var familyInfo = item.familyInfo
            if (null == familyInfo) {
                // An empty bean stands in for missing family info, so tv_name is still set on
                // every bind.
                familyInfo = DoctorCommentBean.DoctorCommentData.ListBean.FamilyInfoBean()
            }
            if (null != familyInfo && null != helper) {
                helper.setText(R.id.tv_name, familyInfo.name ?: "")
            }
        }
    }
}
