/*
 * Wraps weekly report entries, each an id and a title, under data.list beside the status fields.
 * Its shape matches the monthly report holder field for field, but the two are separate classes,
 * so one cannot be passed where the other is expected.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/** Response of health/getWeekList: data.list of weekly reports. */
public class HealthDataWeekBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One report entry. Both id and title are Strings returned exactly as stored, and each is
         * null when never set.
         */
        public static class ListBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
