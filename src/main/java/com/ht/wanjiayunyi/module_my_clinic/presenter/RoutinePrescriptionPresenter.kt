/*
 * Requests paged lists of common and historical prescriptions, and deletes a common prescription,
 * reporting to a FinishAndErrorView. Each method stores the current view and builds a fastjson
 * body sent as application/json. It then passes the body to the model together with a callback.
 * List responses are parsed into RoutinePrescriptionBean and tagged with an endpoint string before
 * reaching the view, while deletion forwards the raw response text. Both list methods ask for 30
 * items per page, and only they override onError to call onShowError.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class RoutinePrescriptionPresenter(context: Context?) : BasePresenter<FinishAndErrorView>(context) {
    /**
     * Reassigned by every method. The callbacks read it when they fire, so results reach the most
     * recently captured view.
     */
    private var mView: FinishAndErrorView? = null;

    fun getCommonPrescriptionsList(p: Int, prescriptionTag: String?=null) {
        mView = getView();
        //构建json类型参数
        val requestJson = JSONObject().apply {
            put("p", p)
            put("size", 30)
            // StringUtils.isEmpty is true for null or "", so the tag is sent only when it has
            // text. The history list, by contrast, always puts its fields, whether null or not.
            if(!StringUtils.isEmpty(prescriptionTag)){
                put("prescriptionTag",prescriptionTag)
            }
        }
        val jsonBody = requestJson
            .toJSONString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        //进行网络请求
        mModel?.getCommonPrescriptionsList(jsonBody, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: org.json.JSONObject) {
                // Both list responses parse into this same bean type, so the view can tell them
                // apart only by the tag string.
                val bean =
                    JSON.parseObject(
                        jsonObject.toString(),
                        RoutinePrescriptionBean::class.java
                    )

                mView?.getDataSuccess(
                    bean,
                    "webapp/prescription/v040/Commonprescription/getList"
                )
            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }
        })
    }

    fun getHistoryPrescriptionsList(p: Int,scene:String?, prescriptionTag: String?,patientNo:String?) {
        mView = getView();
        //构建json类型参数
        val requestJson = JSONObject().apply {
            put("p", p)
            put("scene", scene)
            put("prescriptionTag",prescriptionTag)
            put("patientNo",patientNo)
            put("size", 30)
        }
        val jsonBody = requestJson
            .toJSONString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        //进行网络请求
        mModel?.getHistoryPrescriptionsList(jsonBody, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: org.json.JSONObject) {
                val bean =
                    JSON.parseObject(
                        jsonObject.toString(),
                        RoutinePrescriptionBean::class.java
                    )

                mView?.getDataSuccess(
                    bean,
                    "webapp/v1/history/getPrescriptionList"
                )
            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }
        })
    }

    fun delCommonPrescriptions(commonPrescriptionId: String) {
        mView=getView()
        //构建json类型参数
        val requestJson = JSONObject().apply {
            put("commonPrescriptionId", commonPrescriptionId)
        }
        val jsonBody =requestJson .toJSONString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // With !! a null model throws here, whereas the other methods' safe calls simply skip the
        // request.
        mModel!!.delCommonPrescriptions(jsonBody,mContext, object : RequestCallBack() {

            override fun ongetDataSuccess(jsonObject: org.json.JSONObject) {
                // There is no onError override in this callback, so this presenter never calls
                // onShowError for a failed delete.
                mView?.getDataSuccess(jsonObject.toString(),"webapp/v100/prescription/commonprescription/del")
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

}
