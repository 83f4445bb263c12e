/*
 * Turns a questioned-prescription notice into a tappable line of text inside the time view, with
 * no bubble and no avatar. inflateContentView adjusts the time view's margins. bindContentView
 * then fills it with a fixed sentence, in which only the "立即查看" phrase is coloured and clickable.
 * Tapping that phrase opens the prescription details through a clinic provider resolved by
 * ARouter. Tapping the rest of the item does nothing.
 */
package com.netease.nim.uikit.business.session.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_core.bean.CustomHaveBean
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider
import com.netease.nim.uikit.R
import com.netease.nim.uikit.business.session.extension.QuestionsPrescriptionAttachment
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter

class MsgViewHolderQuestionsPrescription(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {
    // Null when the provider route cannot be resolved
    private val clinicProvider: IMyClinicProvider? by lazy {
        // The nullable cast lets a missing route yield null rather than throw, and the click then
        // does nothing.
        ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider?
    }

    /**
     * Cast on each access; the message attachment must be a QuestionsPrescriptionAttachment.
     */
    private val attachment: QuestionsPrescriptionAttachment get() = message.attachment as QuestionsPrescriptionAttachment
    private val haveBean: CustomHaveBean get() = attachment.haveBean

    override fun getContentResId(): Int {
        return R.layout.layout_question_prescription
    }

    override fun inflateContentView() {
        // Margins are 10dp on the left and right and 0 on top. The bottom is 8dp only when a head
        // image is shown; since isShowHeadImage returns false here, the bottom is 0.
        timeTextView.layoutParams.let {
            (it as RelativeLayout.LayoutParams)?.apply {
                setMargins(context.resources.getDimension(R.dimen.dp_10).toInt(),
                    context.resources.getDimension(R.dimen.dp_0)
                        .toInt(),
                    context.resources.getDimension(R.dimen.dp_10)
                        .toInt(),
                    context.resources.getDimension(if (isShowHeadImage()) R.dimen.dp_8 else R.dimen.dp_0)
                        .toInt()
                )
                timeTextView.layoutParams = this
            }
        }
    }

    override fun bindContentView() {
        // The time view is reused as the message body, so it is forced visible even where the base
        // holder would hide it.
        timeTextView.visibility = View.VISIBLE
        timeTextView.text = "您所开处方被质疑，请尽快处理，立即查看处方"

        // Reading the text back gives the exact string to span over.
        val s = timeTextView.text.toString().trim()
        val ss = SpannableString(s)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Falls back to an empty recipe id when any link from data to recipeId is null.
                clinicProvider?.goToPrescriptionDetailsActivity(
                    context,
                    haveBean?.data?.recipeInfo?.recipeId ?: ""
                )

            }

            override fun updateDrawState(ds: TextPaint) {
                // Drops the underline ClickableSpan draws by default, leaving only the colour span
                // to mark the link.
                ds.isUnderlineText = false

            }
        }
        // The span covers the four characters of "立即查看". In this sentence that phrase starts at
        // index 15, so the range is 15 to 19. The phrase must stay in the text: without it indexOf
        // returns -1 and setSpan rejects the range.
        ss.setSpan(
            clickableSpan, ss.indexOf("立即查看", 0), ss.indexOf("立即查看", 0) + 4,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_00C6AE)),
            ss.indexOf("立即查看", 0),
            ss.indexOf("立即查看", 0) + 4,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // ClickableSpan receives touches only when the TextView uses a link movement method.
        timeTextView.movementMethod =
            LinkMovementMethod.getInstance()
        // A transparent highlight hides the selection flash on tap.
        timeTextView.highlightColor =
            ContextCompat.getColor(context, R.color.transparent)
        timeTextView.text = ss
    }

    override fun isShowBubble(): Boolean {
        return false
    }

    override fun isShowHeadImage(): Boolean {
        return false
    }

    /**
     * Left empty so the whole item does nothing on tap; navigation happens only through the span.
     */
    override fun onItemClick() {

    }
}
