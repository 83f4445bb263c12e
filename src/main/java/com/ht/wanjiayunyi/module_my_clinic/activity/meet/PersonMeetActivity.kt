/*
 * Hosts two pages of one patient's consultations, an out page and an in page, both built for the
 * patientNo passed in the intent. Two text buttons above the ViewPager act as tabs. A click sets
 * the current page and restyles both buttons, and the page change listener applies the same
 * styling after a swipe, so the highlighted button follows the visible page either way. The
 * presenter is a plain BasePresenter and getDataSuccess does nothing, so this screen loads no data
 * itself and leaves that to its fragments.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.meet

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.ht.wanjiayunyi.module_common.adapter.ViewpagerAdapter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.base.BaseView
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.fragment.TwoMeetInFragment
import com.ht.wanjiayunyi.module_my_clinic.fragment.TwoMeetOutFragment
import kotlinx.android.synthetic.main.activity_person_meet.*

class PersonMeetActivity : BaseActivity<BasePresenter<BaseView>, BaseView>(), BaseView {
    private var viewpagerAdapter: ViewpagerAdapter? = null
    // Must be set by initIntentData before initViews first touches outFragment or inFragment,
    // because each lazy fragment reads it only once.
    private var patientNo: String? = ""
    private val fragments = ArrayList<Fragment>()
    override fun setLayoutId(): Int {
        return R.layout.activity_person_meet
    }

    override fun createPresenter(): BasePresenter<BaseView> {
        return BasePresenter(mContext)
    }

    override fun initViews() {
        // Clearing stops a repeated initViews from adding the two fragments again. Index 0 is the
        // out page and index 1 the in page, matching tv_out and tv_in.
        fragments.clear()
        fragments.add(outFragment)
        fragments.add(inFragment)
        viewpagerAdapter = ViewpagerAdapter(supportFragmentManager, fragments)
        viewPager.adapter = viewpagerAdapter
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        myTitleView.ivright.setOnClickListener {
            // The right title icon opens the explanation screen.
            MeetExplainActivity.startActivity(mContext)
        }
        tv_out.setOnClickListener {
            // When the page actually changes, setCurrentItem also triggers onPageSelected, which
            // repeats this styling. Clicking the page already shown fires no callback, so the
            // styling is applied directly here as well.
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
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Every position other than 0 is styled as the in page; with two pages, that can
                // only be position 1.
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

    // Built on first access and then reused, so a later change to patientNo never reaches this
    // fragment.
    private val outFragment by lazy {
        TwoMeetOutFragment.getInstance(patientNo)
    }
    private val inFragment by lazy {
        TwoMeetInFragment.getInstance(patientNo)
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {

    }

    override fun initIntentData() {
        patientNo = intent.getStringExtra("patientNo")
    }

    companion object {
        /**
         * The argument is non-null here, yet the field that reads it back stays nullable.
         */
        fun startActivity(context: Context, patientNo: String) {
            val intent = Intent(context, PersonMeetActivity::class.java)
            intent.putExtra("patientNo", patientNo)
            context.startActivity(intent)
        }
    }
}
