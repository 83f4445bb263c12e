/*
 * Shows two fragments in a swipeable pager and keeps a pair of tab labels styled to match the
 * visible page. initViews fills the fragment list and binds the adapter, so page index 0 holds the
 * out fragment and index 1 the in fragment. The label click handlers and the page listener both
 * rely on that order. Tapping a label moves the pager and restyles both labels itself, while
 * swiping restyles them through onPageSelected, and both paths set the same resources. The
 * presenter is a plain base instance.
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
import kotlinx.android.synthetic.main.activity_two_meet_list.*

class TwoMeetListActivity : BaseActivity<BasePresenter<BaseView>, BaseView>(), BaseView {

    private lateinit var viewpagerAdapter: ViewpagerAdapter
    // The order of this list defines the pager positions, and the adapter receives this same list
    // instance.
    private val fragments: ArrayList<Fragment> = ArrayList()
    // Lazy creation means the same fragment instance is reused if initViews runs again.
    private val outFragment: TwoMeetOutFragment by lazy {
        TwoMeetOutFragment()
    }
    private val inFragment: TwoMeetInFragment by lazy {
        TwoMeetInFragment()
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_two_meet_list
    }

    override fun createPresenter(): BasePresenter<BaseView> {
        return BasePresenter(this.mContext)
    }

    override fun initViews() {
        // Clearing first keeps the page count at two; without it, a second call would leave four
        // pages in the list.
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
            MeetExplainActivity.startActivity(this.mContext)
        }
        tv_out.setOnClickListener {
            // Restyling here repeats the position-0 branch of onPageSelected, so the labels are
            // correct even when the tapped page is already the current one.
            viewPager.currentItem = 0
            tv_out.setBackgroundResource(R.mipmap.btn_left_choose)
            tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            tv_in.setBackgroundResource(R.mipmap.btn_right_weixuan)
            tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.color_0E302D))
        }
        tv_in.setOnClickListener {
            // Index 1 is the in fragment because it was added second in initViews.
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
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Any position other than 0 is styled as the in page, which matches because the
                // pager holds exactly two fragments.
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

    override fun getDataSuccess(data: Any?, requestType: String?) {
    }

    companion object {
        /**
         * This entry point passes no extras, so the screen needs no input from its caller.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, TwoMeetListActivity::class.java)
            context.startActivity(intent)
        }

    }
}
