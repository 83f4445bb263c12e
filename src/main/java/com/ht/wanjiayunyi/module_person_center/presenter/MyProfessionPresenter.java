/*
 * Saves a doctor's introduction or special skill through one request and reports the result to a
 * FinishView. The map always carries both summary and special_skill along with type, so callers
 * pass both strings and choose with type.
 */
package com.ht.wanjiayunyi.module_person_center.presenter;

import android.content.Context;

import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * describe：我的专业
 */
public class MyProfessionPresenter extends BasePresenter<FinishView> {
    /**
     * Refreshed by upDoctorIntroduce and read by its callbacks when the response arrives.
     */
    private FinishView mView;

    public MyProfessionPresenter(Context context) {
        super(context);
    }

    /**
     * Describe： 个人简介
     *
     * @param doctorId      医生id
     * @param type          1个人简介 2特殊技能
     * @param summary       个人简介
     * @param special_skill 特殊技能
     */
    public void upDoctorIntroduce(String doctorId, int type, String summary, String special_skill) {
        mView = getView();
        if (mView != null && mModel != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("doctorId", doctorId);
            map.put("type", type);
            map.put("summary", summary);
            map.put("special_skill", special_skill);
            mModel.upDoctorIntroduce(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    // The view gets the response text via toString(), not the JSONObject itself.
                    mView.getDataSuccess(jsonObject.toString(), "webapp/v1/Personalcenter/upDoctorIntroduce");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }
}
