/*
 * Maps an action code string to the icon resource, colour value and boolean flags used to display
 * that result. Each method is an independent lookup over the same set of codes, so adding a code
 * means updating all four. Colours are resolved through the Context given at construction.
 */
package com.ht.wanjiayunyi.module_my_clinic.helper

import android.content.Context

import androidx.core.content.ContextCompat

import com.ht.wanjiayunyi.module_my_clinic.R

/**
 * 类描述: 处方助手 - 用于获取ActionCode对应的展示数据
 */
class PrescriptionHelper(val mContext: Context) {

    val drugSourceList = arrayListOf<DrugSourceBean>()

    // the drug sources (prescriptionTag) 院内 and 外延
    val inner = 1
    /**
     * These tag values are meant for PrescriptionCacheData.prescriptionTag: 1 for 院内 and 2 for 外延.
     */
    val outter = 2

    /**
     * Null and unknown codes fall back to the same icon as ERR and FAIL.
     */
    fun getIconForActionCode(actionCode: String?): Int {
        return when (actionCode){
            "OK" -> R.mipmap.ic_cf_adopt
            "R" -> R.mipmap.ic_cf_careful
            "D" -> R.mipmap.ic_cf_ban
            "I" -> R.mipmap.ic_cf_remind
            "ERR" -> R.mipmap.ic_cf_empty
            "FAIL" -> R.mipmap.ic_cf_empty
            "SERVER_ERR" -> R.mipmap.ic_cf_fail
            else -> R.mipmap.ic_cf_empty
        }
    }

    /**
     * D and SERVER_ERR share one colour; ERR, FAIL, null and unknown codes share another.
     */
    fun getColorForActionCode(actionCode: String?): Int {
        return when (actionCode){
            "OK" -> ContextCompat.getColor(mContext, R.color.color_00C6AE)
            "R" -> ContextCompat.getColor(mContext, R.color.color_FF9C01)
            "D", "SERVER_ERR" -> ContextCompat.getColor(mContext, R.color.color_C41A02)
            "I" -> ContextCompat.getColor(mContext, R.color.color_3E96F9)
            "ERR" -> ContextCompat.getColor(mContext, R.color.color_999999)
            "FAIL" -> ContextCompat.getColor(mContext, R.color.color_999999)
            else -> ContextCompat.getColor(mContext, R.color.color_999999)
        }
    }

    /**
     * Returns true for R, D, I, FAIL and SERVER_ERR; OK, ERR, null and any unknown code give
     * false.
     */
    fun getVisibilityForActionCode(actionCode: String?): Boolean {
        return when (actionCode){
            "OK" -> false
            "R" -> true
            "D" -> true
            "I" -> true
            "ERR" -> false
            "FAIL" -> true
            "SERVER_ERR" -> true
            else -> false
        }
    }

	/**
	 * Null or any code other than FAIL or SERVER_ERR gives false; both of those codes also return
	 * true from getVisibilityForActionCode.
	 */
	fun isSendPrescription(actionCode: String?): Boolean {
        return "FAIL" == actionCode || "SERVER_ERR" == actionCode
    }


}
