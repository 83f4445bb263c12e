/*
 * Holds a decoded list of drug leaflet matches, with the array sitting directly under data and
 * each entry a DrugBookListData of four text fields. Nothing is parsed or checked; values are
 * stored and returned as given.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import java.io.Serializable;
import java.util.List;

/** Response of Commonlyuseddrug/getDrugBookList: data is an array of leaflet matches. */
public class DrugBookListBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until set, and the getter hands back the stored list itself.
     */
    private List<DrugBookListData> data;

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

    public List<DrugBookListData> getData() {
        return data;
    }

    public void setData(List<DrugBookListData> data) {
        this.data = data;
    }

    /**
     * Serializable with no declared serialVersionUID, so the JVM derives one from the fields and
     * any field change breaks older serialized copies. Its four String fields are all
     * serializable.
     */
    public static class DrugBookListData implements Serializable {
        private String pzwh;
        private String name;
        private String gg;
        private String scqy;

        public String getPzwh() {
            return pzwh;
        }

        public void setPzwh(String pzwh) {
            this.pzwh = pzwh;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGg() {
            return gg;
        }

        public void setGg(String gg) {
            this.gg = gg;
        }

        public String getScqy() {
            return scqy;
        }

        public void setScqy(String scqy) {
            this.scqy = scqy;
        }
    }
}
