// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** The UIKit's entry: login, opening a chat, and the shared listeners and observables. */
public final class NimUIKit {
    /** The app's chat screen, started by startP2PSession with extras account, customization, anchor. */
    private static final String P2P_ACTIVITY = "com.netease.nim.uikit.business.session.activity.P2PMessageActivity";

    private NimUIKit() {
    }

    /** Logs in through the SDK's AuthService and remembers the account on success. */
    public static void login(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                NimUIKitImpl.setAccount(param.getAccount());
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    /** The account that logged in through login, or null. */
    public static String getAccount() {
        return NimUIKitImpl.getAccount();
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    /** Opens the chat with account; anchor, if not null, is the message to show. */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        if (context == null || account == null || account.length() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, P2P_ACTIVITY);
        intent.putExtra("account", account);
        intent.putExtra("customization", new SessionCustomization());
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The listener the chat screen's message list reports clicks to. */
    public static void setSessionListener(SessionEventListener listener) {
        NimUIKitImpl.setSessionListener(listener);
    }

    public static UserInfoObservable getUserInfoObservable() {
        return NimUIKitImpl.getUserInfoObservable();
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return NimUIKitImpl.getContactChangedObservable();
    }

    /** False: the stand-in has no online-state (presence) service. */
    public static boolean enableOnlineState() {
        return NimUIKitImpl.enableOnlineState();
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return NimUIKitImpl.getOnlineStateChangeObservable();
    }

    /** Whether voice messages play on the earpiece instead of the speaker. */
    public static boolean isEarPhoneModeEnable() {
        return NimUIKitImpl.isEarPhoneModeEnable();
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        NimUIKitImpl.setEarPhoneModeEnable(enable);
    }

    /**
     * Makes the chat screen show messages whose attachment is an attach (or a subclass) with the
     * given view holder; it needs a public constructor taking a BaseMultiItemFetchLoadAdapter.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKitImpl.registerMsgItemViewHolder(attach, viewHolder);
    }
}
