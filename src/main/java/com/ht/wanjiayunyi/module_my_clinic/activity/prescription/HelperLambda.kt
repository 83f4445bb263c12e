/*
 * Returns DoctorSDKHelper.getInstance() on each invocation and keeps no reference of its own.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper

internal object HelperLambda : () -> DoctorSDKHelper {
    override fun invoke(): DoctorSDKHelper = DoctorSDKHelper.getInstance()
}
