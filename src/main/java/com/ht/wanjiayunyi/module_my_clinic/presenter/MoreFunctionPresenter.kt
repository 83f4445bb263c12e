/*
 * Loads the workbench shortcut-function list. getIconList refreshes mView from getView(), sends an
 * empty parameter map through mModel.getIconList, and Gson-parses the reply into MoreFunctionBean
 * before passing it to the view under the getIconlist endpoint tag. onFinish and onError map to
 * finishRequest and onShowError, so the view is told when the request ends or fails.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionBean

import org.json.JSONObject

class MoreFunctionPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {
    private var mView: FinishAndErrorView? = null

    // 工作台快捷功能列表
    fun getIconList() {
        mView = getView()
        // No parameters are needed; the map is sent empty.
        val map = mutableMapOf<String?, Any?>()
        mModel?.getIconList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = Gson().fromJson(jsonObject.toString(), MoreFunctionBean::class.java)
                mView?.getDataSuccess(bean, "webapp/v1/consult/getIconlist")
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
