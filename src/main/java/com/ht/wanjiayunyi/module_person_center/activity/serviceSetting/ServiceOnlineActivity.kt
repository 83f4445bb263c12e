/*
 * Screen for turning on or off, and pricing, two online consultation services: image-text and
 * video. initDatas asks the presenter for the service list, and every reply comes back through
 * getDataSuccess, which branches on the request path. The list reply fills in the prices, the
 * switch states and the service ids. Switch taps and price edits send status or price requests,
 * but the screen changes only once the matching reply succeeds. The clickNum field links each
 * reply to the action that caused it, so only one request should be in flight at a time.
 */
package com.ht.wanjiayunyi.module_person_center.activity.serviceSetting

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import ch.ielse.view.SwitchView

import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.extension.setOnClick
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.bean.InquiryServiceBean
import com.ht.wanjiayunyi.module_person_center.presenter.ByConsultingSettingPresenter
import com.ht.wanjiayunyi.module_person_center.view.dialog.SetConsultativePriceDialog
import kotlinx.android.synthetic.main.activity_service_online.*

/**
 *描述: 在线服务设置
 */
class ServiceOnlineActivity : BaseActivity<ByConsultingSettingPresenter, FinishAndErrorView>(), FinishAndErrorView {

    // Set just before each status or price request, because the status and price replies carry
    // only their request path; getDataSuccess reads it to pick which switch or price to update.
    var clickNum = 0
    // Confirmed prices as integer strings shown by setImagePrice and setVideoPrice; "0" is shown
    // as free.
    var tuwenPrice = "0"
    // Pending price held until the server confirms it. It is copied into tuwenPrice only when
    // setInquiryPrice succeeds with clickNum 3, so a failed request leaves the shown price
    // unchanged.
    var tuwenMidPrice = "0"
    var videoPrice = "0"
    var videoMidPrice = "0"
    // Ids come from the list reply. They stay empty until that reply arrives and are sent as they
    // are with every status or price request.
    var imageServiceId = ""
    var videoServiceId = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_service_online
    }

    override fun createPresenter(): ByConsultingSettingPresenter {
        return ByConsultingSettingPresenter(mContext)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }

        // 开关状态先还原，等接口成功后再切换
        svTuwen.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            // Status code 1 asks the server to open the service and 2 asks it to close it; the
            // video switch below uses the same codes with videoServiceId.
            override fun toggleToOn(view: SwitchView?) {
                clickNum = 1
                svTuwen.setOpened(false)
                showLoadView()
                mPresenter.setInquiryStatus(imageServiceId, 1)
            }

            override fun toggleToOff(view: SwitchView?) {
                clickNum = 1
                svTuwen.setOpened(true)
                showLoadView()
                mPresenter.setInquiryStatus(imageServiceId, 2)
            }
        })

        svVideo.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView?) {
                clickNum = 2
                svVideo.setOpened(false)
                showLoadView()
                mPresenter.setInquiryStatus(videoServiceId, 1)
            }

            override fun toggleToOff(view: SwitchView?) {
                clickNum = 2
                svVideo.setOpened(true)
                showLoadView()
                mPresenter.setInquiryStatus(videoServiceId, 2)
            }
        })



        // Price editing is only allowed while the switch is on; the dialog starts with the
        // confirmed price, not the pending one.
        rlTuwen?.setOnClick(mContext)?.subscribe {
            if (svTuwen.isOpened) {
                //图文咨询设置 修改价格
                SetConsultativePriceDialog(mContext, tuwenPrice).apply {
                    setLsn(object : SetConsultativePriceDialog.onConfirmDialogListener {
                        override fun onClickRight(t: String) {
                            // The entered text is parsed with toInt. Values above 500 only show a
                            // toast and leave the dialog open. Accepted input is normalised, so
                            // "050" is stored and sent as "50".
                            if (t.toInt()>500){
                                ToastUtils.showShort("价格不得大于500")
                            }else{
                                tuwenMidPrice = t.toInt().toString()
                                clickNum = 3
                                showLoadView()
                                mPresenter.setInquiryPrice(imageServiceId, tuwenMidPrice)
                                dismiss()
                            }

                        }

                    })
                }.show()
            } else {
                ToastUtils.showShort("请先开通图文咨询功能")
            }
        }

        // Same flow as the image row, using the video fields and clickNum 4.
        rlVideo.setOnClick(mContext)?.subscribe {
            if (svVideo.isOpened) {
                //视频咨询设置 修改价格
                SetConsultativePriceDialog(mContext, videoPrice).apply {
                    setLsn(object : SetConsultativePriceDialog.onConfirmDialogListener {
                        override fun onClickRight(t: String) {
                            if (t.toInt()>500){
                                ToastUtils.showShort("价格不得大于500")
                            }else{
                                videoMidPrice = t.toInt().toString()
                                clickNum = 4
                                showLoadView()
                                mPresenter.setInquiryPrice(videoServiceId, videoMidPrice)
                                dismiss()
                            }

                        }

                    })
                }.show()
            } else {
                ToastUtils.showShort("请先开通视频咨询功能")
            }
        }

    }

    //点击次数的定义：1.图文 switch 2.视频switch 3.图文价格 4.视频价格

    override fun initDatas() {
        // The loading view stays up until finishRequest hides it.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.inquiryServiceList()
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Doctorset/inquiryServiceList" -> {
                // Entries whose toolType is neither "image" nor "video" are skipped. If two
                // entries share a type, the later one wins.
                val clinicBean = obj as InquiryServiceBean?

                clinicBean?.let {
                    it.data?.list?.forEach {
                        when (it?.toolType) {
                            "image" -> {
                                tuwenPrice = it.price ?: "0"
                                setImagePrice()
                                // The switch opens only for a status of exactly 1; null or any
                                // other value leaves it closed.
                                svTuwen.setOpened(it.status != null && it.status == 1)
                                imageServiceId = it.id ?: ""
                            }
                            "video" -> {
                                videoPrice = it.price ?: "0"
                                setVideoPrice()
                                svVideo.setOpened(it.status != null && it.status == 1)
                                videoServiceId = it.id ?: ""
                            }
                        }
                    }
                }
            }
            "webapp/v1/Doctorset/setInquiryStatus" -> {
                // The tap reverted the switch, so flipping it here applies the change the user
                // asked for. The event then carries true if either service is now open, and false
                // only when both are closed.
                when (clickNum) {
                    1 -> {
                        svTuwen.setOpened(!svTuwen.isOpened)
                        if (svTuwen.isOpened || svVideo.isOpened) {
                            RxBus.getInstance().post(RxBean(true, "refresh_service_set_list"))
                        } else
                            RxBus.getInstance().post(RxBean(false, "refresh_service_set_list"))
                    }
                    2 -> {
                        svVideo.setOpened(!svVideo.isOpened)
                        if (svTuwen.isOpened || svVideo.isOpened) {
                            RxBus.getInstance().post(RxBean(true, "refresh_service_set_list"))
                        } else
                            RxBus.getInstance().post(RxBean(false, "refresh_service_set_list"))
                    }
                }
            }
            "webapp/v1/Doctorset/setInquiryPrice" -> {
                // The pending price becomes the confirmed one and the label is redrawn. Any other
                // clickNum leaves both prices unchanged.
                when (clickNum) {
                    3 -> {
                        tuwenPrice = tuwenMidPrice
                        setImagePrice()
                    }
                    4 -> {
                        videoPrice = videoMidPrice
                        setVideoPrice()
                    }
                }
            }
        }
    }

    private fun setImagePrice() {
        // The price string must parse as an Int. 0 shows the free label in the first colour. "30"
        // becomes "30元/次" in the second colour, with its last two characters greyed by
        // setPriceTextStyle.
        if (tuwenPrice.toInt() == 0) {
            tvTuwenPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
            tvTuwenPrice.text = "免费"
        } else {
            tvTuwenPrice.text = "$tuwenPrice" + "元/次"
            tvTuwenPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
            setPriceTextStyle(tvTuwenPrice)
        }
    }

    private fun setVideoPrice() {
        if (videoPrice.toInt() == 0) {
            tvVideoPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
            tvVideoPrice.text = "免费"
        } else {
            tvVideoPrice.text = "$videoPrice" + "元/次"
            tvVideoPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
            setPriceTextStyle(tvVideoPrice)
        }
    }


    override fun onShowError() {
        showErrorView()
    }

    // 价格后两个字（"元/次"中的"/次"）显示为灰色
    private fun setPriceTextStyle(textView: TextView) {
        // For "30元/次" (length 5), the grey span runs from index 3 to index 5. The length check
        // keeps the start index from going negative on text shorter than three characters.
        val textContent = textView.text.toString().trim { it <= ' ' }
        val builder = SpannableStringBuilder(textContent)
        if (textView.text.toString().length > 2) {
            val foregroundColorSpan =
                ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_666666))
            builder.setSpan(
                foregroundColorSpan,
                textView.text.toString().trim().length - 2,
                textView.text.toString().trim().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The styled builder replaces the plain text, so this must run after the text is set.
        textView.text = builder
    }

    companion object {
        /**
         * Entry point for other screens; the screen needs no extras because it loads everything
         * through requestData.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ServiceOnlineActivity::class.java))
        }
    }

}
