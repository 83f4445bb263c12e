/*
 * Keeps a process-wide selection of check items in a static map keyed by itemId, so every caller
 * shares one state until cleanData empties it. Callers add and remove entries as items are picked,
 * then read the list, ids, count or total price from the current map.
 */
package com.ht.wanjiayunyi.module_core.helper

import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.bean.CheckListData

import java.util.ArrayList
import java.util.HashMap

class CheckOrderHelper {

    companion object{
        /**
         * 记录检验单选择的缓存内容，以项目id为键
         */
        private val checkMap: HashMap<String,CheckListData> = HashMap()

        /**
         * 清空缓存
         */
        fun cleanData(){
            checkMap.clear()
        }

        fun  addData(data : CheckListData){
            // An item with an itemId already present replaces the earlier one, so the count never
            // includes duplicates.
            checkMap[data.itemId] = data
        }

        fun deleteData(data: CheckListData){
            if(checkMap.containsKey(data.itemId)){
                checkMap.remove(data.itemId)
            }
        }

        fun getDataList():ArrayList<CheckListData>{
            val list : ArrayList<CheckListData> = ArrayList()
            // List order follows HashMap iteration, not the order in which items were added.
            checkMap.forEach {
                list.add(it.value)
            }
            return list
        }

        fun getDataIdList():ArrayList<String>{
            val list : ArrayList<String> = ArrayList()
            checkMap.forEach {
                list.add(it.value.itemId)
            }
            return list
        }

        fun getCheckPrice(): String {
           var add = 0.00
            checkMap.forEach {
                // Each amount must parse as a double or this throws; for example, amounts "12.5"
                // and "7.5" sum to 20.0, which is passed on as "20.0".
                add += it.value.amount.toDouble()
            }

            return AppUtils.DecimalFormat(add.toString())
        }

        fun getCheckNum():Int{
            return checkMap.size
        }
    }

}
