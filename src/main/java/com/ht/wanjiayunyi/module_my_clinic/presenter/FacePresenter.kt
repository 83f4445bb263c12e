/*
 * Sends the in-person consultation requests (patient lists, base info, ID check, adding a patient,
 * prescribing, confirm-send, nation list, registrations) and hands each server reply to a
 * FinishAndErrorView. Every public method works the same way. It refreshes mView from getView(),
 * builds either a key-value map or a fastjson JSON body, and calls the method of the same name on
 * mModel with mContext and an anonymous RequestCallBack. On success the callback parses the
 * response into a bean with fastjson or Gson. It passes the bean to getDataSuccess with a fixed
 * path string, which lets one view tell the replies apart.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_core.bean.MakePrescriptionBean
import com.ht.wanjiayunyi.module_core.bean.ResCheckIdCardBean
import com.ht.wanjiayunyi.module_core.bean.ResFaceAddPatientBean
import com.ht.wanjiayunyi.module_core.bean.ResFaceMyPatientBean
import com.ht.wanjiayunyi.module_core.bean.ResFacePrescriptionBaseInfoBean
import com.ht.wanjiayunyi.module_my_clinic.bean.FaceRegisterBean
import com.ht.wanjiayunyi.module_my_clinic.bean.FaceRegisterDetailBean
import com.ht.wanjiayunyi.module_my_clinic.bean.NationBean

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * Description: 面诊
 */
class FacePresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {

