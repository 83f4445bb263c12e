/*
 * Attachment the parser builds for codes 700, 710, 740, 750, 760, 780, 900 and 910.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 类说明：对话框 附件
 */

public class MyBgdAttachment extends MyCustomAttachment {
    public MyBgdAttachment(int code, JSONObject data) {
        super(code, data);
    }
}
