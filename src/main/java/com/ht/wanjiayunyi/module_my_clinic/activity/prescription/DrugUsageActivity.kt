/*
 * Edits how one prescribed drug is taken (single dose, days, frequency, route, package unit and
 * total quantity), starting from a DrugStandardBean passed in the intent. initViews fills the
 * fields from that bean and asks the presenter for the frequency list and, for a new drug, a
 * recommendation. It also watches the dose, days and frequency fields so that the quantity is
 * recomputed when drugNature is 1. Frequency and route come back from DrugUseFrequencyActivity
 * through onActivityResult. Confirm writes the fields into the bean and posts it on RxBus; delete
 * posts the drug id instead.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.app.AppManager
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.DecimalInputTextWatcher
import com.ht.wanjiayunyi.module_common.utils.DoubleUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_core.bean.DrugUseFrequencyListData
import com.ht.wanjiayunyi.module_core.bean.ResDrugUseFrequencyBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.DrugUnitAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.RecommendDrugBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.DrugUsagePresenter
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.functions.Function3

import kotlinx.android.synthetic.main.activity_drug_usage.*

class DrugUsageActivity : BaseActivity<DrugUsagePresenter, FinishAndErrorView>(), FinishAndErrorView {

    private val listAdapter: DrugUnitAdapter by lazy {
        DrugUnitAdapter()
    }
    // Drug being edited; its fields are changed in place by the unit list, the pickers and the
    // recommendation, and the same object is posted on confirm.
    var bean: DrugStandardBean? = null
    // Daily count multiplier for the chosen frequency; 0.0 means none is known yet, and
    // calculationDrugNum then returns without touching the quantity.
    private var frequencyValue: Double = 0.0
    // When false, the next emission with all three inputs filled skips one recalculation and sets
    // this back to true, so a quantity saved earlier is kept on reopening.
    private var isMathDrugNum: Boolean = true
    // True when editing a drug already on the prescription: it shows the delete button and skips
    // the recommendation request.
    private var isChange: Boolean = false
    private var hospitalId: String? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_drug_usage
    }

    override fun initIntentData() {
        // Reads the bean written under key "bean" by startActivity in the companion object.
        bean = intent.getSerializableExtra("bean") as DrugStandardBean
        isChange = intent.getBooleanExtra("isChange", false)
    }

    override fun createPresenter(): DrugUsagePresenter {
        return DrugUsagePresenter(mContext)
    }

    override fun onShowError() {
        // Re-enables recalculation so a failed request cannot leave it suppressed.
        isMathDrugNum = true
    }

    override fun initViews() {
        // Package units are laid out as a single horizontal row.
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        listAdapter.bindToRecyclerView(recyclerView)
        tvDelete.visibility = if (isChange) View.VISIBLE else View.GONE
        hospitalId = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netHospital_id")
        bean?.let {
            if (it.isMedical == 1) {
                tvDrugName.text = SpanUtils().appendImage(R.mipmap.ic_yibao, SpanUtils.ALIGN_CENTER).append("  " + it.drugName).create()
            } else {
                tvDrugName.text = it.drugName ?: ""
            }
            tvDrugCompany.text = it.companyName ?: ""
            tvSpecification.text = it.specification ?: ""
            // Zero values are shown as empty text so the field hints appear and the combined
            // stream treats them as not filled.
            etDrugNum.setText(if (it.drugNum != 0.0) AppUtils.drugNumDoubleToString(it.drugNum) else "")
            // Example: a stored drugNum of 4.0 sets this to false, so the first full set of inputs
            // keeps 4 instead of overwriting it.
            isMathDrugNum = it.drugNum == 0.0
            etDayNum.setText(if (it.useDrugDays > 0) it.useDrugDays.toString() else "")
            etUseNo.setText(if (it.singleDose != 0.0) it.singleDose.toString() else "")
            tvUnit.text = it.drugUnit ?: ""
            tvUseWay.text = it.drugRoute ?: ""
            // The hint is only useful when there is more than one unit to choose from.
            tvTips.visibility = if ((it.splitZeroList?.size ?: 0) > 1) View.VISIBLE else View.GONE
            // Checks the unit whose unit equals drugQuantityUnit and copies its value into
            // drugSpecNum, the divisor of the quantity formula; if none matches, no item is
            // checked and drugSpecNum keeps its earlier value.
            it.splitZeroList?.let { list ->
                list.forEach { item ->
                    if (item.unit == it.drugQuantityUnit) {
                        item.isCheck = true
                        item.value.also { itin -> it.drugSpecNum = itin }
                        it.packageUnitTag = item.packageUnitTag
                    } else {
                        item.isCheck = false
                    }
                }
            }
            listAdapter.setNewData(it.splitZeroList)
            showLoadView()
            // Its result is handled in getDataSuccess, which restores frequencyValue and the
            // frequency label from the stored drugFrequencyId.
            mPresenter?.getBaseList("drugFrequency")
            if (!isChange) {
                // Only new drugs get a recommendation, so values already chosen for an edited drug
                // are not replaced.
                mPresenter?.getRecommendDrugInfo(it.drugId)
            }
        }
        // combineLatest emits once each field has emitted, and RxTextView emits the current text
        // on subscribe, so a result arrives at once and again on every edit; true only when all
        // three are non-empty.
        Observable.combineLatest(RxTextView.textChanges(etUseNo),
                RxTextView.textChanges(etDayNum),
                RxTextView.textChanges(tvUseTimer),
                Function3<CharSequence, CharSequence, CharSequence, Boolean> { t1, t2, t3 ->
                    t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty()
                }).`as`(bindLifecycle())
                .subscribe({
                    // Automatic quantity is applied only to drugs whose drugNature is 1; others
                    // keep whatever the user types.
                    if (it && bean?.drugNature == 1) {
                        if (isMathDrugNum) {
                            calculationDrugNum()
                        } else {
                            isMathDrugNum = true
                        }
                    }
                }, {
                    LogUtils.aTag("hththt", it.toString())
                })
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            hideSoftInputView()
            finish()
        }
        llUseTime.setOnClickListener {
            // The same picker is used for frequency (request 111) and route (request 222);
            // onActivityResult tells them apart by request code.
            DrugUseFrequencyActivity.startActivityForResult(mContext as Activity, 111)
        }
        llUseWay.setOnClickListener {
            DrugUseFrequencyActivity.startActivityForResult(mContext as Activity, 222)
        }
        /**
         * 拆零列表点击事件
         * **/
        listAdapter.setOnItemClickListener { adapter, view, position ->
            val item = listAdapter.data[position] as DrugStandardBean.SplitZeroBean
            // Tapping the already checked unit does nothing; otherwise exactly one item is left
            // checked.
            if (!item.isCheck) {
                listAdapter.data.forEach {
                    (it as DrugStandardBean.SplitZeroBean).isCheck = false
                }
                (listAdapter.data[position] as DrugStandardBean.SplitZeroBean).isCheck = true
                // Copying the unit into the bean changes drugSpecNum, so the quantity is
                // recomputed right after.
                bean?.drugQuantityUnit = item.unit
                bean?.drugSpecNum = item.value
                bean?.packageUnitTag = item.packageUnitTag
                listAdapter.notifyDataSetChanged()
                if (bean?.drugNature == 1) {
                    calculationDrugNum()
                }
            }
        }
        tvConfirm.setOnClickListener {
            // Checks run in order and the first failure shows its toast and stops; days must be
            // between 1 and 60.
            if (StringUtils.isEmpty(etUseNo.text)) {
                ToastUtils.showShort("请先输入单次剂量")
            } else if (etUseNo.text.toString().toDouble() == 0.0) {
                ToastUtils.showShort("单次剂量不能为0")
            } else if (StringUtils.isEmpty(etDayNum.text.toString())) {
                ToastUtils.showShort("请先输入用药天数")
            } else if (etDayNum.text.toString().toInt() == 0) {
                ToastUtils.showShort("用药天数不得为0")
            } else if (etDayNum.text.toString().toInt() > 60) {
                ToastUtils.showShort("用药天数不得大于60天")
            } else if (StringUtils.isEmpty(tvUseTimer.text.toString())) {
                ToastUtils.showShort("请先选择用药频次")
            } else if (StringUtils.isEmpty(etDrugNum.text)) {
                ToastUtils.showShort("请先输入药品数量")
            } else if (etDrugNum.text.toString().toDouble() == 0.0) {
                ToastUtils.showShort("药品数量不能为0")
            } else if (StringUtils.isEmpty(tvUseWay.text.toString())) {
                ToastUtils.showShort("请先选择给药途径")
            } else {
                // The bean is only updated once every check has passed.
                bean?.useDrugDays = etDayNum.text.toString().trim().toInt()
                bean?.drugNum = etDrugNum.text.toString().toDouble()
                bean?.singleDose = etUseNo.text.toString().toDouble()
                RxBus.getInstance().post(RxBean(bean, "AddDrugsSuccess"))
                // AddDrugForPrescriptionActivity is closed as well, so finishing returns past it.
                AppManager.getAppManager().finishActivity(AddDrugForPrescriptionActivity::class.java)
                hideSoftInputView()
                finish()
            }
        }
        ivDrugNumReduce.setOnClickListener {
            // Parsed as an integer; the count is never lowered below 1, and an empty field stays
            // empty.
            var num: Int = if (StringUtils.isEmpty(etDrugNum.text.toString())) {
                0
            } else {
                etDrugNum.text.toString().toInt()
            }
            if (num > 1) {
                num--
                etDrugNum.setText(num.toString())
                etDrugNum.setSelection(etDrugNum.text.length)
            }
        }
        ivDrugNumAdd.setOnClickListener {
            var num: Int = if (StringUtils.isEmpty(etDrugNum.text.toString())) {
                0
            } else {
                etDrugNum.text.toString().toInt()
            }
            // An empty field counts as 0, so the first tap gives 1.
            num++
            etDrugNum.setText(num.toString())
            etDrugNum.setSelection(etDrugNum.text.length)
        }
        // Dose input is filtered by DecimalInputTextWatcher in its decimal mode with 3 as its
        // limit.
        etUseNo.addTextChangedListener(DecimalInputTextWatcher(etUseNo,
                DecimalInputTextWatcher.Type.decimal, 3))
        ivUseNoReduce.setOnClickListener {
            var num: Double = if (StringUtils.isEmpty(etUseNo.text.toString())) {
                0.0
            } else {
                etUseNo.text.toString().toDouble()
            }
            // Only values above 1 are lowered, so 1.5 becomes 0.5 while 1.0 stays unchanged.
            if (num > 1) {
                num = DoubleUtils.sub(num, 1.0)
                etUseNo.setText(num.toString())
                etUseNo.setSelection(etUseNo.text.length)
            }
        }
        ivUseNoAdd.setOnClickListener {
            var num: Double = if (StringUtils.isEmpty(etUseNo.text.toString())) {
                0.0
            } else {
                etUseNo.text.toString().toDouble()
            }
            // An empty field counts as 0.0, so the first tap gives 1.0.
            num = DoubleUtils.sum(num, 1.0)
            etUseNo.setText(num.toString())
            etUseNo.setSelection(etUseNo.text.length)
        }
        tvDelete.setOnClickListener {
            val dialog = ConfirmAndCancelDialog(mContext)
            dialog.setMessageStr("是否删除该药品？")
            dialog.setBtnRight("删除")
            dialog.setRigheTextColor(R.color.color_F5222D)
            dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                override fun onClickRight() {
                    // Listeners of "delete_drug" receive only the drug id, and the prescription
                    // screen beneath stays open.
                    RxBus.getInstance().post(RxBean(bean?.drugId, "delete_drug"))
                    finish()
                }

                override fun onClickLeft() {
                }
            })
            dialog.show()
        }
        etDayNum.setOnClickListener {
            // Posted so the selection is set after the click has been handled, leaving the cursor
            // at the end of the trimmed text.
            etDayNum.post {
                etDayNum.setSelection(etDayNum.text.trim().length)
            }
        }
        etDayNum.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                etDayNum.post {
                    etDayNum.setSelection(etDayNum.text.trim().length)
                }
            }
        }
    }

    /***
     * 计算药品数量
     * 公式 药品数量 = 单次剂量 * 用药天数 *  每天用药次数 / 拆零列表中得来的每单位提供数量
     */
    private fun calculationDrugNum() {
        // No frequency, no days or zero days means there is not enough to compute.
        if (frequencyValue == 0.0) return
        if (StringUtils.isEmpty(etDayNum.text)) return
        if (etDayNum.text.toString().toInt() == 0) return
        try {
            val singeNum = etUseNo.text.toString().trim().toDouble()
            val dayNum = etDayNum.text.toString().trim().toDouble()
            val quantities: Double = bean?.drugSpecNum ?: 0.0
            // Quantity = dose × days × daily frequency ÷ drugSpecNum at scale 8; example 2 × 7 × 3
            // ÷ 6 = 7.
            val result = DoubleUtils.div(DoubleUtils.mul(DoubleUtils.mul(singeNum, dayNum), frequencyValue), quantities, 8)
            LogUtils.i("hththt", DoubleUtils.mul(DoubleUtils.mul(singeNum, dayNum), frequencyValue), quantities, result)
            // Any parse or arithmetic exception in this block is swallowed, leaving the current
            // quantity as it was.
            etDrugNum.setText(AppUtils.drugNumDoubleToString(result))
        } catch (e: Exception) {

        }
    }

    override fun getDataSuccess(result: Any, requestType: String) {
        when (requestType) {
            "webapp/v1/drug/getBaseList" -> {
                val b = result as ResDrugUseFrequencyBean
                b.data?.let {
                    it.list?.forEach { bean ->
                        if (bean.id == this.bean?.drugFrequencyId) {
                            frequencyValue = bean.frequencyValue ?: 0.0
                            tvUseTimer.text = bean.name
                        }
                    }
                    // Once the list is handled, later edits always recalculate, even if no stored
                    // frequency matched.
                    isMathDrugNum = true
                }
            }
            "webapp/v1/Prescribeprescrip/getRecommendDrugInfo" -> {
                val b = result as RecommendDrugBean
                b.data?.info?.let {
                    // The recommendation overwrites frequency, route and dose in both the bean and
                    // the views; setting the dose text can trigger a recalculation through the
                    // combined stream.
                    bean?.drugFrequency = it.recommendFrequency
                    bean?.drugFrequencyId = it.recommendFrequencyId
                    frequencyValue = it.frequencyValue
                    tvUseTimer.text = it.recommendFrequency
                    bean?.drugRoute = it.recommendRoute
                    bean?.drugRouteId = it.recommendRouteId
                    tvUseWay.text = it.recommendRoute
                    try {
                        etUseNo.setText(it.drugUseValue)
                    } catch (error: Exception) {
                        LogUtils.i("hththt", error.toString())
                    }
                }
            }
        }
    }


    override fun finishRequest() {
        // Hides the loading view shown in initViews once a request ends.
        hidLoadView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves the current frequency or route untouched.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                111 -> {
                    // A null result clears the frequency and sets frequencyValue to 0.0, which
                    // stops calculationDrugNum until a new pick.
                    val bean = data?.getSerializableExtra("data") as DrugUseFrequencyListData?
                    this.bean?.drugFrequency = bean?.name
                    this.bean?.drugFrequencyId = bean?.id
                    frequencyValue = bean?.frequencyValue ?: 0.0
                    tvUseTimer.text = bean?.name
                }
                222 -> {
                    // Route choices reuse the frequency list type; only name and id are taken.
                    val bean = data?.getSerializableExtra("data") as DrugUseFrequencyListData?
                    this.bean?.drugRoute = bean?.name
                    this.bean?.drugRouteId = bean?.id
                    tvUseWay.text = bean?.name
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context, bean: DrugStandardBean?, isChange: Boolean = false) {
            val intent = Intent(context, DrugUsageActivity::class.java)
            intent.putExtra("bean", bean)
            intent.putExtra("isChange", isChange)
            context.startActivity(intent)
        }
    }
}
