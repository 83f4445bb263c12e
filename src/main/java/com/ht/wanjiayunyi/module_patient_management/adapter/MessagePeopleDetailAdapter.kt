/*
 * Binds each family-member entry of a message-notice detail list to its row, showing the name, age
 * and a sex icon, and passes the name to AppUtils.UserName2ImageText to get the text for tv_image.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.MessageFamilyBean

/**
 * @Description: 消息通知提醒详情人名Adapter
 */
class MessagePeopleDetailAdapter :
    BaseQuickAdapter<MessageFamilyBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_message_people_detail) {
    override fun convert(helper: BaseViewHolder?, item: MessageFamilyBean.DataBean.ListBean?) {
        helper?.setText(R.id.tv_userName, item?.name)
            ?.setText(R.id.tv_image, AppUtils.UserName2ImageText(item?.name))
            ?.setText(R.id.tv_age, item?.age.toString())

        // A null sex falls back to the male value, so only a sex value that is present and differs
        // from it selects the girls icon.
        helper?.getView<ImageView>(R.id.iv_sex)
            ?.setImageResource(if ((item?.sex ?: "男") == "男") R.mipmap.ic_boys else R.mipmap.ic_girls)
    }
}
