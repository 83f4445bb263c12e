/*
 * Lists follow-up search records. Each row shows the record's follow time and chat content. The
 * doctor name and photo are read from shared preferences, so every row shows the same doctor.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.SearchRecordListBean

class FollowUpSearchRecordAdapter : BaseQuickAdapter<SearchRecordListBean.DataBean.ListBean, BaseViewHolder>(
    R.layout.item_follow_up_search_record) {
    override fun convert(helper: BaseViewHolder?, item: SearchRecordListBean.DataBean.ListBean?) {

        // The name is read once per bound row from the "doctor_name" preference key. A null or
        // empty chatContent is replaced by a fixed placeholder text.
        helper?.setText(R.id.tv_time, item?.followTime)
                ?.setText(R.id.tvName, AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_name"))
                ?.setText(R.id.tvTalk, if (StringUtils.isEmpty(item?.chatContent)) "暂无对话记录" else item?.chatContent)
        // The photo URL comes from the "photoDoc" preference and is loaded as a circle into
        // ivImage; a null holder passes a null target view to GlideUtils.
        GlideUtils.loadCircleImage(mContext,AsShardPreUtils.getInstant().getStrPreferenceByParamName("photoDoc"),helper?.getView<ImageView>(
            R.id.ivImage))
    }
}
