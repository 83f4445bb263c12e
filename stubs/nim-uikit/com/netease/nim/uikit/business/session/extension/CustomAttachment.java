// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom message attachments: a numeric type and a JSON data part, sent as
 * {"code": type, "data": packData()} (the envelope CustomAttachParser reads).
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Fills the attachment from the data part; null data is ignored. */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("code", type);
        JSONObject data = packData();
        if (data != null) {
            object.put("data", data);
        }
        return object.toJSONString();
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
