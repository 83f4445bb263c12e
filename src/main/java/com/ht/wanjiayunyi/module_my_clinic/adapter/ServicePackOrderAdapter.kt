/*
 * Binds service-package orders to rows showing the package name, the patient name, a status badge
 * styled by status code, and a price split into whole and fractional parts across two text views.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.bean.PackageOrderList
import com.ht.wanjiayunyi.module_my_clinic.R

class ServicePackOrderAdapter : BaseQuickAdapter<PackageOrderList, BaseViewHolder>(R.layout.item_service_pack_order) {
    override fun convert(helper: BaseViewHolder, item: PackageOrderList?) {
        helper.setText(R.id.tvName,item?.servicePackageName)
            .setText(R.id.tvUserName,item?.patientName)
        val tvStatus:TextView = helper.getView(R.id.tvStatus)
        tvStatus.text =item?.orderStatus
        // Codes 2 and 4 share the same grey style, while codes outside 1 to 4 set neither the
        // background nor the text colour.
        when(item?.orderStatusCode){
            1->{
                tvStatus.setBackgroundResource(R.drawable.shape_g_fff7e6_l_fa8c16_40)
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FA8C16))
            }
            2->{
                tvStatus.setBackgroundResource(R.drawable.shape_g_5_333333_l_20_333333_40)
                tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.color_60_333333))
            }
            3->{
                tvStatus.setBackgroundResource(R.drawable.shape_g_e5f9f6_l_00c6ae_40)
                tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.color_00C6AE))
            }
            4->{
                tvStatus.setBackgroundResource(R.drawable.shape_g_5_333333_l_20_333333_40)
                tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.color_60_333333))
            }
        }
        val tvPriceOne:TextView = helper.getView(R.id.tvPriceOne)
        val tvPriceTwo:TextView = helper.getView(R.id.tvPriceTwo)
        // The formatted amount is split at the dot, so "12.50" shows as "¥12" and ".50". A result
        // without a dot makes list[1] throw, and any exception here shows a toast and leaves both
        // price views as they were.
        try {
            val list =
                AppUtils.DecimalFormat(item?.orderMoney).split(".")
            tvPriceOne.setText("¥" + list[0])
            tvPriceTwo.setText("." + list[1])
        }catch (e:Exception){
            ToastUtils.showShort("金额格式不正确")
        }
    }
}
