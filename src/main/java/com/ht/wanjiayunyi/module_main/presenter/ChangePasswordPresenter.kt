/*
 * Presenter for the password change flow: each public method sends one request through mModel with
 * a parameter map and relays the outcome to the attached FinishAndErrorView. Success payloads go
 * to getDataSuccess tagged with the endpoint path, which lets one view tell the three responses
 * apart. Finish and error callbacks are relayed without any data.
 */
package com.ht.wanjiayunyi.module_main.presenter

import android.content.Context

import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView

import java.util.HashMap

import org.json.JSONObject

class ChangePasswordPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {

    /**
     * Rebound to the base class's view at the start of every call, so the callbacks report to
     * whichever view was attached when the latest request began.
     */
    private var mView: FinishAndErrorView? = null
    // 获取短信验证码
    fun getSmsCode(tel: String) {
        mView = view
        val param = HashMap<String, Any>().apply {
            put("tel", tel)
        }
        mModel.getSmsCode(param, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The reply is forwarded as the unparsed JSONObject; interpreting it is left to
                // the view.
                mView?.getDataSuccess(jsonObject, "webapp/v1/login/getSmsCode")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
            override fun onError() {
                mView?.onShowError()
            }
        })
    }

    // 验证验证码
    fun checkSmsCode(tel: String, smsCode: String) {
        mView = view
        // The phone number and the code are sent together in one map; this method keeps nothing
        // from getSmsCode.
        val param = HashMap<String, Any>().apply {
            put("tel", tel)
            put("smsCode", smsCode)
        }
        mModel.checkSmsCode(param, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                mView?.getDataSuccess(jsonObject, "webapp/v1/login/checkSmsCode")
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
     * The three strings go into the map unchanged, and the raw JSON reply is forwarded under the
     * updateModify path.
     */
    fun updateModify(checkValue: String,newPass: String,confirmPass: String) {
        mView = view
        val param = HashMap<String, Any>().apply {
            put("checkValue", checkValue)
            put("newPass", newPass)
            put("confirmPass", confirmPass)
        }
        mModel.updateModify(param, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                mView?.getDataSuccess(jsonObject, "webapp/v1/login/updateModify")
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
