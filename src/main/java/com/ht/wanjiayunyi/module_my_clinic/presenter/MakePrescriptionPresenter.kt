/*
 * Builds request parameters for the prescribing screens, hands them to the shared model with a
 * RequestCallBack, and reports the results to a FinishAndErrorView. Each public method first
 * stores getView() in mView, so every callback notifies whichever view the most recent call
 * fetched. Query-style calls send a map in which null strings become empty strings. The three
 * submit calls post a JSON body instead. Successful responses are parsed into a bean, with
 * fastjson or Gson depending on the method, and passed to getDataSuccess together with an endpoint
 * path that tags which request finished.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.CaseDiagnoseBean
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_core.bean.GetPrescriPtionCacheBean
import com.ht.wanjiayunyi.module_core.bean.MakePrescriptionBean
import com.ht.wanjiayunyi.module_core.bean.PatientsDetailBean
import com.ht.wanjiayunyi.module_my_clinic.bean.MyPrescribingBean
import com.ht.wanjiayunyi.module_my_clinic.bean.PrescribeCateBean

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class MakePrescriptionPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {

    /**
     * Shared by every method and read inside the callbacks when they fire, not captured per call.
     * It is null until a method runs, and the ?. calls then turn view updates into silent no-ops.
     */
    private var mView: FinishAndErrorView? = null


    //获取处方缓存
    fun getPrescribeprescripGetPrescriptionCache(familyId: String?, caseId: String?) {
        mView = getView()
        val map = mutableMapOf<String, Any?>()
        // Null ids become empty strings, so both keys are always present in the request map.
        map["familyId"] = familyId ?: ""
        map["caseId"] = caseId ?: ""
        mModel?.getPrescribeprescripGetPrescriptionCache(
            map,
            mContext,
            object : RequestCallBack() {

                override fun onFinish() {
                    mView?.finishRequest()
                }

                override fun ongetDataSuccess(jsonObject: JSONObject) {
                    val bean =
                        JSON.parseObject(jsonObject.toString(), GetPrescriPtionCacheBean::class.java)
                    // Only the data part of the cache response reaches the view, tagged with the
                    // last-prescription-info path rather than a cache path.
                    mView?.getDataSuccess(
                        bean.data,
                        "webapp/v1/prescribeprescrip/getLastPrescriptionInfo"
                    )
                }
            })
    }

    fun getDiagnoseList(caseId: String?) {
        mView = getView()
        val map = mutableMapOf<String, Any?>()
        map["caseId"] = caseId ?: ""
        // The whole parsed CaseDiagnoseBean, not just its data, is forwarded to the view.
        mModel?.getDiagnoseList(map, mContext, object : RequestCallBack() {

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = JSON.parseObject(jsonObject.toString(), CaseDiagnoseBean::class.java)
                mView?.getDataSuccess(bean, "webapp/v1/casehistory/getDiagnoseList")
            }
        })
    }

    //获取处方类别
    fun getPrescribeCate(
        source: String?,
        inquiryNo: String?,
        familyId: String?
    ) {
        mView = getView()
        val map = mutableMapOf<String, Any?>()
        // source, inquiryNo and familyId all go out, as empty strings when null.
        map["source"] = source ?: ""
        map["inquiryNo"] = inquiryNo ?: ""
        map["familyId"] = familyId ?: ""
        mModel?.getPrescribeCate(map, mContext, object : RequestCallBack() {

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = JSON.parseObject(jsonObject.toString(), PrescribeCateBean::class.java)
                mView?.getDataSuccess(bean, "webapp/v1/Prescribeprescrip/getCate")
            }

        })
    }


    //开线上处方接口
    fun PrescribeprescripSubPrescrip(
        openId: String?,
        prescriptionTag: Int,
        weight: String,
        height: String,
        inquiryNo: String,
        diagnose: java.util.ArrayList<AllergensBean>,
        allergyHistoryList: java.util.ArrayList<AllergensBean>,
        drugListBeans: List<DrugStandardBean>?
    ) {
        // Builds the online-submit body by hand with fastjson rather than serializing a bean, so
        // only the keys written below are sent.
        mView = getView()
        val obj = com.alibaba.fastjson.JSONObject()
        obj["openId"] = openId
        obj["prescriptionTag"] = prescriptionTag
        obj["weight"] = weight
        obj["height"] = height
        obj["inquiryNo"] = inquiryNo
        // Each list is serialized to text and parsed back, turning the AllergensBean list into a
        // fastjson JSONArray whose elements carry the beans' properties as fields. An empty list
        // yields an empty array.
        obj["diagnoseList"] = JSONArray.parseArray(JSON.toJSONString(diagnose))
        obj["allergyHistoryList"] = JSONArray.parseArray(JSON.toJSONString(allergyHistoryList))

        // With a null or empty drug list, the drugList key is left out of the body altogether
        // rather than sent as an empty array.
        if (drugListBeans != null && drugListBeans.isNotEmpty()) {
            val jsonArray = JSONArray()
            drugListBeans.forEach {
                val jsonObject = com.alibaba.fastjson.JSONObject()
                jsonObject["drugId"] = it?.drugId
                jsonObject["drugNum"] = it?.drugNum
                // useDrugDays is sent only when it lies between 1 and 60 inclusive. A value of 7
                // is sent, while null (read as 0), 0 or 61 leave the key out.
                if (1 <= (it?.useDrugDays ?: 0) && 60 >= (it?.useDrugDays ?: 0)) {
                    jsonObject["useDrugDays"] = it?.useDrugDays
                }
                jsonObject["singleDose"] = it?.singleDose
                jsonObject["drugFrequencyId"] = it?.drugFrequencyId
                jsonObject["drugRouteId"] = it?.drugRouteId
                jsonObject["drugName"] = it?.drugName
                jsonObject["specification"] = it?.specification
                jsonObject["drugUnit"] = it?.drugUnit
                jsonObject["drugQuantityUnit"] = it?.drugQuantityUnit
                jsonObject["packageUnitTag"] = it?.packageUnitTag
                jsonArray.add(jsonObject)
            }

            obj["drugList"] = jsonArray

        }


        // The fastjson object is posted as a UTF-8 JSON request body.
        val body =
            obj.toJSONString().toRequestBody(
                "application/json; charset=utf-8".toMediaTypeOrNull()
            )
        // This callback's onFinish does not call finishRequest, so the view hears about this
        // request only through onShowError or getDataSuccess.
        mModel?.PrescribeprescripSubPrescrip(body, mContext, object : RequestCallBack() {

            override fun onFinish() {
            }

            override fun onError() {
                mView?.onShowError()
            }

            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The submit response is parsed with Gson, whereas the query methods use fastjson.
                val bean = Gson().fromJson(jsonObject.toString(), MakePrescriptionBean::class.java)
                mView?.getDataSuccess(
                    bean,
                    "webapp/v100/prescription/prescribeprescrip/onlineSubmit"
                )
            }

        })
    }

    //开线上处方: the consult's own form, posted as JSON to the same path as PrescribeprescripSubPrescrip
    fun onlineSubmit(body: MakePrescriptionBean.MakePrescriptionBody) {
        mView = getView()
        // Gson serializes the whole body object, so the field set and names come from
        // MakePrescriptionBody, not from a hand-built object as in PrescribeprescripSubPrescrip.
        val json = Gson().toJson(body).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Uses the same model call and result tag as PrescribeprescripSubPrescrip, so the view
        // receives both kinds of submission alike. Unlike that method, it also calls
        // finishRequest.
        mModel?.PrescribeprescripSubPrescrip(json, mContext, object : RequestCallBack() {
            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }

            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = Gson().fromJson(jsonObject.toString(), MakePrescriptionBean::class.java)
                mView?.getDataSuccess(bean, "webapp/v100/prescription/prescribeprescrip/onlineSubmit")
            }
        })
    }

    //开线下处方
    fun offlineSubPrescrip(
        openId: String,
        consultNo: String,
        diagnose: String,
        allergy_history: String,
        drugListBeans: List<DrugStandardBean>?,
        weight: String
    ) {
        // Unlike the online submit, diagnosis and allergy history arrive as single strings,
        // consultNo replaces inquiryNo, and no height or prescriptionTag is sent.
        mView = getView()
        val obj = com.alibaba.fastjson.JSONObject()
        obj["allergyHistory"] = allergy_history
        obj["diagnose"] = diagnose
        obj["openId"] = openId
        obj["consultNo"] = consultNo
        obj["weight"] = weight
        // drugList is again left out entirely when there are no drugs.
        if (drugListBeans != null && drugListBeans.isNotEmpty()) {
            val jsonArray = JSONArray()
            drugListBeans.forEach {
                val jsonObject = com.alibaba.fastjson.JSONObject()
                jsonObject["drugId"] = it?.drugId
                jsonObject["drugNum"] = it?.drugNum
                jsonObject["singleDose"] = it?.singleDose
                jsonObject["drugUnit"] = it?.drugUnit
                jsonObject["drugRouteId"] = it?.drugRouteId
                jsonObject["drugFrequencyId"] = it?.drugFrequencyId
                // The same 1 to 60 rule for useDrugDays applies here as in the online submit.
                if (1 <= (it?.useDrugDays ?: 0) && 60 >= (it?.useDrugDays ?: 0)) {
                    jsonObject["useDrugDays"] = it?.useDrugDays
                }
                jsonObject["drugName"] = it?.drugName
                jsonObject["specification"] = it?.specification
                jsonObject["drugQuantityUnit"] = it?.drugQuantityUnit
                jsonObject["packageUnitTag"] = it?.packageUnitTag
                jsonArray.add(jsonObject)
            }

            obj["drugList"] = jsonArray
        }


        val body =
            obj.toJSONString().toRequestBody(
                "application/json; charset=utf-8".toMediaTypeOrNull()
            )
        // No onError is overridden here, so onShowError is not called from this callback.
        mModel.offlineSubPrescrip(body, mContext, object : RequestCallBack() {

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = Gson().fromJson(jsonObject.toString(), MakePrescriptionBean::class.java)
                mView?.getDataSuccess(
                    bean,
                    "webapp/v100/prescription/prescribeprescrip/offlineSubmit"
                )
            }

        })
    }

    //设置签名情况
    fun updateSignStatus(ywqId: String?) {
        mView = getView()
        // Returns before any request is built when no view is attached, so nothing is sent. The
        // methods below use the same guard.
        if (mView == null) return
        val map = mutableMapOf<String, Any?>()
        map["ywqId"] = ywqId ?: ""
        mModel?.updateSignStatus(map, mContext, object : RequestCallBack() {

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The raw response object is passed through without parsing into a bean.
                mView?.getDataSuccess(jsonObject, "webapp/v1/Prescribeprescrip/updateSignStatus")
            }

        })
    }

    fun getPrescribeprescripGetCase(caseId: String) {
        mView = getView()
        if (mView == null) return
        val map = mutableMapOf<String, Any?>()
        // caseId is non-null, so no empty-string fallback is applied.
        map["caseId"] = caseId
        mModel?.getPrescribeprescripGetCase(
            map,
            mContext,
            object : RequestCallBack() {
                override fun onFinish() {
                    mView?.finishRequest()
                }

                override fun ongetDataSuccess(jsonObject: JSONObject) {
                    val bean =
                        JSON.parseObject(jsonObject.toString(), PatientsDetailBean::class.java)
                    // As with the cache request, only the data part of the parsed
                    // PatientsDetailBean goes to the view.
                    mView?.getDataSuccess(
                        bean.data,
                        "webapp/v1/Prescribeprescrip/getCase"
                    )
                }

            })
    }

    fun getConsultPrescripList(
        consultNo: String?,
        p: Int
    ) {
        mView = getView()
        if (mView == null) return
        val map = mutableMapOf<String, Any?>()
        map["consultNo"] = consultNo ?: ""
        map["p"] = p
        // Page size is fixed at 50, and p selects the page.
        map["size"] = 50

        mModel?.getConsultPrescripList(map, mContext, object : RequestCallBack() {

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The parsed MyPrescribingBean is forwarded whole, tagged with the doctor
                // prescription list path.
                val bean = JSON.parseObject(jsonObject.toString(), MyPrescribingBean::class.java)
                mView?.getDataSuccess(bean, "webapp/v1/Prescribeprescrip/getDoctorPrescripList")
            }

        })
    }


    fun prescribeprescripConfirmSend(
        prescriptionNo: String?,
        businessNo: String?,
        sourceAction: String?,
        openId: String?
    ) {
        mView = getView()
        if (mView == null) return
        val map = mutableMapOf<String, Any?>()
        map["prescriptionNo"] = prescriptionNo ?: ""
        map["businessNo"] = businessNo ?: ""
        map["sourceAction"] = sourceAction ?: ""
        // All four keys are always sent, null ones as empty strings.
        map["openId"] = openId ?: ""


        mModel?.prescribeprescripConfirmSend(map, mContext, object : RequestCallBack() {

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The confirmation response is read as a MakePrescriptionBean with Gson, like the
                // submit calls.
                val bean = Gson().fromJson(jsonObject.toString(), MakePrescriptionBean::class.java)
                mView?.getDataSuccess(bean, "webapp/v1/Prescribeprescrip/confirmSend")
            }

        })
    }
}
