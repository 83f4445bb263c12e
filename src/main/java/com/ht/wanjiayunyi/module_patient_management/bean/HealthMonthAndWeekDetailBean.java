/*
 * Holds a response envelope of code, msg and success values plus one nested DataBean carrying a
 * subject string and a message string; callers read getData() and then its two getters, and
 * nothing here converts, trims or validates either string.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

/** Response of health/getWeekDetail and getMonthDetail: subject and HTML message. */
public class HealthMonthAndWeekDetailBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Stays null until setData is called, so getData().getSubject() throws NullPointerException on
     * an envelope whose data was never filled.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String subject;
        private String message;

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
