/*
 * Turns each request that the model interface offers into one asynchronous API call, and returns
 * the outcome through a RequestCallBack. Every method follows one pipeline: get the API from the
 * ApiManger singleton, invoke the API method for that request with the caller's body, subscribe on
 * the Rx io scheduler, observe on the Android main thread, pass the stream through
 * RxLifecycleUtils.bindLifecycle with the Context cast to LifecycleOwner, and subscribe a new
 * BaseObserver that wraps the callback. videoProcess leaves out the lifecycle step, uploadAvatar
 * first builds a multipart image part, and the methods without a body argument send a new empty
 * map. The class keeps no state, so no call depends on an earlier one.
 */
package com.ht.wanjiayunyi.module_common.mvp.module;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.ht.wanjiayunyi.module_common.http.ApiManger;
import com.ht.wanjiayunyi.module_common.http.BaseObserver;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.utils.FileUtils;
import com.ht.wanjiayunyi.module_common.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Has no fields, so one instance can be shared by any number of callers. Each method looks up
 * ApiManger.getInstance().getApi() again on every call; nothing is cached here.
 */
public class RequestModelImpl implements IRequestModel {

    /**
     * 获取验证码
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void sendSms(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // mContext is cast to LifecycleOwner, so callers must pass a context that implements it,
        // such as an AndroidX activity. An application Context throws ClassCastException at this
        // cast. The cast is evaluated before BaseObserver is constructed, so that exception goes
        // to the caller and mCallBack never hears of it.
        ApiManger.getInstance().getApi().sendSms(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Returns at once. The login outcome reaches the caller only through mCallBack, and the handle
     * returned by subscribe is discarded, so the caller cannot cancel this request through this
     * class.
     */
    @Override
    public void loginByPhone(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // subscribeOn(Schedulers.io()) runs the subscription work on an io thread.
        // observeOn(AndroidSchedulers.mainThread()) brings emissions back to the main thread, so
        // code in mCallBack runs on the main thread and can update views directly.
        ApiManger.getInstance().getApi().loginByPhone(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Nothing here blocks or merges a second call while the first is still running. Calling twice
     * sends two independent subscriptions, and mCallBack may be invoked once for each.
     */
    @Override
    public void loginByPass(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().loginByPass(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * body is handed over with no null or key checks. Whatever keys the endpoint expects must
     * already be in the map when this is called.
     */
    @Override
    public void getInquiryChatList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getInquiryChatList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    @Override
    public void getCommoMAllergens(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getCommoMAllergens(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Takes a prebuilt okhttp RequestBody rather than a map, so the caller fixes the content type
     * and encoding beforehand. This method adds nothing to the body.
     */
    @Override
    public void getDrugList(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getDrugList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * The name is close to getCommonlyUsedDrugList, but this method takes a Map and invokes a
     * different API method. Match the call to the body type as well as the name.
     */
    @Override
    public void getCommonlyuseddrugDrugsList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getCommonlyuseddrugDrugsList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Takes a RequestBody. This class imposes no order between this write and
     * PrescribeprescripGetCaseCache, so a caller that saves a case and then reads it back must
     * start the read from this call's mCallBack.
     */
    @Override
    public void PrescribeprescripCacheCase(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().PrescribeprescripCacheCase(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Each call is its own subscription. If this method is called again before an earlier response
     * arrives, the responses can come back in either order, and mCallBack has to cope with that.
     */
    @Override
    public void PrescribeprescripGetCaseCache(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().PrescribeprescripGetCaseCache(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * RequestBody variant, so the payload is fully built by the caller. Any failure inside the
     * request reaches the caller only through what BaseObserver passes on to mCallBack.
     */
    @Override
    public void PrescribeprescripAddCase(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().PrescribeprescripAddCase(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * A new BaseObserver is built around mCallBack on each call, so one RequestCallBack object can
     * be reused across requests without two subscriptions sharing an observer.
     */
    @Override
    public void addAliverCaseData(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().addAliverCaseData(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Produces no return value. Everything the API observable emits goes to BaseObserver first,
     * and only what BaseObserver passes on reaches mCallBack.
     */
    @Override
    public void getDoctorYwqSync(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getDoctorYwqSync(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Nothing here makes this call depend on getDoctorYwqSync having run first. Any order between
     * the two is left to the caller.
     */
    @Override
    public void getYwqInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getYwqInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * The subscription work is scheduled on an io thread, not on the caller's thread. The caller
     * gets control back before any response exists.
     */
    @Override
    public void patientQuitInquiry(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().patientQuitInquiry(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Same Map body and pipeline as patientQuitInquiry, but it invokes a different API method.
     * This class does nothing to link the two calls.
     */
    @Override
    public void patientReceiveInquiry(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().patientReceiveInquiry(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * The subscription passes through the converter from RxLifecycleUtils.bindLifecycle, so its
     * lifetime is tied to the owner passed as mContext, not to this model object.
     */
    @Override
    public void getPrescribeprescripGetCase(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getPrescribeprescripGetCase(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * PrescribeprescripCacheCase takes a RequestBody, but this cache call takes a Map, so callers
     * build the two payloads differently.
     */
    @Override
    public void PrescribeprescripCachePrescription(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().PrescribeprescripCachePrescription(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Reading the prescription cache right after writing it requires starting this call from the
     * write's mCallBack. If both are started together, this class gives no guarantee about their
     * order.
     */
    @Override
    public void getPrescribeprescripGetPrescriptionCache(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getPrescribeprescripGetPrescriptionCache(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Map body, passed through as given. Because each call wraps mCallBack in its own
     * BaseObserver, one RequestCallBack can serve this call and getUseDrugWay at the same time.
     */
    @Override
    public void getUseDrugTime(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getUseDrugTime(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * If this call and getUseDrugTime are started together, each has its own io-scheduled
     * subscription, so the two responses can arrive in either order.
     */
    @Override
    public void getUseDrugWay(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getUseDrugWay(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * An empty map is forwarded exactly as given. This method adds no default keys.
     */
    @Override
    public void getPatientAllergenList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getPatientAllergenList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * The only part of this method that differs from its Map-based neighbours is the API method it
     * invokes. The threading and the lifecycle binding are identical.
     */
    @Override
    public void getPatientGetDiseaseInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getPatientGetDiseaseInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Follows the same path as the other Map-based calls, so mCallBack is invoked on the main
     * thread while the owner behind mContext is still bound.
     */
    @Override
    public void getPatientOldIllnessList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getPatientOldIllnessList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * This method does not refresh anything after adding. To show an updated list, the caller must
     * start getPatientOldIllnessList from this call's mCallBack.
     */
    @Override
    public void getPatientAddIllness(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getPatientAddIllness(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Takes a RequestBody. Any content type or JSON encoding must be set by the caller before this
     * call, since the body goes to the API unchanged.
     */
    @Override
    public void PrescribeprescripSubPrescrip(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().PrescribeprescripSubPrescrip(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * A read with a Map body. A ClassCastException from a non-LifecycleOwner context is thrown
     * synchronously to the caller and is not delivered to mCallBack.
     */
    @Override
    public void getPrescriptionDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getPrescriptionDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * The caller learns the result only through mCallBack. This method keeps no record of which
     * requests have been sent.
     */
    @Override
    public void patientOverInquiry(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().patientOverInquiry(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * The check and the end are separate requests here. A caller that wants to end only after a
     * check succeeds must make the second call from the first call's mCallBack.
     */
    @Override
    public void PatientCheckOverInquiry(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().PatientCheckOverInquiry(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * A read with a Map body. Reusing the same map object for a later call is left to the caller;
     * this method only hands it on.
     */
    @Override
    public void DoctorGetDoctorWork(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().DoctorGetDoctorWork(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * This update is not followed by a new read here. To see the stored work settings afterwards,
     * the caller must call DoctorGetDoctorWork again from mCallBack.
     */
    @Override
    public void PersonalcenterUpDoctorWork(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().PersonalcenterUpDoctorWork(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    // Not bound to the caller's lifecycle
    @Override
    public void videoProcess(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Without the lifecycle step, mContext is never used and need not be a LifecycleOwner.
        // Nothing here ends the subscription when a screen goes away, so mCallBack can run after
        // the caller's screen is gone.
        ApiManger.getInstance().getApi().videoProcess(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Map body. The method returns before the request is made, so the caller cannot read doctor
     * data synchronously from this call.
     */
    @Override
    public void getDoctorInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getDoctorInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * An update request with a Map body. Like the other calls, its success or failure reaches the
     * caller only through BaseObserver and mCallBack.
     */
    @Override
    public void upDoctorIntroduce(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().upDoctorIntroduce(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Independent of upDoctorIntroduce. If both are sent together, nothing here orders them or
     * merges their results.
     */
    @Override
    public void upDoctorInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().upDoctorInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * body is a Map<String, String> here rather than Map<String, Object>, and it is sent together
     * with the image part in the same request.
     */
    @Override
    public void uploadAvatar(Map<String, String> body,File file, Context mContext, RequestCallBack mCallBack) {

        RequestBody requestBody = RequestBody.create(FileUtils.File2byte(file), MediaType.parse("image/*"));
        // The part is sent under the form field name "image", with the file's own name as the
        // filename; changing either string changes what the server receives. A null file throws at
        // file.getName() at the latest, and the request is never built.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        // The text fields and the image part go to uploadAvatar together, then take the same io,
        // main-thread and lifecycle steps as every bound call.
        ApiManger.getInstance().getApi().uploadAvatar(body,part).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * A read with a Map body. It is independent of upConsultationSet, which this class does not
     * chain to it.
     */
    @Override
    public void getConsultation(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getConsultation(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * After an update, a refreshed read requires calling getConsultation again from this call's
     * mCallBack.
     */
    @Override
    public void upConsultationSet(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().upConsultationSet(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * The Map body is forwarded unchanged. Nothing beyond the Context cast is validated before the
     * request is set up.
     */
    @Override
    public void patientGetFamilys(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().patientGetFamilys(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Takes a RequestBody. This list call shares nothing with getCommonlyuseddrugDrugsList, which
     * takes a Map and invokes a different API method.
     */
    @Override
    public void getCommonlyUsedDrugList(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getCommonlyUsedDrugList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * An add request with a RequestBody. To refresh the list afterwards, getCommonlyUsedDrugList
     * has to be called again from mCallBack.
     */
    @Override
    public void AddCommonlyUsedDrug(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().AddCommonlyUsedDrug(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Map body. The pipeline is the same as its neighbours; only the API method called differs.
     */
    @Override
    public void commonlyuseddrugGetDrugBookList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().commonlyuseddrugGetDrugBookList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * A detail read with a Map body. Starting it before commonlyuseddrugGetDrugBookList has
     * returned is allowed here; no ordering is enforced.
     */
    @Override
    public void commonlyuseddrugGetDrugbookinfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().commonlyuseddrugGetDrugbookinfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Takes a RequestBody, as do the add, edit and delete calls for common prescriptions. Callers
     * encode each of those bodies themselves.
     */
    @Override
    public void getCommonPrescriptionsList(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getCommonPrescriptionsList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Add request. Starting it twice quickly sends two separate requests, because nothing here
     * deduplicates them.
     */
    @Override
    public void AddCommonPrescriptions(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().AddCommonPrescriptions(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Edit request with a RequestBody. It does not update any local copy; the caller decides what
     * to refresh through mCallBack.
     */
    @Override
    public void editCommonPrescriptions(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().editCommonPrescriptions(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * A list read with a Map body, delivered on the main thread while the owner behind mContext is
     * still bound.
     */
    @Override
    public void getInquiryReferralDocList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getInquiryReferralDocList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * The same Map-to-API pass-through as getInquiryReferralDocList, but calling a different API
     * method.
     */
    @Override
    public void getConsultChooseDoctor(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getConsultChooseDoctor(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Sends a referral request. Nothing here checks that a doctor was chosen first; whatever the
     * body holds is sent.
     */
    @Override
    public void InquiryAddReferral(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().InquiryAddReferral(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * A list read with a Map body. Its response is independent of any referral just added, unless
     * the caller chains it from that call's mCallBack.
     */
    @Override
    public void InquiryDoctorReferralList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().InquiryDoctorReferralList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Map body. A failure from this request reaches the caller only through what BaseObserver
     * passes on to mCallBack.
     */
    @Override
    public void InquiryReferralDoc(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().InquiryReferralDoc(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Add request with a Map body. Two quick calls produce two separate requests, because this
     * class tracks none.
     */
    @Override
    public void addPatient(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().addPatient(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Map body forwarded as given. The Context must still be a LifecycleOwner, or the cast throws
     * before subscription.
     */
    @Override
    public void receiveReferral(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().receiveReferral(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * A read with a Map body. The screen receives results through mCallBack on the main thread,
     * not as a return value.
     */
    @Override
    public void getPatientHome(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getPatientHome(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * The same pipeline as the other list reads. The body map supplies every parameter; none are
     * added here.
     */
    @Override
    public void getDoctorPrescripList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getDoctorPrescripList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Delete request with a RequestBody. It has to be encoded by the caller just like the add body
     * for the same list.
     */
    @Override
    public void delCommonlyUsedDrug(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().delCommonlyUsedDrug(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * A read with a Map body. Repeated calls are separate subscriptions, so responses may arrive
     * out of call order.
     */
    @Override
    public void getHealthRecords(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getHealthRecords(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Map body. The method is void, so the detail data is available only inside mCallBack.
     */
    @Override
    public void getInquiryDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().getInquiryDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * Delete request with a RequestBody. To refresh the common prescriptions list afterwards, call
     * getCommonPrescriptionsList again from mCallBack.
     */
    @Override
    public void delCommonPrescriptions(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().delCommonPrescriptions(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * An update with a Map body. Success does not change anything held in this class, because it
     * holds nothing.
     */
    @Override
    public void updatePatientRemarks(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        ApiManger.getInstance().getApi().updatePatientRemarks(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 接诊
     *
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void inquiryReceiveOrder(Context mContext, RequestCallBack mCallBack) {
        // A new empty map is built on each call because the API method still takes a body. Nothing
        // is put in it, so the request carries no parameters from this side.
        Map<String, Object> body = new HashMap<>();
        // The empty map is passed in place of a caller body. The threading and lifecycle steps are
        // the same as for the other calls.
        ApiManger.getInstance().getApi().inquiryReceiveOrder(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 个人中心  集合列表
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void patientGroupList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body forwarded unchanged. Results come back on the main thread through mCallBack.
        ApiManger.getInstance().getApi().patientGroupList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    @Override
    public void getPatientGetGroup(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A read with a Map body. It calls a different API method from patientGroupList and is
        // independent of it.
        ApiManger.getInstance().getApi().getPatientGetGroup(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 增加集合
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void addTagGroup(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Add request. Nothing refreshes the group list afterwards unless the caller calls
        // patientGroupList again from mCallBack.
        ApiManger.getInstance().getApi().addTagGroup(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 个人中心 编辑集合
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void editTagGroup(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Edit request with a Map body. The map goes to editTagGroup as given, with no key checks
        // here.
        ApiManger.getInstance().getApi().editTagGroup(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 删除集合
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void patientDelGroup(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Delete request. Two quick calls send two requests, because nothing here deduplicates
        // them.
        ApiManger.getInstance().getApi().patientDelGroup(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 个人中心  团组列表
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void patientGroups(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body, bound to the owner given as mContext.
        ApiManger.getInstance().getApi().patientGroups(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 键诊新建通知
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void patientNewAdvice(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. This request is not chained to patientSendAdvice; the caller must order the
        // two itself.
        ApiManger.getInstance().getApi().patientNewAdvice(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 编辑键诊发送通知
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void patientSendAdvice(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // If this must follow patientNewAdvice, start it from that call's mCallBack, since this
        // class enforces no order.
        ApiManger.getInstance().getApi().patientSendAdvice(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 键诊单列表
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void patientAdviceList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. A later call does not cancel an earlier one, so both
        // responses reach their observers.
        ApiManger.getInstance().getApi().patientAdviceList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 接诊同步
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void dataSyncInquiryStatus(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body forwarded unchanged. The request runs on the io scheduler, and the result
        // returns on the main thread.
        ApiManger.getInstance().getApi().dataSyncInquiryStatus(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 申请会诊
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void consultDoApply(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        // Takes a RequestBody, so the caller encodes the whole application payload before calling.
        ApiManger.getInstance().getApi().consultDoApply(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 会诊列表
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void consultGetList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. Responses from repeated calls are not reordered or merged
        // here.
        ApiManger.getInstance().getApi().consultGetList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 会诊详情
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void consultGetDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A detail read with a Map body. It can be started independently of consultGetList.
        ApiManger.getInstance().getApi().consultGetDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 平台最新消息
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void noticeGetMsgList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. Nothing here checks that mCallBack is non-null; it is handed straight to
        // BaseObserver.
        ApiManger.getInstance().getApi().noticeGetMsgList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 平台消息详情
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void noticeGetDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A detail read with a Map body. It does not mark anything read; changeNoticeStatus is a
        // separate request.
        ApiManger.getInstance().getApi().noticeGetDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 评价列表
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getCommentList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body, bound to the lifecycle of mContext.
        ApiManger.getInstance().getApi().getCommentList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 读取首页最新会诊，处方审核结果
     *
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getConsultHomeStatus(Context mContext, RequestCallBack mCallBack) {
        // A new empty map is built on each call because the API method requires a body while this
        // interface method takes none.
        Map<String, Object> body = new HashMap<>();
        // The empty map goes to getConsultHomeStatus. Callers cannot add parameters through this
        // method.
        ApiManger.getInstance().getApi().getConsultHomeStatus(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 专属医生信息
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getPrivateDoctorInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A read with a Map body. The caller receives results only through mCallBack.
        ApiManger.getInstance().getApi().getPrivateDoctorInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取医嘱单列表
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void privateDoctorOrderList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. Concurrent calls are independent subscriptions.
        ApiManger.getInstance().getApi().privateDoctorOrderList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 医嘱
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void privateDoctorOrderInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A detail read with a Map body. It does not depend on privateDoctorOrderList having been
        // called first.
        ApiManger.getInstance().getApi().privateDoctorOrderInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 医嘱签收
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void PrivatedoctorConfirmReceipt(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Confirmation request. Nothing here stops a repeat confirmation; each call is sent.
        ApiManger.getInstance().getApi().PrivatedoctorConfirmReceipt(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 签收记录
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void privateDocAcceptRecordList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. To include a receipt just confirmed, start it from
        // PrivatedoctorConfirmReceipt's mCallBack.
        ApiManger.getInstance().getApi().privateDocAcceptRecordList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取今日健康最新指标
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void healthGetOneHeanlth(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // The method name is spelled as the API declares it. Renaming it in one place breaks the
        // @Override.
        ApiManger.getInstance().getApi().healthGetOneHeanlth(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 指标列表
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void healthAllHealthList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body, delivered on the main thread.
        ApiManger.getInstance().getApi().healthAllHealthList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取示波图
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void healthGetOscillogram(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. Whatever the endpoint returns goes through BaseObserver before mCallBack sees
        // it.
        ApiManger.getInstance().getApi().healthGetOscillogram(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取 最新血压
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void healthGetOneRecord(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A read with a Map body. It is separate from the week and month list calls below.
        ApiManger.getInstance().getApi().healthGetOneRecord(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取血压周列表最新
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void healthGetWeekList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Week list read. If it is started together with healthGetMonthList, the two responses may
        // arrive in either order.
        ApiManger.getInstance().getApi().healthGetWeekList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取血压月列表最新
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void healthGetMonthList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Month list read with a Map body, independent of the week list request.
        ApiManger.getInstance().getApi().healthGetMonthList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取血压月列表 6月数据
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getMonthDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. The range the Javadoc mentions is not set here, so any range parameter must
        // already be in body.
        ApiManger.getInstance().getApi().getMonthDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取记录详情
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getWeekDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body forwarded as given. The method pairs in shape with getMonthDetail but calls
        // getWeekDetail.
        ApiManger.getInstance().getApi().getWeekDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 个人中心-我的医嘱单
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void PatientInstructionMyLists(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. It calls a different API method from
        // PatientInstructionLists.
        ApiManger.getInstance().getApi().PatientInstructionMyLists(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 个人中心-我的会诊医嘱列表
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void PatientInstructionLists(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Same pipeline as PatientInstructionMyLists, with a different API method and otherwise
        // identical handling.
        ApiManger.getInstance().getApi().PatientInstructionLists(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 个人中心-获取会诊医嘱单
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void PatientInstructionDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A detail read. body must carry whatever identifies the item; this method adds nothing.
        ApiManger.getInstance().getApi().PatientInstructionDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 个人中心-删除会诊医嘱单
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void PatientInstructionDel(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Delete request. Lists shown elsewhere are not refreshed here; the caller must reload
        // them from mCallBack.
        ApiManger.getInstance().getApi().PatientInstructionDel(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 查看是否有医嘱单人群（个人中心）
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void checkMyPatientInstruction(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A check request with a Map body. Its answer is available only inside mCallBack.
        ApiManger.getInstance().getApi().checkMyPatientInstruction(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 个人中心-查看随访订单有无进行中/待处理任务
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void checkFollowStatus(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A status check. Nothing here waits for it before other follow-up calls; the caller must
        // chain any that depend on it.
        ApiManger.getInstance().getApi().checkFollowStatus(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 提交随访表单
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void submitFollow(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Submit request with a Map body. Two taps send two submissions, because this class does
        // not deduplicate.
        ApiManger.getInstance().getApi().submitFollow(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访结束
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void followupOverFollow(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. Ending and sending an instruction are separate calls; followupSendInstruction
        // is not triggered from here.
        ApiManger.getInstance().getApi().followupOverFollow(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访完结发送医嘱
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void followupSendInstruction(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        // Takes a RequestBody, unlike followupOverFollow's Map. If it must come after the end
        // request, the caller starts it from that call's mCallBack.
        ApiManger.getInstance().getApi().followupSendInstruction(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-（随访单位）病程
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void followupGetDiseaseCourse(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A read with a Map body, bound to the owner behind mContext.
        ApiManger.getInstance().getApi().followupGetDiseaseCourse(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-（随访单位）添加标签
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void followupAddEditTag(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Add-or-edit request with a Map body. The map decides which of the two happens; this
        // method does not inspect it.
        ApiManger.getInstance().getApi().followupAddEditTag(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-（随访单位）标签列表
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void followupGetTags(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read. To include a tag just saved, call it from followupAddEditTag's mCallBack.
        ApiManger.getInstance().getApi().followupGetTags(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-（随访单位）添加编辑患病标签
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void followupAddEditIllness(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Add-or-edit request with a Map body, forwarded unchanged.
        ApiManger.getInstance().getApi().followupAddEditIllness(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-（随访单位）病程管理分组标签
     *
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void followupGetCourseType(Context mContext, RequestCallBack mCallBack) {
        // A new empty map is built because the API method takes a body while this one takes none.
        // No parameters can be passed.
        Map<String, Object> body = new HashMap<>();
        // The empty map goes to followupGetCourseType. The rest of the pipeline matches the other
        // bound calls.
        ApiManger.getInstance().getApi().followupGetCourseType(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-（随访单位）添加病程
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void followupAddEditCourse(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Add-or-edit request with a Map body. A refreshed course list needs a separate read from
        // mCallBack.
        ApiManger.getInstance().getApi().followupAddEditCourse(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-（随访单位）患者列表
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void PatientGetPatientInquiryList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // This Javadoc matches followPatientList's, but this method calls
        // PatientGetPatientInquiryList on the API. The two are different requests.
        ApiManger.getInstance().getApi().PatientGetPatientInquiryList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-（随访单位）患者列表
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void followPatientList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Shares its Javadoc with PatientGetPatientInquiryList but calls followPatientList. Pick
        // the method by the API call it makes.
        ApiManger.getInstance().getApi().followPatientList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-（随访单位）获取随访状态
     *
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void followupGetFollowStatus(Context mContext, RequestCallBack mCallBack) {
        // A new empty map is built on each call, so the request carries no caller parameters.
        Map<String, Object> body = new HashMap<>();
        // The empty map goes to followupGetFollowStatus. The result reaches the caller on the main
        // thread through mCallBack.
        ApiManger.getInstance().getApi().followupGetFollowStatus(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 添加随访计划
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void followupAddScenario(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        // Takes a RequestBody, so the plan payload is encoded by the caller.
        ApiManger.getInstance().getApi().followupAddScenario(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访方案
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void followupScheme(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A read with a Map body. It is independent of followupAddScenario unless the caller
        // chains the two.
        ApiManger.getInstance().getApi().followupScheme(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访详情
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getFollowupDetail(RequestBody  body, Context mContext, RequestCallBack mCallBack) {
        // A detail read that takes a RequestBody rather than a map. Callers must encode even this
        // read's parameters themselves.
        ApiManger.getInstance().getApi().getFollowupDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 首页广告
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getAdvert(Context mContext, RequestCallBack mCallBack) {
        // A new empty map is built each time because the API method requires one. No parameters
        // are sent from here.
        Map<String, Object> body = new HashMap<>();
        // The empty map goes to getAdvert. The subscription ends with the lifecycle of mContext,
        // like the other bound calls.
        ApiManger.getInstance().getApi().getAdvert(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 通知公告详情
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getNoticeDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A detail read with a Map body. It calls a different API method from noticeGetDetail.
        ApiManger.getInstance().getApi().getNoticeDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 消息版本最新的网络请求方式
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getMessageFamilyList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body forwarded unchanged. Results come back on the main thread.
        ApiManger.getInstance().getApi().getMessageFamilyList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 电子签名
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void signatures(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. Nothing here checks the signature content before sending.
        ApiManger.getInstance().getApi().signatures(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 电子签名是否过期
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void updateSignStatus(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A request with a Map body. Its result is seen only in mCallBack, since the method
        // returns nothing.
        ApiManger.getInstance().getApi().updateSignStatus(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 健康档案
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void healthGetHealthCase(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A read with a Map body, bound to the owner behind mContext.
        ApiManger.getInstance().getApi().healthGetHealthCase(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取档案全部分类
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getCategoryList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read. Repeat calls each send their own request.
        ApiManger.getInstance().getApi().getCategoryList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取检验清单列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void checklistGetList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. It does not depend on checklistGetDetail or
        // checklistSubmitOrder.
        ApiManger.getInstance().getApi().checklistGetList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 提交检验清单
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void checklistSubmitOrder(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        // Takes a RequestBody, so the order payload is encoded by the caller. Two submissions are
        // sent if it is called twice.
        ApiManger.getInstance().getApi().checklistSubmitOrder(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 会诊和从待参详情跳转，随访、患者再次问诊时跳转会诊
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void checklistGetOrderDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. The Javadoc lists several callers, but this method behaves the same for each;
        // only body differs.
        ApiManger.getInstance().getApi().checklistGetOrderDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取检验清单详情
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void checklistGetDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A detail read with a Map body. It calls a different API method from
        // checklistGetOrderDetail.
        ApiManger.getInstance().getApi().checklistGetDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取民族列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getNationList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. Nothing is cached, so each call goes to the API.
        ApiManger.getInstance().getApi().getNationList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * A read with a Map body, handled exactly like its neighbours.
     */
    @Override
    public void getInquiryInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Forwards body to getInquiryInfo. The ClassCastException rule for mContext applies here
        // too.
        ApiManger.getInstance().getApi().getInquiryInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * A Map body for an add request. Nothing is validated on this side.
     */
    @Override
    public void healthPatientAddData(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Each call sends a new request. Adding the same data twice is not prevented here.
        ApiManger.getInstance().getApi().healthPatientAddData(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 选择下转医生
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getOfflineReferralDocList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. Its results are not kept for offlineAddReferral; the caller
        // carries any choice forward.
        ApiManger.getInstance().getApi().getOfflineReferralDocList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 下转医生
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void offlineAddReferral(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. If this must follow a doctor choice, the caller must supply the chosen doctor
        // in body.
        ApiManger.getInstance().getApi().offlineAddReferral(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 下转提交申请
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void offlineDoApply(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Submit request with a Map body. Two calls send two applications, because nothing
        // deduplicates them.
        ApiManger.getInstance().getApi().offlineDoApply(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 下转提交诊断
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void offlineAddCase(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        // Takes a RequestBody. It is not chained to offlineDoApply; the caller orders the two.
        ApiManger.getInstance().getApi().offlineAddCase(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 下转提交处方
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void offlineSubPrescrip(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        // Takes a RequestBody, like offlineAddCase. Both bodies are encoded by the caller.
        ApiManger.getInstance().getApi().offlineSubPrescrip(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 下转处方详情
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getConsultPrescripList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A read with a Map body. It calls getConsultPrescripList on the API, so do not look for
        // an offline-named method.
        ApiManger.getInstance().getApi().getConsultPrescripList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * A Map body request, handled like its neighbours.
     */
    @Override
    public void consultDoctorAudit(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Forwards body to consultDoctorAudit. Whatever audit result the body carries is not
        // checked here.
        ApiManger.getInstance().getApi().consultDoctorAudit(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 下转详情
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getReferralDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A detail read with a Map body, bound to the owner behind mContext.
        ApiManger.getInstance().getApi().getReferralDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取档案详情
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void healthConsultDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A detail read. It calls a different API method from healthGetHealthCase.
        ApiManger.getInstance().getApi().healthConsultDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 视频问诊记录列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void inquiryRecordList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. Concurrent calls are independent.
        ApiManger.getInstance().getApi().inquiryRecordList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 更换/开通 工作状态
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void updateWorkStatus(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. Changing the status here does not refresh any list; reload from mCallBack if
        // needed.
        ApiManger.getInstance().getApi().updateWorkStatus(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 服务设置列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void doctorServiceSetList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body, delivered on the main thread.
        ApiManger.getInstance().getApi().doctorServiceSetList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 开通/关闭 服务的时候 获取详情
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void inquiryServiceList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A detail read. This class enforces no order between it and setInquiryStatus.
        ApiManger.getInstance().getApi().inquiryServiceList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 设置服务开通状态
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void setInquiryStatus(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. To show the new status, the caller must read again from mCallBack.
        ApiManger.getInstance().getApi().setInquiryStatus(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 服务价格
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void setInquiryPrice(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A price update with a Map body. The value is sent as given; nothing here checks its
        // range.
        ApiManger.getInstance().getApi().setInquiryPrice(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 查看随访出诊计划
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getVisitList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. Results arrive through mCallBack only.
        ApiManger.getInstance().getApi().getVisitList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 去看出诊状态
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void setWorkUnderInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body forwarded unchanged to setWorkUnderInfo.
        ApiManger.getInstance().getApi().setWorkUnderInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * banner列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getIconList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body, bound to the lifecycle of mContext.
        ApiManger.getInstance().getApi().getIconList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 预约列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getReservationList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. Repeat calls produce separate subscriptions and separate callbacks.
        ApiManger.getInstance().getApi().getReservationList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 一般处方审核信息(通过后执行)1-通过 2-不通过
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void prescribeprescripConfirmSend(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // The 1 and 2 codes in the Javadoc travel inside body. This method neither sets nor checks
        // them.
        ApiManger.getInstance().getApi().prescribeprescripConfirmSend(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 首诊单位
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getFirstOptionList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. It calls getFirstOptionList and nothing else.
        ApiManger.getInstance().getApi().getFirstOptionList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 个人中心-获取短信验证码
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getSmsCodePersonalcenter(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Requests a code with a Map body. Nothing here rate-limits repeat requests; each call is
        // sent.
        ApiManger.getInstance().getApi().getSmsCodePersonalcenter(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 校验旧手机号
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void checkOldSmsCode(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. This class does not tie this check to updateTelPersonalcenter; the caller must
        // call them in order.
        ApiManger.getInstance().getApi().checkOldSmsCode(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 修改手机号
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void updateTelPersonalcenter(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // If this must follow checkOldSmsCode, start it from that call's mCallBack.
        ApiManger.getInstance().getApi().updateTelPersonalcenter(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 检查web app 版本号
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getVersionGetInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. The version data reaches the caller only through mCallBack.
        ApiManger.getInstance().getApi().getVersionGetInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取配置表信息
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getConfigInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A read with a Map body. Nothing is cached, so every call goes to the API.
        ApiManger.getInstance().getApi().getConfigInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取短信验证码
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getSmsCode(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Calls getSmsCode, which is a different API method from sendSms and
        // getSmsCodePersonalcenter, even though all three take a Map.
        ApiManger.getInstance().getApi().getSmsCode(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 校验短信验证码
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void checkSmsCode(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A Map body check. Its pass or fail result is seen only in mCallBack.
        ApiManger.getInstance().getApi().checkSmsCode(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 修改密码
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void updateModify(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. If the code must be checked first, the caller calls checkSmsCode before this
        // and chains the two.
        ApiManger.getInstance().getApi().updateModify(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取视频通话状态、视频流数据
     *
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void requestSessionData(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        // The API method invoked is getListByWz, not one named after requestSessionData, so search
        // for that name when tracing this request into the API. The body is a RequestBody.
        ApiManger.getInstance().getApi().getListByWz(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 常用处方调用
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void prescribeprescripUsePrescription(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. Nothing here copies the result into common prescription state; it goes to
        // mCallBack.
        ApiManger.getInstance().getApi().prescribeprescripUsePrescription(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 作废
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void prescribeprescripVoidPrescription(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. Each call is sent, so voiding twice sends two requests.
        ApiManger.getInstance().getApi().prescribeprescripVoidPrescription(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 面对面开方 获取患者列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getFacePatientList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. It calls a different API method from searchFacePatientList.
        ApiManger.getInstance().getApi().getFacePatientList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取患者基本信息
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getFacePatientBaseInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A detail read with a Map body, bound to the owner behind mContext.
        ApiManger.getInstance().getApi().getFacePatientBaseInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 提交处方诊断病历
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void faceSubmitPrescription(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        // Takes a RequestBody, so the caller encodes the prescription payload.
        ApiManger.getInstance().getApi().faceSubmitPrescription(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 一般处方审核信息(通过后执行)1-通过 2-不通过
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void facePrescribeprescripConfirmSend(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Its Javadoc is identical to prescribeprescripConfirmSend's, but it calls
        // facePrescribeprescripConfirmSend on the API, so the two are not interchangeable.
        ApiManger.getInstance().getApi().facePrescribeprescripConfirmSend(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 根据患者姓名或手机号获取列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void searchFacePatientList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // The name or phone search term must already be in body. Nothing is added or trimmed here.
        ApiManger.getInstance().getApi().searchFacePatientList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 校验身份证是否存在
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void facePatientCheckIdCard(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A check with a Map body. If facePatientAddMyPatient depends on its result, call that
        // from this call's mCallBack.
        ApiManger.getInstance().getApi().facePatientCheckIdCard(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 添加我的患者 身份证已存在调用
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void facePatientAddMyPatient(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        // Takes a RequestBody. This class does not run the ID check first; the caller must order
        // the calls.
        ApiManger.getInstance().getApi().facePatientAddMyPatient(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-套餐-我的套餐列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getMyPackageList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body, delivered on the main thread.
        ApiManger.getInstance().getApi().getMyPackageList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-套餐-我的套餐详情
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getPackageDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A detail read. It does not depend on getMyPackageList having run.
        ApiManger.getInstance().getApi().getPackageDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-套餐-订单列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getPackageOrderList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. Repeat calls are separate subscriptions.
        ApiManger.getInstance().getApi().getPackageOrderList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-套餐-订单详情
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getPackageOrderDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A detail read with a Map body, forwarded unchanged.
        ApiManger.getInstance().getApi().getPackageOrderDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 随访-套餐-基础套餐列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getBaseList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read. Responses reach mCallBack only while the owner behind mContext is still
        // bound.
        ApiManger.getInstance().getApi().getBaseList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 历史处方列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getHistoryPrescriptionsList(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        // Takes a RequestBody even though it is a list read, so the caller encodes its parameters.
        ApiManger.getInstance().getApi().getHistoryPrescriptionsList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 置为已读
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void changeNoticeStatus(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. Lists already shown are not updated here; the caller must reload them.
        ApiManger.getInstance().getApi().changeNoticeStatus(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取协议详情
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getAgreementInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A read with a Map body. Its result goes to mCallBack, not back to the caller.
        ApiManger.getInstance().getApi().getAgreementInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 同意并勾选协议
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void agreeAgreementInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. Nothing here checks that getAgreementInfo was called first.
        ApiManger.getInstance().getApi().agreeAgreementInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 发送订阅消息
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void sendSubscribeMsg(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. Each call sends a message request, so repeat calls are not suppressed.
        ApiManger.getInstance().getApi().sendSubscribeMsg(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 检查套餐列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getCheckComboList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. It calls a different API method from submitCheckCombo.
        ApiManger.getInstance().getApi().getCheckComboList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 提交检查套餐
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void submitCheckCombo(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        // Takes a RequestBody, so the combo payload is encoded by the caller.
        ApiManger.getInstance().getApi().submitCheckCombo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 国标诊断列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getDiagnoseList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body, forwarded as given.
        ApiManger.getInstance().getApi().getDiagnoseList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 获取推荐药品储存数据
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getRecommendDrugInfo(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // Map body. The data comes back only through mCallBack on the main thread.
        ApiManger.getInstance().getApi().getRecommendDrugInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 挂号列表
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getRegList(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A list read with a Map body. It calls a different API method from getRegDetail.
        ApiManger.getInstance().getApi().getRegList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 挂号详情
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getRegDetail(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // A detail read. It can run without getRegList having returned.
        ApiManger.getInstance().getApi().getRegDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 续方/下转病情确认
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void diagnoseCheck(RequestBody body, Context mContext, RequestCallBack mCallBack) {
        // Takes a RequestBody, so the confirmation payload is encoded by the caller.
        ApiManger.getInstance().getApi().diagnoseCheck(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

    /**
     * 推荐用法
     * @param body
     * @param mContext
     * @param mCallBack
     */
    @Override
    public void getPrescribeCate(Map<String, Object> body, Context mContext, RequestCallBack mCallBack) {
        // The last of the Map-based calls. If mContext is not a LifecycleOwner, the cast throws to
        // the caller before subscription.
        ApiManger.getInstance().getApi().getPrescribeCate(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext))
                .subscribe(new BaseObserver(mCallBack));
    }

}
