/*
 * Returns a follow-up check as two nested levels, DataBean holding InfoBean with an int
 * checkStatus and familyName; both levels are null when never set, so getData().getInfo() needs a
 * check at each step.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

/** Response of followup/checkFollowStatus: data.info{checkStatus, familyName}. */
public class CheckFollowStatusBean {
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

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {
            /**
             * Reads 0 when never set, so an absent status cannot be told from status 0; what each
             * number means is not defined in this class.
             */
            private int checkStatus;
            private String familyName;

            public int getCheckStatus() {
                return checkStatus;
            }

            public void setCheckStatus(int checkStatus) {
                this.checkStatus = checkStatus;
            }

            public String getFamilyName() {
                return familyName;
            }

            public void setFamilyName(String familyName) {
                this.familyName = familyName;
            }
        }
    }
}
