/*
 * Turns the JSON string of a custom chat message into an attachment object and builds that JSON in
 * the other direction. parse reads the integer under "code", picks an attachment class for it and
 * hands the whole top-level object, not just its "data" part, to that class's constructor. Unknown
 * codes fall back to a DefaultCustomAttachment fed from "data". packData produces the shape parse
 * expects.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final String KEY_CODE = "code";

    @Override
    public MsgAttachment parse(String json) {
        LogUtils.d("hththt", json);
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getInteger yields an Integer; if "code" is missing the unboxing throws, and the
            // catch below turns that into an empty DefaultCustomAttachment.
            int type = object.getInteger(KEY_CODE);
            // data is only used on the default branch; the known codes below read the full object
            // instead.
            JSONObject data = object.getJSONObject(KEY_DATA);
            // For example, code 793 builds a CheckOrderAttachment whose bean is mapped from the
            // entire object, code and data together.
            switch (type) {

                case CustomAttachmentType.NOTIFI_REQUEST://专家接诊申请
                case CustomAttachmentType.NOTIFI_JIEZHEN://专家接诊通知
                    attachment = new MyBgdAttachment(type,object) ;
                    break;
                case CustomAttachmentType.NOTIFI_BINGLI://病例书写
                    attachment = new LinkAttachment(type,object);
                    break;
                case CustomAttachmentType.NOTIFI_CHUFANG://开处方通知
                    attachment = new LinkAttachment(type,object);
                    break;

                // Case 740 has no statements of its own and falls through to the MyBgdAttachment
                // branch, as do 750, 760, 780 and 910.
                case CustomAttachmentType.NOTIFI_JIESU://结束就诊

                case CustomAttachmentType.NOTIFI_TUIZHEN://推荐就诊
                case CustomAttachmentType.NOTIFI_CANCEL://取消接诊
                case CustomAttachmentType.NOTIFI_TIXING://提醒
                case CustomAttachmentType.NOIIFI_FOLLOW_END://随访结束
                    attachment = new MyBgdAttachment(type,object);
                    break;
                case CustomAttachmentType.NOTIFI_REFERRAL://电子转介单
                case CustomAttachmentType.NOTIFI_MEET://会诊单
                    attachment = new LinkAttachment(type,object);
                    break;
                case CustomAttachmentType.NOTIFI_REFERRAL_START://电子转介单开始
                    attachment = new LinkAttachment(type,object);
                    break;
                case CustomAttachmentType.NOTIFI_FIRST_REQUEST://电子转介单线上
                    attachment = new OldLinkAttachment(type,object);
                    break;
                case CustomAttachmentType.NOTIFI_WENZHEN://问诊单
                    attachment = new InquiryCardAttachment(type,object);
                    break;
                case CustomAttachmentType.NOTIFI_QUESTIONS_PRESCRIPTION://患者问诊处方单
                    attachment = new QuestionsPrescriptionAttachment(type,object);
                    break;
                case CustomAttachmentType.NOTIFI_CHECK_ORDER://推荐挂号
                case CustomAttachmentType.NOTIFI_INSPECTION_REGISTERED_ORDER:
                case CustomAttachmentType.NOTIFI_INSPECTION_ORDER://推荐检验
                    attachment = new CheckOrderAttachment(type,object);
                    break;
                case CustomAttachmentType.VIDEO_NOTIFICATION://视频提醒
                case CustomAttachmentType.VIDEO_EXCEPTIONAL://视频提醒异常
                    attachment = new VideoNotificationAttachment(type,object);
                    break;
                case CustomAttachmentType.NOIIFI_FOLLOWING://随访中
                    attachment = new MyBgdAttachment(type,object);
                    break;
                case CustomAttachmentType.NOIIFI_SEND_PATIENT_EDUCATION://患者教育
                    attachment = new PatientEducationAttachment(type,object);
                    break;

                default:
                    // Unknown codes get type 0, and unlike the cases above, fromJson is handed
                    // only the "data" part.
                    attachment = new DefaultCustomAttachment();
                    attachment.fromJson(data);
                    break;
            }
        } catch (Exception e) {
            // Any failure while reading or dispatching, such as malformed JSON or a missing code,
            // is logged with the raw payload. The caller then still receives an attachment rather
            // than an exception.
            LogUtils.e(e.toString());
            LogUtils.e(json);
            attachment = new DefaultCustomAttachment();
        }

        return attachment;
    }

    /**
     * Builds the wire form parse reads; for example, packData(793, obj) gives an object with
     * "code" 793 and "data" obj, and a null data leaves the "data" key out.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_CODE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
