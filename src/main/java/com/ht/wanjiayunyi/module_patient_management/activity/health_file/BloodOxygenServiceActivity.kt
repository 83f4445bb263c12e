/*
 * Shows the detail screen for a single blood-oxygen or body-fat measurement, chosen by the integer
 * type passed in the launch Intent (5 or 8). initIntentData reads idcard, data_id and type from
 * the Intent. initViews and requestData depend on those fields, so they must already be set by the
 * time either runs. The reply from HealthFilesPresenter arrives in getDataSuccess. Its up_info
 * part fills the text views, the background and the DashboardView with the latest reading, and its
 * down_info part becomes a LineChart series labelled by day/month. finishRequest hides the loading
 * view, and onShowError swaps in the error view.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.health_file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.Calendar

//血氧 体脂率界面
class BloodOxygenServiceActivity : BaseActivity<HealthFilesPresenter, FinishAndErrorView>(), FinishAndErrorView {
    override fun setLayoutId(): Int {
        return R.layout.activity_blood_oxygen_service
    }

    /**
     * The presenter is built against mContext and is typed to this activity's FinishAndErrorView
     * role.
     */
    override fun createPresenter(): HealthFilesPresenter {
        return HealthFilesPresenter(mContext)
    }

    companion object {
        /**
         * The extra keys written here must match the ones read in initIntentData. A type other
         * than 5 or 8 still launches the screen and sends the request with that type, but no title
         * or result branch reacts to it.
         */
        fun startActivity(context: Context, idcard: String?, data_id: String?,type: Int) {
            val intent = Intent(context, BloodOxygenServiceActivity::class.java)
            intent.putExtra("idcard", idcard)
            intent.putExtra("data_id", data_id)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private var idcard: String? = null
    private var data_id: String? = null
    /**
     * The value stays 0 when the launching Intent has no "type" extra.
     */
    private var type: Int = 0// 5血氧 8体脂率

    /**
     * The helper is created on first use when initViews styles the chart, and the same instance
     * later builds the chart data.
     */
    private val linChartHelper by lazy {
        LinChartHelper()
    }


    /**
     * This one Calendar is reused to parse every history timestamp, so its time is overwritten for
     * each entry and ends at the last one.
     */
    private val calendar = Calendar.getInstance()

    override fun initViews() {
        // Only types 5 and 8 replace the title texts; any other type keeps whatever the layout
        // defines.
        when (type) {
            5 -> {
                findViewById<MyTitleView>(R.id.myTitleView).tvtitle.text = "血氧详情"
                findViewById<TextView>(R.id.tvChartTile).text = "血氧趋势"
            }
            8 -> {
                findViewById<MyTitleView>(R.id.myTitleView).tvtitle.text = "体脂率详情"
                findViewById<TextView>(R.id.tvChartTile).text = "体脂率趋势"
            }
        }
        // The chart is styled before any data arrives. The cast requires mContext to be an
        // Activity, otherwise it throws ClassCastException.
        linChartHelper.setLintStyle(findViewById(R.id.linChart), mContext as Activity)
    }

    override fun initDatas() {
        // The loading view is shown only when requestData will actually send a request, so it is
        // never left up waiting for a finishRequest that cannot come.
        if (idcard != null && data_id != null) {
            showLoadView()
        }
        requestData()
    }

    override fun requestData() {
        // This repeats the null check from initDatas because requestData is an override and can be
        // reached on its own; after this check the !! operators do not throw.
        if (idcard != null && data_id != null) {
            mPresenter.healthGetOscillogram(idcard!!, data_id!!, type)
        }
    }


    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The full history needs only idcard and type, not data_id. The click is tracked whether
        // or not navigation happens.
        findViewById<TextView>(R.id.tv_all_history).setOnClickListener {
            if (idcard != null) {
                HealthDataHistoryActivity.startActivity(mContext, idcard!!, type)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * This runs when a request ends and clears the loading view shown in initDatas.
     */
    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(`object`: Any?, requestType: String?) {
        // Dispatch is keyed on the request path string; any other path is ignored.
        when (requestType) {
            "webapp/v1/health/getOscillogram" -> {
                if (`object` != null) {
                    // The cast throws ClassCastException if the presenter delivers a different
                    // object type for this path.
                    val healthGetOscillogramBean: HealthGetOscillogramBean = `object` as HealthGetOscillogramBean
                    if (null != healthGetOscillogramBean) {
                        if (null != healthGetOscillogramBean.data) {
                            // up_info and down_info are handled independently, so the latest
                            // reading and the trend chart can each appear without the other.
                            if (null != healthGetOscillogramBean.data.up_info) {
                                when (type) {
                                    5 -> {
                                        val bloodoxygendata = healthGetOscillogramBean.data.up_info.bloodoxygendata
                                        if (null != bloodoxygendata) {
                                            findViewById<TextView>(R.id.tv_time).text = bloodoxygendata.measuretime
                                            findViewById<TextView>(R.id.tv_status).text = bloodoxygendata.result
                                            findViewById<TextView>(R.id.tvContent).text = bloodoxygendata.itemresultunscramble
                                            // A resultType outside 0..3 is rewritten on the bean
                                            // to 1, so the same value picks both the background
                                            // and the index into charLineColorList. For example,
                                            // resultType 7 becomes 1, giving the red background
                                            // and the colour at index 1. charLineColorList must
                                            // hold at least four entries.
                                            if (bloodoxygendata.resultType in 0..3) {
                                            } else {
                                                bloodoxygendata.resultType = 1
                                            }

                                            // Case 3 gives yellow, case 1 gives red, and 0 or 2
                                            // fall through to blue.
                                            when (bloodoxygendata.resultType) {
                                                3 -> {
                                                    findViewById<RelativeLayout>(R.id.rlBgd).setBackgroundResource(R.mipmap.ic_blood_bgd_yellow)
                                                }
                                                1 -> {
                                                    findViewById<RelativeLayout>(R.id.rlBgd).setBackgroundResource(R.mipmap.ic_blood_bgd_red)
                                                }
                                                else -> {
                                                    findViewById<RelativeLayout>(R.id.rlBgd).setBackgroundResource(R.mipmap.ic_blood_bgd_blue)
                                                }
                                            }
                                            val cur_color: Int = BaseMyApplication.charLineColorList[bloodoxygendata.resultType]
                                            val colorArray = intArrayOf(cur_color)
                                            // The gauge label keeps the reading's text form while
                                            // the gauge value goes through toInt. A numeric 97.6
                                            // would read "97.6" but set the value 97.
                                            val vuArray = arrayOf(bloodoxygendata.bloodoxygen.toString())
                                            val valueArray = intArrayOf(bloodoxygendata.bloodoxygen.toInt())
                                            // Each setter gets a one-element array, so the
                                            // dashboard shows a single value with its colour,
                                            // label and "%" unit.
                                            findViewById<DashboardView>(R.id.dashboardView).setmUnitValue("%")
                                            findViewById<DashboardView>(R.id.dashboardView).setmValue(valueArray)
                                            findViewById<DashboardView>(R.id.dashboardView).setmValueColor(colorArray)
                                            findViewById<DashboardView>(R.id.dashboardView).setmVu(vuArray)
                                        }
                                    }
                                    8 -> {
                                        // This mirrors the blood-oxygen branch, but it uses bfr
                                        // for the value and createTime for the timestamp.
                                        val bodyfat = healthGetOscillogramBean.data.up_info.bodyfat
                                        if (null != bodyfat) {
                                            findViewById<TextView>(R.id.tv_time).text = bodyfat.createTime
                                            findViewById<TextView>(R.id.tv_status).text = bodyfat.result
                                            findViewById<TextView>(R.id.tvContent).text = bodyfat.itemresultunscramble
                                            // The same normalisation applies here, so
                                            // bodyfat.resultType also stays a valid colour index.
                                            if (bodyfat.resultType in 0..3) {
                                            } else {
                                                bodyfat.resultType = 1
                                            }

                                            when (bodyfat.resultType) {
                                                3 -> {
                                                    findViewById<RelativeLayout>(R.id.rlBgd).setBackgroundResource(R.mipmap.ic_blood_bgd_yellow)
                                                }
                                                1 -> {
                                                    findViewById<RelativeLayout>(R.id.rlBgd).setBackgroundResource(R.mipmap.ic_blood_bgd_red)
                                                }
                                                else -> {
                                                    findViewById<RelativeLayout>(R.id.rlBgd).setBackgroundResource(R.mipmap.ic_blood_bgd_blue)
                                                }
                                            }
                                            val cur_color: Int = BaseMyApplication.charLineColorList[bodyfat.resultType]
                                            val colorArray = intArrayOf(cur_color)
                                            val vuArray = arrayOf(bodyfat.bfr.toString())
                                            val valueArray = intArrayOf(bodyfat.bfr.toInt())
                                            findViewById<DashboardView>(R.id.dashboardView).setmUnitValue("%")
                                            findViewById<DashboardView>(R.id.dashboardView).setmValue(valueArray)
                                            findViewById<DashboardView>(R.id.dashboardView).setmValueColor(colorArray)
                                            findViewById<DashboardView>(R.id.dashboardView).setmVu(vuArray)
                                        }
                                    }
                                }
                            }
                            // This is checked even when up_info was null.
                            if (null != healthGetOscillogramBean.data.down_info) {
                                when (type) {
                                    5 -> {
                                        val bloodoxygendata = healthGetOscillogramBean.data.down_info.bloodoxygendata
                                        if (null != bloodoxygendata) {
                                            val values = ArrayList<Entry>()
                                            val mV = ArrayList<String>()
                                            // x is the list position, not the time, so points are
                                            // evenly spaced whatever the gaps between
                                            // measurements. mV is filled in the same order, so
                                            // IndexAxisValueFormatter maps x=i to mV[i].
                                            for ((index, bean) in bloodoxygendata.withIndex()) {
                                                val f: Float = bean.bloodoxygen.toFloat()
                                                values.add(Entry(index.toFloat(), f))
                                                // measuretime must parse with TimeUtils' default
                                                // pattern; a string that fails to parse gives null,
                                                // and setting a null time on the Calendar throws.
                                                calendar.time = TimeUtils.string2Date(bean.measuretime)
                                                // Calendar.MONTH is zero-based, hence the +1. A
                                                // reading on 5 November at index 0 gets x 0 and the
                                                // label "5/11".
                                                mV.add("" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1))
                                            }
                                            // The formatter is installed before the data so that
                                            // the axis labels line up with the new entries.
                                            findViewById<LineChart>(R.id.linChart).xAxis.valueFormatter = IndexAxisValueFormatter(mV)
                                            // Both types draw one line in color_00C6AE,
                                            // independent of the resultType colour used on the
                                            // dashboard.
                                            val data = linChartHelper.setLintDataOne(R.color.color_00C6AE, values, mContext as Activity)
                                            findViewById<LineChart>(R.id.linChart).data = data
                                            // invalidate forces a redraw with the newly assigned
                                            // data.
                                            findViewById<LineChart>(R.id.linChart).invalidate()
                                        }
                                    }
                                    8 -> {
                                        val bodyfat = healthGetOscillogramBean.data.down_info.bodyfat
                                        if (null != bodyfat) {
                                            val values = ArrayList<Entry>()
                                            val mV = ArrayList<String>()
                                            // Same construction as the blood-oxygen history, using
                                            // bfr and createTime.
                                            for ((index, bean) in bodyfat.withIndex()) {
                                                val f: Float = bean.bfr.toFloat()
                                                values.add(Entry(index.toFloat(), f))
                                                calendar.time = TimeUtils.string2Date(bean.createTime)
                                                mV.add("" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1))
                                            }
                                            findViewById<LineChart>(R.id.linChart).xAxis.valueFormatter = IndexAxisValueFormatter(mV)
                                            val data = linChartHelper.setLintDataOne(R.color.color_00C6AE, values, mContext as Activity)
                                            findViewById<LineChart>(R.id.linChart).data = data
                                            findViewById<LineChart>(R.id.linChart).invalidate()
                                        }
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
     * The error view replaces the content when the presenter reports a failure.
     */
    override fun onShowError() {
        showErrorView()
    }

    override fun initIntentData() {
        // If an extra is missing, its field stays null and no request is sent; a missing type
        // defaults to 0.
        idcard = intent.getStringExtra("idcard")
        data_id = intent.getStringExtra("data_id")
        type = intent.getIntExtra("type", 0)
    }


}
