// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;
import java.util.List;

/** The UIKit's state, behind NimUIKit. */
public final class NimUIKitImpl {
    private static final UIKitOptions options = new UIKitOptions();
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();
    private static final OnlineStateChangeObservable onlineStateChangeObservable = new OnlineStateChangeObservable();
    /**
     * This stub has no setter for the provider, so this fixed one, which gives "" for every
     * account, is always returned; in the UIKit the app supplies the provider with
     * setOnlineStateContentProvider.
     */
    private static final OnlineStateContentProvider onlineStateContentProvider = new OnlineStateContentProvider() {
        @Override
        public String getDetailDisplay(String account) {
            return "";
        }
    };
    /** Attachment classes and the view holders that show them, in registration order. */
    private static final List<Class<? extends MsgAttachment>> attachmentClasses = new ArrayList<>();
    private static final List<Class<? extends MsgViewHolderBase>> viewHolderClasses = new ArrayList<>();

    private static volatile String account;
    private static volatile SessionEventListener sessionListener;
    private static volatile boolean earPhoneModeEnable;

    private NimUIKitImpl() {
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    /** False: the stand-in has no online-state (presence) service. */
    public static boolean enableOnlineState() {
        return false;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return onlineStateChangeObservable;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String newAccount) {
        account = newAccount;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static boolean isEarPhoneModeEnable() {
        return earPhoneModeEnable;
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        earPhoneModeEnable = enable;
    }

    public static synchronized void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        int i = attachmentClasses.indexOf(attach);
        if (i >= 0) {
            viewHolderClasses.set(i, viewHolder);
        } else {
            attachmentClasses.add(attach);
            viewHolderClasses.add(viewHolder);
        }
    }

    /**
     * Index of the view holder registered for the attachment's class or its nearest superclass,
     * or -1 if there is none.
     */
    public static synchronized int viewHolderIndexOf(MsgAttachment attachment) {
        if (attachment == null) {
            return -1;
        }
        for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
            int i = attachmentClasses.indexOf(c);
            if (i >= 0) {
                return i;
            }
        }
        return -1;
    }

    public static synchronized Class<? extends MsgViewHolderBase> viewHolderAt(int index) {
        return viewHolderClasses.get(index);
    }
}
