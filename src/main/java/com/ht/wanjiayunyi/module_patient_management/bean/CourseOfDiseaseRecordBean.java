/*
 * Splits one course-of-disease page into upInfo and downInfo under the code, msg and success
 * status. upInfo holds FamilyInfoBean for the patient header and CouseInfoBean, which groups
 * disease tags, diagnosis tags and illness text, each with its own id. downInfo holds the course
 * records, each a ListBean with a type, time, record text and a local check flag. Every nested
 * object is null when never set, so reading a tag list means checking data, upInfo, couseInfo and
 * the info bean in turn.
 */
package com.ht.wanjiayunyi.module_patient_management.bean;

import java.util.List;

/** Response of followup/getDiseaseCourse: patient header, course tags/diagnoses/illness and the records. */
public class CourseOfDiseaseRecordBean {
    /**
     * code reads 0 and success false when never set, so a response lacking them looks like a
     * failure to a caller testing success.
     */
    private int code;
    private String msg;
    private boolean success;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The two halves are independent: either may be null while the other is filled, so the
         * header and the record list need separate checks.
         */
        private UpInfoBean upInfo;
        private DownInfoBean downInfo;

        public UpInfoBean getUpInfo() {
            return upInfo;
        }

        public void setUpInfo(UpInfoBean upInfo) {
            this.upInfo = upInfo;
        }

        public DownInfoBean getDownInfo() {
            return downInfo;
        }

        public void setDownInfo(DownInfoBean downInfo) {
            this.downInfo = downInfo;
        }

        public static class UpInfoBean {
            private FamilyInfoBean familyInfo;
            private CouseInfoBean couseInfo;

            public FamilyInfoBean getFamilyInfo() {
                return familyInfo;
            }

            public void setFamilyInfo(FamilyInfoBean familyInfo) {
                this.familyInfo = familyInfo;
            }

            public CouseInfoBean getCouseInfo() {
                return couseInfo;
            }

            public void setCouseInfo(CouseInfoBean couseInfo) {
                this.couseInfo = couseInfo;
            }

            /**
             * Patient header values, all Strings including age, so any numeric use of age needs
             * parsing.
             */
            public static class FamilyInfoBean {
                private String name;
                private String sex;
                private String age;
                /**
                 * patientId and netChildDept are plain Strings; nothing here links patientId to
                 * the ids of the course entries.
                 */
                private String patientId;
                private String netChildDept;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public String getAge() {
                    return age;
                }

                public void setAge(String age) {
                    this.age = age;
                }

                public String getPatientId() {
                    return patientId;
                }

                public void setPatientId(String patientId) {
                    this.patientId = patientId;
                }

                public String getNetChildDept() {
                    return netChildDept;
                }

                public void setNetChildDept(String netChildDept) {
                    this.netChildDept = netChildDept;
                }
            }

            public static class CouseInfoBean {
                /**
                 * Three sibling parts with separate ids, so each can be present or absent on its
                 * own.
                 */
                private DiseaseInfoBean diseaseInfo;
                private DiagnoseInfoBean diagnoseInfo;
                private IllnessInfoBean illnessInfo;

                public DiseaseInfoBean getDiseaseInfo() {
                    return diseaseInfo;
                }

                public void setDiseaseInfo(DiseaseInfoBean diseaseInfo) {
                    this.diseaseInfo = diseaseInfo;
                }

                public DiagnoseInfoBean getDiagnoseInfo() {
                    return diagnoseInfo;
                }

                public void setDiagnoseInfo(DiagnoseInfoBean diagnoseInfo) {
                    this.diagnoseInfo = diagnoseInfo;
                }

                public IllnessInfoBean getIllnessInfo() {
                    return illnessInfo;
                }

                public void setIllnessInfo(IllnessInfoBean illnessInfo) {
                    this.illnessInfo = illnessInfo;
                }

                /**
                 * DiseaseInfoBean and DiagnoseInfoBean have the same shape, an id plus a list of
                 * tag Strings, yet are distinct types, so one cannot be passed where the other is
                 * expected and shared code must handle each.
                 */
                public static class DiseaseInfoBean {
                    private String id;
                    /**
                     * Null, not empty, when never set; each String is one tag.
                     */
                    private List<String> tag;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public List<String> getTag() {
                        return tag;
                    }

                    public void setTag(List<String> tag) {
                        this.tag = tag;
                    }
                }

                public static class DiagnoseInfoBean {
                    private String id;
                    private List<String> tag;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public List<String> getTag() {
                        return tag;
                    }

                    public void setTag(List<String> tag) {
                        this.tag = tag;
                    }
                }

                public static class IllnessInfoBean {
                    /**
                     * Its id is separate from those of the two tag beans.
                     */
                    private String id;
                    /**
                     * A single text, unlike the tag lists beside it.
                     */
                    private String illness;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getIllness() {
                        return illness;
                    }

                    public void setIllness(String illness) {
                        this.illness = illness;
                    }
                }
            }
        }

        public static class DownInfoBean {
            /**
             * Null when never set; there is no total, so all records of the response sit in this
             * one list.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                private String id;
                /**
                 * Type and time are raw Strings; no parsing or sorting happens in this class, so
                 * the list keeps the order it was filled in.
                 */
                private String courseType;
                private String courseTime;
                private String courseRecord;
                /**
                 * Not part of the record's content but a selection flag that defaults to false;
                 * the accessors are isCheck and setCheck, so as a bean property it is named check,
                 * not isCheck.
                 */
                private boolean isCheck;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCourseType() {
                    return courseType;
                }

                public void setCourseType(String courseType) {
                    this.courseType = courseType;
                }

                public String getCourseTime() {
                    return courseTime;
                }

                public void setCourseTime(String courseTime) {
                    this.courseTime = courseTime;
                }

                public String getCourseRecord() {
                    return courseRecord;
                }

                public void setCourseRecord(String courseRecord) {
                    this.courseRecord = courseRecord;
                }

                /**
                 * Returns the same flag setCheck writes; toggling it changes only this object.
                 */
                public boolean isCheck() {
                    return isCheck;
                }

                public void setCheck(boolean isCheck) {
                    this.isCheck = isCheck;
                }
            }
        }
    }
}
