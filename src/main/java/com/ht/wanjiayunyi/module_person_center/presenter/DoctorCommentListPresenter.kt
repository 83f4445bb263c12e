/*
 * Requests one page of a doctor's comments and reports the outcome to the attached
 * FinishAndErrorView. getCommentList stores the current view in mView and sends page number p with
 * a fixed page size of 20 through mModel. On success it parses the JSON with fastjson into
 * DoctorCommentBean and forwards its data, tagged with the endpoint path so the view can tell
 * which request answered. Finish and error callbacks are relayed to the view as well.
 */
package com.ht.wanjiayunyi.module_person_center.presenter

import android.content.Context
import com.alibaba.fastjson.JSON
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_person_center.bean.DoctorCommentBean
import org.json.JSONObject

class DoctorCommentListPresenter(context: Context): BasePresenter<FinishAndErrorView>(context)  {
    var mView: FinishAndErrorView? = null
    fun getCommentList(p:Int) {
        mView = getView()
        // Without a view or model nothing is sent and no callback ever reaches the view.
        if (mView == null || mModel == null) {
            return
        }
        val map = HashMap<String, Any>()
        map["size"] = 20
        map["p"] = p
        mModel.getCommentList(map,mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean = JSON.parseObject(jsonObject.toString(), DoctorCommentBean::class.java)
                if(mView!=null){
                    mView!!.getDataSuccess(bean?.data, "webapp/v1/Personalcenter/getCommentList")
                }
            }
            override fun onFinish() {
                if(mView!=null){
                    mView!!.finishRequest()
                }
            }
            override fun onError() {
                if(mView!=null){
                    mView!!.onShowError()
                }
            }
        })
    }
}
