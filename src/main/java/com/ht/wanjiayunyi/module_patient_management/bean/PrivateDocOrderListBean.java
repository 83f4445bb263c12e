/*
 * Splits orders into two groups: PrivateDocOrderListData holds a WaitAcceptOrderBean and an
 * AlreadyAcceptOrderBean, each wrapping its own list of entry types. Waiting entries carry an
 * order id, patient details and a long remainingTime; accepted entries carry the same patient
 * details plus an inquiry count and a validity time, and their group adds a total. The two entry
 * types share no base class, so code handling both must read each one separately.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/** Response of Privatedoctor/privateDoctorOrderList: waiting and accepted private-doctor orders. */
public class PrivateDocOrderListBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until set; reading either group goes through getData() first, so both this object and
     * the group objects need null checks.
     */
    private PrivateDocOrderListData data;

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

    public PrivateDocOrderListData getData() {
        return data;
    }

    public void setData(PrivateDocOrderListData data) {
        this.data = data;
    }

    public static class PrivateDocOrderListData {
        /**
         * Either group can be null independently of the other; the presence of one says nothing
         * about the other.
         */
        private WaitAcceptOrderBean waitAcceptOrder;
        private AlreadyAcceptOrderBean alreadyAcceptOrder;

        public WaitAcceptOrderBean getWaitAcceptOrder() {
            return waitAcceptOrder;
        }

        public void setWaitAcceptOrder(WaitAcceptOrderBean waitAcceptOrder) {
            this.waitAcceptOrder = waitAcceptOrder;
        }

        public AlreadyAcceptOrderBean getAlreadyAcceptOrder() {
            return alreadyAcceptOrder;
        }

        public void setAlreadyAcceptOrder(AlreadyAcceptOrderBean alreadyAcceptOrder) {
            this.alreadyAcceptOrder = alreadyAcceptOrder;
        }

        /**
         * Holds only a list and no total field, unlike the accepted group, so the list length is
         * the only count available for waiting orders.
         */
        public static class WaitAcceptOrderBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                /**
                 * orderId is the one field in this entry that identifies the order rather than the
                 * patient.
                 */
                private String orderId;
                private String patientName;
                private String patientRemarks;
                private String patientWxName;
                private String patientPhoto;
                private String patientSex;
                /**
                 * Sex and age are Strings in both entry types, so any numeric use of age needs
                 * parsing first.
                 */
                private String patientAge;
                /**
                 * Held as a long, so values past the int range fit, and it defaults to 0 when
                 * never set; this class assigns it no unit. It is a stored value that nothing here
                 * counts down, so any live countdown has to track elapsed time itself.
                 */
                private long remainingTime;

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getPatientName() {
                    return patientName;
                }

                public void setPatientName(String patientName) {
                    this.patientName = patientName;
                }

                public String getPatientRemarks() {
                    return patientRemarks;
                }

                public void setPatientRemarks(String patientRemarks) {
                    this.patientRemarks = patientRemarks;
                }

                public String getPatientWxName() {
                    return patientWxName;
                }

                public void setPatientWxName(String patientWxName) {
                    this.patientWxName = patientWxName;
                }

                public String getPatientPhoto() {
                    return patientPhoto;
                }

                public void setPatientPhoto(String patientPhoto) {
                    this.patientPhoto = patientPhoto;
                }

                public String getPatientSex() {
                    return patientSex;
                }

                public void setPatientSex(String patientSex) {
                    this.patientSex = patientSex;
                }

                public String getPatientAge() {
                    return patientAge;
                }

                public void setPatientAge(String patientAge) {
                    this.patientAge = patientAge;
                }

                /**
                 * Returns the stored value unchanged, so each call gives the same number until
                 * setRemainingTime is called again.
                 */
                public long getRemainingTime() {
                    return remainingTime;
                }

                public void setRemainingTime(long remainingTime) {
                    this.remainingTime = remainingTime;
                }
            }
        }

        public static class AlreadyAcceptOrderBean {
            /**
             * total is stored apart from list and nothing here keeps the two equal, so iterate by
             * list.size() and use total only for the figure it reports.
             */
            private int total;
            /**
             * getList returns the stored reference, so changes to the returned list alter the
             * bean's own list.
             */
            private List<ListBeanX> list;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * Repeats the seven fields orderId through patientAge of WaitAcceptOrderBean.ListBean
             * but is a separate class, so a field added to one entry type must be added to the
             * other by hand.
             */
            public static class ListBeanX {
                private String orderId;
                private String patientName;
                private String patientRemarks;
                private String patientWxName;
                private String patientPhoto;
                private String patientSex;
                private String patientAge;
                /**
                 * Defaults to 0 when never set, the same as a real zero count.
                 */
                private int inquiryCount;
                /**
                 * Kept as text, so comparing or formatting it as a time means parsing it first.
                 */
                private String validityTime;

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getPatientName() {
                    return patientName;
                }

                public void setPatientName(String patientName) {
                    this.patientName = patientName;
                }

                public String getPatientRemarks() {
                    return patientRemarks;
                }

                public void setPatientRemarks(String patientRemarks) {
                    this.patientRemarks = patientRemarks;
                }

                public String getPatientWxName() {
                    return patientWxName;
                }

                public void setPatientWxName(String patientWxName) {
                    this.patientWxName = patientWxName;
                }

                public String getPatientPhoto() {
                    return patientPhoto;
                }

                public void setPatientPhoto(String patientPhoto) {
                    this.patientPhoto = patientPhoto;
                }

                public String getPatientSex() {
                    return patientSex;
                }

                public void setPatientSex(String patientSex) {
                    this.patientSex = patientSex;
                }

                public String getPatientAge() {
                    return patientAge;
                }

                public void setPatientAge(String patientAge) {
                    this.patientAge = patientAge;
                }

                public int getInquiryCount() {
                    return inquiryCount;
                }

                public void setInquiryCount(int inquiryCount) {
                    this.inquiryCount = inquiryCount;
                }

                public String getValidityTime() {
                    return validityTime;
                }

                public void setValidityTime(String validityTime) {
                    this.validityTime = validityTime;
                }
            }
        }
    }
}
