/*
 * Carries followed-patient rows under data.list, beside the code, msg and success fields. Reading
 * a row takes getData().getList().get(i). Both data and list stay null until set, so an empty
 * result may show up as null instead of an empty list. Each row is a flat record with only getters
 * and setters.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/** Response of followup/followPatientList: data.list of followed patients. */
public class FollowPatientListBean {
    private int code;
    private String msg;
    private boolean success;
    private FollowPatientListData data;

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

    public FollowPatientListData getData() {
        return data;
    }

    public void setData(FollowPatientListData data) {
        this.data = data;
    }

    /**
     * Holds only the row list, with no count or paging field, so the list size is the only count
     * available.
     */
    public static class FollowPatientListData {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One followed patient. patientId, patientNo and familyId are separate Strings, and
         * nothing here enforces any link between them.
         */
        public static class ListBean {
            private String patientId;
            private String patientNo;
            private String familyId;
            private String familyName;
            /**
             * sex and age are Strings, so any display or comparison treats them as text.
             */
            private String sex;
            private String age;
            /**
             * followStatus is a raw int with no constants here, so 0 is both its default and a
             * possible real value.
             */
            private int followStatus;
            /**
             * courseCount reads as 0 when unset.
             */
            private int courseCount;
            /**
             * tag is a list of plain Strings that stays null when never set, so loops over it need
             * a null check.
             */
            private List<String> tag;

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            public String getPatientNo() {
                return patientNo;
            }

            public void setPatientNo(String patientNo) {
                this.patientNo = patientNo;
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

            public int getFollowStatus() {
                return followStatus;
            }

            public void setFollowStatus(int followStatus) {
                this.followStatus = followStatus;
            }

            public int getCourseCount() {
                return courseCount;
            }

            public void setCourseCount(int courseCount) {
                this.courseCount = courseCount;
            }

            public List<String> getTag() {
                return tag;
            }

            public void setTag(List<String> tag) {
                this.tag = tag;
            }
        }
    }
}
