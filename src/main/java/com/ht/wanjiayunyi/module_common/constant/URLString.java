/*
 * Holds the server endpoint strings for the app. There are four environment pairs of host and
 * hybrid base addresses, a switchable host and hybrid base, two agreement page links, and a long
 * list of relative request paths. Most paths join a version prefix (webapp/v1/, webapp/v100/,
 * client/v1/ or webapp/base/) to a controller/action segment. Paths under other trees, such as
 * webapp/face/ or webapp/prescription/v040/, are written out whole. The final path fields are
 * compile-time constants, so dependent classes hold inlined copies, while hostUrl, hostHybridUrl
 * and the two agreement links are mutable statics set when the class loads.
 */
package com.ht.wanjiayunyi.module_common.constant;

/**
 * 服务接口地址
 */

public class URLString {
    // 测试环境
    public final static String testHostUrl = "https://testdoctor.clinic-platform.example/";
    /**
     * Test-tier hybrid base, paired with testHostUrl on the line above. It ends in hybrid/ so a
     * page path that starts without a slash, such as agreements/..., can be appended directly.
     * Being final, it cannot be swapped at runtime; a tier switch has to assign it to the
     * non-final hostHybridUrl instead.
     */
    public final static String testHybridUrl = "https://testweb.clinic-platform.example/hybrid/";
    // 预发环境
    public final static String preHostUrl = "https://predoctor.clinic-platform.example/";
    /**
     * Pre-release hybrid base, paired with preHostUrl. Like every base address in this class it
     * keeps a trailing slash, because every relative path declared below begins with a segment,
     * never with a slash.
     */
    public final static String preHybridUrl = "https://preweb.clinic-platform.example/hybrid/";
    // 生产环境
    public final static String prodHostUrl = "https://doctor.clinic-platform.example/";
    /**
     * Production hybrid base. hostUrl below starts from prodHostUrl, but hostHybridUrl is given
     * its own literal rather than this field, so the two current bases are not taken from the same
     * pair.
     */
    public final static String prodHybridUrl = "https://web.clinic-platform.example/hybrid/";

    //开发环境
    public final static String devHostUrl = "https://devdoctor.clinic-platform.example/";
    /**
     * Development hybrid base. The order of the four environment pairs has no effect, since each
     * field is a plain literal that reads no other field.
     */
    public final static String devHybridUrl = "https://devweb.clinic-platform.example/hybrid/";


     /**
      * Current API host, starting at the production value. It is public, static and not final, so
      * any class may reassign it at runtime, and every read goes through the field rather than an
      * inlined copy. Because strings are immutable, assigning hostUrl = devHostUrl leaves
      * prodHostUrl itself unchanged.
      */
     public static String  hostUrl =prodHostUrl;
    /**
     * Current hybrid base, set from its own literal. It must stay above the two agreement links,
     * because static initializers run in text order. If it moved below them,
     * URLString.hostHybridUrl would still be null when they run, and each link would begin with
     * the text "null", since string concatenation turns a null reference into that word.
     */
    public static String  hostHybridUrl ="https://zyy.clinic-platform.example/hybrid/";
    /**
     * Computed once when the class initializes, from whatever hostHybridUrl holds at that moment.
     * A base ending in hybrid/ plus agreements/userAgreement/Android gives
     * …/hybrid/agreements/userAgreement/Android. Reassigning hostHybridUrl later does not rebuild
     * this value, and as a non-final field it is not a compile-time constant.
     */
    public static String  USER_AGREEMENT = URLString.hostHybridUrl+"agreements/userAgreement/Android";
    /**
     * Built the same way as USER_AGREEMENT and differs only in the page segment, giving
     * …/hybrid/agreements/privacyAgreement/Android. Code that reassigns hostHybridUrl after load
     * and wants the new base here must reassign this field as well.
     */
    public static String  PRIVACY_AGREEMENT =  URLString.hostHybridUrl+"agreements/privacyAgreement/Android";

    /**
     * 基础的中间路径
     */
    public final static String middleUrl = "webapp/v1/";

    /**
     * Prefix for the v100 paths. For example, PRESCRIPTION_COMMONDRUG_DEL resolves to
     * webapp/v100/prescription/commondrug/del, and the online and offline prescription submits sit
     * under it too. Editing it moves all of those paths at once but none of the webapp/v1/ paths.
     * Since these are compile-time constants, classes that read the derived paths keep the old
     * text until they are recompiled.
     */
    public final static String middleUrl100 = "webapp/v100/";

    /**
     * Prefix read by exactly one path in this class, DATA_SYNC_INQUIRYSTATUS, which resolves to
     * client/v1/data/syncInquiryStatus. It is the only request path here that is not under the
     * webapp/ tree.
     */
    public final static String clientUrl = "client/v1/";

    /**
     * 基础的中间路径
     */
    public final static String middleUrl_base = "webapp/base/";

