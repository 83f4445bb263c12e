/*
 * Sends a doctor's consultation-setting requests through the shared model and hands each result to
 * a FinishAndErrorView. Each public method follows one pattern. It reads the current view into
 * mView, does nothing if the view or model is null, builds a parameter map, and passes a
 * RequestCallBack. That callback's success handler forwards the response with an endpoint path as
 * its key, and its onFinish calls finishRequest. Read methods parse the JSON into a bean with
 * fastjson or Gson, while the upConsultationSet overloads and the inquiry setters forward the raw
 * JSONObject. mView is one field shared by all calls, and callbacks read it when they fire.
 */
package com.ht.wanjiayunyi.module_person_center.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_person_center.bean.ConsultingSettingBean;
import com.ht.wanjiayunyi.module_person_center.bean.DoctorServiceBean;
import com.ht.wanjiayunyi.module_person_center.bean.InquiryServiceBean;
import com.ht.wanjiayunyi.module_person_center.bean.VisitDetailsBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ByConsultingSettingPresenter extends BasePresenter<FinishAndErrorView> {
    /**
     * Holds the view fetched by the most recent request method; callbacks read this field when the
     * response arrives rather than a copy taken at call time.
     */
    private FinishAndErrorView mView;

    public ByConsultingSettingPresenter(Context context) {
        super(context);
    }
    /**
     * 功能：接收参数 请求数据
     * Describe：'doctorId' => 1,
     */
    public void getConsultation(String doctorId) {
        mView=getView();
        // The single & evaluates both null checks; since both are plain comparisons the outcome
        // matches &&. With no view or model, nothing is sent and no callback is registered.
        if (mView != null & mModel != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("doctorId", doctorId);
            mModel.getConsultation(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    // fastjson turns the response into a bean; only its getData() part reaches the
                    // view, tagged with the getConsultation path.
                    ConsultingSettingBean consultingSettingBean=JSON.parseObject(jsonObject.toString(),ConsultingSettingBean.class);
                    mView.getDataSuccess(consultingSettingBean.getData(),"webapp/v1/Personalcenter/getConsultation");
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
    /**
     * 功能：设置图文咨询
     * Describe：
     *
     * @param status 'status' => '是否开启 0开启1关闭',
     * @param money  'money' => 'RMB',
     * @param hours  'hours' => '分/时/天(X)'
     */
    public void upConsultationSet(int tagIndex, int status,
                                  String money, int hours) {
        mView=getView();
        if (mView != null & mModel != null) {
            Map<String, Object> map = new HashMap<>();
            // tagIndex picks the service: 0 sends tag image, 1 sends tag video, and any other
            // value sends no tag key at all.
            if(tagIndex==0) {
                map.put("tag", "image");
            }else if(tagIndex==1){
                map.put("tag", "video");
            }
            map.put("status", status);
            map.put("money", money);
            // hours is sent under the key inquiry_time, not hours.
            map.put("inquiry_time", hours);
            mModel.upConsultationSet(map, mContext, new RequestCallBack() {
                // There is no onError override here, so this callback never calls onShowError; on
                // success the raw JSONObject goes to the view.
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    mView.getDataSuccess(jsonObject,"webapp/v1/Personalcenter/upConsultationSet");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }

    /**
     * 功能：私人医生
     * Describe：
     *
     * @param status 'status' => '是否开启 0开启1关闭',
     * @param money  'money' => 'RMB',
     * @param type 'type'=> string 1 按照月 2 按照日
     * @param month  'month' => 个月,
     * @param week  'week' => 周
     */
    public void upConsultationSet(int status,
                                  String money, int type, int month, int week) {
        mView=getView();
        if (mView != null & mModel != null) {
            Map<String, Object> map = new HashMap<>();
            // This overload always targets the prvivateDoctor tag, unlike the tagIndex overload
            // above.
            map.put("tag", "prvivateDoctor");
            map.put("status", status);
            map.put("money", money);
            map.put("type", type);
            // month is sent under mode and week under count; type and money pass through
            // unchanged.
            map.put("mode", month);
            map.put("count", week);
            mModel.upConsultationSet(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    mView.getDataSuccess(jsonObject,"webapp/v1/Personalcenter/upConsultationSet");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }

    /**
     * 功能：关闭和开启咨询信息 不修改其他信息
     * Describe：
     *
     * @param status 'status' => '是否开启 0开启1关闭',
     */
    public void upConsultationSet(int status) {
        mView=getView();
        if (mView != null & mModel != null) {
            Map<String, Object> map = new HashMap<>();
            // Only tag and status are sent, so for status 1 the map is just tag=prvivateDoctor,
            // status=1, with no money, type, mode or count keys.
            map.put("tag", "prvivateDoctor");
            map.put("status", status);
            mModel.upConsultationSet(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    mView.getDataSuccess(jsonObject,"webapp/v1/Personalcenter/upConsultationSet");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }


    /**
     * 功能：设置包月服务
     * Describe：
     */
    public void doctorServiceSetList() {
        mView=getView();
        if (mView != null & mModel != null) {
            // An empty map, so this request carries no parameters from here.
            HashMap<String, Object> map= new HashMap<>();
            mModel.doctorServiceSetList(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    // Unlike getConsultation, the whole DoctorServiceBean goes to the view, not
                    // just its data part.
                    DoctorServiceBean serViceListResult=JSON.parseObject(jsonObject.toString(),DoctorServiceBean.class);
                    mView.getDataSuccess(serViceListResult,"webapp/v1/Doctorset/doctorServiceSetList");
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

    /**
     * 功能：设置加急图文服务咨询
     * Describe：
     */
    public void inquiryServiceList() {
        mView=getView();
        if (mView != null & mModel != null) {
            HashMap<String, Object> map= new HashMap<>();
            mModel.inquiryServiceList(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    // Gson rather than fastjson parses this response, and the whole
                    // InquiryServiceBean is forwarded.
                    InquiryServiceBean serViceListResult=new Gson().fromJson(jsonObject.toString(),InquiryServiceBean.class);
                    mView.getDataSuccess(serViceListResult,"webapp/v1/Doctorset/inquiryServiceList");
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

    /**
     * 功能：加急图文开启关闭
     * Describe：
     *'id' => 1
     * 'status' => 0开启1关闭
     */
    public void setInquiryStatus(String id,int status) {
        mView=getView();
        if (mView != null & mModel != null) {
            Map<String, Object> map=new HashMap<>();
            map.put("id",id);
            map.put("status",status);
            // Same callback shape as the other setters: raw JSONObject on success, finishRequest
            // in onFinish, no onError override.
            mModel.setInquiryStatus(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    mView.getDataSuccess(jsonObject,"webapp/v1/Doctorset/setInquiryStatus");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }

    /**
     * 功能：加急图文金额修改
     * Describe：
     *'id' => 1
     *'price'=>加急图文金额 RMB
     */
    public void setInquiryPrice(String id,String price) {
        mView=getView();
        if (mView != null & mModel != null) {
            Map<String, Object> map=new HashMap<>();
            map.put("id",id);
            // price stays a String in the map, as money does in the consultation setters.
            map.put("price",price);
            mModel.setInquiryPrice(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    mView.getDataSuccess(jsonObject,"webapp/v1/Doctorset/setInquiryPrice");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }
    /**
     * 功能：获取私人包月服务支持的包月时间
     * Describe：
     *
     */
    public void getVisitList() {
        mView=getView();
        if (mView != null & mModel != null) {
            HashMap<String, Object> map= new HashMap<>();
            mModel.getVisitList(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    // Gson builds a VisitDetailsBean, and the full bean goes to the view under the
                    // getVisitList path.
                    VisitDetailsBean consultingSettingBean=new Gson().fromJson(jsonObject.toString(),VisitDetailsBean.class);
                    mView.getDataSuccess(consultingSettingBean,"webapp/v1/Doctorset/getVisitList");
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
}
