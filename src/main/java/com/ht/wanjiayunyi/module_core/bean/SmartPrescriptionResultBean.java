/*
 * Holds the result of an automated prescription check. It carries an overall action code and
 * message, per-rule result messages that can nest into a tree through childData, and titled groups
 * of display lines. All fields are public and have no accessors, so code reads and writes them
 * directly.
 */
package com.ht.wanjiayunyi.module_core.bean;

import java.io.Serializable;
import java.util.List;

public class SmartPrescriptionResultBean implements Serializable {

    /**
     * Codes are strings, so a value such as "00" keeps its leading zero. Compare codes with
     * equals, not as numbers.
     */
    public  String actionCode;//操作码 00：处方正常（Action_Code） 10：较严重错误 20：严重错误确保处方正常（Action_Code） 21：处方不合理 80:不规范：处方前记录(Operation_Result） 81：超药品说明书用法用量 82：无适应症用药 83：重复给药(Not）
    public  String actionMsg;//问题凭据
    public  String createTime;//创建时间
    public  String engineCode;//引擎代码
    public  String prescriptionNo;
    public  List<ResultMsgsBean> resultMsgs;


    public  List<PresTranscodingResultBean> presTranscodingResult;//主语句


    public static class PresTranscodingResultListData implements Serializable
    {
        public String ruleMsg;
        public String ruleMsgText;

    }

    /**
     * A title with its list of rule lines. Either part may be null when it was not supplied.
     */
    public static class PresTranscodingResultBean implements Serializable
    {
        public String title;
        public List<PresTranscodingResultListData> list;

    }

    public static class ResultMsgsBean implements Serializable {

        public   String actionCode;//药品安全提示信息，复合问题反馈意见
        public   String actionMsg;//复合问题反馈意见
        /**
         * Entries can hold children of the same type, so walking the results must recurse and stop
         * at null or empty childData.
         */
        public   List<ResultMsgsBean> childData;
        public   String createTime;//数据创建时间
        public   String createdRuleMsgText;//根据数据动态修改的提示语句
        public   String hisDrugCscCode;//项目编码名称
        public   String hisDrugName;//拆分前项目编码名称
        public   String hisEPCode;//备注：当前医院项目编码
        public   String hisPlatEpCode;//当前平台项目编码
        public   String id;//实体主键
        public   String jztclaimNo;//处方单号
        public   String lastmodifiedTime;//最后一次修改时间
        public   String prescriptionNo;//处方单号+计算机时间(精确到秒）
        public   String productCode;// tigerMedicineCode；
        public   String productName;//标准品编码或标准品名称
        public   String relatedDrugName;//搭配品项编码+搭配品项名称
        public   int resultType;
        public   String ruleMsg;
        public   String ruleMsgText;//获取语句模板

        public   String ruleType;
        public   String ruleTypeText;
        public   String sort;

    }
}
