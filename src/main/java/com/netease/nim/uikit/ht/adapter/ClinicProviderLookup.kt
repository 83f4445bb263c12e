/*
 * Keeps a lambda that asks ARouter for the clinic provider by path, allowing a null result.
 */
package com.netease.nim.uikit.ht.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider

private val ClinicProviderLookup = {
    ARouter.getInstance()
        .build("/my_clinic/provider")
        .navigation() as IMyClinicProvider?
}
