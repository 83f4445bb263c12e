/*
 * Binds each BaseBean in a list to a row, showing its title and content.
 */
package com.ht.wanjiayunyi.module_core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.R
import com.ht.wanjiayunyi.module_core.bean.BaseBean

class WriteJCZBadapter : BaseQuickAdapter<BaseBean, BaseViewHolder>(R.layout.item_write_jczb){

    /**
     * If helper is null, nothing is set. If item is null, both text views receive null.
     */
    override fun convert(helper: BaseViewHolder?, item: BaseBean?) {
        helper?.setText(R.id.tvTitle, item?.title)
            ?.setText(R.id.tvContent, item?.content)
    }
}
