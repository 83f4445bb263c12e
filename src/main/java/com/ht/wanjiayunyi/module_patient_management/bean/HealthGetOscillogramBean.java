/*
 * Holds a status code, message and success flag wrapping a data object with two parts. up_info
 * holds at most one record per measurement type: blood pressure, blood oxygen, blood sugar and
 * body fat. down_info holds lists of the same record types, with blood-sugar records appearing in
 * three separate lists. Both parts share the same four record classes, so a record read from
 * up_info has the same shape as an element of a down_info list. Every accessor is a plain read or
 * write with no checks, and any unset object field stays null.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/**
 * 功能：示波图
 */
public class HealthGetOscillogramBean {

    /**
     * Primitive, so a missing code reads as 0; the success flag below likewise defaults to false.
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
     * Null until setData is called, so callers reaching records through getData().getUp_info() or
     * getDown_info() need a null check at each step.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both fields use underscore names, and their accessors keep them (getUp_info, setDown_info),
     * so any code that looks up properties by name must use exactly those spellings.
     */
    public static class DataBean {

        /**
         * Each of up_info's four record fields is null when that measurement type was not set,
         * independently of the others.
         */
        private UpInfoBean up_info;
        private DownInfoBean down_info;

        public UpInfoBean getUp_info() {
            return up_info;
        }

        public void setUp_info(UpInfoBean up_info) {
            this.up_info = up_info;
        }

        public DownInfoBean getDown_info() {
            return down_info;
        }

        public void setDown_info(DownInfoBean down_info) {
            this.down_info = down_info;
        }

        /**
         * The body-fat field is named bodyfat, without the data suffix the other three carry, and
         * its accessors follow that name.
         */
        public static class UpInfoBean {

            private BloodpressuredataBean bloodpressuredata;
            private BloodOxygendataBean bloodoxygendata;
            private BloodSugardataBean bloodsugardata;
            private BodyFatdataBean bodyfat;

            public BodyFatdataBean getBodyfat() {
                return bodyfat;
            }

            public void setBodyfat(BodyFatdataBean bodyfat) {
                this.bodyfat = bodyfat;
            }

            public BloodOxygendataBean getBloodoxygendata() {
                return bloodoxygendata;
            }

            public void setBloodoxygendata(BloodOxygendataBean bloodoxygendata) {
                this.bloodoxygendata = bloodoxygendata;
            }

            public BloodSugardataBean getBloodsugardata() {
                return bloodsugardata;
            }

            public void setBloodsugardata(BloodSugardataBean bloodsugardata) {
                this.bloodsugardata = bloodsugardata;
            }

            public BloodpressuredataBean getBloodpressuredata() {
                return bloodpressuredata;
            }

            public void setBloodpressuredata(BloodpressuredataBean bloodpressuredata) {
                this.bloodpressuredata = bloodpressuredata;
            }

        }

        /**
         * Each list is null when unset and is returned by reference, so adding to
         * getBloodsugardata() changes this object. Before iterating, callers must handle both a
         * null list and an empty one.
         */
        public static class DownInfoBean {
            private List<BodyFatdataBean> bodyfat;
            private List<BloodOxygendataBean> bloodoxygendata;
            private List<BloodSugardataBean> bloodsugardata;
            /**
             * bloodsugardata, bloodsugardataBefore and bloodsugardataAfter all hold
             * BloodSugardataBean. The element type alone does not tell which list a record came
             * from, so callers must track that from the accessor they used.
             */
            private List<BloodSugardataBean> bloodsugardataBefore;
            private List<BloodSugardataBean> bloodsugardataAfter;
            private List<BloodpressuredataBean> bloodpressuredata;

            public List<BloodSugardataBean> getBloodsugardataAfter() {
                return bloodsugardataAfter;
            }

            public void setBloodsugardataAfter(List<BloodSugardataBean> bloodsugardataAfter) {
                this.bloodsugardataAfter = bloodsugardataAfter;
            }

            public List<BloodSugardataBean> getBloodsugardataBefore() {
                return bloodsugardataBefore;
            }

            public void setBloodsugardataBefore(List<BloodSugardataBean> bloodsugardataBefore) {
                this.bloodsugardataBefore = bloodsugardataBefore;
            }

            public List<BodyFatdataBean> getBodyfat() {
                return bodyfat;
            }

            public void setBodyfat(List<BodyFatdataBean> bodyfat) {
                this.bodyfat = bodyfat;
            }

            public List<BloodOxygendataBean> getBloodoxygendata() {
                return bloodoxygendata;
            }

            public void setBloodoxygendata(List<BloodOxygendataBean> bloodoxygendata) {
                this.bloodoxygendata = bloodoxygendata;
            }

            public List<BloodSugardataBean> getBloodsugardata() {
                return bloodsugardata;
            }

            public void setBloodsugardata(List<BloodSugardataBean> bloodsugardata) {
                this.bloodsugardata = bloodsugardata;
            }

            public List<BloodpressuredataBean> getBloodpressuredata() {
                return bloodpressuredata;
            }

            public void setBloodpressuredata(List<BloodpressuredataBean> bloodpressuredata) {
                this.bloodpressuredata = bloodpressuredata;
            }
        }

        /**
         * Systolic, diastolic and pulse values are strings, so a chart must parse them (for
         * example "120" and "80" become 120 and 80) and must handle null or non-numeric text.
         */
        public static class BloodpressuredataBean {

