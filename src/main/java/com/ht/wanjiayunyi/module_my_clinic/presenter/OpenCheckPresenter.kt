/*
 * Drives lab-test ordering: listing test categories, searching items by keyword and category,
 * submitting an order, and fetching order and item details. Each method sets mView from getView(),
 * calls the corresponding mModel request with mContext, and forwards the outcome to getDataSuccess
 * tagged with the endpoint path. It then calls finishRequest from onFinish. Lookups use parameter
 * maps and Gson-parsed beans, while submission builds a fastjson JSON body and hands the raw reply
 * to the view unparsed. Only getCategoryList routes onError to onShowError.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.CheckBean
import com.ht.wanjiayunyi.module_my_clinic.bean.CheckDetailsBean
import com.ht.wanjiayunyi.module_my_clinic.bean.CheckOrderBean
import com.ht.wanjiayunyi.module_my_clinic.bean.OpenCheckOrderBean

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class OpenCheckPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {
    private var mView: FinishAndErrorView? = null

    // 检验单项分类列表（暂无分页）
    fun getCategoryList() {
        mView = getView()
        val map = mutableMapOf<String?, Any?>()
        mModel?.getCategoryList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                val bean = Gson().fromJson(jsonObject.toString(), CheckOrderBean::class.java)
                mView?.getDataSuccess(bean, "webapp/v1/checklist/getCategoryList")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }
        })
    }

    //检验检查获取单项列表
    fun checklistGetList(keyword: String, categoryId: String) {
        mView = getView()
        val map = mutableMapOf<String?, Any?>()
        map["keyword"] = keyword
        map["categoryId"] = categoryId
        mModel?.checklistGetList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                // A reply Gson cannot map to CheckBean is not rethrown; the view receives null
                // under the same getList tag, so it must accept null here.
                try {
                    val bean = Gson().fromJson(jsonObject.toString(), CheckBean::class.java)
                    mView?.getDataSuccess(bean, "webapp/v1/checklist/getList")
                } catch (e: Exception) {
                    mView?.getDataSuccess(null, "webapp/v1/checklist/getList")
                }

            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //开立检验单
    fun checklistSubmitOrder(diagnose:String,remark:String,inquiryNo:String,checkItemIds:ArrayList<String>) {
        mView = getView()

        // The order is sent as a JSON body with UTF-8 content type; ids "12" and "15" produce
        // "checkItemIds":["12","15"] next to diagnose, remark and inquiryNo.
        val obj= com.alibaba.fastjson.JSONObject()
        obj["diagnose"]=diagnose
        obj["remark"]=remark
        obj["inquiryNo"]=inquiryNo
        // Serializing then re-parsing turns the Kotlin list into a fastjson JSONArray, so it nests
        // as an array in the final string.
        obj["checkItemIds"]=JSONArray.parseArray(JSON.toJSONString(checkItemIds))

        val toJsonString = JSON.toJSONString(obj)
        val requestBody: RequestBody= toJsonString
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        mModel?.checklistSubmitOrder(requestBody, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                // The org.json reply is passed through as-is; the view reads any result fields
                // itself.
                mView?.getDataSuccess(jsonObject, "webapp/v1/checklist/submitOrder")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //获取检验单详情
    fun checklistGetOrderDetail(checkOrderNo: String) {
        mView = getView()
        val map = mutableMapOf<String?, Any?>()
        // Order detail and item detail each parse into their own bean type, keyed by checkOrderNo
        // here and by itemId below.
        map["checkOrderNo"] = checkOrderNo
        mModel?.checklistGetOrderDetail(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                val bean = Gson().fromJson(jsonObject.toString(), OpenCheckOrderBean::class.java)
                mView?.getDataSuccess(bean, "webapp/v1/checklist/getOrderDetail")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //获取单项详情
    fun checklistGetDetail(itemId: String) {
        mView = getView()
        val map = mutableMapOf<String?, Any?>()
        map["itemId"] = itemId
        mModel?.checklistGetDetail(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                val bean = Gson().fromJson(jsonObject.toString(), CheckDetailsBean::class.java)
                mView?.getDataSuccess(bean, "webapp/v1/checklist/getDetail")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }
}
