/*
 * Fetches the user's service packages and package orders, as paged lists or as single details, and
 * reports them to a FinishAndErrorView. Every method follows one pattern: capture the current
 * view, put the parameters into a HashMap, and call the matching model method. On success the
 * callback parses the response with fastjson into a dedicated response bean. The view receives
 * that bean together with an endpoint string naming the request that answered, followed by
 * finishRequest, or onShowError on error. Both list methods fix the page size at 20.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context
import com.alibaba.fastjson.JSON
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.ResPackageDetailBean
import com.ht.wanjiayunyi.module_core.bean.ResPackageOrderBean
import com.ht.wanjiayunyi.module_core.bean.ResServiceOrderDetailBean
import com.ht.wanjiayunyi.module_core.bean.ResServicePackBean
import org.json.JSONObject
import java.util.HashMap

class ServicePackPresenter(context: Context?) : BasePresenter<FinishAndErrorView>(context) {
    /**
     * Overwritten by each call. Callbacks read the field when they run, so results go to the view
     * captured by the most recent call.
     */
    private var mView: FinishAndErrorView? = null

    /**
     * 获取我的套餐包
     */
    fun getMyPackageList(page: Int) {
        //进行网络请求
        this.mView = getView();
        // Parameters reach the model as a map rather than a JSON body. The page number is passed
        // through as given, and nothing here checks that it is positive.
        val map = HashMap<String, Any>()
        map["p"] = page //分页
        map["size"] = 20
        mModel?.getMyPackageList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The org.json response is turned back into text and reparsed into
                // ResServicePackBean. A parse failure inside this callback is not caught here.
                val response =
                    JSON.parseObject(jsonObject.toString(), ResServicePackBean::class.java)
                mView?.getDataSuccess(response, "webapp/v1/package/getMyList")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }
        })
    }

    /**
     * 获取我的套餐包详情
     */
    fun getPackageDetail(servicePackageId: String) {
        //进行网络请求
        this.mView = getView();
        val map = HashMap<String, Any>()
        // The id is not validated, so an empty string is still sent.
        map["servicePackageId"] = servicePackageId
        mModel?.getPackageDetail(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val response =
                    JSON.parseObject(jsonObject.toString(), ResPackageDetailBean::class.java)
                mView?.getDataSuccess(response, "webapp/v1/package/getDetail")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }
        })
    }

    /**
     * 获取套餐包订单列表
     */
    fun getPackageOrderList(page: Int) {
        //进行网络请求
        this.mView = getView();
        val map = HashMap<String, Any>()
        map["p"] = page //分页
        map["size"] = 20
        mModel?.getPackageOrderList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val response =
                    JSON.parseObject(jsonObject.toString(), ResPackageOrderBean::class.java)
                // Orders and packages use different tags, so a view that serves both lists can
                // route each result to the right place.
                mView?.getDataSuccess(response, "webapp/v1/package/getOrderList")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }

            override fun onError() {
                mView?.onShowError()
            }
        })
    }

    /**
     * 获取套餐包订单详情
     */
    fun getPackageOrderDetail(orderNo: String) {
        //进行网络请求
        this.mView = getView();
        val map = HashMap<String, Any>()
        map["orderNo"] = orderNo //订单编号
        mModel?.getPackageOrderDetail(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val response =
                    JSON.parseObject(jsonObject.toString(), ResServiceOrderDetailBean::class.java)
                mView?.getDataSuccess(response, "webapp/v1/package/getOrderDetail")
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
