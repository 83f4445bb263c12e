/*
 * Presenter that fetches one drug's detail record by its pzwh value and delivers the parsed data
 * to a FinishAndErrorView. Its single request checks for a model and a view and sends a one-entry
 * parameter map. Its callback forwards the parsed result, completion and errors to that view.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_my_clinic.bean.DrugDetailBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * package: com.ht.wanjiayunyi.module_my_clinic.presenter
 **/
public class DrugDetailsPresenter extends BasePresenter<FinishAndErrorView> {

    /**
     * Reassigned from getView() on every request; the anonymous callback reads this field rather
     * than a local copy.
     */
    private FinishAndErrorView mView;

    public DrugDetailsPresenter(Context mContext) {
        super(mContext);
    }

    /**
     * 获取药品详情
     * @param pzwh
     */
    public void getDrugbookinfo(String pzwh){
        mView = getView();
        // Returns without sending anything when either collaborator is missing, so no finish or
        // error callback reaches the view.
        if (mModel == null  || mView == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pzwh", pzwh);
        mModel.commonlyuseddrugGetDrugbookinfo(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                DrugDetailBean result = JSON.parseObject(data.toString(),DrugDetailBean.class);
                // The bean is unwrapped to its data before delivery, keyed by the endpoint path.
                mView.getDataSuccess(result.getData(),"webapp/v1/Commonlyuseddrug/getDrugbookinfo");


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
}
