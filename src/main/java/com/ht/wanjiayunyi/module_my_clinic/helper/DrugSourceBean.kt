/*
 * Holds a drug source code paired with its optional display text.
 */
package com.ht.wanjiayunyi.module_my_clinic.helper

data class DrugSourceBean(var drugSource: Int, var drugSourceStr: String?)
