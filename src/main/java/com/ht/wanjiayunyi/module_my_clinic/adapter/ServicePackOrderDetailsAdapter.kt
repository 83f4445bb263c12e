/*
 * Lists each right in a service-order detail with its total count and its remaining count,
 * colouring the remaining count by whether any uses are left.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.ServiceOrderDetailEquities
import com.ht.wanjiayunyi.module_my_clinic.R

class ServicePackOrderDetailsAdapter : BaseQuickAdapter<ServiceOrderDetailEquities, BaseViewHolder>(R.layout.item_service_pack_order_details) {
    override fun convert(helper: BaseViewHolder, item: ServiceOrderDetailEquities?) {
        helper.setText(R.id.tvName,item?.equitiesName)
            .setText(R.id.tvNum1,item?.equitiesNum.toString() + "次(")
        val tvNum2:TextView = helper.getView(R.id.tvNum2)
        tvNum2.setText("剩余" + item?.residueNum + "次")
        // Only a residueNum of exactly 0 gets color_333333, and any other value, null included,
        // gets color_00C6AE; for example, 3 shows "剩余3次" in color_00C6AE.
        tvNum2.setTextColor(ContextCompat.getColor(mContext,if (item?.residueNum == 0){
            R.color.color_333333
        }else{
            R.color.color_00C6AE
        }))
    }
}
