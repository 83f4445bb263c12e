/*
 * Holds the decoded details of one remote consultation as a tree of mutable beans. Status fields
 * and data sit at the top, then info, which groups the patient, the applying and invited doctors,
 * the consultation text and times, a list of checks, and business flags. Callers descend through
 * getData().getInfo() and then into one group. Every object reference starts null and no getter
 * creates a default, so each level needs a null check. Nothing is derived or validated here: times
 * and ages are stored as given, mostly as Strings, and the only numeric time values are two longs.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import java.util.List;

/** Response of consult/getDetail: one remote consultation. */
public class MeetDetailsBean {
    /**
     * code and success read 0 and false when never set, so a missing status looks the same as a
     * real 0 or false.
     */
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until setData is called, and every nested read starts from here.
     */
    private MeetDetailsData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public MeetDetailsData getData() {
        return data;
    }

    public void setData(MeetDetailsData data) {
        this.data = data;
    }

    /**
     * Adds one level, info, between data and the consultation fields, so reads go through
     * getData().getInfo().
     */
    public static class MeetDetailsData {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Each group sits in its own static nested class, so any of them can be created on its own
         * without an enclosing instance.
         */
        public static class InfoBean {
            /**
             * The seven members are independent: setting one leaves the rest null or zero, so one
             * group can be read while another is absent.
             */
            private PatientInfoBean patientInfo;
            /**
             * applyDoctorInfo and inviteDoctorInfo are separate fields of different types, so each
             * must be set and read on its own even though their contents match.
             */
            private ApplyDoctorInfoBean applyDoctorInfo;
            private InviteDoctorInfoBean inviteDoctorInfo;
            /**
             * A long that reads 0 when absent. This class defines no unit for it, so callers
             * decide how to turn it into a time.
             */
            private long serviceTime;
            /**
             * Null when absent. All consultation text, times and status values live inside it, so
             * every read of them depends on this one reference being set.
             */
            private ConsultInfoBean consultInfo;
            /**
             * Null rather than empty when absent, so loop over it only after a null check. The
             * getter returns the stored list, not a copy.
             */
            private List<CheckListBean> checkList;
            /**
             * Null when absent. Its two flags and caseId come as one object, so reading any of
             * them first needs this reference checked.
             */
            private BusinessInfoBean businessInfo;

            public PatientInfoBean getPatientInfo() {
                return patientInfo;
            }

            public void setPatientInfo(PatientInfoBean patientInfo) {
                this.patientInfo = patientInfo;
            }

            public ApplyDoctorInfoBean getApplyDoctorInfo() {
                return applyDoctorInfo;
            }

            public void setApplyDoctorInfo(ApplyDoctorInfoBean applyDoctorInfo) {
                this.applyDoctorInfo = applyDoctorInfo;
            }

            public InviteDoctorInfoBean getInviteDoctorInfo() {
                return inviteDoctorInfo;
            }

            public void setInviteDoctorInfo(InviteDoctorInfoBean inviteDoctorInfo) {
                this.inviteDoctorInfo = inviteDoctorInfo;
            }

            public long getServiceTime() {
                return serviceTime;
            }

            public void setServiceTime(long serviceTime) {
                this.serviceTime = serviceTime;
            }

            public ConsultInfoBean getConsultInfo() {
                return consultInfo;
            }

            public void setConsultInfo(ConsultInfoBean consultInfo) {
                this.consultInfo = consultInfo;
            }

            public List<CheckListBean> getCheckList() {
                return checkList;
            }

            public void setCheckList(List<CheckListBean> checkList) {
                this.checkList = checkList;
            }

            public BusinessInfoBean getBusinessInfo() {
                return businessInfo;
            }

            public void setBusinessInfo(BusinessInfoBean businessInfo) {
                this.businessInfo = businessInfo;
            }

            /**
             * Every patient field, age included, is a String, so age needs parsing before any
             * numeric use. familyId and patientNo are separate values with no link enforced here.
             */
            public static class PatientInfoBean {
                private String familyName;
                private String familyAge;
                private String familySex;
                private String familyId;
                /**
                 * patientNo is a String, so compare it with equals, not ==.
                 */
                private String patientNo;

