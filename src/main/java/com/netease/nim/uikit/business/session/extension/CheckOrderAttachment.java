/*
 * Attachment the parser builds for codes 793, 797 and 798, parsed entirely by MyCustomAttachment.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 类说明：推荐挂号，检验订单 附件
 */

public class CheckOrderAttachment extends MyCustomAttachment {
    public CheckOrderAttachment(int code, JSONObject data) {
        super(code, data);
    }
}
