/*
 * Base adapter for visit-time columns; subclasses do the binding.
 */
package com.ht.wanjiayunyi.module_person_center.view.time;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TimeAdapter extends BaseQuickAdapter<TimeBean, BaseViewHolder> {
    /**
     * Cell size in pixels, applied only while willHW is true.
     */
    public int hw=0;
    public boolean willHW=false;
    public TimeAdapter(int layoutResId) {
        super(layoutResId, null);
    }
    @Override
    protected void convert(BaseViewHolder holder, TimeBean item) {

    }
}
