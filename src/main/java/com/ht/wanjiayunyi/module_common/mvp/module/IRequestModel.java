/*
 * Declares the request operations a model layer must provide. There is one void method per
 * operation, and each takes its inputs in one of three shapes: a map from String keys to Object
 * values, a prebuilt OkHttp RequestBody, or nothing besides the Context. Every method also takes
 * an Android Context and a RequestCallBack. Because no method returns a value, a caller can only
 * learn the outcome through the callback it passes in, so handling code belongs in that callback
 * and not after the call. The interface holds no state and fixes no call order; those rest
 * entirely with the implementing class.
 */
package com.ht.wanjiayunyi.module_common.mvp.module;

import android.content.Context;

import com.ht.wanjiayunyi.module_common.http.RequestCallBack;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * No method has a default body, so adding an operation here forces every implementing class to add
 * a matching method before it will compile.
 */
public interface IRequestModel {

    /**
     * In the map-shaped methods, nothing in the signature limits which keys appear or what value
     * types they hold. Key names and value types are an agreement between caller and
     * implementation, and an empty map is a legal argument as far as the compiler is concerned.
     */
    void getPackageDetail(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void doctorServiceSetList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getPackageOrderList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getPackageOrderDetail(Map<String, Object> parms,Context context, RequestCallBack callBack);

    /**
     * The week and month variants have identical signatures, so only the method chosen, not the
     * arguments, tells an implementation which period is wanted.
     */
    void getWeekDetail(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getMonthDetail(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getHealthRecords(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getUseDrugTime(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getUseDrugWay(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void videoProcess(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getPrescribeCate(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getAgreementInfo(Map<String, Object> parms, Context context, RequestCallBack callBack);

    /**
     * This is the first operation that takes a RequestBody instead of a map. Here the caller, not
     * the implementation, decides the body's content and media type, so a change in what the
     * server expects must be made where the body is built.
     */
    void getFollowupDetail(RequestBody body, Context context, RequestCallBack callBack);

    void getFirstOptionList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getBaseList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void checkOldSmsCode(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void checkSmsCode(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getSmsCodePersonalcenter(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void updateTelPersonalcenter(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getNoticeDetail(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getMessageFamilyList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getReferralDetail(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getInquiryReferralDocList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    /**
     * The name starts with a capital letter, unlike most here. An implementation must copy the
     * spelling and case exactly, or it declares a new method instead of overriding this one.
     */
    void PatientInstructionLists(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getIconList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getOfflineReferralDocList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getCommentList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void DoctorGetDoctorWork(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void PersonalcenterUpDoctorWork(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void PatientInstructionDel(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void setWorkUnderInfo(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getPrivateDoctorInfo(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void InquiryAddReferral(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getInquiryInfo(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void updateWorkStatus(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void loginByPass(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void InquiryReferralDoc(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void InquiryDoctorReferralList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void inquiryRecordList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void sendSubscribeMsg(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getDoctorPrescripList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getConsultPrescripList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getDoctorYwqSync(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getVersionGetInfo(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getYwqInfo(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void sendSms(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void loginByPhone(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getPrescriptionDetail(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getPatientGetDiseaseInfo(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getPatientAddIllness(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getPatientOldIllnessList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getPatientAllergenList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getCommoMAllergens(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void PrivatedoctorConfirmReceipt(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void followPatientList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    /**
     * The followup operations mix all three input shapes: map, RequestBody, and no inputs. Check
     * each signature before moving a call from one shape to another, because a map cannot be
     * passed where a body is expected.
     */
    void followupGetDiseaseCourse(Map<String, Object> parms, Context context, RequestCallBack callBack);
    void followupAddScenario(RequestBody body, Context context, RequestCallBack callBack);
    void followupAddEditCourse(Map<String, Object> parms, Context context, RequestCallBack callBack);
    /**
     * Apart from the callback, the Context is the only argument. Anything the server needs for
     * this call has to be supplied by the implementation itself, since the caller has no way to
     * pass request values.
     */
    void followupGetCourseType(Context context, RequestCallBack callBack);
    void followupSendInstruction(RequestBody body, Context context, RequestCallBack callBack);
    void followupGetTags(Map<String, Object> parms,Context context, RequestCallBack callBack);
    void followupAddEditTag(Map<String, Object> parms, Context context, RequestCallBack callBack);
    void followupAddEditIllness(Map<String, Object> parms, Context context, RequestCallBack callBack);
    void followupOverFollow(Map<String, Object> parms, Context context, RequestCallBack callBack);
    /**
     * This is another operation with no caller inputs; as with the course-type call, any request
     * values come from inside the implementation.
     */
    void followupGetFollowStatus(Context context, RequestCallBack callBack);
    void followupScheme(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getHistoryPrescriptionsList(RequestBody body, Context context, RequestCallBack callBack);

    void getNationList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    /**
     * This is the only method that takes a File, and its map is typed String to String rather than
     * String to Object. Callers must turn numbers or other values into text before putting them
     * in.
     */
    void uploadAvatar(Map<String, String> parms, // 保存文件的参数
                      File file, // 带路径和后缀的文件
                      Context context, RequestCallBack callBack);

    void updatePatientRemarks(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void agreeAgreementInfo(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void updateModify(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getDiagnoseList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getCategoryList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    /**
     * This drug list request takes a RequestBody, while neighbouring list methods such as the
     * category list take maps. Switching a call between the two shapes means changing both the
     * caller and the implementation.
     */
    void getDrugList(RequestBody body, Context context, RequestCallBack callBack);

    void getCheckComboList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    /**
     * Common prescriptions are read here and added, edited or deleted further down. All of those
     * calls take a RequestBody, so the caller must encode the body for each of them.
     */
    void getCommonPrescriptionsList(RequestBody body, Context context, RequestCallBack callBack);

    void getDoctorInfo(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void receiveReferral(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getPrescribeprescripGetCase(Map<String, Object> parms,Context context, RequestCallBack callBack);
    /**
     * The request for session data takes a prebuilt body, so the caller decides its encoding and
     * content.
     */
    void requestSessionData(RequestBody body, Context context, RequestCallBack callBack);
    void checklistGetDetail(Map<String, Object> parms,Context context, RequestCallBack callBack);

    /**
     * Submitting a checklist order takes a body, while the detail, order detail and list calls
     * beside it take maps.
     */
    void checklistSubmitOrder(RequestBody body, Context context, RequestCallBack callBack);

    void getPrescribeprescripGetPrescriptionCache(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void privateDocAcceptRecordList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void checklistGetOrderDetail(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void checklistGetList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void noticeGetMsgList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void noticeGetDetail(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void PatientCheckOverInquiry(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void consultGetList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getInquiryDetail(Map<String, Object> parms,Context context, RequestCallBack callBack);
    void getInquiryChatList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void PatientGetPatientInquiryList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    /**
     * This request takes no parameters besides the Context and callback, so two calls differ only
     * in when they are made.
     */
    void getAdvert(Context context, RequestCallBack callBack);

    void consultGetDetail(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void facePatientAddMyPatient(RequestBody body, Context context, RequestCallBack callBack);

    void facePatientCheckIdCard(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void updateSignStatus(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void signatures(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void changeNoticeStatus(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void patientDelGroup(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void addTagGroup(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void editTagGroup(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void dataSyncInquiryStatus(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void checkMyPatientInstruction(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void PatientInstructionDetail(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void healthPatientAddData(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void addAliverCaseData(Map<String, Object> parms,Context context, RequestCallBack callBack);

    /**
     * Adding, deleting and listing commonly used drugs all take RequestBody arguments. The related
     * drug book lookups below take maps instead.
     */
    void AddCommonlyUsedDrug(RequestBody body, Context context, RequestCallBack callBack);

    void delCommonlyUsedDrug(RequestBody body, Context context, RequestCallBack callBack);

    void getCommonlyUsedDrugList(RequestBody body, Context context, RequestCallBack callBack);

    void commonlyuseddrugGetDrugbookinfo(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void commonlyuseddrugGetDrugBookList(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void consultDoApply(RequestBody body, Context context, RequestCallBack callBack);

    void consultDoctorAudit(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void PatientInstructionMyLists(Map<String, Object> parms,Context context, RequestCallBack callBack);

    /**
     * Caching a case and adding a case take bodies, but reading the case cache and caching a
     * prescription take maps. A case is written as a body and read back through key-value
     * parameters.
     */
    void PrescribeprescripCacheCase(RequestBody body, Context context, RequestCallBack callBack);

    void PrescribeprescripAddCase(RequestBody body, Context context, RequestCallBack callBack);

    void PrescribeprescripGetCaseCache(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void PrescribeprescripCachePrescription(Map<String, Object> parms,Context context, RequestCallBack callBack);

    /**
     * Submitting a prescription takes a body, unlike the confirm-send operations further down,
     * which take maps.
     */
    void PrescribeprescripSubPrescrip(RequestBody body, Context context, RequestCallBack callBack);

    void AddCommonPrescriptions(RequestBody body, Context context, RequestCallBack callBack);

    void editCommonPrescriptions(RequestBody body, Context context, RequestCallBack callBack);

    void delCommonPrescriptions(RequestBody body, Context context, RequestCallBack callBack);

    void getRecommendDrugInfo(Map<String, Object> parms,Context context, RequestCallBack callBack);

    /**
     * The diagnosis check takes a body, while fetching the diagnosis list takes a map, so the two
     * calls do not share an argument format.
     */
    void diagnoseCheck(RequestBody body, Context context, RequestCallBack callBack);

    void prescribeprescripUsePrescription(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void prescribeprescripVoidPrescription(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void patientOverInquiry(Map<String, Object> parms,Context context, RequestCallBack callBack);

    void getCommonlyuseddrugDrugsList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void addPatient(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void setInquiryPrice(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void patientQuitInquiry(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void healthAllHealthList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void healthConsultDetail(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void healthGetOneRecord(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void healthGetMonthList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void healthGetOscillogram(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void healthGetOneHeanlth(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void healthGetHealthCase(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void healthGetWeekList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void privateDoctorOrderList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void privateDoctorOrderInfo(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void patientNewAdvice(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void patientGetFamilys(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void patientSendAdvice(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void patientAdviceList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void patientGroups(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void patientGroupList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void inquiryServiceList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    /**
     * The caller supplies nothing for this operation; the whole request is fixed by the
     * implementation.
     */
    void inquiryReceiveOrder(Context context, RequestCallBack callBack);

    void setInquiryStatus(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getFacePatientBaseInfo(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void prescribeprescripConfirmSend(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void facePrescribeprescripConfirmSend(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getReservationList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void patientReceiveInquiry(Map<String, Object> parms, Context context, RequestCallBack callBack);

    /**
     * Submitting a face-to-face prescription takes a RequestBody, while the face confirm-send
     * operation above takes a map.
     */
    void faceSubmitPrescription(RequestBody body, Context context, RequestCallBack callBack);

    void checkFollowStatus(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void submitFollow(Map<String, Object> parms, Context context, RequestCallBack callBack);

    /**
     * Submitting a check combo takes a body, but fetching the check combo list takes a map.
     */
    void submitCheckCombo(RequestBody body, Context context, RequestCallBack callBack);

    void offlineAddReferral(Map<String, Object> parms, Context context, RequestCallBack callBack);

    /**
     * Among the offline operations, adding a case and submitting a prescription take bodies, while
     * adding a referral and applying take maps. Pick the input shape per method, not per group.
     */
    void offlineAddCase(RequestBody body, Context context, RequestCallBack callBack);

    void offlineDoApply(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void offlineSubPrescrip(RequestBody body, Context context, RequestCallBack callBack);

    void getRegList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getRegDetail(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getPatientGetGroup(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getFacePatientList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    /**
     * This operation has the same signature as the other SMS code requests, so an implementation
     * is separate from its siblings only by which method is called.
     */
    void getSmsCode(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getConsultation(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getConsultChooseDoctor(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void searchFacePatientList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    /**
     * Updating doctor info, updating the introduction and updating consultation settings each take
     * a map. The interface does not say which keys each one reads.
     */
    void upDoctorInfo(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void upDoctorIntroduce(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void upConsultationSet(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getVisitList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getConfigInfo(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getPatientHome(Map<String, Object> parms, Context context, RequestCallBack callBack);

    void getMyPackageList(Map<String, Object> parms, Context context, RequestCallBack callBack);

    /**
     * This is the last operation with no caller inputs; like the other four, it depends only on
     * what the implementation can reach through the Context.
     */
    void getConsultHomeStatus(Context context, RequestCallBack callBack);

}
