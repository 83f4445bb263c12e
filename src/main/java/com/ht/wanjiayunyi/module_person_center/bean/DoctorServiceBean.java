/*
 * Holds the envelope whose data wraps serviceList, a list of entries that each pair a service type
 * with a status. There are only getters and setters.
 */
package com.ht.wanjiayunyi.module_person_center.bean;

import java.util.List;

/** Response of Doctorset/doctorServiceSetList: data.serviceList of {serviceType, status}. */
public class DoctorServiceBean {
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
         * Null when data has no serviceList key.
         */
        private List<ServiceListBean> serviceList;

        public List<ServiceListBean> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<ServiceListBean> serviceList) {
            this.serviceList = serviceList;
        }

        public static class ServiceListBean {
            /**
             * Held as a String, unlike the Int serviceType in ChangePrivateDocData, so it must be
             * compared as text.
             */
            private String serviceType;
            /**
             * Reads 0 when the key is missing.
             */
            private int status;

            public String getServiceType() {
                return serviceType;
            }

            public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
