/*
 * Builds a new NewMakePrescriptionAdapter with true as its constructor argument on every
 * invocation, with no caching.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import com.ht.wanjiayunyi.module_my_clinic.adapter.NewMakePrescriptionAdapter

internal object DrugsAdapterLambda : () -> NewMakePrescriptionAdapter {
    override fun invoke(): NewMakePrescriptionAdapter = NewMakePrescriptionAdapter(true)
}
