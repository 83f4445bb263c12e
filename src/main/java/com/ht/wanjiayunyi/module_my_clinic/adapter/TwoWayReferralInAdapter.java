/*
 * Renders incoming two-way referral records as an unread dot, patient name, age, avatar text,
 * expected time, diagnosis, a sex icon and a coloured status label. The status label's background,
 * text colour and text are chosen from the numeric transfer status.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.bean.TwoWayReferralBean;

public class TwoWayReferralInAdapter extends BaseQuickAdapter<TwoWayReferralBean.TwoWayReferralData.ListBean, BaseViewHolder> {
    public TwoWayReferralInAdapter() {
        super(R.layout.item_two_way_referral, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TwoWayReferralBean.TwoWayReferralData.ListBean item) {
        View ivRed = helper.getView(R.id.iv_red);
        // The red dot is hidden only when isRead equals "on". Any other value, including null,
        // shows it.
        ivRed.setVisibility("on".equals(item.getIsRead()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_userName, item.getName())
                .setText(R.id.tv_age, item.getAge())
                .setText(R.id.tv_image, AppUtils.UserName2ImageText(item.getName()))
                .setText(R.id.tv_time, item.getExpect_time())
                .setText(R.id.tv_zhenduan, item.getDiagnose());
        ImageView ivSex = helper.getView(R.id.iv_sex);
        // "男" (male) selects ic_boys, and every other value, including empty or null, selects
        // ic_girls.
        if ("男".equals(item.getSex())) {
            ivSex.setImageResource(R.mipmap.ic_boys);
        } else {
            ivSex.setImageResource(R.mipmap.ic_girls);
        }
        TextView tvStatus = helper.getView(R.id.tv_status);
        // Codes 4 to 7 each set background, colour and text. Codes 6 and 7 share the same grey
        // style and differ only in their text.
        switch (item.getTransfer_status()) {
            case 4:
                //准予转入
                tvStatus.setBackgroundResource(R.drawable.shap_two_way_referral_3);
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE));
                tvStatus.setText("准予转入");
                break;
            case 5:
                //转入已拒绝
                tvStatus.setBackgroundResource(R.drawable.shap_two_way_referral_2);
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF3B30));
                tvStatus.setText("转入已拒绝");
                break;
            case 6:
                //转诊已完成
                tvStatus.setBackgroundResource(R.drawable.shap_two_way_referral_4);
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tvStatus.setText("转诊已完成");
                break;
            case 7:
                //转诊已关闭
                tvStatus.setBackgroundResource(R.drawable.shap_two_way_referral_4);
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                tvStatus.setText("转诊已关闭");
                break;

            // Any other code leaves the label unchanged, so on a recycled row it still shows the
            // previous item's status.
            default:
                break;
        }
    }
}
