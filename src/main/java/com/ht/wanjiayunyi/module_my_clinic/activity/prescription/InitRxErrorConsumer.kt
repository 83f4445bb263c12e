/*
 * Rx error consumer that logs each received throwable's string form under one fixed log tag.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import com.blankj.utilcode.util.LogUtils

import io.reactivex.functions.Consumer

object InitRxErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        LogUtils.iTag("hththt", t.toString())
    }
}
