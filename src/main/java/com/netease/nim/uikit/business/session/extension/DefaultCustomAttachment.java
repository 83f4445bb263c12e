/*
 * Fallback attachment with type 0 that keeps the received JSON as a string and re-parses it when
 * packing.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {
    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject obj = null;
        try {
            // Malformed content is swallowed here, so packData returns null instead of throwing.
            obj = JSONObject.parseObject(content);
        } catch (Exception e) {
        }
        return obj;
    }
}
