/*
 * Wraps one article's detail in the code, msg and success status, with DataBean holding just the
 * title and the detail URL, both Strings.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

/** Response of patient_instruction/detail: title and the article url. */
public class PatientEducationDetailsBean {
    private int code;
    private String msg;
    private boolean success;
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

    /**
     * data stays null when never set, so getData().getDetailUrl() needs a null check first; title
     * and detailUrl are themselves null when absent.
     */
    public static class DataBean {
        private String title;
        private String detailUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }
    }
}
