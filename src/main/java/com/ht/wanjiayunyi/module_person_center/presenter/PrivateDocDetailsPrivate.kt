/*
 * Loads private-doctor details for one consulting type and relays them to the attached
 * FinishAndErrorView. getPrivateDoctorInfo stores the current view in mView and sends
 * consultingTypeId through mModel. On success it parses the body with fastjson into
 * PrivateDocDetailsBean and passes its data to the view, with the endpoint path as a tag. Finish
 * and error callbacks are forwarded the same way.
 */
package com.ht.wanjiayunyi.module_person_center.presenter

import android.content.Context
import com.alibaba.fastjson.JSON
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_person_center.bean.PrivateDocDetailsBean
import org.json.JSONObject

class PrivateDocDetailsPrivate(content: Context) : BasePresenter<FinishAndErrorView>(content) {
    private var mView: FinishAndErrorView? = null

    fun getPrivateDoctorInfo(consultingTypeId: String) {
        mView = getView();
        // With no view or model the call returns silently, so the view never gets finishRequest or
        // onShowError for it.
        if (mView == null || mModel == null) {
            return;
        }
        val map = HashMap<String, Any>()
        map["consultingTypeId"] = consultingTypeId

        mModel.getPrivateDoctorInfo(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean =
                    JSON.parseObject(jsonObject.toString(), PrivateDocDetailsBean::class.java)
                if (mView != null) {
                    mView!!.getDataSuccess(bean?.data, "webapp/v1/Privatedoctor/privateDoctorInfo")
                }

            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }

            override fun onError() {
                if (mView != null) {
                    mView!!.onShowError()
                }
            }
        })
    }
}
