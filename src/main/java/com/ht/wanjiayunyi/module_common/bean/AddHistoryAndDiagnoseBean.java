/*
 * Plain holder for the response: code, msg and success at the top, and data wrapping a list of
 * entries that each carry only a name. Nothing is checked or defaulted, so until set, code is 0,
 * success is false and data is null.
 */
package com.ht.wanjiayunyi.module_common.bean;

import java.util.List;

/** Search result of the history / diagnosis dictionaries (older module_common copy): data.list of names. */
public class AddHistoryAndDiagnoseBean {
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
         * Null until set; callers must check both data and list before reading names.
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
