/*
 * Shows custom-layout toasts through one shared instance that is cancelled and rebuilt on every
 * request. Each public showText overload routes to showToast. showToast picks the layout by image
 * type, sets the duration, toggles icon visibility and shows the toast. The show and cancel
 * overrides discard exceptions thrown by the platform Toast, so callers never see them.
 */
package com.ht.wanjiayunyi.module_core.utils.myToast

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.ht.wanjiayunyi.module_core.R

/**
 * 本类中使用项目中自定义的toast样式，如需使用原生toast样式，删除initToast()代码行，然后在showToast()中替换成原生Toast
 */
@SuppressLint("StaticFieldLeak")
class MyToast : Toast {

    /**
     * 取消Toast
     */
    override fun cancel() {
        // Any exception from the platform cancel is dropped, so cancelToast cannot throw from
        // here.
        try {
            super.cancel()
        } catch (e: Exception) {
        }
    }

    override fun show() {
        // Show failures are dropped the same way, including for a toast left half-built by a
        // failed init.
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

    constructor(context: Context?) : super(context)

    companion object {
        private const val TYPE_TRUE = 0
        private const val TYPE_FALSE = 1
        // TYPE_HIDE selects the icon-less layout. TYPE_TRUE and TYPE_FALSE both select the icon
        // layout, and nothing here treats them differently.
        private const val TYPE_HIDE = -1// 不显示图标
        private var toast: MyToast? = null
        // Assigned only by initToast. initTestToast does not reset it, so afterwards it still
        // refers to the icon in the last initToast view.
        private var toast_img: ImageView? = null

        fun cancelToast() {
            toast?.let {
                it.cancel()
            }
        }

        /**
         * 初始化Toast
         *
         * @param text
         */
        private fun initToast(context: Context, text: CharSequence) {
            try {
                // Cancels the pending toast before replacing the reference, so at most one toast
                // from this class is tracked.
                cancelToast()
                toast = MyToast(context)
                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view: View = inflater.inflate(
                    R.layout.layout_toast,
                    null
                )
                toast_img = view.findViewById<View>(R.id.toast_img) as ImageView
                val tv: TextView = view.findViewById(R.id.toast_text)
                tv.text = text
                toast!!.view = view
                // Centred, with a 70-pixel downward offset.
                toast!!.setGravity(Gravity.CENTER, 0, 70)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun initTestToast(context: Context, text: CharSequence) {
            try {
                cancelToast()
                toast = MyToast(context)
                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view: View = inflater.inflate(
                    R.layout.layout_toast_test,
                    null
                )
                val tv: TextView = view.findViewById(R.id.toast_text)
                tv.text = text
                toast!!.view = view
                // Same position as the icon layout.
                toast!!.setGravity(Gravity.CENTER, 0, 70)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 显示Toast
         *
         * @param text
         * @param imgType
         */
        private fun showToast(context: Context, text: CharSequence, time: Int, imgType: Int) {
            // Only TYPE_HIDE uses the test layout; every other value uses the icon layout.
            if (TYPE_HIDE == imgType) {
                initTestToast(context, text)
            } else {
                initToast(context, text)
            }
            // Only time 1 gives a long toast; 0, 2 or any other value gives a short one.
            if (time == 1) {
                toast?.setDuration(Toast.LENGTH_LONG)
            } else {
                toast?.setDuration(Toast.LENGTH_SHORT)
            }
            if (imgType == TYPE_HIDE) {
                // For TYPE_HIDE, this changes the earlier icon view still referenced by toast_img,
                // not the new toast's view.
                toast_img?.visibility = View.GONE
            } else {
                toast_img?.visibility = View.VISIBLE
            }
            toast?.show()
        }

        /**
         * 默认参数的Toast
         *
         * @param text
         */
        fun showText(context: Context, text: CharSequence) {
            // Short duration with no icon.
            showToast(context, text, 0, TYPE_HIDE)
        }

        /**
         * 默认参数的Toast
         *
         * @param context
         * @param text
         * @param isSucceed
         */
        fun showText(context: Context, text: CharSequence, isSucceed: Boolean) {
            // false maps to TYPE_FALSE and true to TYPE_TRUE, so the icon is visible in both
            // cases.
            showToast(context, text, 0, if (!isSucceed) TYPE_FALSE else TYPE_TRUE)
        }

        /**
         * 默认参数的Toast
         *
         * @param text
         * @param time
         */
        fun showText(context: Context, text: CharSequence, time: Int) {
            // Icon-less layout, with the duration rule from showToast.
            showToast(context, text, time, TYPE_HIDE)
        }

        /**
         * 默认参数的Toast
         *
         * @param text
         * @param time
         */
        fun showText(context: Context, text: CharSequence, time: Int, isSucceed: Boolean) {
            showToast(context, text, time, if (!isSucceed) TYPE_FALSE else TYPE_TRUE)
        }
    }
}
