package com.ht.wanjiayunyi.module_common.extension

import android.app.Activity

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils

/**
 * 封装吐司
 *
 * @receiver Activity
 * @param message S
 */
fun <S : CharSequence> Activity.toast(message: S) {
    // Shows a short toast through ToastUtils; this Activity is not passed to it.
    ToastUtils.showShort(message)
}

/**
 * 封装吐司
 *
 * @receiver Fragment
 * @param message S
 */
fun <S : CharSequence> Fragment.toast(message: S) {
    // Same as the Activity version; the Fragment is not passed to ToastUtils.
    ToastUtils.showShort(message)
}
