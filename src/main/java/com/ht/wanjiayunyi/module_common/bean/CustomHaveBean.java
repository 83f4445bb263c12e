/*
 * Two levels of plain holders: code and data at the top, with data holding one CaseInfoBean whose
 * only value is a case id. The nested types are Serializable while the outer ones are not, so a
 * case info can be passed on alone but the whole payload cannot.
 */
package com.ht.wanjiayunyi.module_common.bean;

import java.io.Serializable;

/** Payload of a custom NIM message (older module_common copy); only its nested info types are used. */
public class CustomHaveBean {
    private int code;
    private CustomHaveData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CustomHaveData getData() {
        return data;
    }

    public void setData(CustomHaveData data) {
        this.data = data;
    }

    public static class CustomHaveData {
        private CaseInfoBean caseInfo;

        public CaseInfoBean getCaseInfo() {
            return caseInfo;
        }

        public void setCaseInfo(CaseInfoBean caseInfo) {
            this.caseInfo = caseInfo;
        }

        /**
         * Declares no fields, so an instance carries no values.
         */
        public static class DoctorInfoBean implements Serializable {
        }

        public static class CaseInfoBean implements Serializable {
            private String caseId;

            public String getCaseId() {
                return caseId;
            }

            public void setCaseId(String caseId) {
                this.caseId = caseId;
            }
        }
    }
}
