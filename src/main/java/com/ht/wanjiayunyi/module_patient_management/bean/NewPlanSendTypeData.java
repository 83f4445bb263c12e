/*
 * Pairs a send-type number string with a text string. The only constructor takes both, and the
 * setters can later replace either one with no check that they still match.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

/**
 * 功能：发送类型
 */
public class NewPlanSendTypeData {
    private String sendTypeNum;
    private String sendTypeStr;

    public NewPlanSendTypeData(String sendTypeNum, String sendTypeStr) {
        this.sendTypeNum = sendTypeNum;
        this.sendTypeStr = sendTypeStr;
    }

    public String getSendTypeNum() {
        return sendTypeNum;
    }

    public void setSendTypeNum(String sendTypeNum) {
        this.sendTypeNum = sendTypeNum;
    }

    public String getSendTypeStr() {
        return sendTypeStr;
    }

    public void setSendTypeStr(String sendTypeStr) {
        this.sendTypeStr = sendTypeStr;
    }
}
