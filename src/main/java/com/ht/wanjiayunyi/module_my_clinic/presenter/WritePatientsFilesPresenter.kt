/*
 * Sends patient case-record requests through the inherited mModel and passes each result to a
 * FinishView. Every public method first refreshes mView from getView(), then builds its
 * parameters. Some methods use a HashMap; others build a fastjson JSONObject and serialize it into
 * a JSON request body. Each method then hands the parameters and a RequestCallBack to mModel. On
 * success the callback calls getDataSuccess with a payload and an endpoint path string, which lets
 * a view that shares one getDataSuccess tell the responses apart. When the request finishes, the
 * callback calls finishRequest.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_my_clinic.bean.HeanlCaseBean
import com.ht.wanjiayunyi.module_my_clinic.bean.WritePatientsBean

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class WritePatientsFilesPresenter(context: Context) : BasePresenter<FinishView>(context) {

    /**
     * Cached view, reassigned at the start of every request; because the callbacks use safe calls,
     * results are silently dropped if no view is attached.
     */
    private var mView: FinishView? = null

    //获取患者病历缓存
    fun prescribeprescripGetCaseCache(familyId: String) {
        mView = getView()
        val objects = HashMap<String, Any>()
        objects["familyId"] = familyId
        mModel?.PrescribeprescripGetCaseCache(objects, mContext, object :
            RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The whole response is parsed into WritePatientsBean, but only its data field
                // reaches the view.
                val data = JSON.parseObject<WritePatientsBean>(jsonObject.toString(),
                    WritePatientsBean::class.java)
                mView?.getDataSuccess(data.data, "webapp/v1/casehistory/getCaseCache")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //患者病例缓存
    fun prescribeprescripCacheCase(inquiryNo: String?,
                                   familyId: String?,
                                   baseIllness: String?,
                                   summary: String?,
                                   choseTemplateId: String?,
                                   aliverId: String?,
                                   inspectionIndex: com.alibaba.fastjson.JSONObject?,
                                   allergyHistoryList: List<AllergensBean>,
                                   presentHistoryList: List<AllergensBean>,
                                   pastHistoryList: List<AllergensBean>,
                                   diagnoseList: List<AllergensBean>){
        mView = getView()
        // Every nullable string is replaced by "" so that each scalar key is present in the cache
        // body; a null inspectionIndex also becomes an empty string rather than an object.
        val objects = com.alibaba.fastjson.JSONObject()
        objects["inquiryNo"] = inquiryNo ?: ""
        objects["familyId"] = familyId ?: ""
        objects["baseIllness"] = baseIllness ?: ""
        objects["summary"] = summary ?: ""
        objects["choseTemplateId"] = choseTemplateId ?: ""
        objects["aliverId"] = aliverId ?: ""
        objects["inspectionIndex"] = inspectionIndex ?: ""
        // A history list is added only when it has items, so an empty list leaves its key out of
        // the body entirely. Serializing the beans to a string and parsing the result back into a
        // JSONArray turns them into plain JSON nodes inside the outer object.
        if (allergyHistoryList.isNotEmpty()) {
            objects["allergyHistoryList"] =
                JSONArray.parseArray(JSON.toJSONString(allergyHistoryList))
        }
        if (presentHistoryList.isNotEmpty()) {
            objects["presentHistoryList"] =
                JSONArray.parseArray(JSON.toJSONString(presentHistoryList))
        }

        if (pastHistoryList.isNotEmpty()) {
            objects["pastHistoryList"] = JSONArray.parseArray(JSON.toJSONString(pastHistoryList))
        }

        if (diagnoseList.isNotEmpty()) {
            objects["diagnoseList"] = JSONArray.parseArray(JSON.toJSONString(diagnoseList))
        }

        // The whole object is sent as a UTF-8 JSON body.
        val body = objects.toJSONString()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        mModel?.PrescribeprescripCacheCase(body, mContext, object :
            RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The raw response object is forwarded unparsed.
                mView?.getDataSuccess(jsonObject, "webapp/v1/casehistory/setCacheCase")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //病历添加
    fun prescribeprescripAddCase(inquiryNo: String?,
                                 baseIllness: String?,
                                 summary: String?,
                                 aliverId: String?,
                                 inspectionIndex: com.alibaba.fastjson.JSONObject?,
                                 allergyHistoryList: List<AllergensBean>,
                                 presentHistoryList: List<AllergensBean>,
                                 pastHistoryList: List<AllergensBean>,
                                 diagnoseList: List<AllergensBean>) {
        // This request builds the same body as the cache request without familyId and
        // choseTemplateId. Here nullable values are stored as they are instead of being replaced
        // with "".
        mView = getView()
        val objects = com.alibaba.fastjson.JSONObject()
        objects["inquiryNo"] = inquiryNo
        objects["baseIllness"] = baseIllness
        objects["summary"] = summary
        objects["aliverId"] = aliverId
        objects["inspectionIndex"] = inspectionIndex
        // List handling matches the cache request: an empty list omits its key.
        if (allergyHistoryList.isNotEmpty()) {
            objects["allergyHistoryList"] =
                JSONArray.parseArray(JSON.toJSONString(allergyHistoryList))
        }
        if (presentHistoryList.isNotEmpty()) {
            objects["presentHistoryList"] =
                JSONArray.parseArray(JSON.toJSONString(presentHistoryList))
        }

        if (pastHistoryList.isNotEmpty()) {
            objects["pastHistoryList"] = JSONArray.parseArray(JSON.toJSONString(pastHistoryList))
        }

        if (diagnoseList.isNotEmpty()) {
            objects["diagnoseList"] = JSONArray.parseArray(JSON.toJSONString(diagnoseList))
        }


        val body = objects.toJSONString()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        mModel?.PrescribeprescripAddCase(body, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The raw response is tagged with the addCase path.
                mView?.getDataSuccess(jsonObject, "webapp/v1/casehistory/addCase")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })

    }

    //病历添加
    fun offlineAddCase(consultNo: String,
                       base_illness: String,
                       present_history: String,
                       allergy_history: String,
                       past_history: String,
                       Inspection_index: String,
                       diagnose: ArrayList<AllergensBean>,
                       summary: String,choseTemplateId:String,aliverId:String) {
        //线下根据consultNo新增病历
        mView = getView()
        // The offline body keys use camelCase names that differ from the snake_case parameters.
        // The allergy, present and past histories are sent here as single strings rather than
        // lists.
        val objects = com.alibaba.fastjson.JSONObject()
        objects["consultNo"] = consultNo
        objects["allergyHistory"] = allergy_history

        // Unlike the other two case requests, diagnoseList is always written, so an empty diagnose
        // list is sent as an empty array.
        objects["diagnoseList"] = JSONArray.parseArray(JSON.toJSONString(diagnose))
        // The diagnosis names are also sent as a single diagnose value built by
        // AppUtils.listToStrDiagnose. For example, two beans named A and B give the list [A, B]
        // before conversion.
        val mlist = diagnose.map { allergensBean -> allergensBean.name }
        objects["diagnose"] = AppUtils.listToStrDiagnose(mlist)
        objects["baseIllness"] = base_illness
        objects["presentHistory"] = present_history
        objects["pastHistory"] = past_history
        objects["inspectionIndex"] = Inspection_index
        objects["summary"] = summary
        objects["aliverId"] = aliverId
        objects["choseTemplateId"] = choseTemplateId//选择诊断id

        val body = objects.toJSONString()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // The response is forwarded raw under the offlineAddCase path.
        mModel?.offlineAddCase(body, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                mView?.getDataSuccess(jsonObject, "webapp/v1/Prescribeprescrip/offlineAddCase")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    /**
     * Submits lab values for a diagnosis template as a plain map rather than a JSON body.
     */
    fun addAliverCaseData(templateId: String, ALT: String, AST: String, HBV: String){
        mView = getView()
        val objects = HashMap<String, Any>()
        objects["templateId"] = templateId//诊断id
        objects["ALT"] = ALT//转氨酶谷丙
        objects["AST"] = AST//转氨酶谷草
        objects["HBV"] = HBV//核酸检测
        mModel?.addAliverCaseData(objects, mContext, object :
            RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // Only the aliverId string inside the response's data object is delivered, not the
                // full response. The view receives it under the addAliverCaseData path; the case
                // requests above also accept an aliverId argument.
                val data = jsonObject.optJSONObject("data")
                val aliverId = data.optString("aliverId")
                mView?.getDataSuccess(aliverId, "webapp/v1/Prescribeprescrip/addAliverCaseData")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    /**
     * Fetches a single health-check case record identified by dataNo.
     */
    fun healthGetHealthCase(dataNo:String){
        mView = getView()
        val objects = HashMap<String, Any>()
        objects["dataNo"] = dataNo//体检详情id
        mModel?.healthGetHealthCase(objects, mContext, object :
            RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The variable starts as null so that it keeps that value if parsing fails.
                var data: HeanlCaseBean? = null
                try {
                    // Any Gson parsing error is swallowed, so the view receives null instead of an
                    // exception.
                    data = Gson().fromJson(jsonObject.toString(), HeanlCaseBean::class.java)
                }catch (e:Exception){}
                // The view must handle a null payload under the getHealthCase path.
                mView?.getDataSuccess(data, "webapp/v1/health/getHealthCase")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

}
