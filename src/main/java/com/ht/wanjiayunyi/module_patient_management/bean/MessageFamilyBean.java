/*
 * Wraps a list of recipient entries, each holding a name, sex and age, inside a DataBean under the
 * usual code, msg and success envelope; callers walk getData().getList() to reach each recipient.
 * The classes only store values and perform no checks, so an absent data object or list simply
 * stays null.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/** Response of Patient/getMessageFamilyList: data.list of the recipients of one mass message. */
public class MessageFamilyBean {
    private int code;
    private String msg;
    private boolean success;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * getList returns this same reference and setList stores the caller's list without
         * copying, so edits made through either side show up in the bean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String name;
            private String sex;
            /**
             * Age is kept as text like sex, so any numeric comparison or arithmetic needs parsing
             * by the caller.
             */
            private String age;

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
        }
    }
}
