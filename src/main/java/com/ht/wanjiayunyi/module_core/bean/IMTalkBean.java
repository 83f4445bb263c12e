/*
 * Holds the context of one chat session: the doctor, the case, follow-up and inquiry details, and
 * the patient, together with a session type and id. Its nested FollowInfoBean, PatientInfoBean and
 * InquiryInfoBean are plain holders with getters and setters, and the only logic is isReturnVisit,
 * which reads the inquiry type. All of these types are Serializable, so the whole object graph can
 * be written out in one piece.
 */
package com.ht.wanjiayunyi.module_core.bean;

import java.io.Serializable;
import java.util.List;

public class IMTalkBean implements Serializable {

    /**
     * Serializing this object also serializes these referenced beans, so every type reached from
     * here must itself be Serializable or writing it fails.
     */
    private CustomHaveBean.CustomHaveData.DoctorInfoBean doctorInfo;
    private CustomHaveBean.CustomHaveData.CaseInfoBean caseInfo;
    private FollowInfoBean followInfo;
    /**
     * The session type and id are stored as given; nothing in this class interprets them.
     */
    private String sessionType;
    private String sessionId;
    /**
     * isReturnVisit reads this field without a null check, so it has to be set before that method
     * is called.
     */
    private InquiryInfoBean inquiryInfo;
    private PatientInfoBean patientInfo;


    /**
     * Returns true only when the inquiry type is exactly "returnVisit"; comparing from the literal
     * side makes a null inquiryType give false, but a null inquiryInfo throws
     * NullPointerException.
     */
    public boolean isReturnVisit(){
        return "returnVisit".equals(inquiryInfo.inquiryType);
    }

    /**
     * Returns the stored reference itself, so changes made through it are seen by this object.
     */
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
     * Groups the follow-up number, status and start time; the status is an int code that this
     * class never checks.
     */
    public static class FollowInfoBean implements Serializable {

        private String followNo;
        private int followStatus;
        /**
         * The start time is kept as a String, and no parsing or format check happens here.
         */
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
     * Patient identity and family member details, all stored as Strings, age included, so no
     * arithmetic or range check is applied.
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
         * May be null if never set; callers should check before iterating.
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
         * Returns the list stored in the field, not a copy, so changes to it alter this bean.
         */
        public List<String> getIllnessList() {
            return illnessList;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here.
         */
        public void setIllnessList(List<String> illnessList) {
            this.illnessList = illnessList;
        }
    }

    /**
     * Inquiry details as received: the number, the type read by isReturnVisit, several int flags
     * and status codes, and time strings.
     */
    public static class InquiryInfoBean implements Serializable {

        private String inquiryNo;
        private String inquiryType;
        /**
         * These flags are plain ints rather than booleans; an unset field reads as 0.
         */
        private int isValid;
        private int isPrivateDoctor;
        private int isSendCase;
        /**
         * startTime and expireTime are raw Strings and are never compared or parsed in this class.
         */
        private String startTime;
        private int inquiryStatus;
        private int isReferral;
        private int isUseServicePackage;
        private int paymentType;
        private String sourcePatient;
        private String medicalDiseases;
        private String expireTime;

        public int getIsReferral() {
            return isReferral;
        }

        public void setIsReferral(int isReferral) {
            this.isReferral = isReferral;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public int getIsUseServicePackage() {
            return isUseServicePackage;
        }

        public void setIsUseServicePackage(int isUseServicePackage) {
            this.isUseServicePackage = isUseServicePackage;
        }

        /**
         * The getter and setter for paymentType are separated by the medicalDiseases accessors,
         * but they behave the same as the others.
         */
        public int getPaymentType() {
            return paymentType;
        }

        public String getMedicalDiseases() {
            return medicalDiseases;
        }

        public void setMedicalDiseases(String medicalDiseases) {
            this.medicalDiseases = medicalDiseases;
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

        /**
         * This value decides the result of IMTalkBean.isReturnVisit.
         */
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
}
