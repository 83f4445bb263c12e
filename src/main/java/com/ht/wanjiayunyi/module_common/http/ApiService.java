/*
 * Declares the doctor-side app's HTTP endpoints as one Retrofit service interface, from login and
 * profile through consultations, prescriptions, follow-ups, referrals and orders. Each method
 * returns the response body as a String. A Retrofit instance building the interface therefore
 * needs a converter that can produce String and a call adapter for RxJava 2 Flowable. Following
 * that adapter's usual behaviour, the request runs when the Flowable is subscribed, and a second
 * subscription sends it again. Paths have no leading slash, so Retrofit resolves them against the
 * base URL's path. The paths are sent exactly as written, including their mixed letter case and
 * version segments.
 */
package com.ht.wanjiayunyi.module_common.http;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface ApiService {
    /**
     * 医生信息
     */
    @GET("webapp/v1/Personalcenter/getDoctorInfo")
    Flowable<String> getDoctorInfo(@QueryMap Map<String, Object> stringMap);

    /**
     * 个人中心问诊说明 个人中心医生状况 个人中心光圈
     */
    @GET("webapp/v1/Personalcenter/getConsultation")
    Flowable<String> getConsultation(@QueryMap Map<String, Object> stringMap);

    /**
     * 医生处方列表
     */
    @GET("webapp/v1/Prescribeprescrip/getDoctorPrescripList")
    Flowable<String> getDoctorPrescripList(@QueryMap Map<String, Object> stringMap);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("webapp/v1/login/login")
    Flowable<String> loginByPhone(@FieldMap Map<String, Object> params);

    /**
     * 密码登录
     */
    @FormUrlEncoded
    @POST("webapp/v1/login/loginByPass")
    Flowable<String> loginByPass(@FieldMap Map<String, Object> params);

    /**
     * 获取短信验证码
     * type 类型 login 登录
     */
    @FormUrlEncoded
    @POST("webapp/v1/login/getSmsCode")
    Flowable<String> getSmsCode(@FieldMap Map<String, Object> params);

    /**
     * 更换手机 现有手机发送短信
     * type 类型 updatePhone 更换手机
     */
    @FormUrlEncoded
    @POST("webapp/v1/Personalcenter/getSmsCode")
    Flowable<String> getSmsCodePersonalcenter(@FieldMap Map<String, Object> params);

    /**
     * 更换手机 现有手机验证验证码
     */
    @FormUrlEncoded
    @POST("webapp/v1/Personalcenter/checkOldSmsCode")
    Flowable<String> checkOldSmsCode(@FieldMap Map<String, Object> params);

    /**
     * 更换手机 更新手机号
     */
    @FormUrlEncoded
    @POST("webapp/v1/Personalcenter/updateTel")
    Flowable<String> updateTelPersonalcenter(@FieldMap Map<String, Object> params);

    /**
     * 上传头像
     */
    @Multipart
    @POST("webapp/v1/Personalcenter/uploadAvatar")
    Flowable<String> uploadAvatar(@PartMap Map<String, String> params, @Part MultipartBody.Part file);

    /**
     * 修改密码 验证验证码
     */
    @FormUrlEncoded
    @POST("webapp/v1/login/checkSmsCode")
    Flowable<String> checkSmsCode(@FieldMap Map<String, Object> params);

    /**
     * 修改密码 修改密码
     */
    @FormUrlEncoded
    @POST("webapp/v1/login/updateModify")
    Flowable<String> updateModify(@FieldMap Map<String, Object> params);

    /**
     * 更新IM状态
     */
    @FormUrlEncoded
    @POST("webapp/v1/Login/upImStatus")
    Flowable<String> upImStatus(@FieldMap Map<String, Object> params);

    /**
     * 医生端接口 开诊接口
     */
    @GET("webapp/v1/Personalcenter/getDoctorWork")
    Flowable<String> DoctorGetDoctorWork(@QueryMap Map<String, Object> params);

    /**
     * 问诊服务含改变状态
     */
    @FormUrlEncoded
    @POST("webapp/v1/Doctorset/inquiryServiceList")
    Flowable<String> inquiryServiceList(@FieldMap Map<String, Object> params);

    /**
     * 问诊服务改变开诊状态
     */
    @FormUrlEncoded
    @POST("webapp/v1/Doctorset/setInquiryStatus")
    Flowable<String> setInquiryStatus(@FieldMap Map<String, Object> params);

    /**
     * 问诊服务改变开诊价格
     */
    @FormUrlEncoded
    @POST("webapp/v1/Doctorset/setInquiryPrice")
    Flowable<String> setInquiryPrice(@FieldMap Map<String, Object> params);

    /**
     * 预约挂号
     */
    @FormUrlEncoded
    @POST("webapp/v1/Doctorset/getReservationList")
    Flowable<String> getReservationList(@FieldMap Map<String, Object> params);

    /**
     * 出诊安排
     */
    @FormUrlEncoded
    @POST("webapp/v1/Doctorset/getVisitList")
    Flowable<String> getVisitList(@FieldMap Map<String, Object> params);

    /**
     * 出诊添加
     */
    @FormUrlEncoded
    @POST("webapp/v1/doctorset/setWorkUnderInfo")
    Flowable<String> setWorkUnderInfo(@FieldMap Map<String, Object> params);

    /**
     * 个人中心服务设置
     */
    @FormUrlEncoded
    @POST("webapp/v1/Doctorset/doctorServiceSetList")
    Flowable<String> doctorServiceSetList(@FieldMap Map<String, Object> params);

    /**
     * 问诊服务状态
     */
    @FormUrlEncoded
    @POST("webapp/v1/Consult/homeStatus")
    Flowable<String> getConsultHomeStatus(@FieldMap Map<String, Object> params);

    /**
     * 问诊服务状态 修改问诊状态
     */
    @FormUrlEncoded
    @POST("webapp/v1/Personalcenter/updateWorkStatus")
    Flowable<String> updateWorkStatus(@FieldMap Map<String, Object> params);

    /**
     * 个人中心服务设置 修改通知状态
     */
    @FormUrlEncoded
    @POST("webapp/v1/doctorset/changeNoticeStatus")
    Flowable<String> changeNoticeStatus(@FieldMap Map<String, Object> params);

    /**
     * 会诊设置 提交修改
     */
    @FormUrlEncoded
    @POST("webapp/v1/Personalcenter/upConsultationSet")
    Flowable<String> upConsultationSet(@FieldMap Map<String, Object> params);

    /**
     * 评价列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/Personalcenter/getCommentList")
    Flowable<String> getCommentList(@FieldMap Map<String, Object> params);

    /**
     * 患者咨询列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/Patient/getPatientInquiryList")
    Flowable<String> PatientGetPatientInquiryList(@FieldMap Map<String, Object> params);

    /**
     * 结束问诊 是否可以结束问诊
     */
    @FormUrlEncoded
    @POST("webapp/v1/Patient/checkOverInquiry")
    Flowable<String> PatientCheckOverInquiry(@FieldMap Map<String, Object> params);

    /**
     * 结束问诊
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/overInquiry")
    Flowable<String> patientOverInquiry(@FieldMap Map<String, Object> params);

    /**
     * 获取疾病信息
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/getDiseaseInfo")
    Flowable<String> getPatientGetDiseaseInfo(@FieldMap Map<String, Object> params);

    /**
     * 疾病添加
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/IllnessList")
    Flowable<String> getPatientAddIllness(@FieldMap Map<String, Object> params);

    /**
     * 既往病史列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/OldIllnessList")
    Flowable<String> getPatientOldIllnessList(@FieldMap Map<String, Object> params);

    /**
     * 过敏原列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/allergenList")
    Flowable<String> getPatientAllergenList(@FieldMap Map<String, Object> params);

    /**
     * 常见过敏原
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/allergens")
    Flowable<String> getCommoMAllergens(@FieldMap Map<String, Object> params);

    /**
     * 常用医嘱
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/adviceList")
    Flowable<String> patientAdviceList(@FieldMap Map<String, Object> params);

    /**
     * 新增医嘱
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/newAdvice")
    Flowable<String> patientNewAdvice(@FieldMap Map<String, Object> params);

    /**
     * 分组列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/groupList")
    Flowable<String> patientGroupList(@FieldMap Map<String, Object> params);

    /**
     * 分组列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/groups")
    Flowable<String> patientGroups(@FieldMap Map<String, Object> params);

    /**
     * 发送医嘱
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/sendAdvice")
    Flowable<String> patientSendAdvice(@FieldMap Map<String, Object> params);

    /**
     * 使用中处方单
     */
    @FormUrlEncoded
    @POST("webapp/v1/Prescribeprescrip/usePrescription")
    Flowable<String> prescribeprescripUsePrescription(@FieldMap Map<String, Object> params);

    /**
     * 作废处方单
     */
    @FormUrlEncoded
    @POST("webapp/v1/Prescribeprescrip/voidPrescription")
    Flowable<String> prescribeprescripVoidPrescription(@FieldMap Map<String, Object> params);

    /**
     * 接诊单
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/receiveInquiry")
    Flowable<String> patientReceiveInquiry(@FieldMap Map<String, Object> params);

    /**
     * 退诊
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/quitInquiry")
    Flowable<String> patientQuitInquiry(@FieldMap Map<String, Object> params);

    /**
     * 删除分组
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/delGroup")
    Flowable<String> patientDelGroup(@FieldMap Map<String, Object> params);

    /**
     * 历史记录月份列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/health/getMonthList")
    Flowable<String> healthGetMonthList(@FieldMap Map<String, Object> params);

    /**
     * 历史记录月份详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/health/getMonthDetail")
    Flowable<String> getMonthDetail(@FieldMap Map<String, Object> params);

    /**
     * 历史记录单日详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/health/getOneHealth")
    Flowable<String> healthGetOneHeanlth(@FieldMap Map<String, Object> params);

    /**
     * 历史记录周列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/health/getWeekList")
    Flowable<String> healthGetWeekList(@FieldMap Map<String, Object> params);

    /**
     * 历史记录周详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/health/getWeekDetail")
    Flowable<String> getWeekDetail(@FieldMap Map<String, Object> params);

    /**
     * 全部健康数据列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/health/allHealthList")
    Flowable<String> healthAllHealthList(@FieldMap Map<String, Object> params);

    /**
     * 健康咨询详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/health/consultDetail")
    Flowable<String> healthConsultDetail(@FieldMap Map<String, Object> params);

    /**
     * 单条健康记录
     */
    @FormUrlEncoded
    @POST("webapp/v1/health/getOneRecord")
    Flowable<String> healthGetOneRecord(@FieldMap Map<String, Object> params);

    /**
     * 健康数据波形图
     */
    @FormUrlEncoded
    @POST("webapp/v1/health/getOscillogram")
    Flowable<String> healthGetOscillogram(@FieldMap Map<String, Object> params);

    /**
     * 健康档案
     */
    @GET("webapp/v1/Patient/getHealthRecords")
    Flowable<String> getHealthRecords(@QueryMap Map<String, Object> params);

    /**
     * 医生二维码 添加患者
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/doctorQrcode")
    Flowable<String> addPatient(@FieldMap Map<String, Object> params);

    /**
     * 检查是否建档
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/checkIsBuilding")
    Flowable<String> checkIsBuilding(@FieldMap Map<String, Object> params);

    /**
     * 查询自己的医嘱
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient_instruction/checkMyPatientInstruction")
    Flowable<String> checkMyPatientInstruction(@FieldMap Map<String, Object> params);

    /**
     * 患者医嘱 删除
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient_instruction/del")
    Flowable<String> PatientInstructionDel(@FieldMap Map<String, Object> params);

    /**
     * 患者医嘱 详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient_instruction/detail")
    Flowable<String> PatientInstructionDetail(@FieldMap Map<String, Object> params);

    /**
     * 患者医嘱 列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient_instruction/lists")
    Flowable<String> PatientInstructionLists(@FieldMap Map<String, Object> params);

    /**
     * 患者医嘱 我的列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient_instruction/myLists")
    Flowable<String> PatientInstructionMyLists(@FieldMap Map<String, Object> params);

    /**
     * 添加健康数据
     */
    @FormUrlEncoded
    @POST("webapp/v1/health_patient/addData")
    Flowable<String> healthPatientAddData(@FieldMap Map<String, Object> params);

    /**
     *填写所在单位/科室
     */
    @FormUrlEncoded
    @POST("webapp/v1/Personalcenter/upDoctorWork")
    Flowable<String> PersonalcenterUpDoctorWork(@FieldMap Map<String, Object> params);

    /**
     * 个人信息填写
     */
    @FormUrlEncoded
    @POST("webapp/v1/Personalcenter/upDoctorInfo")
    Flowable<String> upDoctorInfo(@FieldMap Map<String, Object> params);

    /**
     * 个人介绍填写
     */
    @FormUrlEncoded
    @POST("webapp/v1/Personalcenter/upDoctorIntroduce")
    Flowable<String> upDoctorIntroduce(@FieldMap Map<String, Object> params);

    /**
     * 个人中心个人介绍
     */
    @GET("webapp/v1/Personalcenter/getYwqInfo")
    Flowable<String> getYwqInfo(@QueryMap Map<String, Object> params);

    /**
     * 同步医生信息
     */
    @FormUrlEncoded
    @POST("webapp/v1/Personalcenter/doctorYwqSync")
    Flowable<String> getDoctorYwqSync(@FieldMap Map<String, Object> params);

    /**
     *医生审核
     */
    @FormUrlEncoded
    @POST("webapp/v1/consult/doctorAudit")
    Flowable<String> consultDoctorAudit(@FieldMap Map<String, Object> params);

    /**
     * 历史记录单周病情
     */
    @FormUrlEncoded
    @POST("webapp/v1/health/getHealthCase")
    Flowable<String> healthGetHealthCase(@FieldMap Map<String, Object> params);

    /**
     * 获取分组
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/getGroup")
    Flowable<String> getPatientGetGroup(@FieldMap Map<String, Object> params);

    /**
     * 添加分组
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/addTagGroup")
    Flowable<String> addTagGroup(@FieldMap Map<String, Object> params);

    /**
     * 分组名称修改
     */
    @FormUrlEncoded
    @POST("webapp/v1/patient/editTagGroup")
    Flowable<String> editTagGroup(@FieldMap Map<String, Object> params);

    /**
     * 个案录入 添加个案数据
     */
    @FormUrlEncoded
    @POST("webapp/v1/Prescribeprescrip/addAliverCaseData")
    Flowable<String> addAliverCaseData(@FieldMap Map<String, Object> params);

    /**
     * 病历暂存  暂存病历
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v1/casehistory/setCacheCase")
    Flowable<String> PrescribeprescripCacheCase(@Body RequestBody route);

    /**
     *  病历暂存  获取病历暂存
     */
    @FormUrlEncoded
    @POST("webapp/v1/casehistory/getCaseCache")
    Flowable<String> PrescribeprescripGetCaseCache(@FieldMap Map<String, Object> params);

    /**
     * 病历暂存  处方笺暂存
     */
    @FormUrlEncoded
    @POST("webapp/v1/Prescribeprescrip/cachePrescription")
    Flowable<String> PrescribeprescripCachePrescription(@FieldMap Map<String, Object> params);

    /**
     *  病历暂存  获取处方笺暂存
     */
    @FormUrlEncoded
    @POST("webapp/v1/prescribeprescrip/getLastPrescriptionInfo")
    Flowable<String> getPrescribeprescripGetPrescriptionCache(@FieldMap Map<String, Object> params);

    /**
     * 个案录入 获取病历
     */
    @FormUrlEncoded
    @POST("webapp/v1/Prescribeprescrip/getCase")
    Flowable<String> getPrescribeprescripGetCase(@FieldMap Map<String, Object> params);

    /**
     * 个案录入 获取分类
     */
    @FormUrlEncoded
    @POST("webapp/v1/Prescribeprescrip/getCate")
    Flowable<String> getPrescribeCate(@FieldMap Map<String, Object> params);

    /**
     * 个案录入 西医诊断接口
     */
    @FormUrlEncoded
    @POST("webapp/v1/casehistory/getDiagnoseList")
    Flowable<String> getDiagnoseList(@FieldMap Map<String, Object> params);

    /**
     * 个案录入 提交诊断
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v1/Prescribeprescrip/diagnoseCheck")
    Flowable<String> diagnoseCheck(@Body RequestBody route);

    /**
     * 个案录入 个案完成
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v1/casehistory/addCase")
    Flowable<String> PrescribeprescripAddCase(@Body RequestBody route);

    /**
     * 开方基础库
     */
    @FormUrlEncoded
    @POST("webapp/v1/drug/getBaseList")
    Flowable<String> getBaseList(@FieldMap Map<String, Object> params);

    /**
     * 提交处方笺
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v100/prescription/prescribeprescrip/onlineSubmit")
    Flowable<String> PrescribeprescripSubPrescrip(@Body RequestBody route);

    /**
     * 常用处方列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/prescription/v040/Commonprescription/getList")
    Flowable<String> getCommonPrescriptionsList(@Body RequestBody route);

    /**
     * 历史处方列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v1/history/getPrescriptionList")
    Flowable<String> getHistoryPrescriptionsList(@Body RequestBody route);

    /**
     * 选中的常用处方 新建常用处方
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v100/prescription/commonprescription/add")
    Flowable<String> AddCommonPrescriptions(@Body RequestBody route);

    /**
     * 常用处方 编辑常用定义
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v100/prescription/commonprescription/edit")
    Flowable<String> editCommonPrescriptions(@Body RequestBody route);

    /**
     * 常用处方 删除常用定义
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v100/prescription/commonprescription/del")
    Flowable<String> delCommonPrescriptions(@Body RequestBody route);

    /**
     * 药品基础库
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/prescription/v040/Drug/getList")
    Flowable<String> getDrugList(@Body RequestBody route);

    /**
     * 常用药品列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/prescription/v040/Commondrug/getList")
    Flowable<String> getCommonlyUsedDrugList(@Body RequestBody route);

    /**
     * 新建/编辑 常用药品
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v100/prescription/commondrug/add")
    Flowable<String> AddCommonlyUsedDrug(@Body RequestBody route);

    /**
     * 删除 常用药品
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v100/prescription/commondrug/del")
    Flowable<String> delCommonlyUsedDrug(@Body RequestBody route);


    /**
     * 常用药品 药品列表
     */
    @GET("webapp/v1/Commonlyuseddrug/drugsList")
    Flowable<String> getCommonlyuseddrugDrugsList(@QueryMap Map<String, Object> params);

    /**
     * 常用药品 药品说明书详情
     */
    @GET("webapp/v1/Commonlyuseddrug/getDrugbookinfo")
    Flowable<String> commonlyuseddrugGetDrugbookinfo(@QueryMap Map<String, Object> params);

    /**
     * 常用药品 药品说明书列表
     */
    @GET("webapp/v1/Commonlyuseddrug/getDrugBookList")
    Flowable<String> commonlyuseddrugGetDrugBookList(@QueryMap Map<String, Object> params);

    /**
     * 处方笺中服药频次
     */
    @GET("webapp/v1/Prescribeprescrip/drugFrequencyList")
    Flowable<String> getUseDrugTime(@QueryMap Map<String, Object> params);

    /**
     * 处方笺中服药方法
     */
    @GET("webapp/v1/Prescribeprescrip/drugUsageList")
    Flowable<String> getUseDrugWay(@QueryMap Map<String, Object> params);

    /**
     * 处方笺推荐协定方
     */
    @FormUrlEncoded
    @POST("webapp/v1/Prescribeprescrip/getRecommendDrugInfo")
    Flowable<String> getRecommendDrugInfo(@FieldMap Map<String, Object> params);

    /**
     * 处方笺中签署
     */
    @FormUrlEncoded
    @POST("webapp/v1/Prescribeprescrip/signatures")
    Flowable<String> signatures(@FieldMap Map<String, Object> params);

    /**
     * 更新签名状态
     */
    @FormUrlEncoded
    @POST("webapp/v1/Prescribeprescrip/updateSignStatus")
    Flowable<String> updateSignStatus(@FieldMap Map<String, Object> params);

    /**
     * 处方笺中确认发送
     */
    @FormUrlEncoded
    @POST("webapp/v1/Prescribeprescrip/confirmSend")
    Flowable<String> prescribeprescripConfirmSend(@FieldMap Map<String, Object> params);

    /**
     * 获取患者相关信息
     */
    @FormUrlEncoded
    @POST("webapp/v1/Patient/getPatientHome")
    Flowable<String> getPatientHome(@FieldMap Map<String, Object> params);

    /**
     * 更新患者备注信息
     */
    @FormUrlEncoded
    @POST("webapp/v1/Patient/updatePatientRemarks")
    Flowable<String> updatePatientRemarks(@FieldMap Map<String, Object> params);

    /**
     * 获取处方单详情
     */
    @GET("webapp/prescription/v040/Prescribeprescrip/getPrescripInfo")
    Flowable<String> getPrescriptionDetail(@QueryMap Map<String, Object> params);

    /**
     * 民族列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/Patient/getNationList")
    Flowable<String> getNationList(@FieldMap Map<String, Object> params);

    /**
     * 慢病日志列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/followup/followPatientList")
    Flowable<String> followPatientList(@FieldMap Map<String, Object> params);

    /**
     * 系统广告
     */
    @FormUrlEncoded
    @POST("webapp/v1/advert/getAdvert")
    Flowable<String> getAdvert(@FieldMap Map<String, Object> params);


    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("webapp/v1/login/sendSms")
    Flowable<String> sendSms(@FieldMap Map<String, Object> params);

    /**
     * 单个慢病日志获取
     */
    @FormUrlEncoded
    @POST("webapp/v1/followup/getDiseaseCourse")
    Flowable<String> followupGetDiseaseCourse(@FieldMap Map<String, Object> params);

    /**
     * 结束随访
     */
    @FormUrlEncoded
    @POST("webapp/v1/followup/overFollow")
    Flowable<String> followupOverFollow(@FieldMap Map<String, Object> params);

    /**
     * 慢病随访中的事件类型
     */
    @FormUrlEncoded
    @POST("webapp/v1/followup/getCourseType")
    Flowable<String> followupGetCourseType(@FieldMap Map<String, Object> params);

    /**
     * 添加慢病随访生活指导
     */
    @FormUrlEncoded
    @POST("webapp/v1/followup/addEditCourse")
    Flowable<String> followupAddEditCourse(@FieldMap Map<String, Object> params);

    /**
     * 慢病随访备注编辑
     */
    @FormUrlEncoded
    @POST("webapp/v1/followup/addEditTag")
    Flowable<String> followupAddEditTag(@FieldMap Map<String, Object> params);

    /**
     * 慢病随访获取标签
     */
    @FormUrlEncoded
    @POST("webapp/v1/followup/getTags")
    Flowable<String> followupGetTags(@FieldMap Map<String, Object> params);

    /**
     * 慢病随访发送医嘱
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v1/followup/sendInstruction")
    Flowable<String> followupSendInstruction(@Body RequestBody route);

    /**
     * 慢病随访添加随访方案
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v1/followup/addScenario")
    Flowable<String> followupAddScenario(@Body RequestBody route);

    /**
     * 慢病随访添加/编辑病情
     */
    @FormUrlEncoded
    @POST("webapp/v1/followup/addEditIllness")
    Flowable<String> followupAddEditIllness(@FieldMap Map<String, Object> params);

    /**
     * 慢病随访随访计划方案 和 患者随访信息
     */
    @FormUrlEncoded
    @POST("webapp/v1/followup/scheme")
    Flowable<String> followupScheme(@FieldMap Map<String, Object> params);

    /**
     * 慢病随访 获取随访状态
     */
    @FormUrlEncoded
    @POST("webapp/v1/followup/getFollowStatus")
    Flowable<String> followupGetFollowStatus(@FieldMap Map<String, Object> params);

    /**
     * 慢病随访 检查随访状态
     */
    @FormUrlEncoded
    @POST("webapp/v1/followup/checkFollowStatus")
    Flowable<String> checkFollowStatus(@FieldMap Map<String, Object> params);

    /**
     * 慢病随访 提交随访
     */
    @FormUrlEncoded
    @POST("webapp/v1/followup/submitFollow")
    Flowable<String> submitFollow(@FieldMap Map<String, Object> params);

    /**
     * 慢病随访详情
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v1/followup/getChatRecord")
    Flowable<String> getFollowupDetail(@Body RequestBody route);

    /**
     *会话列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v1/session/getList")
    Flowable<String> getListByWz(@Body RequestBody route);
    /**
     * 诊断证明 诊断证明 患者列表
     */
    @FormUrlEncoded
    @POST("webapp/face/prescription/patient/getMyList")
    Flowable<String> getFacePatientList(@FieldMap Map<String, Object> params);

    /**
     * 诊断证明搜索接口
     */
    @FormUrlEncoded
    @POST("webapp/face/prescription/patient/searchPatient")
    Flowable<String> searchFacePatientList(@FieldMap Map<String, Object> params);

    /**
     * 诊断证明 诊断证明 患者详情
     */
    @FormUrlEncoded
    @POST("webapp/face/prescription/patient/getBaseInfo")
    Flowable<String> getFacePatientBaseInfo(@FieldMap Map<String, Object> params);

    /***
     *诊断证明 诊断证明 获取历史登记信息
     */
    @FormUrlEncoded
    @POST("webapp/prescription/patient/getHistoryRegisteringInfo")
    Flowable<String> getHistoryRegisteringInfo(@FieldMap Map<String, Object> params);

    /***
     *诊断证明 诊断证明 获取登记列表
     */
    @FormUrlEncoded
    @POST("webapp/face/prescription/patient/getRegList")
    Flowable<String> getRegList(@FieldMap Map<String, Object> params);

    /***
     *诊断证明 诊断证明 获取登记详情
     */
    @FormUrlEncoded
    @POST("webapp/face/prescription/patient/getRegDetail")
    Flowable<String> getRegDetail(@FieldMap Map<String, Object> params);


    /**
     * 诊断证明 诊断证明 确认发送
     */
    @FormUrlEncoded
    @POST("webapp/face/prescription/prescribeprescrip/confirmSend")
    Flowable<String> facePrescribeprescripConfirmSend(@FieldMap Map<String, Object> params);


    /**
     * 诊断证明 诊断证明 提交诊断证明
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/face/prescription/prescribeprescrip/submit")
    Flowable<String> faceSubmitPrescription(@Body RequestBody route);


    /**
     * 诊断证明 诊断证明 添加患者
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/face/prescription/patient/addMyPatient")
    Flowable<String> facePatientAddMyPatient(@Body RequestBody route);

    /**
     * 诊断证明 诊断证明 验证身份证是否合法
     */
    @FormUrlEncoded
    @POST("webapp/face/prescription/patient/checkIdCard")
    Flowable<String> facePatientCheckIdCard(@FieldMap Map<String, Object> params);

    /**
     * 版本信息
     */
    @FormUrlEncoded
    @POST("webapp/base/version/getInfo")
    Flowable<String> getVersionGetInfo(@FieldMap Map<String, Object> params);


    /**
     * 获取配置信息
     */
    @GET("webapp/base/config/getInfo")
    Flowable<String> getConfigInfo(@QueryMap Map<String, Object> params);

    /**
     * 发送订阅消息
     */
    @FormUrlEncoded
    @POST("webapp/v1/Notification/sendSubscribeMsg")
    Flowable<String> sendSubscribeMsg(@FieldMap Map<String, Object> params);

    /**
     * 消息通知 消息列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/notice/getMsgList")
    Flowable<String> noticeGetMsgList(@FieldMap Map<String, Object> params);

    /**
     * 获取消息详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/advert/getNoticeDetail")
    Flowable<String> getNoticeDetail(@FieldMap Map<String, Object> params);

    /**
     * 线下转诊医生列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/Inquiry/offlineReferralDocList")
    Flowable<String> getOfflineReferralDocList(@FieldMap Map<String, Object> params);

    /**
     * 消息通知详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/notice/getDetail")
    Flowable<String> noticeGetDetail(@FieldMap Map<String, Object> params);

    /**
     * 同意协议
     */
    @FormUrlEncoded
    @POST("webapp/base/agreement/agree")
    Flowable<String> agreeAgreementInfo(@FieldMap Map<String, Object> params);

    /**
     * 获取协议信息
     */
    @FormUrlEncoded
    @POST("webapp/base/agreement/getInfo")
    Flowable<String> getAgreementInfo(@FieldMap Map<String, Object> params);

    /**
     * 同步问诊状态
     */
    @FormUrlEncoded
    @POST("client/v1/data/syncInquiryStatus")
    Flowable<String> dataSyncInquiryStatus(@FieldMap Map<String, Object> params);

    /**
     * 创建通话
     */
    @FormUrlEncoded
    @POST("webapp/v1/video/process")
    Flowable<String> videoProcess(@FieldMap Map<String, Object> params);

    /**
     * 发起会诊
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v1/consult/doApply")
    Flowable<String> consultDoApply(@Body RequestBody route);

    /**
     * 线下发起会诊
     */
    @FormUrlEncoded
    @POST("webapp/v1/Consult/offlineDoApply")
    Flowable<String> offlineDoApply(@FieldMap Map<String, Object> params);

    /**
     * 会诊列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/consult/getList")
    Flowable<String> consultGetList(@FieldMap Map<String, Object> params);

    /**
     * 发起会诊 选择医生
     */
    @FormUrlEncoded
    @POST("webapp/v1/consult/chooseDoctor")
    Flowable<String> getConsultChooseDoctor(@FieldMap Map<String, Object> params);

    /**
     * 新冠防疫 获取订单列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/checklist/getList")
    Flowable<String> checklistGetList(@FieldMap Map<String, Object> params);

    /**
     * 会诊列表  发起会诊 获取子标签
     */
    @FormUrlEncoded
    @POST("webapp/v1/consult/getIconlist")
    Flowable<String> getIconList(@FieldMap Map<String, Object> params);

    /**
     *会诊列表  发起会诊 查看会诊详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/consult/getDetail")
    Flowable<String> consultGetDetail(@FieldMap Map<String, Object> params);

    /**
     * 新冠防疫 获取新冠防疫详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/checklist/getDetail")
    Flowable<String> checklistGetDetail(@FieldMap Map<String, Object> params);

    /**
     * 新冠防疫 获取订单详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/checklist/getOrderDetail")
    Flowable<String> checklistGetOrderDetail(@FieldMap Map<String, Object> params);

    /**
    * 新冠防疫 获取分类列表
    */
    @FormUrlEncoded
    @POST("webapp/v1/checklist/getCategoryList")
    Flowable<String> getCategoryList(@FieldMap Map<String, Object> params);

    /**
     * 新冠防疫 提交核酸订单
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v1/checklist/submitOrder")
    Flowable<String> checklistSubmitOrder(@Body RequestBody route);

    /**
     * 检查套餐列表
     */
    @FormUrlEncoded
    @POST("webapp/report/check/getComboList")
    Flowable<String> getCheckComboList(@FieldMap Map<String, Object> params);

    /**
     * 提交检查套餐
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/report/check/submitCheckCombo")
    Flowable<String> submitCheckCombo(@Body RequestBody route);

    /**
     * 问诊聊天列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/inquiry/chatList")
    Flowable<String> getInquiryChatList(@FieldMap Map<String, Object> params);

    /**
     * 问诊信息
     */
    @FormUrlEncoded
    @POST("webapp/v1/inquiry/InquiryInfo")
    Flowable<String> getInquiryInfo(@FieldMap Map<String, Object> params);

    /**
     *转诊会诊 获取详情
     */
    @GET("webapp/v1/Patient/getOneInquiry")
    Flowable<String> getInquiryDetail(@QueryMap Map<String, Object> params);


    /**
     * 转诊会诊 问诊推荐转诊患者列表
     */
    @GET("webapp/v1/Patient/getPatientDoctorList")
    Flowable<String> patientGetFamilys(@QueryMap Map<String, Object> params);

    /**
     * 转诊会诊 添加转诊
     */
    @FormUrlEncoded
    @POST("webapp/v1/inquiry/addReferral")
    Flowable<String> InquiryAddReferral(@FieldMap Map<String, Object> params);

    /**
     * 转诊会诊 转诊医生列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/inquiry/referralDocList")
    Flowable<String> getInquiryReferralDocList(@FieldMap Map<String, Object> params);

    /**
     *转诊会诊 发起转诊
     */
    @FormUrlEncoded
    @POST("webapp/v1/inquiry/referralDoc")
    Flowable<String> InquiryReferralDoc(@FieldMap Map<String, Object> params);

    /**
     * 转诊会诊 医生转诊列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/inquiry/DoctorReferralList")
    Flowable<String> InquiryDoctorReferralList(@FieldMap Map<String, Object> params);

    /**
     * 转诊会诊 接收转诊
     */
    @FormUrlEncoded
    @POST("webapp/v1/inquiry/receiveReferral")
    Flowable<String> receiveReferral(@FieldMap Map<String, Object> params);

    /**
     * 转诊详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/health/getReferralDetail")
    Flowable<String> getReferralDetail(@FieldMap Map<String, Object> params);

    /**
     * 问诊记录列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/inquiry/recordList")
    Flowable<String> inquiryRecordList(@FieldMap Map<String, Object> params);

    /**
     *问诊 接诊
     */
    @FormUrlEncoded
    @POST("webapp/v1/inquiry/receiveOrder")
    Flowable<String> inquiryReceiveOrder(@FieldMap Map<String, Object> params);

    /**
     * 已建档消息通知
     */
    @FormUrlEncoded
    @POST("webapp/v1/Patient/getMessageFamilyList")
    Flowable<String> getMessageFamilyList(@FieldMap Map<String, Object> params);

    /**
     * 包月套餐 我的套餐
     */
    @FormUrlEncoded
    @POST("webapp/v1/package/getMyList")
    Flowable<String> getMyPackageList(@FieldMap Map<String, Object> params);

    /**
     * 会诊处方列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/Consult/getConsultPrescripList")
    Flowable<String> getConsultPrescripList(@FieldMap Map<String, Object> params);

    /**
     * 获取套餐订单详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/package/getOrderDetail")
    Flowable<String> getPackageOrderDetail(@FieldMap Map<String, Object> params);

    /**
     * 获取套餐订单列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/package/getOrderList")
    Flowable<String> getPackageOrderList(@FieldMap Map<String, Object> params);

    /**
     * 获取套餐详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/package/getDetail")
    Flowable<String> getPackageDetail(@FieldMap Map<String, Object> params);

    /**
     * 获取一级选项列表
     */
    @FormUrlEncoded
    @POST("webapp/his/v060/record/getFirstOptionList")
    Flowable<String> getFirstOptionList(@FieldMap Map<String, Object> params);

    /**
     * 私人医生信息
     */
    @FormUrlEncoded
    @POST("webapp/v1/Privatedoctor/privateDoctorInfo")
    Flowable<String> getPrivateDoctorInfo(@FieldMap Map<String, Object> params);

    /**
     * 私人医生 确认接诊
     */
    @FormUrlEncoded
    @POST("webapp/v1/Privatedoctor/confirmReceipt")
    Flowable<String> PrivatedoctorConfirmReceipt(@FieldMap Map<String, Object> params);

    /**
     * 私人医生接诊记录列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/Privatedoctor/acceptRecordList")
    Flowable<String> privateDocAcceptRecordList(@FieldMap Map<String, Object> params);

    /**
     * 私人医生订单列表
     */
    @FormUrlEncoded
    @POST("webapp/v1/Privatedoctor/privateDoctorOrderList")
    Flowable<String> privateDoctorOrderList(@FieldMap Map<String, Object> params);

    /**
     *私人医生订单详情
     */
    @FormUrlEncoded
    @POST("webapp/v1/Privatedoctor/privateDoctorOrderInfo")
    Flowable<String> privateDoctorOrderInfo(@FieldMap Map<String, Object> params);

    /**
     * 个案录入 接口
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v1/Prescribeprescrip/offlineAddCase")
    Flowable<String> offlineAddCase(@Body RequestBody route);

    /**
     * 转诊录入 转诊
     */
    @FormUrlEncoded
    @POST("webapp/v1/Inquiry/offlineAddReferral")
    Flowable<String> offlineAddReferral(@FieldMap Map<String, Object> params);

    /**
     * 线下提交处方
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("webapp/v100/prescription/prescribeprescrip/offlineSubmit")
    Flowable<String> offlineSubPrescrip(@Body RequestBody route);
}