    /***配置信息*/
    public static final String CONFIG_GET_INFO = middleUrl_base + "config/getInfo";
    /***APP版本信息*/
    public static final String VERSION_GET_INFO = middleUrl_base + "version/getInfo";

    /***服务协议*/
    public static final String AGREEMENT_GET_INFO = URLString.middleUrl_base + "agreement/getInfo";
    /**
     * Resolves to webapp/base/agreement/agree. Four paths use middleUrl_base: config, version,
     * agreement info and this one. Changing that prefix moves exactly those four.
     */
    public static final String AGREEMENT_AGREE = URLString.middleUrl_base + "agreement/agree";
    /**
     * 登录
     */
    // 手机号单一核验认证
    public static final String LOGIN_LOGIN = URLString.middleUrl + "login/login";
    // 发送短信验证码
    public static final String LOGIN_GET_SMS_CODE = URLString.middleUrl + "login/getSmsCode";
    /**
     * Resolves to webapp/v1/login/sendSms, a different action from login/getSmsCode on the line
     * above even though both sit under the login controller. The two constants are not
     * interchangeable.
     */
    public static final String LOGIN_REGIST = URLString.middleUrl + "login/sendSms";
    // 校验短信
    public static final String LOGIN_CHECK_SMS_CODE = URLString.middleUrl + "login/checkSmsCode";
    // 修改手机号
    public static final String LOGIN_UPDATE_MODIFY = URLString.middleUrl + "login/updateModify";
    // 账号密码登录
    public static final String LOGIN_LOGIN_BY_PASS = URLString.middleUrl + "login/loginByPass";
    // 上传登录时的rongimtoken
    public static final String UP_IM_STATUS = URLString.middleUrl + "Login/upImStatus";

    /**
     * 问诊咨询
     */
    // 获取问诊列表
    public static final String INQUIRY_RECORD_LIST = URLString.middleUrl + "inquiry/recordList";
    // 获取医生省市区县
    public static final String PATIENT_GET_NATION_LIST = URLString.middleUrl + "Patient/getNationList";
    // 获取问诊病例详情
    public static final String INQUIRY_INQUIRY_INFO = URLString.middleUrl + "inquiry/InquiryInfo";

    /**
     * 会诊
     */
    //获取会诊聊天界面列表
    public static final String INQUIRY_CHARLIST = URLString.middleUrl + "inquiry/chatList";
    //接收会诊
    public static final String INQUIRY_RECEIVEREFERRAL = URLString.middleUrl + "inquiry/receiveReferral";
    //接收会诊订单
    public static final String INQUIRY_RECEIVE_ORDER = URLString.middleUrl + "inquiry/receiveOrder";
    //获取转诊医生职称
    public static final String INQUIRY_REFERRALDOC = URLString.middleUrl + "inquiry/referralDoc";
    //获取转诊医生列表
    public static final String INQUIRY_REFERRAL_DOCLIST = URLString.middleUrl + "inquiry/referralDocList";
    //申请转诊
    public static final String INQUIRY_ADDREFERRAL = URLString.middleUrl + "inquiry/addReferral";
    //转诊列表
    public static final String INQUIRY_ADDREFERRAL_LIST = URLString.middleUrl + "inquiry/DoctorReferralList";
    //    转诊详情
    public static final String HEAL_GET_REFERRAL_DETAILS = URLString.middleUrl + "health/getReferralDetail";
    //    会诊详情
    public static final String HEAL_CONSULT_DETAILS = URLString.middleUrl + "health/consultDetail";

    /**
     * Resolves to webapp/v1/Patient/getHealthRecords. The capitalized Patient segment matches
     * PATIENT_GET_NATION_LIST, while the patient-centre block below uses lowercase patient/. Keep
     * the casing exactly as written when editing.
     */
    public static final String GET_HEALTHRECORDS = URLString.middleUrl + "Patient/getHealthRecords";

