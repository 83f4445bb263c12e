/*
 * Integer codes carried under the "code" key of custom message JSON. CustomAttachParser switches
 * on the 700- and 900-series values to pick an attachment class. Codes 1 to 8 are not matched
 * there and reach its default branch.
 */
package com.netease.nim.uikit.business.session.extension;

public interface CustomAttachmentType {
    int Guess = 1;
    int SnapChat = 2;
    int Sticker = 3;
    int RTS = 4;
    int RedPacket = 5;
    int OpenedRedPacket = 6;
    int LINK = 7;
    //医生
    int BGD = 8;
    /**
     * Values appear out of numeric order; each must stay distinct because the parser uses them as
     * switch labels.
     */
    int NOTIFI_REQUEST = 700;
    int NOTIFI_JIEZHEN = 710;
    int NOTIFI_CHUFANG = 730;
    int NOTIFI_JIESU = 740;
    int NOTIFI_CANCEL = 760;
    int NOTIFI_TUIZHEN = 750;
    int NOTIFI_TIXING = 780;
    int NOTIFI_REFERRAL = 791;
    int NOTIFI_INSPECTION_REGISTERED_ORDER = 797;
    int NOTIFI_INSPECTION_ORDER = 798;
    int NOTIFI_REFERRAL_START = 795;
    int NOTIFI_FIRST_REQUEST = 796;
    int NOTIFI_WENZHEN = 794;
    int NOTIFI_QUESTIONS_PRESCRIPTION = 732;
    int NOTIFI_CHECK_ORDER = 793;
    int NOTIFI_MEET = 792;
    int NOTIFI_BINGLI = 720;
    int VIDEO_NOTIFICATION = 770;
    int VIDEO_EXCEPTIONAL = 771;
    int NOIIFI_FOLLOWING = 900;
    int NOIIFI_FOLLOW_END = 910;
    int NOIIFI_SEND_PATIENT_EDUCATION = 901;
}
