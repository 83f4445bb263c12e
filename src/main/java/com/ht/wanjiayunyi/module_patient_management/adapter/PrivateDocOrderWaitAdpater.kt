/*
 * Binds pending private-doctor orders to item_private_doc_order_wait and runs a live countdown on
 * each row from the order's remainingTime. Timers are stored in timerList, keyed by the hash code
 * of the row's time view, so rebinding a recycled holder cancels the timer that view was running
 * before a new one starts. Each tick writes the remaining milliseconds back into the bean, so a
 * later bind resumes from that point. When a countdown ends, the registered CallBack's refreshData
 * is called, and the owner can stop every stored timer with cancelAllTimers.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.os.CountDownTimer
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.view.itemview.RoundImageView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.PrivateDocOrderListBean

class PrivateDocOrderWaitAdpater :
    BaseQuickAdapter<PrivateDocOrderListBean.PrivateDocOrderListData.WaitAcceptOrderBean.ListBean, BaseViewHolder>(
        R.layout.item_private_doc_order_wait
    ) {
    /**
     * Holds one countdown per row text view, so a later bind can cancel the timer started earlier
     * for that view.
     */
    private var timerList: SparseArray<CountDownTimer>? = null
    /**
     * This receives the finish notification; it stays null until setCallBack, and until then a
     * finished countdown only resets its text.
     */
    private var callBack: CallBack? = null

    init {
        timerList = SparseArray()
    }

    override fun convert(
        helper: BaseViewHolder,
        item: PrivateDocOrderListBean.PrivateDocOrderListData.WaitAcceptOrderBean.ListBean
    ) {
        // The name falls back from patientRemarks to patientWxName to patientName, ending at "".
        val patientName = when {
            !StringUtils.isEmpty(item.patientRemarks) -> item.patientRemarks
            !StringUtils.isEmpty(item.patientWxName) -> item.patientWxName
            !StringUtils.isEmpty(item.patientName) -> item.patientName
            else -> ""
        }
        //头像
        val ivRound = helper.getView<RoundImageView>(R.id.iv_round)
        val tvImage = helper.getView<TextView>(R.id.tv_image)
        // The photo and the text avatar are toggled together so that a recycled row shows only one
        // of them.
        if (!StringUtils.isEmpty(item.patientPhoto)) {
            ivRound.visibility = View.VISIBLE
            tvImage.visibility = View.GONE
            GlideUtils.loadImage(mContext, item.patientPhoto, ivRound)
        } else {
            ivRound.visibility = View.GONE
            tvImage.visibility = View.VISIBLE
            tvImage.text = AppUtils.UserName2ImageText(patientName)
        }
        //用户名
        helper.setText(R.id.tv_userName,patientName)
        //性别
        helper.getView<ImageView>(R.id.iv_sex).setImageResource(
            if ("男" == item.patientSex) R.mipmap.ic_boys else R.mipmap.ic_girls
        )
        helper.setText(R.id.tv_age, if (!StringUtils.isEmpty(item.patientAge)) item.patientAge else "")

        //时间倒计时
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        //如果之前有计时器 再开始之前先停止
        timerList?.get(tvTime.hashCode())?.let {
            // The same view object gives the same key on every bind, so this stops the countdown
            // left on this recycled view before another is set up.
            it.cancel()
        }
        // A remaining time of zero or less shows 00:00:00 at once and starts no timer, so such
        // rows never trigger refreshData.
        if (item.remainingTime <= 0) {
            tvTime.text = "00:00:00"
        } else {
            // The timer ticks every 1000 ms for remainingTime ms; a tick at 3,725,000 ms gives
            // data 3725 seconds, which second2minute formats.
            val timer = object : CountDownTimer(
                item.remainingTime, 1000L
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    val data = millisUntilFinished / 1000
                    tvTime.text = AppUtils.second2minute(data)
                    // Saving the remaining time on the bean lets a rebind, for example after
                    // scrolling, restart the countdown from here instead of from the original
                    // value.
                    item.remainingTime = millisUntilFinished

                }

                override fun onFinish() {
                    // When the countdown ends, the text is reset and the callback, if one is set,
                    // is asked to refresh the data.
                    tvTime.text = "00:00:00"
                    callBack?.let {
                        it.refreshData()
                    }
                }
            }
            timer.start()
            // The timer is put under the same key that was cancelled above, replacing the previous
            // entry for this view.
            timerList?.put(tvTime.hashCode(), timer)
        }
    }

    /**
     * 停止所有定时器
     */
    fun cancelAllTimers() {
        // Every stored timer is cancelled, including any that already finished; the entries stay
        // in the array.
        val size = timerList?.size() ?: 0
        for (i in 0 until size) {
            timerList?.let {
                it.valueAt(i)?.cancel()
            }
        }
    }

    /**
     * 定义对外接口
     */
    interface CallBack {
        /**
         * This is invoked from onFinish once for each row whose countdown runs out.
         */
        fun refreshData()
    }


    /**
     * 设置对外接口
     */
    fun setCallBack(callBack: CallBack) {
        // Only one callback is kept, and a later call replaces the earlier one.
        this.callBack = callBack
    }
}
