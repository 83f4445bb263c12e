/*
 * Models a list of handled order records: the envelope's OrderRecordListData holds ListBean
 * entries, each combining patient display strings, the order's status, type, mode, money, count,
 * time and reason values, and one boolean flag. Getters and setters are plain pass-throughs, so
 * values come back exactly as set and numeric-looking data such as money and age stays text.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/** Response of Privatedoctor/acceptRecordList: data.list of handled private-doctor orders; isShow is local expand state. */
public class OrderRecordListBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until setData is called; code reading getData().getList() must check both levels, since
     * the list can be null as well.
     */
    private OrderRecordListData data;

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

    public OrderRecordListData getData() {
        return data;
    }

    public void setData(OrderRecordListData data) {
        this.data = data;
    }

    public static class OrderRecordListData {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String patientName;
            private String patientRemarks;
            private String patientWxName;
            private String patientPhoto;
            private String patientSex;
            private String patientAge;
            /**
             * orderStatus, type and mode are plain ints with no constants or checks here, so any
             * value is accepted and each defaults to 0 if never set; a 0 can therefore mean a real
             * code or a missing one.
             */
            private int orderStatus;
            private int type;
            private int mode;
            /**
             * money is a String, so arithmetic or formatting needs parsing by the caller, and a
             * null or non-numeric value fails only at that point.
             */
            private String money;
            private int count;
            private String purchaseTime;
            private String orderReason;
            /**
             * The reason and time strings each stay null when absent, so display code has to
             * handle null for every one of them separately.
             */
            private String refuseReason;
            private String acceptTime;
            /**
             * Defaults to false, so each new entry reads false until setShow(true) is called; the
             * flag lives on the entry itself, so toggling one entry leaves the others unchanged.
             */
            private boolean isShow;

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

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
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

            public String getRefuseReason() {
                return refuseReason;
            }

            public void setRefuseReason(String refuseReason) {
                this.refuseReason = refuseReason;
            }

            public String getAcceptTime() {
                return acceptTime;
            }

            public void setAcceptTime(String acceptTime) {
                this.acceptTime = acceptTime;
            }

            /**
             * The accessors follow the bean convention for a boolean property named show: isShow()
             * reads and setShow() writes the isShow field, so there is no getIsShow or setIsShow
             * to call.
             */
            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean isShow) {
                this.isShow = isShow;
            }
        }
    }
}
