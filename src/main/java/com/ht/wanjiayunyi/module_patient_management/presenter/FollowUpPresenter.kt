/*
 * Fetches follow-up data (label lists, a filtered patient list, status kinds and paged schemes),
 * creates follow-up plans, and passes each parsed reply to a FinishAndErrorView. Every public
 * method copies the base presenter's view into mView, builds a parameter map or JSON body, and
 * hands it with mContext and a RequestCallBack to mModel. On success the callback parses the reply
 * with fastjson into a bean and calls getDataSuccess with a request path string. Any exception in
 * that step is only logged. Each onFinish override forwards to finishRequest.
 */
package com.ht.wanjiayunyi.module_patient_management.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.blankj.utilcode.util.LogUtils
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_patient_management.bean.AllLabelBean
import com.ht.wanjiayunyi.module_patient_management.bean.FollowPatientListBean
import com.ht.wanjiayunyi.module_patient_management.bean.FollowStatusBean
import com.ht.wanjiayunyi.module_patient_management.bean.FollowUpSchemeBean
import com.ht.wanjiayunyi.module_patient_management.bean.NewPlanFollowUpBean

import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class FollowUpPresenter(context: Context) : BasePresenter<FinishAndErrorView>(context) {
    /**
     * One field shared by all requests. Each call overwrites it, and callbacks read it when they
     * fire, so a reply still in flight is delivered to whichever view was set last.
     */
    private var mView: FinishAndErrorView? = null

    //随访状态 获取标签
    fun followupGetTags(type: String) {
        mView = view
        val map = hashMapOf<String, Any>("type" to type)
        mModel.followupGetTags(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val alllabelbean =
                        JSON.parseObject(jsonObject.toString(), AllLabelBean::class.java)
                    // The path string labels the bean with the request that produced it, so a
                    // single view receiving several of these replies can tell them apart.
                    mView?.getDataSuccess(alllabelbean, "webapp/v1/followup/getTags")
                } catch (e: Exception) {
                    // Any exception while parsing or delivering the reply is logged under the
                    // jsonException tag, and the view gets no data for this response.
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //随访患者列表
    fun followPatientList(status: Int, tag: ArrayList<String>, p: Int) {
        mView = view
        // The page size is fixed at 20 rows. p selects the page, and status is sent as given.
        val map: MutableMap<String, Any> = hashMapOf<String, Any>("status" to status, "p" to p, "size" to 20)
        // An empty tag list leaves the tag key out entirely rather than sending an empty array.
        if (tag.size > 0) {
            // The list goes through a JSON string to become a fastjson JSONArray. For example,
            // ["a","b"] becomes a two-element array of strings stored under tag.
            val data = JSONArray.parseArray(JSON.toJSONString(tag))
            map.put("tag", data)
        }
        mModel.followPatientList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val followpatientlistbean =
                        JSON.parseObject(jsonObject.toString(), FollowPatientListBean::class.java)
                    mView?.getDataSuccess(
                        followpatientlistbean,
                        "webapp/v1/followup/followPatientList"
                    )
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }

            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //状态列表种类
    fun followupGetFollowStatus() {
        // No parameters are sent; the request only needs mContext and the callback.
        mView = view
        mModel.followupGetFollowStatus(mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val followstatusbean =
                        JSON.parseObject(jsonObject.toString(), FollowStatusBean::class.java)
                    mView?.getDataSuccess(
                        followstatusbean,
                        "webapp/v1/followup/getFollowStatus"
                    )
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    //新增随访计划
    fun followupAddScenario( json: com.alibaba.fastjson.JSONObject ) {
        mView = view
        // The caller's fastjson object is serialized whole and sent as a raw JSON request body
        // instead of a parameter map. The media-type string is well formed, so toMediaTypeOrNull
        // returns a non-null type.
        val body = json.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        mModel.followupAddScenario(body, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val newplanfollowupbean =
                        JSON.parseObject(jsonObject.toString(), NewPlanFollowUpBean::class.java)
                    mView?.getDataSuccess(
                        newplanfollowupbean,
                        "webapp/v1/followup/addScenario"
                    )
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    /**
     * Requests page p of follow-up schemes at 20 per page, and delivers the reply parsed as a
     * FollowUpSchemeBean.
     */
    fun followupScheme( p: Int ) {
        mView = view
        val map = hashMapOf<String, Any>("p" to p , "size" to 20 )
        mModel.followupScheme( map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val newplanfollowupbean =
                        JSON.parseObject(jsonObject.toString(), FollowUpSchemeBean::class.java)
                    mView?.getDataSuccess(
                        newplanfollowupbean,
                        "webapp/v1/followup/scheme"
                    )
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }
}
