/*
 * Shows a single image in a fragment and lets the caller rotate it. onCreate reads the image
 * source from the fragment arguments. initViews then hands that source to GlideUtils. Loading is
 * deferred through lazyLoad until the view exists and the fragment has been made visible.
 * changeRotation works on whatever bitmap is currently shown. It replaces that bitmap with a
 * rotated copy, or shows a toast when the drawable cannot be read as a bitmap.
 */
package com.ht.wanjiayunyi.module_core.fragment

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.base.BaseView
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_core.R
import kotlinx.android.synthetic.main.fragment_image_list_browse.*

class ImageListBrowseFragment : BaseFragment<BasePresenter<BaseView>, BaseView>() ,BaseView {

    // Source passed to GlideUtils; it is filled from the "image" argument in onCreate and stays
    // empty when no argument was supplied.
    private var image: String =""

    companion object {
        /**
         * The string is stored with putSerializable and read back in onCreate with getString,
         * which works because the stored value is a String.
         */
        fun newInstance(image: String) =
            ImageListBrowseFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("image", image)

                }
            }
    }
    override fun createPresenter(): BasePresenter<BaseView> {
        return BasePresenter(mContext)
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_image_list_browse
    }

    override fun getDataSuccess(obj: Any?, requestId: String?) {
    }

    override fun initListeners() {
    }

    override fun initViews() {
        //显示图片

        GlideUtils.loadImage(mContext, image, imageView)

    }

    private var isUIVisible = false
    private var isViewCreated = false

    // Records visibility and tries to load on becoming visible; lazyLoad only proceeds if
    // onViewCreated has already set isViewCreated.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isUIVisible = true
            lazyLoad()
        } else {
            isUIVisible = false
        }
    }

    private fun lazyLoad() {
        if (isViewCreated && isUIVisible) {
            initViews()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
    }


    public fun changeRotation(changeRotation : Int){
        try{
            // Throws if imageView has no drawable or a non-bitmap one, and the outer catch turns
            // that into a toast.
            val bm = (imageView?.drawable as BitmapDrawable).bitmap

            val matrix = Matrix()
            // Rotation applies to the bitmap currently displayed, so calling with 90 twice leaves
            // the image turned 180 degrees overall.
            matrix.postRotate(changeRotation.toFloat())
            val resizedBitmap:Bitmap? = try {
                Bitmap.createBitmap(bm, 0, 0,bm.width,bm.height, matrix, true)
            }catch (e:Exception){
                // A null result here makes the display step keep the unrotated bitmap.
                null
            }

            //显示图片
            imageView.setImageBitmap(resizedBitmap ?: bm)
        } catch (e : Exception){
            ToastUtils.showShort("图片异常")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            image = it.getString("image") ?: ""
        }
    }

    override fun setStatuBar() {
        ImmersionBar.with(this).statusBarColor(R.color.black)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .fullScreen(false)
            .navigationBarColor(R.color.black)
            .init()
    }


}
