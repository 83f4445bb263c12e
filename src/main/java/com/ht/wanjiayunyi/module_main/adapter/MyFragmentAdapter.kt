/*
 * Binds each MainMyBean to one item_my_fragment row. BaseQuickAdapter calls convert for each row
 * it binds, and convert sets the icon, title and hint text.
 */
package com.ht.wanjiayunyi.module_main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.bean.MainMyBean

/**
 * The My tab's entries: icon, title, and the hint, shown only while the entry is not done.
 */
class MyFragmentAdapter : BaseQuickAdapter<MainMyBean, BaseViewHolder>(R.layout.item_my_fragment) {

    override fun convert(helper: BaseViewHolder, item: MainMyBean) {
        helper.getView<ImageView>(R.id.ivIcon).setImageResource(item.icon)
        helper.getView<TextView>(R.id.tvTitle).text = item.title
        helper.getView<TextView>(R.id.tvContent).apply {
            text = item.content
            // Hidden when down is true or content is empty. Example: down false with content "x"
            // shows the hint, and down false with content "" hides it. Visibility is set on every
            // bind because recycled rows would otherwise keep the previous row's state.
            visibility = if (item.down || item.content.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
