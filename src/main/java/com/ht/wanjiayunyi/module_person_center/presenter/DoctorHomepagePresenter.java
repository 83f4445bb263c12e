/*
 * Loads a doctor's homepage: the doctor record first, then the latest comments. getDoctorInfo's
 * success handler passes the parsed data to the view and then calls getCommentList, so comments
 * are requested only from that success path. Each request has its own onFinish calling
 * finishRequest. Info failures call onShowError, while the comment callback's onError does
 * nothing.
 */
package com.ht.wanjiayunyi.module_person_center.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_person_center.bean.DoctorCertifiedBean;
import com.ht.wanjiayunyi.module_person_center.bean.DoctorCommentBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * describe：医生主页
 */
public class DoctorHomepagePresenter extends BasePresenter<FinishAndErrorView> {
    private FinishAndErrorView mView;

    public DoctorHomepagePresenter(Context context) {
        super(context);
    }

    /**
     * Describe：
     *
     * @param doctorId 医生Id doctorId string
     */
    public void getDoctorInfo(String doctorId) {
        // Refreshes the shared view field. The callbacks below use the view captured here.
        mView = getView();
        final FinishAndErrorView view = mView;
        if (mView != null && mModel != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("doctorId", doctorId);
            mModel.getDoctorInfo(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    DoctorCertifiedBean doctorCertifiedBean = JSON.parseObject(jsonObject.toString(), DoctorCertifiedBean.class);
                    view.getDataSuccess(doctorCertifiedBean.getData(), "webapp/v1/Personalcenter/getDoctorInfo");
                    // Chained here so the comment request starts only after the info data has been
                    // handed to the view.
                    getCommentList();
                }

                @Override
                public void onFinish() {
                    view.finishRequest();
                }
                @Override
                public void onError() {
                    view.onShowError();
                }
            });
        }
    }

    /**
     * Describe：获取评论
     */
    public void getCommentList() {
        mView = getView();
        if (mView != null && mModel != null) {
            Map<String, Object> map = new HashMap<>();
            // A fixed size of 3 is the only parameter sent.
            map.put("size", 3);
            mModel.getCommentList(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    DoctorCommentBean consultingSettingBean = JSON.parseObject(jsonObject.toString(), DoctorCommentBean.class);
                    // Uses the mView field, so it relies on the value set at the top of this
                    // method, which a later request may replace.
                    mView.getDataSuccess(consultingSettingBean.getData(), "webapp/v1/Personalcenter/getCommentList");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }

                // Left empty, so a failed comment load does not call onShowError.
                @Override
                public void onError() {
                }
            });
        }
    }


}
