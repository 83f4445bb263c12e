/*
 * Holds label/value option entries in public fields; value is an int, and selected is a String,
 * not a boolean.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import java.util.List;

public class PrescribeCateBean {

    public int code;
    public String msg;
    public boolean success;
    public List<PrescribeCateData> data;

    public static class PrescribeCateData {
        public String label;
        public int value;
        public String selected;
    }
}