                public String getFamilyName() {
                    return familyName;
                }

                public void setFamilyName(String familyName) {
                    this.familyName = familyName;
                }

                public String getFamilyAge() {
                    return familyAge;
                }

                public void setFamilyAge(String familyAge) {
                    this.familyAge = familyAge;
                }

                public String getFamilySex() {
                    return familySex;
                }

                public void setFamilySex(String familySex) {
                    this.familySex = familySex;
                }

                public String getFamilyId() {
                    return familyId;
                }

                public void setFamilyId(String familyId) {
                    this.familyId = familyId;
                }

                public String getPatientNo() {
                    return patientNo;
                }

                public void setPatientNo(String patientNo) {
                    this.patientNo = patientNo;
                }
            }

            /**
             * Has the same five fields as InviteDoctorInfoBean but is a separate type. Code that
             * shows either doctor must handle each class or copy values across, and a change to
             * one class does not reach the other.
             */
            public static class ApplyDoctorInfoBean {
                private String avatar;
                private String doctorName;
                private String doctorTitle;
                private String deptName;
                private String hospitalName;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getDoctorName() {
                    return doctorName;
                }

                public void setDoctorName(String doctorName) {
                    this.doctorName = doctorName;
                }

                public String getDoctorTitle() {
                    return doctorTitle;
                }

                public void setDoctorTitle(String doctorTitle) {
                    this.doctorTitle = doctorTitle;
                }

                public String getDeptName() {
                    return deptName;
                }

                public void setDeptName(String deptName) {
                    this.deptName = deptName;
                }

                public String getHospitalName() {
                    return hospitalName;
                }

                public void setHospitalName(String hospitalName) {
                    this.hospitalName = hospitalName;
                }
            }

            /**
             * Mirrors ApplyDoctorInfoBean field for field, but the two classes share no supertype,
             * so a field added to one is not present on the other.
             */
            public static class InviteDoctorInfoBean {
                private String avatar;
                private String doctorName;
                private String doctorTitle;
                private String deptName;
                private String hospitalName;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getDoctorName() {
                    return doctorName;
                }

                public void setDoctorName(String doctorName) {
                    this.doctorName = doctorName;
                }

                public String getDoctorTitle() {
                    return doctorTitle;
                }

                public void setDoctorTitle(String doctorTitle) {
                    this.doctorTitle = doctorTitle;
                }

                public String getDeptName() {
                    return deptName;
                }

                public void setDeptName(String deptName) {
                    this.deptName = deptName;
                }

                public String getHospitalName() {
                    return hospitalName;
                }

                public void setHospitalName(String hospitalName) {
                    this.hospitalName = hospitalName;
                }
            }

            /**
             * Groups the consultation's texts, timestamps and status values. It has no logic, so
             * the meaning of each value is left to the callers that read it.
             */
            public static class ConsultInfoBean {
                private String diagnose;
                private String consultExplain;
                /**
                 * expectTime, createdTime, startTime, endTime and expireTime are Strings in
                 * whatever format they were set with. Comparing or sorting them needs parsing,
                 * since string order matches time order only for fixed-width formats such as
                 * year-month-day.
                 */
                private String expectTime;
                private String createdTime;
                private String startTime;
                private String endTime;
                private String expireTime;
                /**
                 * consultSuggest, consultFind and consultDiagnose hold free text separate from
                 * diagnose above, and none is derived from another.
                 */
                private String consultSuggest;
                private String consultFind;
                private String consultDiagnose;
                /**
                 * Holds the signature image reference as a String; nothing here loads or checks
                 * it.
                 */
                private String doctorSignImg;
                /**
                 * A long, unlike the String times above, so it can be used directly in arithmetic.
                 * It reads 0 when absent, so a caller cannot tell a missing value from a zero one.
                 */
                private long countDownTime;
                /**
                 * consultStatus, closeConsultStatus and isCommit are plain ints with no range
                 * check. An unset one reads 0, so 0 must be handled both as a possible real state
                 * and as absence.
                 */
                private int consultStatus;
                private int closeConsultStatus;
                private int isCommit;

                public String getDiagnose() {
                    return diagnose;
                }

                public void setDiagnose(String diagnose) {
                    this.diagnose = diagnose;
                }

