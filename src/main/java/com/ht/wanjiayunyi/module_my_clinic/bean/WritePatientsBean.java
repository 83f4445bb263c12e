/*
 * Carries a saved draft of a case record nested three levels deep: the status wraps PatientsData,
 * which holds PatientsInfoData with its text fields, four AllergensBean lists, an
 * InspectionIndexBean of readings and a TemplateInfo. TemplateInfo in turn holds a chosen template
 * id, an AliverInfoBean and the TemplateList entries. Any level is null when never set, so a
 * reader walking from getData() down to getAliverInfo() has to check each step.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import com.ht.wanjiayunyi.module_core.bean.AllergensBean;
import java.util.List;

/** Response of casehistory/getCaseCache: the cached case draft in data.info. */
public class WritePatientsBean {
    /**
     * code reads 0 and success false when never set, so a response lacking them looks like a
     * failure to a caller testing success.
     */
    private int code;
    private String msg;
    private boolean success;
    private PatientsData data;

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

    public PatientsData getData() {
        return data;
    }

    public void setData(PatientsData data) {
        this.data = data;
    }

    public static class PatientsData {
        /**
         * Null when never set; the whole draft sits behind this one field.
         */
        private PatientsInfoData info;

        public PatientsInfoData getInfo() {
            return info;
        }

        public void setInfo(PatientsInfoData info) {
            this.info = info;
        }

        public static class PatientsInfoData {
            /**
             * Free text kept as one String, unlike the history and diagnosis entries, which are
             * lists.
             */
            private String baseIllness;
            /**
             * All four lists share AllergensBean as their element type, so one entry type serves
             * present, allergy, past and diagnosis entries; each list is null, not empty, when
             * never set.
             */
            private List<AllergensBean> presentHistoryList;
            private List<AllergensBean> allergyHistoryList;
            private List<AllergensBean> pastHistoryList;
            private List<AllergensBean> diagnoseList;
            /**
             * A single object, not a list, so the draft holds one set of these readings.
             */
            private InspectionIndexBean inspectionIndex;
            private String summary;
            private TemplateInfo templateInfo;

            public String getBaseIllness() {
                return baseIllness;
            }

            public void setBaseIllness(String baseIllness) {
                this.baseIllness = baseIllness;
            }

            public List<AllergensBean> getPresentHistoryList() {
                return presentHistoryList;
            }

            public void setPresentHistoryList(List<AllergensBean> presentHistoryList) {
                this.presentHistoryList = presentHistoryList;
            }

            public List<AllergensBean> getAllergyHistoryList() {
                return allergyHistoryList;
            }

            public void setAllergyHistoryList(List<AllergensBean> allergyHistoryList) {
                this.allergyHistoryList = allergyHistoryList;
            }

            public List<AllergensBean> getPastHistoryList() {
                return pastHistoryList;
            }

            public void setPastHistoryList(List<AllergensBean> pastHistoryList) {
                this.pastHistoryList = pastHistoryList;
            }

            public List<AllergensBean> getDiagnoseList() {
                return diagnoseList;
            }

            public void setDiagnoseList(List<AllergensBean> diagnoseList) {
                this.diagnoseList = diagnoseList;
            }

            public InspectionIndexBean getInspectionIndex() {
                return inspectionIndex;
            }

            public void setInspectionIndex(InspectionIndexBean inspectionIndex) {
                this.inspectionIndex = inspectionIndex;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public TemplateInfo getTemplateInfo() {
                return templateInfo;
            }

            public void setTemplateInfo(TemplateInfo templateInfo) {
                this.templateInfo = templateInfo;
            }

            /**
             * Groups the readings: temperature, weight, heart rate, blood pressure and a free-form
             * more field.
             */
            public static class InspectionIndexBean {
                /**
                 * Every reading is a String, so units and number format are whatever text was
                 * stored; turning one into a number needs parsing and a fallback for empty or
                 * non-numeric text.
                 */
                private String temperature;
                private String weight;
                /**
                 * These two keep underscores in their field names, and their accessors follow them
                 * as getHeart_rate and getBlood_pressure.
                 */
                private String heart_rate;
                private String blood_pressure;
                private String more;

                public String getTemperature() {
                    return temperature;
                }

                public void setTemperature(String temperature) {
                    this.temperature = temperature;
                }

                public String getWeight() {
                    return weight;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }

                public String getHeart_rate() {
                    return heart_rate;
                }

                public void setHeart_rate(String heart_rate) {
                    this.heart_rate = heart_rate;
                }

                public String getBlood_pressure() {
                    return blood_pressure;
                }

                public void setBlood_pressure(String blood_pressure) {
                    this.blood_pressure = blood_pressure;
                }

                public String getMore() {
                    return more;
                }

                public void setMore(String more) {
                    this.more = more;
                }
            }

            public static class TemplateInfo {
                /**
                 * A String id kept beside templateList; nothing here checks that it matches any
                 * TemplateList.templateId, so finding the chosen entry means comparing the two and
                 * handling no match or null.
                 */
                private String choseTemplateId;
                private AliverInfoBean aliverInfo;
                /**
                 * Null when never set and distinct from an empty list.
                 */
                private List<TemplateList> templateList;

                public String getChoseTemplateId() {
                    return choseTemplateId;
                }

                public void setChoseTemplateId(String choseTemplateId) {
                    this.choseTemplateId = choseTemplateId;
                }

                public AliverInfoBean getAliverInfo() {
                    return aliverInfo;
                }

                public void setAliverInfo(AliverInfoBean aliverInfo) {
                    this.aliverInfo = aliverInfo;
                }

                public List<TemplateList> getTemplateList() {
                    return templateList;
                }

                public void setTemplateList(List<TemplateList> templateList) {
                    this.templateList = templateList;
                }

                public static class AliverInfoBean {
                    /**
                     * Only aliverId has a getter and setter; ALT, AST and HBV below are public
                     * fields read and written directly, so a rename changes every use of them.
                     */
                    private String aliverId;
                    public String ALT;
                    public String AST;
                    public String HBV;

                    public String getAliverId() {
                        return aliverId;
                    }

                    public void setAliverId(String aliverId) {
                        this.aliverId = aliverId;
                    }
                }

                public static class TemplateList {
                    private String templateId;
                    private String templateName;
                    /**
                     * Each entry pairs an id and a name with its text body, all Strings that are
                     * null when never set.
                     */
                    private String templateTxt;

                    public String getTemplateId() {
                        return templateId;
                    }

                    public void setTemplateId(String templateId) {
                        this.templateId = templateId;
                    }

                    public String getTemplateName() {
                        return templateName;
                    }

                    public void setTemplateName(String templateName) {
                        this.templateName = templateName;
                    }

                    public String getTemplateTxt() {
                        return templateTxt;
                    }

                    public void setTemplateTxt(String templateTxt) {
                        this.templateTxt = templateTxt;
                    }
                }
            }
        }
    }
}
