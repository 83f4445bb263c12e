/*
 * Handles the doctor's signature requests: syncing, fetching signature info, paging electronic
 * prescription slips and updating their sign status. Each method sets mView from getView(), does
 * nothing when the view or model is null, and forwards the response to the FinishView with its
 * endpoint path; onFinish calls finishRequest. getYwqInfo and signatures parse into beans with
 * fastjson and Gson respectively, while the sync and status update pass the raw JSONObject. None
 * of the callbacks override onError.
 */
package com.ht.wanjiayunyi.module_person_center.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView;
import com.ht.wanjiayunyi.module_person_center.bean.SignaturesBean;
import com.ht.wanjiayunyi.module_person_center.bean.YwqInfoBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * describe：我的签名
 */
public class MySignaturePresenter extends BasePresenter<FinishView> {
    /**
     * Shared by all four methods and read by their callbacks at response time.
     */
    private FinishView mView;

    public MySignaturePresenter(Context context) {
        super(context);
    }

    public void getDoctorYwqSync() {
        mView = getView();
        if (mView != null && mModel != null) {
            HashMap<String, Object> map = new HashMap<>();
            // Sent with an empty map; the path forwarded is doctorYwqSync, not the method name.
            mModel.getDoctorYwqSync(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    mView.getDataSuccess(jsonObject, "webapp/v1/Personalcenter/doctorYwqSync");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }

    /**
     * Describe：获取签名列表
     */
    public void getYwqInfo() {
        mView = getView();
        if (mView != null && mModel != null) {
            HashMap<String, Object> map = new HashMap<>();
            mModel.getYwqInfo(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    YwqInfoBean ywqInfoBean = JSON.parseObject(jsonObject.toString(), YwqInfoBean.class);
                    // Only the parsed bean's data part is passed on.
                    mView.getDataSuccess(ywqInfoBean.getData(), "webapp/v1/Personalcenter/getYwqInfo");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }
    /**
     * 功能：获取待签电子处方笺列表
     * Describe：
     * @param type 1 全部  2 已签列表
     * @param p 页数
     */
    public void signatures(int type,  int p) {
        mView = getView();
        if (mView != null && mModel != null) {
            Map<String, Object> map = new HashMap<>();
            // type goes out as signStatus; for example type 2 and p 3 send signStatus=2, p=3,
            // size=50.
            map.put("signStatus", type);
            map.put("p", p);
            // Page size is fixed at 50, so callers only choose the page number.
            map.put("size", 50);
            mModel.signatures(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    // Gson parses the page, and the full SignaturesBean reaches the view.
                    SignaturesBean signaturesResult = new Gson().fromJson(jsonObject.toString(), SignaturesBean.class);
                    mView.getDataSuccess(signaturesResult, "webapp/v1/Prescribeprescrip/signatures");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }
    /**
     * 功能：刷新更新草签到签名列表
     * Describe：
     * @param ywqId 电子笺ids
     */
    public void updateSignStatus(String ywqId) {
        mView = getView();
        if (mView != null && mModel != null) {
            Map<String, Object> map = new HashMap<>();
            // ywqId is sent as one string, exactly as given; no splitting happens here.
            map.put("ywqId", ywqId);
            mModel.updateSignStatus(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    mView.getDataSuccess(jsonObject, "webapp/v1/Prescribeprescrip/updateSignStatus");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }
}
