/*
 * Maps a case-diagnosis response: a status code, success flag and message wrapping patient details
 * and two lists of chosen entries.
 */
package com.ht.wanjiayunyi.module_core.bean;

import java.util.ArrayList;

/**
 * desc: 病例诊断对象
 */
public class CaseDiagnoseBean {

    public int code;
    public boolean success;
    public String msg;
    public CaseDiagnoseData data;

    public static class CaseDiagnoseData {
        public CaseDiagnoseInfo info;

        public static class CaseDiagnoseInfo {
            public String birthday;
            public String patientSex;
            public String patientAge;
            public String familyId;
            public String patientName;
            /**
             * Both lists reuse AllergensBean, so each diagnosis and each allergy is a code plus a
             * name.
             */
            public ArrayList<AllergensBean> diagnoseList;//诊断列表 当前选择的       目前有id和名称
            public ArrayList<AllergensBean> allergyHistoryList;//过敏列表 当前选择的 目前有id和名称
        }

    }
}
