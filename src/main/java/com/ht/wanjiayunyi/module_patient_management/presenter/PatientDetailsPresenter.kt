/*
 * Loads a patient's family members or doctors, loads a patient's home record, and saves remarks on
 * a patient. Each request stores the current view in mView, sends a map through mModel, and
 * delivers the parsed bean with a path label via getDataSuccess. Unlike the other health
 * presenters, parsing here is not inside a try/catch. The first two requests also forward onError
 * to onShowError.
 */
package com.ht.wanjiayunyi.module_patient_management.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorBean
import com.ht.wanjiayunyi.module_patient_management.bean.UpdataePatientBean
import com.ht.wanjiayunyi.module_patient_management.bean.UserDetailsBean

import org.json.JSONObject

class PatientDetailsPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {
    private var mView : FinishAndErrorView? = null


    /**
     * The no-argument overload passes an empty name, so no familyName filter is sent.
     */
    fun patientGetFamilys(){
        patientGetFamilys("")
    }
    fun patientGetFamilys( familyName:String ) {
        mView = view
        val map = hashMapOf<String?,Any>()
        // The filter key is added only for a non-empty name, and otherwise the map is empty.
        if (!StringUtils.isEmpty(familyName)){
            map["familyName"] = familyName
        }
        mModel?.patientGetFamilys( map , mContext , object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val doctorlistbean = JSON.parseObject(jsonObject.toString(),PatientDoctorBean::class.java)
                // Only the bean's data field is delivered, not the whole bean, and it is labelled
                // with the getPatientDoctorList path.
                mView?.getDataSuccess( doctorlistbean.data, "webapp/v1/Patient/getPatientDoctorList" )
            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            // A failed request is shown through onShowError, in addition to the finishRequest call
            // that onFinish makes.
            override fun onError() {
                mView?.onShowError()
            }
        })
    }

    fun getPatientHome(patientId:String ){
        mView = view
        val map :MutableMap<String,Any> = hashMapOf()
        map[ "patientId" ] = patientId
        mModel?.getPatientHome( map , mContext , object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val userdetailsbean = JSON.parseObject(jsonObject.toString(),UserDetailsBean::class.java)
                mView?.getDataSuccess( userdetailsbean, "webapp/v1/Patient/getPatientHome" )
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
     * Sends the patient id and the new remarks text. This request has no onError override, so
     * failures reach the view only through finishRequest.
     */
    fun updatePatientRemarks( id:String , remarks:String ){
        mView = view
        val map:MutableMap<String,Any> = hashMapOf()
        map[ "id" ] = id
        map[ "remarks" ] = remarks
        mModel.updatePatientRemarks( map , mContext , object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val updataepatientbean = JSON.parseObject(jsonObject.toString(),UpdataePatientBean::class.java)
                mView?.getDataSuccess( updataepatientbean, "webapp/v1/Patient/updatePatientRemarks" )
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }
}
