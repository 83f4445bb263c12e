/*
 * Holds one notice's fields. Values go in through the setters and come out through the getters,
 * and no method checks or changes a value. Every field except isRead is a String that starts as
 * null, so a reader must handle null for any field that was never set. isRead is a primitive int
 * and reads 0 until set.
 */
package com.ht.wanjiayunyi.module_core.bean;

/** One notice: a list row, the home-page message, or a NIM custom notification. */
public class NotificationData {
    private String tag;
    private String sysId;
    private String title;
    private String detail;
    private String time;
    /**
     * The read state is an int, not a boolean, and an instance that was never set reports 0, so 0
     * also covers an unset value.
     */
    private int isRead;
    private String target;
    private String childTag;
    private String dataNo;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getChildTag() {
        return childTag;
    }

    public void setChildTag(String childTag) {
        this.childTag = childTag;
    }

    public String getDataNo() {
        return dataNo;
    }

    public void setDataNo(String dataNo) {
        this.dataNo = dataNo;
    }
}
