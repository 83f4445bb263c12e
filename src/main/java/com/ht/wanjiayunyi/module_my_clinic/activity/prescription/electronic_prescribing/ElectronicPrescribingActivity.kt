/*
 * Hosts a two-tab pager in a sliding tab bar, with prescription-list fragments created with
 * arguments 0 and 1 and titled all prescriptions and questioned prescriptions. initViews adds
 * titles and fragments in the same order, so textList index i labels fragment i. initListeners
 * wires the back button and a count callback on each fragment, which rewrites that fragment's tab
 * title with its total and refreshes the tab bar.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription.electronic_prescribing

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.ht.wanjiayunyi.module_common.adapter.TabViewpagerAdapter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.fragment.MyPrescribingFragment
import com.ht.wanjiayunyi.module_my_clinic.presenter.MyPrescribingPresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ElectronicPrescribingActivity :
    BaseActivity<MyPrescribingPresenter, FinishAndErrorView>(),
    FinishAndErrorView {

    /**
     * Tab titles parallel to fragments; the count callbacks overwrite entries 0 and 1 in place, so
     * both entries must already exist when a count arrives.
     */
    private val textList = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()

    /**
     * Lazy, so initViews and initListeners both get the same instance and the callback reaches the
     * fragment shown in the pager.
     */
    private val fragmentAll by lazy {
        MyPrescribingFragment.newInstance(
            0
        )
    }
    private val fragmentQuestion by lazy {
        MyPrescribingFragment.newInstance(
            1
        )
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_e__prescribing
    }

    override fun createPresenter(): MyPrescribingPresenter {
        return MyPrescribingPresenter(mContext)
    }

    override fun initViews() {
        textList.add("全部处方")
        textList.add("质疑处方")
        fragments.add(fragmentAll)
        fragments.add(fragmentQuestion)
        val adapter = TabViewpagerAdapter(
            supportFragmentManager,
            fragments,
            textList
        )
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(viewPager)
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        viewPager.offscreenPageLimit = 2
    }

    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        fragmentAll.setCallBack(object : MyPrescribingFragment.CallBack {
            override fun totalNum(totalNum: Int) {
                // Example: a total of 12 gives 全部处方（12） with full-width parentheses;
                // notifyDataSetChanged redraws the tab titles from the list.
                textList[0] = "全部处方（" + totalNum + "）"
                findViewById<SlidingTabLayout>(R.id.tabLayout).notifyDataSetChanged()
            }
        })
        fragmentQuestion.setCallBack(object : MyPrescribingFragment.CallBack {
            override fun totalNum(totalNum: Int) {
                textList[1] = "质疑处方（" + totalNum + "）"
                findViewById<SlidingTabLayout>(R.id.tabLayout).notifyDataSetChanged()
            }
        })
    }

    /**
     * The three FinishAndErrorView callbacks have empty bodies, so presenter results and errors
     * cause no reaction here.
     */
    override fun finishRequest() {

    }

    override fun getDataSuccess(result: Any?, type: String?) {

    }

    override fun onShowError() {

    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // Starts the screen with an intent carrying no extras.
            context.startActivity(Intent(context, ElectronicPrescribingActivity::class.java))
        }
    }
}