    /**
     * Resolves to webapp/v1/Prescribeprescrip/getRecommendDrugInfo. It shares the
     * Prescribeprescrip controller with many paths below, all on the v1 prefix, whereas the newer
     * prescription submits use middleUrl100.
     */
    public static final String GET_RECOMMEND_DRUG_INFO = URLString.middleUrl + "Prescribeprescrip/getRecommendDrugInfo";
    //    获取就诊列表
    public static final String GET_VISIT_LIST = URLString.middleUrl + "Doctorset/getVisitList";
    /**
     * 患者中心
     */
    // 获取等级字典列表
    public static final String PATIENT_ILLNESSLIST = URLString.middleUrl + "patient/IllnessList";
    //判断是否有患者建档权限
    public static final String PATIENT_CHECK_IS_BUILDING = URLString.middleUrl + "patient/checkIsBuilding";
    // 等级字典添加编辑
    public static final String FOLLOWUP_ADD_EDIT_ILLNESS = URLString.middleUrl + "followup/addEditIllness";
    // 获取既往病史列表
    public static final String PATIENT_OLDILLNESSLIST = URLString.middleUrl + "patient/OldIllnessList";
    // 特殊过敏源列表
    public static final String PATIENT_ALLERGENLIST = URLString.middleUrl + "patient/allergenList";
    // 特殊过敏源新增
    public static final String PATIENT_ALLERGENS = URLString.middleUrl + "patient/allergens";
    //  接受会诊
    public static final String PATIENT_RECEIVEINQUIRY = URLString.middleUrl + "patient/receiveInquiry";
    //  结束会诊
    public static final String PATIENT_OVERINQUIRY = URLString.middleUrl + "patient/overInquiry";
    //  退出会诊
    public static final String PATIENT_QUITINQUIRY = URLString.middleUrl + "patient/quitInquiry";
    //  发送医嘱
    public static final String PATIENT_SENDADVICE = URLString.middleUrl + "patient/sendAdvice";
    //医嘱列表
    public static final String PATIENT_ADVICELIST = URLString.middleUrl + "patient/adviceList";
    //新增医嘱
    public static final String PATIENT_NEWADVICE = URLString.middleUrl + "patient/newAdvice";
    //    分组列表
    public static final String PATIENT_GROUPS = URLString.middleUrl + "patient/groups";
    // 我的分组列表
    public static final String PATIENT_GROUPLIST = URLString.middleUrl + "patient/groupList";
    //  添加分组
    public static final String PATIENT_ADD_TAG_GROUP = URLString.middleUrl + "patient/addTagGroup";
    // 编辑分组
    public static final String PATIENT_ADD_EDIT_TAG_GROUP = URLString.middleUrl + "patient/editTagGroup";
    // 分组详情
    public static final String PATIENT_GETGROUP = URLString.middleUrl + "patient/getGroup";
    // 删除分组
    public static final String PATIENT_DEL_GROUP = URLString.middleUrl + "patient/delGroup";
    /// 获取推荐购药信息
    public static final String PRESCRIBE_PRESCRIP_GETCATE = URLString.middleUrl + "Prescribeprescrip/getCate";


    /**
     * 医院设置
     */
    //  获取咨询信息
    public static final String INQUIRY_SERVICE_LIST = URLString.middleUrl + "Doctorset/inquiryServiceList";
    //  设置初始接诊时间
    public static final String SET_INQUIRY_STATUS = URLString.middleUrl + "Doctorset/setInquiryStatus";
    //  获取预约列表
    public static final String GET_RESERVATION_LIST = URLString.middleUrl + "Doctorset/getReservationList";

    /**
     * 处方相关信息
     */
    //  获取处方类型
    public static final String GET_ICON_LIST = URLString.middleUrl + "consult/getIconlist";

    //    获取常见数据列表
    public static final String COMMONLYUSEDDRUG_GETCOMMONLYUSEDRUGLIST = URLString.middleUrl + "Commonlyuseddrug/getCommonlyUsedDrugList";

