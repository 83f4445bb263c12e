/*
 * Carries one patient's visit record, including member and patient identity, histories,
 * examination readings and a drug list, as public fields with no methods, so any code holding the
 * object can change it directly.
 */
package com.ht.wanjiayunyi.module_my_clinic.bean;

import com.ht.wanjiayunyi.module_core.bean.AllergensBean;
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable so the whole object can go through Java serialization; each list element
 * type must also be serializable for that to succeed.
 */
public class WritePatientTransferData implements Serializable {
    public String familyId;//会员ID
    public String familyName;//家庭成员名字
    public String patientId;//患者ID
    public String patientName;//患者名字
    public String sex;//性别
    public String age;//年龄
    public String diagnose;//家庭医生诊断名字
    public String visitDate;//就诊日期
    public ArrayList<AllergensBean> diagnoseList;//处理诊断标准
    public String id;//问诊ID
    public String inquiryNo;//问诊编码
    public String doctorId;//医生的ID
    public ArrayList<AllergensBean> pastHistory;//既往史
    public ArrayList<AllergensBean> presentHistory;//现病史
    public ArrayList<AllergensBean> allergyhistory;//过敏史
    public String baseIllness;//基础疾病
    public String summary;//病情资料的总结
    public InspectionIndexBean inspectionIndex;//检查检验
    public OtherCheckData otherCheck;//其他检验
    public ArrayList<DrugStandardBean> drugList;//处理方案
    /**
     * Both nested classes implement Serializable because they are field types of the outer object
     * and would otherwise make its serialization throw.
     */
    public static class OtherCheckData implements Serializable {
        public String HBV;
        public String ALT;
        public String AST;
    }

    public static class InspectionIndexBean implements Serializable {
        public String temperature;//体温
        public String heartRate;//心跳
        public String weight;//体重
        public String bloodPressure;//血压
        public String more;//更多
    }
}
