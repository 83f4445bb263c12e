/*
 * Holds a server reply as plain fields with getters and setters: an int status code, a success
 * flag, a message, a DataBean payload and a ParamBean. No method validates or converts anything,
 * so unset object fields read back as null and unset primitives as 0 or false. Every one of
 * ParamBean's six string fields reappears by the same name in DataBean, which adds identifiers, a
 * diagnosis, a type, an int status and a creation time. Field names keep snake_case, so a mapper
 * that binds by field name expects exactly these keys.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

public class TransferTreantmentBean {

    /**
     * Reads as 0 when never set; nothing in this class gives any code value a meaning.
     */
    private int code;
    /**
     * Kept separate from code and never checked against it, so a caller must decide which of the
     * two to rely on.
     */
    private boolean success;
    private String msg;
    private DataBean data;
    /**
     * May be null independently of data; setting one never touches the other.
     */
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    /**
     * Six string fields with no logic; expect_time is kept as raw text, so its format is whatever
     * the producer supplied.
     */
    public static class ParamBean {

        private String doctor_id;
        private String family_id;
        private String referral_cause;
        private String patient_id;
        private String inquiry_no;
        private String expect_time;

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getFamily_id() {
            return family_id;
        }

        public void setFamily_id(String family_id) {
            this.family_id = family_id;
        }

        public String getReferral_cause() {
            return referral_cause;
        }

        public void setReferral_cause(String referral_cause) {
            this.referral_cause = referral_cause;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getInquiry_no() {
            return inquiry_no;
        }

        public void setInquiry_no(String inquiry_no) {
            this.inquiry_no = inquiry_no;
        }

        public String getExpect_time() {
            return expect_time;
        }

        public void setExpect_time(String expect_time) {
            this.expect_time = expect_time;
        }
    }

    /**
     * Same plain shape as ParamBean plus extra fields; transfer_status is the only numeric field
     * and reads 0 when absent, which cannot be told apart from an explicit 0.
     */
    public static class DataBean {

        private String id;
        private String inquiry_no;
        private String referral_no;
        private String family_id;
        private String patient_id;
        private String diagnose;
        private String inquiry_type;
        private String referral_cause;
        private int transfer_status;
        private String expect_time;
        /**
         * Stored as text like expect_time; no parsing, ordering or comparison is done on it here.
         */
        private String created_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInquiry_no() {
            return inquiry_no;
        }

        public void setInquiry_no(String inquiry_no) {
            this.inquiry_no = inquiry_no;
        }

        public String getReferral_no() {
            return referral_no;
        }

        public void setReferral_no(String referral_no) {
            this.referral_no = referral_no;
        }

        public String getFamily_id() {
            return family_id;
        }

        public void setFamily_id(String family_id) {
            this.family_id = family_id;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getDiagnose() {
            return diagnose;
        }

        public void setDiagnose(String diagnose) {
            this.diagnose = diagnose;
        }

        public String getInquiry_type() {
            return inquiry_type;
        }

        public void setInquiry_type(String inquiry_type) {
            this.inquiry_type = inquiry_type;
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

        public String getExpect_time() {
            return expect_time;
        }

        public void setExpect_time(String expect_time) {
            this.expect_time = expect_time;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }
    }
}
