/*
 * Renders the history of sent messages, each row showing the creation time, the message text and
 * the recipient names. The resend button passes the message text and id to CallBack.sendAgain. The
 * detail area opens MessagePeopleDetailActivity for that message id using the adapter's context.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_message.MessagePeopleDetailActivity;
import com.ht.wanjiayunyi.module_patient_management.bean.MessageListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

//消息列表适配器
public class MessageGroupAdapter extends BaseQuickAdapter<MessageListBean.MessageData.MessageListData, BaseViewHolder> {
    /**
     * Set through setCallBack before any resend tap, because the click handler calls it without a
     * null check.
     */
    private CallBack callBack;

    public MessageGroupAdapter() {
        super(R.layout.item_message_group, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.MessageData.MessageListData item) {
        // The recipient names arrive as one displayable value and are set without further
        // formatting.
        helper.setText(R.id.tv_time, item.getCreatedTime())
                .setText(R.id.tv_message, item.getMessage())
                .setText(R.id.tv_patient_name, item.getPatientNameList());

      //再次发送
          helper.getView(R.id.tv_send_again).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  callBack.sendAgain(item.getMessage(),item.getId());
                  SensorsDataAutoTrackHelper.trackViewOnClick(view);
              }
          });

        //跳转详情
        helper.getView(R.id.ll_person_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the message id goes to the detail screen; no other row data is passed
                // along.
                MessagePeopleDetailActivity.Companion.startActivity(mContext,item.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
       void sendAgain(String content, String id);
    }
}
