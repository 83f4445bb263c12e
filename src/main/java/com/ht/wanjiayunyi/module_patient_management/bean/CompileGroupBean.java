/*
 * Declares an empty class; its instances hold no fields and no behavior.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

public class CompileGroupBean {
}