    //    获取常用药品列表
    public static final String COMMONLYUSEDDRUG_DRUGSLIST = URLString.middleUrl + "Commonlyuseddrug/drugsList";
    // 查询处方有效期
    public static final String GET_HISTORY_REGISTERING_INFO = "webapp/prescription/patient/getHistoryRegisteringInfo";
    //获取常用药品详情
    public static final String COMMONLYUSEDDRUG_GET_BOOKINFO = URLString.middleUrl + "Commonlyuseddrug/getDrugbookinfo";
    //获取药品说明书列表
    public static final String COMMONLYUSEDDRUG_GET_DRUGBOOKLIST = URLString.middleUrl + "Commonlyuseddrug/getDrugBookList";
    //    删除常用药品
    public static final String COMMONLYUSEDDRUG_DELCOMMONLYUSEDURG = URLString.middleUrl + "Commonlyuseddrug/delCommonlyUsedDrug";
    //    新增常用药品
    public static final String COMMONLYUSEDDRUG_ADDCOMMONOPRESCRIPTIONS = URLString.middleUrl + "Commonprescriptions/AddCommonPrescriptions";
    //    获取首页频次列表
    public static final String PRESCRIBEPRESCRIP_DRUG_FREQUENCYLIST = URLString.middleUrl + "Prescribeprescrip/drugFrequencyList";
    //    获取首页用法列表
    public static final String PRESCRIBEPRESCRIP_DRUG_USAGELIST = URLString.middleUrl + "Prescribeprescrip/drugUsageList";
    // 新建中草药处方
    public static final String PRESCRIPTION_PRESCRIBEPRESCRIP_OFFLINE_SUBMIT = URLString.middleUrl100 + "prescription/prescribeprescrip/offlineSubmit";
    // 新建常规处方
    public static final String PRESCRIPTION_PRESCRIBEPRESCRIP_ONLINE_SUBMIT = URLString.middleUrl100 + "prescription/prescribeprescrip/onlineSubmit";
    //    新增草稿
    public static final String PRESCRIBEPRESCRIP_CACJECASE = URLString.middleUrl + "Prescribeprescrip/cacheCase";
    /**
     * Resolves to webapp/v1/Prescribeprescrip/confirmSend. FACE_PRESCRIBE_CONFIRM_SEND ends in the
     * same action but lives under webapp/face/prescription/prescribeprescrip/, so the two point at
     * different paths.
     */
    public static final String PRESCRIBEPRESCRIP_CONFIRM_SEND = URLString.middleUrl + "Prescribeprescrip/confirmSend";
    /**
     * Resolves to webapp/v1/Prescribeprescrip/offlineAddCase. This is distinct from
     * PRESCRIBEPRESCRIP_ADDCASE (…/addCase on the same controller) and from CASE_HISTORY_ADD_CASE
     * under casehistory/.
     */
    public static final String PRESCRIBEPRESCRIP_OFFLINE_ADD_CASE = URLString.middleUrl + "Prescribeprescrip/offlineAddCase";
    /**
     * Resolves to webapp/v1/Prescribeprescrip/addAliverCaseData through the shared v1 prefix.
     */
    public static final String ADD_ALIVER_CASE_DATA = URLString.middleUrl + "Prescribeprescrip/addAliverCaseData";
    //    获取草稿
    public static final String PRESCRIBEPRESCRIP_GETCACJECASE = URLString.middleUrl + "Prescribeprescrip/getCaseCache";
    //    显示处方列表
    public static final String PRESCRIBEPRESCRIP_GET_DOCTOR_PRESCRIPLIST = URLString.middleUrl + "Prescribeprescrip/getDoctorPrescripList";
    // 获取处方缓存
    public static final String PRESCRIBEPRESCRIP_GET_PRESCRIPTIONCACHE = URLString.middleUrl + "Prescribeprescrip/getPrescriptionCache";
    // 显示电子签名
    public static final String PRESCRIBEPRESCRIP_GET_YWQINFO = URLString.middleUrl + "Personalcenter/getYwqInfo";
    // 选择电子签名
    public static final String PRESCRIBEPRESCRIP_USE_PRESCRIPTION = URLString.middleUrl + "Prescribeprescrip/usePrescription";
    //    新增处方
    public static final String PRESCRIBEPRESCRIP_ADDCASE = URLString.middleUrl + "Prescribeprescrip/addCase";
    /**
     * Written out whole under webapp/prescription/v040/ instead of built from middleUrl. Changing
     * middleUrl leaves it untouched, while its neighbour getCase on the next line would move.
     */
    public static final String PRESCRIBEPRESCRIP_GET_PRESCRIPINFO = "webapp/prescription/v040/Prescribeprescrip/getPrescripInfo";
    /**
     * Resolves to webapp/v1/Prescribeprescrip/getCase. Together with the line above, two adjacent
     * Prescribeprescrip constants land in different trees: v1 here and prescription/v040 above.
     */
    public static final String PRESCRIBEPRESCRIP_GET_CASE = URLString.middleUrl + "Prescribeprescrip/getCase";
    /**
     * 个人中心
     */
    // 获取短信验证码
    public static final String PERSONAL_CENTER_GET_SMS_CODE = URLString.middleUrl + "Personalcenter/getSmsCode";
    // 校验验证码
    public static final String PERSONAL_CENTER_CHECK_OLD_SMS_CODE = URLString.middleUrl + "Personalcenter/checkOldSmsCode";
    // 修改手机号
    public static final String PERSONAL_CENTER_UPDATE_TEL = URLString.middleUrl + "Personalcenter/updateTel";
    /**
     * Resolves to webapp/v1/Personalcenter/getDoctorInfo. PERSONAL_CENTER_GET_SMS_CODE in this
     * block differs from LOGIN_GET_SMS_CODE only by its controller segment, Personalcenter versus
     * login.
     */
    public static final String PERSONALCENTER_GETDOCTORINFO = URLString.middleUrl + "Personalcenter/getDoctorInfo";
    // 获取医生成就数据统计
    public static final String PERSONALCENTER_GET_DOCTORWORK = URLString.middleUrl + "Personalcenter/getDoctorWork";
    // 查询医生的评论列表
    public static final String PERSONALCENTER_GET_COMMENTLIST = URLString.middleUrl + "Personalcenter/getCommentList";
    //  查询在线问诊设置
    public static final String PERSONALCENTER_GET_CONSULTATION = URLString.middleUrl + "Personalcenter/getConsultation";
    // 更新在线问诊设置
    public static final String PERSONALCENTER_UPCONSULTATIONSET = URLString.middleUrl + "Personalcenter/upConsultationSet";
    //设置听诊开启状态
    public static final String UPDATA_WORK_STATUS = URLString.middleUrl + "Personalcenter/updateWorkStatus";
    //    修改用户个人信息
    public static final String PERSONALCENTER_UPDOCTOR_INFO = URLString.middleUrl + "Personalcenter/upDoctorInfo";
    //    修改用户擅长、擅长介绍
    public static final String PERSONALCENTER_UPDOCTOR_INTRODUCE = URLString.middleUrl + "Personalcenter/upDoctorIntroduce";
    //    修改医生工作信息
    public static final String PERSONALCENTER_UP_DOCTORWORK = URLString.middleUrl + "Personalcenter/upDoctorWork";
    //    头像上传地址
    public static final String PERSONALCENTER_UPLOAD_AVATAR = URLString.middleUrl + "Personalcenter/uploadAvatar";
    //  同步电子签名
    public static final String PRESCRIBEPRESCRIP_DOCTOR_YWQSYNC = URLString.middleUrl + "Personalcenter/doctorYwqSync";

