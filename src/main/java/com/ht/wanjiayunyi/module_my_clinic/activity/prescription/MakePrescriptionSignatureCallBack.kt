/*
 * Handles the outcome of a DoctorSDKHelper signing request. Success sets the activity's
 * inputStatus to 3 and syncs status with ywqId. A back-out shows a continue-or-cancel dialog
 * handled by SignatureReBackListener, and errors appear as a short toast.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper

class MakePrescriptionSignatureCallBack(
    val activity: MakePrescriptionActivity
) : DoctorSDKHelper.SignCallBack {

    override fun onSuccess() {
        activity.inputStatus = 3
        activity.syncStatus(activity.ywqId)
    }

    override fun reBack() {
        val dialog = ConfirmAndCancelDialog(activity.mContext)
        dialog.setMessageStr("请输入密码给处方签名，否则患者无法取药")
        dialog.setBtnLeft("取消")
        dialog.setBtnRight("继续签名")
        dialog.setLsn(SignatureReBackListener(this, dialog))
        dialog.show()
    }

    override fun onError(s: String) {
        ToastUtils.showShort(s)
    }
}
