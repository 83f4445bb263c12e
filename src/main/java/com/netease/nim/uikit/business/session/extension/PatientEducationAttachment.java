/*
 * Attachment the parser builds only for code 901, with MyCustomAttachment parsing its payload.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 类说明：患者教育 附件
 */

public class PatientEducationAttachment extends MyCustomAttachment {
    public PatientEducationAttachment(int code, JSONObject data) {
        super(code, data);
    }
}
