/*
 * Shows a list of image strings in a banner pager, opened at a chosen index, with a
 * "current/total" counter in the title. startActivity packs the list and start index into the
 * Intent, and initIntentData reads them back into images and checkPos. initViews builds the banner
 * from those two fields. The page-change listener then keeps checkPos and the title in step as the
 * user swipes.
 */
package com.ht.wanjiayunyi.module_common.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.ht.wanjiayunyi.module_common.R
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.base.BaseView
import com.ht.wanjiayunyi.module_common.utils.BannerImageLoader
import kotlinx.android.synthetic.main.layout_image_list_browse.*

/**
 * 图片浏览界面
 */
class ImageListBrowseActivity : BaseActivity<BasePresenter<BaseView>,BaseView>(),BaseView {

    // Filled once from the "images" extra, and the banner is given this same list.
    private val images: MutableList<String> = mutableListOf()
    // Zero-based index of the shown page; it starts from the "pos" extra and then follows
    // onPageSelected.
    private var checkPos:Int=0
    // Created on first use in initViews; FIT_CENTER scales each image to fit inside the page
    // without cropping.
    private val imageLoader: BannerImageLoader by lazy {
        BannerImageLoader(ImageView.ScaleType.FIT_CENTER)
    }

    companion object {
        /**
         * The keys "images" and "pos" must match the ones read in initIntentData.
         */
        fun startActivity(context: Context, images: List<String>,pos:Int) {
            val intent = Intent(context, ImageListBrowseActivity::class.java)
            intent.putStringArrayListExtra("images", images as ArrayList<String>)
            intent.putExtra("pos",pos)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.layout_image_list_browse
    }

    override fun createPresenter(): BasePresenter<BaseView> {
        return BasePresenter(mContext)
    }

    // Relies on images and checkPos being set by initIntentData already, since the title and the
    // banner's start page both come from them.
    override fun initViews() {
        setTitle()
        banner.setBannerStyle(0)
        //是否自动轮播
        banner.isAutoPlay(false)
        //设置图片加载器
        banner.setImages(images).setImageLoader(imageLoader).setStartPosition(checkPos).start()
    }

    private fun setTitle() {
        // Shows a one-based counter: checkPos 2 with 5 images gives "3/5".
        this.tv_title.text = "${checkPos + 1}/${images.size}"
    }

    override fun initListeners() {
        this.iv_back.setOnClickListener {
            finish()
        }
        this.banner.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Store the new index before setTitle, because setTitle reads checkPos.
                this@ImageListBrowseActivity.checkPos=position
                setTitle()
            }

        })
    }

    override fun initIntentData() {
        images.addAll(intent.getStringArrayListExtra("images"))
        checkPos = intent.getIntExtra("pos",0)
    }

    override fun setStartBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.black)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .fullScreen(false)
            .navigationBarColor(R.color.black)
            .init()
    }

    override fun getDataSuccess(`object`: Any?, requestType: String?) {
    }


}
