/*
 * Holds a status code, message and success flag around a data object whose list has one row per
 * measurement. Each row keeps its readings as strings, with id, measurestate and resultType as
 * ints, plus times, an equipment code and a method. All accessors are plain field reads and writes
 * with no checks. Any unset object field stays null, so callers walking getData().getList() must
 * guard each level.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/**
 * 功能：健康档案--基础数据--历史数据
 */
public class HealthDataHistoryBean {

    /**
     * The primitive code and success default to 0 and false when never set, while msg and data
     * default to null.
     */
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

    /**
     * Returns null until setData is called, so getData().getList() must be guarded at both steps.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Returns the list reference held here, not a copy, so changes a caller makes to it change
         * this object.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Field names here are all lowercase (idcard, bloodsugar, measuretime), and their
         * accessors match them, unlike the camel-case fields in AllHeanlthFilesBean's rows.
         * Readings are strings, so a caller must parse them and treat null or blank text as no
         * reading.
         */
        public static class ListBean {

            /**
             * Primitive int, so a row without an id reads as 0, which cannot be told apart from a
             * real id of 0.
             */
            private int id;
            private String bfr;
            private String bmi;
            private String idcard;
            private String bloodsugar;
            /**
             * An int here, but measurestate is a String in HealthGetOscillogramBean's blood-sugar
             * record, so values moving between the two need conversion.
             */
            private int measurestate;
            private String bloodoxygen;
            private String pulserate;
            private String diastolicpressure;
            private String systolicpressure;
            /**
             * measuretime and createTime are both kept as unparsed strings, so any ordering or
             * comparison of rows by time depends on their text format.
             */
            private String measuretime;
            private String equipmentcode;
            private String measuremethod;
            private String result;
            private String createTime;
            private int resultType;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getBloodsugar() {
                return bloodsugar;
            }

            public void setBloodsugar(String bloodsugar) {
                this.bloodsugar = bloodsugar;
            }

            public int getMeasurestate() {
                return measurestate;
            }

            public void setMeasurestate(int measurestate) {
                this.measurestate = measurestate;
            }

            public String getBloodoxygen() {
                return bloodoxygen;
            }

            public void setBloodoxygen(String bloodoxygen) {
                this.bloodoxygen = bloodoxygen;
            }

            public String getPulserate() {
                return pulserate;
            }

            public void setPulserate(String pulserate) {
                this.pulserate = pulserate;
            }

            public String getDiastolicpressure() {
                return diastolicpressure;
            }

            public void setDiastolicpressure(String diastolicpressure) {
                this.diastolicpressure = diastolicpressure;
            }

            public String getSystolicpressure() {
                return systolicpressure;
            }

            public void setSystolicpressure(String systolicpressure) {
                this.systolicpressure = systolicpressure;
            }

            public String getMeasuretime() {
                return measuretime;
            }

            public void setMeasuretime(String measuretime) {
                this.measuretime = measuretime;
            }

            public String getEquipmentcode() {
                return equipmentcode;
            }

            public void setEquipmentcode(String equipmentcode) {
                this.equipmentcode = equipmentcode;
            }

            public String getMeasuremethod() {
                return measuremethod;
            }

            public void setMeasuremethod(String measuremethod) {
                this.measuremethod = measuremethod;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getResultType() {
                return resultType;
            }

            public void setResultType(int resultType) {
                this.resultType = resultType;
            }
        }
    }
}
