/*
 * Bundles three parts: patient details, doctor details and an Ext block of inquiry and state
 * fields. Each class only stores values behind getters and setters and overrides toString to list
 * its fields. The outer toString embeds the three nested results, so printing one object prints
 * the whole tree. Every class here implements Serializable, which also requires the list assigned
 * to illnessList to be a serializable implementation.
 */
package com.ht.wanjiayunyi.module_core.bean;

import java.io.Serializable;
import java.util.List;

public class TalkBean implements Serializable {

    private PatientsBean patients;

    @Override
    public String toString() {
        // String concatenation calls each part's toString. A part that was never set prints as
        // null instead of throwing.
        return "TalkBean{" +
                "patients=" + patients +
                ", doctor=" + doctor +
                ", ext=" + ext +
                '}';
    }

    public PatientsBean getPatients() {
        return patients;
    }

    public Ext getExt() {
        return ext;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public void setPatients(PatientsBean patients) {
        this.patients = patients;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    private DoctorBean doctor;

    private Ext ext;

    /**
     * Name, job title and image reference for the doctor, all plain strings.
     */
    public static class DoctorBean implements Serializable {
        /**
         * doctorName
         */

        private String doctorName;


        private String JobTitle;

        @Override
        public String toString() {
            return "DoctorBean{" +
                    "doctorName='" + doctorName + '\'' +
                    ", JobTitle='" + JobTitle + '\'' +
                    ", doctorImg='" + doctorImg + '\'' +
                    '}';
        }



        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getJobTitle() {
            return JobTitle;
        }

        public void setJobTitle(String jobTitle) {
            // Assigns without this. because the parameter jobTitle differs from the field JobTitle
            // only in case. A same-named parameter would shadow the field.
            JobTitle = jobTitle;
        }

        public String getDoctorImg() {
            return doctorImg;
        }

        public void setDoctorImg(String doctorImg) {
            this.doctorImg = doctorImg;
        }

        /**
         * doctorImg
         */

        private String doctorImg;




    }


    public static class Ext implements Serializable {



        @Override
        public String toString() {
            // Lists all seven Ext fields. Strings are wrapped in single quotes and ints are not,
            // so an unset string prints as 'null' while an unset int prints as 0.
            return "Ext{" +
                    "doctorId='" + doctorId + '\'' +
                    ", talkState=" + talkState +
                    ", inquiryStatus=" + inquiryStatus +
                    ", inquiryNo='" + inquiryNo + '\'' +
                    ", inquiryId='" + inquiryId + '\'' +
                    ", talkType=" + talkType +
                    ", isReferral='" + isReferral + '\'' +
                    '}';
        }



        public String getIsReferral() {
            return isReferral;
        }

        public void setIsReferral(String isReferral) {
            this.isReferral = isReferral;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getInquiryId() {
            return inquiryId;
        }

        public void setInquiryId(String inquiryId) {
            this.inquiryId = inquiryId;
        }

        public String getInquiryNo() {
            return inquiryNo;
        }

        public void setInquiryNo(String inquiryNo) {
            this.inquiryNo = inquiryNo;
        }

        public int getTalkType() {
            return talkType;
        }

        public void setTalkType(int talkType) {
            this.talkType = talkType;
        }

        /**
         * talkState, inquiryStatus and talkType are ints, so a value that was never set reads as 0
         * and cannot be told apart from a 0 that was sent.
         */
        public int getTalkState() {
            return talkState;
        }

        public int getInquiryStatus() {
            return inquiryStatus;
        }

        public void setInquiryStatus(int inquiryStatus) {
            this.inquiryStatus = inquiryStatus;
        }

        public void setTalkState(int talkState) {
            this.talkState = talkState;
        }



        /**
         * Id
         */
        private String doctorId;
        /**
         * talkState
         */

        private int talkState;

        private int inquiryStatus;

        /**
         * inquiryNo
         */
        private String inquiryNo;
        /**
         * inquiryId
         */
        private String inquiryId;
        /**
         * talkType
         */
        private int talkType;

        /**
         * Kept as a String rather than a boolean. Callers compare its text, and null means it was
         * not supplied.
         */
        private String isReferral;


    }

    /**
     * Patient identity, family link, age, gender, ID card and illness list. Age is a String, like
     * gender.
     */
    public static class PatientsBean implements Serializable {
        @Override
        public String toString() {
            // Prints every patient field. illnessList is rendered through the list's own toString,
            // for example [a, b], or null when it is unset.
            return "PatientsBean{" +
                    "gender='" + gender + '\'' +
                    ", age='" + age + '\'' +
                    ", familyId='" + familyId + '\'' +
                    ", idCard='" + idCard + '\'' +
                    ", familyName='" + familyName + '\'' +
                    ", patientId='" + patientId + '\'' +
                    ", illnessList=" + illnessList +
                    '}';
        }

        private String gender;
        /**
         * age
         */

        private String age;


        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        private String patientId;

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        private String familyName;

        private String familyId;

        public String getFamilyId() {
            return familyId;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }


        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        private String idCard;



        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }



        /**
         * illnessList
         */
        private List<String> illnessList;

        /**
         * Returns the stored list itself, or null when unset. Changes made through the returned
         * list affect this bean.
         */
        public List<String> getIllnessList() {
            return illnessList;
        }

        /**
         * Keeps the caller's list reference without copying it, so later edits to that list show
         * up here.
         */
        public void setIllnessList(List<String> illnessList) {
            this.illnessList = illnessList;
        }
    }
}
