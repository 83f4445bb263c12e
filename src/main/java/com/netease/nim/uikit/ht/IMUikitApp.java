/*
 * Application class extending BaseMyApplication that adds one static, process-wide list of
 * PatientListBean entries, showTalkList.
 */
package com.netease.nim.uikit.ht;

import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.netease.nim.uikit.ht.bean.PatientListBean;

import java.util.ArrayList;

public class IMUikitApp extends BaseMyApplication {
    public static ArrayList<PatientListBean> showTalkList = new ArrayList<>();
}
