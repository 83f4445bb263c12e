/*
 * Holds a list of patient groups, each with its tag, a count, a selection flag and its patients.
 * Groups compare and hash by groupTag alone. So a HashSet, or contains and indexOf on the list,
 * treats two groups with the same tag as one group, whatever their sum, flag or patients.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.io.Serializable;
import java.util.List;

/** Response of patient/groupList: data is an array of groups; groups are equal when their groupTag is. */
public class GroupManagementBean {
    private int code;
    private String msg;
    private boolean success;
    private List<GroupManagementData> data;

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

    public List<GroupManagementData> getData() {
        return data;
    }

    public void setData(List<GroupManagementData> data) {
        this.data = data;
    }

    public static class GroupManagementData implements Serializable {
        private String groupTag;
        /**
         * sum is stored apart from patientList and is never recomputed from it, so the two can
         * disagree.
         */
        private int sum;
        /**
         * check starts false and is left out of equals and hashCode, so toggling it never changes
         * which group an object matches.
         */
        private boolean check;
        private List<PatientListBean> patientList;

        public String getGroupTag() {
            return groupTag;
        }

        public void setGroupTag(String groupTag) {
            this.groupTag = groupTag;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<PatientListBean> getPatientList() {
            return patientList;
        }

        public void setPatientList(List<PatientListBean> patientList) {
            this.patientList = patientList;
        }
        /**
         * Two groups are equal when their tags are equal or both are null, so a group with a null
         * tag matches any other group with a null tag.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            GroupManagementData that = (GroupManagementData) o;
            return groupTag != null ? groupTag.equals(that.groupTag) : that.groupTag == null;
        }
        
        /**
         * Hashes the tag, or returns 0 for a null tag, which keeps hashCode in step with equals:
         * groups that are equal by tag always hash the same.
         */
        @Override
        public int hashCode() {
            return groupTag != null ? groupTag.hashCode() : 0;
        }

        /**
         * One member of a group. It does not override equals, so two members with the same
         * patientNo still count as different objects in list lookups.
         */
        public static class PatientListBean implements Serializable {
            private String patientNo;
            private String name;
            /**
             * isRegister is an int flag that reads as 0 when never set.
             */
            private int isRegister;

            public String getPatientNo() {
                return patientNo;
            }

            public void setPatientNo(String patientNo) {
                this.patientNo = patientNo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIsRegister() {
                return isRegister;
            }

            public void setIsRegister(int isRegister) {
                this.isRegister = isRegister;
            }
        }
    }
}
