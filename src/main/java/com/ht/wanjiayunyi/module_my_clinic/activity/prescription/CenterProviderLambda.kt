/*
 * Supplies the person-center provider by building an ARouter request for "/person_center/provider"
 * and casting the result. If navigation yields anything but an IPersonCenterProvider, the cast
 * throws.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider

internal object CenterProviderLambda : () -> IPersonCenterProvider {
    override fun invoke(): IPersonCenterProvider = ARouter.getInstance().build("/person_center/provider")
                .navigation() as IPersonCenterProvider
}
