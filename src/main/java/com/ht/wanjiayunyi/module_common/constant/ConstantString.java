/*
 * Holds only public static final String constants and no methods, so nothing here runs or keeps
 * state; each value is a fixed text key that other code compares or stores by exact,
 * case-sensitive match. Because every field is a compile-time constant, Java copies its value into
 * each class that reads it, so changing a value only takes effect in callers that are compiled
 * again. All values in the class are distinct from one another.
 */
package com.ht.wanjiayunyi.module_common.constant;

/**
 * @content：页面传值
 */
public class ConstantString {
    //环境
    public static final String DEV_HOST = "dev";
    /**
     * These four values form a closed set; a value outside them matches none of these constants.
     */
    public static final String TEST_HOST = "test";
    public static final String PRE_HOST = "pre";
    public static final String PROD_HOST = "prod";

    /**
     * 首次登录
     */
    public static final String FIRST_LOGIN = "firstLogin";

    /**
     * Key names mix snake_case and camelCase, so a lookup must use the constant itself rather than
     * a retyped string.
     */
    public static final String IS_PASS = "is_pass";//是否通过 审核状态
    public static final String DOCTOR_ID = "doctor_id";
    public static final String SIGN_STATUS = "sign_status";
    /**
     * The two token keys differ only by the prefix, which keeps their stored values apart.
     */
    public static final String APP_TOKEN = "token";
    public static final String YX_TOKEN = "yx_token";
    public static final String ID_CARD = "id_card";
    public static final String DOCTOR_NAME = "doctor_name";

    //医院id 和名字
    public static final String NET_HOSPITAL_ID = "netHospital_id";
    /**
     * The id and name keys share a stem but are separate keys, so each must be written and read on
     * its own.
     */
    public static final String NET_HOSPITAL_NAME = "netHospital_name";
    public static final String NETDEPT_NAME = "netdept_name";
    public static final String NETDEPT_CHILD = "netdept_child";
    public static final String NET_DEPT_CHILD_ID = "netdept_childId";
    public static final String DOCTOR_TITLE = "doctor_title";
    public static final String COMPANY_NAME = "companyName";

    //医院
    public static final String HOSPITAL_TAG = "hospitalTag";
    /**
     * These two are the values paired with the hospitalTag key above rather than keys of their
     * own.
     */
    public static final String HOSPITAL_TAG_BASE = "base";
    public static final String HOSPITAL_TAG_BEI_CHEN = "beichen";

    //IM消息来源
    public static final String IM_HOST_URL = "im_hostUrl";
    /**
     * The two source values are plain words and share no prefix with the key above them.
     */
    public static final String IM_FOLLOW = "follow";
    public static final String IM_INQUIRY = "inquiry";

    /**
     * 医生工作状态
     */
    public static final String WORK_STATUS = "workStatus";



    /**
     * The value is just the word tel, so it only matches where the same constant is used.
     */
    public static final String TEL = "tel";

    public static final String PHOTO_DOC = "photoDoc";


    //答复类型
    public static final String INQUIRY_VIDEO = "video";
    /**
     * The video and image values are lowercase single words, and a check against them fails on any
     * change of case.
     */
    public static final String INQUIRY_IMAGE = "image";

    public static final String INQUIRY_RETURN_VISIT = "returnVisit";

    /**
     * This key has no prefix, while the IM one above has im_, so the two do not collide.
     */
    public static final String HOST_URL = "hostUrl";
    public static final String MESSAGE_OPEN_STATUS = "messageOpenStatus";
    public static final String OPENID = "openid";
    public static final String WORK_CONTACT = "workContact";
    public static final String OPERATOR_CONTACT = "operatorContact";
    public static final String IS_FIRST = "isFirst";
    /**
     * The isFirst and isCheckAgreement keys are separate from firstLogin above and hold their own
     * values.
     */
    public static final String IS_CHECK_AGREEMENT = "isCheckAgreement";
    /**
     * 药品
     **/
    //药品启用停用状态
    public static final String DRUG_DISABLE = "disable";
    /**
     * Status values rather than keys; disable and enable are the only two defined here.
     */
    public static final String DRUG_ENABLE = "enable";

    /**
     * 检查检验
     **/
    public static final String SEARCH_INSPECTION_LIST = "searchInspectionList";//检测项集合
    /**
     * The key uses camelCase like the inspection list key above it.
     */
    public static final String JSON_EXCEPTION = "jsonException";

    /**
     * From here the RX_ prefix groups names, but the values themselves carry no such prefix.
     */
    public static final String RX_PATIENT_DETAIL_FAMILY_LIST = "refresh_patient_detail_family_list";
    public static final String RX_CHANGE_SPECIAL_SKILL_SUCCESS = "change_special_skill_success";
    public static final String RX_CHANGE_SUMMARY_SUCCESS = "change_summary_success";

