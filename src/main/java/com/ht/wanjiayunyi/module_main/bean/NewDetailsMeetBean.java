/*
 * Holds one invitation's details: data.info groups four parts, namely the inviting doctor, the
 * consultation, the applying doctor and the patient. Each part is its own class with only string
 * fields, filled and read through setters and getters with no checks, so times such as expectTime
 * and createdTime stay as unparsed text. Reaching any value takes getData().getInfo() and then one
 * part getter, and each step returns null when unset.
 */
package com.ht.wanjiayunyi.module_main.bean;

/** Response of notice/getDetail for a consultation invitation. */
public class NewDetailsMeetBean {
    private int code;
    private String msg;
    private boolean success;
    /**
     * Null until setData is called. code and success are primitives that read 0 and false when
     * never set.
     */
    private NewDetailsMeetData data;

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

    public NewDetailsMeetData getData() {
        return data;
    }

    public void setData(NewDetailsMeetData data) {
        this.data = data;
    }

    public static class NewDetailsMeetData {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean {
            /**
             * The four parts are set independently, and any of them may be null while the others
             * are present.
             */
            private InviteDoctorInfoBean inviteDoctorInfo;
            private ConsultInfoBean consultInfo;
            private ApplyDoctorInfoBean applyDoctorInfo;
            private PatientInfoBean patientInfo;

            public InviteDoctorInfoBean getInviteDoctorInfo() {
                return inviteDoctorInfo;
            }

            public void setInviteDoctorInfo(InviteDoctorInfoBean inviteDoctorInfo) {
                this.inviteDoctorInfo = inviteDoctorInfo;
            }

            public ConsultInfoBean getConsultInfo() {
                return consultInfo;
            }

            public void setConsultInfo(ConsultInfoBean consultInfo) {
                this.consultInfo = consultInfo;
            }

            public ApplyDoctorInfoBean getApplyDoctorInfo() {
                return applyDoctorInfo;
            }

            public void setApplyDoctorInfo(ApplyDoctorInfoBean applyDoctorInfo) {
                this.applyDoctorInfo = applyDoctorInfo;
            }

            public PatientInfoBean getPatientInfo() {
                return patientInfo;
            }

            public void setPatientInfo(PatientInfoBean patientInfo) {
                this.patientInfo = patientInfo;
            }

            /**
             * Carries only a name and no id, so this doctor cannot be matched to applyDoctorInfo
             * by identifier.
             */
            public static class InviteDoctorInfoBean {
                private String doctorName;

                public String getDoctorName() {
                    return doctorName;
                }

                public void setDoctorName(String doctorName) {
                    this.doctorName = doctorName;
                }
            }

            public static class ConsultInfoBean {
                /**
                 * expectTime and createdTime are plain strings. Any ordering or date arithmetic
                 * needs the caller to parse them and handle null or malformed text.
                 */
                private String expectTime;
                /**
                 * A String identifier with no link here to any other record; matching it elsewhere
                 * needs equals.
                 */
                private String inquiryNo;
                private String diagnose;
                private String consultExplain;
                private String createdTime;

                public String getExpectTime() {
                    return expectTime;
                }

                public void setExpectTime(String expectTime) {
                    this.expectTime = expectTime;
                }

                public String getInquiryNo() {
                    return inquiryNo;
                }

                public void setInquiryNo(String inquiryNo) {
                    this.inquiryNo = inquiryNo;
                }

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

                public String getCreatedTime() {
                    return createdTime;
                }

                public void setCreatedTime(String createdTime) {
                    this.createdTime = createdTime;
                }
            }

            /**
             * The richest of the four parts: id, avatar, name, title, department and hospital,
             * each a string passed through as received and each null when absent.
             */
            public static class ApplyDoctorInfoBean {
                private String doctorId;
                private String avatar;
                private String doctorName;
                private String doctorTitle;
                private String deptName;
                private String hospitalName;

                public String getDoctorId() {
                    return doctorId;
                }

                public void setDoctorId(String doctorId) {
                    this.doctorId = doctorId;
                }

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
             * familySex is free text and is not mapped to any code here, so callers that pick an
             * icon from it must compare the string themselves and handle null.
             */
            public static class PatientInfoBean {
                private String familyName;
                private String familyAge;
                private String familySex;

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
            }
        }
    }
}
