/*
 * Loads the details of one consult and sends the doctor's audit decision for it, each through the
 * shared model keyed by the consult number. Both methods refresh mView from getView() first and
 * report to it from the callbacks. Detail responses arrive as their parsed data part, and audit
 * responses as the raw JSON object.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.bean.MeetDetailsBean

import org.json.JSONObject

class MeetDetailsPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {

    private var mView: FinishAndErrorView? = null


    fun consultGetDetail(
        consultNo: String
    ) {
        mView = getView()
        val map = mutableMapOf<String, Any?>()
        map["consultNo"] = consultNo
        // Only this request overrides onError, so a failed detail load calls onShowError.
        mModel.consultGetDetail(map, mContext, object : RequestCallBack() {

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                // The nullable parameter is turned into text and parsed, and bean?.data lets a
                // null parse result reach the view as null instead of throwing.
                val bean = JSON.parseObject(jsonObject.toString(), MeetDetailsBean::class.java)
                mView?.getDataSuccess(bean?.data, "webapp/v1/consult/getDetail")
            }

            override fun onError() {
                mView?.onShowError()
            }
        })
    }

    fun consultDoctorAudit(consultNo: String, action: String, reason: String) {
        mView = getView()
        val map = mutableMapOf<String, Any?>()
        map["consultNo"] = consultNo
        map["action"] = action
        map["reason"] = reason

        // action and reason are sent exactly as given; all three parameters are non-null, so no
        // empty-string fallback is applied.
        mModel.consultDoctorAudit(map, mContext, object : RequestCallBack() {

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                mView?.getDataSuccess(jsonObject, "webapp/v1/consult/doctorAudit")
            }
        })
    }

}
