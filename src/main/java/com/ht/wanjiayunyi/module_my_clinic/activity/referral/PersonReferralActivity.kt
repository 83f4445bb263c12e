/*
 * Shows a patient's referral records in a two-page pager: outgoing referrals on page 0 and
 * incoming on page 1, both built for the patient number passed in the launching intent. The lazy
 * fragments read patientNo the first time initViews touches them, so initIntentData must have run
 * before initViews or both pages get an empty number. Tapping a tab or swiping changes the page
 * and restyles both tabs. The selected tab gets the "choose" background and white text.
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

import kotlinx.android.synthetic.main.activity_person_referral.*

/**
 *@description: 个人中心际转诊入口
 */

class PersonReferralActivity : BaseActivity<TransferTreatmentPresenter, FinishAndErrorView>(), FinishAndErrorView {

    private var patientNo = ""

    companion object {
        /**
         * Stores the number under the key "patientNo", which initIntentData reads back, so both
         * places must use the same key.
         */
        @JvmStatic fun startActivity (context: Context, patientNo: String) {
            val intent = Intent(context, PersonReferralActivity::class.java)
            intent.putExtra("patientNo", patientNo)
            context.startActivity(intent)
        }
    }

    // List order fixes the page index: out at 0 and in at 1, matching the tab handlers and
    // onPageSelected.
    private val fragments = mutableListOf<Fragment>()

    //转出转诊情况fragment
    private val outFragment by lazy {
        // Created on first access, so it keeps whatever patientNo holds at that moment and later
        // changes do not reach it.
        TwoWayReferralOutFragment.getInstance(patientNo)
    }

    private val inFragment by lazy {
        TwoWayReferralInFragment.getInstance(patientNo)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_person_referral
    }

    override fun createPresenter(): TransferTreatmentPresenter {
        return TransferTreatmentPresenter(mContext)
    }

    override fun initViews() {
        // Clearing first keeps a repeated initViews call from adding the two fragments again.
        fragments.clear()
        fragments.add(outFragment)
        fragments.add(inFragment)
        viewPager.adapter = ViewpagerAdapter(supportFragmentManager, fragments)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        tv_out.setOnClickListener {
            //转出
            viewPager.currentItem = 0
            // Moving from page 1 also fires onPageSelected, which applies the same styles. Styling
            // here also covers a tap when page 0 is already shown.
            tv_out.setBackgroundResource(R.mipmap.btn_left_choose)
            tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.white))

            tv_in.setBackgroundResource(R.mipmap.btn_right_weixuan)
            tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.color_0E302D))
        }
        tv_in.setOnClickListener {
            //转入
            viewPager.currentItem = 1
            tv_out.setBackgroundResource(R.mipmap.btn_left_weixuan)
            tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.color_0E302D))

            tv_in.setBackgroundResource(R.mipmap.btn_right_choose)
            tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }


        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Position 0 highlights the out tab. Any other position, which can only be 1 with two
            // pages, highlights the in tab.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    tv_out.setBackgroundResource(R.mipmap.btn_left_choose)
                    tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.white))

                    tv_in.setBackgroundResource(R.mipmap.btn_right_weixuan)
                    tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.color_0E302D))
                } else {
                    tv_out.setBackgroundResource(R.mipmap.btn_left_weixuan)
                    tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.color_0E302D))

                    tv_in.setBackgroundResource(R.mipmap.btn_right_choose)
                    tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                }
            }
        })
    }

    override fun initIntentData() {
        patientNo = intent.getStringExtra("patientNo")
    }

    // These FinishAndErrorView callbacks do nothing here.
    override fun getDataSuccess(obj: Any?, requestType: String?) {
    }

    override fun onShowError() {
    }

    override fun finishRequest() {
    }

}
