/*
 * Holds the latest reading of four daily checks: blood pressure, blood sugar, blood oxygen and
 * body fat, each in its own nested type under data.info. All four types end with the same fields
 * (measuretime, result, resultType, idcard, dataNo) but share no base class or interface, so code
 * that treats them alike must handle each type separately. Readings are Strings; only resultType,
 * plus measurestate for sugar, are ints. Each of the four stays null until set, so each reading
 * needs its own null check, and nothing here computes or validates a value.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

/** Response of health/allHealthList with type 2: the latest reading of each daily test in data.info. */
public class HealthFilesDailyInspectionBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * A reading is reached through getData().getInfo() and then one getter per check. data and
     * info are both null until set, so each level needs a check.
     */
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
     * Single-field layer holding info, which places the readings one object below the status
     * fields.
     */
    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * One slot per check type. The slots are independent, so any subset can be filled.
         */
        public static class InfoBean {
            /**
             * Field names here are all lower case, unlike the camelCase used elsewhere, so any
             * name-based mapping must match these exact spellings.
             */
            private BloodpressuredataBean bloodpressuredata;
            private BloodsugardataBean bloodsugardata;
            private BloodoxygendataBean bloodoxygendata;
            private BodyfatBean bodyfat;

            public BloodpressuredataBean getBloodpressuredata() {
                return bloodpressuredata;
            }

            public void setBloodpressuredata(BloodpressuredataBean bloodpressuredata) {
                this.bloodpressuredata = bloodpressuredata;
            }

            public BloodsugardataBean getBloodsugardata() {
                return bloodsugardata;
            }

            public void setBloodsugardata(BloodsugardataBean bloodsugardata) {
                this.bloodsugardata = bloodsugardata;
            }

            public BloodoxygendataBean getBloodoxygendata() {
                return bloodoxygendata;
            }

            public void setBloodoxygendata(BloodoxygendataBean bloodoxygendata) {
                this.bloodoxygendata = bloodoxygendata;
            }

            public BodyfatBean getBodyfat() {
                return bodyfat;
            }

            public void setBodyfat(BodyfatBean bodyfat) {
                this.bodyfat = bodyfat;
            }

            /**
             * Blood pressure keeps its two values as separate Strings, so a combined display must
             * join them, e.g. "120" + "/" + "80" gives "120/80".
             */
            public static class BloodpressuredataBean {
                /**
                 * Comparing the two pressures needs both parsed first: as text, "90" sorts after
                 * "120".
                 */
                private String systolicpressure;
                private String diastolicpressure;
                /**
                 * measuretime is a String with no parsing here, so ordering by time requires the
                 * caller to parse its format.
                 */
                private String measuretime;
                /**
                 * result is text and resultType is an int kept beside it; nothing here keeps the
                 * two consistent.
                 */
                private String result;
                /**
                 * resultType reads as 0 when never set, so an unset type cannot be told apart from
                 * an explicit 0.
                 */
                private int resultType;
                /**
                 * idcard and dataNo are Strings repeated in every reading type and returned
                 * exactly as stored.
                 */
                private String idcard;
                private String dataNo;

                public String getSystolicpressure() {
                    return systolicpressure;
                }

                public void setSystolicpressure(String systolicpressure) {
                    this.systolicpressure = systolicpressure;
                }

                public String getDiastolicpressure() {
                    return diastolicpressure;
                }

                public void setDiastolicpressure(String diastolicpressure) {
                    this.diastolicpressure = diastolicpressure;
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

                public int getResultType() {
                    return resultType;
                }

                public void setResultType(int resultType) {
                    this.resultType = resultType;
                }

                public String getIdcard() {
                    return idcard;
                }

                public void setIdcard(String idcard) {
                    this.idcard = idcard;
                }

                public String getDataNo() {
                    return dataNo;
                }

                public void setDataNo(String dataNo) {
                    this.dataNo = dataNo;
                }
            }

            /**
             * Blood sugar adds measurestate, an int stored beside the value. It is the only
             * reading type with a second int field.
             */
            public static class BloodsugardataBean {
                /**
                 * bloodsugar is a String, so comparing it with a threshold needs a numeric parse,
                 * which throws on empty or non-numeric text.
                 */
                private String bloodsugar;
                /**
                 * measurestate reads as 0 when unset, and there are no constants here naming its
                 * values.
                 */
                private int measurestate;
                private String measuretime;
                private String result;
                private int resultType;
                private String idcard;
                private String dataNo;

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

                public int getResultType() {
                    return resultType;
                }

                public void setResultType(int resultType) {
                    this.resultType = resultType;
                }

                public String getIdcard() {
                    return idcard;
                }

                public void setIdcard(String idcard) {
                    this.idcard = idcard;
                }

                public String getDataNo() {
                    return dataNo;
                }

                public void setDataNo(String dataNo) {
                    this.dataNo = dataNo;
                }
            }

            /**
             * Blood oxygen holds one value, bloodoxygen, plus the shared trailing fields.
             */
            public static class BloodoxygendataBean {
                /**
                 * Stored as a String like the other readings, so "98" and "98.0" differ in a text
                 * comparison.
                 */
                private String bloodoxygen;
                /**
                 * Each reading type has its own measuretime, so the four checks can come from
                 * different times and are not tied to one moment.
                 */
                private String measuretime;
                private String result;
                private int resultType;
                private String idcard;
                private String dataNo;

                public String getBloodoxygen() {
                    return bloodoxygen;
                }

                public void setBloodoxygen(String bloodoxygen) {
                    this.bloodoxygen = bloodoxygen;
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

                public int getResultType() {
                    return resultType;
                }

                public void setResultType(int resultType) {
                    this.resultType = resultType;
                }

                public String getIdcard() {
                    return idcard;
                }

                public void setIdcard(String idcard) {
                    this.idcard = idcard;
                }

                public String getDataNo() {
                    return dataNo;
                }

                public void setDataNo(String dataNo) {
                    this.dataNo = dataNo;
                }
            }

            /**
             * Body fat holds one value, bfr, plus the shared trailing fields; it has no unit
             * field.
             */
            public static class BodyfatBean {
                /**
                 * bfr is a String, so parsing it for arithmetic is left to the caller.
                 */
                private String bfr;
                private String measuretime;
                private String result;
                private int resultType;
                private String idcard;
                private String dataNo;

                public String getBfr() {
                    return bfr;
                }

                public void setBfr(String bfr) {
                    this.bfr = bfr;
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

                public int getResultType() {
                    return resultType;
                }

                public void setResultType(int resultType) {
                    this.resultType = resultType;
                }

                public String getIdcard() {
                    return idcard;
                }

                public void setIdcard(String idcard) {
                    this.idcard = idcard;
                }

                public String getDataNo() {
                    return dataNo;
                }

                public void setDataNo(String dataNo) {
                    this.dataNo = dataNo;
                }
            }
        }
    }
}
