/*
 * Holds the envelope with the doctor's profile in DoctorCertifiedData. That object includes
 * consultation settings and two work-time lists. DoctorCertifiedActivity reads the avatar, name,
 * title, hospital and department. It passes the whole object to CertifiedDetailsActivity.
 */
package com.ht.wanjiayunyi.module_person_center.bean;

import java.io.Serializable;
import java.util.List;

/** Response of Personalcenter/getDoctorInfo: the doctor's profile, consultation settings and work times. */
public class DoctorCertifiedBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * DoctorCertifiedActivity casts its result straight to DoctorCertifiedData, so this envelope
     * is not what reaches that screen.
     */
    private DoctorCertifiedData data;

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

    public DoctorCertifiedData getData() {
        return data;
    }

    public void setData(DoctorCertifiedData data) {
        this.data = data;
    }

    /**
     * Java serialization of this object also serializes its lists and their elements, so every
     * element type must stay Serializable; DoctorConsultationSettingBean already implements it.
     */
    public static class DoctorCertifiedData implements Serializable {
        /**
         * The avatar URL: DoctorCertifiedActivity loads it into the image view and stores it under
         * "photoDoc".
         */
        private String avartor;
        private String name;
        /**
         * Shown on its own line under the doctor's name.
         */
        private String doctor_title;
        private String netHospital_name;
        /**
         * Joined after netHospital_name with " | " to make the hospital line.
         */
        private String netdept_child;
        private String special_skill;
        private String summary;
        /**
         * id_card, cert_no, positive_img and opposite_img are not read by DoctorCertifiedActivity;
         * they go along in the object passed to CertifiedDetailsActivity.
         */
        private String id_card;
        private String cert_no;
        private String positive_img;
        private String opposite_img;
        /**
         * Has the same tag, status and money shape as ConsultingSettingBean.DataBean, but without
         * inquiry_time, mode, type or count.
         */
        private List<DoctorConsultationSettingBean> doctor_consultation_setting;
        /**
         * Both work lists use DoctorWorkOnLineBean as their element type, the same pair of fields
         * as in VisitTimeEditBean.
         */
        private List<DoctorWorkOnLineBean> doctor_work_On_line;
        private List<DoctorWorkOnLineBean> doctor_work_Under_line;

        public String getAvartor() {
            return avartor;
        }

        public void setAvartor(String avartor) {
            this.avartor = avartor;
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

        public String getSpecial_skill() {
            return special_skill;
        }

        public void setSpecial_skill(String special_skill) {
            this.special_skill = special_skill;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getCert_no() {
            return cert_no;
        }

        public void setCert_no(String cert_no) {
            this.cert_no = cert_no;
        }

        public String getPositive_img() {
            return positive_img;
        }

        public void setPositive_img(String positive_img) {
            this.positive_img = positive_img;
        }

        public String getOpposite_img() {
            return opposite_img;
        }

        public void setOpposite_img(String opposite_img) {
            this.opposite_img = opposite_img;
        }

        public List<DoctorConsultationSettingBean> getDoctor_consultation_setting() {
            return doctor_consultation_setting;
        }

        public void setDoctor_consultation_setting(List<DoctorConsultationSettingBean> doctor_consultation_setting) {
            this.doctor_consultation_setting = doctor_consultation_setting;
        }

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

        /**
         * status reads 0 when missing, and money stays as the server's text.
         */
        public static class DoctorConsultationSettingBean implements Serializable {
            private String tag;
            private int status;
            private String money;

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