                public String getConsultExplain() {
                    return consultExplain;
                }

                public void setConsultExplain(String consultExplain) {
                    this.consultExplain = consultExplain;
                }

                public String getExpectTime() {
                    return expectTime;
                }

                public void setExpectTime(String expectTime) {
                    this.expectTime = expectTime;
                }

                public String getCreatedTime() {
                    return createdTime;
                }

                public void setCreatedTime(String createdTime) {
                    this.createdTime = createdTime;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getExpireTime() {
                    return expireTime;
                }

                public void setExpireTime(String expireTime) {
                    this.expireTime = expireTime;
                }

                public String getConsultSuggest() {
                    return consultSuggest;
                }

                public void setConsultSuggest(String consultSuggest) {
                    this.consultSuggest = consultSuggest;
                }

                public String getConsultFind() {
                    return consultFind;
                }

                public void setConsultFind(String consultFind) {
                    this.consultFind = consultFind;
                }

                public String getConsultDiagnose() {
                    return consultDiagnose;
                }

                public void setConsultDiagnose(String consultDiagnose) {
                    this.consultDiagnose = consultDiagnose;
                }

                public String getDoctorSignImg() {
                    return doctorSignImg;
                }

                public void setDoctorSignImg(String doctorSignImg) {
                    this.doctorSignImg = doctorSignImg;
                }

                public long getCountDownTime() {
                    return countDownTime;
                }

                public void setCountDownTime(long countDownTime) {
                    this.countDownTime = countDownTime;
                }

                public int getConsultStatus() {
                    return consultStatus;
                }

                public void setConsultStatus(int consultStatus) {
                    this.consultStatus = consultStatus;
                }

                public int getCloseConsultStatus() {
                    return closeConsultStatus;
                }

                public void setCloseConsultStatus(int closeConsultStatus) {
                    this.closeConsultStatus = closeConsultStatus;
                }

                public int getIsCommit() {
                    return isCommit;
                }

                public void setIsCommit(int isCommit) {
                    this.isCommit = isCommit;
                }
            }

            /**
             * One check entry per element of checkList, kept in the list's order since nothing
             * here sorts it.
             */
            public static class CheckListBean {
                /**
                 * checkType, checkDate, hospitalName and checkSuggest are free Strings.
                 */
                private String checkType;
                private String checkDate;
                /**
                 * An int with no range check, so an entry built without it carries 0.
                 */
                private int checkStatus;
                private String hospitalName;
                private String checkSuggest;

                public String getCheckType() {
                    return checkType;
                }

                public void setCheckType(String checkType) {
                    this.checkType = checkType;
                }

                public String getCheckDate() {
                    return checkDate;
                }

                public void setCheckDate(String checkDate) {
                    this.checkDate = checkDate;
                }

                public int getCheckStatus() {
                    return checkStatus;
                }

                public void setCheckStatus(int checkStatus) {
                    this.checkStatus = checkStatus;
                }

                public String getHospitalName() {
                    return hospitalName;
                }

                public void setHospitalName(String hospitalName) {
                    this.hospitalName = hospitalName;
                }

                public String getCheckSuggest() {
                    return checkSuggest;
                }

                public void setCheckSuggest(String checkSuggest) {
                    this.checkSuggest = checkSuggest;
                }
            }

            /**
             * Two boolean presence flags plus a caseId string, stored separately. caseIsExist can
             * be true while caseId is null, so code that opens a case should check both.
             */
            public static class BusinessInfoBean {
                /**
                 * Both booleans read false when never set, so a missing flag looks the same as a
                 * real false.
                 */
                private boolean caseIsExist;
                private boolean preIsExist;
                private String caseId;

                public boolean isCaseIsExist() {
                    return caseIsExist;
                }

                public void setCaseIsExist(boolean caseIsExist) {
                    this.caseIsExist = caseIsExist;
                }

                public boolean isPreIsExist() {
                    return preIsExist;
                }

                public void setPreIsExist(boolean preIsExist) {
                    this.preIsExist = preIsExist;
                }

                public String getCaseId() {
                    return caseId;
                }

                public void setCaseId(String caseId) {
                    this.caseId = caseId;
                }
            }
        }
    }
}
