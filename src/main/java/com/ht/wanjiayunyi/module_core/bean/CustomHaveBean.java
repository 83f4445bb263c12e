package com.ht.wanjiayunyi.module_core.bean;

import java.io.Serializable;
import java.util.List;

/** Payload of a custom NIM message: {code, data}; code selects the card type. */
public class CustomHaveBean {
    /**
     * Only a number here; nothing in this class ties a value to a block, and it reads 0 when never
     * set.
     */
    private int code;
    /**
     * Null until set; getData() returns it as stored, with no default object.
     */
    private CustomHaveData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CustomHaveData getData() {
        return data;
    }

    public void setData(CustomHaveData data) {
        this.data = data;
    }

    /**
     * All block fields start null and only those that are set become non-null, so one instance can
     * hold any mix of blocks and readers must null-check each one they use.
     */
    public static class CustomHaveData {
        /**
         * Kept as free text; no values are checked here.
         */
        private String sessionType;
        /**
         * A long with no unit fixed by this class; 0 unless set, which cannot be told apart from a
         * real 0.
         */
        private long timestamp;
        /**
         * These first three blocks reuse IMTalkBean's nested types instead of classes declared
         * here, so changing those types changes this payload too.
         */
        private IMTalkBean.InquiryInfoBean inquiryInfo;
        private IMTalkBean.PatientInfoBean patientInfo;
        private IMTalkBean.FollowInfoBean followInfo;
        /**
         * The only block type here that is Serializable, besides the empty DoctorInfoBean.
         */
        private CaseInfoBean caseInfo;
        private InquiryOrderInfoBean inquiryOrderInfo;
        private CheckOrderInfoBean checkOrderInfo;
        /**
         * A list that sits beside checkOrderInfo rather than inside it; null unless set, and an
         * empty list is a separate case.
         */
        private List<CheckComboListBean> checkComboList;
        private RecipeInfoBean recipeInfo;
        private ReferralInfoBean referralInfo;
        private ConsultInfoBean consultInfo;
        private InstructionInfoBean instructionInfo;
        /**
         * Holds a single text string, not a structured card.
         */
        private ShowTextInfoBean showTextInfo;
        private FirstInfoBean firstInfo;

        public String getSessionType() {
            return sessionType;
        }

