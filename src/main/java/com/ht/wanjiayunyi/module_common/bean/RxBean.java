package com.ht.wanjiayunyi.module_common.bean;

/**
 * An event on RxBus: what it carries, and its type, which receivers match on.
 */
public class RxBean {
    private Object object;
    private String type;

    public RxBean(Object object, String type) {
        this.object = object;
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public String getType() {
        return type;
    }
}
