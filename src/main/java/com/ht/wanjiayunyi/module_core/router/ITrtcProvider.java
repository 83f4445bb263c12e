/*
 * Router provider contract with one entry that opens the live-broadcast screen from a Context.
 */
package com.ht.wanjiayunyi.module_core.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ITrtcProvider extends IProvider {

    /**
     * 直播入口
     * @param cxt
     */
    void goToILiveActivity(Context cxt);
}