    /**
     * Shared by every request. Each method overwrites it before sending, so a callback reports to
     * the view fetched by the most recent call. If getView() returned null, results are dropped
     * silently through the safe calls.
     */
    var mView: FinishAndErrorView?=null
    //获取患者列表
    fun getFacePatientList()
    {
        mView=getView()
        // Empty map: the patient list request sends no parameters.
        val map = HashMap<String, Any>()
        mModel.getFacePatientList(map,mContext,object :RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The whole response is parsed, but only its data field reaches the view, not the
                // wrapper bean.
                var resFaceMyPatientBean= JSON.parseObject(jsonObject.toString(),ResFaceMyPatientBean::class.java)
                mView?.getDataSuccess(resFaceMyPatientBean.data,"webapp/face/prescription/patient/getMyList")
            }

            // Only this method, searchFacePatientList and faceSubmitPrescription override onError
            // to show an error on the view.
            override fun onError() {
                mView?.onShowError()
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //根据患者姓名获取我的患者列表
    fun searchFacePatientList(patientName:String)
    {
        mView=getView()
        val map = HashMap<String, Any>()
        // Sent exactly as given; an empty name is not filtered out here.
        map["patientName"]=patientName
        mModel.searchFacePatientList(map,mContext,object :RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                var resFaceMyPatientBean= JSON.parseObject(jsonObject.toString(),ResFaceMyPatientBean::class.java)
                mView?.getDataSuccess(resFaceMyPatientBean.data,"webapp/face/prescription/patient/searchPatient")
            }

            override fun onError() {
                mView?.onShowError()
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //获取面诊基础信息
    fun getFacePatientBaseInfo(patientNo:String,patientId:String,familyId:String)
    {
        mView=getView()
        val map = HashMap<String, Any>()
        map["patientNo"]=patientNo
        map["patientId"]=patientId
        map["familyId"]=familyId
        // No onError override, so a failed request gets only RequestCallBack's own handling plus
        // finishRequest.
        mModel.getFacePatientBaseInfo(map,mContext,object :RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                var resFacePrescriptionBaseInfoBean= JSON.parseObject(jsonObject.toString(),ResFacePrescriptionBaseInfoBean::class.java)
                mView?.getDataSuccess(resFacePrescriptionBaseInfoBean.data,"webapp/face/prescription/patient/getBaseInfo")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }


    /**
     * 更新签名状态
     * @param ywqId
     */
    fun updateSignStatus(ywqId : String?) {
        mView = getView()
        // Unlike most methods, returns before sending when there is no view or model. No request
        // is made and no callback fires.
        if (null == mView || null == mModel) return
        val map = HashMap<String, Any>()
        // A null ywqId is sent as an empty string rather than leaving the key out.
        map["ywqId"] = ywqId ?: ""
        mModel.updateSignStatus(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The raw response JSONObject is passed on unparsed.
                mView?.getDataSuccess(jsonObject, "webapp/v1/Prescribeprescrip/updateSignStatus")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //面诊开处方
    /*
    allergyHistoryList 过敏源
     */
    fun faceSubmitPrescription(patientNo:String,patientId:String,familyId:String,inquiryNo:String,openId: String,weight:String,height:String,
                               allergyHistoryList:ArrayList<AllergensBean>,baseIllness:String,diagnoseList:ArrayList<AllergensBean>,drugList:List<DrugStandardBean?>?,prescriptionTag:Int)
    {
        mView=getView()
        // A fastjson JSONObject is used instead of a HashMap because the body needs nested arrays
        // and is posted as a JSON request body.
        val map=com.alibaba.fastjson.JSONObject()
        map["patientNo"]=patientNo
        map["patientId"]=patientId
        map["familyId"]=familyId
        // The inquiryNo key is left out entirely when the string is empty.
        if (!StringUtils.isEmpty(inquiryNo)){ //非必传
            map["inquiryNo"]=inquiryNo
        }
        map["openId"]=openId
        map["weight"]=weight
        map["height"]=height
        // Serializing the list and parsing it back turns the beans into a JSONArray of
        // JSONObjects, so they nest as an array in the body. An empty list becomes [].
        map["allergyHistoryList"] = JSONArray.parseArray(com.alibaba.fastjson.JSON.toJSONString(allergyHistoryList))
        map["baseIllness"]=baseIllness
        val jsonobj = com.alibaba.fastjson.JSON.toJSONString(diagnoseList)
        map["diagnoseList"] = JSONArray.parseArray(jsonobj)
        map["prescriptionTag"]=prescriptionTag
        // When drugList is null or empty, the body carries no drugList key at all.
        if (null != drugList && drugList.isNotEmpty()) {
            val dataTest = JSONArray()
            drugList.forEach { data ->
                val json = com.alibaba.fastjson.JSONObject()
                json["drugId"] = data?.drugId
                json["drugNum"] = data?.drugNum?.toDouble()
                // useDrugDays is included only when it lies in 1..60 inclusive. For example, 7 is
                // sent, while 0, 61 or null leave the key out.
                if (data?.useDrugDays in 1..60) {
                    json["useDrugDays"] = data?.useDrugDays
                }
                json["singleDose"] = data?.singleDose?.toDouble()
                json["drugFrequencyId"] = data?.drugFrequencyId
                json["drugRouteId"] = data?.drugRouteId
                json["drugName"] = data?.drugName
                json["specification"] = data?.specification
                json["drugUnit"] = data?.drugUnit
                json["drugQuantityUnit"] = data?.drugQuantityUnit
                json["packageUnitTag"] = data?.packageUnitTag
                dataTest.add(json)
            }
            map["drugList"] = dataTest
        }
        // The body is serialized once and posted with a UTF-8 JSON media type.
        var postJsonStr = map.toJSONString()
        var jsonBody = postJsonStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        mModel?.faceSubmitPrescription(jsonBody,mContext,object :RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // Here Gson, not fastjson, parses the full response into MakePrescriptionBean, so
                // the view receives the wrapper bean rather than only a data field.
                var bean = Gson().fromJson(jsonObject.toString(), MakePrescriptionBean::class.java)
                mView?.getDataSuccess(bean,"webapp/face/prescription/prescribeprescrip/submit")
            }

            override fun onError() {
                mView?.onShowError()
            }
            // Left empty, so this request never calls finishRequest on the view, on success or on
            // failure.
            override fun onFinish() {
            }

        })
    }

    /**
     * 处方确认发送
     * @param prescriptionNo
     * @param openId
     */
    fun facePrescribeprescripConfirmSend(prescriptionNo : String?, openId : String?) {
        mView = getView()
        // Returns without sending when there is no view or model, the same as updateSignStatus.
        if (null == mView || null == mModel) return
        val map = HashMap<String, Any>()
        // Null prescriptionNo or openId are sent as empty strings.
        map["prescriptionNo"] = prescriptionNo ?: ""
        map["openId"] = openId ?: ""
        mModel.facePrescribeprescripConfirmSend(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The confirm-send reply is parsed into the same MakePrescriptionBean type as the
                // submit reply. Only the path string tells the two apart.
                var bean = Gson().fromJson(jsonObject.toString(), MakePrescriptionBean::class.java)
                mView?.getDataSuccess(bean, "webapp/face/prescription/prescribeprescrip/confirmSend")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //校验身份证号
    fun facePatientCheckIdCard(idCard:String,name:String)
    {
        mView=getView()
        val map = HashMap<String, Any>()
        map["idCard"]=idCard
        map["name"]=name
        // No onError override, so a failed check reaches the view only through finishRequest.
        mModel.facePatientCheckIdCard(map,mContext,object :RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                var bean = Gson().fromJson(jsonObject.toString(), ResCheckIdCardBean::class.java)
                mView?.getDataSuccess(bean,"webapp/face/prescription/patient/checkIdCard")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }

        })
    }

    /**
     * 新增就诊人
     */
    fun facePatientAddMyPatient(idCard:String,name:String,sex:String,birthday: String,nation:String,tel:String,
                                helpName: String = "", helpIdCard: String = "") {
        // Builds a JSON body rather than a form map because guardianInfo may need to be a nested
        // object.
        mView=getView()
        val map = com.alibaba.fastjson.JSONObject()
        map["idCard"]=idCard
        map["name"]=name
        map["sex"]=sex
        map["birthday"]=birthday
        map["nation"]=nation
        map["tel"]=tel
        // guardianInfo is added only when both the helper name and ID are non-empty. If only one
        // is given, both are dropped. The empty-string defaults mean callers that omit them send
        // no guardian.
        if (!StringUtils.isEmpty(helpName) && !StringUtils.isEmpty(helpIdCard)){
            var guardianInfo = com.alibaba.fastjson.JSONObject()
            guardianInfo["name"] = helpName
            guardianInfo["idCard"] = helpIdCard
            map["guardianInfo"] = guardianInfo
        }
        var postJsonStr = map.toJSONString()
        val jsonBody = postJsonStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // mModel is called with a safe call here, so a null model skips the request without
        // notifying the view.
        mModel?.facePatientAddMyPatient(jsonBody,mContext,object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = Gson().fromJson(jsonObject.toString(), ResFaceAddPatientBean::class.java)
                mView?.getDataSuccess(bean, "webapp/face/prescription/patient/addMyPatient")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //获取民族列表
    fun getNationList() {
        mView = getView()
        val map = HashMap<String, Any>()
        // Like getRegList, this sends an empty map and passes the whole Gson-parsed bean to the
        // view.
        mModel?.getNationList(map,mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                var bean = Gson().fromJson(jsonObject.toString(), NationBean::class.java)
                mView?.getDataSuccess(bean,"webapp/v1/Patient/getNationList")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //获取挂号列表
    fun getRegList() {
        mView = getView()
        val map = HashMap<String, Any>()
        mModel?.getRegList(map,mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The registration list comes back as a FaceRegisterBean wrapper. No filtering or
                // paging parameters are sent.
                var bean = Gson().fromJson(jsonObject.toString(), FaceRegisterBean::class.java)
                mView?.getDataSuccess(bean,"webapp/face/prescription/patient/getRegList")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //获取挂号详情
    fun getRegDetail(hisPatientId: String, patientNo: String, patientId: String, familyId: String) {
        mView = getView()
        val map = HashMap<String, Any>()
        // The four identifiers are sent as given, including empty strings; none is checked before
        // the request.
        map["hisPatientId"] = hisPatientId
        map["patientNo"] = patientNo
        map["patientId"] = patientId
        map["familyId"] = familyId
        mModel?.getRegDetail(map,mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The detail reply is parsed whole into FaceRegisterDetailBean and tagged with the
                // getRegDetail path for the view.
                var bean = Gson().fromJson(jsonObject.toString(), FaceRegisterDetailBean::class.java)
                mView?.getDataSuccess(bean,"webapp/face/prescription/patient/getRegDetail")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }
}
