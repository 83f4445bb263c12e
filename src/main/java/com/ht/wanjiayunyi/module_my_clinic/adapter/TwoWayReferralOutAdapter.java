/*
 * Binds each referral row to the item_two_way_referral layout in a BaseQuickAdapter list. The
 * library calls convert once per bind, passing a recycled holder and the row's ListBean. Convert
 * fills the text views, toggles the unread dot, picks a sex icon, and styles a status label from
 * the integer transfer status. Anything convert leaves unset keeps the look of the row that last
 * used that view.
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

/**
 * 双向转诊--转出
 * */
public class TwoWayReferralOutAdapter extends BaseQuickAdapter<TwoWayReferralBean.TwoWayReferralData.ListBean, BaseViewHolder> {
    /**
     * A null list makes BaseQuickAdapter start with an empty list, so rows only appear once they
     * are supplied through the base class.
     */
    public TwoWayReferralOutAdapter() {
        super(R.layout.item_two_way_referral,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TwoWayReferralBean.TwoWayReferralData.ListBean item) {
        // The constant-first equals tolerates a null isRead. Only the exact string on hides the
        // red dot; null, empty or any other value shows it.
        helper.getView(R.id.iv_red).setVisibility("on".equals(item.getIsRead())?View.GONE:View.VISIBLE);
        // The avatar text view shows the result of AppUtils.UserName2ImageText for the name, not
        // the name itself.
        helper.setText(R.id.tv_userName,item.getName())
                .setText(R.id.tv_age,item.getAge())
                .setText(R.id.tv_image,AppUtils.UserName2ImageText(item.getName()))
                .setText(R.id.tv_time,item.getExpect_time())
                .setText(R.id.tv_zhenduan,item.getDiagnose());

        ImageView iv_sex = helper.getView(R.id.iv_sex);
        // Only an exact 男 picks ic_boys; null or any other value picks ic_girls, so the icon is
        // reset on every bind.
        if("男".equals(item.getSex()))
            iv_sex.setImageResource(R.mipmap.ic_boys);
        else
            iv_sex.setImageResource(R.mipmap.ic_girls);


        // Each case sets background, text color and text together. The styles pair up: 1 and 3
        // share shape 1 with FA8C16, 2 and 5 share shape 2 with FF3B30, and 6 and 7 share shape 4
        // with 999999, while 4 alone uses shape 3 with 00C6AE. For example, status 5 yields
        // shap_two_way_referral_2, color_FF3B30 and the text 转入已拒绝. There is no default branch, so
        // a value outside 1 to 7 leaves the label as it was last bound.
        TextView tv_status  = helper.getView(R.id.tv_status);
        switch (item.getTransfer_status()){
            case 1:
                tv_status.setBackgroundResource(R.drawable.shap_two_way_referral_1);
                tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.color_FA8C16));
                tv_status.setText("转出待审核");
                break;
            case 2:
                tv_status.setBackgroundResource(R.drawable.shap_two_way_referral_2);
                tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF3B30));
                tv_status.setText("转出已拒绝");
                break;
            case 3:
                tv_status.setBackgroundResource(R.drawable.shap_two_way_referral_1);
                tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.color_FA8C16));
                tv_status.setText("转入待审核");
                break;
            case 4:
                tv_status.setBackgroundResource(R.drawable.shap_two_way_referral_3);
                tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.color_00C6AE));
                tv_status.setText("准予转入");
                break;
            case 5:
                tv_status.setBackgroundResource(R.drawable.shap_two_way_referral_2);
                tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF3B30));
                tv_status.setText("转入已拒绝");
                break;
            case 6:
                tv_status.setBackgroundResource(R.drawable.shap_two_way_referral_4);
                tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                tv_status.setText("转诊已完成");
                break;
            case 7:
                tv_status.setBackgroundResource(R.drawable.shap_two_way_referral_4);
                tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                tv_status.setText("转诊已关闭");
                break;

        }
    }
}
