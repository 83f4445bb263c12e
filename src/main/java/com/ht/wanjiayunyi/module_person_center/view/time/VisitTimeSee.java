/*
 * Compound view that shows the weekly visit grid in a horizontal RecyclerView. The adapter is
 * supplied from outside, so bindRecycle must be called before setData. setData computes the cell
 * size before handing the list to the adapter: lists of up to 8 columns are stretched to fill the
 * screen width, and longer lists keep the layout's sizes and scroll.
 */
package com.ht.wanjiayunyi.module_person_center.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ht.wanjiayunyi.module_person_center.R;

import java.util.List;

public class VisitTimeSee  extends LinearLayout {

    private View mainView;
    private RecyclerView rv_recycler_view;
    private TimeAdapter adapter;

    public VisitTimeSee(Context context) {
        super(context);
        initView(context);
    }

    public VisitTimeSee(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mainView = inflate(context, R.layout.common_visit_time_see, this);

        rv_recycler_view=findViewById(R.id.rv_recycler_view);

        initRecycle(context);


    }
    private void initRecycle(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_recycler_view.setLayoutManager(layoutManager);
    }

    /**
     * Attaches the given adapter to the inner recycler; the view keeps it so that setData can
     * adjust it.
     */
    public void bindRecycle(TimeAdapter adapter){
        this.adapter = adapter;
        this.adapter.bindToRecyclerView(rv_recycler_view);
    }

    public void setData(List<TimeBean> list) {
        if(list.size()<=8){
            // Width minus 60dp is split among all columns except the header. Example: a 1080 px
            // screen at density 3 gives (1080 − 180) / (8 − 1) = 128 px per cell.
            adapter.hw=(ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(60))/(list.size()-1);
            adapter.willHW=(true);
        }else{
            // More than 8 columns keep the layout sizes and scroll horizontally.
            adapter.willHW=(false);
        }
        adapter.setNewData(list);
    }
    public void setData(List<TimeBean> list,int margen) {
        if(list.size()<=8){
            // Also subtracts margen dp; for example, margen 20 at density 3 removes another 60 px
            // before the division.
            adapter.hw=(ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(margen)-ConvertUtils.dp2px(60))/(list.size()-1);
            adapter.willHW=(true);
        }else{
            adapter.willHW=(false);
        }
        adapter.setNewData(list);
    }

}
