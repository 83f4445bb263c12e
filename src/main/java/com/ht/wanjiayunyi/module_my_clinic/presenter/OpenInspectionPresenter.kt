/*
 * Supports ordering examination combos. getComboList searches available combos, and
 * submitCheckCombo submits the chosen ones for an inquiry, patient and family. Both refresh mView
 * from getView() before calling mModel, and both report completion through finishRequest; only the
 * search also maps onError to onShowError.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.ComboBean
import com.ht.wanjiayunyi.module_core.bean.ComboListDataInput

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class OpenInspectionPresenter(mContext: Context) : BasePresenter<FinishAndErrorView>(mContext) {
    private var mView: FinishAndErrorView? = null

    // 根据搜索条件检索可检测组商品
    fun getComboList(p: Int, size: Int = 20, keyword: String = "") {
        mView = getView()
        val map = mutableMapOf<String?, Any?>()
        // Thanks to the defaults, getComboList(1) sends p=1, size=20 and an empty keyword, so
        // callers need pass only p.
        map.put("p", p)
        map.put("size", size)
        map.put("keyword", keyword)
        mModel.getCheckComboList(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // Gson maps the reply into ComboBean, forwarded under the getComboList tag.
                val bean: ComboBean = Gson().fromJson(jsonObject.toString(), ComboBean::class.java)
                mView?.getDataSuccess(bean, "webapp/report/check/getComboList")
            }

            override fun onError() {
                mView?.onShowError()
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })
    }

    // 提交检验申请
    fun submitCheckCombo(
        inquiryNo: String?,
        patientId: String?,
        familyId: String?,
        comboList: ArrayList<ComboListDataInput>
    ) {
        mView = getView()
      val obj=com.alibaba.fastjson.JSONObject()
        // The ids are nullable and put as-is; fastjson omits null values by default when
        // serializing, so a null id is left out of the body rather than sent as null.
        obj["inquiryNo"]=inquiryNo
        obj["patientId"]=patientId
        obj["familyId"]=familyId
        // Round-tripping through fastjson makes each ComboListDataInput a nested JSON object
        // inside an array in the body.
        obj["comboList"]=JSONArray.parseArray(JSON.toJSONString(comboList))

        val toJsonString = JSON.toJSONString(obj)
        val requestBody: RequestBody= toJsonString
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        mModel.submitCheckCombo(requestBody, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                // The raw reply object goes to the view without parsing.
                mView?.getDataSuccess(jsonObject, "webapp/report/check/submitCheckCombo")
            }

            override fun onFinish() {
                mView?.finishRequest()
            }
        })

    }

}
