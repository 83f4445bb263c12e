/*
 * Holds one drug search response as plain getter/setter beans. An outer envelope carries a numeric
 * code, a success flag and a message, plus a ParamBean with drugname and hospitalId strings and a
 * list of AddDrugFindData rows. Nothing here parses, validates or defaults values, so a field that
 * was never set reads as null, zero or false. Each row also carries a mutable isCheck flag that
 * setCheck can flip without touching any drug field.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import java.util.List;

public class AddDrugFindBwan {

    /**
     * Primitive, so an unset code reads as 0 rather than null. code and success are separate
     * fields, and nothing ties one to the other.
     */
    private int code;
    private boolean success;
    private String msg;
    private ParamBean param;
    /**
     * Can be null when never set, so callers iterating getData need a null check; an empty list is
     * distinct from null.
     */
    private List<AddDrugFindData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this bean.
     */
    public List<AddDrugFindData> getData() {
        return data;
    }

    public void setData(List<AddDrugFindData> data) {
        this.data = data;
    }

    /**
     * Two independent strings; nothing in the class relates them to the rows in data.
     */
    public static class ParamBean {
        private String drugname;
        private String hospitalId;

        public String getDrugname() {
            return drugname;
        }

        public void setDrugname(String drugname) {
            this.drugname = drugname;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }
    }

    /**
     * One drug row. Every field has exactly one getter and setter that store and return the value
     * unchanged. Accessor names follow the field names, underscores included, except for isCheck.
     */
    public static class AddDrugFindData {
        /**
         * The only int among the row's fields, the boolean isCheck aside, so an unset value reads
         * as 0.
         */
        private int drug_number;
        private String drug_name;
        private String drug_shopname;
        private String drug_spec;
        private String drug_dept;
        /**
         * Kept as a String with no parsing, so any conversion happens at the caller.
         */
        private String drug_count;
        /**
         * Typed Object, like license_number, drug_code and drug_nature. These four fields hold
         * whatever value is assigned, so callers must check the runtime type before casting.
         */
        private Object drug_litle;
        private String drug_base;
        private String drug_unit;
        private String drug_factory;
        private String drug_form;
        private Object license_number;
        private Object drug_code;
        private String drug_useway;
        /**
         * drug_useway, drug_usevalue, drug_useunit and drug_times are separate strings; nothing
         * here joins them or checks them against each other.
         */
        private String drug_usevalue;
        private String drug_useunit;
        private String drug_times;
        private Object drug_nature;
        private String created_time;
        /**
         * The row id is a String, separate from the int drug_number.
         */
        private String id;
        private String netHospital_id;
        private String netHospital_name;
        /**
         * The field is named isCheck but is exposed as the bean property check through isCheck()
         * and setCheck(). Code that matches by field name therefore sees a different name from
         * code that matches by property. It defaults to false.
         */
        private boolean isCheck;
        /**
         * status and drugStatus are independent strings; setting one never updates the other.
         */
        private String status;
        private String drugStatus;

        public String getDrugStatus() {
            return drugStatus;
        }

        public void setDrugStatus(String drugStatus) {
            this.drugStatus = drugStatus;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNetHospital_id() {
            return netHospital_id;
        }

        public void setNetHospital_id(String netHospital_id) {
            this.netHospital_id = netHospital_id;
        }

        public String getNetHospital_name() {
            return netHospital_name;
        }

        public void setNetHospital_name(String netHospital_name) {
            this.netHospital_name = netHospital_name;
        }

        public int getDrug_number() {
            return drug_number;
        }

        public void setDrug_number(int drug_number) {
            this.drug_number = drug_number;
        }

        public String getDrug_name() {
            return drug_name;
        }

        public void setDrug_name(String drug_name) {
            this.drug_name = drug_name;
        }

        public String getDrug_shopname() {
            return drug_shopname;
        }

        public void setDrug_shopname(String drug_shopname) {
            this.drug_shopname = drug_shopname;
        }

        public String getDrug_spec() {
            return drug_spec;
        }

        public void setDrug_spec(String drug_spec) {
            this.drug_spec = drug_spec;
        }

        public String getDrug_dept() {
            return drug_dept;
        }

        public void setDrug_dept(String drug_dept) {
            this.drug_dept = drug_dept;
        }

        public String getDrug_count() {
            return drug_count;
        }

        public void setDrug_count(String drug_count) {
            this.drug_count = drug_count;
        }

        public Object getDrug_litle() {
            return drug_litle;
        }

        public void setDrug_litle(Object drug_litle) {
            this.drug_litle = drug_litle;
        }

        public String getDrug_base() {
            return drug_base;
        }

        public void setDrug_base(String drug_base) {
            this.drug_base = drug_base;
        }

        public String getDrug_unit() {
            return drug_unit;
        }

        public void setDrug_unit(String drug_unit) {
            this.drug_unit = drug_unit;
        }

        public String getDrug_factory() {
            return drug_factory;
        }

        public void setDrug_factory(String drug_factory) {
            this.drug_factory = drug_factory;
        }

        public String getDrug_form() {
            return drug_form;
        }

        public void setDrug_form(String drug_form) {
            this.drug_form = drug_form;
        }

        public Object getLicense_number() {
            return license_number;
        }

        public void setLicense_number(Object license_number) {
            this.license_number = license_number;
        }

        public Object getDrug_code() {
            return drug_code;
        }

        public void setDrug_code(Object drug_code) {
            this.drug_code = drug_code;
        }

        public String getDrug_useway() {
            return drug_useway;
        }

        public void setDrug_useway(String drug_useway) {
            this.drug_useway = drug_useway;
        }

        public String getDrug_usevalue() {
            return drug_usevalue;
        }

        public void setDrug_usevalue(String drug_usevalue) {
            this.drug_usevalue = drug_usevalue;
        }

        public String getDrug_useunit() {
            return drug_useunit;
        }

        public void setDrug_useunit(String drug_useunit) {
            this.drug_useunit = drug_useunit;
        }

        public String getDrug_times() {
            return drug_times;
        }

        public void setDrug_times(String drug_times) {
            this.drug_times = drug_times;
        }

        public Object getDrug_nature() {
            return drug_nature;
        }

        public void setDrug_nature(Object drug_nature) {
            this.drug_nature = drug_nature;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }
    }
}
