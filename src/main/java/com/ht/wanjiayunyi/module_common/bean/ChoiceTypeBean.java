package com.ht.wanjiayunyi.module_common.bean;

/**
 * One choice in a list of types, and whether it is chosen.
 */
public class ChoiceTypeBean {
    private String content;
    private boolean check;

    public ChoiceTypeBean(String content, boolean check) {
        this.content = content;
        this.check = check;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
