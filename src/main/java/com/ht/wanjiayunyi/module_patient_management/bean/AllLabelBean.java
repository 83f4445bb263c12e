/*
 * Holds a tag list where data is the array itself, with no wrapper object, and each DataBean pairs
 * a tag with a selection flag.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/** Response of followup/getTags: data is an array of {tag}; check is local selection state. */
public class AllLabelBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null, not empty, when never set.
     */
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

    public static class DataBean {
        private String tag;
        /**
         * Defaults to false, so every tag starts unselected; isCheck and getCheck both return this
         * field, serving callers that expect either accessor name.
         */
        private boolean check;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public boolean isCheck() {
            return check;
        }

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
