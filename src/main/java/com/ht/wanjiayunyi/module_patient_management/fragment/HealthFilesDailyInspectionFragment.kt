/*
 * Shows a patient's latest blood pressure, blood sugar, blood oxygen and body fat readings as four
 * cards, each either filled with a reading or replaced by its empty label. requestData takes the
 * patient number and family id from the host HealthFilesActivity and passes them, with the `type`
 * argument, to HealthFilesPresenter. The presenter answers through getDataSuccess (keyed by
 * request path), finishRequest and onShowError. Pull-to-refresh repeats the same request, and
 * tapping a filled card opens a detail activity with that record's idcard and dataNo.
 */
package com.ht.wanjiayunyi.module_patient_management.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.BloodOxygenServiceActivity
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.BloodPressureServiceActivity
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.BloodSugarServiceActivity
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.HealthFilesActivity
import com.ht.wanjiayunyi.module_patient_management.bean.HealthFilesDailyInspectionBean
import com.ht.wanjiayunyi.module_patient_management.presenter.HealthFilesPresenter
import kotlinx.android.synthetic.main.fragment_health_files_daily_inspection.*

/**
 * 最近日常检查
 */
class HealthFilesDailyInspectionFragment : BaseFragment<HealthFilesPresenter, FinishAndErrorView>(), FinishAndErrorView {

    // Set from the fragment arguments in onCreate and passed unchanged as the third argument of
    // healthAllHealthList. It stays 0 when the fragment has no arguments.
    private var type = 0

    // The layout must contain every synthetic view used below, such as smartRefreshLayout and the
    // tv/ll card views, or those accesses fail at runtime.
    override fun setLayoutId() = R.layout.fragment_health_files_daily_inspection

    // Built with mContext, so the presenter's requests run against this fragment's context.
    override fun createPresenter() = HealthFilesPresenter(mContext)

    companion object {
        // Stores `type` in the arguments Bundle rather than a constructor parameter, because the
        // framework keeps fragment arguments when it recreates the fragment. The key "type" must
        // match the one read in onCreate.
        fun newInstance(type: Int): HealthFilesDailyInspectionFragment {
            val fragment = HealthFilesDailyInspectionFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no Bundle, or a Bundle without the key (getInt returns 0), `type` keeps its default
        // of 0.
        arguments?.let {
            type = it.getInt("type")
        }
    }

    override fun initViews() {

    }

    // Only the first load shows the full loading view. Later loads started by pull-to-refresh rely
    // on the refresh header instead.
    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // Casting the host to HealthFilesActivity makes attaching this fragment to any other
        // activity throw ClassCastException.
        val patientNo = (activity as HealthFilesActivity).patientNo
        val familyId = (activity as HealthFilesActivity).familyId
        // The initial load and every refresh send identical arguments, so a refresh reloads the
        // same query.
        mPresenter.healthAllHealthList(patientNo, familyId, type, 0)
    }

    override fun initListeners() {
        // A pull runs requestData again. The spinner keeps turning until finishRequest calls
        // finishRefresh.
        smartRefreshLayout.setOnRefreshListener {
            requestData()
        }
    }

    // Hides the loading view and ends the refresh animation together, so the same callback closes
    // both the first load and any pull-to-refresh.
    override fun finishRequest() {
        hidLoadView()
        smartRefreshLayout.finishRefresh()
    }

