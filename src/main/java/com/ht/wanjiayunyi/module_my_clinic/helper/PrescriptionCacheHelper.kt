/*
 * Keeps per-key prescription drafts in one process-wide in-memory map, reached through the lazily
 * created singleton from getInstance. Callers store a PrescriptionCacheData with setCacheOnline,
 * read it with getCacheOnline and drop it with cleanCacheOnline. Each of these sends a non-empty
 * key to a private map operation. Reads never return null: a null, empty or unknown key yields a
 * new blank record that is not stored in the map.
 */
package com.ht.wanjiayunyi.module_my_clinic.helper

import com.blankj.utilcode.util.StringUtils

class PrescriptionCacheHelper {

    //  缓存病人处方信息，离开之后，再次进来
    val cacheMap = hashMapOf<String, PrescriptionCacheData>()

    //  是否开启缓存
    var openCache = true

    companion object {

        /**
         * Volatile so a thread reading INSTANCE outside the lock sees the fully assigned object.
         */
        @Volatile
        private var INSTANCE: PrescriptionCacheHelper? = null

        fun getInstance(): PrescriptionCacheHelper {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PrescriptionCacheHelper().also { INSTANCE = it }
            }
        }

    }

    /**
     * 类描述: 获取缓存的处方数据
     */
    fun getCacheOnline(key : String?): PrescriptionCacheData {
        return if (StringUtils.isEmpty(key)){
            getPrescriptionCacheData()
        } else{
            getCache(key!!)
        }
    }

    /**
     * 类描述: 清除缓存的处方数据
     */
    fun cleanCacheOnline(key : String?){
        if (!StringUtils.isEmpty(key)){
            cleanCache(key!!)
        }
    }

    /**
     * 类描述: 设置缓存的处方数据
     */
    fun setCacheOnline(key : String?, cacheData: PrescriptionCacheData){
        // The switch only blocks writes; reads and removals still reach entries stored earlier.
        if (!openCache){
            return
        }
        if (!StringUtils.isEmpty(key)){
            setCache(key!!, cacheData)
        }
    }

    private fun getCache(key : String): PrescriptionCacheData {
        return cacheMap[key] ?: getPrescriptionCacheData()
    }

    private fun getPrescriptionCacheData(): PrescriptionCacheData {
        return PrescriptionCacheData("", "", 0, arrayListOf(), arrayListOf(), arrayListOf())
    }

    private fun setCache(key: String, cacheData: PrescriptionCacheData) {
        cacheMap[key] = cacheData
    }

    private fun cleanCache(key: String) {
        cacheMap.remove(key)
    }
}
