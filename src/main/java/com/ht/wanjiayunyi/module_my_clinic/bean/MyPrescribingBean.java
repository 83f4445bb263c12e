/*
 * Carries a prescription list: the code, msg and success status wraps MyPrescribingData, which
 * pairs a total count with the ListBean rows of one response. Each row is a flat record of patient
 * name, age and sex, diagnosis, creation time and prescription status, all kept as Strings.
 * Nothing here sorts, filters or parses the values.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import java.util.List;

/** Response of getDoctorPrescripList and getConsultPrescripList: {total, list} of prescriptions. */
public class MyPrescribingBean {
    private int code;
    private String msg;
    private boolean success;
    private MyPrescribingData data;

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

    public MyPrescribingData getData() {
        return data;
    }

    public void setData(MyPrescribingData data) {
        this.data = data;
    }

    public static class MyPrescribingData {
        /**
         * Stands apart from list: nothing ties it to list.size(), so one response can hold fewer
         * rows than total counts, and it reads 0 when never set.
         */
        private int total;
        /**
         * Stays null when never set, which is not the same as an empty list, so code iterating it
         * must check for both.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String patient_name;
            /**
             * Age and sex are Strings, not numbers or enums, so any arithmetic or comparison on
             * them needs parsing first.
             */
            private String patient_age;
            private String patient_sex;
            private String diagnosis;
            /**
             * Kept as raw text; no date parsing happens in this class.
             */
            private String created_time;
            /**
             * The status comes in two String fields, a code and a text form, set separately;
             * nothing in this class keeps the two in step.
             */
            private String prescription_status;
            private String prescription_status_text;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPatient_name() {
                return patient_name;
            }

            public void setPatient_name(String patient_name) {
                this.patient_name = patient_name;
            }

            public String getPatient_age() {
                return patient_age;
            }

            public void setPatient_age(String patient_age) {
                this.patient_age = patient_age;
            }

            public String getPatient_sex() {
                return patient_sex;
            }

            public void setPatient_sex(String patient_sex) {
                this.patient_sex = patient_sex;
            }

            public String getDiagnosis() {
                return diagnosis;
            }

            public void setDiagnosis(String diagnosis) {
                this.diagnosis = diagnosis;
            }

            public String getCreated_time() {
                return created_time;
            }

            public void setCreated_time(String created_time) {
                this.created_time = created_time;
            }

            public String getPrescription_status() {
                return prescription_status;
            }

            public void setPrescription_status(String prescription_status) {
                this.prescription_status = prescription_status;
            }

            public String getPrescription_status_text() {
                return prescription_status_text;
            }

            public void setPrescription_status_text(String prescription_status_text) {
                this.prescription_status_text = prescription_status_text;
            }
        }
    }
}
