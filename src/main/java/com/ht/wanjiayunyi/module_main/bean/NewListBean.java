/*
 * Holds a decoded message-list response: a status code, message text and success flag, plus a data
 * object whose list carries the NotificationData items. Readers reach the items through
 * getData().getList(), and either step returns null if it was never set.
 */
package com.ht.wanjiayunyi.module_main.bean;

import com.ht.wanjiayunyi.module_core.bean.NotificationData;
import java.util.List;

/** Response of notice/getMsgList: data.list of NotificationData. */
public class NewListBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * data stays null until setData is called, so check it before calling getList on it.
     */
    private NewListData data;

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

    public NewListData getData() {
        return data;
    }

    public void setData(NewListData data) {
        this.data = data;
    }

    public static class NewListData {
        private List<NotificationData> list;

        public List<NotificationData> getList() {
            return list;
        }

        public void setList(List<NotificationData> list) {
            this.list = list;
        }
    }
}
