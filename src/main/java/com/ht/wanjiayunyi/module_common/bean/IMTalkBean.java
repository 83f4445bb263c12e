/*
 * Groups the data attached to one chat session. Doctor and case details use CustomHaveBean's
 * nested types, follow-up, inquiry and patient details use the nested beans below, and session
 * type and id are plain strings. Every class here is a plain holder: each getter returns the
 * stored reference and each setter stores its argument without checks or copying. Java
 * serialization of a whole IMTalkBean also needs the two CustomHaveBean types to be Serializable,
 * since they are held as fields.
 */
package com.ht.wanjiayunyi.module_common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Any section never set stays null, so callers must check a section before reading from it.
 */
public class IMTalkBean implements Serializable {

    /**
     * Typed with CustomHaveBean's nested classes, so any change to those classes changes what this
     * field holds and what gets serialized with it.
     */
    private CustomHaveBean.CustomHaveData.DoctorInfoBean doctorInfo;
    private CustomHaveBean.CustomHaveData.CaseInfoBean caseInfo;
    private FollowInfoBean followInfo;
    /**
     * sessionType and sessionId are free text; nothing in this class checks their values or keeps
     * them in step with the nested sections.
     */
    private String sessionType;
    private String sessionId;
    private InquiryInfoBean inquiryInfo;
    private PatientInfoBean patientInfo;

    public CustomHaveBean.CustomHaveData.DoctorInfoBean getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(CustomHaveBean.CustomHaveData.DoctorInfoBean doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public CustomHaveBean.CustomHaveData.CaseInfoBean getCaseInfo() {
        return caseInfo;
    }

    public void setCaseInfo(CustomHaveBean.CustomHaveData.CaseInfoBean caseInfo) {
        this.caseInfo = caseInfo;
    }

    public FollowInfoBean getFollowInfo() {
        return followInfo;
    }

    public void setFollowInfo(FollowInfoBean followInfo) {
        this.followInfo = followInfo;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public InquiryInfoBean getInquiryInfo() {
        return inquiryInfo;
    }

    public void setInquiryInfo(InquiryInfoBean inquiryInfo) {
        this.inquiryInfo = inquiryInfo;
    }

    public PatientInfoBean getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfoBean patientInfo) {
        this.patientInfo = patientInfo;
    }

    /**
     * Follow-up details. followStatus reads 0 until set, and startTime is kept as a raw string
     * with no parsing.
     */
    public static class FollowInfoBean implements Serializable {

        private String followNo;
        private int followStatus;
        private String startTime;

        public String getFollowNo() {
            return followNo;
        }

        public void setFollowNo(String followNo) {
            this.followNo = followNo;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Inquiry details. Each int field reads 0 when never set, which a caller cannot tell apart
     * from an explicit 0 stored by a setter.
     */
    public static class InquiryInfoBean implements Serializable{

        private String inquiryNo;
        private int inquiryStatus;
        private String inquiryType;
        /**
         * isValid, isPrivateDoctor, isSendCase and isAgain are ints rather than booleans, so any
         * int value can be stored and read back unchanged.
         */
        private int isValid;
        /**
         * A separate startTime from the one in FollowInfoBean; no code here copies or compares the
         * two.
         */
        private String startTime;
        private int isPrivateDoctor;
        private int isSendCase;
        private int isAgain;
        private String sourcePatient;
        /**
         * Declared last but given accessors first; field order does not matter for reading or
         * writing it.
         */
        private int paymentType;
        public int getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }
        public String getSourcePatient() {
            return sourcePatient;
        }

        public void setSourcePatient(String sourcePatient) {
            this.sourcePatient = sourcePatient;
        }
        public int getIsAgain() {
            return isAgain;
        }

        public void setIsAgain(int isAgain) {
            this.isAgain = isAgain;
        }


        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getIsPrivateDoctor() {
            return isPrivateDoctor;
        }

        public void setIsPrivateDoctor(int isPrivateDoctor) {
            this.isPrivateDoctor = isPrivateDoctor;
        }

        public String getInquiryNo() {
            return inquiryNo;
        }

        public void setInquiryNo(String inquiryNo) {
            this.inquiryNo = inquiryNo;
        }

        public int getInquiryStatus() {
            return inquiryStatus;
        }

        public void setInquiryStatus(int inquiryStatus) {
            this.inquiryStatus = inquiryStatus;
        }

        public String getInquiryType() {
            return inquiryType;
        }

        public void setInquiryType(String inquiryType) {
            this.inquiryType = inquiryType;
        }

        public int getIsValid() {
            return isValid;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public int getIsSendCase() {
            return isSendCase;
        }

        public void setIsSendCase(int isSendCase) {
            this.isSendCase = isSendCase;
        }
    }

    /**
     * Patient details, all as strings except illnessList; familySex and familyAge are stored as
     * text and never parsed here.
     */
    public static class PatientInfoBean implements Serializable {

        private String patientNo;
        private String patientId;
        private String familyId;
        private String familyName;
        private String familySex;
        private String familyAge;
        private String idCard;
        /**
         * Stays null until setIllnessList is called; no empty list is created by default.
         */
        private List<String> illnessList;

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

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getFamilySex() {
            return familySex;
        }

        public void setFamilySex(String familySex) {
            this.familySex = familySex;
        }

        public String getFamilyAge() {
            return familyAge;
        }

        public void setFamilyAge(String familyAge) {
            this.familyAge = familyAge;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        /**
         * Returns the held list itself, so edits through the result change this bean.
         */
        public List<String> getIllnessList() {
            return illnessList;
        }

        /**
         * Keeps the caller's list object, so later changes the caller makes to that list show up
         * here.
         */
        public void setIllnessList(List<String> illnessList) {
            this.illnessList = illnessList;
        }
    }
}
