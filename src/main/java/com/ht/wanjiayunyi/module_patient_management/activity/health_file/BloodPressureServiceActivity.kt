/*
 * Shows one blood pressure record as a dashboard gauge and a line chart of readings. The person's
 * idcard, the record's data_id and a type come in as Intent extras. initDatas shows the loading
 * view and asks the presenter for the oscillogram data. The presenter answers through
 * getDataSuccess, keyed by the request path: up_info fills the header texts and gauge, and
 * down_info fills the chart. finishRequest hides the loading view, onShowError shows the error
 * view, and the click listeners open the history, week and month screens with the same idcard and
 * type.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.health_file

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.HealthGetOscillogramBean
import com.ht.wanjiayunyi.module_patient_management.helper.LinChartHelper
import com.ht.wanjiayunyi.module_patient_management.presenter.HealthFilesPresenter
import kotlinx.android.synthetic.main.activity_blood_pressure_service.*
import java.util.ArrayList
import java.util.Calendar

class BloodPressureServiceActivity : BaseActivity<HealthFilesPresenter, FinishAndErrorView>(), FinishAndErrorView {

    private var idcard: String? = null
    private var data_id: String? = null
    private var type: Int = 0


    companion object {

        /**
         * Starts this screen. The extra keys here must match the ones read in initIntentData. A
         * null idcard or data_id arrives as a null extra, so requestData then sends no request.
         */
        fun startActivity(
            context: Context,
            idcard: String?,
            data_id: String?,
            type: Int
        ) {
            val intent = Intent(context, BloodPressureServiceActivity::class.java)
            intent.putExtra("idcard", idcard)
            intent.putExtra("data_id", data_id)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_blood_pressure_service
    }

    override fun createPresenter(): HealthFilesPresenter {
        return HealthFilesPresenter(mContext)
    }

    /**
     * One Calendar is reused for every chart point to split each measure time into day and month.
     */
    private val calendar = Calendar.getInstance()


    /**     基准血压参考图基准值 */
    private val maxPressureNum = 300

    /**
     * Built lazily on first use, so the same helper styles the chart in initViews and later builds
     * its line data.
     */
    private val linChartHelper: LinChartHelper by lazy {
        LinChartHelper()
    }

    override fun initViews() {
        linChartHelper.setLintStyle(linChart, mContext as Activity)
    }

    override fun initDatas() {
        //状态view 显示加载dialog
        showLoadView()
        requestData()

    }

    /**
     * The request is sent only when both idcard and data_id are non-null.
     */
    override fun requestData() {
        idcard?.let { id ->
            data_id?.let { dataId ->
                mPresenter.healthGetOscillogram(id, dataId, type)
            }
        }
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }


        // These listeners do nothing when idcard is null; type is passed on unchanged.
        tv_all_history.setOnClickListener {
            idcard?.let {
                HealthDataHistoryActivity.startActivity(mContext, it, type)
            }
        }

        llWeekData.setOnClickListener {

            idcard?.let {
                // The week screen gets the constant "304" and the month screen below gets "301",
                // each alongside idcard and type.
                HealthDataWeekActivity.startActivity(mContext, it, "304", type)
            }

        }
        llMonthData.setOnClickListener {

            idcard?.let {
                HealthDataMonthActivity.startActivity(mContext, it, "301", type)
            }

        }

    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        // Only the oscillogram path is handled; results for any other request type are ignored.
        when (requestType) {

            "webapp/v1/health/getOscillogram" -> {

                obj?.apply {
                    (obj as HealthGetOscillogramBean).apply {
                        data?.apply {

                            up_info?.apply {

                                bloodpressuredata?.apply {
                                    /*      记录时间*/
                                    tv_time.text = measuretime
                                    /*   血压 状态*/
                                    tv_status.text = result

                                    tvContent.text = itemresultunscramble

                                    // systolicType and diastolicType index charLineColorList
                                    // below, so any value outside 0..3 is replaced by 2. For
                                    // example, 5 or -1 both become 2.
                                    if (systolicType < 0 || systolicType > 3) {
                                        systolicType = 2
                                    }
                                    if (diastolicType < 0 || diastolicType > 3) {
                                        diastolicType = 2
                                    }

                                    // A resultType of 3 picks the yellow background, 1 picks red,
                                    // and every other value, including 2 and 0, picks blue.
                                    when (resultType) {

                                        3 -> rlBgd.setBackgroundResource(R.mipmap.ic_blood_bgd_yellow)
                                        1 -> rlBgd.setBackgroundResource(R.mipmap.ic_blood_bgd_red)
                                        else -> rlBgd.setBackgroundResource(R.mipmap.ic_blood_bgd_blue)
                                    }
                                    /*    仪表盘数值*/
                                    val sV = arrayOf(systolicpressure, diastolicpressure)
                                    /*   仪表盘颜色*/

                                    val vCL = intArrayOf(
                                        BaseMyApplication.charLineColorList[systolicType],
                                        BaseMyApplication.charLineColorList[diastolicType]
                                    )
                                    // Each pressure is scaled against maxPressureNum (300) with
                                    // integer division. For example, 120 gives 120*100/300 = 40
                                    // and 80 gives 8000/300 = 26, because the fraction is dropped.
                                    val percentage = intArrayOf(
                                        systolicpressure.toInt() * 100 / maxPressureNum,
                                        diastolicpressure.toInt() * 100 / maxPressureNum
                                    )
                                    /*      脉搏*/
                                    dashboardView.setmInfoValue("脉率 $pulserate" + "次/分")
                                    /*       血压单位*/
                                    dashboardView.setmUnitValue("mmHg")
                                    /*        仪表盘百分之数组*/
                                    dashboardView.setmValue(percentage)
                                    /*     设置血压值颜色*/
                                    dashboardView.setmValueColor(vCL)
                                    // The gauge receives the raw values, their colors and their
                                    // percentages in parallel arrays, systolic first and then
                                    // diastolic.
                                    dashboardView.setmVu(sV)

                                }
                            }

                            down_info?.apply {


                                // yVals1 holds the systolic points and yVals2 the diastolic
                                // points. Each point uses its list index as the x value.
                                val yVals1 = ArrayList<Entry>()
                                /*    收缩压*/
                                val yVals2 = ArrayList<Entry>()
                                /*    舒张压*/

                                /*       线条颜色*/
                                val vCL = arrayListOf(
                                    R.color.color_00C6AE, R.color.color_5FB8FF
                                )
                                /*      日期*/
                                var xMonth = arrayListOf<String>()
                                // Points and x labels are appended in the same loop, so label i
                                // always belongs to point i.
                                for ((i, value) in bloodpressuredata.withIndex()) {
                                    yVals1.add(Entry(i.toFloat(), value.systolicpressure.toFloat()))
                                    yVals2.add(
                                        Entry(i.toFloat(), value.diastolicpressure.toFloat())
                                    )

                                    // TimeUtils.string2Date parses measuretime with its default
                                    // pattern. The label is day/month with the zero-based month
                                    // shifted by one, so 5 March becomes "5/3".
                                    calendar.time = TimeUtils.string2Date(value.measuretime)
                                    //  设置 x 轴 日期
                                    xMonth.add("${calendar.get(Calendar.DATE)}/${(calendar.get(Calendar.MONTH) + 1)}")
                                }

                                // IndexAxisValueFormatter turns each integer x value into the date
                                // label at that index.
                                linChart.xAxis?.valueFormatter = IndexAxisValueFormatter(xMonth)
                                // The order of the lists pairs with vCL: systolic uses the first
                                // color and diastolic the second.
                                val yValues = ArrayList<ArrayList<Entry>>()
                                yValues.add(yVals1)
                                yValues.add(yVals2)
                                val mLintData = linChartHelper.setLintData(vCL, yValues, mContext as Activity)
                                // New data only appears after invalidate redraws the chart.
                                linChart?.data = mLintData
                                linChart.invalidate()

                            }


                        }


                    }

                }
            }
        }
    }

    override fun onShowError() {
        //状态view 显示加载失败
        showErrorView()
    }

    /**
     * A missing type extra defaults to 0.
     */
    override fun initIntentData() {
        idcard = intent.getStringExtra("idcard")
        data_id = intent.getStringExtra("data_id")
        type = intent.getIntExtra("type", 0)
    }
}
