/*
 * Sends private-doctor order requests through the shared model and passes each outcome to a
 * FinishAndErrorView. Every public method first refreshes mView from getView() and returns
 * silently if the view or mModel is null. It then builds a parameter map, hands it to the matching
 * mModel call and supplies an anonymous RequestCallBack. On success the JSON is parsed with
 * fastjson into a bean, and its data goes to getDataSuccess; the confirm call passes the raw
 * JSONObject instead. Each success call carries an endpoint path string so the one view can tell
 * the responses apart.
 */
package com.ht.wanjiayunyi.module_patient_management.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.bean.DoctorOrderInfoBean
import com.ht.wanjiayunyi.module_patient_management.bean.OrderRecordListBean
import com.ht.wanjiayunyi.module_patient_management.bean.PrivateDocOrderListBean

import org.json.JSONObject

class PrivateDocPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {

    /**
     * Written on every request, but callbacks read the field only when they fire, so a response
     * that arrives after a later call goes to the view that the later call fetched.
     */
    private var mView: FinishAndErrorView? = null

    /**
     * 医生签约订单列表
     */
    fun privateDoctorOrderList(p: Int) {
        mView = getView()
        if (mView == null || mModel == null) {
            return
        }
        val map: MutableMap<String, Any> = HashMap()
        map["p"] = p
        // p is sent unchanged with a fixed size of 20, so p = 2 sends {p: 2, size: 20}.
        map["size"] = 20
        mModel.privateDoctorOrderList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                // Only the data part of the parsed bean reaches the view; a bean that parses to
                // null gives a null payload through the safe call.
                val privateDocOrderListBean = JSON.parseObject(jsonObject.toString(), PrivateDocOrderListBean::class.java)
                mView?.getDataSuccess(privateDocOrderListBean?.data, "webapp/v1/Privatedoctor/privateDoctorOrderList")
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
     * 医生签约订单详情
     * @param orderId
     */
    fun privateDoctorOrderInfo(orderId: String) {
        mView = getView()
        if (mView == null || mModel == null) {
            return
        }
        val map: MutableMap<String, Any> = HashMap()
        map["orderId"] = orderId
        mModel.privateDoctorOrderInfo(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                val bean = JSON.parseObject(jsonObject.toString(), DoctorOrderInfoBean::class.java)
                mView?.getDataSuccess(bean?.data, "webapp/v1/Privatedoctor/privateDoctorOrderInfo")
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
     * 医生签约确认接诊
     * @param orderId
     * @param acceptOpinion
     */
    fun PrivatedoctorConfirmReceipt(orderId: String?, acceptOpinion: Int, refuseReason: String) {
        mView = getView()
        if (mView == null || mModel == null) {
            return
        }
        val map: MutableMap<String, Any> = HashMap()
        // A null orderId is replaced so the map holds no null value.
        map["orderId"] = orderId ?: ""
        map["acceptOpinion"] = acceptOpinion
        map["refuseReason"] = refuseReason
        // This call forwards only success and finish; it has no onError override, so onShowError
        // is never triggered from here.
        mModel.PrivatedoctorConfirmReceipt(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                mView?.getDataSuccess(jsonObject, "webapp/v1/Privatedoctor/confirmReceipt")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    /**
     * 读取医生签约接诊记录列表
     * @param orderStatus
     * @param p
     */
    fun privateDocAcceptRecordList(orderStatus: Int, p: Int) {
        mView = getView()
        if (mView == null || mModel == null) {
            return
        }
        val map: MutableMap<String, Any> = HashMap()
        // orderStatus, p and size are all sent, with size fixed at 20 as in the order list.
        map["orderStatus"] = orderStatus
        map["p"] = p
        map["size"] = 20
        mModel.privateDocAcceptRecordList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                val orderRecordListBean = JSON.parseObject(jsonObject.toString(), OrderRecordListBean::class.java)
                mView?.getDataSuccess(orderRecordListBean?.data, "webapp/v1/Privatedoctor/acceptRecordList")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }
        })
    }

}
