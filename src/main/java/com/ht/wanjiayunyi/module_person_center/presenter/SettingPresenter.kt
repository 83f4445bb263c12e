/*
 * Sends three settings requests through mModel and reports each one to the attached
 * FinishAndErrorView. The view tells the results apart by the endpoint path passed with
 * getDataSuccess. Each method refreshes mView from getView before the call and uses safe calls, so
 * a missing view or model drops the update instead of returning early. The work-status and
 * notice-status calls hand the raw JSON to the view, while the agreement info is parsed with Gson
 * first. Only success and finish are relayed here.
 */
package com.ht.wanjiayunyi.module_person_center.presenter

import android.content.Context
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.AgreementInfoBean
import org.json.JSONObject

class SettingPresenter(context: Context): BasePresenter<FinishAndErrorView>(context)  {
    private  var mView: FinishAndErrorView? = null


    fun updateWorkStatus(workStatus: Int) {
        mView = getView()
        val map = HashMap<String, Any>()
        map["workStatus"] = workStatus
        // If mModel is null no request is made, and the view receives no finishRequest.
        mModel?.updateWorkStatus(map,mContext, object : RequestCallBack() {
            override fun onFinish() {
                mView?.finishRequest()
            }
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                mView?.getDataSuccess(jsonObject, "webapp/v1/Personalcenter/updateWorkStatus")
            }

        })
    }

    fun changeNoticeStatus(messageStatus: Int) {
        mView = getView()
        val map = HashMap<String, Any>()
        map["messageStatus"] = messageStatus
        mModel?.changeNoticeStatus(map,mContext, object : RequestCallBack() {
            override fun onFinish() {
                mView?.finishRequest()
            }
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                mView?.getDataSuccess(jsonObject, "webapp/v1/doctorset/changeNoticeStatus")
            }

        })
    }

    fun getAgreementInfo() {
        mView = getView()
        val map = HashMap<String, Any>()
        // The request carries an empty parameter map.
        mModel?.getAgreementInfo(map,mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {

                val bean = Gson().fromJson(jsonObject.toString(), AgreementInfoBean::class.java)
                mView?.getDataSuccess(bean, "webapp/base/agreement/getInfo")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

}
