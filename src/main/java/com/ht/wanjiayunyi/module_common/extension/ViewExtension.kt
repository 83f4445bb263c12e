/*
 * Helpers for View and TextView: an emptiness check on the shown text, a click stream that drops
 * rapid repeat taps and is bound to a lifecycle, and a rounded background that switches between an
 * enabled and a disabled look. The click helper returns a proxy the caller still has to subscribe
 * to. The background helper builds a new drawable on every call.
 */
package com.ht.wanjiayunyi.module_common.extension

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.ht.wanjiayunyi.module_common.R
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.utils.RxLifecycleUtils
import com.jakewharton.rxbinding2.view.RxView
import com.noober.background.drawable.DrawableCreator
import com.uber.autodispose.ObservableSubscribeProxy

import java.util.concurrent.TimeUnit

/**
 * View 拓展
 */

/**
 * TextView 是否是空
 *
 * @receiver TextView
 * @return Boolean
 */
fun TextView.isTextEmpty(): Boolean {
    // Tests only the length of the current text, so text made of spaces counts as not empty.
    return this.text.isEmpty()
}

/**
 * View 防误触
 *
 * @receiver View
 * @return ObservableSubscribeProxy<Any>
 */
fun View.setOnClick(context: Context): ObservableSubscribeProxy<Any?> {
    // throttleFirst lets the first click through and drops later ones until
    // BaseMyApplication.clickResponseTime milliseconds pass. The cast throws ClassCastException
    // unless context is a LifecycleOwner.
    return RxView.clicks(this)
        .throttleFirst(
            BaseMyApplication.clickResponseTime,
            TimeUnit.MILLISECONDS
        )
        .`as`(RxLifecycleUtils.bindLifecycle(context as LifecycleOwner))
}

/**
 * 设置背景的绘制
 * @receiver TextView
 * @param context Context 上下文
 * @param isCheck Boolean 是否可以点击
 * @param radius Float 圆角大小(dp)
 */
fun TextView.isEnableBackground(context: Context, isCheck: Boolean, radius: Float) {
    // Both branches use the same corner radius, converted from dp, and the same ripple colour.
    // Only the ripple flag and the fill colour differ.
    this.background = if (isCheck) {
        DrawableCreator.Builder()
            .setCornersRadius(GlideUtils.dip2px(context, radius))
            .setRipple(
                true,
                ContextCompat.getColor(context, R.color.color_9AF0E6)
            )
            .setSolidColor(ContextCompat.getColor(context, R.color.color_00C6AE))
            .build()
    } else {
        // Disabled look: the ripple is turned off and the paler fill colour is used.
        DrawableCreator.Builder()
            .setCornersRadius(GlideUtils.dip2px(context, radius))
            .setRipple(
                false,
                ContextCompat.getColor(context, R.color.color_9AF0E6)
            )
            .setSolidColor(ContextCompat.getColor(context, R.color.color_A2EAE1))
            .build()
    }
}
