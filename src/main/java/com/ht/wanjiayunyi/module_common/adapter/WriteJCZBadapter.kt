/*
 * Binds each BaseBean into item_write_jczb, putting title in tvTitle and content in tvContent; a
 * null holder skips binding, and a null item passes null text.
 */
package com.ht.wanjiayunyi.module_common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.R
import com.ht.wanjiayunyi.module_common.bean.BaseBean

class WriteJCZBadapter : BaseQuickAdapter<BaseBean, BaseViewHolder>(R.layout.item_write_jczb) {
    override fun convert(helper: BaseViewHolder?, item: BaseBean?) {
        helper?.setText(R.id.tvTitle, item?.title)?.setText(R.id.tvContent, item?.content)
    }
}
