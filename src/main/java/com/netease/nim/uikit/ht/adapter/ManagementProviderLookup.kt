/*
 * Keeps a lambda that asks ARouter for the patient management provider by path, with a non-null
 * cast.
 */
package com.netease.nim.uikit.ht.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider

private val ManagementProviderLookup = {
    ARouter.getInstance()
        .build("/patient_management/provider")
        .navigation() as IPatientManagementProvider
}
