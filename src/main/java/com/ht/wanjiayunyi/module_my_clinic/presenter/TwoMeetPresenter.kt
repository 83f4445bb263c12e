/*
 * Loads one page of consultation records for a given action, optionally limited to one patient. It
 * delivers only the data part of the parsed TwoMeetListBean to a FinishAndErrorView, followed by
 * finish or error signals.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.bean.TwoMeetListBean
import org.json.JSONObject
import java.util.HashMap

class TwoMeetPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {
    private var mView: FinishAndErrorView? = null;

    fun consultGetList(action:String,p: Int,patientNo:String?) {
        mView = getView()
        val map = HashMap<String, Any>()
        map["action"] = action
        map["p"] = p
        map["size"] = 20 //分页
        // Only a non-empty patient number is sent. Because isEmpty also covers null, the !! below
        // cannot throw.
        if(!StringUtils.isEmpty(patientNo)){
            map["patientNo"] = patientNo!!
        }

        //进行网络请求
        mModel?.consultGetList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                val info =
                    JSON.parseObject(
                        jsonObject.toString(),
                        TwoMeetListBean::class.java
                    )

                // A null jsonObject turns into the text "null" when converted. The safe call on
                // info guards against a null parse result.
                mView?.getDataSuccess(info?.data, "webapp/v1/consult/getList")

            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }
        })
    }


}