    @SuppressLint("SetTextI18n")
    override fun getDataSuccess(obj: Any?, requestType: String?) {
        // Responses are matched by their endpoint path. Any other requestType falls through and
        // changes nothing.
        when (requestType) {
            "webapp/v1/health/allHealthList" -> {
                obj?.let {
                    // The cast assumes the presenter delivers a HealthFilesDailyInspectionBean for
                    // this path. When data or info is null, every card keeps whatever it showed
                    // before.
                    val bean = it as HealthFilesDailyInspectionBean
                    bean?.let { bean ->
                        bean.data?.let { data ->
                            data.info?.let { info ->
                                //血压
                                llBloodPressureData.visibility = if (info.bloodpressuredata == null) View.GONE else View.VISIBLE
                                // The data row and its empty label are toggled as a pair from one
                                // null check, so exactly one of them shows. Each card below
                                // repeats this pattern.
                                tvBloodPressureEmpty.visibility = if (info.bloodpressuredata == null) View.VISIBLE else View.GONE
                                info.bloodpressuredata?.let {
                                    // StringUtils.isEmpty treats null and "" alike, so each empty
                                    // side becomes "--". For example, systolic "120" with an empty
                                    // diastolic shows "120/--".
                                    tvPressureData.text = "${if (StringUtils.isEmpty(it.systolicpressure)) "--" else it.systolicpressure}/${if (StringUtils.isEmpty(it.diastolicpressure)) "--" else it.diastolicpressure}"
                                    // A null measuretime is shown as an empty string.
                                    tvPressureTime.text = it.measuretime ?: ""
                                    // resultType 1 uses red color_F5222D on shap_health_data_up,
                                    // and 3 uses color_FA8C16 on shap_health_data_down. Any other
                                    // value, null included, uses color_00C6AE on
                                    // shap_health_data_middle. The result text is shown unchanged
                                    // in all three cases.
                                    when (it.resultType) {
                                        1 -> {
                                            tvPressureStatus.text = it.result
                                            tvPressureStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                                            tvPressureStatus.setBackgroundResource(R.drawable.shap_health_data_up)
                                        }
                                        3 -> {
                                            tvPressureStatus.text = it.result
                                            tvPressureStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FA8C16))
                                            tvPressureStatus.setBackgroundResource(R.drawable.shap_health_data_down)
                                        }
                                        else -> {
                                            tvPressureStatus.text = it.result
                                            tvPressureStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                                            tvPressureStatus.setBackgroundResource(R.drawable.shap_health_data_middle)
                                        }
                                    }
                                    // The lambda captures this response's record, and each
                                    // successful load sets a new listener, so a tap opens the most
                                    // recently loaded reading with the fixed last argument 2.
                                    llBloodPressure.setOnClickListener { _ ->
                                        BloodPressureServiceActivity.startActivity(mContext, it.idcard, it.dataNo, 2)
                                    }
                                }
                                //血糖
                                llBloodSugarData.visibility = if (info.bloodsugardata == null) View.GONE else View.VISIBLE
                                tvBloodSugarEmpty.visibility = if (info.bloodsugardata == null) View.VISIBLE else View.GONE
                                info.bloodsugardata?.let {
                                    // A missing reading shows as an empty string, not "null".
                                    tvBloodSugarData.text = it.bloodsugar ?: ""
                                    // measurestate 1 appends 空腹 and any other value, null
                                    // included, appends 餐后, separated by two spaces. For example,
                                    // a time T with state 2 shows "T  餐后".
                                    tvBloodSugarTime.text = "${it.measuretime}  ${if (it.measurestate == 1) "空腹" else "餐后"}"
                                    // Uses the same colour and drawable mapping as the blood
                                    // pressure status.
                                    when (it.resultType) {
                                        1 -> {
                                            tvSugarStatus.visibility = View.VISIBLE
                                            tvSugarStatus.text = it.result
                                            tvSugarStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                                            tvSugarStatus.setBackgroundResource(R.drawable.shap_health_data_up)
                                        }
                                        3 -> {
                                            tvSugarStatus.visibility = View.VISIBLE
                                            tvSugarStatus.text = it.result
                                            tvSugarStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FA8C16))
                                            tvSugarStatus.setBackgroundResource(R.drawable.shap_health_data_down)
                                        }
                                        else -> {
                                            tvSugarStatus.text = it.result
                                            tvSugarStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                                            tvSugarStatus.setBackgroundResource(R.drawable.shap_health_data_middle)
                                        }
                                    }
                                    // Opens BloodSugarServiceActivity with the record's idcard and
                                    // dataNo and the fixed last argument 1.
                                    llBloodSugar.setOnClickListener { _ ->
                                        BloodSugarServiceActivity.startActivity(mContext, it.idcard, it.dataNo, 1)
                                    }
                                }
                                //血氧
                                llBloodOxygenData.visibility = if (info.bloodoxygendata == null) View.GONE else View.VISIBLE
                                tvBloodOxygenEmpty.visibility = if (info.bloodoxygendata == null) View.VISIBLE else View.GONE
                                info.bloodoxygendata?.let {
                                    // A missing oxygen value shows as an empty string.
                                    tvBloodOxygenData.text = it.bloodoxygen ?: ""
                                    tvBloodOxygenTime.text = it.measuretime ?: ""
                                    // Uses the same resultType-to-style mapping as the other
                                    // cards.
                                    when (it.resultType) {
                                        1 -> {
                                            tvOxygenStatus.visibility = View.VISIBLE
                                            tvOxygenStatus.text = it.result
                                            tvOxygenStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                                            tvOxygenStatus.setBackgroundResource(R.drawable.shap_health_data_up)
                                        }
                                        3 -> {
                                            tvOxygenStatus.visibility = View.VISIBLE
                                            tvOxygenStatus.text = it.result
                                            tvOxygenStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FA8C16))
                                            tvOxygenStatus.setBackgroundResource(R.drawable.shap_health_data_down)
                                        }
                                        else -> {
                                            tvOxygenStatus.text = it.result
                                            tvOxygenStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                                            tvOxygenStatus.setBackgroundResource(R.drawable.shap_health_data_middle)
                                        }
                                    }
                                    // Passes the fixed last argument 5 along with the record's
                                    // idcard and dataNo.
                                    llBloodOxygen.setOnClickListener { _ ->
                                        BloodOxygenServiceActivity.startActivity(mContext, it.idcard, it.dataNo, 5)
                                    }
                                }
                                //体脂
                                llBodyFatData.visibility = if (info.bodyfat == null) View.GONE else View.VISIBLE
                                tvBodyFatEmpty.visibility = if (info.bodyfat == null) View.VISIBLE else View.GONE
                                info.bodyfat?.let {
                                    // The displayed value comes from the record's bfr field, and
                                    // an empty string replaces null.
                                    tvBodyFatData.text = it.bfr ?: ""
                                    tvBodyFatTime.text = it.measuretime ?: ""
                                    // Uses the same three-way status styling as the cards above.
                                    when (it.resultType) {
                                        1 -> {
                                            tvBodyFatStatus.visibility = View.VISIBLE
                                            tvBodyFatStatus.text = it.result
                                            tvBodyFatStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                                            tvBodyFatStatus.setBackgroundResource(R.drawable.shap_health_data_up)
                                        }
                                        3 -> {
                                            tvBodyFatStatus.visibility = View.VISIBLE
                                            tvBodyFatStatus.text = it.result
                                            tvBodyFatStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FA8C16))
                                            tvBodyFatStatus.setBackgroundResource(R.drawable.shap_health_data_down)
                                        }
                                        else -> {
                                            tvBodyFatStatus.text = it.result
                                            tvBodyFatStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                                            tvBodyFatStatus.setBackgroundResource(R.drawable.shap_health_data_middle)
                                        }
                                    }
                                    // Opens the same activity class as the oxygen card, differing
                                    // only in the last argument, 8.
                                    llBodyFat.setOnClickListener { _ ->
                                        BloodOxygenServiceActivity.startActivity(mContext, it.idcard, it.dataNo, 8)
                                    }
                                }

                            }
                        }
                    }

                }
            }
        }
    }

    // Replaces the content with the base fragment's error view. Hiding the loading view and ending
    // the refresh are left to finishRequest.
    override fun onShowError() {
        showErrorView()
    }

}