    /**
     * 探针首页
     */
    //服务查询
    public static final String DATA_SYNC_INQUIRYSTATUS = URLString.clientUrl + "data/syncInquiryStatus";
    //  获取未完成问诊信息
    public static final String PATIENT_GET_ONEINQUIRY = URLString.middleUrl + "Patient/getOneInquiry";
    //  更新病例备注
    public static final String PATIENT_UDDATE_PATIENTREMARTKS = URLString.middleUrl + "Patient/updatePatientRemarks";
    //更改病例状态
    public static final String PATIENT_CHECKOVER_INPUIRY = URLString.middleUrl + "Patient/checkOverInquiry";
    //更改问诊服务开启状态
    public static final String SET_INQUIRY_PRICE = URLString.middleUrl + "Doctorset/setInquiryPrice";
    //获取就诊人详细信息
    public static final String GET_MESSAGE_FAMILY_LIST = URLString.middleUrl + "Patient/getMessageFamilyList";
    //订阅消息
    public static final String SEND_SUBSCRIBE_MSG = URLString.middleUrl + "Notification/sendSubscribeMsg";
    //开启/关闭推送模式
    public static final String CHANGE_NOTICE_STATUS = URLString.middleUrl + "doctorset/changeNoticeStatus";
    //  获取当前处方列表
    public static final String PRESCRIBEPRESCRIP_SIGNATURES = URLString.middleUrl + "Prescribeprescrip/signatures";
    // 历史信息
    public static final String GET_FIRST_OPTION_LIST = "webapp/his/v060/record/getFirstOptionList";
    // 获取后台诊病信息
    public static final String DIAGNOSE_CHECK = URLString.middleUrl + "Prescribeprescrip/diagnoseCheck";
    //    零售处方
    public static final String PRESCRIBEPRESCRIP_CACHEPRESCRIPTION = URLString.middleUrl + "Prescribeprescrip/cachePrescription";
    //    获取私人医生列表
    public static final String PRIVATE_DOCTOR_ORDER_LIST = URLString.middleUrl + "Privatedoctor/privateDoctorOrderList";
    //    获取私人医生详情
    public static final String PRIVATE_DOCTOR_ORDER_INFO = URLString.middleUrl + "Privatedoctor/privateDoctorOrderInfo";
    //    获取接单记录列表
    public static final String PRIVATE_DOCTOR_ACCEPT_RECORDLIST = URLString.middleUrl + "Privatedoctor/acceptRecordList";
    //    获取私人医生信息
    public static final String PRIVATE_DOCTOR_INFO = URLString.middleUrl + "Privatedoctor/privateDoctorInfo";
    // 确认接单
    public static final String PRIVATE_DOCTOR_CONFIRM_RECEIPT = URLString.middleUrl + "Privatedoctor/confirmReceipt";
    //  获取医生历史开处方单列表
    public static final String HISTORY_GET_PRESCRIPTION_LIST = URLString.middleUrl + "history/getPrescriptionList";
    //  订单列表
    public static final String PACKAGE_GET_MY_LIST = URLString.middleUrl + "package/getMyList";
    /**
     * Resolves to webapp/v1/package/getOrderList. It sits beside PACKAGE_GET_MY_LIST
     * (package/getMyList) and shares the package/ controller with PACKAGE_GET_DETAIL and
     * PACKAGE_GET_ORDER_DETAIL further down.
     */
    public static final String PACKAGE_GET_ORDER_LIST = URLString.middleUrl + "package/getOrderList";
    //    出诊服务列表获取
    public static final String DOCTOR_SERVICE_SETLIST = URLString.middleUrl + "Doctorset/doctorServiceSetList";
    //    修改工作地点和坐诊时间
    public static final String SET_WORK_UNDER_INFO = URLString.middleUrl + "doctorset/setWorkUnderInfo";

    /**
     * 诊后管理
     * 诊后列表
     **/
    public static final String FOLLOWUP_FOLLOW_PATIENT_LIST = URLString.middleUrl + "followup/followPatientList";
    //   开始随访
    public static final String FOLLOWUP_SUBMIT_FOLLOW = URLString.middleUrl + "followup/submitFollow";
    //获取认证状态
    public static final String FOLLOW_GET_FOLLOW_STATUS = URLString.middleUrl + "followup/getFollowStatus";
    //检查账号是否过期
    public static final String FOLLOWUP_CHECK_FOLLOW_STATUS = URLString.middleUrl + "followup/checkFollowStatus";

