/*
 * Holds code, msg and success around a DataBean wrapper that carries the session list. The getters
 * return stored references directly. getData() and getList() are each null until set, so both need
 * a check before iterating.
 */
package com.ht.wanjiayunyi.module_main.bean;

import com.ht.wanjiayunyi.module_core.bean.IMTalkBean;
import java.util.List;

/** Response of session/getList: data.list of IMTalkBean, one per NIM session. */
public class IMTalkList {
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

    /**
     * An extra wrapper level, so the sessions are reached as getData().getList() rather than from
     * getData() itself.
     */
    public static class DataBean {
        private List<IMTalkBean> list;

        public List<IMTalkBean> getList() {
            return list;
        }

        public void setList(List<IMTalkBean> list) {
            this.list = list;
        }
    }
}
