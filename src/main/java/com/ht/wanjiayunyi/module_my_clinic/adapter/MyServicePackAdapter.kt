/*
 * Shows each service pack's name and status text. The status is colored from statusCode rather
 * than from the text itself.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.ServicePackListData
import com.ht.wanjiayunyi.module_my_clinic.R

class MyServicePackAdapter :
    BaseQuickAdapter<ServicePackListData, BaseViewHolder>(R.layout.item_my_service_pack) {

    override fun convert(helper: BaseViewHolder, item: ServicePackListData?) {
        helper.setText(R.id.tvTitle, item?.servicePackageName)
        helper.getView<TextView>(R.id.tvStatus).apply {
            text = item?.status
            setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (item?.statusCode == 2) R.color.color_00C6AE else R.color.color_40_333333
                )
            )
        }
    }
}
