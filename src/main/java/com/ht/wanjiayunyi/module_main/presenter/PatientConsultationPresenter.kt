/*
 * Fetches one page of consultation records for a FinishAndErrorView and chooses between two record
 * kinds by an integer type. inquiryRecordList stores the view and sends page, a fixed size of 50
 * and the kind to mModel. The callback parses the reply with Gson before handing it to the view.
 */
package com.ht.wanjiayunyi.module_main.presenter

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_main.bean.PatientConsultationBean

import java.util.HashMap

import org.json.JSONObject

/**
 * 会诊
 */
class PatientConsultationPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {

    private var mView: FinishAndErrorView? = null

    /**
     * 问诊记录
     */
    fun inquiryRecordList(page:Int,type:Int) {

        mView = getView()
        val map = HashMap<String, Any>()
        map["size"] = 50
        map["p"] = page
        // Only type 1 maps to "inquiry". Any other value, such as 0 or 2, selects "returnVisit".
        map["inquiryType"] = if (type == 1 ) "inquiry" else "returnVisit"
        mModel?.inquiryRecordList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // If parsing throws, the error is logged under "hththt" and reported to the view.
                try {
                    var bean: PatientConsultationBean? = null
                    bean = Gson().fromJson(jsonObject.toString(), PatientConsultationBean::class.java)
                    mView?.getDataSuccess(bean, "webapp/v1/inquiry/recordList")
                } catch (e: Exception) {
                    LogUtils.eTag("hththt",e.toString())
                    mView?.onShowError()
                }
            }

            // Only success and finish are overridden here, so other callbacks keep
            // RequestCallBack's own behavior.
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }
}
