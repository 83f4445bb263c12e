/*
 * Sends consultation-related requests for the clinic module and hands each parsed reply to a
 * FinishAndErrorView. Every public method first refreshes mView from getView(), then builds its
 * parameters and passes them with mContext to the matching mModel call. Most methods use a plain
 * map; consultDoApply instead serializes a fastjson object into a JSON RequestBody. Each anonymous
 * RequestCallBack re-reads the returned org.json object as text with fastjson or Gson. It calls
 * getDataSuccess with the result and the endpoint path, which tags which request answered, and
 * calls finishRequest from onFinish.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.PatientsDetailBean
import com.ht.wanjiayunyi.module_my_clinic.bean.HeanlCaseBean
import com.ht.wanjiayunyi.module_my_clinic.bean.MeetRequestBean

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class MeetRequestPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {
    /**
     * Public and reassigned at the start of every request, so a callback from an earlier request
     * still in flight reports to whichever view the latest call obtained.
     */
    var mView: FinishAndErrorView? = null

    // 获取当前病例详情 打开操作
    fun getPrescribeprescripGetCase(
        caseId: String
    ) {
        mView = getView()
        val map = mutableMapOf<String?, Any?>()
        map["caseId"] = caseId
        mModel?.getPrescribeprescripGetCase(map,mContext,object :RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject) {
              val bean= JSON.parseObject(jsonObject.toString(), PatientsDetailBean::class.java)
                // Only the data field of the parsed PatientsDetailBean reaches the view; if
                // parsing yields null, the safe call sends null under the getCase tag.
                mView?.getDataSuccess(bean?.data,"webapp/v1/Prescribeprescrip/getCase")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }
        })
    }
    // 会诊申请
        fun consultDoApply(
        sourceInquiryNo:String,sourcePatientId:String,sourceFamilyId:String,diagnose:ArrayList<AllergensBean>,toDoctorId:String
            ,consultExplain:String,expectDate:String

    ) {
        mView = getView()
      // Fields are collected in a fastjson object and sent as a JSON body with an explicit UTF-8
      // content type, not as a parameter map.
      val obj=com.alibaba.fastjson.JSONObject()
        obj["sourceInquiryNo"]=sourceInquiryNo
        obj["sourcePatientId"]=sourcePatientId
        obj["sourceFamilyId"]=sourceFamilyId
        obj["toDoctorId"]=toDoctorId
        obj["consultExplain"]=consultExplain
        obj["expectDate"]=expectDate
        // Serializing and re-parsing stores a fastjson JSONArray, so two AllergensBean items
        // appear as a nested array of two objects in the body, not a quoted string.
        obj["diagnoseList"]=JSONArray.parseArray(JSON.toJSONString(diagnose))
        // The same diagnoses are also sent flattened: only their names go to
        // AppUtils.listToStrDiagnose, and its string fills the diagnose key.
        obj["diagnose"]= AppUtils.listToStrDiagnose(diagnose.map { it.name })

        val toJsonString = JSON.toJSONString(obj)
        val requestBody: RequestBody= toJsonString
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())


        mModel?.consultDoApply(requestBody,mContext,object :RequestCallBack(){
            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                val bean=JSON.parseObject(jsonObject.toString(), MeetRequestBean::class.java)
                // As with getCase, only bean.data is forwarded, here under the doApply tag.
                mView?.getDataSuccess(bean.data,"webapp/v1/consult/doApply")
            }

        })
    }
   // 线下就诊会诊申请

    fun offlineDoApply(
        patientNo:String,diagnose:String,toDoctorId:String
        ,consultExplain:String,expectDate:String

    ) {
        mView = getView()
        val map = mutableMapOf<String?, Any?>()
        // Unlike consultDoApply, diagnose arrives here as a single string and travels in a plain
        // map.
        map["patientNo"]=patientNo
        map["diagnose"]=diagnose
        map["toDoctorId"]=toDoctorId
        map["consultExplain"]=consultExplain
        map["expectDate"]=expectDate


        mModel?.offlineDoApply(map,mContext,object :RequestCallBack(){
            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                val bean = JSON.parseObject(jsonObject.toString(), MeetRequestBean::class.java)
                // The whole MeetRequestBean is forwarded rather than its data field, so a view
                // handling both apply tags receives different shapes.
                mView?.getDataSuccess(bean,"webapp/v1/Consult/offlineDoApply")
            }

        })
    }
    // 会诊问诊详情
    fun healthConsultDetail(
        dataNo:String
    ) {
        mView = getView()
        val map = mutableMapOf<String?, Any?>()
        map["dataNo"]=dataNo

        mModel?.healthConsultDetail(map,mContext, object :RequestCallBack(){
            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun ongetDataSuccess(jsonObject: JSONObject?) {
              // Gson parsing is wrapped so malformed content leaves bean null; the view is still
              // called with null under the consultDetail tag and must accept it.
              var bean: HeanlCaseBean? =null
                try {
                    bean = Gson().fromJson(
                        jsonObject.toString(),
                        HeanlCaseBean::class.java
                    )
                }catch (e:Exception){

                }

        mView?.getDataSuccess(bean,"webapp/v1/health/consultDetail")
       }
    })
 }

}
