/*
 * Holds a NIM RecentContact together with an IMTalkBean and is Serializable. getMessage fetches
 * the message on each call through SendMessageUtils, using the recent contact's recent message id
 * as the uuid.
 */
package com.netease.nim.uikit.ht.bean;

import com.ht.wanjiayunyi.module_core.bean.IMTalkBean;
import com.netease.nim.uikit.util.SendMessageUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

public class PatientListBean implements Serializable {
    private RecentContact recentContact;
    private IMTalkBean talkBean;
    private IMMessage message;

    public PatientListBean() {
    }

    public PatientListBean(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public PatientListBean(RecentContact recentContact, IMTalkBean talkBean) {
        this.recentContact = recentContact;
        this.talkBean = talkBean;
    }

    public IMTalkBean getTalkBean() {
        return talkBean;
    }

    public void setTalkBean(IMTalkBean talkBean) {
        this.talkBean = talkBean;
    }

    public RecentContact getRecentContact() {
        return recentContact;
    }

    public void setRecentContact(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public IMMessage getMessage() {
        // Requires recentContact to be set, so a bean built with the no-argument constructor
        // throws NullPointerException here. Returns null when no local message matches the uuid.
        return SendMessageUtils.getMessageMapForUuid(recentContact.getRecentMessageId());
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }
}