    //上下班刷新
    public static final String RX_SETTING_WORK_STATUS = "set_work_status";
    //工作台刷新订单
    public static final String RX_REFRESH_ORDER_LIST = "refresh_order_list";

    /**
     * The value keeps the words send and notification in order, so it is matched only by this
     * constant.
     */
    public static final String RX_SEND_NOTIFITION_DATA = "send_notification_data";
    //服务单业务消息
    public static final String RX_REFRESH_SERVICE_SET_LIST = "refresh_service_set_list";

    //电子处方刷新
    public static final String RX_REFRESH_ELECTRONIC_PRESCRIBING = "refresh_electronic_prescribing";



    //移动护理 新增护士门诊刷新
    public static final String RX_REFRESH_FACE_PATIENT_LIST = "refresh_face_patient_list";

    //移动护理刷新 例行检测
    public static final String RX_REFRESH_ROUTINE_LIST = "Refresh_Routine_list";

    //移动护理 对讲机
    public static final String RX_REFRESH_TALK_LIST_ONE = "refresh_talk_list_one";

    //移动护理 对讲机
    public static final String RX_REFRESH_TALK_LIST = "refresh_talk_list";
    //移动护理  群组管理
    public static final String RX_GROUP_MANAGEMENT_CHANGE_DATA = "group_management_change_data";
    /**
     * The add, change and delete values differ only in the verb in the middle.
     */
    public static final String RX_GROUP_MANAGEMENT_ADD_DATA = "group_management_add_data";
    public static final String RX_GROUP_MANAGEMENT_DELETE_DATA = "group_management_delete_data";

    //移动护理 转交待办
    public static final String RX_OVER_TRANSFER_TREATMENT = "over_transfer_treatment";

    //移动护理 结束呼叫
    public static final String RX_OVER_TALK = "over_talk";
    //刷新医生头像
    public static final String RX_CHANGE_AWATAR = "changeAwatar";
    //移动护理更改患者监护
    public static final String RX_REFRESH_PATIENT_MANAGEMENT = "refresh_patient_management";
    //消息红点数量
    public static final String RX_REFRESH_PRIVATE_DOC_RED_NUM = "refresh_private_doc_red_num";
    //修改对方的职位
    public static final String RX_DOCTOR_TITLE = "changeDoctorTitle";
    //转诊
    public static final String RX_UNDER_LINE_REFERRAL_SUCCESS="under_line_send_referral_success";
    //会诊
    public static final String RX_UNDER_LINE_MEET_SUCCESS="under_line_send_meet_success";
    //写病历
    public static final String RX_UNDER_LINE_WRITE_PATIENTS="under_line_write_patient";
    //制定处方
    public static final String RX_UNDER_LINE_MAKE_PRESCRIPTION="under_line_make_prescription";
    //根据通道更改私有云服务开关
    public static final String RX_PRIVATE_DOC_ISOPEN="PrivateDocIsOpen";
    /**
     * The image-text and video channel values differ only by the word Video, and both start with a
     * capital letter.
     */
    public static final String RX_BY_CONSULTING_ISOPEN="ByConsultingIsOpen";//图文通道
    public static final String RX_BY_CONSULTING_VIDEO_ISOPEN="ByConsultingVideoIsOpen";//视频通道

    /**
     * The value mixes lowercase words with a capital E and L, and an exact match needs that
     * casing.
     */
    public static final String RX_REFRESH_PATIENT_EDUCATION_LIST = "refresh_patient_Education_List";
    //刷新药品列表
    public static final String RX_REFRESH_DRUGS_LIST="Refresh_Drugs_list";

    //添加药品回调
    public static final String RX_ADD_DRUGS_SUCCESS="AddDrugsSuccess";
    public static final String RX_DELETE_DRUGS="delete_drug";

    /**
     * The key is read as written; its spelling differs from the field name, and only the
     * constant's value counts.
     */
    public static final String DRUG_HIS_LIST = "drtugHislist";

    public static final String RX_ADD_DRUGS_LIST_SUCCESS="AddDrugsListSuccess";

    /**
     * The value is camelCase, unlike most RX_ values around it.
     */
    public static final String RX_CHANGE_VISIT_TIME_DATA="changeVisitTimeData";

    public static final String RX_SHORT_VIDEO = "short_video";
    public static final String RX_GET_CUSTOM_MESSAGE = "get_custom_message";
    /**
     * refresh_talk_list is a prefix of refresh_talk_list_one, so only whole-string equality keeps
     * those two apart.
     */
    public static final String RX_REFRESH_IM_STATUS = "refresh_im_status";//刷新im 列表还是单个

    public static final String RX_GET_MEET_SUCCESS = "get_meet_success";//获取会诊成功信息
    /**
     * Last constant; adding one means choosing a value that no other field here already uses.
     */
    public static final String RX_CHOICE_INSPECTION_LIST = "choice_inspection_list";//选择了检查检验
}
