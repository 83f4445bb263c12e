/*
 * Holds one list response for patient education articles: the code, msg and success status wraps
 * MyPatientEducationData, whose list has one ListBean per article with its id, title, disease tag
 * and a check value. These classes only store values; nothing here fetches, filters or validates
 * them.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import java.util.List;

/** Response of patient_instruction/myLists and /lists: data.list of education articles. */
public class MyPatientEducationBean {
    private int code;
    private String msg;
    private boolean success;
    private MyPatientEducationData data;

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

    public MyPatientEducationData getData() {
        return data;
    }

    public void setData(MyPatientEducationData data) {
        this.data = data;
    }

    /**
     * Wraps only the list, with no total count beside it, so the end of the articles cannot be
     * read from this object.
     */
    public static class MyPatientEducationData {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String diseaseTag;
            /**
             * An int, not a boolean, that reads 0 when never set; the values it may take are not
             * fixed in this class, so callers compare numbers.
             */
            private int isCheck;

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

            public String getDiseaseTag() {
                return diseaseTag;
            }

            public void setDiseaseTag(String diseaseTag) {
                this.diseaseTag = diseaseTag;
            }

            public int getIsCheck() {
                return isCheck;
            }

            public void setIsCheck(int isCheck) {
                this.isCheck = isCheck;
            }
        }
    }
}