    //获取聊天记录
    public static final String FOLLOWUP_GET_CHAT_RECORD = URLString.middleUrl + "followup/getChatRecord";
    //获取疾病列表
    public static final String FOLLOWUP_GET_DISEASE_COURSE = URLString.middleUrl + "followup/getDiseaseCourse";
    //获取疾病课程列表
    public static final String FOLLOWUP_GET_COURSETYPE = URLString.middleUrl + "followup/getCourseType";
    //添加课程
    public static final String FOLLOWUP_ADD_EDITCOURSE = URLString.middleUrl + "followup/addEditCourse";
    //标签管理列表
    public static final String FOLLOWUP_GETTAGS = URLString.middleUrl + "followup/getTags";
    //管理标签
    public static final String FOLLOWUP_ADD_EDITTAG = URLString.middleUrl + "followup/addEditTag";
    //新方案页面
    public static final String FOLLOWUP_SCHEME = URLString.middleUrl + "followup/scheme";
    //创建场景
    public static final String FOLLOWUP_ADD_SCENARIO = URLString.middleUrl + "followup/addScenario";
    //    发送医嘱
    public static final String FOLLOWUP_SEND_INSTRUCTION = URLString.middleUrl + "followup/sendInstruction";
    //    结束随访
    public static final String FOLLOWUP_OVER_FOLLOW = URLString.middleUrl + "followup/overFollow";

    /**
     * 患者指导
     */
    public static final String PATIENT_INSTRUCTION_LISTS = URLString.middleUrl + "patient_instruction/lists";
    /**
     * Resolves to webapp/v1/patient_instruction/myLists. The underscore controller segment is
     * separate from the patient/ and Patient/ segments used elsewhere.
     */
    public static final String PATIENT_INSTRUCTION_MYLISTS = URLString.middleUrl + "patient_instruction/myLists";
    /**
     * Resolves to webapp/v1/patient_instruction/detail.
     */
    public static final String PATIENT_INSTRUCTION_DETAIL = URLString.middleUrl + "patient_instruction/detail";
    /**
     * Resolves to webapp/v1/patient_instruction/del.
     */
    public static final String PATIENT_INSTRUCTION_DEL = URLString.middleUrl + "patient_instruction/del";
    /**
     * Resolves to webapp/v1/patient_instruction/checkMyPatientInstruction. The constant's name
     * does not carry the PATIENT_INSTRUCTION_ prefix, but its path is in the same group.
     */
    public static final String CHECK_MYPATIENT_INSTRUCTION = URLString.middleUrl + "patient_instruction/checkMyPatientInstruction";


    /**
     * 广告
     */
    public static final String ADVERT_GETADVERT = URLString.middleUrl + "advert/getAdvert";
    //获取广告公告信息详情
    public static final String GET_NOTICE_DETAIL = URLString.middleUrl + "advert/getNoticeDetail";
    /**
     * 我的消息
     */
    //获取消息列表
    public static final String NOTICE_GET_MSGLIST = URLString.middleUrl + "notice/getMsgList";
    //获取消息详情
    public static final String NOTICE_GET_DETAIL = URLString.middleUrl + "notice/getDetail";

    /***
     * 新建处方
     * 获取家人问诊信息
     */
    public static final String PATIENT_GET_PATIENT_INQUIRYLIST = URLString.middleUrl + "Patient/getPatientInquiryList";
    /***
     * 新建处方
     * 新建处方宽口（家人列表）
     */
    public static final String PATIENT_GET_PATIENTHOME = URLString.middleUrl + "Patient/getPatientHome";
    /***
     * 新建处方
     * 展示本人家人信息
     */
    public static final String PATIENT_GET_PATIENTDOCTORLIST = URLString.middleUrl + "Patient/getPatientDoctorList";
    /***
     * 获取病毒文件
     */
    public static final String PATIENT_GETDISEASEINFO = URLString.middleUrl + "patient/getDiseaseInfo";

