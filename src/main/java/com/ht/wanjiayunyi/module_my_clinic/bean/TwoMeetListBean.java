/*
 * Models the remote consultation list that TwoMeetInFragment and TwoMeetOutFragment page through:
 * the status wraps TwoMeetListData, whose list has one ListBean per consultation, and each row
 * nests a PatientInfoBean with the patient's name, age and sex. The fragment receives the
 * TwoMeetListData itself in getDataSuccess, not this whole response, and reads list from it.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import java.util.List;

/** Response of consult/getList: data.list of remote consultations. */
public class TwoMeetListBean {
    private int code;
    private String msg;
    private boolean success;
    private TwoMeetListData data;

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

    public TwoMeetListData getData() {
        return data;
    }

    public void setData(TwoMeetListData data) {
        this.data = data;
    }

    public static class TwoMeetListData {
        /**
         * Null when never set; TwoMeetInFragment maps a null list, or a null TwoMeetListData, to
         * an empty list, so a page with nothing in it ends paging.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * TwoMeetInFragment hands this to the detail screen and swaps in an empty string when
             * it is null.
             */
            private String consultNo;
            private String createdTime;
            private String disagnose;
            /**
             * A String flag, not a boolean: TwoMeetInFragment treats exactly "on" as read, so
             * null, empty or any other value counts as unread, and a click sets it to "on"
             * locally.
             */
            private String isRead;
            /**
             * An int that reads 0 when never set, so an absent status and status 0 look the same.
             */
            private int consultStatus;
            /**
             * Null when never set and separate from the row, so its name, age and sex need their
             * own null check.
             */
            private PatientInfoBean patientInfo;

            public String getConsultNo() {
                return consultNo;
            }

            public void setConsultNo(String consultNo) {
                this.consultNo = consultNo;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public String getDisagnose() {
                return disagnose;
            }

            public void setDisagnose(String disagnose) {
                this.disagnose = disagnose;
            }

            public String getIsRead() {
                return isRead;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }

            public int getConsultStatus() {
                return consultStatus;
            }

            public void setConsultStatus(int consultStatus) {
                this.consultStatus = consultStatus;
            }

            public PatientInfoBean getPatientInfo() {
                return patientInfo;
            }

            public void setPatientInfo(PatientInfoBean patientInfo) {
                this.patientInfo = patientInfo;
            }

            public static class PatientInfoBean {
                private String familyName;
                private String familyAge;
                private String familySex;

                public String getFamilyName() {
                    return familyName;
                }

                public void setFamilyName(String familyName) {
                    this.familyName = familyName;
                }

                public String getFamilyAge() {
                    return familyAge;
                }

                public void setFamilyAge(String familyAge) {
                    this.familyAge = familyAge;
                }

                public String getFamilySex() {
                    return familySex;
                }

                public void setFamilySex(String familySex) {
                    this.familySex = familySex;
                }
            }
        }
    }
}
