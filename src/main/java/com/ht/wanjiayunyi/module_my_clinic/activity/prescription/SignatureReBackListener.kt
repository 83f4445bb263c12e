/*
 * Buttons of the abandoned-signing dialog: right restarts signing through the callback's activity,
 * then closes; left only closes.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog

class SignatureReBackListener(
    private val callBack: MakePrescriptionSignatureCallBack,
    private val dialog: ConfirmAndCancelDialog
) : ConfirmAndCancelDialog.onConfirmDialogListener {
    override fun onClickRight() {
        callBack.activity.signature()
        dialog.dismiss()
    }

    override fun onClickLeft() {
        dialog.dismiss()
    }
}
