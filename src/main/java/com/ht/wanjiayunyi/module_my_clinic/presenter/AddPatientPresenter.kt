/*
 * Requests a doctor's patient QR data and the list of nations for the patient form, and creates a
 * new health patient record, passing each result to a FinishAndErrorView. Each method saves the
 * current view in mView, and the callbacks report to whatever that field holds when the response
 * arrives. Requests go through mModel with a safe call, so if mModel is null nothing is sent and
 * no callback runs.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.bean.AddPatientBean
import com.ht.wanjiayunyi.module_my_clinic.bean.NationBean

import org.json.JSONObject

class AddPatientPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {
    private var mView: FinishAndErrorView? = null
    fun addPatient(doctorId: String) {
        mView = view
        val map: MutableMap<String, Any> = HashMap()
        map["doctorId"] = doctorId
        mModel?.addPatient(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // fastjson parses the reply into AddPatientBean, and only its data reaches the
                // view.
                val bean = JSON.parseObject(jsonObject.toString(), AddPatientBean::class.java)
                if (mView != null) {
                    mView!!.getDataSuccess(bean.data, "webapp/v1/patient/doctorQrcode")
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }

            // Only addPatient reports failures through onShowError; the other two methods do not
            // override onError.
            override fun onError() {
                if (mView != null) {
                    mView!!.onShowError()
                }
            }
        })
    }

    /**
     * 获取患者民族信息
     */
    fun getNationList() {
        mView = view
        val map: MutableMap<String, Any> = HashMap()
        mModel?.getNationList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // This reply is parsed with Gson instead of fastjson, and the whole NationBean is
                // delivered.
                val bean = Gson().fromJson(jsonObject.toString(), NationBean::class.java)
                if (mView != null) {
                    mView!!.getDataSuccess(bean, "webapp/v1/Patient/getNationList")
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
     * 新增患者
     */
    fun healthPatientAddData(
        name: String,
        idCard: String,
        sex: String,
        birthday: String,
        tel: String,
        nation: String,
        source: Int
    ) {
        mView = view
        // All seven arguments go into the map under matching keys; source is kept as an Int while
        // the rest are strings.
        val map: MutableMap<String, Any> = HashMap()
        map["name"] = name
        map["idCard"] = idCard
        map["sex"] = sex
        map["birthday"] = birthday
        map["tel"] = tel
        map["nation"] = nation
        map["source"] = source
        mModel?.healthPatientAddData(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The response is passed on unparsed as the org.json object.
                if (mView != null) {
                    mView!!.getDataSuccess(jsonObject, "webapp/v1/health_patient/addData")
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }
        })
    }
}
