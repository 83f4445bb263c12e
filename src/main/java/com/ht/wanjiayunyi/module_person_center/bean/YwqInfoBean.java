/*
 * Holds the envelope whose data carries an openid, a sign status and a message of its own. There
 * are only getters and setters.
 */
package com.ht.wanjiayunyi.module_person_center.bean;

/** Response of Personalcenter/getYwqInfo: BJCA openid, sign status and its message. */
public class YwqInfoBean {
    private int code;
    private String msg;
    private boolean success;
    private YwqInfoData data;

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

    public YwqInfoData getData() {
        return data;
    }

    public void setData(YwqInfoData data) {
        this.data = data;
    }

    public static class YwqInfoData {
        private String openid;
        /**
         * Reads 0 when the key is missing.
         */
        private int sign_status;
        /**
         * Separate from the envelope's msg field; the two can hold different text.
         */
        private String msg;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public int getSign_status() {
            return sign_status;
        }

        public void setSign_status(int sign_status) {
            this.sign_status = sign_status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
