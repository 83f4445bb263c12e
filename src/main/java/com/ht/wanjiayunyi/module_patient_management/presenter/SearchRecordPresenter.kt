/*
 * Issues patient inquiry and follow-up requests through mModel and reports the results to a
 * FinishAndErrorView. Each method takes the current view from getView(), fills a map from its
 * string arguments and passes it with an anonymous RequestCallBack. Unlike PrivateDocPresenter, it
 * does not return early when the view or model is null. On success the whole parsed bean, or the
 * raw JSONObject for submitFollow, goes to getDataSuccess tagged with the endpoint path. That call
 * sits inside a try block, so any exception is only logged.
 */
package com.ht.wanjiayunyi.module_patient_management.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.bean.CheckFollowStatusBean
import com.ht.wanjiayunyi.module_patient_management.bean.SearchRecordListBean

import org.json.JSONObject

class SearchRecordPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {

    /**
     * Refreshed at the start of each request and read by the callbacks when they run.
     */
    private var mView: FinishAndErrorView? = null

    fun PatientGetPatientInquiryList(familyId: String, patientNo: String, tag: String, p: Int) {
        mView = getView()
        val map = HashMap<String, Any>()
        map["familyId"] = familyId
        map["patientNo"] = patientNo
        map["tag"] = tag
        map["p"] = p
        // Paging parameters: p as given and a fixed size of 20.
        map["size"] = 20
        mModel.PatientGetPatientInquiryList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val bean = JSON.parseObject(jsonObject.toString(), SearchRecordListBean::class.java)
                    mView?.getDataSuccess(bean, "webapp/v1/Patient/getPatientInquiryList")
                } catch (e: Exception) {
                    // A parse failure, or an exception thrown by the view's getDataSuccess, ends
                    // here: it is logged under the tag jsonException, the view gets no success
                    // call, and onFinish still arrives separately.
                    LogUtils.aTag("jsonException", e.toString())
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
     * 检测随访计划状态
     * @param patientId
     * @param familyId
     * @param patientNo
     */
    fun checkFollowStatus(patientId: String, familyId: String, patientNo: String) {
        mView = getView()
        val map = HashMap<String, Any>()
        map["patientId"] = patientId
        map["familyId"] = familyId
        map["patientNo"] = patientNo
        // This call forwards only success and finish; it has no onError override.
        mModel.checkFollowStatus(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val bean = JSON.parseObject(jsonObject.toString(), CheckFollowStatusBean::class.java)
                    mView?.getDataSuccess(bean, "webapp/v1/followup/checkFollowStatus")
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    /**
     * 提交随访
     *
     * @param patientId
     * @param familyId
     * @param patientNo
     */
    fun submitFollow(patientId: String, familyId: String, patientNo: String) {
        mView = getView()
        val map = HashMap<String, Any>()
        map["patientId"] = patientId
        map["familyId"] = familyId
        map["patientNo"] = patientNo
        mModel.submitFollow(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    // Nothing is parsed here, so the try guards only the view's own handler.
                    mView?.getDataSuccess(jsonObject, "webapp/v1/followup/submitFollow")
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

}
