/*
 * Holds a prescription-detail response. An envelope with a numeric code, a success flag and a
 * message wraps one DataBean. DataBean carries the prescription header, patient and doctor fields,
 * two drug lists, two diagnosis lists, an audit result and a list of processing steps. Every type
 * here only stores values through plain getters and setters and never validates, converts or
 * computes anything. DataBean and every class nested in it implement Serializable, but the
 * envelope does not. Several concepts are held twice with different types, so code reading a
 * prescription must choose the matching list and convert values itself.
 */
package com.ht.wanjiayunyi.module_core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike DataBean, this envelope is not marked Serializable, so ObjectOutputStream rejects it with
 * NotSerializableException. Pass getData() on instead when a serialized form is needed.
 */
public class PrescriptionDetailsBean {

    /**
     * The status number sits beside success, and the class keeps both exactly as set. Neither is
     * derived from the other, so a check on code alone and a check on success alone can reach
     * different answers for the same response.
     */
    private int code;
    private boolean success;
    private String msg;
    /**
     * Null until setData is called. getData returns this same instance rather than a copy, so
     * changes made through it alter the response object.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the response. Its fields are declared in scattered places between accessors,
     * which Java allows, so read the whole class before concluding that a field is absent. Each
     * nested bean also implements Serializable, and so does SmartPrescriptionResultBean, so none
     * of those types blocks serialization of a DataBean.
     */
    public static class DataBean implements Serializable{
        /**
         * DoctorSignImage : null
         * DoctorUniqueId : null
         * MedicalDepartmentName : 测试内科
         * Prescription : null
         * MedicalInstitutionName : 测试医院
         * DiagnosisInfos : [{"DiagnosisCode":"01.07.00","DiagnosisName":"伤寒和副伤寒"},{"DiagnosisCode":"A01.001","DiagnosisName":"伤寒"}]
         * JZTClaimNo : 0e384fb41fe4b4b99923315f8434cf9b
         * PrescriptionNo : cepdkj004010
         * PrescriptionTime : 2019-11-07 15:32:50
         * PatientName : 测试1号
         * PatientGender : M
         * PatientIDNumber : null
         * Age : null
         * DrugCode : [{"DrugCode":"0158","DrugName":"测试体针腰穿","DrugQty":1,"DrugSpecifications":"1aml:0.5mg/盒","DrugQuantityUnit":null,"MedicationFrequency":"标准值:定时给药[B0101]","OnceDose":1,"OnceUnit":"盒","DrugRoute":"肌肉注射[B001]","Day":3}]
         */

        public String patientId;
        /**
         * patientId, patientNo and familyId are public and also have accessors. A direct field
         * write and a setter call change the same storage, and neither route checks anything.
         */
        public String patientNo;
        public String familyId;

        /**
         * An int starts at 0, so a bean whose tag was never set reads as a valid prescription
         * under the rule in the trailing comment. Only an explicit 1 marks it void.
         */
        private int voidPrescriptionTag;//0有效处方 1失效（无效）处方

        /**
         * Reached through getPrescriptionAudit and setPrescriptionAudit, whose names drop the
         * Result suffix. Tools that go by bean properties see prescriptionAudit, while tools that
         * read fields see prescriptionAuditResult, so renaming either side changes what each kind
         * of tool finds.
         */
        private SmartPrescriptionResultBean prescriptionAuditResult;//人工智能处方点评

        /**
         * A second diagnosis list beside DiagnosisInfos, with its own element type. The two lists
         * are set independently, and nothing here keeps them in step.
         */
        private  List<AllergensBean> diagnoseList;

        public int getVoidPrescriptionTag() {
            return voidPrescriptionTag;
        }

        public void setVoidPrescriptionTag(int voidPrescriptionTag) {
            this.voidPrescriptionTag = voidPrescriptionTag;
        }

