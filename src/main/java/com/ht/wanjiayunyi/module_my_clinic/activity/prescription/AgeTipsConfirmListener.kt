/*
 * Closes the given one-button dialog when its confirm button is pressed, and does nothing else.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import com.ht.wanjiayunyi.module_common.view.dialog.OneBtnDialog

class AgeTipsConfirmListener(private val dialog: OneBtnDialog) :
    OneBtnDialog.onConfirmDialogListener {
    override fun onConfirm() {
        dialog.dismiss()
    }
}
