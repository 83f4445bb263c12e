/*
 * Requests notice data for a FinishAndErrorView: a paged message list, a notice detail and a
 * single announcement detail. Each public method first stores getView() in mView, builds a
 * parameter map and hands it to mModel with an anonymous RequestCallBack. The callbacks later read
 * mView to deliver the parsed bean, to signal that the request finished, or to report an error.
 * Results go through getDataSuccess with the endpoint path as the second argument, so one view can
 * tell the three responses apart.
 */
package com.ht.wanjiayunyi.module_main.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_main.bean.NewDetailsMeetBean
import com.ht.wanjiayunyi.module_main.bean.NewListBean
import com.ht.wanjiayunyi.module_main.bean.NoticeDetailBean

import java.util.HashMap

import org.json.JSONObject

class NewsPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {

    /**
     * Set again at the start of every request. The callbacks read this field when they fire rather
     * than a captured copy, so they use whatever view the latest call stored.
     */
    private var mView: FinishAndErrorView? = null

    /**
     * 消息列表
     */
    fun noticeGetMsgList(p: Int) {

        mView = getView()
        val map = HashMap<String, Any>()
        // p is passed through as the page number, and size fixes each page at 20 items.
        map["p"] = p
        map["size"] = 20
        mModel?.noticeGetMsgList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                var bean: NewListBean? = null
                try {
                    // A null jsonObject becomes the text "null" through Kotlin's Any?.toString().
                    bean = JSON.parseObject(jsonObject.toString(), NewListBean::class.java)
                } catch (e: Exception) {
                    LogUtils.e("jsonException", e.toString())
                }
                // If parsing threw, bean is still null, so the view receives null data here rather
                // than an error callback.
                mView?.getDataSuccess(bean?.data, "webapp/v1/notice/getMsgList")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }

        })

    }

    fun noticeGetDetail(tag: String, sysId: String) {
        mView = getView()
        val map = HashMap<String, Any>()
        map["tag"] = tag
        map["sysId"] = sysId
        mModel?.noticeGetDetail(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                var bean: NewDetailsMeetBean? = null
                try {
                    bean = JSON.parseObject(jsonObject.toString(), NewDetailsMeetBean::class.java)
                } catch (e: Exception) {
                    LogUtils.e("jsonException", e.toString())
                }
                mView?.getDataSuccess(bean?.data, "webapp/v1/notice/getDetail")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }

        })

    }

    /**
     * 获取单篇公告详情接口
     */
    fun getNoticeDetail(tag: String, sysId: String) {
        mView = getView()
        val map = HashMap<String, Any>()
        map["tag"] = tag
        map["sysId"] = sysId
        mModel?.getNoticeDetail(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    // Unlike the two requests above, this one parses with Gson and passes the
                    // whole bean, not its data field.
                    val bean: NoticeDetailBean = Gson().fromJson(jsonObject.toString(), NoticeDetailBean::class.java)
                    mView?.getDataSuccess(bean, "webapp/v1/advert/getNoticeDetail")
                } catch (e: Exception) {
                    // A parse failure is only logged, so the view gets neither data nor
                    // onShowError for this response, only finishRequest.
                    LogUtils.e("jsonException", e.toString())
                }

            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }

        })
    }

}
