/*
 * Attachment the parser builds for codes 770 and 771, relying wholly on MyCustomAttachment's
 * parsing.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 类说明：视频提醒和异常 附件
 */

public class VideoNotificationAttachment extends MyCustomAttachment {
    public VideoNotificationAttachment(int code, JSONObject data) {
        super(code, data);
    }
}
