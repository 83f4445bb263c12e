/*
 * Mirrors a response envelope of code, msg, success and data, where data wraps a list of name/code
 * entries; every field has a plain getter and setter and nothing more. The entry type also carries
 * an isAdd flag that a {name, code} pair does not have, and its constructors let code build
 * entries directly, with or without that flag. The data and entry classes are Serializable while
 * the outer envelope is not.
 */
package com.ht.wanjiayunyi.module_core.bean;

import java.io.Serializable;
import java.util.List;

/** Response of the allergen / illness / diagnosis dictionaries: data.list of {name, code}. */
public class CommonHistoryBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null unless set, so getData() can return null and callers must check it before reaching the
     * list.
     */
    private CommonHistoryData data;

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

    public CommonHistoryData getData() {
        return data;
    }

    public void setData(CommonHistoryData data) {
        this.data = data;
    }

    public static class CommonHistoryData implements Serializable {
        /**
         * Also null unless set; an empty list and a missing one are different cases for readers.
         */
        private List<CommonHistoryListData> list;

        public List<CommonHistoryListData> getList() {
            return list;
        }

        public void setList(List<CommonHistoryListData> list) {
            this.list = list;
        }

        public static class CommonHistoryListData implements Serializable {
            private String name;
            private String code;
            /**
             * Not one of the {name, code} pair; false unless given to the three-argument
             * constructor or setAdd.
             */
            private boolean isAdd;

            /**
             * Leaves name and code null and isAdd false; the setters fill them later.
             */
            public CommonHistoryListData() {
            }

            public CommonHistoryListData(String name, String code) {
                this.name = name;
                this.code = code;
            }

            public CommonHistoryListData(String name, String code, boolean isAdd) {
                this.name = name;
                this.code = code;
                this.isAdd = isAdd;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public boolean isAdd() {
                return isAdd;
            }

            public void setAdd(boolean isAdd) {
                this.isAdd = isAdd;
            }
        }
    }
}
