/*
 * Describes one date option in a live-list title picker: a current marker, a value and the text to
 * show. Each constructor fills a different subset of the fields, and fields left out keep their
 * defaults.
 */
package com.ht.wanjiayunyi.module_core.bean;

/**
 * desc: 直播title时间选择对象
 */
public class LiveListPickData {
    //    0 / 1
    private int iscurrent;
    /**
     * datevalue and datetext are separate, so the text shown to the user can differ from the
     * stored value.
     */
    private String datevalue;
    private String datetext;


    /**
     * No-argument form leaves iscurrent at 0 and both strings null.
     */
    public LiveListPickData() {
    }

    public LiveListPickData(int iscurrent, String datevalue, String datetext) {
        this.iscurrent = iscurrent;
        this.datevalue = datevalue;
        this.datetext = datetext;
    }

    /**
     * Leaves datevalue null, so code reading it must handle an option built without a value.
     */
    public LiveListPickData(int iscurrent, String datetext) {
        this.iscurrent = iscurrent;
        this.datetext = datetext;
    }

    /**
     * Leaves iscurrent at 0.
     */
    public LiveListPickData(String datevalue, String datetext) {
        this.datevalue = datevalue;
        this.datetext = datetext;
    }

    public int getIscurrent() {
        return iscurrent;
    }

    public void setIscurrent(int iscurrent) {
        this.iscurrent = iscurrent;
    }

    public String getDatevalue() {
        return datevalue;
    }

    public void setDatevalue(String datevalue) {
        this.datevalue = datevalue;
    }

    public String getDatetext() {
        return datetext;
    }

    public void setDatetext(String datetext) {
        this.datetext = datetext;
    }
}
