/*
 * Shows one row per TimeBean, with a day label and three toggle images for the morning, afternoon
 * and evening slots. Each image is drawn as chosen or unchosen from the bean's matching flag. A
 * tap reports the change to the registered CallBack, then flips that flag and redraws only the
 * tapped image. Every tap is also passed to the analytics click tracker, whether or not a callback
 * is set.
 */
package com.ht.wanjiayunyi.module_person_center.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_person_center.R;
import com.ht.wanjiayunyi.module_person_center.view.time.TimeBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VisitTimeEditAdapter extends BaseQuickAdapter<TimeBean, BaseViewHolder> {

    private CallBack callBack;

    public VisitTimeEditAdapter() {
        // No initial data is given, so the adapter shows no rows until a list is supplied, as
        // VisitTimeEditFragment does through setNewData.
        super(R.layout.item_visit_time_edit, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeBean item) {
        helper.setText(R.id.tv_day, item.weekDay);
        ImageView ivAm = helper.getView(R.id.iv_am);
        ImageView ivPm = helper.getView(R.id.iv_pm);
        ImageView ivWm = helper.getView(R.id.iv_wm);
        ivAm.setImageResource(item.checkAM ? R.mipmap.ic_visit_choose : R.mipmap.ic_visit_no_choose);
        ivPm.setImageResource(item.checkPM ? R.mipmap.ic_visit_choose : R.mipmap.ic_visit_no_choose);
        ivWm.setImageResource(item.checkWM ? R.mipmap.ic_visit_choose : R.mipmap.ic_visit_no_choose);
        ivAm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback the tap changes nothing on screen, so toggling needs
                // setCallBack first. The callback runs before the flip, so onUnCheck means the
                // slot was chosen and is being cleared.
                if (callBack != null) {
                    if (item.checkAM) {
                        // The layout position is read at click time rather than bind time, so it
                        // matches the row's current place in the list.
                        callBack.onUnCheck(helper.getLayoutPosition(), "上午");
                    } else {
                        callBack.onCheck(helper.getLayoutPosition(), "上午");
                    }
                    item.checkAM = !item.checkAM;
                    ivAm.setImageResource(item.checkAM ? R.mipmap.ic_visit_choose : R.mipmap.ic_visit_no_choose);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ivPm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    if (item.checkPM) {
                        callBack.onUnCheck(helper.getLayoutPosition(), "下午");
                    } else {
                        callBack.onCheck(helper.getLayoutPosition(), "下午");
                    }
                    item.checkPM = !item.checkPM;
                    ivPm.setImageResource(item.checkPM ? R.mipmap.ic_visit_choose : R.mipmap.ic_visit_no_choose);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ivWm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    if (item.checkWM) {
                        callBack.onUnCheck(helper.getLayoutPosition(), "晚上");
                    } else {
                        callBack.onCheck(helper.getLayoutPosition(), "晚上");
                    }
                    item.checkWM = !item.checkWM;
                    ivWm.setImageResource(item.checkWM ? R.mipmap.ic_visit_choose : R.mipmap.ic_visit_no_choose);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * position is the row's layout position. time is one of the three slot labels the adapter
     * sends: 上午, 下午 or 晚上.
     */
    public interface CallBack {
        void onCheck(int position, String time);

        void onUnCheck(int position, String time);
    }
}
