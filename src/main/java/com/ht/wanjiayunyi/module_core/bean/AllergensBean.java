/*
 * Holds one allergen or diagnosis entry as a code and a name, plus a flag, and is Serializable so
 * it can be passed as a whole object.
 */
package com.ht.wanjiayunyi.module_core.bean;

import java.io.Serializable;

/**
 * desc: 过敏原对象
 */
public class AllergensBean implements Serializable {
    public String code;
    public String name;
    /**
     * 是否可以添加
     */
    public boolean isAdd;

    public AllergensBean() {
    }

    /**
     * The two-argument form always sets isAdd to false.
     */
    public AllergensBean(String code, String name) {
        this.code = code;
        this.name = name;
        this.isAdd = false;
    }

    public AllergensBean(String code, String name, boolean isAdd) {
        this.code = code;
        this.name = name;
        this.isAdd = isAdd;
    }
}
