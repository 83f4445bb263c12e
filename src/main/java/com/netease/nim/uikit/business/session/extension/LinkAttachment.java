/*
 * Attachment the parser uses for codes 720, 730, 791, 792 and 795.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 类说明：电子转介单 附件
 */

public class LinkAttachment extends MyCustomAttachment {
    public LinkAttachment(int code, JSONObject data) {
        super(code, data);
    }

}
