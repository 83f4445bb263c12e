/*
 * Provides helpers around NIM messages and TalkBean. A TalkBean is turned into a Map, and back, by
 * a fastjson round trip through a JSON string. A message is looked up by uuid with a blocking
 * local query. The last helper asks the SDK for up to 20 messages older than a given one and scans
 * them for the first that has a remote extension map.
 */
package com.netease.nim.uikit.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.ht.wanjiayunyi.module_core.bean.TalkBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SendMessageUtils {


    /***
     * 把聊天信息序列化成map
     * @param bean 聊天信息
     * @return map 序列化之后的信息
     */
    public static Map<String, Object> getMessageMap(TalkBean bean) {
        // The JSON text of an object parses to a fastjson JSONObject, which implements Map, so the
        // raw cast holds. Nested objects come back as JSONObject or JSONArray values.
        String measure = JSONObject.toJSONString(bean);
        Map<String, Object> existMores = (Map) JSON.parse(measure);
        return existMores;
    }

    /**
     * 把map反序列化成聊天信息
     * @param map 待转换的数据
     * @return 聊天信息，解析失败时为null
     */
    public static TalkBean getMessageBean(Map<String, Object> map) {
        String userInfo = JSON.toJSONString(map);
        TalkBean talkBean = null;
        // Any parse failure is logged and swallowed, so the method returns null instead of
        // throwing.
        try {
            talkBean = JSON.parseObject(userInfo, TalkBean.class);
        } catch (Exception e) {
            LogUtils.e("hththt", "talk解析失败", e.toString());
        }
        return talkBean;
    }

    /**
     *  根据消息uuid获取消息
     *  @param msgId 消息uuid
     * */
    public static IMMessage getMessageMapForUuid(String msgId) {
        List<String> imList = new ArrayList<>();
        imList.add(msgId);
        // queryMessageListByUuidBlock answers synchronously on the calling thread. Only the first
        // result is used, and null is returned when nothing matches.
        List<IMMessage> imMessageList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(imList);
        if (imMessageList.size() > 0) {
            return imMessageList.get(0);
        } else {
            return null;
        }
    }
    /**
     *  查询该消息之前的历史消息，返回第一条带远程扩展字段的消息的扩展内容
     *
     */
    public static Map<String, Object> queryMessageListEx(IMMessage imMessage) {
        LogUtils.e("map11111111111-->" + imMessage);
        List list = new ArrayList<>();
        // Requests up to 20 messages older than imMessage (QUERY_OLD). Messages reach the list
        // only through onSuccess; failures and exceptions are only logged and leave the list
        // empty.
        NIMClient.getService(MsgService.class).queryMessageListEx(imMessage, QueryDirectionEnum.QUERY_OLD, 20, false)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        LogUtils.e("map:onSuccess" + param.size());
                        list.addAll(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.e("map:onFailed" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.e(exception.toString());
                    }
                });
        LogUtils.e("map2222222222222-->" + imMessage);
        // Returns the remote extension of the first message in the list that has one, in the order
        // the list holds them. Returns null when the list is empty or no message has an extension.
        if (list.size() > 0) {
            for (IMMessage msg : (List<IMMessage>) list) {
                if (msg.getRemoteExtension() != null) {
                    return msg.getRemoteExtension();
                }
            }
        }
        LogUtils.e("map33333333333333-->" + imMessage);
        return null;
    }


}
