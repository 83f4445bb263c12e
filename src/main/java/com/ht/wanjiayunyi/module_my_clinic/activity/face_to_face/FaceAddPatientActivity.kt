/*
 * Collects a new patient's name, ID number, sex, birthday, nation and phone, and submits them
 * through FacePresenter to add the person to the doctor's patient list. initViews attaches
 * debounced text watchers and two combineLatest form validators; birthday changes switch between
 * them through listenerType, so only one of them drives the submit button. Parsing a valid ID
 * fills in an empty birthday and sex, and a birthday giving an age under 6 reveals the guardian
 * (llHelp) section, whose ID is then required. Server replies come back through getDataSuccess,
 * keyed by request path, which loads the nation picker or posts refresh events and closes the
 * screen.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.ChoiceTypeBean
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.extension.isEnableBackground
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.IdcardValidatorUtil
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeDialog
import com.ht.wanjiayunyi.module_core.bean.ResFaceAddPatientBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.FaceRegisterData
import com.ht.wanjiayunyi.module_my_clinic.bean.NationBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.FacePresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function5
import io.reactivex.functions.Function6

import kotlinx.android.synthetic.main.activity_face_add_patient.*

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class FaceAddPatientActivity : BaseActivity<FacePresenter, FinishAndErrorView>(), FinishAndErrorView {

    /**
     * Read from the launching intent; when true, a successful add also opens
     * FaceMakePrescriptionActivity for the new patient.
     */
    var isFace = false
    /**
     * Birthday chosen so far, in epoch millis; 0 means none yet, and the picker then starts at the
     * current time.
     */
    private var choiceMillseconds: Long = 0L
    /**
     * 0 makes checkPatient's result control tvInput; 1 makes checkPatientAndHelp's result control
     * it. The birthday watcher sets it.
     */
    private var listenerType: Int = 0       // 检查类型

    /**
     * Sex choices for the picker, with the first entry checked by default; prefilled data resets
     * the check marks to match.
     */
    private var dialogDataList = arrayListOf(ChoiceTypeBean("男", true), ChoiceTypeBean("女", false))
    /**
     * Filled on the first nation request and reused afterwards, so the list is fetched only while
     * it is empty.
     */
    private var nationType = ArrayList<ChoiceTypeBean>()
    /**
     * Optional prefill passed through the intent by startActivity; when present it seeds the form
     * at the end of initViews.
     */
    var faceRegisterData: FaceRegisterData? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_face_add_patient
    }

    override fun createPresenter(): FacePresenter {
        return FacePresenter(mContext)
    }


    override fun initViews() {
        // Starts the plain validator first; listenerType is 0 at this point, so it controls the
        // button until a birthday is entered.
        checkPatient()
        RxTextView.textChanges(myIdCard.editText).debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map { charSequence -> charSequence.toString().trim() }
                .`as`(bindLifecycle())
                .subscribe { inputContent ->
                    myIdCard.showTips(false)

                    // Only a fully valid ID is parsed. Birthday and sex are filled only where
                    // still empty, so values the user picked are never overwritten.
                    if (checkIdCard(inputContent)) {
                        try {
                            val map = AppUtils.getBirAgeSex(inputContent)
                            if (StringUtils.isEmpty(tvBirthday.text)) {
                                tvBirthday.text = map["birthday"]
                                // Keeps the picker's start position in step with the birthday
                                // taken from the ID.
                                choiceMillseconds = TimeUtils.string2Millis(map["birthday"], SimpleDateFormat("yyyy-MM-dd"))
                            }
                            LogUtils.i("hththt", choiceMillseconds)
                            if (StringUtils.isEmpty(tvGarden.text)) {
                                tvGarden.text = map["sexCode"]
                            }
                        } catch (e: Exception) {
                            LogUtils.i("hththt", e)
                        }

                    }
                }

        RxTextView.textChanges(parentIdCard.editText).debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map { charSequence -> charSequence.toString().trim() }
                .`as`(bindLifecycle())
                .subscribe {
                    parentIdCard.showTips(false)
                }

        // Fires for every birthday source: the picker, ID parsing and the prefill. It decides
        // which validator controls the button.
        RxTextView.textChanges(tvBirthday).debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map { charSequence -> charSequence.toString().trim() }
                .`as`(bindLifecycle())
                .subscribe { birthDay ->
                    if (birthDay.isNotEmpty()) {
                        try {
                            // isOldForNum is true when the computed age is below 6, e.g. age 4
                            // gives 4 < 6 = true, which shows the guardian section and removes the
                            // star from the patient's own ID.
                            val isAdult = isOldForNum(birthDay, 6)
                            myIdCard.showStar(!isAdult)
                            llHelp.visibility = if (isAdult) View.VISIBLE else View.GONE
                            if (isAdult) {
                                listenerType = 1
                                // Each call subscribes a new validator; the older ones stay
                                // subscribed, and listenerType decides which one writes to the
                                // button.
                                checkPatientAndHelp()
                            } else {
                                listenerType = 0
                                checkPatient()
                            }
                        } catch (e: Exception) {
                            LogUtils.i("hththt", e)
                        }

                    }
                }

        // Validating on focus loss shows the error only after the user leaves the field, rather
        // than while typing; the text watcher above clears it again on edits.
        myIdCard.editText.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
            if (!b) {
                //失去焦点
                checkIdCardForMy()
            }
        }

        parentIdCard.editText.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
            if (!b) {
                //失去焦点
                checkIdCardForParent()
            }
        }

        // Runs after the watchers are attached, so the prefilled ID and birthday pass through them
        // the same way typed input does.
        faceRegisterData?.run {
            etName.setText(name)
            myIdCard.editText.setText(idCard)
            tvGarden.text = sex
            dialogDataList.forEach {
                it.isCheck = it.content == sex
            }
            tvBirthday.text = birthday
            // The birthday is parsed only if present, because choiceMillseconds must stay 0 when
            // there is no date.
            if (!StringUtils.isEmpty(birthday)) choiceMillseconds = TimeUtils.string2Millis(birthday, SimpleDateFormat("yyyy-MM-dd"))
            tvNation.text = nation
            etPhone.setText(tel)
        }

    }

    /**
     * Also used at submit time to decide whether the patient's own ID or the guardian's ID is
     * accepted.
     */
    private fun checkIdCard(inputContent: String): Boolean {
        return IdcardValidatorUtil.isValidatedAllIdcard(inputContent)
    }

    private fun checkIdCardForMy() {
        val idCard = myIdCard.editText.text.toString().trim()
        // An empty field shows no error, which leaves the patient's own ID optional at this step.
        if (!StringUtils.isEmpty(idCard)) {
            myIdCard.showTips(!checkIdCard(idCard))
        }
    }

    private fun checkIdCardForParent() {
        val idCard = parentIdCard.editText.text.toString().trim()
        if (!StringUtils.isEmpty(idCard)) {
            parentIdCard.showTips(!checkIdCard(idCard))
        }
    }

    private fun checkPatient() {
        // combineLatest emits once every field has reported its text, and again on each later
        // change. The rule needs all fields non-empty and an ID of exactly 15 or 18 characters; a
        // 17-character entry keeps the button disabled.
        Observable.combineLatest(
                RxTextView.textChanges(etName),
                RxTextView.textChanges(myIdCard.editText),
                RxTextView.textChanges(tvGarden),
                RxTextView.textChanges(tvBirthday),
                RxTextView.textChanges(etPhone),
                Function5<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence,
                        Boolean> { t1, t2, t3, t4, t5 ->
                    return@Function5 t1.isNotEmpty() && (t2.length == 15 || t2.length == 18) && t3.isNotEmpty() && t4.isNotEmpty() && t5.isNotEmpty()
                }).`as`(bindLifecycle())
                .subscribe(
                        { t ->
                            LogUtils.aTag("hththt", "1111", t)
                            if (listenerType == 0) {
                                tvInput.isEnabled = t
                                tvInput.isEnableBackground(mContext, t, 50F)
                            }

                        }
                ) { t -> LogUtils.aTag("hththt", t.toString()) }

    }

    private fun checkPatientAndHelp() {
        // Guardian variant: the patient's own ID is left out, and the guardian's name and an ID of
        // 15 or 18 characters are required instead.
        Observable.combineLatest(
                RxTextView.textChanges(etName),
                RxTextView.textChanges(tvGarden),
                RxTextView.textChanges(tvBirthday),
                RxTextView.textChanges(etPhone),
                RxTextView.textChanges(etNameForHelp),
                RxTextView.textChanges(parentIdCard.editText),
                Function6<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence,
                        CharSequence, Boolean> { t1, t2, t3, t4, t5, t6 ->
                    return@Function6 t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty() && t4.isNotEmpty() && t5.isNotEmpty() && (t6.length == 15 || t6.length == 18)
                }).`as`(bindLifecycle())
                .subscribe(
                        { t ->
                            LogUtils.aTag("hththt", "22222", t)
                            if (listenerType == 1) {
                                tvInput.isEnabled = t
                                tvInput.isEnableBackground(mContext, t, 50F)
                            }

                        }
                ) { t -> LogUtils.aTag("hththt", t.toString()) }

    }

    override fun initListeners() {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        myTitleView.ivback.setOnClickListener {
            hideSoftInputView()
            finish()
        }
        // Opening any picker moves focus away from the ID fields, so both are checked again here
        // to show their error tips.
        tvGarden.setOnClickListener {
            setGardenDialog()
            checkIdCardForMy()
            checkIdCardForParent()
        }
        tvBirthday.setOnClickListener {
            setBirthdayDialog()
            checkIdCardForMy()
            checkIdCardForParent()
        }
        tvNation.setOnClickListener {
            // The first tap requests the list from the server; getDataSuccess fills nationType and
            // opens the dialog when it arrives.
            if (nationType.size > 0) {
                showChoiceNationDialog()
            } else {
                showLoadView()
                mPresenter.getNationList()
            }
            checkIdCardForMy()
            checkIdCardForParent()
        }
        tvInput.setOnClickListener {
            val idCard = myIdCard.editText.text.toString().trim()
            // A non-empty ID must pass full validation; an empty one passes this check, which
            // matters in the guardian case, where the button can be enabled without it.
            if (!StringUtils.isEmpty(idCard) && !checkIdCard(idCard)) {
                myIdCard.showTips(true)
                return@setOnClickListener
            }
            val parentIdCard = parentIdCard.editText.text.toString().trim()
            val birthDay = tvBirthday.text.toString().trim()
            // The guardian's ID is required only when the birthday gives an age under 6; an empty
            // guardian ID fails validation here.
            if (isOldForNum(birthDay, 6) && !checkIdCard(parentIdCard)) {
                this.parentIdCard.showTips(true)
                return@setOnClickListener
            }
            val phone = etPhone.text.toString().trim()
            // Accepts exactly 11 digits starting with 1 followed by 3–9, e.g. 13812345678 passes
            // and 12812345678 fails.
            if (!Pattern.matches("^((1[3-9]))\\d{9}\$", phone)) {
                ToastUtils.showShort("请输入正确的手机号")
                return@setOnClickListener
            }

            val name = etName.text.toString().trim()
            val garden = tvGarden.text.toString().trim()
            val nation = tvNation.text.toString().trim()
            val nameForHelp = etNameForHelp.text.toString().trim()

            // The loading view is hidden again in finishRequest after the presenter's request
            // completes.
            showLoadView()
            mPresenter.facePatientAddMyPatient(idCard, name, garden, birthDay, nation, phone, nameForHelp, parentIdCard)
        }
    }

    private fun setBirthdayDialog() {
        if (choiceMillseconds == 0L) {
            choiceMillseconds = System.currentTimeMillis()
        }
        // Picks a year, month and day with no wheel wrap-around. The latest date allowed is the
        // current time, and the picker opens at the last chosen birthday.
        TimePickerDialog.Builder()
                .setCallBack { _, millseconds ->
                    choiceMillseconds = millseconds
                    // Writing the text triggers the birthday watcher, which then re-evaluates the
                    // guardian requirement.
                    tvBirthday.text = TimeUtils.millis2String(millseconds, SimpleDateFormat("yyyy-MM-dd"))
                }
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - (365L * 24 * 60 * 60 * 1500 * 100))
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(choiceMillseconds)
                .setThemeColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(mContext, R.color.color_999999))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(mContext, R.color.color_333333))
                .setWheelItemTextSize(18)
                .build().show(supportFragmentManager, "TimePickerDialog")

    }

    private fun setGardenDialog() {
        val choiceTypeDialog = ChoiceTypeDialog(mContext)
        choiceTypeDialog.setListData(dialogDataList.toTypedArray())
        choiceTypeDialog.setTitleStr("性别")
        choiceTypeDialog.setOnChoiceTypeBottomListener(object : ChoiceTypeDialog.onChoiceDoctorTypeListener {
            override fun check(position: Int) {
                // Only the text is updated; the check marks in dialogDataList keep their earlier
                // state.
                tvGarden.text = dialogDataList[position].content
            }
        })
        choiceTypeDialog.show()
    }

    private fun showChoiceNationDialog() {
        val choiceTypeDialog = ChoiceTypeDialog(mContext)
        choiceTypeDialog.setListData(nationType.toTypedArray())
        choiceTypeDialog.setOnChoiceTypeBottomListener(object : ChoiceTypeDialog.onChoiceDoctorTypeListener {
            override fun check(position: Int) {
                // Moves the single check mark to the picked entry so the dialog shows it as
                // selected next time.
                tvNation.text = nationType[position].content
                for (i in 0 until nationType.size) {
                    nationType[i].isCheck = false
                }
                nationType[position].isCheck = true
            }
        })
        choiceTypeDialog.show()
    }

    override fun getDataSuccess(data: Any?, requestDataType: String?) {
        // Replies are told apart by the request path string that the presenter passes back.
        when (requestDataType) {
            "webapp/v1/Patient/getNationList" -> {
                val nationBean = data as NationBean?
                nationBean?.run {
                    this.data?.run {
                        // Every nation is appended with only the first one checked; this runs only
                        // while the list is empty, because tvNation requests data only then.
                        list.forEachIndexed { index, nationData ->
                            if (index == 0) {
                                nationType.add(ChoiceTypeBean(nationData.name, true))
                            } else {
                                nationType.add(ChoiceTypeBean(nationData.name, false))
                            }
                        }
                        showChoiceNationDialog()
                    }
                }
            }
            "webapp/face/prescription/patient/addMyPatient" -> {
                val bean = data as ResFaceAddPatientBean?
                bean?.run {
                    this.data?.run {
                        // status 1 means the patient was added, and two list screens are told to
                        // refresh over RxBus. Any other status is shown as already being the
                        // doctor's patient. In both cases the code falls through to the optional
                        // prescription screen and then finishes.
                        if (status == 1) {
                            RxBus.getInstance().post(RxBean(this, "refresh_face_patient_list"))
                            RxBus.getInstance().post(RxBean("", "refresh_patient_management"))
                        } else {
                            ToastUtils.showShort("该就诊人已是您的患者，无需重复添加！")
                        }

                        if (isFace) {
                            // Uses the identifiers from the reply, so the prescription screen
                            // opens for the patient record the server returned.
                            FaceMakePrescriptionActivity.startActivity(mContext, patientNo, patientId, familyId)
                        }
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Called when a request completes, so the loading view shown before getNationList or the add
     * request is hidden again.
     */
    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }

    /**
     * 判断是否未满这个岁数
     */
    private fun isOldForNum(birthDay: String, age: Int): Boolean {
        val date = TimeUtils.string2Date(birthDay, SimpleDateFormat("yyyy-MM-dd"))
        val currentAge = AppUtils.getAgeByBirth(date)
        return currentAge < age
    }

    override fun initIntentData() {
        // Both extras are optional; when they are missing, isFace is false and faceRegisterData is
        // null.
        isFace = intent.getBooleanExtra("isFace", false)
        faceRegisterData = intent.getSerializableExtra("faceRegisterData") as FaceRegisterData?
    }

    companion object {
        /**
         * The defaults open an empty form that just finishes after a successful add.
         * faceRegisterData is cast to Serializable so the intent can carry it, and it may be null.
         */
        fun startActivity(context: Context, isFace: Boolean = false, faceRegisterData: FaceRegisterData? = null) {
            val intent = Intent(context, FaceAddPatientActivity::class.java)
            intent.putExtra("isFace", isFace)
            intent.putExtra("faceRegisterData", faceRegisterData as Serializable?)
            context.startActivity(intent)
        }
    }
}
