/*
 * Sends the course-of-disease and follow-up requests through the inherited mModel and reports the
 * results to the attached FinishAndErrorView. Each public method first fetches the current view
 * into mView, then builds a parameter map and passes an anonymous RequestCallBack. On success that
 * callback either parses the JSON into a bean or forwards the raw JSONObject, tagged with an
 * endpoint path string that lets one view tell the responses apart. In most methods parse
 * exceptions are only logged under "jsonException". Because every call overwrites the single mView
 * field, all pending callbacks report to the view fetched last.
 */
package com.ht.wanjiayunyi.module_patient_management.presenter

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.AddHistoryAndDiagnoseBean
import com.ht.wanjiayunyi.module_patient_management.bean.AllLabelBean
import com.ht.wanjiayunyi.module_patient_management.bean.CheckFollowStatusBean
import com.ht.wanjiayunyi.module_patient_management.bean.CourseOfDiseaseRecordBean
import com.ht.wanjiayunyi.module_patient_management.bean.CourseTypeBean

import org.json.JSONObject

class CourseOfDiseasePresenter(context: Context) : BasePresenter<FinishAndErrorView?>(context) {
    /**
     * Callbacks read this field when they fire, not when the request starts.
     */
    private var mView: FinishAndErrorView? = null

    //查询疾病病程
    fun followupGetDiseaseCourse(familyId: String, patientNo: String, sort: Int) {
        // Fetching the view again on every call means that a view attached after construction
        // still receives the result.
        mView = getView()
        val map: MutableMap<String, Any?> = HashMap()
        map["familyId"] = familyId
        map["patientNo"] = patientNo
        // sort 1 sends "desc" and 0 sends "asc"; any other value, e.g. 2, leaves the sort key out
        // of the map entirely.
        when (sort) {
            1 -> map["sort"] = "desc"
            0 -> map["sort"] = "asc"
        }
        mModel.followupGetDiseaseCourse(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val bean: CourseOfDiseaseRecordBean = JSON.parseObject(jsonObject.toString(), CourseOfDiseaseRecordBean::class.java)
                    if (mView != null) {
                        mView!!.getDataSuccess(bean, "webapp/v1/followup/getDiseaseCourse")
                    }
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            // This is the only request here that overrides onError, so this is the only one where
            // the view's onShowError is called from this class.
            override fun onError() {
                if (mView != null) {
                    mView!!.onShowError()
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }
        })
    }

