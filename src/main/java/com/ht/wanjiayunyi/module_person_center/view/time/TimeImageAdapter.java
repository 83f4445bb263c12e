/*
 * Binds a TimeBean into a visit-grid column that shows a marker image for each checked slot. The
 * item at layout position 0 is drawn as the header column, and its bean is ignored. Every other
 * item shows its day label and toggles three slot images. When willHW is set, cells are resized to
 * hw pixels: header cells in height only, slot cells as hw-by-hw squares.
 */
package com.ht.wanjiayunyi.module_person_center.view.time;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_person_center.R;

public class TimeImageAdapter extends TimeAdapter {

    public TimeImageAdapter() {
        super(R.layout.common_item_visit_time_see);
    }

    @Override
    protected void convert(BaseViewHolder holder, TimeBean item) {
        // Position 0 is always the header, so callers must put a placeholder bean at the head of
        // the list; its fields are never shown.
        if(holder.getLayoutPosition()==0){
            holder.getView(R.id.ll_frist).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_other).setVisibility(View.GONE);
            // When willHW is false, the header keeps the heights set in its layout.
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
            // Each slot sets visibility in both directions because a recycled holder keeps
            // whatever the previous item set.
            holder.getView(R.id.iv_am_content).setVisibility(item.checkAM?View.VISIBLE:View.GONE);
            holder.getView(R.id.iv_pm_content).setVisibility(item.checkPM?View.VISIBLE:View.GONE);
            holder.getView(R.id.iv_wm_content).setVisibility(item.checkWM?View.VISIBLE:View.GONE);
            if(willHW){
                ViewGroup.LayoutParams params=holder.getView(R.id.rl_am).getLayoutParams();
                params.height=hw;
                // Slot cells are made square so that every column has the same width as the
                // header's row height.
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
