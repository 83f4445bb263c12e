/*
 * Presenter behind drug usage entry that loads medication times, administration routes, base lists
 * for frequency, usage and dosage form, and recommended dosing plans. Each public method fetches
 * the view with getView(), stops if the view or model is missing, builds a small parameter map and
 * calls one model method. The results go to the same FinishAndErrorView under distinct string
 * keys. Some methods deliver a bean's data part and others the whole bean, so the view must cast
 * according to the key it receives.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_core.bean.ResDrugUseFrequencyBean;
import com.ht.wanjiayunyi.module_my_clinic.bean.RecommendDrugBean;
import com.ht.wanjiayunyi.module_my_clinic.bean.UseDrugTimeBean;
import com.ht.wanjiayunyi.module_my_clinic.bean.UseDrugWayBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * package: com.ht.wanjiayunyi.module_my_clinic.presenter
 **/
public class DrugUsagePresenter extends BasePresenter<FinishAndErrorView> {

    /**
     * Shared by all five request methods and overwritten at the start of each, so pending
     * callbacks report to the view most recently fetched.
     */
    private FinishAndErrorView mView;

    public DrugUsagePresenter(Context mContext) {
        super(mContext);
    }

    /**
     * 获取服药时间
     * @param hospitalId
     */
    public void getUseDrugTime(String hospitalId){
        mView = getView();
        // Guard repeated in every method: without a model or view the request is never issued.
        if (mModel == null || mView == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("hospitalId", hospitalId);
        mModel.getUseDrugTime(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                UseDrugTimeBean result = JSON.parseObject(data.toString(),UseDrugTimeBean.class);
                // Delivered under the key ending drugFrequencyList, not one named after medication
                // time, so a view must match on this exact string.
                mView.getDataSuccess(result.getData(), "webapp/v1/Prescribeprescrip/drugFrequencyList");


            }

            @Override
            public void onFinish() {
                mView.finishRequest();

            }

            @Override
            public void onError() {
                mView.onShowError();
            }
        });
    }


    /**
     * 获取服药方式
     * @param hospitalId
     */
    public void getUseDrugWay(String hospitalId){
        mView = getView();
        if (mModel == null || mView == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("hospitalId", hospitalId);
        // This callback overrides only success and finish, so failures go to whatever
        // RequestCallBack does by default rather than to onShowError here.
        mModel.getUseDrugWay(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                UseDrugWayBean result = JSON.parseObject(data.toString(),UseDrugWayBean.class);
                // The medication route list arrives under the key ending drugUsageList.
                mView.getDataSuccess(result.getData(), "webapp/v1/Prescribeprescrip/drugUsageList");

            }

            @Override
            public void onFinish() {
                mView.finishRequest();

            }
        });
    }

    /**
     * 搜索频次/用法/剂型
     * @param tag
     */
    public void getBaseList(String tag){
        mView = getView();
        if (mModel == null || mView == null) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        // Only tag is sent, so the server returns the full base list for that tag with no keyword
        // filter.
        params.put("tag",tag);
        mModel.getBaseList(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                ResDrugUseFrequencyBean result = JSON.parseObject(data.toString(),ResDrugUseFrequencyBean.class);
                // The whole ResDrugUseFrequencyBean is delivered, not its data part, unlike the
                // time and route requests above.
                mView.getDataSuccess(result, "webapp/v1/drug/getBaseList");

            }

            @Override
            public void onFinish() {
                mView.finishRequest();

            }
        });
    }

    /**
     * 搜索频次/用法/剂型
     * @param tag
     */
    public void getBaseListSearch(String tag,String keyword){
        mView = getView();
        if (mModel == null || mView == null) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        // Reuses the model's getBaseList call and adds a keyword filter to the same tag parameter.
        params.put("keyword",keyword);
        params.put("tag",tag);
        mModel.getBaseList(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                ResDrugUseFrequencyBean result = JSON.parseObject(data.toString(),ResDrugUseFrequencyBean.class);
                // Keyed getBaseListSearch rather than getBaseList, so the view can tell a filtered
                // search result from the unfiltered list even though both come from the same model
                // call.
                mView.getDataSuccess(result, "webapp/v1/drug/getBaseListSearch");

            }

            @Override
            public void onFinish() {
                mView.finishRequest();
            }

            @Override
            public void onError() {
                mView.onShowError();
            }
        });
    }

    /**
     * 获取推荐用药方案
     * @param drugId
     */
    public void getRecommendDrugInfo(String drugId){
        mView = getView();
        if (mModel == null || mView == null) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("drugId",drugId);
        mModel.getRecommendDrugInfo(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                RecommendDrugBean result = JSON.parseObject(data.toString(),RecommendDrugBean.class);
                // The full RecommendDrugBean is handed over unwrapped.
                mView.getDataSuccess(result, "webapp/v1/Prescribeprescrip/getRecommendDrugInfo");


            }

            @Override
            public void onFinish() {
                mView.finishRequest();

            }
        });
    }
}
