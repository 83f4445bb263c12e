/*
 * Holds the status fields (code, msg, success) and a list of tag entries. Each entry carries a
 * single String. Nothing is computed here: every getter returns its stored field as is, so a list
 * or tag that was never set comes back null.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/** Response of followup/getCourseType: data is an array of {typeTag}. */
public class CourseTypeBean {
    private int code;
    private String msg;
    private boolean success;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry per course type, with typeTag as its only value.
     */
    public static class DataBean {
        private String typeTag;

        public String getTypeTag() {
            return typeTag;
        }

        public void setTypeTag(String typeTag) {
            this.typeTag = typeTag;
        }
    }
}