            private int id;
            private String diastolicpressure;
            private String systolicpressure;
            private String measuretime;
            /**
             * Typed Object rather than String, unlike equipmentcode in BodyFatdataBean, so a
             * caller must check its runtime type before treating it as text.
             */
            private Object equipmentcode;
            private String measuremethod;
            private String result;
            /**
             * resultType belongs to the record as a whole, while diastolicType and systolicType
             * are held separately for the two pressure values; nothing here derives one from the
             * others.
             */
            private int resultType;
            private String pulserate;
            private String itemresultunscramble;
            private int diastolicType;
            private int systolicType;

            public int getDiastolicType() {
                return diastolicType;
            }

            public void setDiastolicType(int diastolicType) {
                this.diastolicType = diastolicType;
            }

            public int getSystolicType() {
                return systolicType;
            }

            public void setSystolicType(int systolicType) {
                this.systolicType = systolicType;
            }

            public int getResultType() {
                return resultType;
            }

            public void setResultType(int resultType) {
                this.resultType = resultType;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public Object getEquipmentcode() {
                return equipmentcode;
            }

            public void setEquipmentcode(Object equipmentcode) {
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


            public String getPulserate() {
                return pulserate;
            }

            public void setPulserate(String pulserate) {
                this.pulserate = pulserate;
            }

            public String getItemresultunscramble() {
                return itemresultunscramble;
            }

            public void setItemresultunscramble(String itemresultunscramble) {
                this.itemresultunscramble = itemresultunscramble;
            }
        }

        /**
         * Unlike the blood-pressure record, this one has no equipmentcode or measuremethod.
         */
        public static class BloodOxygendataBean {

            private int id;
            /**
             * Primitive int, so the oxygen value reads as 0 when unset while pulserate, a String,
             * reads as null; a stored 0 cannot be told apart from a missing value.
             */
            private int bloodoxygen;
            private String pulserate;
            private String measuretime;
            private String result;
            private String itemresultunscramble;
            /**
             * As in every record class here, the primitive resultType defaults to 0 when unset.
             */
            private int resultType;

            public int getResultType() {
                return resultType;
            }

            public void setResultType(int resultType) {
                this.resultType = resultType;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getBloodoxygen() {
                return bloodoxygen;
            }

            public void setBloodoxygen(int bloodoxygen) {
                this.bloodoxygen = bloodoxygen;
            }

            public String getPulserate() {
                return pulserate;
            }

            public void setPulserate(String pulserate) {
                this.pulserate = pulserate;
            }

            public String getMeasuretime() {
                return measuretime;
            }

            public void setMeasuretime(String measuretime) {
                this.measuretime = measuretime;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getItemresultunscramble() {
                return itemresultunscramble;
            }

            public void setItemresultunscramble(String itemresultunscramble) {
                this.itemresultunscramble = itemresultunscramble;
            }
        }

        /**
         * Element type for all three blood-sugar lists in DownInfoBean and type of the single
         * bloodsugardata field in UpInfoBean.
         */
        public static class BloodSugardataBean {

            private int id;
            /**
             * Boxed Float, so it is null when unset, and unboxing it to a primitive float then
             * throws NullPointerException.
             */
            private Float bloodsugar;
            /**
             * A String here, whereas HealthDataHistoryBean stores measurestate as an int.
             */
            private String measurestate;
            private String measuretime;
            private String result;
            private int resultType;
            private String itemresultunscramble;

            public int getResultType() {
                return resultType;
            }

            public void setResultType(int resultType) {
                this.resultType = resultType;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Float getBloodsugar() {
                return bloodsugar;
            }

            public void setBloodsugar(Float bloodsugar) {
                this.bloodsugar = bloodsugar;
            }

            public String getMeasurestate() {
                return measurestate;
            }

            public void setMeasurestate(String measurestate) {
                this.measurestate = measurestate;
            }

            public String getMeasuretime() {
                return measuretime;
            }

            public void setMeasuretime(String measuretime) {
                this.measuretime = measuretime;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getItemresultunscramble() {
                return itemresultunscramble;
            }

            public void setItemresultunscramble(String itemresultunscramble) {
                this.itemresultunscramble = itemresultunscramble;
            }
        }

        /**
         * Has no measuretime and carries createTime instead, so code reading times from all four
         * record types must pick the right getter for each type.
         */
        public static class BodyFatdataBean {

            /**
             * A String here, while the other three record classes hold id as an int.
             */
            private String id;
            /**
             * bfr is a boxed Float while bmi is a String, so the two values of one record need
             * different null and parse handling.
             */
            private Float bfr;
            private String bmi;
            private String createTime;
            private String measuremethod;
            private String equipmentcode;
            private String result;
            private String itemresultunscramble;
            private int resultType;
            /**
             * Of the four record classes, only this one carries idcard.
             */
            private String idcard;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public Float getBfr() {
                return bfr;
            }

            public void setBfr(Float bfr) {
                this.bfr = bfr;
            }

            public String getBmi() {
                return bmi;
            }

            public void setBmi(String bmi) {
                this.bmi = bmi;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getMeasuremethod() {
                return measuremethod;
            }

            public void setMeasuremethod(String measuremethod) {
                this.measuremethod = measuremethod;
            }

            public String getEquipmentcode() {
                return equipmentcode;
            }

            public void setEquipmentcode(String equipmentcode) {
                this.equipmentcode = equipmentcode;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getItemresultunscramble() {
                return itemresultunscramble;
            }

            public void setItemresultunscramble(String itemresultunscramble) {
                this.itemresultunscramble = itemresultunscramble;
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
