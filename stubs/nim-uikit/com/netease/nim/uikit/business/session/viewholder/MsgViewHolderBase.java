// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One row of the chat screen's message list, as this project's UIKit has it. The frame is built
 * in code: a RelativeLayout ({@link #view}) with the time label ({@link #timeTextView}) on top and
 * below it a row of left avatar, content and right avatar. A subclass puts its layout
 * (getContentResId, inflated into the content) or views into the content, finds them in
 * inflateContentView and fills them in bindContentView.
 *
 * isShowBubble false: the content is centred, without avatars or background (a notice).
 * isShowHeadImage false: no avatars. isShowBubbleBgd false: the content keeps its side and
 * avatar but has no bubble background (a card).
 * Avatar clicks go to NimUIKit's SessionEventListener, content clicks to onItemClick.
 */
public abstract class MsgViewHolderBase {
    private static final int RECEIVED_BUBBLE = Color.WHITE;
    private static final int SENT_BUBBLE = Color.parseColor("#00C6AE");

    protected final BaseMultiItemFetchLoadAdapter<?, ?> adapter;
    protected Context context;
    /** The row's root view. */
    protected View view;
    /** The time label above the content; its layout params are RelativeLayout.LayoutParams. */
    protected TextView timeTextView;
    /** The content area. */
    protected FrameLayout contentContainer;
    protected IMMessage message;

    private LinearLayout contentRow;
    private TextView leftAvatar;
    private TextView rightAvatar;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter<?, ?> adapter) {
        this.adapter = adapter;
        this.context = adapter.getContext();
    }

    /** Layout inflated into the content, or 0 to add views in inflateContentView instead. */
    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isShowBubbleBgd() {
        return true;
    }

    protected boolean isReceivedMessage() {
        return message != null && message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** Builds the row's views under parent; called once per holder. */
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = ScreenUtil.dip2px(8);
        root.setPadding(pad, pad / 2, pad, pad / 2);
        view = root;

        timeTextView = new TextView(context);
        timeTextView.setId(View.generateViewId());
        timeTextView.setTextSize(12);
        timeTextView.setTextColor(Color.GRAY);
        timeTextView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        timeParams.setMargins(0, 0, 0, pad);
        root.addView(timeTextView, timeParams);

        contentRow = new LinearLayout(context);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.addRule(RelativeLayout.BELOW, timeTextView.getId());
        root.addView(contentRow, rowParams);

        leftAvatar = avatar("患");
        contentContainer = new FrameLayout(context);
        rightAvatar = avatar("医");
        contentRow.addView(leftAvatar);
        contentRow.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentRow.addView(rightAvatar);

        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        inflateContentView();

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        leftAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener listener = NimUIKitImpl.getSessionListener();
                if (listener != null) {
                    listener.onAvatarLiftClicked(context, message);
                }
            }
        });
        rightAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener listener = NimUIKitImpl.getSessionListener();
                if (listener != null) {
                    listener.onAvatarRightClicked(context, message);
                }
            }
        });
        View.OnLongClickListener longClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SessionEventListener listener = NimUIKitImpl.getSessionListener();
                if (listener != null) {
                    listener.onAvatarLongClicked(context, message);
                }
                return listener != null;
            }
        };
        leftAvatar.setOnLongClickListener(longClick);
        rightAvatar.setOnLongClickListener(longClick);
        return root;
    }

    /** Shows message in the row; showTime says whether the time label is shown. */
    public void bind(IMMessage message, boolean showTime) {
        this.message = message;
        timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        timeTextView.setVisibility(showTime ? View.VISIBLE : View.GONE);

        boolean received = isReceivedMessage();
        boolean bubble = isShowBubble();
        boolean heads = bubble && isShowHeadImage();
        leftAvatar.setVisibility(heads && received ? View.VISIBLE : View.GONE);
        rightAvatar.setVisibility(heads && !received ? View.VISIBLE : View.GONE);
        if (!bubble) {
            contentRow.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            contentRow.setGravity(received ? Gravity.START : Gravity.END);
        }
        if (bubble && isShowBubbleBgd()) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(ScreenUtil.dip2px(6));
            background.setColor(received ? RECEIVED_BUBBLE : SENT_BUBBLE);
            contentContainer.setBackground(background);
            int pad = ScreenUtil.dip2px(10);
            contentContainer.setPadding(pad, pad, pad, pad);
        } else {
            contentContainer.setBackground(null);
            contentContainer.setPadding(0, 0, 0, 0);
        }
        bindContentView();
    }

    private TextView avatar(String text) {
        TextView avatar = new TextView(context);
        int size = ScreenUtil.dip2px(40);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        int margin = ScreenUtil.dip2px(6);
        params.setMargins(margin, 0, margin, 0);
        avatar.setLayoutParams(params);
        avatar.setGravity(Gravity.CENTER);
        avatar.setText(text);
        avatar.setTextColor(Color.WHITE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#7FB7F5"));
        avatar.setBackground(circle);
        return avatar;
    }
}
