/*
 * Keeps one process-wide selection of check items, shared by every caller through the companion
 * object and keyed by itemId. Adding an item whose itemId is already present replaces the earlier
 * entry. The lists and the total are rebuilt from the map on each call, in HashMap iteration order
 * rather than insertion order.
 */
package com.ht.wanjiayunyi.module_common.helper

import com.ht.wanjiayunyi.module_common.bean.CheckListData
import com.ht.wanjiayunyi.module_common.utils.AppUtils

class CheckOrderHelper {

    companion object{
        private val checkMap = HashMap<String,CheckListData>()

        fun cleanData(){ checkMap.clear() }

        fun addData(data: CheckListData){ checkMap[data.itemId] = data }

        fun deleteData(data: CheckListData){ checkMap.remove(data.itemId) }

        fun getDataList() : ArrayList<CheckListData> {
            val result = ArrayList<CheckListData>()
            checkMap.forEach { result.add(it.value) }
            return result
        }

        fun getDataIdList() : ArrayList<String> {
            val result = ArrayList<String>()
            checkMap.forEach { result.add(it.value.itemId) }
            return result
        }

        fun getCheckPrice() : String {
            var result = 0.0
            checkMap.forEach { result += it.value.amount.toDouble() }
            return AppUtils.DecimalFormat(result.toString())
        }

        fun getCheckNum() : Int { return checkMap.size }
    }

}
