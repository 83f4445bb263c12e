/*
 * Builds JSON request bodies to add or edit a saved common prescription, sends them through the
 * model, and reports to a FinishView. Both methods follow the same path. Each takes the current
 * view into mView and assembles a fastjson object from diagnoses, age, sex and a trimmed drug
 * list. It then wraps that object as an application/json UTF-8 body and sends it with a callback.
 * The callback forwards the raw response with a fixed endpoint string as tag, then signals the end
 * of the request. Edit differs only by also carrying the prescription id and by taking non-null
 * age and sex.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class RoutinePrescriptionDetailsPresenter(context: Context?) : BasePresenter<FinishView>(context) {
    /**
     * Shared by both methods and reassigned on each call. The callbacks read this field when they
     * fire, not when the request starts, so a response goes to whichever view the latest call
     * captured.
     */
    private var mView: FinishView? = null;
    fun AddCommonPrescriptions(diagnoseList: ArrayList<AllergensBean>, age: String?, sex: String?, drugListBeans: List<DrugStandardBean?>?) {
        mView=getView()
        //构建json类型参数
        val requestJson = JSONObject().apply {
            // An empty diagnosis list leaves the key out entirely rather than sending an empty
            // array.
            if (diagnoseList.isNotEmpty()) {
                // Serializing and then reparsing turns each AllergensBean into a plain JSON
                // object, so the array holds exactly the properties fastjson writes for that bean.
                put("diagnoseList", JSONArray.parseArray(JSON.toJSONString(diagnoseList)))
            }
            put("age", age)
            put("sex", sex)
            // Skipped when the list is null or empty. Only these six fields of each drug are sent.
            // A null entry still adds an object, with every value null.
            if (!drugListBeans.isNullOrEmpty()) {
                val jsonarr= JSONArray()
                for (bean in drugListBeans) {
                    jsonarr.add(JSONObject().apply {
                        put("drugId", bean?.drugId)
                        put("drugNum", bean?.drugNum)
                        put("useDrugDays", bean?.useDrugDays)
                        put("singleDose", bean?.singleDose)
                        put("drugFrequencyId", bean?.drugFrequencyId)
                        put("drugRouteId", bean?.drugRouteId)
                    })
                }
                put("drugList",jsonarr)
            }
        }
        val jsonBody =requestJson .toJSONString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        mModel?.AddCommonPrescriptions(jsonBody,mContext, object : RequestCallBack() {

            override fun ongetDataSuccess(jsonObject: org.json.JSONObject) {
                // The response is passed on as text, unparsed. The second argument lets the view
                // tell this result apart from the edit result.
                mView?.getDataSuccess(jsonObject.toString(),"webapp/v100/prescription/commonprescription/add")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    fun editCommonPrescriptions(
        commonPrescriptionId: String,
        diagnoseList: ArrayList<AllergensBean>,
        age: String,
        sex: String,
        drugListBeans: List<DrugStandardBean?>?
    ) {
        mView=getView()
        //构建json类型参数
        val requestJson = JSONObject().apply {
            put("commonPrescriptionId", commonPrescriptionId)
            if (diagnoseList.isNotEmpty()) {
                put("diagnoseList", JSONArray.parseArray(JSON.toJSONString(diagnoseList)))
            }
            put("age", age)
            put("sex", sex)
            if (!drugListBeans.isNullOrEmpty()) {
                val jsonarr= JSONArray()
                for (bean in drugListBeans) {
                    jsonarr.add(JSONObject().apply {
                        put("drugId", bean?.drugId)
                        put("drugNum", bean?.drugNum)
                        put("useDrugDays", bean?.useDrugDays)
                        put("singleDose", bean?.singleDose)
                        put("drugFrequencyId", bean?.drugFrequencyId)
                        put("drugRouteId", bean?.drugRouteId)
                    })
                }
                put("drugList",jsonarr)
            }
        }
        val jsonBody =requestJson .toJSONString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        mModel?.editCommonPrescriptions(jsonBody,mContext, object : RequestCallBack() {

            override fun ongetDataSuccess(jsonObject: org.json.JSONObject) {
                mView?.getDataSuccess(jsonObject.toString(),"webapp/v100/prescription/commonprescription/edit")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })

    }
}
