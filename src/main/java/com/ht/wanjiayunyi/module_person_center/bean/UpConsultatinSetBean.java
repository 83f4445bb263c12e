/*
 * Declares a type with no fields or methods.
 */
package com.ht.wanjiayunyi.module_person_center.bean;

public class UpConsultatinSetBean {

}