    /***
     * 获取视频凭证TICKET
     */
    public static final String VIDEO_PROCESS = URLString.middleUrl + "video/process";
    /**
     * 常用处方相关
     * 删除常用药品
     */
    public static final String PRESCRIPTION_COMMONDRUG_DEL = URLString.middleUrl100 + "prescription/commondrug/del";
    // 删除常用处方
    public static final String PRESCRIPTION_COMMONPRESCRIPTION_DEL = URLString.middleUrl100 + "prescription/commonprescription/del";
    // 新增常用药品
    public static final String PRESCRIPTION_COMMONDRUG_ADD = URLString.middleUrl100 + "prescription/commondrug/add";
    //新增常用处方
    public static final String PRE_PRESCRIPTION_COMMONPRESCRIPTION_ADD = URLString.middleUrl100 + "prescription/commonprescription/add";
    //编辑常用处方
    public static final String PRE_PRESCRIPTION_COMMONPRESCRIPTION_EDIT = URLString.middleUrl100 + "prescription/commonprescription/edit";
    //（孕周）时间列表
    public static final String HEALTH_GET_WEEKLIST = URLString.middleUrl + "health/getWeekList";
    //产检详情
    public static final String HEALTH_GET_WEEK_DETAIL = URLString.middleUrl + "health/getWeekDetail";
    //（月份）时间列表
    public static final String HEALTH_GET_MONTHLIST = URLString.middleUrl + "health/getMonthList";
    //月份详情
    public static final String HEALTH_GET_MONTH_DETAIL = URLString.middleUrl + "health/getMonthDetail";

    ///产检提醒，新增
    public static final String HEALTH_PATIENT_ADDDATA = URLString.middleUrl + "health_patient/addData";

    //产品包详情
    public static final String PACKAGE_GET_DETAIL = URLString.middleUrl + "package/getDetail";

    //产品包订单详情
    public static final String PACKAGE_GET_ORDER_DETAIL = URLString.middleUrl + "package/getOrderDetail";

    //开始患者报到
    public static final String FACE_PRESCRIBE_ADD_MY_PATIENT = "webapp/face/prescription/patient/addMyPatient";
    //患者列表
    public static final String FACE_MY_PATIENT_LIST = "webapp/face/prescription/patient/getMyList";
    //患者基本信息
    public static final String FACE_MY_PATIENT_GET_BASE_INFO = "webapp/face/prescription/patient/getBaseInfo";
    //    处方信息(提交处方)
    public static final String FACE_PRESCRIBE_PRESCRIP_SUBMIT = "webapp/face/prescription/prescribeprescrip/submit";
    //    校验身份证号
    public static final String FACE_PRESCRIBE_CHECK_ICCARD = "webapp/face/prescription/patient/checkIdCard";
    //    检查并验证电子处方
    public static final String FACE_PRESCRIBE_CONFIRM_SEND = "webapp/face/prescription/prescribeprescrip/confirmSend";
    //    搜索就诊人信息
    public static final String FACE_PRESCRIBE_SEARCH_PATIENT = "webapp/face/prescription/patient/searchPatient";
    //  预约挂号
    public static final String INQUIRY_DOCTOR_QRCODE = URLString.middleUrl + "patient/doctorQrcode";
    /**
     * Despite the PATIENT_ name, this path is a literal under webapp/face/prescription/patient/,
     * the tree of the FACE_ constants above, and not built from middleUrl. Changing middleUrl does
     * not move it.
     */
    public static final String PATIENT_GET_REG_LIST = "webapp/face/prescription/patient/getRegList";
    /**
     * Detail counterpart of PATIENT_GET_REG_LIST, under the same face tree and likewise
     * independent of middleUrl.
     */
    public static final String PATIENT_GET_REG_DETAIL = "webapp/face/prescription/patient/getRegDetail";
    //    历史体征列表
    public static final String HEALTH_ALL_HEALTH_LIST = URLString.middleUrl + "health/allHealthList";
    //    单次体征信息
    public static final String HEALTH_GET_ONE_HEALTH = URLString.middleUrl + "health/getOneHealth";
    //    管理主页体征信息
    public static final String HEALTH_GETHEALTHCASE = URLString.middleUrl + "health/getHealthCase";
    //    获取体征为数
    public static final String HEALTH_GET_OSCILLOGRAN = URLString.middleUrl + "health/getOscillogram";

    //    新增病例
    public static final String CASE_HISTORY_ADD_CASE = URLString.middleUrl + "casehistory/addCase";
    //    获取缓存病例
    public static final String CASE_HISTORY_GET_CACHE_CASE = URLString.middleUrl + "casehistory/getCaseCache";
    //    获取病例诊断
    public static final String CASE_HISTORY_GET_DIAGNOSE_LIST = URLString.middleUrl + "casehistory/getDiagnoseList";
    //    缓存病例
    public static final String CASE_HISTORY_SET_CACHE_CASE = URLString.middleUrl + "casehistory/setCacheCase";
    //    诊病页面信息
    public static final String PRESCRIP_GET_LAST_PRESCTIPTION_INFO = URLString.middleUrl + "prescribeprescrip/getLastPrescriptionInfo";
    //    体检详情
    public static final String CHECKLIST_GET_DETAIL = URLString.middleUrl + "checklist/getDetail";
    //    获取体检套餐列表
    public static final String CHECKLIST_GETLIST = URLString.middleUrl + "checklist/getList";
    //    体检套餐分类
    public static final String CHECKLIST_GET_CATEGORYLIST = URLString.middleUrl + "checklist/getCategoryList";
    //    体检套餐提交
    public static final String CHECKLIST_SUBMIT_ORDER = URLString.middleUrl + "checklist/submitOrder";
    //    体检套餐订单
    public static final String CHECKLIST_GET_ORDER_DETAIL = URLString.middleUrl + "checklist/getOrderDetail";
    //    检查套餐列表
    public static final String CHECK_GET_COMBO_LIST = "webapp/report/check/getComboList";
    //    检查套餐提交
    public static final String SUBMIT_CHECK_COMBO = "webapp/report/check/submitCheckCombo";

