/*
 * Lists use-frequency entries grouped under initial-letter headers and offers a lookup from a
 * letter to its first entry.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_core.bean.DrugUseFrequencyListData
import com.ht.wanjiayunyi.module_my_clinic.R

class DrugUseFrequencyAdapter :
    BaseQuickAdapter<DrugUseFrequencyListData, BaseViewHolder>(R.layout.item_drug_use_frequency) {

    override fun convert(helper: BaseViewHolder, item: DrugUseFrequencyListData?) {
        helper.getView<TextView>(R.id.tvHead).apply {
            val line = helper.getView<View>(R.id.viewLine)
            // Subtracting headerLayoutCount turns the layout position into an index into data, so
            // data[position-1] is the previous entry.
            val position = helper.layoutPosition - headerLayoutCount
            if (position==0){
                visibility = View.VISIBLE
                line.visibility = View.GONE
                text = item?.initials
            }else{
                // A header shows only when an entry's initials differ from the previous entry's
                // initials. This relies on the data being sorted by initials. Entries that share a
                // letter hide the header and show a divider line instead.
                if (item?.initials == data[position-1].initials){
                    visibility = View.GONE
                    line.visibility = View.VISIBLE
                }else{
                    visibility = View.VISIBLE
                    line.visibility = View.GONE
                    text = item?.initials
                }
            }
        }
        helper.setText(R.id.tvContent,item?.name)
    }

    /**
     * 根据汉语拼音首字母的引索获取第一次出现的位置
     */
    fun getFirstPositionByChar(sign: Char): Int {
        // This returns an index into data, not a layout position, and gives -1 when no entry has
        // that initial. Add headerLayoutCount before scrolling if headers exist.
        data.forEachIndexed { index, item ->
            if (item.initials == sign.toString()) {
                return index
            }
        }
        return -1
    }
}
