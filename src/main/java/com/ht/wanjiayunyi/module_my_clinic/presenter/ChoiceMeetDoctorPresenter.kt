/*
 * Fetches a paged list of doctors that can be chosen for a consultation, filtered by a keyword,
 * and hands the result to a FinishAndErrorView. The view is captured in mView when the request
 * starts and read again in each callback.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.bean.ChoiceMeetDoctorBean

import org.json.JSONObject

/**
 * 选择会诊医生逻辑
 */
class ChoiceMeetDoctorPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {
    private var mView: FinishAndErrorView? = null
    fun getConsultChooseDoctor(
        keyword: String,
        page: Int
    ) {
        mView = getView()
        val map: MutableMap<String, Any> = HashMap()
        map["keyword"] = keyword
        map["p"] = page
        // Pages hold 20 doctors; for example, getConsultChooseDoctor("cardio", 3) asks for page 3
        // with size 20, filtered by the keyword "cardio".
        map["size"] = 20
        mModel?.getConsultChooseDoctor(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // fastjson parses the reply into ChoiceMeetDoctorBean; the safe call passes null
                // to the view if no bean is produced, and otherwise passes only its data.
                val bean = JSON.parseObject(jsonObject.toString(), ChoiceMeetDoctorBean::class.java)
                if (mView != null) {
                    mView!!.getDataSuccess(bean?.data, "webapp/v1/consult/chooseDoctor")
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }

            // Request failures are shown through the view's onShowError.
            override fun onError() {
                if (mView != null) {
                    mView!!.onShowError()
                }
            }
        })
    }
}
