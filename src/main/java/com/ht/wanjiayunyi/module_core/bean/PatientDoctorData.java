/*
 * One patient row that can be sorted by name initial and deduplicated. compareTo orders rows by
 * the character AppUtils.getHeadChar returns for the current name and puts '#' rows after all
 * others. equals and hashCode look only at patientNo, so two rows with different names but the
 * same patientNo collapse in a HashSet even though sorting may place them apart. check and noUse
 * are plain flags kept next to the other fields.
 */
package com.ht.wanjiayunyi.module_core.bean;

import com.ht.wanjiayunyi.module_common.utils.AppUtils;

import java.io.Serializable;
import java.util.List;

/** One patient of the doctor; sorts by the initial of the name ('#' last), equal by patientNo. */
public class PatientDoctorData implements Comparable<PatientDoctorData>, Serializable {

    private boolean check;
    private boolean noUse;
    private int isRegister;
    private String name;
    private String patientNo;
    private String patientId;
    private String familyId;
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
     * Recomputed on every call from the current name, so calling setName changes where the row
     * sorts. What a null name yields is decided by AppUtils.getHeadChar.
     */
    public char getHeadLetter() {
        return AppUtils.getHeadChar(getName());
    }

    @Override
    public int compareTo(PatientDoctorData other) {
        char mine = this.getHeadLetter();
        char theirs = other.getHeadLetter();
        // Example: 'B' against '#' takes the else-if branch and returns -1, '#' against 'B'
        // returns 1, and '#' against '#' returns 0, so every '#' row sinks to the end. All other
        // pairs compare by char code through Character.compare.
        if (mine == '#') {
            return theirs == '#' ? 0 : 1;
        } else if (theirs == '#') {
            return -1;
        }
        return Character.compare(mine, theirs);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PatientDoctorData that = (PatientDoctorData) o;
        // Null-safe: two rows whose patientNo is null count as equal, and a null patientNo never
        // equals a non-null one.
        return patientNo != null ? patientNo.equals(that.patientNo) : that.patientNo == null;
    }

    @Override
    public int hashCode() {
        // Hashes only patientNo, as equals compares only patientNo, and returns 0 when it is null,
        // so equal rows always share a hash.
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

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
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
