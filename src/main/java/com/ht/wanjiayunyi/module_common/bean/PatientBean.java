/*
 * Stores a patient's name and phone, with the name's head character computed once at construction.
 * equals and hashCode use name and phone, while compareTo orders only by head character and places
 * '#' after every other character.
 */
package com.ht.wanjiayunyi.module_common.bean;

import com.ht.wanjiayunyi.module_common.utils.AppUtils;

/**
 * 患者名称
 */

public class PatientBean implements Comparable{

    private String userName;
    private String phone;
    private char headLetter;

    public PatientBean(String userName, String phone) {
        this.userName = userName;
        this.phone = phone;
        // Set only here, and no setters exist for any field, so headLetter always matches
        // userName.
        this.headLetter = AppUtils.getHeadChar(userName);
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public char getHeadLetter() {
        return headLetter;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual=false;
        if(obj==null || this.getClass()!=obj.getClass()){
            return isEqual;
        }
        if(this==obj){
            return true;
        }
        PatientBean patientBean= (PatientBean) obj;
        // Calls equals on this bean's own name and phone, so both must be non-null; hashCode, by
        // contrast, treats a null as 0.
        if(this.getUserName().equals(patientBean.getUserName()) && this.getPhone().equals(patientBean.getPhone())){
            isEqual=true;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        int result = userName != null ? userName.hashCode() : 0;
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(Object obj) {
        if(obj instanceof PatientBean) {
            PatientBean patientBean = (PatientBean) obj;
            if (this.getHeadLetter() == '#'){
                if (patientBean.getHeadLetter() == '#') {
                    return 0;
                }
                return 1;
            }
            else if( patientBean.getHeadLetter() == '#'){
                return -1;
            }
            else if (patientBean.getHeadLetter() > this.getHeadLetter()) {
                return -1;
            } else if (patientBean.getHeadLetter() == this.getHeadLetter()) {
                return 0;
            } else {
                return 1;
            }
        }
        // The raw Comparable accepts any object, and every argument that is not a PatientBean ends
        // here.
        throw  new ClassCastException();
    }
}
