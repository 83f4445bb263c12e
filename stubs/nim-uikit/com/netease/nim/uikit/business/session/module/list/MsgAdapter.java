// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.business.session.module.list;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The chat screen's message list. A message with an attachment uses the view holder registered
 * for it with NimUIKit.registerMsgItemViewHolder; others use MsgViewHolderText. The time label
 * shows on the first message and where five minutes or more passed since the one before.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.ItemHolder> {
    private static final long TIME_GAP_MS = 5 * 60 * 1000;
    private static final int TYPE_TEXT = 0;

    public MsgAdapter(Context context, List<IMMessage> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        int index = NimUIKitImpl.viewHolderIndexOf(getItem(position).getAttachment());
        return index < 0 ? TYPE_TEXT : index + 1;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase holder;
        if (viewType == TYPE_TEXT) {
            holder = new MsgViewHolderText(this);
        } else {
            Class<? extends MsgViewHolderBase> type = NimUIKitImpl.viewHolderAt(viewType - 1);
            try {
                holder = type.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
        }
        return new ItemHolder(holder, holder.createView(parent));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        IMMessage message = getItem(position);
        boolean showTime = position == 0 || message.getTime() - getItem(position - 1).getTime() >= TIME_GAP_MS;
        holder.msgHolder.bind(message, showTime);
    }

    /** Position of the message with this uuid, or -1. */
    public int indexOf(String uuid) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    /** The RecyclerView holder of one row, wrapping its MsgViewHolderBase. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase msgHolder;

        ItemHolder(MsgViewHolderBase msgHolder, android.view.View itemView) {
            super(itemView);
            this.msgHolder = msgHolder;
        }
    }
}
