/*
 * Holds a decoded doctor-list response in which data is the list itself rather than an object
 * wrapping it. Callers read getData() and then each ChoiceDoctorData's getters. Only the item
 * class is Serializable, so single doctors can be passed on through Java serialization while the
 * outer response cannot.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import java.io.Serializable;
import java.util.List;

/** Response of inquiry/referralDocList and Inquiry/offlineReferralDocList: data is an array of doctors. */
public class ChoiceDoctorListBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until set, and the getter returns this same list, so edits made through it change the
     * bean's state.
     */
    private List<ChoiceDoctorData> data;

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

    public List<ChoiceDoctorData> getData() {
        return data;
    }

    public void setData(List<ChoiceDoctorData> data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping a field changes that value and breaks reading of older serialized
     * copies.
     */
    public static class ChoiceDoctorData implements Serializable {
        /**
         * All fields are Strings, which are Serializable, so the whole item can be written out.
         * Adding a field of a non-serializable type here would make serialization throw
         * NotSerializableException.
         */
        private String doctor_id;
        private String name;
        private String doctor_title;
        private String netHospital_name;
        private String netdept_child;
        private String netdept_name;
        private String photoDoc;

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDoctor_title() {
            return doctor_title;
        }

        public void setDoctor_title(String doctor_title) {
            this.doctor_title = doctor_title;
        }

        public String getNetHospital_name() {
            return netHospital_name;
        }

        public void setNetHospital_name(String netHospital_name) {
            this.netHospital_name = netHospital_name;
        }

        public String getNetdept_child() {
            return netdept_child;
        }

        public void setNetdept_child(String netdept_child) {
            this.netdept_child = netdept_child;
        }

        public String getNetdept_name() {
            return netdept_name;
        }

        public void setNetdept_name(String netdept_name) {
            this.netdept_name = netdept_name;
        }

        public String getPhotoDoc() {
            return photoDoc;
        }

        public void setPhotoDoc(String photoDoc) {
            this.photoDoc = photoDoc;
        }
    }
}
