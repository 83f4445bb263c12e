/*
 * Asks the server for version information by sending the app's current version name, then passes
 * the Gson-parsed UpdateBean to the view. Both failure paths reach the view the same way, through
 * onShowError.
 */
package com.ht.wanjiayunyi.module_main.presenter

import android.content.Context

import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_main.bean.UpdateBean

import java.util.HashMap

import org.json.JSONObject

class StartPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {

    private var mView: FinishAndErrorView? = null

    /**
     * 获取版本信息
     */
    fun getVersionGetInfo(versionName:String) {
        mView = getView()
        val map = HashMap<String, Any>()
        map["versionName"] = versionName
        mModel?.getVersionGetInfo(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean  = Gson().fromJson(jsonObject.toString(),UpdateBean::class.java)
                mView?.getDataSuccess(bean,"webapp/base/version/getInfo")
            }


            // The server's message and code are dropped here, so the view only learns that the
            // check failed, the same as with onError.
            override fun onErrorAfterSuccess(message: String?, code: String?) {

                mView?.onShowError()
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
