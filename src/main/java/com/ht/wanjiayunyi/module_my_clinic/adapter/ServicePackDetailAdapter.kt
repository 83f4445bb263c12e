/*
 * Lists the rights in a service package, one row each showing the name and the count followed by
 * 次; for example, equitiesNum 5 shows "5次".
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.Equities
import com.ht.wanjiayunyi.module_my_clinic.R

class ServicePackDetailAdapter :
    BaseQuickAdapter<Equities, BaseViewHolder>(R.layout.item_service_pack_detail) {
    override fun convert(helper: BaseViewHolder, item: Equities?) {
        helper.setText(R.id.tvName, item?.equitiesName)
            .setText(R.id.tvNum, "${item?.equitiesNum}次")
    }
}
