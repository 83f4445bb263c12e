/*
 * Builds requests for a paged drug search and for the doctor's common-drug list, adds a drug to
 * that list, and reports each outcome to a FinishView. Each public method first stores the view
 * from getView() in mView. The anonymous RequestCallBack reads that field only when the response
 * arrives, so a later call changes which view an earlier pending request reports to. Each success
 * result is passed on with a path string that identifies which request produced it.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_my_clinic.bean.DrugListBean

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class AddDrugPresenter(context: Context) : BasePresenter<FinishView>(context) {

    /**
     * Shared by all three methods and null until one of them has run.
     */
    private var mView: FinishView? = null
    fun getDrugList(p: Int, drugName: String, prescriptionTag: String?) {
        mView = getView()
        val requestJson = JSONObject()
        // A paged search with a fixed page size of 50; for example, getDrugList(2, "aspirin",
        // null) sends p=2, size=50 and drugName="aspirin", with no prescriptionTag key.
        requestJson["p"] = p
        requestJson["size"] = 50
        requestJson["drugName"] = drugName
        requestJson["drugName"] = drugName
        // StringUtils.isEmpty is true for both null and "", so the tag is sent only when it has at
        // least one character; a string of spaces is still sent.
        if (!StringUtils.isEmpty(prescriptionTag)) {
            requestJson["prescriptionTag"] = prescriptionTag
        }
        // The fastjson object is serialised and sent as a JSON request body, not as form fields.
        val body: RequestBody =
            requestJson.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        mModel.getDrugList(body, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: org.json.JSONObject) {
                // The response arrives as an org.json object, so it is turned back into text and
                // parsed by fastjson; the whole DrugListBean, not only its data, goes to the view.
                val bean = JSON.parseObject(jsonObject.toString(), DrugListBean::class.java)
                if (mView != null) {
                    mView!!.getDataSuccess(bean, "webapp/prescription/v040/Drug/getList")
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }
        })
    }

    fun getCommonlyUsedDrugList(p: Int, prescriptionTag: String?) {
        mView = getView()
        val requestJson = JSONObject()
        requestJson["p"] = p
        // Common drugs are fetched 200 per page with no name filter, so only paging and the
        // optional tag narrow the list.
        requestJson["size"] = 200
        if (!StringUtils.isEmpty(prescriptionTag)) {
            requestJson["prescriptionTag"] = prescriptionTag
        }
        val body: RequestBody =
            requestJson.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        mModel.getCommonlyUsedDrugList(body, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: org.json.JSONObject) {
                val bean = JSON.parseObject(jsonObject.toString(), DrugListBean::class.java)
                if (mView != null) {
                    mView!!.getDataSuccess(bean, "webapp/prescription/v040/Commondrug/getList")
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }
        })
    }

    fun AddCommonlyUsedDrug(drug_id: String) {
        mView = getView()
        val requestJson = JSONObject()
        requestJson["drugId"] = drug_id
        val body: RequestBody =
            requestJson.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        mModel.AddCommonlyUsedDrug(body, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: org.json.JSONObject) {
                // The add reply is not parsed into a bean; the raw response text is passed on as
                // the success payload.
                mView!!.getDataSuccess(jsonObject.toString(), "webapp/v100/prescription/commondrug/add")
            }

            override fun onFinish() {
                mView!!.finishRequest()
            }
        })
    }
}
