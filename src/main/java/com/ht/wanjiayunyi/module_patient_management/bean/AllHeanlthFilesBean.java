/*
 * Holds a status code, a success flag and a message beside a data object whose list carries flat
 * records. Each record mixes check details, consult, referral and inquiry numbers, hospital and
 * department names, and vital-sign readings. Every class here is a plain mutable holder with no
 * logic: each getter returns its field as stored, and each setter replaces it without checks. A
 * caller reads isSuccess or getCode, then getData().getList(). Every level needs a null guard,
 * because any object field that was never set stays null.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/**
 * 功能：全量检查
 */
public class AllHeanlthFilesBean {

    /**
     * Primitive, so an unset code reads as 0 rather than null; nothing in this class ties it to
     * the success flag.
     */
    private int code;
    /**
     * Defaults to false when never set, so a holder filled without this value reports failure.
     */
    private boolean success;
    private String msg;
    /**
     * Stays null until setData is called, and getData then returns that null rather than an empty
     * holder.
     */
    private AllHeanlthFilesData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AllHeanlthFilesData getData() {
        return data;
    }

    public void setData(AllHeanlthFilesData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance; it only wraps the record
     * list.
     */
    public static class AllHeanlthFilesData {
        private List<ListBean> list;

        /**
         * Returns the list held by this object, not a copy, so a caller's edits change it. It is
         * null when never set, so callers must handle a missing list as well as an empty one.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Every field is optional, and the vital-sign values are kept as strings. A caller must
         * parse them (for example "120" for systolicPressure becomes 120) and must handle null or
         * non-numeric text before doing arithmetic.
         */
        public static class ListBean {

            private String title;
            private String checkType;
            private String itemName;
            private String consultNo;
            private String referralNo;
            private String dataNo;
            private String result;
            /**
             * Primitive int, so an absent value cannot be told apart from a real 0.
             */
            private int resultType;
            private String idCard;
            private String bloodOxygen;
            private String pulseRate;
            private String bfr;
            private String bmi;
            private String diastolicPressure;
            private String systolicPressure;
            private String bloodSugar;
            /**
             * The id is a String here but an int in HealthDataHistoryBean's rows, so code shared
             * by both needs a conversion.
             */
            private String id;
            private String inquiryNo;
            private String netdeptName;
            private String netHospitalName;
            /**
             * Boxed Long, so it is null when unset, and assigning getCreatedTime() to a primitive
             * long then throws NullPointerException.
             */
            private Long createdTime;
            private String healthType;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCheckType() {
                return checkType;
            }

            public void setCheckType(String checkType) {
                this.checkType = checkType;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getConsultNo() {
                return consultNo;
            }

            public void setConsultNo(String consultNo) {
                this.consultNo = consultNo;
            }

            public String getReferralNo() {
                return referralNo;
            }

            public void setReferralNo(String referralNo) {
                this.referralNo = referralNo;
            }

            public String getDataNo() {
                return dataNo;
            }

            public void setDataNo(String dataNo) {
                this.dataNo = dataNo;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public int getResultType() {
                return resultType;
            }

            public void setResultType(int resultType) {
                this.resultType = resultType;
            }

            /**
             * The accessors for idCard, bloodOxygen, pulseRate, diastolicPressure,
             * systolicPressure and bloodSugar use lowercase after the first word, as in getIdcard
             * and setBloodoxygen. Callers must use those spellings, while the fields themselves
             * keep the camel-case names.
             */
            public String getIdcard() {
                return idCard;
            }

            public void setIdcard(String idCard) {
                this.idCard = idCard;
            }

            public String getBloodoxygen() {
                return bloodOxygen;
            }

            public void setBloodoxygen(String bloodOxygen) {
                this.bloodOxygen = bloodOxygen;
            }

            public String getPulserate() {
                return pulseRate;
            }

            public void setPulserate(String pulseRate) {
                this.pulseRate = pulseRate;
            }

            public String getBfr() {
                return bfr;
            }

            public void setBfr(String bfr) {
                this.bfr = bfr;
            }

            public String getBmi() {
                return bmi;
            }

            public void setBmi(String bmi) {
                this.bmi = bmi;
            }

            public String getDiastolicpressure() {
                return diastolicPressure;
            }

            public void setDiastolicpressure(String diastolicPressure) {
                this.diastolicPressure = diastolicPressure;
            }

            public String getSystolicpressure() {
                return systolicPressure;
            }

            public void setSystolicpressure(String systolicPressure) {
                this.systolicPressure = systolicPressure;
            }

            public String getBloodsugar() {
                return bloodSugar;
            }

            public void setBloodsugar(String bloodSugar) {
                this.bloodSugar = bloodSugar;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getInquiryNo() {
                return inquiryNo;
            }

            public void setInquiryNo(String inquiryNo) {
                this.inquiryNo = inquiryNo;
            }

            public String getNetdeptName() {
                return netdeptName;
            }

            public void setNetdeptName(String netdeptName) {
                this.netdeptName = netdeptName;
            }

            public String getNetHospitalName() {
                return netHospitalName;
            }

            public void setNetHospitalName(String netHospitalName) {
                this.netHospitalName = netHospitalName;
            }

            public Long getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(Long createdTime) {
                this.createdTime = createdTime;
            }

            public String getHealthType() {
                return healthType;
            }

            public void setHealthType(String healthType) {
                this.healthType = healthType;
            }
        }
    }
}
