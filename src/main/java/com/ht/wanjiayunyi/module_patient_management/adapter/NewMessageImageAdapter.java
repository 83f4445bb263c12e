/*
 * Shows the images picked for a new message as thumbnails loaded from their Uri through
 * GlideUtils, each with a delete icon. Tapping delete reports the row's layout position through
 * CallBack.delete, and removing the Uri and refreshing are left to the callback's owner.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.utils.GlideUtils;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

//发送消息图片展示适配器
public class NewMessageImageAdapter extends BaseQuickAdapter<Uri, BaseViewHolder> {
    /**
     * Set through setCallBack before any delete tap, because the listener calls it without a null
     * check.
     */
    private CallBack callBack;

    public NewMessageImageAdapter() {
        super(R.layout.item_new_message_image, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Uri item) {
        GlideUtils.loadImage(mContext,item,(ImageView) helper.getView(R.id.iv_image));
        ImageView imageView = (ImageView)helper.getView(R.id.iv_delete);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The position is read at click time, not at bind time, so it reflects earlier
                    // removals as long as the list was notified of them.
                    callBack.delete(helper.getLayoutPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void delete(int position);
    }
}
