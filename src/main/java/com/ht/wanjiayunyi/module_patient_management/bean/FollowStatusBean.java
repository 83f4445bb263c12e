/*
 * Stores a list of entries, each pairing an int key with a status label and a boolean flag. The
 * envelope fields and the list are only stored and returned. There is no lookup by key, so a
 * caller that needs an entry by key must scan the list.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/** Response of followup/getFollowStatus: data is an array of {key, status}; check is local selection state. */
public class FollowStatusBean {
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

    public static class DataBean {
        private int key;
        private String status;
        /**
         * check starts false on every new entry, so all entries begin unselected until
         * setCheck(true) is called.
         */
        private boolean check;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * Returns the same field as isCheck; either name reads the same flag.
         */
        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
