/*
 * Shows one weekly or monthly health report as HTML in a web view. The type extra chooses the
 * request: 1 fetches the week detail and 2 fetches the month detail. Any other type sends no
 * request. When the response arrives, its subject becomes the title and its message is rendered as
 * the page body.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.health_file

import android.content.Context
import android.content.Intent

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.constant.URLString
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.HealthMonthAndWeekDetailBean
import com.ht.wanjiayunyi.module_patient_management.presenter.HealthFilesPresenter
import kotlinx.android.synthetic.main.activity_health_week_and_month_details.*

class HealthWeekAndMonthDetailsActivity : BaseActivity<HealthFilesPresenter?, FinishAndErrorView>(), FinishAndErrorView {
    private var report_id: String? = null
    private var idcard: String? = null
    // Defaults to 0 when the extra is missing, and 0 matches neither request branch.
    private var type = 0
    override fun setLayoutId(): Int {
        return R.layout.activity_health_week_and_month_details
    }

    override fun initIntentData() {
        report_id = intent.getStringExtra("report_id")
        idcard = intent.getStringExtra("idcard")
        type = intent.getIntExtra("type", 0)
    }

    override fun createPresenter(): HealthFilesPresenter {
        return HealthFilesPresenter(mContext)
    }

    override fun initViews() {}
    override fun initDatas() {
        showLoadView()
        requestData()
    }

    // If report_id or idcard is missing, this returns without a request. Because of those checks,
    // the non-null assertions in each branch always hold.
    override fun requestData() {
        when (type) {
            1 -> {
                if (report_id == null) {
                    return
                }
                if (idcard == null) {
                    return
                }

                mPresenter!!.getWeekDetail(report_id!!, idcard!!)
            }
            2 ->{
                if (report_id == null) {
                    return
                }
                if (idcard == null) {
                    return
                }
                mPresenter!!.getMonthDetail(report_id!!, idcard!!)
            }
            else -> {}
        }
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { finish() }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(`object`: Any?, requestType: String?) {
        // The month and the week detail responses update the screen; responses of any other
        // request type are ignored.
        when (requestType) {
            "webapp/v1/health/getMonthDetail", "webapp/v1/health/getWeekDetail" -> {
                // Both request types are cast to the same bean, so the presenter must deliver
                // HealthMonthAndWeekDetailBean for each of them.
                val mbean = `object` as HealthMonthAndWeekDetailBean

                val data=mbean.data
                if (data!=null){

                    myTitleView.tvtitle.setText(data!!.subject)


                    // Loading with the host URL as base lets relative links and resources in the
                    // report HTML resolve against that host. The text is treated as UTF-8 HTML,
                    // and no history URL is set.
                    webview.loadDataWithBaseURL(URLString.hostUrl,data!!.message, "text/html","UTF-8",null)

                }
            }

        }
    }

    override fun onShowError() {
        showErrorView()
    }

    companion object {
        /**
         * type must be 1 for a weekly report or 2 for a monthly one. Any other value opens a
         * screen that sends no request.
         */
        fun startActivity(context: Context, report_id: String, type: Int, idcard: String) {
            val intent = Intent(context, HealthWeekAndMonthDetailsActivity::class.java)
            intent.putExtra("report_id", report_id)
            intent.putExtra("type", type)
            intent.putExtra("idcard", idcard)
            context.startActivity(intent)
        }
    }
}
