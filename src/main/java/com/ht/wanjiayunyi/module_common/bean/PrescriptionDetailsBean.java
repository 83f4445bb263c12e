/*
 * Response holder: code, success and msg at the top, and data carrying the patient's gender and
 * age, a list of diagnoses and a list of drugs. Only DataBean and its nested types are
 * Serializable, so the prescription data can be handed on by itself while the envelope cannot.
 * Every value is Java's default until set: numbers 0, success false, objects and lists null.
 */
package com.ht.wanjiayunyi.module_common.bean;

import java.io.Serializable;
import java.util.List;

/** One prescription's details (older module_common copy of module_core's bean, members its screens read). */
public class PrescriptionDetailsBean {
    private int code;
    private boolean success;
    private String msg;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so it is computed from the class; adding, removing or
     * renaming a field here or in the nested types changes it, and instances serialized before no
     * longer read back.
     */
    public static class DataBean implements Serializable {
        private String PatientGender;
        /**
         * Age is text, not a number, so it is carried as received and needs parsing before any
         * arithmetic.
         */
        private String Age;
        /**
         * Both lists may be null until set, and may be empty; readers need to handle either case.
         */
        private List<DiagnosisInfosBean> DiagnosisInfos;
        private List<DrugListBean> DrugList;

        public String getPatientGender() {
            return PatientGender;
        }

        public void setPatientGender(String PatientGender) {
            this.PatientGender = PatientGender;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String Age) {
            this.Age = Age;
        }

        public List<DiagnosisInfosBean> getDiagnosisInfos() {
            return DiagnosisInfos;
        }

        public void setDiagnosisInfos(List<DiagnosisInfosBean> DiagnosisInfos) {
            this.DiagnosisInfos = DiagnosisInfos;
        }

        public List<DrugListBean> getDrugList() {
            return DrugList;
        }

        public void setDrugList(List<DrugListBean> DrugList) {
            this.DrugList = DrugList;
        }

        /**
         * One diagnosis, holding only its name.
         */
        public static class DiagnosisInfosBean implements Serializable {
            private String DiagnosisName;

            public String getDiagnosisName() {
                return DiagnosisName;
            }

            public void setDiagnosisName(String DiagnosisName) {
                this.DiagnosisName = DiagnosisName;
            }
        }

        /**
         * One drug line; every field is set on its own, with no check that an id matches its text.
         */
        public static class DrugListBean implements Serializable {
            private String drugId;
            private String drugName;
            private String drugFactory;
            private String drugSpecifications;
            /**
             * A double, so a fractional quantity such as 7.2 fits; AppUtils.drugNumDoubleToString
             * turns that into "8" when whole packs are wanted.
             */
            private double drugQty;
            private String medicationFrequency;
            /**
             * Kept as a separate string from medicationFrequency; nothing here keeps the two in
             * step when one of them changes.
             */
            private String medicationFrequencyId;
            private String drugRoute;
            /**
             * The same holds for drugRouteId and drugRoute.
             */
            private String drugRouteId;
            /**
             * OnceDose is a double beside the text OnceUnit; AppUtils.subZeroAndDot shows 2.0 as
             * "2" and 0.50 as "0.5".
             */
            private double OnceDose;
            private String OnceUnit;
            /**
             * Held as free text; no set of allowed values is enforced here.
             */
            private String drugStatus;

            public String getDrugId() {
                return drugId;
            }

            public void setDrugId(String drugId) {
                this.drugId = drugId;
            }

            public String getDrugName() {
                return drugName;
            }

            public void setDrugName(String drugName) {
                this.drugName = drugName;
            }

            public String getDrugFactory() {
                return drugFactory;
            }

            public void setDrugFactory(String drugFactory) {
                this.drugFactory = drugFactory;
            }

            public String getDrugSpecifications() {
                return drugSpecifications;
            }

            public void setDrugSpecifications(String drugSpecifications) {
                this.drugSpecifications = drugSpecifications;
            }

            public double getDrugQty() {
                return drugQty;
            }

            public void setDrugQty(double drugQty) {
                this.drugQty = drugQty;
            }

            public String getMedicationFrequency() {
                return medicationFrequency;
            }

            public void setMedicationFrequency(String medicationFrequency) {
                this.medicationFrequency = medicationFrequency;
            }

            public String getMedicationFrequencyId() {
                return medicationFrequencyId;
            }

            public void setMedicationFrequencyId(String medicationFrequencyId) {
                this.medicationFrequencyId = medicationFrequencyId;
            }

            public String getDrugRoute() {
                return drugRoute;
            }

            public void setDrugRoute(String drugRoute) {
                this.drugRoute = drugRoute;
            }

            public String getDrugRouteId() {
                return drugRouteId;
            }

            public void setDrugRouteId(String drugRouteId) {
                this.drugRouteId = drugRouteId;
            }

            public double getOnceDose() {
                return OnceDose;
            }

            public void setOnceDose(double OnceDose) {
                this.OnceDose = OnceDose;
            }

            public String getOnceUnit() {
                return OnceUnit;
            }

            public void setOnceUnit(String OnceUnit) {
                this.OnceUnit = OnceUnit;
            }

            public String getDrugStatus() {
                return drugStatus;
            }

            public void setDrugStatus(String drugStatus) {
                this.drugStatus = drugStatus;
            }
        }
    }
}
