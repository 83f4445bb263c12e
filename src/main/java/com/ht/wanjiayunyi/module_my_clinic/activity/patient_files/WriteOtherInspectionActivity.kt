/*
 * Lets the user edit three inspection values (ALT, AST, HBV) and send them back to the calling
 * screen. The launcher passes the current values and a templateId as intent extras, and
 * initIntentData stores them as the old values. initViews seeds the fields with them and enables
 * the title-bar action only while some field differs. Clicking the action range-checks ALT and
 * AST, normalises a trailing dot and calls the presenter. getDataSuccess then returns the new
 * values with the returned id via setResult.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.patient_files

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_common.utils.DecimalInputTextWatcher
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.presenter.WritePatientsFilesPresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.functions.Function3
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.activity_write_other_inspection.*

class WriteOtherInspectionActivity : BaseActivity<WritePatientsFilesPresenter, FinishView>(), FinishView {

    // The old* fields hold the values passed in and are the baseline for change detection; the
    // new* fields are filled on click and read again in getDataSuccess.
    private var oldALT = ""
    private var oldAst = ""
    private var oldHBV = ""
    private var templateId: String? = null
    private var newALT = ""
    private var newAST = ""
    private var newHBV = ""


    companion object {
        fun startActivityForResult(
            context: Activity,
            ALT: String,
            AST: String,
            HBV: String,
            templateId: String,
            requestCode: Int
        ) {
            // The extra keys must match the ones initIntentData reads.
            val intent = Intent(context, WriteOtherInspectionActivity::class.java)
            intent.putExtra("ALT", ALT)
            intent.putExtra("AST", AST)
            intent.putExtra("HBV", HBV)
            intent.putExtra("templateId", templateId)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun createPresenter(): WritePatientsFilesPresenter {
        return WritePatientsFilesPresenter(mContext)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_write_other_inspection
    }

    override fun initViews() {
        // Relies on the old values having been read from the intent before views are set up.
        etALT.setText(oldALT)
        etAST.setText(oldAst)
        etHBV.setText(oldHBV)
        etALT.addTextChangedListener(
            DecimalInputTextWatcher(
                etALT,
                DecimalInputTextWatcher.Type.decimal,
                1
            )
        )
        etAST.addTextChangedListener(
            DecimalInputTextWatcher(
                etAST,
                DecimalInputTextWatcher.Type.decimal,
                1
            )
        )
        // RxBinding's textChanges emits the current text on subscribe, so the first result
        // compares the seeded texts with the old values and is false. Editing ALT from 35 to 40
        // makes it true and enables the action.
        Observable.combineLatest(
            RxTextView.textChanges(etALT),
            RxTextView.textChanges(etAST),
            RxTextView.textChanges(etHBV),
            Function3<CharSequence, CharSequence, CharSequence, Boolean> { t1, t2, t3 ->
                return@Function3 !oldALT.equals(t1.toString())
                        || !oldAst.equals(t2.toString())
                        || !oldHBV.equals(t3.toString())
            }
        ).`as`(bindLifecycle())
            .subscribe({
                myTitleView.gettvright().setTextColor(
                    ContextCompat.getColor(mContext, if (it) R.color.color_00C6AE else R.color.color_A2EAE1)
                )
                myTitleView.gettvright().setEnabled(it)
            }, {
                LogUtils.aTag("hththt", it.toString())
            })
    }


    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { hideSoftInputView();finish() }
        myTitleView.gettvright().setOnClickListener {
            // With no templateId the click does nothing.
            templateId?.let {
                newALT = etALT.text.toString().trim()
                newAST = etAST.text.toString().trim()
                newHBV = etHBV.text.toString().trim()
                if (!StringUtils.isEmpty(newALT)) {
                    val newALTDouble = newALT.toDouble()
                    // The negated checks also reject NaN. For example, 1200 fails the upper bound,
                    // so a toast is shown and the click returns before any request. An empty field
                    // skips the check.
                    if (!(newALTDouble >= 0) || !(newALTDouble <= 1000)) {
                        ToastUtils.showShort("请输入真实的谷丙转氨酶(ALT)")
                        return@setOnClickListener
                    }
                }
                if (!StringUtils.isEmpty(newAST)) {
                    val newASTDouble = newAST.toDouble()
                    if (!(newASTDouble >= 0) || !(newASTDouble <= 1000)) {
                        ToastUtils.showShort("请输入真实的谷草转氨酶(AST)")
                        return@setOnClickListener
                    }
                }
                // The loading view shown here is hidden again in finishRequest.
                showLoadView()
                // A value such as "12." becomes 12.0 as a Float and is sent as "12.0". HBV is
                // neither filtered nor normalised.
                if (newALT.endsWith("."))
                    newALT = newALT.toFloat().toString()
                if (newAST.endsWith("."))
                    newAST = newAST.toFloat().toString()
                mPresenter.addAliverCaseData(it, newALT, newAST, newHBV)
            }
        }
    }

    override fun initIntentData() {
        oldALT = intent?.getStringExtra("ALT").toString()
        oldAst = intent?.getStringExtra("AST").toString()
        oldHBV = intent?.getStringExtra("HBV").toString()
        templateId = intent?.getStringExtra("templateId")
    }

    /**
     * 数据请求完毕后
     */
    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(data: Any?, requestType: String?) {
        // Only the reply tagged with the addAliverCaseData path is handled. Its data is cast to
        // String and returned as aliverId together with the submitted values.
        when (requestType) {
            "webapp/v1/Prescribeprescrip/addAliverCaseData" -> {
                val id = data as String
                val intent = Intent()
                intent.putExtra("aliverId", id)
                intent.putExtra("ALT", newALT)
                intent.putExtra("AST", newAST)
                intent.putExtra("HBV", newHBV)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }


}
