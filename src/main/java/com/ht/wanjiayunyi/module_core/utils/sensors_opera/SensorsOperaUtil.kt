/*
 * Wraps the Sensors Analytics SDK: one method configures and starts it, and the rest each build a
 * JSONObject of page, click or patient properties and send it as a named event from
 * SensorsOperaConstants. The tracking methods all go through SensorsDataAPI.sharedInstance(), so
 * they rely on the instance started in sensorsOperaSdkInit. globalPageStart and globalPageStop
 * form a pair keyed by the same event name, so a stop reports the time since the matching start.
 */
package com.ht.wanjiayunyi.module_core.utils.sensors_opera

import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

/**
 * @description 神策工具
 */
object SensorsOperaUtil {

    /**
     * 神策初始化
     */
    fun sensorsOperaSdkInit() {
        //采集数据的URL
        val SA_SERVER_URL ="http://track.example/sa.gif?project=zyy_prod&remark=cktest"
        // The auto-track types are bit flags OR-ed into one mask, so app clicks, app start, app
        // end and screen views are collected automatically alongside the manual events below.
        val options = SAConfigOptions(SA_SERVER_URL)
            .setAutoTrackEventType( //允许采集的事件
                SensorsAnalyticsAutoTrackEventType.APP_CLICK or
                        SensorsAnalyticsAutoTrackEventType.APP_START or
                        SensorsAnalyticsAutoTrackEventType.APP_END or
                        SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN
            )
            .enableLog(true) //开启调试日志
        // Starts the SDK with the application instance rather than an activity context; later
        // sharedInstance() calls reuse this started instance.
        SensorsDataAPI.startWithConfigOptions(BaseMyApplication.getInstance(), options)

    }

    /**
     * 医生首页
     */
    fun clickDoctorHomePage(pageName: String, areaName: String) {
        // Only JSONException from put is caught and printed; any other exception from track
        // reaches the caller.
        try {
            val properties = JSONObject()
            properties.put("page_name", pageName)  //所在页
            properties.put("area_name", areaName)  //点击区域名称
            SensorsDataAPI.sharedInstance().track(SensorsOperaConstants.CLICK_DOCTOR_HOME_PAGE, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * 点击首页
     */
    fun clickHomePage( pageName: String, clickObject: String) {
        try {
            val properties = JSONObject()
            properties.put("page_name", pageName)  //所在页
            properties.put("click_object", clickObject)  //点击对象
            SensorsDataAPI.sharedInstance().track(SensorsOperaConstants.CLICK_HOME_PAGE, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * 点击搜索按钮
     */
    fun clickSearch( pageName: String) {
        try {
            val properties = JSONObject()
            properties.put("page_name", pageName)  //所在页
            SensorsDataAPI.sharedInstance().track(SensorsOperaConstants.CLICK_SEARCH, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * 页面事件页面-开始浏览
     */
    fun globalPageStart() {
        try {
            // Starts a timer under the GLOBAL_PAGE_STOP name; globalPageStop must later end the
            // same name for the duration to be sent.
            SensorsDataAPI.sharedInstance().trackTimerStart(SensorsOperaConstants.GLOBAL_PAGE_STOP)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * 页面事件页面-结束浏览
     */
    fun globalPageStop( pageName: String) {
        try {
            val properties = JSONObject()
            properties.put("page_name", pageName)  //所在页
            // Ends the timer begun in globalPageStart and sends GLOBAL_PAGE_STOP with the elapsed
            // time plus page_name.
            SensorsDataAPI.sharedInstance().trackTimerEnd(SensorsOperaConstants.GLOBAL_PAGE_STOP, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 点击我的诊室-- 患者健康档案页面
     */
    fun clickPatientHealthRecordsPage( pageName: String, clickObject: String,patientGender: String?,patientAge: String?) {
        try {
            val properties = JSONObject()
            properties.put("page_name", pageName)  //所在页
            properties.put("click_object", clickObject)  //点击对象
            // Gender and age are nullable here; JSONObject.put with a null value removes the key,
            // so an unknown gender or age leaves that property out of the event.
            properties.put("patient_gender", patientGender)  //患者性别
            properties.put("patient_age", patientAge)  //患者年龄
            SensorsDataAPI.sharedInstance().track(SensorsOperaConstants.CLICK_PATIENT_HEALTH_RECORDS_PAGE, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * 点击我的诊室-- 接诊页
     */
    fun clickAcceptsPage( clickObject: String,patientGender: String,patientAge: String,waitDuration: String,inquiryType: String) {
        try {
            val properties = JSONObject()
            // from_page is a fixed string, not a parameter, so every ClickAcceptsPage event
            // carries the same source page.
            properties.put("from_page", "我的诊室-患者咨询-患者卡片")  //来源页面
            properties.put("click_object", clickObject)  //点击对象
            properties.put("patient_gender", patientGender)  //患者性别
            properties.put("patient_age", patientAge)  //患者年龄
            // Waiting time and inquiry type arrive as strings, so callers format them before the
            // call.
            properties.put("wait_duration", waitDuration)  //候诊时长
            properties.put("inquiry_type", inquiryType)  //问诊类型
            SensorsDataAPI.sharedInstance().track(SensorsOperaConstants.CLICK_ACCEPTS_PAGE, properties)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * 点击我的诊室页面-接收入住患者
     */
    fun clickOnReceivePatient( clickObject: String,inquiryType: String) {
        try {
            val properties = JSONObject()
            // Unlike most events here, this one carries no page_name, only the button and inquiry
            // type.
            properties.put("click_object", clickObject)  //点击的按钮名称
            properties.put("inquiry_type", inquiryType)  //问诊类型
            SensorsDataAPI.sharedInstance().track(SensorsOperaConstants.CLICK_ON_RECEIVE_PATIENT, properties)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    /**
     * 点击我的诊室页面-面对面开处方-开单
     */
    fun clickOnFaceToFacePrescription( pageName: String,clickObject: String) {
        try {
            val properties = JSONObject()
            // Same click_object key as the other click events, so the events can be compared on
            // one property.
            properties.put("page_name", pageName)  //页面名称
            properties.put("click_object", clickObject)  //点击的按钮名称
            SensorsDataAPI.sharedInstance().track(SensorsOperaConstants.CLICK_ON_FACE_TO_FACE_PRESCRIPTION, properties)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
