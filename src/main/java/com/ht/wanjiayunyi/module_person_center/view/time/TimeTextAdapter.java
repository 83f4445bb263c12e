/*
 * Binds a TimeBean into a visit-grid column that shows each slot's price as text. Like the image
 * version, the item at layout position 0 is drawn as the header column and its bean is ignored.
 * Every other item shows its day label and three price strings. When willHW is set, header cells
 * get hw pixels of height and slot cells become hw-by-hw squares.
 */
package com.ht.wanjiayunyi.module_person_center.view.time;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_person_center.R;

public class TimeTextAdapter extends TimeAdapter{

    public TimeTextAdapter() {
        super(R.layout.common_item_visit_time_see_text);
    }

    @Override
    protected void convert(BaseViewHolder holder, TimeBean item) {
        // The first element of the list is only a placeholder for the header; its day and prices
        // are never displayed.
        if(holder.getLayoutPosition()==0){
            holder.getView(R.id.ll_frist).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_other).setVisibility(View.GONE);
            // Without willHW, the header keeps the heights from its layout file.
            if(willHW){
                ViewGroup.LayoutParams params=holder.getView(R.id.rl_top_f).getLayoutParams();
                params.height=hw;
                holder.getView(R.id.rl_top_f).setLayoutParams(params);

                ViewGroup.LayoutParams params1=holder.getView(R.id.rl_mid_f).getLayoutParams();
                params1.height=hw;
                holder.getView(R.id.rl_mid_f).setLayoutParams(params1);
                ViewGroup.LayoutParams params2=holder.getView(R.id.rl_bom_f).getLayoutParams();
                params2.height=hw;
                holder.getView(R.id.rl_bom_f).setLayoutParams(params2);
            }
        }else {
            holder.getView(R.id.ll_frist).setVisibility(View.GONE);
            holder.getView(R.id.ll_other).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_week, item.weekDay);
            // The price fields default to "", so a slot whose price was never set shows as blank
            // text.
            holder.setText(R.id.iv_am_content,item.amPrice)
                    .setText(R.id.iv_pm_content,item.pmPrice)
                    .setText(R.id.iv_wm_content,item.wmPrice);
            // Square slot cells keep each price column the same size as the header rows.
            if(willHW){
                ViewGroup.LayoutParams params=holder.getView(R.id.rl_am).getLayoutParams();
                params.height=hw;
                params.width=hw;
                holder.getView(R.id.rl_am).setLayoutParams(params);

                ViewGroup.LayoutParams params1=holder.getView(R.id.rl_pm).getLayoutParams();
                params1.height=hw;
                params1.width=hw;
                holder.getView(R.id.rl_pm).setLayoutParams(params1);

                ViewGroup.LayoutParams params2=holder.getView(R.id.rl_wm).getLayoutParams();
                params2.height=hw;
                params2.width=hw;
                holder.getView(R.id.rl_wm).setLayoutParams(params2);
            }
        }

    }
}
