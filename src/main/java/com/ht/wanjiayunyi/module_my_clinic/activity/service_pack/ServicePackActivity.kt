/*
 * Shows the service pack screen as two swipeable tabs, one for the user's own service packs and
 * one for service pack orders, held in a ViewPager that a tab strip drives. initViews fills the
 * title list and the fragment list in step, hands both to the shared tab adapter, and then links
 * the tab strip to the pager. The presenter's result callbacks have no bodies, so this screen does
 * nothing with request results.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.service_pack

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.ht.wanjiayunyi.module_common.adapter.TabViewpagerAdapter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.fragment.service_pack.MyServicePackFragment
import com.ht.wanjiayunyi.module_my_clinic.fragment.service_pack.ServicePackOrderFragment
import com.ht.wanjiayunyi.module_my_clinic.presenter.ServicePackPresenter
import kotlinx.android.synthetic.main.activity_service_pack.*

/**
 * 方法：startActivity(context: Context)
 *
 * 功能：我的服务包列表
 */
class ServicePackActivity : BaseActivity<ServicePackPresenter,FinishAndErrorView>() ,FinishAndErrorView {

    // Tab titles. Entry i labels the fragment at index i of fragmentList, so both lists must be
    // added to in the same order.
    private val textList:ArrayList<String> = ArrayList<String>()
    private val fragmentList:ArrayList<Fragment> = ArrayList<Fragment>()

    override fun setLayoutId(): Int = R.layout.activity_service_pack

    override fun createPresenter(): ServicePackPresenter = ServicePackPresenter(mContext)

    override fun initViews() {
        textList.add("我的服务包")
        textList.add("服务包订单")
        fragmentList.add(MyServicePackFragment())
        fragmentList.add(ServicePackOrderFragment())
        val adapter = TabViewpagerAdapter(supportFragmentManager, fragmentList, textList)
         viewPager.adapter=adapter
        tabLayout.setViewPager(viewPager)
        // With a limit of 2 and only two pages, both fragments stay alive when the user switches
        // between tabs.
        viewPager.offscreenPageLimit=2
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { finish() }
    }

    override fun finishRequest() {
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
    }

    override fun onShowError() {
    }



    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ServicePackActivity::class.java))
        }
    }
}
