/*
 * Hosts two referral pages in a ViewPager, with outgoing at index 0 and incoming at index 1, and
 * keeps a pair of tab buttons in step with it. Tapping a button moves the pager and restyles both
 * buttons. Swiping fires onPageSelected, which applies the same styles, so either route leaves the
 * selected button white on its chosen background and the other dark on its unselected one. The
 * presenter is created, but this class calls none of its methods, so the request callbacks have no
 * work to do.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.referral

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.ht.wanjiayunyi.module_common.adapter.ViewpagerAdapter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.fragment.TwoWayReferralInFragment
import com.ht.wanjiayunyi.module_my_clinic.fragment.TwoWayReferralOutFragment
import com.ht.wanjiayunyi.module_my_clinic.presenter.TransferTreatmentPresenter
import kotlinx.android.synthetic.main.activity_two_way_referral.*

class TwoWayReferralActivity :BaseActivity<TransferTreatmentPresenter,FinishAndErrorView>(),
       FinishAndErrorView  {
    // The order of insertion sets the page indices, so outFragment is page 0 and inFragment is
    // page 1; the tab handlers depend on this.
    private val fragments:MutableList<Fragment> = mutableListOf()
    private  val outFragment = TwoWayReferralOutFragment()
    private var inFragment = TwoWayReferralInFragment()

    override fun setLayoutId(): Int {
        return R.layout.activity_two_way_referral
    }

    override fun createPresenter(): TransferTreatmentPresenter {
        return TransferTreatmentPresenter(mContext)
    }

    override fun initViews() {
        // Clearing first keeps the list at exactly two entries if initViews runs again, since the
        // same fragment instances are re-added.
        fragments.clear()
        fragments.add(outFragment)
        fragments.add(inFragment)
        val adapter = ViewpagerAdapter(supportFragmentManager,fragments)
        viewPager.adapter = adapter
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        tv_out.setOnClickListener {
            // Styling is also applied here because setCurrentItem on the page that is already
            // selected does not trigger onPageSelected, so the buttons would otherwise not be
            // refreshed.
            viewPager.setCurrentItem(0)
            tv_out.setBackgroundResource(R.mipmap.btn_left_choose)
            tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            tv_in.setBackgroundResource(R.mipmap.btn_right_weixuan)
            tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.color_0E302D))
        }
        tv_in.setOnClickListener {
            viewPager.setCurrentItem(1)
            tv_out.setBackgroundResource(R.mipmap.btn_left_weixuan)
            tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.color_0E302D))
            tv_in.setBackgroundResource(R.mipmap.btn_right_choose)
            tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }
        viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Any position other than 0 is treated as the incoming page, which holds only while
            // the pager has two fragments.
            override fun onPageSelected(position: Int) {
                if(position==0){
                    tv_out.setBackgroundResource(R.mipmap.btn_left_choose)
                    tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    tv_in.setBackgroundResource(R.mipmap.btn_right_weixuan)
                    tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.color_0E302D))
                }else{
                    tv_out.setBackgroundResource(R.mipmap.btn_left_weixuan)
                    tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.color_0E302D))
                    tv_in.setBackgroundResource(R.mipmap.btn_right_choose)
                    tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                }

            }

        })
    }

    // Left empty because this class starts no request through mPresenter, so there is no loader to
    // hide, result to show or error view to display.
    override fun finishRequest() {

    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {

    }

    override fun onShowError() {

    }

    companion object{
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, TwoWayReferralActivity::class.java)
            context.startActivity(intent)
        }
    }
}
