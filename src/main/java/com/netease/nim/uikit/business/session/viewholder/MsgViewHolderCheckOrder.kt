/*
 * Renders a chat message carrying a check-order attachment as a card with no bubble background,
 * and opens the order's detail screen when tapped. The attachment and its bean are read again from
 * the bound message on every access, so binding and clicking both follow whichever message is
 * currently bound. Views are looked up once in inflateContentView; if that has not run, the safe
 * calls in bindContentView leave them unset. Codes 797 and 798 list combo names and hide the
 * "more" view. Other codes list order text names and show it.
 */
package com.netease.nim.uikit.business.session.viewholder

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.bean.CustomHaveBean
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider
import com.netease.nim.uikit.R
import com.netease.nim.uikit.business.session.extension.CheckOrderAttachment
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

/**
 * 检查单、检验单的消息样式
 *
 */
class MsgViewHolderCheckOrder(adapter: BaseMultiItemFetchLoadAdapter<*, *>) :
    MsgViewHolderBase(adapter) {

    private var tvContent: TextView? = null
    private var tvTitle: TextView? = null
    private var tvMore: TextView? = null

    /**
     * The cast runs on each access and throws ClassCastException if the message holds any other
     * attachment type.
     */
    private val attachment: CheckOrderAttachment get() = message.attachment as CheckOrderAttachment

    private val haveBean: CustomHaveBean get() = attachment.haveBean

    /**
     * Resolved through the router on first use, which is the first tap that reaches it, not at
     * bind time.
     */
    private val clinicProvider: IMyClinicProvider by lazy {
        ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider
    }

    override fun getContentResId(): Int {
        return R.layout.layout_check_order
    }

    override fun inflateContentView() {
        tvContent = view.findViewById(R.id.tvContent)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvMore = view.findViewById(R.id.tvMore)
    }

    override fun isShowBubbleBgd(): Boolean {
        return false
    }

    override fun onItemClick() {
        when (haveBean.code) {
            797, 798 -> {
                // 挂号单不打开详情
            }
            else -> {
                // Without an order number the tap does nothing.
                haveBean.data?.checkOrderInfo?.checkOrderNo?.let {
                    clinicProvider.gotoCheckOrderDetailsActivity(context, it)
                }
            }
        }
    }

    override fun bindContentView() {
        val data = mutableListOf<String>()

        when (haveBean.code) {
            797, 798 -> {
                haveBean.data?.checkComboList?.let {
                    for (checkCombo in it) {
                        // A null combo name becomes an empty line, so there is one line per combo;
                        // for example, names A and null give "A" and a blank line.
                        data.add(checkCombo.comboName ?: "")
                    }
                }
            }
            else -> {
                haveBean.data?.checkOrderInfo?.checkOrderTxt?.let {
                    for (checkOrderTxt in it) {
                        data.add(checkOrderTxt.name)
                    }
                }
            }
        }
        // Items are joined with CRLF, so the list A, B shows as two lines.
        tvContent?.text = AppUtils.listToStr(data, "\r\n")
        // Only codes 793, 797 and 798 get a title; any other code clears it to blank.
        tvTitle?.text = when (haveBean.code) {
            793 -> {
                "检查单"
            }
            797 -> {
                "检验挂号单"
            }
            798 -> {
                "检验单"
            }
            else -> {
                ""
            }
        }

        // Uses the same codes that skip the detail screen in onItemClick, so the "more" hint is
        // hidden exactly where tapping opens nothing.
        tvMore?.visibility = if (haveBean.code == 798 || haveBean.code == 797) {
            View.GONE
        } else {
            View.VISIBLE
        }

    }
}
