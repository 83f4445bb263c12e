/*
 * Drives the patient-education screens. Each user action becomes a request through the base
 * presenter's mModel, and the result goes to a FinishAndErrorView. Every method first refreshes
 * mView from getView(). It then builds its parameters (a map for most calls, a fastjson body for
 * the follow-up push) and passes an anonymous RequestCallBack. Successes reach getDataSuccess
 * tagged with the endpoint path, so one view can tell which request answered. finishRequest
 * reports completion, and onShowError reports failure where a callback overrides onError.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.bean.MyPatientEducationBean
import com.ht.wanjiayunyi.module_my_clinic.bean.PatientEducationDetailsBean

import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class PatientEducationPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {

    /**
     * Re-read from getView() at the start of every request, so callbacks report to the view
     * attached when that request began; the safe calls deliver nothing while it is null.
     */
    private var mView: FinishAndErrorView? = null

    /**
     * 患者教育-获取我的教育宣教列表
     */
    fun PatientInstructionMyLists(p: Int) {
        mView = getView()
        val map: MutableMap<String, Any> = HashMap()
        // The caller supplies only the page index p, and size fixes each page at 20 entries.
        map["p"] = p
        map["size"] = 20
        mModel?.PatientInstructionMyLists(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The org.json reply is turned back into text so fastjson can map it onto
                // MyPatientEducationBean.
                val dataBean = JSON.parseObject(jsonObject.toString(), MyPatientEducationBean::class.java)
                // The path string is only a tag for the view to recognise this reply among the
                // others it receives.
                mView?.getDataSuccess(dataBean, "webapp/v1/patient_instruction/myLists")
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
     * 患者教育-获取教育宣教列表
     */
    fun PatientInstructionLists(p: Int) {
        mView = getView()
        val map: MutableMap<String, Any> = HashMap()
        map["p"] = p
        map["size"] = 20
        mModel?.PatientInstructionLists(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // Uses the same bean type as the personal list, so the view can tell the two lists
                // apart only by this tag.
                val dataBean = JSON.parseObject(jsonObject.toString(), MyPatientEducationBean::class.java)
                mView?.getDataSuccess(dataBean, "webapp/v1/patient_instruction/lists")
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
     * 患者教育-获取患者教育详情
     */
    fun PatientInstructionDetail(id: String, type: Int) {
        mView = getView()
        val map: MutableMap<String, Any> = HashMap()
        map["id"] = id
        // A type of 3 is sent to the server as 2, and any other value passes through unchanged;
        // for example, 3 becomes 2 and 1 stays 1.
        if (type == 3) map["type"] = 2
        else map["type"] = type
        mModel?.PatientInstructionDetail(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val dataBean = JSON.parseObject(jsonObject.toString(), PatientEducationDetailsBean::class.java)
                mView?.getDataSuccess(dataBean, "webapp/v1/patient_instruction/detail")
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
     * 患者教育-删除教育宣教
     */
    fun PatientInstructionDel(id: String) {
        mView = getView()
        val map: MutableMap<String, Any> = HashMap()
        // Only the id is sent; the reply carries no parsed bean.
        map["id"] = id
        mModel?.PatientInstructionDel(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The delete reply is forwarded unparsed as the raw JSONObject.
                mView?.getDataSuccess(jsonObject, "webapp/v1/patient_instruction/del")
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
     * 判断是否当前健康宣教库已添加进“我的宣教”中
     */
    fun checkMyPatientInstruction(libraryId: String) {
        mView = getView()
        val map: MutableMap<String, Any> = HashMap()
        // The library id is the only parameter; the view reads the answer from the raw JSON.
        map["libraryId"] = libraryId
        mModel?.checkMyPatientInstruction(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // Forwarded unparsed, so the view must read the result fields itself.
                mView?.getDataSuccess(jsonObject, "webapp/v1/patient_instruction/checkMyPatientInstruction")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    /**
     * 关注推送患者教育
     */
    fun followupSendInstruction(
        patientId: String,
        instructionId: String,
        followNo: String,
        instructionTitle: String
    ) {
        mView = getView()
        // Written with its full name because org.json's JSONObject is already imported for the
        // callbacks.
        val json = com.alibaba.fastjson.JSONObject()
        json["patientId"] = patientId
        json["instructionId"] = instructionId
        json["followNo"] = followNo
        json["instructionTitle"] = instructionTitle
        // The four fields travel as a UTF-8 JSON request body, not as a parameter map like the
        // other calls.
        val requestBody: RequestBody = json.toJSONString().toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        mModel?.followupSendInstruction(requestBody, mContext, object : RequestCallBack() {
            // This override takes a nullable JSONObject, so the view may receive null under this
            // tag.
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                mView?.getDataSuccess(jsonObject, "webapp/v1/followup/sendInstruction")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

}
