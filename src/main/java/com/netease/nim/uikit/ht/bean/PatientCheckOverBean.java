package com.netease.nim.uikit.ht.bean;

/**
 * Answer of webapp/v1/Patient/checkOverInquiry (parsed with fastjson), written from
 * P2PMessageActivity and MessagePresenter: data.status 2 means the inquiry may be ended at once.
 */
public class PatientCheckOverBean {
    public DataBean data;

    public static class DataBean {
        public int status;
    }
}
