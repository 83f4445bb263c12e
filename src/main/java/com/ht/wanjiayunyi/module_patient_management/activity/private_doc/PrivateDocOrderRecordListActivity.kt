/*
 * Shows private-doctor order records as four tabs, each holding a
 * PrivateDocOrderRecordListFragment built with its own status value. initViews fills the fragment
 * list and the title list in matching order, passes both to a TabViewpagerAdapter, and links the
 * pager to the tab layout. This activity makes no presenter calls, and its getDataSuccess is
 * empty.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.private_doc

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.ht.wanjiayunyi.module_common.adapter.TabViewpagerAdapter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.fragment.PrivateDocOrderRecordListFragment
import com.ht.wanjiayunyi.module_patient_management.presenter.PrivateDocPresenter

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_private_doc_order_record_list.*

class PrivateDocOrderRecordListActivity
    : BaseActivity<PrivateDocPresenter, FinishAndErrorView>(), FinishAndErrorView {

    override fun setLayoutId(): Int {
        return R.layout.activity_private_doc_order_record_list
    }

    override fun createPresenter(): PrivateDocPresenter {
        return PrivateDocPresenter(mContext)
    }

    // Assigned in initViews, so any use before that throws.
    private lateinit var viewpagerAdapter: TabViewpagerAdapter
    private val textList = ArrayList<String>()
    // The fragment at index i is paired with the title at index i in textList, so both lists must
    // be filled in the same order.
    private val fragments = ArrayList<Fragment>()

    override fun initListeners() {
        myTitleView.getIvback().setOnClickListener {
            finish()
        }
    }

    override fun initViews() {
        // Clearing first keeps each list at four entries if initViews runs again.
        fragments.clear()
        // The first tab, titled "全部", gets status value 0.
        fragments.add(
            PrivateDocOrderRecordListFragment.newInstance(
                0
            )
        )
        fragments.add(
            PrivateDocOrderRecordListFragment.newInstance(
                3
            )
        )
        fragments.add(
            PrivateDocOrderRecordListFragment.newInstance(
                4
            )
        )
        fragments.add(
            PrivateDocOrderRecordListFragment.newInstance(
                6
            )
        )
        // Titles are added in the same order as the fragments above.
        textList.clear()
        textList.add("全部")
        textList.add("已接单")
        textList.add("已拒绝")
        textList.add("已退单")
        viewpagerAdapter = TabViewpagerAdapter(
            supportFragmentManager,
            fragments,
            textList
        )
        viewPager.adapter = viewpagerAdapter
        tabLayout.setViewPager(viewPager)
        // With four pages, a limit of 4 keeps every fragment alive once it is created, so
        // switching tabs does not rebuild them.
        viewPager.offscreenPageLimit = 4
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }

    // No request is made from this activity, so there is nothing to handle here.
    override fun getDataSuccess(`object`: Any?, requestType: String?) {
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(
                Intent(
                    context, PrivateDocOrderRecordListActivity::class.java
                )
            )
        }
    }
}
