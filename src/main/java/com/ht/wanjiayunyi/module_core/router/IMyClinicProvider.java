package com.ht.wanjiayunyi.module_core.router;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;

/**
 * Callers get an implementation through ARouter, so modules can open these screens without
 * depending on their classes. Methods named goTo or goto start the screen themselves. The ones
 * returning an Intent only build it and leave it to the caller to decide when and how to start it.
 * Both goTo and goto spellings are in use, so call each method by its exact name. Several methods
 * come in pairs for the same detail page, one for the In side and one for the Out side, and only
 * the Intent-returning forms exist for In.
 */
public interface IMyClinicProvider extends IProvider {
    /**开处方 人脸识别页面
     *
     */
    void goToFaceMakePrescriptionActivity(Context cxt,String patientId,String name,String phone,String idcardNo);
    /** 选择医生端所用的所用处方单
     */
    void gotoChoiceCheckTitleListActivity(Context cxt ,IMTalkBean talkBean);
    /**
     * 专属处方页面
     *
     * @param cxt
     */
    void gotoElectronicPrescribingActivity(Context cxt);

    /**
     * 选择面部数据  视频客户端选择病人页面
     *
     * @param cxt
     */
    void goToChoiceFacePatientActivity(Context cxt);

    /**
     * 医生名片页面  个人主页
     *
     * @param cxt
     */
    void goToDoctorCardActivity(Context cxt);

    /**
     * 处方详情
     *
     * @param cxt
     * @param prescribeId
     */
    void goToPrescriptionDetailsActivity(Context cxt, String prescribeId);

    /**
     * 不跳转
     * 处方详情
     *
     * @param cxt
     * @param prescribeId
     */
    Intent goToPrescriptionDetailsActivityIntent(Context cxt, String prescribeId);


    /**
     * 患者教育列表
     * 开处方使用
     *
     * @param cxt
     * @param patientId
     * @param param
     */
    void goToPatientEducationListActivity(Context cxt, String patientId, String param);

    /**
     * 患者教育列表详情页
     *
     * @param cxt
     * @param id     处方详情参数项
     * @param pageId
     */
    void gotoPatientEducationDetailActivity(Context cxt, int id, String pageId);

    /**
     * 我的药社
     * 更多功能
     * 开处方快、门诊、住院、康复
     *
     * @param cxt
     */
    void gotoMyPharmacyActivity(Context cxt);

    /**
     * 添加患者
     *
     * @param cxt
     */
    void goToAddPatientActivity(Context cxt);

    /**
     * 初诊引导开单
     *
     * @param cxt
     */
    void gotoOpenInspectionActivity(Context cxt, IMTalkBean talkBean);

    /**
     * 质控单
     *
     * @param cxt
     */
    void gotoWritePatientsFilesActivity(Context cxt, IMTalkBean talkBean);

    /**
     * 用药单页面
     *
     * @param cxt
     */
    void gotoMakePrescriptionActivity(Context cxt, IMTalkBean talkBean);

    /**
     * 医生远程会诊申请页面
     *
     * @param cxt
     * @param doctorId
     * @param serviceId
     */
    void goToMeetRequestActivity(Context cxt, String doctorId, String serviceId,String calledPatientName);

    /**
     * 患者档案
     *
     * @param cxt
     * @param patientId
     */
    void goToPatientsFilesDetailsActivity(Context cxt, String patientId);

    /**
     * 更多功能
     *
     * @param cxt
     */
    void goToMoreFunctionActivity(Context cxt);

    /**
     * 服务包设置
     *
     * @param cxt
     */
    void goToServicePackActivity(Context cxt);

    /**
     * 双向转诊主页
     *
     * @param cxt
     */
    void goToTwoWayReferralActivity(Context cxt);

    /***
     * 双向转诊详情页
     * @param cxt
     * @param referralId
     */
    void gotoReferralDetailsOutActivity(Context cxt, String referralId);

    /***
     * 双向转诊详情页
     * @param cxt
     * @param referralId
     */
    Intent getReferralDetailsInActivity(Context cxt, String referralId);

    /***
     * 双向转诊详情页
     * @param cxt
     * @param referralId
     */
    Intent getReferralDetailsOutActivity(Context cxt, String referralId);

    /**
     * 双向转诊详情页
     *
     * @param cxt
     * @param referralId
     */
    void gotoMeetDetailsOutActivity(Context cxt, String referralId);
    /**
     * 双向转诊详情页
     *
     * @param cxt
     * @param referralId
     */
    Intent getMeetDetailsInActivity(Context cxt, String referralId);
    /**
     * 双向转诊详情页
     *
     * @param cxt
     * @param referralId
     */
    Intent getMeetDetailsOutActivity(Context cxt, String referralId);

    /**
     * 双向转诊订单确认页面
     *
     * @param cxt
     * @param orderId
     */
    void gotoReferralOrderDetailsActivity(Context cxt, String orderId);

    /**
     * 视频转诊节目单页面
     *
     * @param cxt
     */
    void goToTwoMeetListActivity(Context cxt);

    /**
     * 视频院内会诊订单确认页
     *
     * @param cxt
     * @param userOrderId 订单id
     */
    void gotoMeetOrderDetailsActivity(Context cxt, String userOrderId);

    /**
     * 检查检验订单确认页面
     *
     * @param cxt
     * @param curSpreadOrderId
     */
    void gotoCheckOrderDetailsActivity(Context cxt, String curSpreadOrderId);

    /**
     * 线下会诊节目单
     *
     * @param cxt
     * @param UID   主治病历id
     * @param group IM群组对象
     */
    void gotoUnderLineMeetActivity(Context cxt, int UID, PatientDoctorData group);

    /**
     * 线下转诊公司节目单
     *
     * @param cxt
     * @param type 0  绿通   1   双向转诊
     */
    void gotoUnderLineTransferTreatmentActivity(Context cxt, int type, PatientDoctorData group);

    /**
     * Unlike gotoUnderLineTransferTreatmentActivity, which takes a PatientDoctorData group, this
     * one takes the group, patient, mrn and hospital as separate string ids.
     */
    void goToTransferTreatmentActivity(Context cxt,String group_id, String patientId, String mrnId, String hospitalId);

    /**
     * 查看远程会诊的内容
     * @param cxt
     * @param meetId
     */
    void gotoMedicalRecordActivity(Context cxt, String meetId);
}
