/*
 * Plain public-field holder for a response with a code, a message and a success flag, wrapping a
 * data object whose list entries carry hospital, department, diagnosis, patient id, title, tag and
 * created-time strings.
 */
package com.netease.nim.uikit.ht.bean;

import java.util.List;

public class FirstOptionBean {

    public FirstOptionData data;
    public int code;
    public String msg;
    public boolean success;

    public static class FirstOptionData {
        public List<FirstOptionListBean> firstOptionList;

        public static class FirstOptionListBean {

            public String createdTime;
            public String dataNo;
            public String deptName;
            public String diagnosis;
            public String hisPatientId;
            public String hospitalName;
            public String tag;
            public String title;

        }
    }
}
