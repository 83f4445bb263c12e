/*
 * Holds a charge amount as a string together with an on/off flag for a service, set in the
 * constructor and changeable through the setters.
 */
package com.ht.wanjiayunyi.module_person_center.bean;

public class ChangeServiceData {
    /**
     * The amount is stored as given and never parsed here.
     */
    private String changeMoney;
    private boolean isOpenService;

    public ChangeServiceData(String changeMoney, boolean isOpenService) {
        this.changeMoney = changeMoney;
        this.isOpenService = isOpenService;
    }

    public String getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(String changeMoney) {
        this.changeMoney = changeMoney;
    }

    public boolean isOpenService() {
        return isOpenService;
    }

    public void setOpenService(boolean openService) {
        isOpenService = openService;
    }
}
