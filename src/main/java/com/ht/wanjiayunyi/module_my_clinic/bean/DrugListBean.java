/*
 * Holds a drug list response in public fields: an int total plus a list of DrugStandardBean.
 * Nothing checks total against the list size.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean;

import java.util.List;

public class DrugListBean {

    public int code;
    public boolean success;
    public String msg;
    public DrugListData data;

    public static class DrugListData {
        public int total;
        public List<DrugStandardBean> list;
    }
}
