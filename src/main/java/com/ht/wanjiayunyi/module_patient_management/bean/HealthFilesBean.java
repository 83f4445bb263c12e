/*
 * Holds a patient's health file as two parts inside data: family-level identity details and
 * personal history. The data holder and both parts implement Serializable, so data can be handed
 * on whole, while the outer response with its status fields does not. Every value in both parts is
 * a String, so no field has a numeric default and each unset one reads as null.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.io.Serializable;

/** Response of health/getOneHealth: the patient's family and personal info. */
public class HealthFilesBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until set; both parts are reached through getData(), so check this first.
     */
    private HeanlthFilesData data;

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

    public HeanlthFilesData getData() {
        return data;
    }

    public void setData(HeanlthFilesData data) {
        this.data = data;
    }

    /**
     * Serializable holder for the two parts. Either part may be null on its own, so each needs its
     * own check.
     */
    public static class HeanlthFilesData implements Serializable {
        private FamilyInfoBean familyInfo;
        private PersonalInfoBean personalInfo;

        public FamilyInfoBean getFamilyInfo() {
            return familyInfo;
        }

        public void setFamilyInfo(FamilyInfoBean familyInfo) {
            this.familyInfo = familyInfo;
        }

        public PersonalInfoBean getPersonalInfo() {
            return personalInfo;
        }

        public void setPersonalInfo(PersonalInfoBean personalInfo) {
            this.personalInfo = personalInfo;
        }

        /**
         * Identity part: three separate ids (patientNo, patientId, familyId) plus name, sex and
         * age. Nothing here enforces a link between the ids.
         */
        public static class FamilyInfoBean implements Serializable {
            private String patientNo;
            private String patientId;
            private String familyId;
            private String name;
            /**
             * sex and age are text here too, as in the followed-patient rows, not ints.
             */
            private String sex;
            private String age;
            /**
             * percentage is a String, so any numeric use needs a parse by the caller, and that
             * parse fails on text that is not a number.
             */
            private String percentage;
            /**
             * tels is a single String, so several numbers, if present, share one value and
             * splitting them is up to the caller.
             */
            private String tels;

            public String getPatientNo() {
                return patientNo;
            }

            public void setPatientNo(String patientNo) {
                this.patientNo = patientNo;
            }

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            public String getFamilyId() {
                return familyId;
            }

            public void setFamilyId(String familyId) {
                this.familyId = familyId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getPercentage() {
                return percentage;
            }

            public void setPercentage(String percentage) {
                this.percentage = percentage;
            }

            public String getTels() {
                return tels;
            }

            public void setTels(String tels) {
                this.tels = tels;
            }
        }

        /**
         * History part: seven free-text fields covering marital and fertility status, surgery or
         * trauma, family history, allergies and habits.
         */
        public static class PersonalInfoBean implements Serializable {
            /**
             * These status fields are Strings, not codes, so the text is shown or compared as
             * given.
             */
            private String maritalStatus;
            private String fertilityStatus;
            private String surgeryTrauma;
            private String familyHistory;
            /**
             * Drug and food allergies are kept in separate fields, so a check for any allergy must
             * read both.
             */
            private String drugAllergy;
            private String foodAllergy;
            private String personalHabit;

            public String getMaritalStatus() {
                return maritalStatus;
            }

            public void setMaritalStatus(String maritalStatus) {
                this.maritalStatus = maritalStatus;
            }

            public String getFertilityStatus() {
                return fertilityStatus;
            }

            public void setFertilityStatus(String fertilityStatus) {
                this.fertilityStatus = fertilityStatus;
            }

            public String getSurgeryTrauma() {
                return surgeryTrauma;
            }

            public void setSurgeryTrauma(String surgeryTrauma) {
                this.surgeryTrauma = surgeryTrauma;
            }

            public String getFamilyHistory() {
                return familyHistory;
            }

            public void setFamilyHistory(String familyHistory) {
                this.familyHistory = familyHistory;
            }

            public String getDrugAllergy() {
                return drugAllergy;
            }

            public void setDrugAllergy(String drugAllergy) {
                this.drugAllergy = drugAllergy;
            }

            public String getFoodAllergy() {
                return foodAllergy;
            }

            public void setFoodAllergy(String foodAllergy) {
                this.foodAllergy = foodAllergy;
            }

            public String getPersonalHabit() {
                return personalHabit;
            }

            public void setPersonalHabit(String personalHabit) {
                this.personalHabit = personalHabit;
            }
        }
    }
}
