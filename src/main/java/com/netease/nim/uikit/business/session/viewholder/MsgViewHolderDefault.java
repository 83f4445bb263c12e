/*
 * Renders a chat message with the my_bgd_image content layout and shows no bubble, head image or
 * time label. Binding only casts the message attachment to DefaultCustomAttachment and hides the
 * time view, and a tap on the item does nothing.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.extension.DefaultCustomAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 未定义消息，默认的消息展示
 *
 */
public class MsgViewHolderDefault extends MsgViewHolderBase {

    private DefaultCustomAttachment attachment;

    public MsgViewHolderDefault(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.my_bgd_image;
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {
        // The cast requires the attachment to be a DefaultCustomAttachment; an attachment of any
        // other type throws ClassCastException here.
        attachment = (DefaultCustomAttachment) message.getAttachment();
        // Hidden on each bind, so this row never shows a time label.
        timeTextView.setVisibility(View.GONE);
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected void onItemClick() {
    }
}
