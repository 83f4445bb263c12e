/*
 * Holds code, msg and success flags beside a list of patients, and only stores what its setters
 * receive. data stays null until setData is called, so callers must check it before iterating.
 * getData hands back the stored list itself, so changes a caller makes show up here.
 */
package com.ht.wanjiayunyi.module_core.bean;

import java.util.List;

/** Response whose data is an array of PatientDoctorData. */
public class PatientDoctorBean {
    private int code;
    private String msg;
    private boolean success;
    private List<PatientDoctorData> data;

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

    public List<PatientDoctorData> getData() {
        return data;
    }

    public void setData(List<PatientDoctorData> data) {
        this.data = data;
    }
}
