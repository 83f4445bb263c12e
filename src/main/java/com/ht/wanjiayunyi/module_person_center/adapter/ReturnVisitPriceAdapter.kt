/*
 * Lists a doctor's service prices, with each row showing a title and either a free label or a
 * price per visit. convert passes the price to setPrice, which picks the text and colour. For a
 * paid price it then calls setPriceTextStyle to grey the trailing characters.
 */
package com.ht.wanjiayunyi.module_person_center.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.bean.DoctorPriceList

class ReturnVisitPriceAdapter :
    BaseQuickAdapter<DoctorPriceList, BaseViewHolder>(R.layout.item_return_visit_price) {
    override fun convert(helper: BaseViewHolder?, item: DoctorPriceList?) {
        helper?.setText(R.id.tvPriceTitle, item?.titleText)
        setPrice(helper?.getView(R.id.tvPrice), item?.price)
        // Position 0 is the top row, so its divider is hidden; the else branch shows it again on
        // recycled views.
        if (helper?.layoutPosition == 0) {
            val view = helper.getView<View>(R.id.view)
            view.visibility = View.GONE
        } else {
            helper?.getView<View>(R.id.view)?.visibility = View.VISIBLE
        }
    }

    /**
     * 设置价格是免费还是有价格
     * 有价格 显示元/次 设置颜色
     * 无价格 显示免费
     */
    private fun setPrice(textView: TextView?, price: Double?) {
        // Only exactly 0.0 counts as free; any other value, such as 0.5, is shown as a price in
        // red.
        if (price == 0.0) {
            textView?.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
            textView?.text = "免费"
        } else {
            textView?.text = AppUtils.DecimalFormat(price.toString()) + "元/次"
            textView?.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
            setPriceTextStyle(textView)
        }
    }

    /**
     * 设置价格
     */
    private fun setPriceTextStyle(textView: TextView?) {
        val mSpannableStringBuilder = SpannableStringBuilder(textView?.text.toString().trim())//需要设置字体颜色的文本
        // Greys only the last two characters of the trimmed text, so for 50元/次 the span covers /次.
        // Text of two characters or fewer stays entirely red.
        if (textView?.text.toString().length > 2) {
            //设置颜色
            val mForegroundColorSpan2 = ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.color_666666))
            mSpannableStringBuilder.setSpan(mForegroundColorSpan2, textView?.text.toString().trim().length - 2,
                textView?.text.toString().trim().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView?.text = mSpannableStringBuilder
    }


}
