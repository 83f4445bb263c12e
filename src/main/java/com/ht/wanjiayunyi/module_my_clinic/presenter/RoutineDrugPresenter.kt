/*
 * Manages the commonly used drug list: it loads the list, searches the drug book by name and
 * factory, and deletes one entry. The list and delete calls send fastjson JSON bodies, while the
 * search sends a parameter map. Each reply goes to a FinishAndErrorView through getDataSuccess,
 * tagged with its endpoint path, and finishRequest signals completion. Because fastjson's
 * JSONObject is imported here, the callbacks name org.json.JSONObject in full.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.bean.DrugBookListBean
import com.ht.wanjiayunyi.module_my_clinic.bean.DrugListBean

import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class RoutineDrugPresenter(context: Context?) : BasePresenter<FinishAndErrorView>(context) {

    /**
     * Refreshed from getView() at the start of every request.
     */
    private var mView: FinishAndErrorView? = null

    /**
     * 获取常用药列表
     */
    fun getCommonlyUsedDrugList(p: Int) {
        mView = getView()
        val json = JSONObject()
        json["p"] = p
        // Each page holds up to 200 drugs, so page p covers at most 200 entries.
        json["size"] = 200
        val requestBody = json.toJSONString().toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        mModel.getCommonlyUsedDrugList(requestBody, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: org.json.JSONObject) {
                val dataBean =
                    JSON.parseObject(jsonObject.toString(), DrugListBean::class.java)
                mView?.getDataSuccess(dataBean, "webapp/prescription/v040/Commondrug/getList")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    /**
     * 从根据药品名或者药品厂家搜索药品库
     */
    fun getDrugBookList(name: String, factory: String) {
        mView = getView()
        val map: MutableMap<String, Any> = HashMap()
        // Both filters are always sent, even when one of them is empty.
        map["name"] = name
        map["factory"] = factory
        mModel.commonlyuseddrugGetDrugBookList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: org.json.JSONObject) {
                val dataBean =
                    JSON.parseObject(jsonObject.toString(), DrugBookListBean::class.java)
                // Only the data part is forwarded here, unlike the list call, which forwards the
                // whole bean.
                mView?.getDataSuccess(
                    dataBean.data,
                    "webapp/v1/Commonlyuseddrug/getDrugBookList"
                )
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    /**
     * 删除常用药
     */
    fun delCommonlyUsedDrug(drugId: String) {
        mView = getView()
        val json = JSONObject()
        // The drug id is the only field in the JSON body.
        json["drugId"] = drugId
        val requestBody = json.toJSONString().toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        mModel.delCommonlyUsedDrug(requestBody, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: org.json.JSONObject) {
                // The reply is forwarded as a string, not a JSONObject, so the view must treat
                // this tag's payload as text.
                mView?.getDataSuccess(jsonObject.toString(), "webapp/v100/prescription/commondrug/del")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }
}
