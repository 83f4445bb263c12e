/*
 * Holds one working slot: a day number, a slot label and an optional sourcesNumber string. The
 * visit-time fragments pass lists of it through Bundle arguments with putSerializable, which
 * relies on it being Serializable. They use dayno as a list index.
 */
package com.ht.wanjiayunyi.module_person_center.bean;

import java.io.Serializable;

public class DoctorWorkOnLineBean implements Serializable {

    /**
     * dayno : 3
     * timestr : 上午
     */

    private int dayno;
    private String timestr;
    /**
     * This is only set by the three-argument constructor or the setter, and stays null otherwise.
     */
    private String sourcesNumber;

    public DoctorWorkOnLineBean(){}

    public DoctorWorkOnLineBean(int dayno, String timestr) {
        this.dayno = dayno;
        this.timestr = timestr;
    }

    public DoctorWorkOnLineBean(int dayno, String timestr, String sourcesNumber) {
        this.dayno = dayno;
        this.timestr = timestr;
        this.sourcesNumber = sourcesNumber;
    }

    public String getSourcesNumber() {
        return sourcesNumber;
    }

    public void setSourcesNumber(String sourcesNumber) {
        this.sourcesNumber = sourcesNumber;
    }

    public int getDayno() {
        return dayno;
    }

    public void setDayno(int dayno) {
        this.dayno = dayno;
    }

    public String getTimestr() {
        return timestr;
    }

    public void setTimestr(String timestr) {
        this.timestr = timestr;
    }
}
