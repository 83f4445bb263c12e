/*
 * Holds one referral detail response. An envelope with code, success and msg sits alongside a
 * ParamBean of referral_no and referral_type strings and a ReferralDetailsOutData object of 25
 * fields. Only ReferralDetailsOutData implements Serializable, so that object alone can be written
 * out as Serializable, while the outer response and ParamBean cannot. Every field has one getter
 * and setter that store and return values unchanged.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import java.io.Serializable;

public class ReferralDetailsOutBean {

    /**
     * code, success and msg live outside the Serializable data class, so they are not carried
     * along when only getData's object is passed on.
     */
    private int code;
    private boolean success;
    private String msg;
    /**
     * Null when unset, so check getData before calling any detail accessor.
     */
    private ReferralDetailsOutData data;
    private ParamBean param;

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

    public ReferralDetailsOutData getData() {
        return data;
    }

    public void setData(ReferralDetailsOutData data) {
        this.data = data;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    /**
     * Both values are Strings, referral_type included, so any comparison against them is textual.
     */
    public static class ParamBean {
        private String referral_no;
        private String referral_type;

        public String getReferral_no() {
            return referral_no;
        }

        public void setReferral_no(String referral_no) {
            this.referral_no = referral_no;
        }

        public String getReferral_type() {
            return referral_type;
        }

        public void setReferral_type(String referral_type) {
            this.referral_type = referral_type;
        }
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field changes that value, and an object serialized before the change fails to
     * deserialize after it. Every field is a String or an int, so serializing needs nothing
     * further.
     */
    public static class ReferralDetailsOutData implements Serializable{
        private String name;
        private String age;
        /**
         * sex and age are plain Strings, and no format is enforced on them here.
         */
        private String sex;
        private String diagnose;
        /**
         * expect_time and the two check times are kept as text with no parsing.
         */
        private String expect_time;
        private String doc_name;
        private String doc_title;
        private String netdept_child;
        private String referral_cause;
        /**
         * The sending and receiving sides each have five fields: a referral suggest, a check
         * suggest, a check time, a check hospital and an int check status. The two sets are
         * independent, and nothing here moves values between them.
         */
        private String send_referral_suggest;
        private String send_check_suggest;
        private String send_check_time;
        private String receive_check_suggest;
        private String receive_check_time;
        private String receive_referral_suggest;
        private String send_check_hospital;
        private String photoDoc;
        /**
         * Primitive int, so an unset status reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int send_check_status;
        private String receive_check_hospital;
        private int receive_check_status;
        private String family_id;
        private String patientNo;
        /**
         * transfer_status is an int while referral_status is a String; they are separate fields,
         * and neither is derived from the other.
         */
        private int transfer_status;
        private String referral_status;
        private String netHospital_name;

        /**
         * The accessors run in a different order from the field declarations, so look them up by
         * name.
         */
        public String getPatientNo() {
            return patientNo;
        }

        public void setPatientNo(String patientNo) {
            this.patientNo = patientNo;
        }

        public String getSend_check_hospital() {
            return send_check_hospital;
        }

        public void setSend_check_hospital(String send_check_hospital) {
            this.send_check_hospital = send_check_hospital;
        }

        public int getSend_check_status() {
            return send_check_status;
        }

        public void setSend_check_status(int send_check_status) {
            this.send_check_status = send_check_status;
        }

        public String getReceive_check_hospital() {
            return receive_check_hospital;
        }

        public void setReceive_check_hospital(String receive_check_hospital) {
            this.receive_check_hospital = receive_check_hospital;
        }

        public int getReceive_check_status() {
            return receive_check_status;
        }

        public void setReceive_check_status(int receive_check_status) {
            this.receive_check_status = receive_check_status;
        }

        public String getFamily_id() {
            return family_id;
        }

        public void setFamily_id(String family_id) {
            this.family_id = family_id;
        }

        public String getSend_referral_suggest() {
            return send_referral_suggest;
        }

        public void setSend_referral_suggest(String send_referral_suggest) {
            this.send_referral_suggest = send_referral_suggest;
        }

        public String getSend_check_suggest() {
            return send_check_suggest;
        }

        public void setSend_check_suggest(String send_check_suggest) {
            this.send_check_suggest = send_check_suggest;
        }

        public String getSend_check_time() {
            return send_check_time;
        }

        public void setSend_check_time(String send_check_time) {
            this.send_check_time = send_check_time;
        }

        public String getReceive_check_suggest() {
            return receive_check_suggest;
        }

        public void setReceive_check_suggest(String receive_check_suggest) {
            this.receive_check_suggest = receive_check_suggest;
        }

        public String getReceive_check_time() {
            return receive_check_time;
        }

        public void setReceive_check_time(String receive_check_time) {
            this.receive_check_time = receive_check_time;
        }

        public String getReceive_referral_suggest() {
            return receive_referral_suggest;
        }

        public void setReceive_referral_suggest(String receive_referral_suggest) {
            this.receive_referral_suggest = receive_referral_suggest;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getDiagnose() {
            return diagnose;
        }

        public void setDiagnose(String diagnose) {
            this.diagnose = diagnose;
        }

        public String getExpect_time() {
            return expect_time;
        }

        public void setExpect_time(String expect_time) {
            this.expect_time = expect_time;
        }

        public String getDoc_name() {
            return doc_name;
        }

        public void setDoc_name(String doc_name) {
            this.doc_name = doc_name;
        }

        public String getDoc_title() {
            return doc_title;
        }

        public void setDoc_title(String doc_title) {
            this.doc_title = doc_title;
        }

        public String getNetdept_child() {
            return netdept_child;
        }

        public void setNetdept_child(String netdept_child) {
            this.netdept_child = netdept_child;
        }

        public String getNetHospital_name() {
            return netHospital_name;
        }

        public void setNetHospital_name(String netHospital_name) {
            this.netHospital_name = netHospital_name;
        }

        public String getPhotoDoc() {
            return photoDoc;
        }

        public void setPhotoDoc(String photoDoc) {
            this.photoDoc = photoDoc;
        }

        public String getReferral_cause() {
            return referral_cause;
        }

        public void setReferral_cause(String referral_cause) {
            this.referral_cause = referral_cause;
        }

        public int getTransfer_status() {
            return transfer_status;
        }

        public void setTransfer_status(int transfer_status) {
            this.transfer_status = transfer_status;
        }

        public String getReferral_status() {
            return referral_status;
        }

        public void setReferral_status(String referral_status) {
            this.referral_status = referral_status;
        }
    }
}