    //    会诊申请
    public static final String  CONSULT_HOMESTATUS = middleUrl + "Consult/homeStatus";
    /**
     * Resolves to webapp/v1/consult/doctorAudit. The unqualified middleUrl names the same field as
     * URLString.middleUrl elsewhere, so both forms produce identical text. CONSULT_HOMESTATUS
     * above uses the capitalized Consult segment.
     */
    public static final String  CONSULT_DOCTOR_AUDIT = middleUrl + "consult/doctorAudit";
    /**
     * Resolves to webapp/v1/consult/getList.
     */
    public static final String  CONSULT_GET_LIST = middleUrl + "consult/getList";
    /**
     * Resolves to webapp/v1/consult/getDetail.
     */
    public static final String  CONSULT_GET_DETAIL = middleUrl + "consult/getDetail";
    /**
     * Resolves to webapp/v1/consult/chooseDoctor.
     */
    public static final String  CONSULT_CHOOSE_DOCTOR = middleUrl + "consult/chooseDoctor";
    /**
     * Resolves to webapp/v1/consult/doApply, with a lowercase controller segment.
     */
    public static final String  CONSULT_DO_APPLY = middleUrl + "consult/doApply";
    /**
     * Resolves to webapp/v1/Consult/offlineDoApply, with a capitalized controller segment. Its
     * casing differs from CONSULT_DO_APPLY above, and each constant is the only place its casing
     * is stored.
     */
    public static final String  CONSULT_OFFLINE_DO_APPLY = middleUrl + "Consult/offlineDoApply";

    /**
     * The name is used as it stands. It resolves to webapp/v1/Consult/getConsultPrescripList.
     */
    public static final String  COSULT_GET_COSULT_PRESCRIP_LIST = middleUrl + "Consult/getConsultPrescripList";

    //    线下转诊
    public static final String  INQUIRY_OFFLINE_REFERRAL_DOCTORLIST =middleUrl + "Inquiry/offlineReferralDocList";
    /**
     * Resolves to webapp/v1/Inquiry/offlineAddReferral. The online counterpart,
     * INQUIRY_ADDREFERRAL, uses the lowercase inquiry/addReferral.
     */
    public static final String  INQUIRY_OFFLINE_ADD_REFERRAL =middleUrl + "Inquiry/offlineAddReferral";
    /**
     * Resolves to webapp/v1/session/getList, on a session controller that no other constant here
     * uses.
     */
    public static final String  EHOSPITAL_SESSION_GETLISTBYWZ =middleUrl + "session/getList";
    /**
     * Resolves to webapp/v1/health/getOneRecord, a separate action from HEALTH_GET_ONE_HEALTH
     * (health/getOneHealth).
     */
    public static final String  HEALTH_GET_ONERECORD =middleUrl + "health/getOneRecord";
    //    更新签名状态
    public static final String  PRESCRIBEPRESCRIP_UPDATE_SIGNSTATUS =middleUrl + "Prescribeprescrip/updateSignStatus";
    //    作废处方
    public static final String  PRESCRIBEPRESCRIP_VOID_PRESCRIPTION =middleUrl + "Prescribeprescrip/voidPrescription";

    //    获取药品列表
    public static final String  DRUG_GET_BASE_LIST =middleUrl + "drug/getBaseList";

    /**
     * Listing common prescriptions uses this v040 literal, while adding, editing and deleting them
     * use webapp/v100/prescription/commonprescription/. The list and its edits therefore sit in
     * different trees and move independently.
     */
    public static final String  PRESCRIPTION_COMMONPRESCRIPTION_GETLIST ="webapp/prescription/v040/Commonprescription/getList";
    /**
     * Likewise, the common-drug list is under webapp/prescription/v040/Commondrug/, while
     * PRESCRIPTION_COMMONDRUG_ADD and PRESCRIPTION_COMMONDRUG_DEL use
     * webapp/v100/prescription/commondrug/.
     */
    public static final String  PRESCRIPTION_COMMONDRUG_GETLIST ="webapp/prescription/v040/Commondrug/getList";
    /**
     * Resolves to webapp/prescription/v040/Drug/getList as written. This is a different path from
     * DRUG_GET_BASE_LIST, which resolves to webapp/v1/drug/getBaseList.
     */
    public static final String  PRESCRIPTION_DRUG_GETLIST ="webapp/prescription/v040/Drug/getList";
}
