/*
 * Loads, declines and voids a single prescription through mModel and reports each outcome to a
 * FinishAndErrorView, tagged with the endpoint path. Each method refreshes mView, sends the
 * prescription id in a map, and forwards the result. Only the detail request is parsed into a
 * bean. The other two pass the raw JSON on.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.PrescriptionDetailsBean

import java.util.HashMap

import org.json.JSONObject

class PrescriptionDetailsPresenter(context: Context?) : BasePresenter<FinishAndErrorView>(context) {

    /**
     * Refreshed from getView() by every request before its callback can fire.
     */
    private var mView: FinishAndErrorView? = null

    /**
     * 获取医生处方详情
     */
    fun getPrescriptionDetail(prescriptionId: String?) {
        this.mView = getView()
        val map: MutableMap<String, Any> = HashMap()
        // A null id is sent as an empty string instead of being left out of the map.
        map["prescriptionId"] = prescriptionId ?: ""
        mModel?.getPrescriptionDetail(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // Parse errors are caught so a malformed reply still reaches the view, as null
                // under the same tag; the view must therefore handle a null payload for this
                // request.
                try {
                    val dataBean =
                        Gson().fromJson(jsonObject.toString(), PrescriptionDetailsBean::class.java)
                    // Only the bean's data part is forwarded, and the safe call yields null if
                    // parsing returned no bean.
                    mView?.getDataSuccess(
                        dataBean?.data,
                        "webapp/prescription/v040/Prescribeprescrip/getPrescripInfo"
                    )
                } catch (e: Exception) {
                    mView?.getDataSuccess(
                        null,
                        "webapp/prescription/v040/Prescribeprescrip/getPrescripInfo"
                    )
                }
            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }
        })
    }

    /**
     * 拒绝医生的处方模板
     */
    fun prescribeprescripUsePrescription(refuseReason: String, prescriptionId: String?) {
        this.mView = getView()
        val map: MutableMap<String, Any> = HashMap()
        map["prescriptionId"] = prescriptionId ?: ""
        // The reason text is sent alongside the id under its own key.
        map["refuseReason"] = refuseReason
        mModel?.prescribeprescripUsePrescription(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                mView?.getDataSuccess(
                    jsonObject,
                    "webapp/v1/Prescribeprescrip/usePrescription"
                )
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    /**
     * 作废医生的处方
     */
    fun prescribeprescripVoidPrescription(prescriptionId: String?) {
        this.mView = getView()
        val map: MutableMap<String, Any> = HashMap()
        // As in the other methods, a null id becomes an empty string.
        map["prescriptionId"] = prescriptionId ?: ""
        mModel?.prescribeprescripVoidPrescription(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The raw reply goes to the view unparsed.
                mView?.getDataSuccess(jsonObject, "webapp/v1/Prescribeprescrip/voidPrescription")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }
}
