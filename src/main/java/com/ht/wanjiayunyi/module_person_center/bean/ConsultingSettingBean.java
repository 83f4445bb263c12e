/*
 * Holds the code, msg and success envelope and a list in data. Each DataBean entry is one service
 * tag with its on/off status, price text, inquiry time, mode, type and count. There are only
 * getters and setters here, with no checks or conversion.
 */
package com.ht.wanjiayunyi.module_person_center.bean;

import java.util.List;

/** Response of Personalcenter/getConsultation: data is an array of settings, one per tag (image, video, prvivateDoctor). */
public class ConsultingSettingBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null when the response has no data key; an empty array gives an empty list.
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
         * An int field reads 0 when its key is missing, so a missing value cannot be told apart
         * from a real 0.
         */
        private int status;
        /**
         * The price is kept as the server's text and is never parsed into a number here.
         */
        private String money;
        private int inquiry_time;
        /**
         * mode, type and count have the same names as the fields on
         * PrivateDocDetailsBean.InfoData.
         */
        private int mode;
        private int type;
        private int count;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getInquiry_time() {
            return inquiry_time;
        }

        public void setInquiry_time(int inquiry_time) {
            this.inquiry_time = inquiry_time;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
