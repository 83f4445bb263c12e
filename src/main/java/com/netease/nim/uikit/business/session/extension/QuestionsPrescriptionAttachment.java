/*
 * Attachment the parser builds for code 732, relying wholly on MyCustomAttachment for parsing and
 * packing.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 类说明：问诊处方单 附件
 */

public class QuestionsPrescriptionAttachment extends MyCustomAttachment {
    public QuestionsPrescriptionAttachment(int code, JSONObject data) {
        super(code, data);
    }
}
