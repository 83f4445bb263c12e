/*
 * Carries an envelope whose NewMessageData holds an int count of remaining sends, a message string
 * and a list of FamilyInfosData recipients, each with a patient number, a name and an int
 * isRegister value. The types only hold what their setters are given and apply no rules of their
 * own.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/** Response of patient/newAdvice: remaining sends today, and the message and recipients to forward. */
public class NewMessageBean {
    private int code;
    private String msg;
    private boolean success;
    private NewMessageData data;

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

    public NewMessageData getData() {
        return data;
    }

    public void setData(NewMessageData data) {
        this.data = data;
    }

    public static class NewMessageData {
        /**
         * An int that defaults to 0, so a response lacking this value cannot be told apart from
         * one with no sends left.
         */
        private int surplusTimes;
        private String message;
        /**
         * Returned and stored by reference with no copy; it is null until set, so iterate only
         * after a null check.
         */
        private List<FamilyInfosData> patientList;

        public int getSurplusTimes() {
            return surplusTimes;
        }

        public void setSurplusTimes(int surplusTimes) {
            this.surplusTimes = surplusTimes;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<FamilyInfosData> getPatientList() {
            return patientList;
        }

        public void setPatientList(List<FamilyInfosData> patientList) {
            this.patientList = patientList;
        }

        public static class FamilyInfosData {
            private String patientNo;
            private String name;
            /**
             * Kept as an int rather than a boolean, and this class gives no meaning to its values,
             * so any comparison against a specific number lives with the caller.
             */
            private int isRegister;

            public String getPatientNo() {
                return patientNo;
            }

            public void setPatientNo(String patientNo) {
                this.patientNo = patientNo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIsRegister() {
                return isRegister;
            }

            public void setIsRegister(int isRegister) {
                this.isRegister = isRegister;
            }
        }
    }
}
