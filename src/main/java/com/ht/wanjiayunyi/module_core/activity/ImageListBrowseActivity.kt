/*
 * Shows a swipeable, full-screen gallery of image strings passed in an Intent, with one
 * ImageListBrowseFragment per image. The companion startActivity packs the list and a start
 * position into extras. initIntentData reads them back into images and checkPos, and initViews
 * then builds the fragments, the ViewPager adapter and the position title from that state. Page
 * swipes update checkPos and the title. The left and right buttons send a fixed rotation to
 * whichever fragment checkPos points at.
 */
package com.ht.wanjiayunyi.module_core.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.ht.wanjiayunyi.module_common.adapter.ViewpagerAdapter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.base.BaseView
import com.ht.wanjiayunyi.module_core.R
import com.ht.wanjiayunyi.module_core.fragment.ImageListBrowseFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ImageListBrowseActivity : BaseActivity<BasePresenter<BaseView>, BaseView>(), BaseView {
    private lateinit var viewpagerAdapter: ViewpagerAdapter
    private val images: ArrayList<String> = ArrayList()
    private val fragments: ArrayList<Fragment> = ArrayList()

    /**
     * Holds the last rotation sent to a page. Each button press overwrites it with 270 or 90
     * rather than adding to it, so the value never grows.
     */
    private var changeRotation = 0

    /**
     * 当前选中的位置，默认为0
     */
    private var checkPos = 0

    override fun setLayoutId(): Int {
        return R.layout.layout_image_list_browse;
    }

    override fun createPresenter(): BasePresenter<BaseView> {
        return BasePresenter(mContext)
    }

    /**
     * Builds one fragment per entry of images in the same order, so fragment index, page index and
     * checkPos all line up. It relies on initIntentData having filled images and checkPos
     * beforehand.
     */
    override fun initViews() {
        setTitle()
        for (s in images) {
            fragments.add(ImageListBrowseFragment.newInstance(s))
        }
        viewpagerAdapter = ViewpagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.viewPager).adapter = viewpagerAdapter
        // Setting the limit to the image count keeps every page's fragment attached while swiping,
        // instead of dropping and recreating distant ones.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = images.size
        findViewById<ViewPager>(R.id.viewPager).currentItem = checkPos
    }

    /**
     * 设置标题
     */
    private fun setTitle() {
        // Shows a 1-based position: for example, checkPos 2 with 10 images gives "3/10".
        findViewById<TextView>(R.id.tv_title).text = "${checkPos + 1}/${images.size}"
    }

    override fun initListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Keeping checkPos in step with the visible page is what lets the rotate buttons
                // reach the right fragment.
                checkPos = position
                setTitle()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The cast holds because initViews only ever adds ImageListBrowseFragment instances.
        // ivLeft always sends 270 and ivRight always sends 90.
        findViewById<ImageView>(R.id.ivLeft).setOnClickListener {
            changeRotation = 270
            (fragments.get(checkPos) as ImageListBrowseFragment).changeRotation(changeRotation)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ImageView>(R.id.ivRight).setOnClickListener {
            changeRotation = 90
            (fragments.get(checkPos) as ImageListBrowseFragment).changeRotation(changeRotation)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {

    }

    override fun initIntentData() {
        // If the extra is missing, images stays empty, which gives no pages and a title of "1/0".
        intent.getStringArrayListExtra("images")?.let { images.addAll(it) }
        checkPos = intent.getIntExtra("pos", 0)
    }

    override fun setStartBar() {
        ImmersionBar.with(this).statusBarColor(R.color.black).statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .fullScreen(false)
            .navigationBarColor(R.color.black)
            .init()
    }

    companion object {

        /**
         * @param context
         * @param images 图片集合
         * @param pos    选择第几张
         */
        fun startActivity(context: Context, images: List<String>, pos: Int) {
            val intent = Intent(context, ImageListBrowseActivity::class.java)
            // The list is cast, not copied, so callers must pass an ArrayList instance.
            intent.putStringArrayListExtra("images", images as ArrayList<String>)
            intent.putExtra("pos", pos)
            context.startActivity(intent)
        }
    }

    private var imageView: ImageView? = null
}