        public void setSessionType(String sessionType) {
            this.sessionType = sessionType;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public IMTalkBean.InquiryInfoBean getInquiryInfo() {
            return inquiryInfo;
        }

        public void setInquiryInfo(IMTalkBean.InquiryInfoBean inquiryInfo) {
            this.inquiryInfo = inquiryInfo;
        }

        public IMTalkBean.PatientInfoBean getPatientInfo() {
            return patientInfo;
        }

        public void setPatientInfo(IMTalkBean.PatientInfoBean patientInfo) {
            this.patientInfo = patientInfo;
        }

        public IMTalkBean.FollowInfoBean getFollowInfo() {
            return followInfo;
        }

        public void setFollowInfo(IMTalkBean.FollowInfoBean followInfo) {
            this.followInfo = followInfo;
        }

        public CaseInfoBean getCaseInfo() {
            return caseInfo;
        }

        public void setCaseInfo(CaseInfoBean caseInfo) {
            this.caseInfo = caseInfo;
        }

        public InquiryOrderInfoBean getInquiryOrderInfo() {
            return inquiryOrderInfo;
        }

        public void setInquiryOrderInfo(InquiryOrderInfoBean inquiryOrderInfo) {
            this.inquiryOrderInfo = inquiryOrderInfo;
        }

        public CheckOrderInfoBean getCheckOrderInfo() {
            return checkOrderInfo;
        }

        public void setCheckOrderInfo(CheckOrderInfoBean checkOrderInfo) {
            this.checkOrderInfo = checkOrderInfo;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this object.
         */
        public List<CheckComboListBean> getCheckComboList() {
            return checkComboList;
        }

        public void setCheckComboList(List<CheckComboListBean> checkComboList) {
            this.checkComboList = checkComboList;
        }

        public RecipeInfoBean getRecipeInfo() {
            return recipeInfo;
        }

        public void setRecipeInfo(RecipeInfoBean recipeInfo) {
            this.recipeInfo = recipeInfo;
        }

        public ReferralInfoBean getReferralInfo() {
            return referralInfo;
        }

        public void setReferralInfo(ReferralInfoBean referralInfo) {
            this.referralInfo = referralInfo;
        }

        public ConsultInfoBean getConsultInfo() {
            return consultInfo;
        }

        public void setConsultInfo(ConsultInfoBean consultInfo) {
            this.consultInfo = consultInfo;
        }

        public InstructionInfoBean getInstructionInfo() {
            return instructionInfo;
        }

        public void setInstructionInfo(InstructionInfoBean instructionInfo) {
            this.instructionInfo = instructionInfo;
        }

        public ShowTextInfoBean getShowTextInfo() {
            return showTextInfo;
        }

        public void setShowTextInfo(ShowTextInfoBean showTextInfo) {
            this.showTextInfo = showTextInfo;
        }

        public FirstInfoBean getFirstInfo() {
            return firstInfo;
        }

        public void setFirstInfo(FirstInfoBean firstInfo) {
            this.firstInfo = firstInfo;
        }

        public static class DoctorInfoBean implements Serializable {
        }

        /**
         * Case summary of id, diagnosis and visit time, all plain strings with no date or code
         * format enforced here.
         */
        public static class CaseInfoBean implements Serializable {
            private String caseId;
            private String diagnosis;
            private String visitingTime;

            public String getCaseId() {
                return caseId;
            }

            public void setCaseId(String caseId) {
                this.caseId = caseId;
            }

            public String getDiagnosis() {
                return diagnosis;
            }

            public void setDiagnosis(String diagnosis) {
                this.diagnosis = diagnosis;
            }

            public String getVisitingTime() {
                return visitingTime;
            }

            public void setVisitingTime(String visitingTime) {
                this.visitingTime = visitingTime;
            }
        }

        /**
         * Patient and order details kept mostly as strings, age included, so readers get text
         * rather than numbers.
         */
        public static class InquiryOrderInfoBean {
            private String patientsName;
            private String sex;
            private String age;
            /**
             * A string, not a boolean, so readers compare its text; null unless set.
             */
            private String isAgain;
            private String describe;
            private String confirmIllness;
            /**
             * The only numeric field in this block; 0 when never set, which cannot be told apart
             * from an explicit 0.
             */
            private int paymentType;

            public String getPatientsName() {
                return patientsName;
            }

            public void setPatientsName(String patientsName) {
                this.patientsName = patientsName;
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

            public String getIsAgain() {
                return isAgain;
            }

            public void setIsAgain(String isAgain) {
                this.isAgain = isAgain;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getConfirmIllness() {
                return confirmIllness;
            }

            public void setConfirmIllness(String confirmIllness) {
                this.confirmIllness = confirmIllness;
            }

            public int getPaymentType() {
                return paymentType;
            }

            public void setPaymentType(int paymentType) {
                this.paymentType = paymentType;
            }
        }

        /**
         * An order number plus the list of item names; each item carries only a name.
         */
        public static class CheckOrderInfoBean {
            private String checkOrderNo;
            /**
             * Null unless set; readers walking the names must check it first.
             */
            private List<CheckOrderTxtBean> checkOrderTxt;

            public String getCheckOrderNo() {
                return checkOrderNo;
            }

            public void setCheckOrderNo(String checkOrderNo) {
                this.checkOrderNo = checkOrderNo;
            }

            public List<CheckOrderTxtBean> getCheckOrderTxt() {
                return checkOrderTxt;
            }

            public void setCheckOrderTxt(List<CheckOrderTxtBean> checkOrderTxt) {
                this.checkOrderTxt = checkOrderTxt;
            }

            public static class CheckOrderTxtBean {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * One package entry of the checkComboList, carrying only its name.
         */
        public static class CheckComboListBean {
            private String comboName;

            public String getComboName() {
                return comboName;
            }

            public void setComboName(String comboName) {
                this.comboName = comboName;
            }
        }

        /**
         * Prescription summary: drug details come as one string rather than a list, and
         * visitingTime is text like in CaseInfoBean.
         */
        public static class RecipeInfoBean {
            private String recipeId;
            private String diagnosis;
            private String drugInfo;
            private String visitingTime;

            public String getRecipeId() {
                return recipeId;
            }

            public void setRecipeId(String recipeId) {
                this.recipeId = recipeId;
            }

            public String getDiagnosis() {
                return diagnosis;
            }

            public void setDiagnosis(String diagnosis) {
                this.diagnosis = diagnosis;
            }

            public String getDrugInfo() {
                return drugInfo;
            }

            public void setDrugInfo(String drugInfo) {
                this.drugInfo = drugInfo;
            }

            public String getVisitingTime() {
                return visitingTime;
            }

            public void setVisitingTime(String visitingTime) {
                this.visitingTime = visitingTime;
            }
        }

        /**
         * Shared by ReferralInfoBean and ConsultInfoBean, so any change here alters both blocks.
         */
        public static class ToDoctorInfoBean {
            private String name;
            private String deptName;
            private String hospitalName;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public void setHospitalName(String hospitalName) {
                this.hospitalName = hospitalName;
            }
        }

        /**
         * Patient and doctor details of a referral; the sex field is named gender here but sex in
         * InquiryOrderInfoBean, so the two blocks cannot be read by the same field names.
         */
        public static class ReferralInfoBean {
            private String referralNo;
            /**
             * A nested object with its own name, department and hospital, separate from the flat
             * doctorName and hospitalName fields below.
             */
            private ToDoctorInfoBean toDoctorInfo;
            private String patientsName;
            private String gender;
            private String age;
            private String doctorName;
            private String netdeptChild;
            private String hospitalName;

            public String getReferralNo() {
                return referralNo;
            }

            public void setReferralNo(String referralNo) {
                this.referralNo = referralNo;
            }

            public ToDoctorInfoBean getToDoctorInfo() {
                return toDoctorInfo;
            }

            public void setToDoctorInfo(ToDoctorInfoBean toDoctorInfo) {
                this.toDoctorInfo = toDoctorInfo;
            }

            public String getPatientsName() {
                return patientsName;
            }

            public void setPatientsName(String patientsName) {
                this.patientsName = patientsName;
            }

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

            public String getDoctorName() {
                return doctorName;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            public String getNetdeptChild() {
                return netdeptChild;
            }

            public void setNetdeptChild(String netdeptChild) {
                this.netdeptChild = netdeptChild;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public void setHospitalName(String hospitalName) {
                this.hospitalName = hospitalName;
            }
        }

        /**
         * Consult block; its diagnosis field is named diagnose, unlike the diagnosis fields of
         * CaseInfoBean and RecipeInfoBean, so code copying between them must map it by hand.
         */
        public static class ConsultInfoBean {
            private String consultNo;
            private String diagnose;
            private ToDoctorInfoBean toDoctorInfo;

            public String getConsultNo() {
                return consultNo;
            }

            public void setConsultNo(String consultNo) {
                this.consultNo = consultNo;
            }

            public String getDiagnose() {
                return diagnose;
            }

            public void setDiagnose(String diagnose) {
                this.diagnose = diagnose;
            }

            public ToDoctorInfoBean getToDoctorInfo() {
                return toDoctorInfo;
            }

            public void setToDoctorInfo(ToDoctorInfoBean toDoctorInfo) {
                this.toDoctorInfo = toDoctorInfo;
            }
        }

        /**
         * Carries only an id string, with nothing else to show.
         */
        public static class InstructionInfoBean {
            private String instructionId;

            public String getInstructionId() {
                return instructionId;
            }

            public void setInstructionId(String instructionId) {
                this.instructionId = instructionId;
            }
        }

        /**
         * A single text string, kept as given; null unless set.
         */
        public static class ShowTextInfoBean {
            private String doctorClientText;

            public String getDoctorClientText() {
                return doctorClientText;
            }

            public void setDoctorClientText(String doctorClientText) {
                this.doctorClientText = doctorClientText;
            }
        }

        /**
         * Only a hospital name; null unless set, so readers check it before showing it.
         */
        public static class FirstInfoBean {
            private String hospitalName;

            public String getHospitalName() {
                return hospitalName;
            }

            public void setHospitalName(String hospitalName) {
                this.hospitalName = hospitalName;
            }
        }
    }
}
