/*
 * Holds one patient row for lists: name, patient number, age, sex, diagnosis strings and two UI
 * flags. equals and hashCode rely on patientNo alone. compareTo orders by the name's head
 * character and puts '#' last, so sorting groups rows by letter in the order PatientAdapter's
 * titles expect.
 */
package com.ht.wanjiayunyi.module_common.bean;

import com.ht.wanjiayunyi.module_common.utils.AppUtils;

import java.io.Serializable;
import java.util.List;

public class PatientDoctorData implements Comparable, Serializable {

    /**
     * check and noUse are plain flags that play no part in equals, hashCode or compareTo.
     */
    private boolean check;
    private boolean noUse;
    private int isRegister;
    private String name;
    private String patientNo;
    private String age;
    private String sex;
    private List<String> diagnoseInfo;

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    /**
     * Recomputed from name on every call rather than cached, so it always follows the latest
     * setName.
     */
    public char getHeadLetter() {
        return AppUtils.getHeadChar(getName());
    }

    @Override
    public int compareTo(Object obj) {
        if (obj instanceof PatientDoctorData) {
            PatientDoctorData patientBean = (PatientDoctorData) obj;
            // A row whose head character is '#' goes after every other row, and two '#' rows
            // compare as 0.
            if (this.getHeadLetter() == '#') {
                if (patientBean.getHeadLetter() == '#') {
                    return 0;
                }
                return 1;
            } else if (patientBean.getHeadLetter() == '#') {
                return -1;
            } else if (patientBean.getHeadLetter() > this.getHeadLetter()) {
                return -1;
            } else if (patientBean.getHeadLetter() == this.getHeadLetter()) {
                return 0;
            } else {
                return 1;
            }
        }
        // Reached for every argument that is not a PatientDoctorData, since the raw Comparable
        // lets any object in.
        throw new ClassCastException();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PatientDoctorData that = (PatientDoctorData) o;

        // Two rows with the same patientNo are equal even when names differ, and two rows with
        // null patientNo are also equal.
        return patientNo != null ? patientNo.equals(that.patientNo) : that.patientNo == null;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null patientNo, which keeps it consistent with equals treating two nulls
        // as equal.
        return patientNo != null ? patientNo.hashCode() : 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPatientNo() {
        return patientNo;
    }

    public void setPatientNo(String patientNo) {
        this.patientNo = patientNo;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public List<String> getDiagnoseInfo() {
        return diagnoseInfo;
    }

    public void setDiagnoseInfo(List<String> diagnoseInfo) {
        this.diagnoseInfo = diagnoseInfo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isNoUse() {
        return noUse;
    }

    public void setNoUse(boolean noUse) {
        this.noUse = noUse;
    }

}
