/*
 * Collects a new patient's name, ID card number, sex, birthday, nation and phone number, and
 * submits them through AddPatientPresenter. initViews combines the six text fields into one flag
 * that enables the submit button only when all are filled, and watches the card number to fill
 * birthday and sex from it. Picker dialogs write into the same text views, and the nation list is
 * fetched once and then cached in doctorType. Presenter results come back through getDataSuccess,
 * which tells requests apart by their path string.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.home

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.ChoiceTypeBean
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.extension.isEnableBackground
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeBottomDialog
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeDialog
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.NationBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.AddPatientPresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function6

import kotlinx.android.synthetic.main.activity_add_patient.*

import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class AddPatientActivity : BaseActivity<AddPatientPresenter, FinishAndErrorView>(), FinishAndErrorView {
    /**
     * Zero means no birthday has been picked yet; both the card parser and the date picker set it,
     * so the picker reopens on the last date.
     */
    private var choiceMillseconds = 0L//选择的时间戳
    private val dialogDataList = arrayListOf<String>()//填充dialog的数据集合
    /**
     * Holds the nation choices, not doctor types; it stays empty until the first getNationList
     * result and is then reused.
     */
    private var doctorType = ArrayList<ChoiceTypeBean>()
    override fun setLayoutId(): Int {
        return R.layout.activity_add_patient
    }

    override fun createPresenter(): AddPatientPresenter {
        return AddPatientPresenter(mContext)
    }

    override fun initViews() {
        val nameSequence = RxTextView.textChanges(etName)
        val cardSequence = RxTextView.textChanges(etCard)
        val sexSequence = RxTextView.textChanges(tvGarden)
        val birthdaySequence = RxTextView.textChanges(tvBirthday)
        val nationSequence = RxTextView.textChanges(tvNation)
        val telSequence = RxTextView.textChanges(etPhone)
        // combineLatest emits only once each of the six sources has emitted, and RxTextView sends
        // the current text on subscription, so the button state is known at start. Example: with
        // every field filled except phone, the result is false.
        val cSequence =
            Observable.combineLatest(nameSequence, cardSequence, sexSequence,
                birthdaySequence, nationSequence,telSequence,
                Function6<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence,CharSequence, Boolean> { name: CharSequence, card: CharSequence,sex:CharSequence,birthday:CharSequence,nation:CharSequence,tel:CharSequence ->
                    name.isNotEmpty()&&card.isNotEmpty()&&sex.isNotEmpty()&&birthday.isNotEmpty()&&nation.isNotEmpty()&&tel.isNotEmpty()
                })
                .`as`(bindLifecycle())
        // Enables the submit button and restyles its background to match the combined flag.
        cSequence.subscribe({
            tvInput.isEnabled = it
            tvInput.isEnableBackground(mContext,it,50f)
        }, {
            LogUtils.aTag("hththt", it.toString());
        })
        // Debounce waits until the card text has been quiet for responseTime milliseconds; it
        // emits on a background scheduler, so observeOn moves the UI writes back to the main
        // thread.
        cardSequence.debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)//防抖
            .observeOn(AndroidSchedulers.mainThread())//UI线程
            .map { t ->
                t.toString().trim()
            }//转换成String
            .`as`(bindLifecycle())
            .subscribe({
                // Only 18-character input is parsed; on a parse failure the exception is logged
                // and birthday and sex stay unchanged.
                if (it.length == 18) {
                    try {
                        val map = AppUtils.getBirAgeSex(it)
                        tvBirthday.text = map["birthday"]
                        // Stores the parsed birthday so the date picker opens on it instead of
                        // today.
                        choiceMillseconds = TimeUtils.string2Millis(map["birthday"])
                        LogUtils.eTag("hthtth", choiceMillseconds)
                        tvGarden.text = map["sexCode"]
                    } catch (e: Exception) {
                        LogUtils.i("hththt", e);
                    }
                }
            })


    }

    override fun initListeners() {
        tvGarden.setOnClickListener {
            setGardenDialog()
        }
        tvBirthday.setOnClickListener {
            setBirthdayDialog()
        }
        // The first tap fetches the list and the dialog opens from getDataSuccess; later taps open
        // it straight from the cache.
        viewNation.setOnClickListener {
            if (doctorType.size>0){
                showChoiceNationDialog()
            }else{
                showLoadView()
                mPresenter.getNationList()
            }
        }
        myTitleView.ivback.setOnClickListener {
            hideSoftInputView()
            finish()
        }

        tvInput.setOnClickListener {
            val name = etName.text.toString().trim()
            val card = etCard.text.toString().trim()
            val sex = tvGarden.text.toString()
                // Any text other than "男", including "女", maps to "2".
                val sexCode = if (sex.trim() == "男") "1" else "2"
            val birthday = tvBirthday.text.toString().trim()
            val tel = etPhone.text.toString().trim()
            val nation = tvNation.text.toString().trim()
            // Requires exactly 11 digits, starting with 1 and then 3 to 9. Example: 13812345678
            // passes, while 12812345678 fails and nothing is sent.
            if (!tel.matches("^((1[3-9]))\\d{9}\$".toRegex())){
                ToastUtils.showShort("请输入正确的手机号")
                return@setOnClickListener
            }
            // The loading view shown here is hidden again in finishRequest.
            showLoadView()
            mPresenter.healthPatientAddData(name, card, sexCode, birthday, tel, nation, 3)
        }
    }

    /**
     * 设置生日时间
     */
    private fun setBirthdayDialog() {
        // With no earlier choice, the picker opens on the current time.
        if (choiceMillseconds == 0L) {
            choiceMillseconds = System.currentTimeMillis()
        }
        // The range runs from 150 years ago up to now, so future birthdays can't be picked.
        val dialog = TimePickerDialog.Builder()
            .setCallBack(object : OnDateSetListener {
                override fun onDateSet(timePickerView: TimePickerDialog, millseconds: Long) {
                    choiceMillseconds = millseconds
                    tvBirthday.text = TimeUtils.millis2String(millseconds, SimpleDateFormat("yyyy-MM-dd"))

                }
            })
            .setCancelStringId("取消")
            .setSureStringId("确定")
            .setTitleStringId("")
            .setYearText("年")
            .setMonthText("月")
            .setDayText("日")
            .setCyclic(false)
            .setMinMillseconds(System.currentTimeMillis() - 150 * 31536000000L) //最早可选150年前
            .setMaxMillseconds(System.currentTimeMillis())
            .setCurrentMillseconds(choiceMillseconds)
            .setThemeColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
            .setType(Type.YEAR_MONTH_DAY)
            .setWheelItemTextNormalColor(ContextCompat.getColor(mContext, R.color.color_999999))
            .setWheelItemTextSelectorColor(ContextCompat.getColor(mContext, R.color.color_333333))
            .setWheelItemTextSize(18)
            .build()
        dialog.show(supportFragmentManager, "TimePickerDialog")
    }

    /**
     * 设置性别dialog
     */
    private fun setGardenDialog() {
        val dialog = ChoiceTypeBottomDialog(mContext)
        // The shared list is cleared before refilling so repeated opens don't add duplicates; the
        // click listener indexes into this same list.
        dialogDataList.clear()
        dialogDataList.add("男")
        dialogDataList.add("女")
        dialog.setListData(dialogDataList)
        dialog.setOnChoiceTypeBottomListener(object :
            ChoiceTypeBottomDialog.onChoiceTypeBottomListener {
            override fun adapterClick(currentPosition: Int) {
                tvGarden.text = dialogDataList[currentPosition]
            }
        })
        dialog.show()
    }

    /**
     * 显示选择民族dialog
     */
    private fun showChoiceNationDialog() {
        // The dialog gets an array copy of the list, but the listener below updates the check
        // flags on the shared ChoiceTypeBean objects.
        val dialog = ChoiceTypeDialog(mContext)
        dialog.setListData(doctorType.toTypedArray())
        dialog.setOnChoiceTypeBottomListener(object :
            ChoiceTypeDialog.onChoiceDoctorTypeListener {
            override fun check(currentPosition: Int) {
                tvNation.text = doctorType[currentPosition].content
                val size = doctorType.size
                // Clears every flag before setting the chosen one, so at most one nation stays
                // checked.
                for (i in 0 until size) {
                    doctorType[i].check = false
                }
                doctorType[currentPosition].check = true
            }
        })
        dialog.show()
    }

    /**
     * 结束请求
     */
    override fun finishRequest() {
        // Called when a request ends, whether it succeeded or failed, to remove the loading view.
        hidLoadView()
    }

    override fun onShowError() {
    }

    /**
     * 请求成功
     */
    override fun getDataSuccess(any: Any?, requestUrl: String?) {
        // Path strings must match those the presenter passes back; unmatched paths are ignored.
        when (requestUrl) {
            "webapp/v1/health_patient/addData" -> {//添加患者成功
                // Tells listeners on the refresh_patient_management key to reload before this
                // screen closes.
                RxBus.getInstance().post(RxBean("", "refresh_patient_management"))
                this.finish()
            }
            "webapp/v1/Patient/getNationList" -> {
                // A null result or null data leaves the cache empty, so the next tap fetches
                // again.
                if (any != null) {
                    any as NationBean
                    if (any.data != null) {
                        var index = 0
                        // Only the first nation starts checked; the rest start unchecked.
                        any.data.list.forEach {
                            if (index == 0) {
                                doctorType.add(ChoiceTypeBean(it.name, true))
                            } else {
                                doctorType.add(ChoiceTypeBean(it.name, false))
                            }
                            index ++
                        }
                        showChoiceNationDialog()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * 启动此activity
         */
        fun startActivity(context: Context) {
            // Starts the screen with no extras, so every field begins empty.
            val intent = Intent(context, AddPatientActivity::class.java)
            context.startActivity(intent)
        }
    }
}
