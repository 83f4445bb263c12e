/*
 * Wraps a saved group in the code, msg and success status, reusing
 * GroupManagementBean.GroupManagementData as its data type, so any change to that class changes
 * this response's shape too; data is null when never set.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

/** Response of patient/addTagGroup and editTagGroup: the saved group {groupTag, sum}. */
public class AddGroupBean {
    private int code;
    private String msg;
    private boolean success;
    private GroupManagementBean.GroupManagementData data;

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

    public GroupManagementBean.GroupManagementData getData() {
        return data;
    }

    public void setData(GroupManagementBean.GroupManagementData data) {
        this.data = data;
    }
}
