/*
 * Fetches inquiry and follow-up detail records, plus first-option lists, and hands each result to
 * a FinishAndErrorView. Each public method copies the presenter's current view into mView, builds
 * the request parameters, and calls the matching mModel method. The RequestCallBack then delivers
 * the parsed data to getDataSuccess with a path-string tag, and calls finishRequest when the
 * request finishes. The callbacks read mView when they fire, not when the request starts, so a
 * later call on this presenter replaces the view that earlier pending requests report to.
 */
package com.netease.nim.uikit.ht.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.netease.nim.uikit.ht.bean.ChatRecordsBean
import com.netease.nim.uikit.ht.bean.FirstOptionBean

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class ChatRecordsPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {
    /**
     * Shared by all methods and their callbacks. Each call overwrites it, and each null check
     * below skips the view call when it is null.
     */
    private var mView: FinishAndErrorView? = null

    /**
     * Sends inquiryNo as a form-style map. On success the parsed record's data is sent to the
     * view; on a parse failure null is sent instead.
     */
    fun getInquiryDetail(inquiryNo: String) {
        mView = this.view
        val map: MutableMap<String, Any> = HashMap()
        map["inquiryNo"] = inquiryNo
        mModel.getInquiryDetail(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                try {
                    // fastjson rebuilds the bean from the org.json text, so any mismatch between
                    // the response and ChatRecordsBean lands in the catch below.
                    val bean = JSON.parseObject(
                        jsonObject.toString(),
                        ChatRecordsBean::class.java
                    )
                    // Only the inner data is passed on, not the wrapper bean. The tag string lets
                    // a view shared by several requests tell this result apart.
                    if (mView != null) mView!!.getDataSuccess(
                        bean.data,
                        "webapp/v1/Patient/getOneInquiry"
                    )
                } catch (e: Exception) {
                    e.toString()
                    // A parse failure still counts as success toward the view, with null data and
                    // the same tag, so the view must handle null data.
                    if (mView != null) mView!!.getDataSuccess(
                        null,
                        "webapp/v1/Patient/getOneInquiry"
                    )
                }
            }

            override fun onFinish() {
                if (mView != null) mView!!.finishRequest()
            }

            // Only these two methods override onError; getFirstOptionList does not.
            override fun onError() {
                if (mView != null) mView!!.onShowError()
            }
        })
    }

    /**
     * Unlike getInquiryDetail, this sends a JSON request body instead of a map. It parses the
     * response into the same ChatRecordsBean and sends the same tag string as getInquiryDetail.
     */
    fun getFollowupDetail(followNo: String) {
        mView = this.view
        // Example: followNo "F7" gives the body {"followNo":"F7"} with content type
        // application/json; charset=utf-8.
        val json: com.alibaba.fastjson.JSONObject = com.alibaba.fastjson.JSONObject()
        json.put("followNo", followNo)
        val body: RequestBody = json.toJSONString().toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        mModel.getFollowupDetail(body, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                try {
                    val bean = JSON.parseObject(
                        jsonObject.toString(),
                        ChatRecordsBean::class.java
                    )
                    if (mView != null) mView!!.getDataSuccess(
                        bean.data,
                        "webapp/v1/Patient/getOneInquiry"
                    )
                } catch (e: Exception) {
                    e.toString()
                    if (mView != null) mView!!.getDataSuccess(
                        null,
                        "webapp/v1/Patient/getOneInquiry"
                    )
                }
            }

            override fun onFinish() {
                if (mView != null) mView!!.finishRequest()
            }

            override fun onError() {
                if (mView != null) mView!!.onShowError()
            }
        })
    }

    /**
     * Returns before any request when there is no view or model. In that case neither
     * finishRequest nor any other view method is called.
     */
    fun getFirstOptionList(inquiryNo: String) {
        mView = this.view
        if (mView == null || mModel == null) return
        val map: MutableMap<String, Any> = HashMap()
        map["inquiryNo"] = inquiryNo
        mModel.getFirstOptionList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // Parsed with Gson and not wrapped in try, so an exception from fromJson is not
                // caught in this callback.
                val bean = Gson().fromJson(
                    jsonObject.toString(),
                    FirstOptionBean::class.java
                )
                if (mView != null) {
                    // The whole FirstOptionBean is passed, not a data field. The tag joins to
                    // "webapp/his/v060/record/getFirstOptionList".
                    mView!!.getDataSuccess(bean, "webapp/his/" + "v060/record/getFirstOptionList")
                }
            }

            override fun onFinish() {
                if (mView != null) mView!!.finishRequest()
            }
        })
    }
}
