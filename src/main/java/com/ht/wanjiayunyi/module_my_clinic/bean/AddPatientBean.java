/*
 * Holds a decoded QR response: status fields plus a DataBean with an image url and a ShareInfoData
 * object. Values are stored and returned as given, with no checks.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

/** Response of patient/doctorQrcode: the doctor's QR image url and share info. */
public class AddPatientBean {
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
     * url and shareInfo stay null until set, so callers should check both before use.
     */
    public static class DataBean {
        private String url;
        private ShareInfoData shareInfo;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ShareInfoData getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfoData shareInfo) {
            this.shareInfo = shareInfo;
        }

        /**
         * Declares no fields, so an instance holds nothing beyond its presence; callers can only
         * test getShareInfo() for null.
         */
        public static class ShareInfoData {
        }
    }
}
