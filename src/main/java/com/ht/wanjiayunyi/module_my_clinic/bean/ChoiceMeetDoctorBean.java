/*
 * Holds a decoded list of doctors who can be invited to a consultation: status fields, a
 * ChoiceMeetDoctorData wrapper and its list of ListBean items. Reading goes through
 * getData().getList() and then each item's getters, and any step returns null if it was never set.
 * Only ListBean is Serializable, so one chosen doctor can be serialized on its own while the
 * wrappers cannot.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import java.io.Serializable;
import java.util.List;

/** Response of consult/chooseDoctor: data.list of doctors who can be invited to a consultation. */
public class ChoiceMeetDoctorBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until setData is called, while code and success fall back to 0 and false.
     */
    private ChoiceMeetDoctorData data;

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

    public ChoiceMeetDoctorData getData() {
        return data;
    }

    public void setData(ChoiceMeetDoctorData data) {
        this.data = data;
    }

    public static class ChoiceMeetDoctorData {
        /**
         * Holds whatever list was passed to setList, not a copy, so changes made through getList
         * show up here too.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * With no declared serialVersionUID, the JVM computes one from the fields, so changing
         * them breaks reading of instances serialized before the change.
         */
        public static class ListBean implements Serializable {
            /**
             * doctorId is a String, so comparing it with ids elsewhere must use equals rather than
             * ==.
             */
            private String doctorId;
            private String doctorName;
            private String doctorTitle;
            private String deptName;
            private String hospitalName;
            private String avartor;

            public String getDoctorId() {
                return doctorId;
            }

            public void setDoctorId(String doctorId) {
                this.doctorId = doctorId;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }

            public String getDoctorTitle() {
                return doctorTitle;
            }

            public void setDoctorTitle(String doctorTitle) {
                this.doctorTitle = doctorTitle;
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

            public String getAvartor() {
                return avartor;
            }

            public void setAvartor(String avartor) {
                this.avartor = avartor;
            }
        }
    }
}
