package com.ht.wanjiayunyi.module_core.bean;

/** Response of patient/getDiseaseInfo; same shape as CommonHistoryBean, which its reader casts it to. */
public class AddHistoryAndDiagnoseBean extends CommonHistoryBean {
}
