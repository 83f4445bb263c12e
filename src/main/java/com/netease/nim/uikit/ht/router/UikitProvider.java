/*
 * Registers an IUikitProvider with ARouter at /uikit/provider. Its init does nothing. Both
 * goToChatRecordsActivity overloads forward their arguments unchanged to ChatRecordsActivity's
 * companion startActivity, and one of them also passes a page type.
 */
package com.netease.nim.uikit.ht.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;

import com.ht.wanjiayunyi.module_core.router.IUikitProvider;
import com.netease.nim.uikit.ht.activity.ChatRecordsActivity;

@Route(path = "/uikit/provider")
public class UikitProvider implements IUikitProvider {

    @Override
    public void init(Context context) {

    }

    //显示聊天记录
    @Override
    public void goToChatRecordsActivity(Context context, String accid, String name, String headImg) {
        ChatRecordsActivity.Companion.startActivity(context, accid,name,headImg);
    }
    @Override
    public void goToChatRecordsActivity(Context context, String accid, String name, String headImg, int pageType) {
        ChatRecordsActivity.Companion.startActivity(context, accid,name,headImg,pageType);
    }
}
