/*
 * Represents a patient in a contact list by name and phone, working out the name's initial once at
 * construction so that sorting can use it. Equality and hashCode use name and phone, while
 * compareTo orders by the initial alone, with '#' sorted last.
 */
package com.ht.wanjiayunyi.module_core.bean;

import com.ht.wanjiayunyi.module_common.utils.AppUtils;

/**
 * desc: 患者基本信息的实体类
 */
public class PatientBean implements Comparable {


    private String userName;    //用户名
    private String phone;   //电话

    /**
     * Set only in the constructor; there is no setter for the name, so it cannot fall out of step
     * with userName.
     */
    private char headLetter;    //首字母

    public PatientBean(String userName, String phone) {
        this.userName = userName;
        this.phone = phone;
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

    /**
     * Calls equals on this bean's userName and phone without null checks, so a null name or phone
     * throws NullPointerException; hashCode does allow nulls.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        PatientBean otherPatientBean = (PatientBean) obj;
        return this.getUserName().equals(otherPatientBean.getUserName())
                && this.getPhone().equals(otherPatientBean.getPhone());
    }

    @Override
    public int hashCode() {
        int result = userName == null ? 0 : userName.hashCode();
        result = 31 * result + (phone == null ? 0 : phone.hashCode());
        return result;
    }

    /**
     * Uses the raw Comparable type, so the argument is checked by hand and anything that is not a
     * PatientBean throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        if (!(o instanceof PatientBean)) {
            throw new ClassCastException();
        }

        PatientBean other = (PatientBean) o;
        // '#' sorts after every other initial; other initials compare by char value, so 'A' comes
        // before 'B', and two names with the same initial compare as 0 even when equals is false.
        if (this.getHeadLetter() == '#') {
            return other.getHeadLetter() == '#' ? 0 : 1;
        } else {
            if (other.getHeadLetter() == '#') {
                return -1;
            } else if (other.getHeadLetter() > this.getHeadLetter()) {
                return -1;
            } else if (other.getHeadLetter() == this.getHeadLetter()) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