        /**
         * Returns the stored list itself, or null when nothing was set. Callers must null-check
         * before iterating.
         */
        public List<AllergensBean> getDiagnoseList() {
            return diagnoseList;
        }

        /**
         * Keeps the caller's list reference without copying it, so later changes to that list show
         * up through this bean.
         */
        public void setDiagnoseList(List<AllergensBean> diagnoseList) {
            this.diagnoseList = diagnoseList;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getPatientNo() {
            return patientNo;
        }

        public void setPatientNo(String patientNo) {
            this.patientNo = patientNo;
        }

        /**
         * The default 0 equals the first code in the trailing list. A bean whose source was never
         * set therefore cannot be told apart from one that really came from that source.
         */
        private int source;//例：0：HIS     1：储药柜       2：处方添加      3：处方导入
         public int getSource() {
            return source;
        }
        public void setSource(int source) {
            this.source = source;
        }

        public String getQueryReason() {
            return queryReason;
        }

        public void setQueryReason(String queryReason) {
            this.queryReason = queryReason;
        }

        private String queryReason;
        /**
         * 处方是否可编辑 -1:可编辑 其它：不可编辑
         */
        private int Prescription;

        /**
         * Returns the edit flag. A bean that never had it set holds 0, which under the rule above
         * means not editable, so editing is possible only when the value is exactly -1. Example:
         * -1 gives editable; 0 or 2 give read-only.
         */
        public int getPrescription() {
            return Prescription;
        }

        /**
         * The assignment needs no this. only because the parameter's lower-case name differs from
         * the capitalised field. Java names are case-sensitive, so renaming the parameter to
         * Prescription would assign the parameter to itself and leave the field unchanged.
         */
        public void setPrescription(int prescription) {
            Prescription = prescription;
        }

        public String getFamilyId() {
            return familyId;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }

        public String getStampUrl() {
            return stampUrl;
        }

        public void setStampUrl(String stampUrl) {
            this.stampUrl = stampUrl;
        }

        /**
         * 章图片
         */
        private String stampUrl;

        /**
         * Hands back the audit object itself. Its fields are public, so writing to them through
         * this reference changes the audit result held by this bean.
         */
        public SmartPrescriptionResultBean getPrescriptionAudit() {
            return prescriptionAuditResult;
        }

        public void setPrescriptionAudit(SmartPrescriptionResultBean prescriptionAudit) {
            this.prescriptionAuditResult = prescriptionAudit;
        }

        /**
         * 电子签名
         */
        private String pngUrl;

        public String getPngUrl() {
            return pngUrl;
        }

        public void setPngUrl(String pngUrl) {
            this.pngUrl = pngUrl;
        }

        /**
         * A boxed Double, so it can be null when no weight was supplied, which keeps "absent"
         * separate from 0. Unboxing it into a double without a null check throws
         * NullPointerException.
         */
        private Double weight;

        public Double getWeight() {
            return weight;
        }

        public void setWeight(Double weight) {
            this.weight = weight;
        }

        /**
         * Drug lines with numeric quantity, dose and days. The DrugCode list further down holds
         * the same kinds of values as strings, and the two lists are filled and read
         * independently.
         */
        private List<DrugListBean> DrugList;

        public List<DrugListBean> getDrugList() {
            return DrugList;
        }

        /**
         * 病历号
         */

        private String caseNo;

        public String getCaseNo() {
            return caseNo;
        }

        public void setCaseNo(String caseNo) {
            this.caseNo = caseNo;
        }

        /**
         * Setter for DrugList, placed after the caseNo members. Like the other list setters, it
         * keeps the caller's reference.
         */
        public void setDrugList(List<DrugListBean> drugList) {
            this.DrugList = drugList;
        }


        /**
         * One drug line with its amounts held as primitives: drugQty and OnceDose are double and
         * medication_days is int. A value that was never set therefore reads as 0 rather than
         * null.
         */
        public static class DrugListBean implements Serializable{



            /**
             * The status is text, so a check against the codes in the trailing comment must
             * compare strings such as "-2" with equals, not numbers.
             */
            private String drugStatus;//-2：中医开方审核未通过    -3，中医开方审核未通过

            public String getDrugStatus() {
                return drugStatus;
            }

            public void setDrugStatus(String drugStatus) {
                this.drugStatus = drugStatus;
            }

            public String getDrugUse() {
                return drugUse;
            }

            public void setDrugUse(String drugUse) {
                this.drugUse = drugUse;
            }

            private String drugUse;


            public String getDrugId() {
                return drugId;
            }

            public void setDrugId(String drugId) {
                this.drugId = drugId;
            }

            private String drugId;//药品对碰ID


            /**
             * The frequency and route IDs are stored next to the display strings
             * medicationFrequency and drugRoute. Both forms are kept as given, and nothing here
             * derives one from the other.
             */
            private String medicationFrequencyId;//药品频次ID

            public String getMedicationFrequencyId() {
                return medicationFrequencyId;
            }

            public void setMedicationFrequencyId(String medicationFrequencyId) {
                this.medicationFrequencyId = medicationFrequencyId;
            }

            public String getDrugRouteId() {
                return drugRouteId;
            }

            public void setDrugRouteId(String drugRouteId) {
                this.drugRouteId = drugRouteId;
            }

            private String drugRouteId;//药品用法ID

            public String getDrugFactory() {
                return drugFactory;
            }

            public void setDrugFactory(String drugFactory) {
                this.drugFactory = drugFactory;
            }

            private String drugFactory;//药品生产厂家

            /**
             * drugCode : 666001220
             * drugName : 清热维E胶囊
             * drugQty : 50.0
             * drugSpecifications : 0.3g * 24 Stable
             * medicationFrequency : 标准值:一日二次[B0401]
             * OnceDose : 6.0
             * OnceUnit : Stable
             * DrugRoute : 口服[B009]
             * medication_days : 1
             * drugQuantityUnit :
             */



            private String drugCode;
            private String drugName;
            /**
             * The field is primitive, but its accessors take and return Double, so each call boxes
             * or unboxes the value.
             */
            private double drugQty;
            private String drugSpecifications;
            private String medicationFrequency;
            /**
             * OnceDose and OnceUnit start with a capital letter while the sibling fields do not.
             * Their setters assign without this. and depend on the parameter names staying
             * lower-case.
             */
            private double OnceDose;
            private String OnceUnit;
            private String drugRoute;
            /**
             * Number of days as an int. It is 0 when not supplied, which looks the same as an
             * explicit zero.
             */
            private int medication_days;
            private String drugQuantityUnit;

            public String getDrugCode() {
                return drugCode;
            }

            public void setDrugCode(String drugCode) {
                this.drugCode = drugCode;
            }

            public String getDrugName() {
                return drugName;
            }

            public void setDrugName(String drugName) {
                this.drugName = drugName;
            }

            /**
             * Boxes the primitive field on return. Example: after setDrugQty(50.0) this returns a
             * Double holding 50.0, and it is never null.
             */
            public Double getDrugQty() {
                return drugQty;
            }

            /**
             * Unboxes the argument into the primitive field, so passing null throws
             * NullPointerException instead of clearing the quantity.
             */
            public void setDrugQty(Double drugQty) {
                this.drugQty = drugQty;
            }

            public String getDrugSpecifications() {
                return drugSpecifications;
            }

            public void setDrugSpecifications(String drugSpecifications) {
                this.drugSpecifications = drugSpecifications;
            }

            public String getDrugQuantityUnit() {
                return drugQuantityUnit;
            }

            public void setDrugQuantityUnit(String drugQuantityUnit) {
                this.drugQuantityUnit = drugQuantityUnit;
            }

            public String getMedicationFrequency() {
                return medicationFrequency;
            }

            public void setMedicationFrequency(String medicationFrequency) {
                this.medicationFrequency = medicationFrequency;
            }

            public double getOnceDose() {
                return OnceDose;
            }

            public void setOnceDose(double onceDose) {
                // Assigns without this. because the parameter onceDose differs from the field
                // OnceDose only in case. A parameter named OnceDose would shadow the field and
                // turn this into a self-assignment.
                OnceDose = onceDose;
            }

            public String getOnceUnit() {
                return OnceUnit;
            }

            public void setOnceUnit(String onceUnit) {
                OnceUnit = onceUnit;
            }

            public String getDrugRoute() {
                return drugRoute;
            }

            public void setDrugRoute(String drugRoute) {
                this.drugRoute = drugRoute;
            }

            public int getMedication_days() {
                return medication_days;
            }

            public void setMedication_days(int medication_days) {
                this.medication_days = medication_days;
            }
        }

        /**
         * 处方单号
         */
        private String PrescriptionNo;
        /**
         * 处方的时间
         */
        private String PrescriptionTime;
        private String MedicalInstitutionName;
        private String MedicalDepartmentName;
        private String DoctorName;
        private String PatientName;
        /**
         * Holds the raw code as given. The class comment's sample shows a one-letter value, and no
         * mapping to display text happens here.
         */
        private String PatientGender;
        private String PatientIDNumber;
        /**
         * Age is a String, so any numeric use must parse it and handle null or non-numeric text at
         * the call site.
         */
        private String Age;
        private String ClientCardCode;
        /**
         * Besides DoctorSignImage, the class stores pngUrl, PrescriptionSign and stampUrl as
         * separate strings. Each has its own accessor, and none is filled from another.
         */
        private String DoctorSignImage;
        private String DoctorUniqueId;
        //药师
        private String PrescriptionPharmacistName;

        //返回药师语句描述
        private String PrescriptionExamMemo;

        public String getPrescriptionPharmacistName() {
            return PrescriptionPharmacistName;
        }

        public void setPrescriptionPharmacistName(String prescriptionPharmacistName) {
            PrescriptionPharmacistName = prescriptionPharmacistName;
        }

        public String getPrescriptionExamMemo() {
            return PrescriptionExamMemo;
        }

        public void setPrescriptionExamMemo(String prescriptionExamMemo) {
            PrescriptionExamMemo = prescriptionExamMemo;
        }

        public String getPrescriptionExamTime() {
            return PrescriptionExamTime;
        }

        public void setPrescriptionExamTime(String prescriptionExamTime) {
            PrescriptionExamTime = prescriptionExamTime;
        }

        //审核时间
        private String PrescriptionExamTime;

        public String getPrescriptionSign() {
            return PrescriptionSign;
        }

        public void setPrescriptionSign(String prescriptionSign) {
            PrescriptionSign = prescriptionSign;
        }

        //电子签名
        private String PrescriptionSign;

        /**
         * A second pair of diagnosis and drug lists. The list field DrugCode shares its name with
         * the String field drugCode inside DrugCodeBean, so check which one a given line is
         * reading.
         */
        private List<DiagnosisInfosBean> DiagnosisInfos;
        private List<DrugCodeBean> DrugCode;

        /**
         * The same claim-number key also appears in JsondetailBean. The two copies are independent
         * fields, and nothing checks that they match.
         */
        public String getJZTClaimNo() {
            return JZTClaimNo;
        }

        public void setJZTClaimNo(String JZTClaimNo) {
            this.JZTClaimNo = JZTClaimNo;
        }

        private String JZTClaimNo;

        public String getPrescriptionNo() {
            return PrescriptionNo;
        }

        public void setPrescriptionNo(String PrescriptionNo) {
            this.PrescriptionNo = PrescriptionNo;
        }

        /**
         * Returned as raw text. Nothing here parses or checks its date-time form.
         */
        public String getPrescriptionTime() {
            return PrescriptionTime;
        }

        public void setPrescriptionTime(String PrescriptionTime) {
            this.PrescriptionTime = PrescriptionTime;
        }

        public String getMedicalInstitutionName() {
            return MedicalInstitutionName;
        }

        public void setMedicalInstitutionName(String MedicalInstitutionName) {
            this.MedicalInstitutionName = MedicalInstitutionName;
        }

        public String getMedicalDepartmentName() {
            return MedicalDepartmentName;
        }

        public void setMedicalDepartmentName(String MedicalDepartmentName) {
            this.MedicalDepartmentName = MedicalDepartmentName;
        }

        public String getDoctorName() {
            return DoctorName;
        }

        public void setDoctorName(String DoctorName) {
            this.DoctorName = DoctorName;
        }

        public String getPatientName() {
            return PatientName;
        }

        public void setPatientName(String PatientName) {
            this.PatientName = PatientName;
        }

        public String getPatientGender() {
            return PatientGender;
        }

        public void setPatientGender(String PatientGender) {
            this.PatientGender = PatientGender;
        }

        public String getPatientIDNumber() {
            return PatientIDNumber;
        }

        public void setPatientIDNumber(String PatientIDNumber) {
            this.PatientIDNumber = PatientIDNumber;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String Age) {
            this.Age = Age;
        }

        public String getClientCardCode() {
            return ClientCardCode;
        }

        public void setClientCardCode(String ClientCardCode) {
            this.ClientCardCode = ClientCardCode;
        }

        public String getDoctorSignImage() {
            return DoctorSignImage;
        }

        public void setDoctorSignImage(String DoctorSignImage) {
            this.DoctorSignImage = DoctorSignImage;
        }

        public String getDoctorUniqueId() {
            return DoctorUniqueId;
        }

        public void setDoctorUniqueId(String DoctorUniqueId) {
            this.DoctorUniqueId = DoctorUniqueId;
        }

        /**
         * Returns the stored list or null. Like the other list getters, it does not copy.
         */
        public List<DiagnosisInfosBean> getDiagnosisInfos() {
            return DiagnosisInfos;
        }

        public void setDiagnosisInfos(List<DiagnosisInfosBean> DiagnosisInfos) {
            this.DiagnosisInfos = DiagnosisInfos;
        }

        public List<DrugCodeBean> getDrugCode() {
            return DrugCode;
        }

        public void setDrugCode(List<DrugCodeBean> DrugCode) {
            this.DrugCode = DrugCode;
        }

        /**
         * Pairs a diagnosis code with its name. Both are kept as text, so codes containing dots or
         * letters pass through unchanged.
         */
        public static class DiagnosisInfosBean  implements Serializable{
            /**
             * DiagnosisCode : 01.07.00
             * DiagnosisName : 伤寒和副伤寒
             */

            private String DiagnosisCode;
            private String DiagnosisName;

            public String getDiagnosisName() {
                return DiagnosisName;
            }

            public void setDiagnosisName(String DiagnosisName) {
                this.DiagnosisName = DiagnosisName;
            }
            public String getDiagnosisCode() {
                return DiagnosisCode;
            }

            public void setDiagnosisCode(String DiagnosisCode) {
                this.DiagnosisCode = DiagnosisCode;
            }
        }



        /**
         * Carries the same drug values as DrugListBean, but every field is a String, including
         * quantity, dose and days, so moving a line between the two types requires parsing.
         * Example: a drugQty of "1" becomes 1.0 through Double.parseDouble, while null or
         * non-numeric text makes that call throw.
         */
        public static class DrugCodeBean implements Serializable {
            /**
             * DrugCode : 0158
             * DrugName : 测试体针腰穿
             * DrugQty : 1
             * DrugSpecifications : 1aml:0.5mg/盒
             * DrugQuantityUnit : null
             * MedicationFrequency : 标准值:定时给药[B0101]
             * OnceDose : 1
             * OnceUnit : 盒
             * DrugRoute : 肌肉注射[B001]
             * Day : 3
             */

            private String drugCode;
            private String drugName;
            private String drugQty;
            private String drugSpecifications;
            private String drugQuantityUnit;
            private String medicationFrequency;
            private String OnceDose;
            private String OnceUnit;
            private String drugRoute;
            private String medication_days;

            public String getDrugCode() {
                return drugCode;
            }

            public void setDrugCode(String drugCode) {
                this.drugCode = drugCode;
            }

            public String getDrugName() {
                return drugName;
            }

            public void setDrugName(String drugName) {
                this.drugName = drugName;
            }

            public String getDrugQty() {
                return drugQty;
            }

            public void setDrugQty(String drugQty) {
                this.drugQty = drugQty;
            }

            public String getDrugSpecifications() {
                return drugSpecifications;
            }

            public void setDrugSpecifications(String drugSpecifications) {
                this.drugSpecifications = drugSpecifications;
            }

            public String getDrugQuantityUnit() {
                return drugQuantityUnit;
            }

            public void setDrugQuantityUnit(String drugQuantityUnit) {
                this.drugQuantityUnit = drugQuantityUnit;
            }

            public String getMedicationFrequency() {
                return medicationFrequency;
            }

            public void setMedicationFrequency(String medicationFrequency) {
                this.medicationFrequency = medicationFrequency;
            }

            public String getOnceDose() {
                return OnceDose;
            }

            public void setOnceDose(String OnceDose) {
                this.OnceDose = OnceDose;
            }

            public String getOnceUnit() {
                return OnceUnit;
            }

            public void setOnceUnit(String OnceUnit) {
                this.OnceUnit = OnceUnit;
            }

            public String getDrugRoute() {
                return drugRoute;
            }

            public void setDrugRoute(String drugRoute) {
                this.drugRoute = drugRoute;
            }

            public String getMedication_days() {
                return medication_days;
            }

            public void setMedication_days(String medication_days) {
                this.medication_days = medication_days;
            }
        }

        /**
         * 收方
         */
        private List<ProcsBean> procs;

        /**
         * Returns the steps in the order the list holds them. The result is null when none were
         * set, so callers must null-check before iterating.
         */
        public List<ProcsBean> getProcs() {
            return procs;
        }

        public void setProcs(List<ProcsBean> procs) {
            this.procs = procs;
        }

        /**
         * One processing step: status text, a comment, creation time, operator, an image and a
         * structured Jsondetail, each stored as received.
         */
        public static class ProcsBean  implements Serializable{
            /**
             * Comment : 3-36
             * ServiceStates : 支付确认成功
             * CreatTime
             * Operator
             * OperatorImg
             * StreamId
             * Jsondetail : {"Comment":"testjson","JZTClaimNo":"fb2510a590baa8fb079096f71200931e","question":[{"QuestionCode":"xxxx","QuestionName":"xxxx","drug":[{"drugCode":"11111","drugName":"咳特灵"},{"drugCode":"xxx","drugName":"板蓝根"}]}]}
             */

            private String Comment;
            private String ServiceStates;
            private String CreatTime;
            private String Operator;
            /**
             * Typed Object, so its runtime class depends on whatever sets it. Readers must cast
             * before use, and Java serialization of the step succeeds only if that object is
             * itself Serializable.
             */
            private Object OperatorImg;
            private String StreamId;
            /**
             * Held as a nested object rather than a string, so the detail's fields can be reached
             * directly through getJsondetail() without further parsing.
             */
            private JsondetailBean Jsondetail;

            public String getOperator() {
                return Operator;
            }

            public void setOperator(String operator) {
                Operator = operator;
            }

            public String getStreamId() {
                return StreamId;
            }

            public void setStreamId(String streamId) {
                StreamId = streamId;
            }

            public String getServiceStates() {
                return ServiceStates;
            }

            public void setServiceStates(String ServiceStates) {
                this.ServiceStates = ServiceStates;
            }

            public String getComment() {
                return Comment;
            }

            public void setComment(String Comment) {
                this.Comment = Comment;
            }

            public String getCreatTime() {
                return CreatTime;
            }

            public void setCreatTime(String CreatTime) {
                this.CreatTime = CreatTime;
            }

            public Object getOperatorImg() {
                return OperatorImg;
            }

            public void setOperatorImg(Object OperatorImg) {
                this.OperatorImg = OperatorImg;
            }

            public JsondetailBean getJsondetail() {
                return Jsondetail;
            }

            public void setJsondetail(JsondetailBean Jsondetail) {
                this.Jsondetail = Jsondetail;
            }

            /**
             * Step detail holding a comment, user name and id, claim number and a list of
             * questions. UserName and UserId do not appear in the sample above but are stored the
             * same way.
             */
            public static class JsondetailBean  implements Serializable{
                /**
                 * Comment : testjson
                 * JZTClaimNo : fb2510a590baa8fb079096f71200931e
                 * question : [{"QuestionCode":"xxxx","QuestionName":"xxxx","drug":[{"drugCode":"11111","drugName":"咳特灵"},{"drugCode":"xxx","drugName":"板蓝根"}]}]
                 */

                private String Comment;
                private String UserName;
                private String UserId;
                private String JZTClaimNo;
                /**
                 * Each question groups the drugs it concerns. The question and drug levels
                 * together form a two-level list, and either level may be null.
                 */
                private List<QuestionBean> question;

                public String getComment() {
                    return Comment;
                }

                public void setComment(String Comment) {
                    this.Comment = Comment;
                }

                public String getUserName() {
                    return UserName;
                }

                public void setUserName(String UserName) {
                    this.UserName = UserName;
                }

                public String getUserId() {
                    return UserId;
                }

                public void setUserId(String UserId) {
                    this.UserId = UserId;
                }

                public String getJZTClaimNo() {
                    return JZTClaimNo;
                }

                public void setJZTClaimNo(String JZTClaimNo) {
                    this.JZTClaimNo = JZTClaimNo;
                }

                public List<QuestionBean> getQuestion() {
                    return question;
                }

                public void setQuestion(List<QuestionBean> question) {
                    this.question = question;
                }

                /**
                 * A question code and name with the list of drugs it refers to.
                 */
                public static class QuestionBean implements Serializable {
                    /**
                     * QuestionCode : xxxx
                     * QuestionName : xxxx
                     * drug : [{"drugCode":"11111","drugName":"咳特灵"},{"drugCode":"xxx","drugName":"板蓝根"}]
                     */

                    private String QuestionCode;
                    private String QuestionName;
                    private List<DrugBean> drug;

                    public String getQuestionCode() {
                        return QuestionCode;
                    }

                    public void setQuestionCode(String QuestionCode) {
                        this.QuestionCode = QuestionCode;
                    }

                    public String getQuestionName() {
                        return QuestionName;
                    }

                    public void setQuestionName(String QuestionName) {
                        this.QuestionName = QuestionName;
                    }

                    public List<DrugBean> getDrug() {
                        return drug;
                    }

                    public void setDrug(List<DrugBean> drug) {
                        this.drug = drug;
                    }

                    /**
                     * Holds only a code and a name, far fewer fields than DrugListBean or
                     * DrugCodeBean. Nothing links it to the drug lines above except shared
                     * drugCode text.
                     */
                    public static class DrugBean implements Serializable {
                        /**
                         * drugCode : 11111
                         * drugName : 咳特灵
                         */

                        private String drugCode;
                        private String drugName;

                        public String getDrugCode() {
                            return drugCode;
                        }

                        public void setDrugCode(String drugCode) {
                            this.drugCode = drugCode;
                        }

                        public String getDrugName() {
                            return drugName;
                        }

                        public void setDrugName(String drugName) {
                            this.drugName = drugName;
                        }
                    }
                }
            }
        }
    }
}
