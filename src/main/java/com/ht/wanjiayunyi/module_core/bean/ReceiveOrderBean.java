/*
 * Holds the home status response: data.info carries one notice as NotificationData, a list of menu
 * entries and two counters. Each class only stores what its setters receive. Reading a counter
 * means walking getData().getInfo(), and either step can be null when unset. The counters are
 * primitive ints, so an absent value reads as 0 rather than null.
 */
package com.ht.wanjiayunyi.module_core.bean;

import java.util.List;

/** Response of Consult/homeStatus. */
public class ReceiveOrderBean {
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
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {
            /**
             * The same type as a notice list row, so this one notice can be handed to any code
             * that displays NotificationData.
             */
            private NotificationData msgInfo;
            private List<MoreFunctionChildListData> menuList;
            /**
             * Both counters are primitive, so 0 covers both an empty queue and a value that was
             * never set.
             */
            private int waitAcceptOrderCount;
            private int queryPrescriptionNum;

            public NotificationData getMsgInfo() {
                return msgInfo;
            }

            public void setMsgInfo(NotificationData msgInfo) {
                this.msgInfo = msgInfo;
            }

            public List<MoreFunctionChildListData> getMenuList() {
                return menuList;
            }

            public void setMenuList(List<MoreFunctionChildListData> menuList) {
                this.menuList = menuList;
            }

            public int getWaitAcceptOrderCount() {
                return waitAcceptOrderCount;
            }

            public void setWaitAcceptOrderCount(int waitAcceptOrderCount) {
                this.waitAcceptOrderCount = waitAcceptOrderCount;
            }

            public int getQueryPrescriptionNum() {
                return queryPrescriptionNum;
            }

            public void setQueryPrescriptionNum(int queryPrescriptionNum) {
                this.queryPrescriptionNum = queryPrescriptionNum;
            }
        }
    }
}
