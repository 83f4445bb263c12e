/*
 * Attachment the parser builds only for code 796, parsed as MyCustomAttachment does.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 类说明：电子转介单（旧版） 附件
 */

public class OldLinkAttachment extends MyCustomAttachment {

    public OldLinkAttachment(int code, JSONObject data) {
        super(code, data);
    }
}
