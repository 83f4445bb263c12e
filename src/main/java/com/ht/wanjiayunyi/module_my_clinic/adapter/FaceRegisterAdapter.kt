/*
 * Shows each face-register record as a row with the name and a 挂号日期 line holding its registration
 * date.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.FaceRegisterData

class FaceRegisterAdapter :
    BaseQuickAdapter<FaceRegisterData, BaseViewHolder>(R.layout.item_face_register) {

    override fun convert(helper: BaseViewHolder, item: FaceRegisterData?) {
        helper.setText(R.id.tvName, item?.name)
            .setText(R.id.tvTime, "挂号日期：${item?.regDate}")
    }
}
