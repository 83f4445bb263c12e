/*
 * Binds each BasicHealthData entry to one item_basic_health_information row, putting its title and
 * content into two text views and showing "--" whenever the content is null or empty.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.BasicHealthData

class BasicHealthInformationAdapter :
    BaseQuickAdapter<BasicHealthData, BaseViewHolder>(R.layout.item_basic_health_information) {

    override fun convert(helper: BaseViewHolder?, item: BasicHealthData?) {
        // When the holder is null, the safe-call chain skips both setText calls; when only the
        // item is null, the title gets null and the content falls back to "--".
        helper?.setText(R.id.tv_title, item?.title)
            ?.setText(
                R.id.tv_content,
                if (StringUtils.isEmpty(item?.content)) "--" else item?.content
            )
    }
}
