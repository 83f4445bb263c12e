/*
 * Holds a routine prescription response whose data wraps a list of ListBean entries in public
 * fields.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import com.ht.wanjiayunyi.module_core.bean.AllergensBean;
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoutinePrescriptionBean {

    public int code;
    public boolean success;
    public String msg;
    public RoutinePrescriptionData data;

    /**
     * RoutinePrescriptionData and ListBean implement Serializable, so serializing them also
     * requires AllergensBean and DrugStandardBean to be Serializable; otherwise writing throws
     * NotSerializableException at runtime.
     */
    public static class RoutinePrescriptionData implements Serializable{
        public List<ListBean> list;
    }

    public static class ListBean implements Serializable {
        public String commonPrescriptionId;//获取某个诊疗人下的某个常用处方

        public int prescriptionTag; //1为新开常用处方;2为已开常用处方
        public ArrayList<AllergensBean> diagnoseList;
        public List<DrugStandardBean> drugList;
        public List<DrugStandardBean> newDrugList;
        public String age;
        public String sex;
        public String createdTime;
        /**
         * ischeck and isCanNotUse default to false and are plain mutable flags that nothing here
         * sets.
         */
        public boolean ischeck;
        public boolean isCanNotUse;
    }
}
