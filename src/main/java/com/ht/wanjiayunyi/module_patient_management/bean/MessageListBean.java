/*
 * Describes a result of sent messages: an envelope of code, msg and success holds MessageData,
 * which pairs an int count with a list of MessageListData items. Each item carries an id, the
 * message text, a creation time and one string of patient names. Only the item type implements
 * Serializable, so an item can be serialized on its own while the enclosing objects cannot.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.io.Serializable;
import java.util.List;

/** Response of patient/adviceList: {count, list} of sent mass messages. */
public class MessageListBean {
    private int code;
    private String msg;
    private boolean success;
    private MessageData data;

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

    public MessageData getData() {
        return data;
    }

    public void setData(MessageData data) {
        this.data = data;
    }

    public static class MessageData {
        /**
         * count is a separate field from list, and nothing here keeps it equal to list.size(); it
         * reads 0 when never set.
         */
        private int count;
        private List<MessageListData> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<MessageListData> getList() {
            return list;
        }

        public void setList(List<MessageListData> list) {
            this.list = list;
        }

        /**
         * Default Java serialization works here because every field is a String; adding a field of
         * a non-serializable type would make writing an item throw NotSerializableException.
         */
        public static class MessageListData implements Serializable {
            private String id;
            private String message;
            private String createdTime;
            /**
             * Held as one String despite the plural name, so any splitting into separate names is
             * left to the caller.
             */
            private String patientNameList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public String getPatientNameList() {
                return patientNameList;
            }

            public void setPatientNameList(String patientNameList) {
                this.patientNameList = patientNameList;
            }
        }
    }
}
