/*
 * Holds the private-doctor offer two levels deep, in data and then info. Readers go through
 * getData() and then getInfo(), and either may be null. InfoData holds the doctor's name, title,
 * department and photo along with the offer's price, type, mode and count.
 */
package com.ht.wanjiayunyi.module_person_center.bean;

/** Response of Privatedoctor/privateDoctorInfo: the doctor's private-doctor offer in data.info. */
public class PrivateDocDetailsBean {
    private int code;
    private String msg;
    private boolean success;
    private PrivteDocDetailsData data;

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

    public PrivteDocDetailsData getData() {
        return data;
    }

    public void setData(PrivteDocDetailsData data) {
        this.data = data;
    }

    public static class PrivteDocDetailsData {
        /**
         * Null when data has no info key.
         */
        private InfoData info;

        public InfoData getInfo() {
            return info;
        }

        public void setInfo(InfoData info) {
            this.info = info;
        }

        public static class InfoData {
            private String doctorName;
            private String doctorTitle;
            private String deptName;
            /**
             * The photo is kept as the server's text, with no loading or checking here.
             */
            private String doctorPhoto;
            /**
             * Price text as sent, the same String form that ChangePrivateDocData carries as money.
             */
            private String money;
            /**
             * type, mode and count have the same names as ConsultingSettingBean.DataBean, and each
             * reads 0 when its key is missing.
             */
            private int type;
            private int mode;
            private int count;

            public String getDoctorName() {
                return doctorName;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            public String getDoctorTitle() {
                return doctorTitle;
            }

            public void setDoctorTitle(String doctorTitle) {
                this.doctorTitle = doctorTitle;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public String getDoctorPhoto() {
                return doctorPhoto;
            }

            public void setDoctorPhoto(String doctorPhoto) {
                this.doctorPhoto = doctorPhoto;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
