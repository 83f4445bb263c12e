/*
 * Binds each signature row with the patient's avatar text, name, age, sex icon and issue time. It
 * registers tv_signature as a child click target, which the host handles through the adapter's
 * child click listener.
 */
package com.ht.wanjiayunyi.module_person_center.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.bean.SignaturesData

class SignatureAdapter : BaseQuickAdapter<SignaturesData, BaseViewHolder>(R.layout.item_signature) {
    override fun convert(helper: BaseViewHolder?, item: SignaturesData?) {
        helper?.setText(R.id.tv_image, AppUtils.UserName2ImageText(item?.patientName))
            ?.setText(R.id.tv_name, item?.patientName)
            ?.setText(R.id.tv_age, item?.patientAge.toString())
            ?.setText(R.id.tv_time, "开具时间：${item?.createdTime}")

        // Only the exact string 男 selects the boy icon; any other value, including null, shows the
        // girl icon.
        helper?.getView<ImageView>(R.id.iv_sex)
            ?.setImageResource(if ("男" == item?.sex) R.mipmap.ic_boys else R.mipmap.ic_girls)
        // A signStatus of 2 hides the sign button; any other value, including null, shows it.
        helper?.getView<TextView>(R.id.tv_signature)?.visibility = if (item?.signStatus == 2) View.GONE else View.VISIBLE
        helper?.addOnClickListener(R.id.tv_signature)

    }

}
