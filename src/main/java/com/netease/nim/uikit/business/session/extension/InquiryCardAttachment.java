/*
 * Attachment for code 794; it adds nothing to MyCustomAttachment, whose constructor parses the
 * payload.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 类说明：问诊卡片 附件
 */

public class InquiryCardAttachment extends MyCustomAttachment {

    public InquiryCardAttachment(int code, JSONObject data) {
        super(code, data);
    }
}
