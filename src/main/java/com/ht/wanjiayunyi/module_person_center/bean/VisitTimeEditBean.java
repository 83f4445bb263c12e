/*
 * Holds the envelope whose data carries two work-time lists, one online and one offline. There are
 * only getters and setters.
 */
package com.ht.wanjiayunyi.module_person_center.bean;

import java.util.List;

/** Response of Personalcenter/getDoctorWork: online and offline work times. */
public class VisitTimeEditBean {
    private int code;
    private String msg;
    private boolean success;
    private VisitTimeEditData data;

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

    public VisitTimeEditData getData() {
        return data;
    }

    public void setData(VisitTimeEditData data) {
        this.data = data;
    }

    /**
     * Has the same two list fields as DoctorCertifiedData, but this class is not Serializable.
     */
    public static class VisitTimeEditData {
        /**
         * Null when the key is missing, and the same holds for the offline list below.
         */
        private List<DoctorWorkOnLineBean> doctor_work_On_line;
        private List<DoctorWorkOnLineBean> doctor_work_Under_line;

        public List<DoctorWorkOnLineBean> getDoctor_work_On_line() {
            return doctor_work_On_line;
        }

        public void setDoctor_work_On_line(List<DoctorWorkOnLineBean> doctor_work_On_line) {
            this.doctor_work_On_line = doctor_work_On_line;
        }

        public List<DoctorWorkOnLineBean> getDoctor_work_Under_line() {
            return doctor_work_Under_line;
        }

        public void setDoctor_work_Under_line(List<DoctorWorkOnLineBean> doctor_work_Under_line) {
            this.doctor_work_Under_line = doctor_work_Under_line;
        }
    }
}
