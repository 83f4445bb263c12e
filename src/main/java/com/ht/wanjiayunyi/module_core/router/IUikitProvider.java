package com.ht.wanjiayunyi.module_core.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider for chat records. The five-argument overload also takes a status whose values
 * are listed on it.
 */
public interface IUikitProvider extends IProvider {

    /**
     *
     * @param cxt
     * @param id
     * @param name
     * @param iconUrl
     */
    void goToChatRecordsActivity(Context cxt, String id, String name, String iconUrl);

    /**
     * @param cxt
     * @param id
     * @param name
     * @param iconUrl
     * @param status  0  对话   1  患者详情   2 电子病历  3 处方笺  4 诊断证明  5 检验（预留）  6 检查（预留） 7 转诊单
     *                8 会诊单（预留） 9 出院小结（预留），10，转诊包及物流
     */
    void goToChatRecordsActivity(Context cxt, String id, String name, String iconUrl, int status);

}
