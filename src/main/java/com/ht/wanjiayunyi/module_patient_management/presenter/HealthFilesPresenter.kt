/*
 * Loads health-file data for a patient: one summary, lists filtered by record type, waveform data,
 * paged record history, weekly and monthly report lists, and the detail of a single weekly or
 * monthly report. Each public method stores the base presenter's current view in mView, puts its
 * arguments into a map, and calls the matching mModel method with mContext and a RequestCallBack.
 * The success callback parses the reply with fastjson into a bean and calls getDataSuccess with a
 * request path naming the endpoint. An exception during that step is logged and nothing is
 * delivered. Each onFinish override calls finishRequest. Paged calls fix the page size at 20.
 */
package com.ht.wanjiayunyi.module_patient_management.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.bean.AllHeanlthFilesBean
import com.ht.wanjiayunyi.module_patient_management.bean.HealthDataHistoryBean
import com.ht.wanjiayunyi.module_patient_management.bean.HealthDataMonthBean
import com.ht.wanjiayunyi.module_patient_management.bean.HealthDataWeekBean
import com.ht.wanjiayunyi.module_patient_management.bean.HealthFilesBean
import com.ht.wanjiayunyi.module_patient_management.bean.HealthFilesDailyInspectionBean
import com.ht.wanjiayunyi.module_patient_management.bean.HealthGetOscillogramBean
import com.ht.wanjiayunyi.module_patient_management.bean.HealthMonthAndWeekDetailBean

import org.json.JSONObject

class HealthFilesPresenter( context: Context) : BasePresenter<FinishAndErrorView>(context) {

