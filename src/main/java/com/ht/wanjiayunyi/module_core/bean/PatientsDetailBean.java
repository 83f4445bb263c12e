/*
 * Holds one case record: code, msg and success beside a nested PatientsDetailData. That class
 * holds the patient, visit and diagnosis text, an InspectionIndexBean of readings and an
 * OtherCheckData of three public strings. Every class here only stores and returns values, and
 * nothing parses numbers or dates, so temperature, weight and visit_date stay strings exactly as
 * set. The nested data classes are Serializable but the outer envelope is not, so only getData()
 * and what it holds can go into a Serializable extra or stream.
 */
package com.ht.wanjiayunyi.module_core.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** Response of Prescribeprescrip/getCase: one case record. */
public class PatientsDetailBean {
    /**
     * code is a primitive int and success a primitive boolean, so an unset envelope reads 0 and
     * false rather than null.
     */
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until setData is called, so check it before reading any patient field.
     */
    private PatientsDetailData data;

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

    public PatientsDetailData getData() {
        return data;
    }

    public void setData(PatientsDetailData data) {
        this.data = data;
    }

    /**
     * Serializable so the whole record can be passed on. Every object it references must also be
     * serializable, including inspection_index, otherCheck and each AllergensBean in diagnoseList,
     * or writing it throws NotSerializableException.
     */
    public static class PatientsDetailData implements Serializable {
        private String patient_name;
        private String case_no;
        private String sex;
        private String age;
        /**
         * A plain string with no format enforced, so any date comparison needs the caller to parse
         * it and handle null.
         */
        private String visit_date;
        private String base_illness;
        private String present_history;
        private String allergy_history;
        private String past_history;
        /**
         * A nested readings object that stays null when absent, so null-check it before reading
         * temperature or the other fields.
         */
        private InspectionIndexBean inspection_index;
        /**
         * diagnose is one string and diagnoseList is a separate list of AllergensBean items;
         * neither is derived from the other, so updating one leaves the other unchanged.
         */
        private String diagnose;
        /**
         * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances.
         * The getter returns the stored list itself, so a caller's changes appear in this record.
         */
        private ArrayList<AllergensBean> diagnoseList;
        private String summary;
        private OtherCheckData otherCheck;
        private String inquiry_no;
        /**
         * patient_id and patient_family_id are separate strings that are set independently, and
         * nothing here checks that they agree.
         */
        private String patient_id;
        private String patient_family_id;

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getCase_no() {
            return case_no;
        }

        public void setCase_no(String case_no) {
            this.case_no = case_no;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getVisit_date() {
            return visit_date;
        }

        public void setVisit_date(String visit_date) {
            this.visit_date = visit_date;
        }

        public String getBase_illness() {
            return base_illness;
        }

        public void setBase_illness(String base_illness) {
            this.base_illness = base_illness;
        }

        public String getPresent_history() {
            return present_history;
        }

        public void setPresent_history(String present_history) {
            this.present_history = present_history;
        }

        public String getAllergy_history() {
            return allergy_history;
        }

        public void setAllergy_history(String allergy_history) {
            this.allergy_history = allergy_history;
        }

        public String getPast_history() {
            return past_history;
        }

        public void setPast_history(String past_history) {
            this.past_history = past_history;
        }

        public InspectionIndexBean getInspection_index() {
            return inspection_index;
        }

        public void setInspection_index(InspectionIndexBean inspection_index) {
            this.inspection_index = inspection_index;
        }

        public String getDiagnose() {
            return diagnose;
        }

        public void setDiagnose(String diagnose) {
            this.diagnose = diagnose;
        }

        public ArrayList<AllergensBean> getDiagnoseList() {
            return diagnoseList;
        }

        public void setDiagnoseList(ArrayList<AllergensBean> diagnoseList) {
            this.diagnoseList = diagnoseList;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public OtherCheckData getOtherCheck() {
            return otherCheck;
        }

        public void setOtherCheck(OtherCheckData otherCheck) {
            this.otherCheck = otherCheck;
        }

        public String getInquiry_no() {
            return inquiry_no;
        }

        public void setInquiry_no(String inquiry_no) {
            this.inquiry_no = inquiry_no;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getPatient_family_id() {
            return patient_family_id;
        }

        public void setPatient_family_id(String patient_family_id) {
            this.patient_family_id = patient_family_id;
        }

        /**
         * Readings held as free text with no unit or range enforced, so empty or non-numeric
         * values pass through unchanged.
         */
        public static class InspectionIndexBean implements Serializable {
            private String temperature;
            private String weight;
            private String heart_rate;
            private String blood_pressure;
            private String more;

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getHeart_rate() {
                return heart_rate;
            }

            public void setHeart_rate(String heart_rate) {
                this.heart_rate = heart_rate;
            }

            public String getBlood_pressure() {
                return blood_pressure;
            }

            public void setBlood_pressure(String blood_pressure) {
                this.blood_pressure = blood_pressure;
            }

            public String getMore() {
                return more;
            }

            public void setMore(String more) {
                this.more = more;
            }
        }

        /**
         * Unlike the other classes it has no getters or setters, so code reads and writes ALT, AST
         * and HBV directly, and each is null until assigned.
         */
        public static class OtherCheckData implements Serializable {
            public String ALT;
            public String AST;
            public String HBV;
        }
    }
}