    //增改病程标签Mark
    fun followupAddEditTag(tagType: String, patientId: String, familyId: String, tagNames: ArrayList<String>, tagId: String?, patientNo: String) {
        mView = getView()
        val map: MutableMap<String, Any?> = HashMap()
        map["tagType"] = tagType
        map["patientId"] = patientId
        map["familyId"] = familyId
        map["patientNo"] = patientNo
        // The list goes through a JSON round trip so that the map holds a fastjson JSONArray; e.g.
        // ["a","b"] becomes a two-element JSONArray of strings.
        val parse = JSONArray.parseArray(JSON.toJSONString(tagNames))
        map["tagNames"] = parse
        // StringUtils.isEmpty is true for both null and "", so tagId is sent only when it has at
        // least one character.
        if (!StringUtils.isEmpty(tagId)) {
            map["tagId"] = tagId ?: ""
        }
        mModel.followupAddEditTag(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    if (mView != null) {
                        // No bean is built here; the view receives the JSONObject unparsed and
                        // must read any fields itself.
                        mView!!.getDataSuccess(jsonObject, "webapp/v1/followup/addEditTag")
                    }
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }
        })
    }

    //获取病程标签Mark
    fun followupGetTags(type: String) {
        mView = getView()
        val map: MutableMap<String, Any?> = HashMap()
        map["type"] = type
        mModel.followupGetTags(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val bean: AllLabelBean = JSON.parseObject(jsonObject.toString(), AllLabelBean::class.java)
                    if (mView != null) {
                        mView!!.getDataSuccess(bean, "webapp/v1/followup/getTags")
                    }
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }
        })
    }

    //获取疾病病情信息
    fun getPatientGetDiseaseInfo(name: String) {
        mView = getView()
        val map: MutableMap<String, Any?> = HashMap()
        map["name"] = name
        mModel.getPatientGetDiseaseInfo(map, mContext, object : RequestCallBack() {
            // Unlike the other callbacks, this parse has no try around it, so a parse exception
            // leaves the callback rather than being logged.
            override fun ongetDataSuccess(jsonObject: JSONObject) {
                val bean: AddHistoryAndDiagnoseBean = JSON.parseObject(jsonObject.toString(), AddHistoryAndDiagnoseBean::class.java)
                if (mView != null) {
                    mView!!.getDataSuccess(bean, "webapp/v1/patient/getDiseaseInfo")
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }
        })
    }

    //增改病史和诊断
    fun followupAddEditIllness(patientId: String, familyId: String, illnessId: String?, illnessInfo: String, patientNo: String) {
        mView = getView()
        val map: MutableMap<String, Any?> = HashMap()
        map["patientId"] = patientId
        map["familyId"] = familyId
        map["illnessInfo"] = illnessInfo
        map["patientNo"] = patientNo
        // The rule is the same as for tagId: illnessId is added only when it is neither null nor
        // empty.
        if (!StringUtils.isEmpty(illnessId)) {
            map["illnessId"] = illnessId ?: ""
        }
        mModel.followupAddEditIllness(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    if (mView != null) {
                        mView!!.getDataSuccess(jsonObject, "webapp/v1/followup/addEditIllness")
                    }
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }
        })
    }

    //获取病程类型
    fun followupGetCourseType() {
        mView = getView()
        // This request carries no parameter map; the model call takes only the context and the
        // callback.
        mModel.followupGetCourseType(mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    val bean: CourseTypeBean = JSON.parseObject(jsonObject.toString(), CourseTypeBean::class.java)
                    if (mView != null) {
                        mView!!.getDataSuccess(bean, "webapp/v1/followup/getCourseType")
                    }
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }
        })
    }

    //编辑病程信息
    fun followupAddEditCourse(patientId: String, familyId: String, type: String, courseId: String?, courseTime: String, courseRecord: String, patientNo: String) {
        mView = getView()
        val map: MutableMap<String, Any?> = HashMap()
        map["patientId"] = patientId
        map["familyId"] = familyId
        map["type"] = type
        map["courseTime"] = courseTime
        map["courseRecord"] = courseRecord
        map["patientNo"] = patientNo
        // courseId goes into the map only when it is non-empty; a null or blank id omits the key.
        if (!StringUtils.isEmpty(courseId)) {
            map["courseId"] = courseId ?: ""
        }
        mModel.followupAddEditCourse(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    if (mView != null) {
                        mView!!.getDataSuccess(jsonObject, "webapp/v1/followup/addEditIllness")
                    }
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }
        })
    }

    /**
     * 校验患者随访状态
     */
    fun checkFollowStatus(patientId: String, familyId: String, patientNo: String) {
        mView = getView()
        val map: MutableMap<String, Any?> = HashMap()
        map["patientId"] = patientId
        map["familyId"] = familyId
        map["patientNo"] = patientNo
        mModel.checkFollowStatus(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                 // The response is parsed into CheckFollowStatusBean before it reaches the view,
                 // so the view receives the bean rather than the raw JSONObject.
                 val  bean= JSON.parseObject(jsonObject.toString(), CheckFollowStatusBean::class.java)
                    if (mView != null) {
                        mView!!.getDataSuccess(bean, "webapp/v1/followup/checkFollowStatus")
                    }
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }
        })
    }

    /**
     * 提交随访信息
     */
    fun submitFollow(patientId: String, familyId: String, patientNo: String) {
        mView = getView()
        val map: MutableMap<String, Any?> = HashMap()
        map["patientId"] = patientId
        map["familyId"] = familyId
        map["patientNo"] = patientNo
        mModel.submitFollow(map, mContext, object : RequestCallBack() {
            override fun ongetDataSuccess(jsonObject: JSONObject?) {
                try {
                    if (mView != null) {
                        // The submission result is forwarded raw under its own tag, and the view
                        // receives finishRequest through onFinish.
                        mView!!.getDataSuccess(jsonObject, "webapp/v1/followup/submitFollow")
                    }
                } catch (e: Exception) {
                    LogUtils.aTag("jsonException", e.toString())
                }
            }

            override fun onFinish() {
                if (mView != null) {
                    mView!!.finishRequest()
                }
            }

        })
    }
}
