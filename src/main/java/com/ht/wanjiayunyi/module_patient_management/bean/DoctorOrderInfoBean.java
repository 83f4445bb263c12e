/*
 * Wraps one order record two levels deep. The top object carries the status fields, its data holds
 * a single info object, and info holds the order and patient values. A caller reads the order
 * through getData().getInfo(). Each level stays null until set, so both steps need a null check
 * before any field is read. None of the types compute anything; each accessor only stores or
 * returns its field.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

/** Response of Privatedoctor/privateDoctorOrderInfo: one private-doctor order in data.info. */
public class DoctorOrderInfoBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until set; in that case getData().getInfo() throws a NullPointerException instead of
     * returning null.
     */
    private DoctorOrderInfoData data;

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

    public DoctorOrderInfoData getData() {
        return data;
    }

    public void setData(DoctorOrderInfoData data) {
        this.data = data;
    }

    /**
     * Middle layer whose only job is to hold info, which puts the order one object deeper than the
     * status fields.
     */
    public static class DoctorOrderInfoData {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Flat record of one order: identifiers, patient details and purchase figures, stored
         * exactly as given with no checks or conversions.
         */
        public static class InfoBean {
            private String orderId;
            private String patientId;
            private String patientName;
            private String patientRemarks;
            private String patientWxName;
            private String patientPhoto;
            /**
             * Sex and age are Strings, so any formatting or unit in the value passes through
             * unchanged; nothing here parses them as numbers.
             */
            private String patientSex;
            private String patientAge;
            /**
             * type and mode are plain ints with no constants or checks here, so an unset value
             * reads as 0 and cannot be told apart from an explicit 0.
             */
            private int type;
            private int mode;
            /**
             * money is kept as a String, so any arithmetic needs a parse by the caller, and that
             * parse throws on an empty or non-numeric value.
             */
            private String money;
            /**
             * count also reads as 0 when never set.
             */
            private int count;
            /**
             * purchaseTime is a String that is never parsed here, so its format is whatever was
             * stored.
             */
            private String purchaseTime;
            private String orderReason;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            public String getPatientName() {
                return patientName;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }

            public String getPatientRemarks() {
                return patientRemarks;
            }

            public void setPatientRemarks(String patientRemarks) {
                this.patientRemarks = patientRemarks;
            }

            public String getPatientWxName() {
                return patientWxName;
            }

            public void setPatientWxName(String patientWxName) {
                this.patientWxName = patientWxName;
            }

            public String getPatientPhoto() {
                return patientPhoto;
            }

            public void setPatientPhoto(String patientPhoto) {
                this.patientPhoto = patientPhoto;
            }

            public String getPatientSex() {
                return patientSex;
            }

            public void setPatientSex(String patientSex) {
                this.patientSex = patientSex;
            }

            public String getPatientAge() {
                return patientAge;
            }

            public void setPatientAge(String patientAge) {
                this.patientAge = patientAge;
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

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getPurchaseTime() {
                return purchaseTime;
            }

            public void setPurchaseTime(String purchaseTime) {
                this.purchaseTime = purchaseTime;
            }

            public String getOrderReason() {
                return orderReason;
            }

            public void setOrderReason(String orderReason) {
                this.orderReason = orderReason;
            }
        }
    }
}
