/*
 * Loads the lookup lists of common allergens, past illnesses and diseases, searches them by name,
 * and posts a diagnosis list for checking, reporting each outcome to a FinishAndErrorView. Every
 * method stores the current view in mView before starting its request, and the callbacks read that
 * field later, so responses reach whichever view was stored most recently. The loaders and
 * searches send their parameters as a map, while diagnoseCheck sends a JSON body. Replies to the
 * loaders and searches are parsed with fastjson into CommonHistoryBean, and only its data is
 * delivered, together with a path string.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.CommonHistoryBean

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class AddHistoryAndDiagnosePresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {
    /**
     * Shared by every method here; each call overwrites it, so a response to an earlier request
     * goes to whichever view was stored last.
     */
    private var mView: FinishAndErrorView? = null

    /**
     * 获取常见过敏源
     */
    fun commoMAllergens() {
        mView = view
        // These loaders take no parameters, so they send an empty map.
        val map: MutableMap<String, Any> = HashMap()
        mModel.getCommoMAllergens(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = JSON.parseObject(jsonObject.toString(), CommonHistoryBean::class.java)
                if (mView != null) {
                    mView!!.getDataSuccess(bean.data, "webapp/v1/patient/allergens")
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }

            // Failures reach the view through onShowError; the two searches and diagnoseCheck
            // below do not override onError.
            override fun onError() {
                if (mView != null) {
                    mView!!.onShowError()
                }
            }
        })
    }

    /**
     * 获取常见既往症
     */
    fun patientOldIllnessList() {
        mView = view
        val map: MutableMap<String, Any> = HashMap()
        // Same flow as commoMAllergens apart from the model call: the reply becomes a
        // CommonHistoryBean and only bean.data is passed on.
        mModel.getPatientOldIllnessList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = JSON.parseObject(jsonObject.toString(), CommonHistoryBean::class.java)
                if (mView != null) {
                    mView!!.getDataSuccess(bean.data, "webapp/v1/patient/allergens")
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

    /**
     * 获取常见疾病
     */
    fun patientIllnessList() {
        mView = view
        val map: MutableMap<String, Any> = HashMap()
        // Same flow again, this time through getPatientAddIllness on the model.
        mModel.getPatientAddIllness(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = JSON.parseObject(jsonObject.toString(), CommonHistoryBean::class.java)
                if (mView != null) {
                    mView!!.getDataSuccess(bean.data, "webapp/v1/patient/allergens")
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

    /**
     * 查询过敏源/既往症
     */
    fun getPatientAllergenList(name: String) {
        mView = view
        val map: MutableMap<String, Any> = HashMap()
        // The search term is sent under the key name exactly as given.
        map["name"] = name
        mModel.getPatientAllergenList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = JSON.parseObject(jsonObject.toString(), CommonHistoryBean::class.java)
                if (mView != null) {
                    mView!!.getDataSuccess(bean.data, "webapp/v1/patient/getDiseaseInfo")
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }
        })
    }

    /**
     * 查询疾病库
     */
    fun getPatientGetDiseaseInfo(name: String?) {
        mView = view
        val map: MutableMap<String, Any> = HashMap()
        // The map holds only non-null values, so a null name is replaced by an empty string; for
        // example, getPatientGetDiseaseInfo(null) sends name="".
        map["name"] = name ?: ""
        mModel.getPatientGetDiseaseInfo(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = JSON.parseObject(jsonObject.toString(), CommonHistoryBean::class.java)
                if (mView != null) {
                    mView!!.getDataSuccess(bean.data, "webapp/v1/patient/getDiseaseInfo")
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }
        })
    }

    /**
     * 诊断检查
     */
    fun diagnoseCheck(diagnose: List<AllergensBean>?) {
        mView = view
        val requestJson = com.alibaba.fastjson.JSONObject()
        // The list is serialised and then re-parsed into a fastjson JSONArray, so it is embedded
        // under diagnoseList as a nested array instead of a quoted string, with each AllergensBean
        // becoming one element.
        requestJson["diagnoseList"] = JSONArray.parseArray(JSON.toJSONString(diagnose))
        val body: RequestBody =
            requestJson.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        mModel.diagnoseCheck(body, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The org.json response is delivered as it is, without parsing into a bean.
                mView!!.getDataSuccess(jsonObject, "webapp/v1/Prescribeprescrip/diagnoseCheck")
            }

            override fun onFinish() {
                mView!!.finishRequest()
            }
        })
    }
}
