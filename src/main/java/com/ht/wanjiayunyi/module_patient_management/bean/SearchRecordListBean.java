/*
 * Models a patient's record list: the envelope's DataBean holds ListBean entries that each carry
 * an inquiry number and a follow-up number, a family name, two time strings, chat text, a
 * description, an image list, two counts and a case id. No field states which kind of record an
 * entry is, so the only distinction this class offers is whether inquiryNo or followNo is
 * non-null; unused fields stay null or 0.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/** Response of Patient/getPatientInquiryList: data.list of a patient's inquiries or follow-ups. */
public class SearchRecordListBean {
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

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String inquiryNo;
            /**
             * Both numbers are plain Strings with no rule tying them together; an entry can have
             * both, one or neither set.
             */
            private String followNo;
            private String familyName;
            private String updatedTime;
            /**
             * updatedTime and followTime are separate strings and the class does not choose
             * between them, so sorting or display code must decide which one applies to an entry.
             */
            private String followTime;
            private String chatContent;
            /**
             * An int, not a boolean, with no constants defined here; it reads 0 when never set.
             */
            private int isPrivateDoctor;
            private String describe;
            /**
             * Null rather than empty when no images were set, so iterate only after a null check;
             * getImageList returns the stored list itself, so edits through it change the entry.
             */
            private List<String> imageList;
            private int referralCount;
            /**
             * Both counts default to 0, so an entry built without them reports no referrals and no
             * prescriptions rather than an unknown count.
             */
            private int prescribePrescripCount;
            /**
             * Stored as given; nothing here links caseId to inquiryNo or followNo.
             */
            private String caseId;

            public String getInquiryNo() {
                return inquiryNo;
            }

            public void setInquiryNo(String inquiryNo) {
                this.inquiryNo = inquiryNo;
            }

            public String getFollowNo() {
                return followNo;
            }

            public void setFollowNo(String followNo) {
                this.followNo = followNo;
            }

            public String getFamilyName() {
                return familyName;
            }

            public void setFamilyName(String familyName) {
                this.familyName = familyName;
            }

            public String getUpdatedTime() {
                return updatedTime;
            }

            public void setUpdatedTime(String updatedTime) {
                this.updatedTime = updatedTime;
            }

            public String getFollowTime() {
                return followTime;
            }

            public void setFollowTime(String followTime) {
                this.followTime = followTime;
            }

            public String getChatContent() {
                return chatContent;
            }

            public void setChatContent(String chatContent) {
                this.chatContent = chatContent;
            }

            public int getIsPrivateDoctor() {
                return isPrivateDoctor;
            }

            public void setIsPrivateDoctor(int isPrivateDoctor) {
                this.isPrivateDoctor = isPrivateDoctor;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public List<String> getImageList() {
                return imageList;
            }

            public void setImageList(List<String> imageList) {
                this.imageList = imageList;
            }

            public int getReferralCount() {
                return referralCount;
            }

            public void setReferralCount(int referralCount) {
                this.referralCount = referralCount;
            }

            public int getPrescribePrescripCount() {
                return prescribePrescripCount;
            }

            public void setPrescribePrescripCount(int prescribePrescripCount) {
                this.prescribePrescripCount = prescribePrescripCount;
            }

            public String getCaseId() {
                return caseId;
            }

            public void setCaseId(String caseId) {
                this.caseId = caseId;
            }
        }
    }
}
