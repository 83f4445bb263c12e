/*
 * Shows a patient's blood sugar record: the latest reading on a dashboard gauge with a colored
 * card, and a line chart that switches between a fasting series and an after-meal series. The
 * companion startActivity puts idcard, data_id and type into the intent, and initIntentData reads
 * them back into fields. requestData asks HealthFilesPresenter for the oscillogram. The presenter
 * answers through getDataSuccess, finishRequest or onShowError. getDataSuccess fills the top views
 * and builds both chart series. The two tab listeners then redraw the chart from those cached
 * lists, with sugarStatus recording which series is on screen.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.health_file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.HealthGetOscillogramBean
import com.ht.wanjiayunyi.module_patient_management.helper.LinChartHelper
import com.ht.wanjiayunyi.module_patient_management.presenter.HealthFilesPresenter
import com.ht.wanjiayunyi.module_patient_management.view.DashboardView
import java.util.Calendar

/**
 * 血糖
 */
class BloodSugarServiceActivity : BaseActivity<HealthFilesPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    private var idcard: String? = null
    private var data_id: String? = null
    private var type = 0
    /**
     * Starts at 1 because getDataSuccess draws the fasting series first; the tab listeners read
     * and flip this value so that only a real switch redraws the chart.
     */
    private var sugarStatus = 1//血糖状态（1空腹   2餐后）
    /**
     * Entry x values are list indices and each label sits at the same index in its time list, so x
     * = 2 shows the third "day/month" label; these lists are only ever appended to here.
     */
    private val entriesOne = ArrayList<Entry>()
    private val timeDataListOne = ArrayList<String>()
    private val entriesTwo = ArrayList<Entry>()
    private val timeDataListTwo = ArrayList<String>()
    /**
     * One shared Calendar is reused to split each measuretime into day and month.
     */
    private val calendar = Calendar.getInstance()
    private val linChartHelper: LinChartHelper by lazy { LinChartHelper() }

    companion object {
        /**
         * The extra keys here must match the ones initIntentData reads.
         */
        fun startActivity(context: Context, idcard: String?, data_id: String?, type: Int) {
            val intent = Intent(context, BloodSugarServiceActivity::class.java)
            intent.putExtra("idcard", idcard)
            intent.putExtra("data_id", data_id)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_blood_sugar_service
    override fun createPresenter(): HealthFilesPresenter {
        return HealthFilesPresenter(mContext)
    }

    /**
     * Styles the chart once; setChartData later only swaps labels and data.
     */
    override fun initViews() {
        linChartHelper.setLintStyle(findViewById(R.id.linChart), mContext as Activity)
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    /**
     * The nested lets send the request only when both idcard and data_id are non-null; otherwise
     * no request is made.
     */
    override fun requestData() {
        idcard?.let {
            data_id?.let {
                mPresenter.healthGetOscillogram(idcard!!, data_id!!, type)
            }
        }
    }

    override fun initListeners() {
        val titleView = findViewById<MyTitleView>(R.id.myTitleView)
        titleView.ivback.setOnClickListener {
            finish()
        }
        // History needs only idcard; a click does nothing when it is null.
        findViewById<TextView>(R.id.tv_all_history).setOnClickListener {
            //历史数据
            idcard?.let { it1 -> HealthDataHistoryActivity.startActivity(mContext, it1, type) }
        }
        // The week and month screens get idcard, a fixed string code and type; both clicks are
        // ignored when idcard is null.
        findViewById<LinearLayout>(R.id.llWeekData).setOnClickListener {
            //血糖周趋势图
            idcard?.let { it1 -> HealthDataWeekActivity.startActivity(mContext, it1, "308", type) }
        }
        findViewById<LinearLayout>(R.id.llMonthData).setOnClickListener {
            //血糖月趋势图
            idcard?.let { it1 -> HealthDataMonthActivity.startActivity(mContext, it1, "302", type) }
        }
        // Clicking the active tab does nothing; otherwise the styling of both tabs is swapped, the
        // fasting lists are redrawn, and sugarStatus is set afterwards.
        findViewById<TextView>(R.id.tvStatusOne).setOnClickListener {
            //空腹
            if (sugarStatus == 2) {
                findViewById<TextView>(R.id.tvStatusOne).setTextColor(ContextCompat.getColor(mContext, R.color.white))
                findViewById<TextView>(R.id.tvStatusOne).setBackgroundResource(R.mipmap.btn_left_check)
                findViewById<TextView>(R.id.tvStatusTwo).setTextColor(ContextCompat.getColor(mContext, R.color.color_666666))
                findViewById<TextView>(R.id.tvStatusTwo).setBackgroundResource(R.mipmap.btn_right_unchecked)
                setChartData(timeDataListOne, entriesOne)
                sugarStatus = 1
            }
        }
        // Mirror of the fasting tab: it acts only when the fasting series is showing and then
        // draws the after-meal lists.
        findViewById<TextView>(R.id.tvStatusTwo).setOnClickListener {
            //餐后
            if (sugarStatus == 1) {
                findViewById<TextView>(R.id.tvStatusOne).setTextColor(ContextCompat.getColor(mContext, R.color.color_666666))
                findViewById<TextView>(R.id.tvStatusOne).setBackgroundResource(R.mipmap.btn_left_uncheck)
                findViewById<TextView>(R.id.tvStatusTwo).setTextColor(ContextCompat.getColor(mContext, R.color.white))
                findViewById<TextView>(R.id.tvStatusTwo).setBackgroundResource(R.mipmap.btn_right_checked)
                setChartData(timeDataListTwo, entriesTwo)
                sugarStatus = 2
            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    /**
     * Only the getOscillogram path is handled; any other requestType falls through the when and is
     * ignored.
     */
    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/health/getOscillogram" -> {
                obj?.let {
                    // The cast relies on the presenter passing a HealthGetOscillogramBean for this
                    // path.
                    val healthGetOscillogramBean = obj as HealthGetOscillogramBean
                    healthGetOscillogramBean?.let {
                        healthGetOscillogramBean?.data?.let {
                            healthGetOscillogramBean?.data?.up_info?.let {
                                healthGetOscillogramBean?.data?.up_info?.bloodsugardata?.let {
                                    findViewById<TextView>(R.id.tv_time).text =
                                            healthGetOscillogramBean?.data?.up_info?.bloodsugardata?.measuretime
                                    findViewById<TextView>(R.id.tv_status).text =
                                            healthGetOscillogramBean?.data?.up_info?.bloodsugardata?.result
                                    findViewById<TextView>(R.id.tvContent).text =
                                            healthGetOscillogramBean?.data?.up_info?.bloodsugardata?.itemresultunscramble

                                    // resultType comes from the server; the !! below throws if it
                                    // is null.
                                    var resultTye =
                                            healthGetOscillogramBean?.data?.up_info?.bloodsugardata?.resultType
                                    // Values outside 0..3 are forced to 1, and the bean is updated
                                    // too, so the background and the color index agree; for
                                    // example 5 becomes 1, giving the red card and
                                    // charLineColorList[1].
                                    if (resultTye!! < 0 || resultTye > 3) {
                                        resultTye = 1
                                        healthGetOscillogramBean?.data?.up_info?.bloodsugardata?.resultType = 1
                                    }
                                    // After clamping, 1 maps to red, 3 maps to yellow, and 0 or 2
                                    // map to blue.
                                    when (resultTye) {
                                        1 -> {
                                            findViewById<RelativeLayout>(R.id.rlBgd).setBackgroundResource(
                                                R.mipmap.ic_blood_bgd_red
                                            )
                                        }
                                        3 -> {
                                            findViewById<RelativeLayout>(R.id.rlBgd).setBackgroundResource(
                                                R.mipmap.ic_blood_bgd_yellow
                                            )
                                        }
                                        else -> {
                                            findViewById<RelativeLayout>(R.id.rlBgd).setBackgroundResource(
                                                R.mipmap.ic_blood_bgd_blue
                                            )
                                        }
                                    }
                                    // resultTye is 0..3 here, so charLineColorList must hold at
                                    // least four colors.
                                    val colors =
                                        intArrayOf(BaseMyApplication.charLineColorList[resultTye])
                                    // vu keeps the reading's text form for the gauge label, while
                                    // values holds its toInt() conversion for the needle.
                                    val vu =
                                        arrayOf(healthGetOscillogramBean?.data?.up_info?.bloodsugardata?.bloodsugar.toString())
                                    val values =
                                        intArrayOf(healthGetOscillogramBean?.data?.up_info?.bloodsugardata?.bloodsugar!!.toInt())

                                    findViewById<DashboardView>(R.id.dashboardView).setmInfoValue("mmol/L")

                                    findViewById<DashboardView>(R.id.dashboardView).setmValue(values)
                                    findViewById<DashboardView>(R.id.dashboardView).setmValueColor(
                                        colors
                                    )
                                    findViewById<DashboardView>(R.id.dashboardView).setmVu(vu)
                                }
                            }
                            // The chart data in down_info is read whether or not up_info was
                            // present.
                            healthGetOscillogramBean?.data?.down_info?.let {
                                healthGetOscillogramBean?.data?.down_info?.bloodsugardataBefore?.let {
                                    // Each fasting reading becomes Entry(index, bloodsugar) plus a
                                    // label; the month gets +1 because Calendar.MONTH counts from
                                    // zero, so a measurement on 5 March yields "5/3".
                                    for ((index, item) in healthGetOscillogramBean?.data?.down_info!!.bloodsugardataBefore!!.withIndex()) {
                                        entriesOne!!.add(
                                            Entry(
                                                index.toFloat(),
                                                item.bloodsugar.toFloat()
                                            )
                                        )
                                        calendar.time = TimeUtils.string2Date(item.measuretime)
                                        val day = calendar.get(Calendar.DAY_OF_MONTH)
                                        val month = calendar.get(Calendar.MONTH) + 1
                                        timeDataListOne.add("${day}/${month}")
                                    }
                                    // Only the fasting series is drawn on load, which matches the
                                    // initial sugarStatus of 1.
                                    setChartData(timeDataListOne, entriesOne)
                                }
                                // The after-meal series is built the same way but is not drawn
                                // until the user taps tvStatusTwo.
                                healthGetOscillogramBean?.data?.down_info?.bloodsugardataAfter?.let {
                                    for ((index, item) in healthGetOscillogramBean?.data?.down_info!!.bloodsugardataAfter!!.withIndex()) {
                                        entriesTwo!!.add(
                                            Entry(
                                                index.toFloat(),
                                                item.bloodsugar.toFloat()
                                            )
                                        )
                                        calendar.time = TimeUtils.string2Date(item.measuretime)
                                        val day = calendar.get(Calendar.DAY_OF_MONTH)
                                        val month = calendar.get(Calendar.MONTH) + 1
                                        timeDataListTwo.add("${day}/${month}")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the index-to-label formatter before attaching data, so the x positions resolve to the
     * matching dates; the line color is fixed whichever series is shown, and invalidate forces a
     * redraw.
     */
    private fun setChartData(timeDataList: ArrayList<String>, entries: ArrayList<Entry>) {
        findViewById<LineChart>(R.id.linChart).xAxis.valueFormatter =
            IndexAxisValueFormatter(
                timeDataList
            )
        val data = linChartHelper.setLintDataOne(
            R.color.color_00C6AE,
            entries,
            mContext as Activity
        )
        findViewById<LineChart>(R.id.linChart).data = data
        findViewById<LineChart>(R.id.linChart).invalidate()
    }

    /**
     * Called by the presenter on a failed request, to show the error view.
     */
    override fun onShowError() {
        showErrorView()
    }

    /**
     * type defaults to 0 when the extra is absent; the ids stay null, which stops requestData from
     * sending anything.
     */
    override fun initIntentData() {
        idcard = intent.getStringExtra("idcard")
        data_id = intent.getStringExtra("data_id")
        type = intent.getIntExtra("type", 0)
    }
}