    /**
     * Shared by every request and reassigned at the start of each call. A callback that fires
     * later reports to the most recently stored view, not necessarily the one current when its
     * request started.
     */
    private var mView : FinishAndErrorView? = null
    fun healthGetOneHeanlth( patientNo:String? , familyId:String? ) {
        mView = view
        val map = hashMapOf<String?,Any>()
        // StringUtils.isEmpty is true for null and for "". An identifier is therefore sent only
        // when it has text, and with both empty the map goes out with no keys.
        if (!StringUtils.isEmpty(familyId)){
            map["familyId"] = familyId ?: ""
        }
        if (!StringUtils.isEmpty(patientNo)){
            map["patientNo"] = patientNo ?: ""
        }
        mModel.healthGetOneHeanlth( map , mContext , object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val holthfilesbean = JSON.parseObject(jsonObject.toString(),HealthFilesBean::class.java)
                    mView?.getDataSuccess(holthfilesbean , "webapp/v1/health/getOneHealth")
                }catch (e: Exception){
                    LogUtils.aTag("jsonException",e.toString())
                }
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    /**
     * Works like healthGetOneHeanlth for the two identifiers, then adds the record type and,
     * except for type 2, the page number.
     */
    fun healthAllHealthList( patientNo:String? , familyId:String? , type:Int , p:Int ) {
        mView = view
        val map = hashMapOf<String?,Any>()
        if (!StringUtils.isEmpty(familyId)){
            map["familyId"] = familyId ?: ""
        }
        if (!StringUtils.isEmpty(patientNo)){
            map["patientNo"] = patientNo ?: ""
        }
        map["type"] = type
        // Type 2 is requested without paging. For example, type=3, p=2 sends {type:3, p:2}, but
        // type=2, p=2 sends only {type:2}.
        if (type!=2) map["p"] = p
        mModel.healthAllHealthList( map , mContext , object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    // The reply shape depends on type. Type 2 parses into
                    // HealthFilesDailyInspectionBean, types 1, 3, 6 and 7 parse into
                    // AllHeanlthFilesBean, and any other type produces null, which is still passed
                    // to getDataSuccess.
                    val healthallBean: Any? = when (type) {
                        1 -> JSON.parseObject(jsonObject.toString(), AllHeanlthFilesBean::class.java)
                        2 -> JSON.parseObject(jsonObject.toString(), HealthFilesDailyInspectionBean::class.java)
                        3 -> JSON.parseObject(jsonObject.toString(), AllHeanlthFilesBean::class.java)
                        6 -> JSON.parseObject(jsonObject.toString(), AllHeanlthFilesBean::class.java)
                        7 -> JSON.parseObject(jsonObject.toString(), AllHeanlthFilesBean::class.java)
                        else -> null
                    }
                    // Every type is reported under the same path, so a view that needs the
                    // distinction has to check the bean's class or remember the type it asked for.
                    mView?.getDataSuccess(healthallBean , "webapp/v1/health/allHealthList")
                }catch (e: Exception){
                    LogUtils.aTag("jsonException",e.toString())
                }
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    /**
     * All three values are always sent. data_id selects the reading whose waveform is returned as
     * a HealthGetOscillogramBean.
     */
    fun healthGetOscillogram( idcard:String , data_id:String , type:Int ) {
        mView = view
        val map = hashMapOf<String,Any>("idcard" to idcard , "data_id" to data_id ,  "type" to  type)
        mModel.healthGetOscillogram( map , mContext , object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val healthbean = JSON.parseObject(jsonObject.toString(),HealthGetOscillogramBean::class.java)
                    mView?.getDataSuccess(healthbean , "webapp/v1/health/getOscillogram")
                }catch (e: Exception){
                    LogUtils.aTag("jsonException",e.toString())
                }
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    fun healthGetOneRecord( idcard:String , type:Int , p:Int ) {
        mView = view
        // Record history is paged at 20 per page. type and p are sent unchanged alongside the
        // idcard.
        val map = hashMapOf<String,Any>("idcard" to idcard , "type" to type , "p" to p , "size" to 20 )
        mModel.healthGetOneRecord(map , mContext  ,object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val datahistorybean = JSON.parseObject(jsonObject.toString(),HealthDataHistoryBean::class.java)
                    mView?.getDataSuccess(datahistorybean , "webapp/v1/health/getOneRecord")
                }catch (e: Exception){
                    LogUtils.aTag("jsonException",e.toString())
                }
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    fun healthGetWeekList( idcard:String , serviceId:String , p:Int ) {
        mView = view
        // The weekly report list is keyed by idcard and serviceId and paged at 20 rows.
        val map = hashMapOf<String,Any>("idcard" to idcard , "serviceId" to serviceId , "p" to p , "size" to 20 )
        mModel.healthGetWeekList(map , mContext  ,object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val datahistorybean = JSON.parseObject(jsonObject.toString(),HealthDataWeekBean::class.java)
                    mView?.getDataSuccess(datahistorybean , "webapp/v1/health/getWeekList")
                }catch (e: Exception){
                    LogUtils.aTag("jsonException",e.toString())
                }
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    fun healthGetMonthList( idcard:String , serviceId:String , p:Int ) {
        mView = view
        // Same parameters and paging as healthGetWeekList, but the reply parses into
        // HealthDataMonthBean and is labelled with the month-list path.
        val map = hashMapOf<String,Any>("idcard" to idcard , "serviceId" to serviceId , "p" to p , "size" to 20 )
        mModel.healthGetMonthList(map , mContext  ,object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val datahistorybean = JSON.parseObject(jsonObject.toString(),HealthDataMonthBean::class.java)
                    mView?.getDataSuccess(datahistorybean , "webapp/v1/health/getMonthList")
                }catch (e: Exception){
                    LogUtils.aTag("jsonException",e.toString())
                }
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    fun getMonthDetail( report_id:String , idcard:String ) {
        mView = view
        // Only the report id and idcard are sent, and no paging applies.
        val map = hashMapOf<String,Any>("report_id" to report_id , "idcard" to idcard   )
        mModel.getMonthDetail( map , mContext  ,object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    // Monthly and weekly details share HealthMonthAndWeekDetailBean, and only the
                    // path passed to getDataSuccess tells them apart.
                    val datahistorybean = JSON.parseObject(jsonObject.toString(),HealthMonthAndWeekDetailBean::class.java)
                    mView?.getDataSuccess(datahistorybean , "webapp/v1/health/getMonthDetail")
                }catch (e: Exception){
                    LogUtils.aTag("jsonException",e.toString())
                }
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    /**
     * Sends the same parameters as getMonthDetail to the week endpoint, and the result is labelled
     * with the week-detail path.
     */
    fun getWeekDetail( report_id:String , idcard:String ) {
        mView = view
        val map = hashMapOf<String,Any>("report_id" to report_id , "idcard" to idcard   )
        mModel.getWeekDetail( map , mContext  ,object : RequestCallBack(){
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val datahistorybean = JSON.parseObject(jsonObject.toString(),HealthMonthAndWeekDetailBean::class.java)
                    mView?.getDataSuccess(datahistorybean , "webapp/v1/health/getWeekDetail")
                }catch (e: Exception){
                    LogUtils.aTag("jsonException",e.toString())
                }
            }
            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }
}
