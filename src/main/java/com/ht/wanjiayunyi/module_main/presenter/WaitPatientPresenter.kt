/*
 * Loads the reservation list page by page for a FinishAndErrorView. getReservationList stores the
 * view in mView and sends the page number with a fixed size of 30 to mModel. The callback converts
 * the reply into a ReturnVisitBean with Gson before passing it on. Network errors and parse
 * failures both end in onShowError.
 */
package com.ht.wanjiayunyi.module_main.presenter

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_main.bean.ReturnVisitBean

import java.util.HashMap

import org.json.JSONObject

class WaitPatientPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {


    /**
     * Reassigned on each call, and the callbacks read it when they run.
     */
    private var mView: FinishAndErrorView? = null

    /**
     * 回访接口
     */
    fun getReservationList(page:Int) {

        mView = getView()
        val map = HashMap<String, Any>()
        map["size"] = 30
        // page is forwarded unchanged as p, and each request asks for a page size of 30.
        map["p"] = page
        mModel?.getReservationList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // A parse failure is logged under "hththt" and reported to the view as an error.
                try {
                    var bean: ReturnVisitBean? = null
                    bean = Gson().fromJson(jsonObject.toString(), ReturnVisitBean::class.java)
                    mView?.getDataSuccess(bean, "webapp/v1/Doctorset/getReservationList")
                } catch (e: Exception) {
                    LogUtils.eTag("hththt",e.toString())
                    mView?.onShowError()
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
