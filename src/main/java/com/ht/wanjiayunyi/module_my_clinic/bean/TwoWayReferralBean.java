/*
 * Describes a referral list: the code, msg and success status wraps TwoWayReferralData, whose list
 * has one ListBean per referral with the referral number, the patient's name, sex and age,
 * diagnosis, expected time, a transfer status and a read flag. Each row is flat, with no nested
 * patient object, unlike TwoMeetListBean.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import java.util.List;

/** Response of inquiry/DoctorReferralList: data.list of referrals. */
public class TwoWayReferralBean {
    private int code;
    private String msg;
    private boolean success;
    private TwoWayReferralData data;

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

    public TwoWayReferralData getData() {
        return data;
    }

    public void setData(TwoWayReferralData data) {
        this.data = data;
    }

    public static class TwoWayReferralData {
        /**
         * Null when never set and distinct from an empty list; there is no total beside it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Field names keep their underscores, and the accessors mirror them, as getReferral_no
             * and setReferral_no.
             */
            private String referral_no;
            private String name;
            private String sex;
            private String age;
            private String diagnose;
            /**
             * Held as raw text; no time parsing happens in this class.
             */
            private String expect_time;
            /**
             * The only numeric field of a row; it reads 0 when never set, so a missing status
             * cannot be told from status 0.
             */
            private int transfer_status;
            /**
             * A String like TwoMeetListBean's isRead, which TwoMeetInFragment reads as "on" for
             * read; this class itself never checks the value.
             */
            private String isRead;

            public String getReferral_no() {
                return referral_no;
            }

            public void setReferral_no(String referral_no) {
                this.referral_no = referral_no;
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

            public int getTransfer_status() {
                return transfer_status;
            }

            public void setTransfer_status(int transfer_status) {
                this.transfer_status = transfer_status;
            }

            public String getIsRead() {
                return isRead;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }
        }
    }
}
