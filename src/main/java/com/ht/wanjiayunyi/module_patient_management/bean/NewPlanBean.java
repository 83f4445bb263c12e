/*
 * Groups plan entries under a title. A NewPlanBean holds a title and a list of NewPlanData, and
 * each entry carries a doctor id, a send time and its unit, a send type and advice text, all as
 * strings. Both classes are built through constructors and afterwards changed only through plain
 * setters.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/**计划实体类
 */
public class NewPlanBean {

    private String title;
    private List<NewPlanData> content;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance needs
     * both values. The list is stored as given, so later changes to the caller's list show through
     * here.
     */
    public NewPlanBean(String title, List<NewPlanData> content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NewPlanData> getContent() {
        return content;
    }

    public void setContent(List<NewPlanData> content) {
        this.content = content;
    }


    public static class NewPlanData{
        private String doctorId;
        private String sendFutherTime;
        private String sendFutherUnit;
        private String sendType;
        private String adviceContent;

        /**
         * All five parameters are Strings, so swapping two arguments still compiles; the order is
         * doctorId, sendFutherTime, sendFutherUnit, sendType, adviceContent.
         */
        public NewPlanData(String doctorId,String sendFutherTime, String sendFutherUnit, String sendType, String adviceContent) {
            this.doctorId = doctorId;
            this.sendFutherTime = sendFutherTime;
            this.sendFutherUnit = sendFutherUnit;
            this.sendType = sendType;
            this.adviceContent = adviceContent;
        }

        public String getSendFutherUnit() {
            return sendFutherUnit;
        }

        public void setSendFutherUnit(String sendFutherUnit) {
            this.sendFutherUnit = sendFutherUnit;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getSendFutherTime() {
            return sendFutherTime;
        }

        public void setSendFutherTime(String sendFutherTime) {
            this.sendFutherTime = sendFutherTime;
        }

        public String getSendType() {
            return sendType;
        }

        public void setSendType(String sendType) {
            this.sendType = sendType;
        }

        public String getAdviceContent() {
            return adviceContent;
        }

        public void setAdviceContent(String adviceContent) {
            this.adviceContent = adviceContent;
        }
    }

}
