/*
 * Presenter behind the home screen that issues its network requests through mModel and passes each
 * result to the attached FinishAndErrorView. Every method rebinds mView to the current view and
 * sends one request. On success it hands getDataSuccess a payload plus the endpoint path as a tag
 * that the view can switch on. Payloads differ by call: some are the raw JSONObject or its text,
 * others are beans parsed with Gson or fastjson. Because mModel is called with a safe call,
 * nothing is sent and no callback fires when it is null.
 */
package com.ht.wanjiayunyi.module_main.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_core.bean.AgreementInfoBean
import com.ht.wanjiayunyi.module_core.bean.ReceiveOrderBean
import com.ht.wanjiayunyi.module_main.bean.BannerBean
import com.ht.wanjiayunyi.module_main.bean.ConfigInfoBean
import com.ht.wanjiayunyi.module_main.bean.IMTalkList

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class HomePresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {

    /**
     * Shared by all callbacks and overwritten at each call, so a late response reports to the view
     * that was current at the most recent request.
     */
    private var mView: FinishAndErrorView? = null

    /**
     * @description IM 订单状态同步
     */
    fun dataSyncInquiryStatus(inquiryNo: String, talkStatus: Int) {
        mView = view
        val param = HashMap<String, Any>().apply {
            put("inquiryNo", inquiryNo)
            put("talkStatus", talkStatus)
        }
        mModel?.dataSyncInquiryStatus(param, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // Unlike the other methods, this passes the JSON as text rather than as the
                // JSONObject itself.
                mView?.getDataSuccess(jsonObject.toString(), "client/v1/data/syncInquiryStatus")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //接单状态
    fun inquiryReceiveOrder() {
        mView = view
        // Takes no parameters; the reply is parsed with fastjson into ReceiveOrderBean, and only
        // its data part reaches the view.
        mModel?.getConsultHomeStatus(mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = JSON.parseObject(jsonObject.toString(), ReceiveOrderBean::class.java)
                mView?.getDataSuccess(bean.data, "webapp/v1/Consult/homeStatus")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //获取广告
    fun getAdvert() {
        mView = view
        mModel?.getAdvert(mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                        // A body that Gson cannot map to BannerBean is only logged under
                        // jsonException, so the view gets no getDataSuccess for that response.
                        try {
                            val gson = Gson()
                            val bean = gson.fromJson(jsonObject.toString(), BannerBean::class.java)
                            mView?.getDataSuccess(bean, "webapp/v1/advert/getAdvert")
                        }catch (ex : Exception){
                            LogUtils.eTag("jsonException","${ex.toString()}")
                        }
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //更新在线医生工作状态
    fun updateWorkStatus(workStatus : Int){
        mView = view
        val param = HashMap<String, Any>().apply {
            put("workStatus", workStatus)
        }
        mModel?.updateWorkStatus(param, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                // The nullable JSONObject is forwarded as it is; workStatus is the only parameter
                // sent.
                mView?.getDataSuccess(jsonObject, "webapp/v1/Personalcenter/updateWorkStatus")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //获取配置信息
    fun getConfigInfo(){
        mView = view
        // An empty map is sent because this request needs no parameters; the reply is parsed with
        // Gson into ConfigInfoBean.
        val param = HashMap<String, Any>()
        mModel?.getConfigInfo(param,mContext,object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                val gson = Gson()
                val bean = gson.fromJson(jsonObject.toString(), ConfigInfoBean::class.java)
                mView?.getDataSuccess(bean,"webapp/base/config/getInfo")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //根据传入的sessionId获取数据，异步请求
    fun requestSessionData(sessionIdList : ArrayList<String>){
        mView = view
        // Built as a fastjson object because this request is sent as a JSON body instead of a
        // parameter map. The list is serialized and parsed back into a JSONArray so it nests as an
        // array; for ids a and b the body is {"sessionIdList":["a","b"],"doctorId":<saved
        // doctor_id>}.
        val param = com.alibaba.fastjson.JSONObject().apply {
            put("sessionIdList", JSONArray.parseArray(JSON.toJSONString(sessionIdList)))
            // doctor_id is read from the preferences store each time this runs, not cached in the
            // presenter.
            put("doctorId", AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id"))
        }
        // An explicit UTF-8 JSON media type marks the body as application/json.
        val requestBody = param.toJSONString().toRequestBody(
                "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        mModel?.requestSessionData(requestBody,mContext,object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                        try {
                            // Parsed into IMTalkList with fastjson; a parse failure is logged and
                            // the view receives no data for that response.
                            val arr = JSON.parseObject(jsonObject.toString(), IMTalkList::class.java)
                            mView?.getDataSuccess(arr,"webapp/v1/session/getList")
                        }catch (ex : Exception){
                            LogUtils.aTag("jsonException","${ex.toString()}")
                        }
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //获取医生相关协议
    fun getAgreementInfo(){
        mView = view
        val param = HashMap<String, Any>()
        // Same shape as getConfigInfo: empty parameters, and the reply is parsed with Gson into
        // AgreementInfoBean before it reaches the view.
        mModel?.getAgreementInfo(param,mContext,object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                val gson = Gson()
                val bean = gson.fromJson(jsonObject.toString(), AgreementInfoBean::class.java)
                mView?.getDataSuccess(bean,"webapp/base/agreement/getInfo")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //医生同意协议
    fun agreeAgreementInfo(agreementId: String?){
        mView = view
        val param = HashMap<String, Any>().apply {
            // A null agreementId is sent as an empty string, so the key is always present in the
            // map.
            put("agreementId", agreementId ?: "")
        }
        mModel?.agreeAgreementInfo(param, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                mView?.getDataSuccess(jsonObject, "webapp/base/agreement/agree")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }
}
