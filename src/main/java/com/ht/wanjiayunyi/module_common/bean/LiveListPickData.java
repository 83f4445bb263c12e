/*
 * Holds one date entry for a picker: an int current flag, a date value and its display text. The
 * shorter constructors leave the missing field at its default, which is 0 for iscurrent or null
 * for datevalue.
 */
package com.ht.wanjiayunyi.module_common.bean;

public class LiveListPickData {

    /**
     * int flag rather than boolean; it reads 0 unless a constructor or setter gives it a value.
     */
    private int iscurrent;
    /**
     * 日期
     */
    private String datevalue;
    /**
     * 日
     */
    private String datetext;

    /**
     * Leaves all three fields at their defaults: 0 and two nulls.
     */
    public LiveListPickData(){}
    public LiveListPickData(int iscurrent, String datevalue, String datetext) {
        this.iscurrent = iscurrent;
        this.datevalue = datevalue;
        this.datetext = datetext;
    }

    public LiveListPickData(int iscurrent, String datetext) {
        this.iscurrent = iscurrent;
        this.datetext = datetext;
    }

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
