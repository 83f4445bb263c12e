/*
 * Carries one page of inquiry records as plain mutable fields: status fields at the top level, a
 * data wrapper, and a list of PatientListData rows. Callers walk getData().getList() and then read
 * each row's getters. Nothing is computed or validated, and every setter stores its argument as
 * given. Any level may therefore be null, and a list handed in is shared rather than copied.
 */
package com.ht.wanjiayunyi.module_main.bean;

import java.util.List;

/** Response of inquiry/recordList (read with Gson): data.list of inquiries. */
public class PatientConsultationBean {
    /**
     * code and success read 0 and false when never set, so a missing value cannot be told apart
     * from a real 0 or false.
     */
    private int code;
    private String msg;
    private boolean success;
    private PatientConsultationData data;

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

    public PatientConsultationData getData() {
        return data;
    }

    public void setData(PatientConsultationData data) {
        this.data = data;
    }

    public static class PatientConsultationData {
        /**
         * getList returns this same list object, so changes a caller makes to it are seen by every
         * other holder of the bean.
         */
        private List<PatientListData> list;

        public List<PatientListData> getList() {
            return list;
        }

        public void setList(List<PatientListData> list) {
            this.list = list;
        }

        /**
         * Being a static nested class, it can be created without an enclosing
         * PatientConsultationData instance.
         */
        public static class PatientListData {
            private String inquiry_no;
            private String name;
            private String sex;
            /**
             * age, created_time and order_money are kept as text, so any arithmetic, comparison or
             * date handling needs the caller to parse them first.
             */
            private String age;
            private String inquiry_type;
            /**
             * inquiry_status, isPrivateDoctor and paymentType are plain ints with no range checks,
             * and an unset one reads as 0.
             */
            private int inquiry_status;
            private int isPrivateDoctor;
            private String created_time;
            private String order_money;
            private int paymentType;

            public String getInquiry_no() {
                return inquiry_no;
            }

            public void setInquiry_no(String inquiry_no) {
                this.inquiry_no = inquiry_no;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getInquiry_type() {
                return inquiry_type;
            }

            public void setInquiry_type(String inquiry_type) {
                this.inquiry_type = inquiry_type;
            }

            public int getInquiry_status() {
                return inquiry_status;
            }

            public void setInquiry_status(int inquiry_status) {
                this.inquiry_status = inquiry_status;
            }

            public int getIsPrivateDoctor() {
                return isPrivateDoctor;
            }

            public void setIsPrivateDoctor(int isPrivateDoctor) {
                this.isPrivateDoctor = isPrivateDoctor;
            }

            public String getCreated_time() {
                return created_time;
            }

            public void setCreated_time(String created_time) {
                this.created_time = created_time;
            }

            public String getOrder_money() {
                return order_money;
            }

            public void setOrder_money(String order_money) {
                this.order_money = order_money;
            }

            public int getPaymentType() {
                return paymentType;
            }

            public void setPaymentType(int paymentType) {
                this.paymentType = paymentType;
            }
        }
    }
}
