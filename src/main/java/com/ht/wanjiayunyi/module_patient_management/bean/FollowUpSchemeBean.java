/*
 * Carries scheme rows inside data, next to the code, msg and success fields. Only the row type
 * implements Serializable; the outer wrapper and its data holder do not. A single row can
 * therefore go through a Serializable channel, but the whole response cannot.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.io.Serializable;
import java.util.List;

/** Response of followup/scheme: data.list of follow-up schemes. */
public class FollowUpSchemeBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until set; in that case getData().getList() throws instead of returning an empty list.
     */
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each row holds a title, a numeric type and a count, all read back exactly as stored.
         */
        public static class ListBean implements Serializable {
            private String schemeTitle;
            /**
             * schemeType and schemeCount are ints that read as 0 when never set.
             */
            private int schemeType;
            private int schemeCount;

            public String getSchemeTitle() {
                return schemeTitle;
            }

            public void setSchemeTitle(String schemeTitle) {
                this.schemeTitle = schemeTitle;
            }

            public int getSchemeType() {
                return schemeType;
            }

            public void setSchemeType(int schemeType) {
                this.schemeType = schemeType;
            }

            public int getSchemeCount() {
                return schemeCount;
            }

            public void setSchemeCount(int schemeCount) {
                this.schemeCount = schemeCount;
            }
        }
    }
}
