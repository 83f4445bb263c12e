// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * Shows a message's text in a bubble: text messages, and custom messages that have no view
 * holder registered (their text, or "[消息]" when they have none).
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter<?, ?> adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = new TextView(context);
        bodyTextView.setTextSize(16);
        bodyTextView.setMaxWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.65f));
        contentContainer.addView(bodyTextView);
    }

    @Override
    protected void bindContentView() {
        String content = message.getContent();
        bodyTextView.setText(content == null || content.length() == 0 ? "[消息]" : content);
        bodyTextView.setTextColor(isReceivedMessage() ? Color.BLACK : Color.WHITE);
    }
}
