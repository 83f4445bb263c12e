/*
 * Hosts two tabs in a swipeable pager: waiting-for-visit patients and appointment records, each a
 * separate fragment. Each fragment reports its list size through a callback, and the callback
 * writes the count into the matching tab title. The right button in the title bar opens the
 * return-visit record list. This activity makes no requests of its own, so its data and error
 * hooks do little or nothing.
 */
package com.ht.wanjiayunyi.module_main.activity.talk

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_common.adapter.TabViewpagerAdapter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.activity.talk.fragment.ReturnVisitListOtherFragment
import com.ht.wanjiayunyi.module_main.activity.talk.fragment.ReturnVisitListTodayFragment
import com.ht.wanjiayunyi.module_main.presenter.WaitPatientPresenter
import kotlinx.android.synthetic.main.activity_visit_list.*

class ReturnVisitListActivity : BaseActivity<WaitPatientPresenter, FinishAndErrorView>(), FinishAndErrorView {

    // Read from the intent; when true the tips strip is hidden, and when false it is shown.
    private var isOpen = true
    private val textList = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()
    // Lazy, so the instances added to the pager in initViews are the same ones that get callbacks
    // in initListeners.
    private val todayFragment by lazy {
        ReturnVisitListTodayFragment()
    }
    private val otherFragment by lazy {
        ReturnVisitListOtherFragment()
    }
    private val centerProvider by lazy {
        ARouter.getInstance()
            .build("/person_center/provider")
            .navigation() as IPersonCenterProvider?
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_visit_list
    }

    override fun createPresenter(): WaitPatientPresenter {
        return WaitPatientPresenter(mContext)
    }

    override fun initViews() {
        textList.add("待接诊")
        textList.add("预约记录")

        // This order fixes the tab indexes that the count callbacks write to: index 0 is the today
        // fragment and index 1 is the other fragment.
        fragments.add(todayFragment)
        fragments.add(otherFragment)
        viewPager.adapter = TabViewpagerAdapter(supportFragmentManager, fragments, textList)
        tabLayout.setViewPager(viewPager)
        // With only two pages, a limit of 2 keeps both fragments alive while swiping, so neither
        // reloads or loses its count.
        viewPager.offscreenPageLimit = 2
        llTips.visibility = if (isOpen) View.GONE else View.VISIBLE
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        myTitleView.gettvright().setOnClickListener {
            // Type 2 opens PatientConsultationListActivity with return-visit titles and queries.
            PatientConsultationListActivity.startActivity(mContext, 2)
        }
        // Example: if the today fragment reports 5, the first tab reads 待接诊(5).
        todayFragment.setCallBack(object : ReturnVisitListTodayFragment.CallBack {
            override fun showListNum(num: Int) {
                tabLayout.getTitleView(0).text = "待接诊($num)"
            }
        })
        otherFragment.setCallBack(object : ReturnVisitListOtherFragment.CallBack {
            override fun showListNum(num: Int) {
                tabLayout.getTitleView(1).text = "预约记录($num)"
            }
        })
    }

    override fun finishRequest() {

    }

    override fun onShowError() {
        showErrorView()
    }

    override fun initIntentData() {
        isOpen = intent.getBooleanExtra("isOpen", true)
    }

    override fun getDataSuccess(`object`: Any?, requestType: String?) {

    }

    override fun initDatas() {

    }

    override fun requestData() {

    }

    companion object {
        /**
         * The value becomes the isOpen extra that initIntentData reads; true hides the tips strip.
         */
        fun startActivity(context: Context, isOpen: Boolean?) {
            val intent = Intent(context, ReturnVisitListActivity::class.java)
            intent.putExtra("isOpen", isOpen)
            context.startActivity(intent)
        }
    }
}
