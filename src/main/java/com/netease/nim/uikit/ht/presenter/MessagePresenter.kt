/*
 * Sends inquiry and follow-up action requests and info queries through mModel, and reports each
 * outcome to a FinishAndErrorView. Every method first copies the presenter's current view into
 * mView. All but sendSubscribeMsg then return early when the view or the model is null. Each
 * builds a parameter map keyed by inquiryNo or followNo and passes it to the matching mModel call.
 * On success the callbacks send either the raw JSONObject or a parsed bean to getDataSuccess,
 * tagged with a path string. finishRequest follows when the request completes. Because callbacks
 * read the shared mView field when they fire, the latest call decides which view earlier pending
 * requests report to.
 */
package com.netease.nim.uikit.ht.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.CusException
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.netease.nim.uikit.ht.bean.FirstOptionBean
import com.netease.nim.uikit.ht.bean.InquiryBean
import com.netease.nim.uikit.ht.bean.PatientCheckOverBean

import org.json.JSONObject

class MessagePresenter( context: Context) : BasePresenter<FinishAndErrorView>(context) {
    /**
     * Written at the start of every public method and read by every callback in this class. A null
     * value makes the callbacks skip the view.
     */
    private var mView: FinishAndErrorView? = null
    /**
     * The only request here that sends two keys: inquiryNo and overCause. The response is passed
     * on unparsed.
     */
    fun patientQuitInquiry(inquiryNo: String, overCause: String) {
        mView = this.view
        // With no view or model, nothing is sent and no view method is called, not even
        // finishRequest.
        if (mView == null || mModel == null) return
        val map: MutableMap<String, Any> = HashMap()
        map["inquiryNo"] = inquiryNo
        map["overCause"] = overCause
        mModel.patientQuitInquiry(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The view receives the raw org.json JSONObject and must parse it itself, using
                // the tag to know which request produced it.
                if (mView != null) mView!!.getDataSuccess(
                    jsonObject,
                    "webapp/v1/patient/quitInquiry"
                )
            }

            // No onError override is written anywhere in this class, so the view's onShowError is
            // never called from these requests.
            override fun onFinish() {
                if (mView != null) mView!!.finishRequest()
            }
        })
    }

    /**
     * Same flow as patientQuitInquiry, with inquiryNo as the only key and its own tag.
     */
    fun patientOverInquiry(inquiryNo: String) {
        mView = this.view
        if (mView == null || mModel == null) return
        val map: MutableMap<String, Any> = HashMap()
        map["inquiryNo"] = inquiryNo
        mModel.patientOverInquiry(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                if (mView != null) mView!!.getDataSuccess(
                    jsonObject,
                    "webapp/v1/patient/overInquiry"
                )
            }

            override fun onFinish() {
                if (mView != null) mView!!.finishRequest()
            }
        })
    }

    /**
     * Same unparsed-response flow, with inquiryNo as the only parameter.
     */
    fun patientReceiveInquiry(inquiryNo: String) {
        mView = this.view
        if (mView == null || mModel == null) return
        val map: MutableMap<String, Any> = HashMap()
        map["inquiryNo"] = inquiryNo
        mModel.patientReceiveInquiry(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                if (mView != null) mView!!.getDataSuccess(
                    jsonObject,
                    "webapp/v1/patient/receiveInquiry"
                )
            }

            override fun onFinish() {
                if (mView != null) mView!!.finishRequest()
            }
        })
    }

    /**
     * Unlike the action methods above, this parses the response with fastjson and forwards only
     * bean.data. The parse is not wrapped in try.
     */
    fun PatientCheckOverInquiry(inquiryNo: String) {
        mView = this.view
        if (mView == null || mModel == null) return
        val map: MutableMap<String, Any> = HashMap()
        map["inquiryNo"] = inquiryNo
        mModel.PatientCheckOverInquiry(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = JSON.parseObject(
                    jsonObject.toString(),
                    PatientCheckOverBean::class.java
                )
                // The tag joins to "webapp/v1/Patient/checkOverInquiry". Its capital P differs
                // from the lowercase "patient" in the other action tags, so a view matching on
                // exact strings must use this spelling.
                if (mView != null) mView!!.getDataSuccess(
                    bean.data,
                    "webapp/v1/Patient/" + "checkOverInquiry"
                )
            }

            override fun onFinish() {
                if (mView != null) mView!!.finishRequest()
            }
        })
    }

    /**
     * Keyed by followNo rather than inquiryNo. The raw response is forwarded.
     */
    fun followupOverFollow(followNo: String) {
        mView = this.view
        if (mView == null || mModel == null) return
        val map: MutableMap<String, Any> = HashMap()
        map["followNo"] = followNo
        mModel.followupOverFollow(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                if (mView != null) mView!!.getDataSuccess(
                    jsonObject,
                    "webapp/v1/followup/overFollow"
                )
            }

            override fun onFinish() {
                if (mView != null) mView!!.finishRequest()
            }
        })
    }

    /**
     * Gson parses the response, and the whole InquiryBean, not an inner data field, is passed to
     * the view.
     */
    fun getInquiryInfo(inquiryNo: String) {
        mView = this.view
        if (mView == null || mModel == null) return
        val map: MutableMap<String, Any> = HashMap()
        map["inquiryNo"] = inquiryNo
        mModel.getInquiryInfo(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = Gson().fromJson(
                    jsonObject.toString(),
                    InquiryBean::class.java
                )
                if (mView != null) {
                    // The tag joins to "webapp/v1/inquiry/InquiryInfo".
                    mView!!.getDataSuccess(bean, "webapp/v1/" + "inquiry/InquiryInfo")
                }
            }

            override fun onFinish() {
                if (mView != null) mView!!.finishRequest()
            }
        })
    }

    /**
     * Sends the same request and tag as ChatRecordsPresenter.getFirstOptionList, so a view gets an
     * identical FirstOptionBean result from either presenter.
     */
    fun getFirstOptionList(inquiryNo: String) {
        mView = this.view
        if (mView == null || mModel == null) return
        val map: MutableMap<String, Any> = HashMap()
        map["inquiryNo"] = inquiryNo
        mModel.getFirstOptionList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = Gson().fromJson(
                    jsonObject.toString(),
                    FirstOptionBean::class.java
                )
                if (mView != null) {
                    mView!!.getDataSuccess(bean, "webapp/his/" + "v060/record/getFirstOptionList")
                }
            }

            override fun onFinish() {
                if (mView != null) mView!!.finishRequest()
            }
        })
    }

    /**
     * This method has no view or model null check. The request is sent whenever it is called, and
     * its result never reaches the view.
     */
    fun sendSubscribeMsg(patientId: String, inquiryNo: String, content: String) {
        mView = this.view
        val map: MutableMap<String, Any> = HashMap()
        map["patientId"] = patientId
        map["inquiryNo"] = inquiryNo
        map["content"] = content
        // Every callback, including the HTTP and after-success error hooks, is overridden with an
        // empty body. Success, failure and completion all pass silently here.
        mModel.sendSubscribeMsg(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
            }

            override fun onFinish() {}
            override fun onError() {}
            override fun onHttpError(e: CusException.ResponeThrowable?) {}
            override fun onErrorAfterSuccess(message: String?, code: String?) {}
        })
    }
}
