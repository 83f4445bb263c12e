/*
 * Shows one patient's disease-course record: header details, labels, diagnoses, condition text and
 * a list of course entries, all loaded through the presenter and rendered in getDataSuccess, which
 * dispatches on the request path. The label, diagnosis, condition and course editors open for a
 * result under request codes 111, 222, 444 and 555, and onActivityResult either updates the local
 * lists and views or sends a presenter request. Starting a follow-up is a chain: the
 * checkFollowStatus result goes to FollowUpHelper, whose callback sends submitFollow, and that
 * result starts the follow-up. The three ids read in initIntentData guard the requests and most
 * click actions; when a required one is null, the action sends nothing.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.follow_up

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.CourseOfDiseaseRecordAdapter
import com.ht.wanjiayunyi.module_patient_management.adapter.PatientFollowUpChildAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.CheckFollowStatusBean
import com.ht.wanjiayunyi.module_patient_management.bean.CourseOfDiseaseRecordBean
import com.ht.wanjiayunyi.module_patient_management.helper.FollowUpHelper
import com.ht.wanjiayunyi.module_patient_management.presenter.CourseOfDiseasePresenter
import kotlinx.android.synthetic.main.activity_course_of_disease_record.*

class CourseOfDiseaseRecordActivity : BaseActivity<CourseOfDiseasePresenter, FinishAndErrorView>(),FinishAndErrorView {
    companion object {
        /**
         * The extra keys must match the ones read in initIntentData; note that the parameter order
         * (familyId, patientid, patientNo) differs from the order used by the editor screens
         * launched below.
         */
        fun startActivity(context: Context, familyId: String, patientid: String, patientNo: String) {
            val intent = Intent(context, CourseOfDiseaseRecordActivity::class.java)
            intent.putExtra("familyId", familyId)
            intent.putExtra("patientNo", patientNo)
            intent.putExtra("patientid", patientid)
            context.startActivity(intent)
        }
    }
    private var patientid: String? = null
    private var familyId: String? = null
    private var patientNo: String? = null
    // The sort click handler toggles this between 0 and 1, and requestData passes it unchanged to
    // the course request.
    private var sortType:Int = 0;//默认是0最早病程
    // Holds the labels currently shown; it is filled from the server response or from the label
    // editor's result and passed to that editor as the current selection.
    private val labelList = ArrayList<String>()
    // Filled the same way as labelList, but from the diagnosis data and the diagnosis editor
    // (request code 222).
    private val diagnoseList = ArrayList<String>()
    // Server ids for the label, diagnosis and illness records, taken from the course response and
    // passed to the matching editors or to the illness request; each stays null until the response
    // contains that record.
    private var labelID: String? = null
    private var diannoseID: String? = null
    private var conditionID: String? = null
    // Current condition text, passed to the condition screen as its starting value; after the
    // first load it changes only when the server confirms an addEditIllness request.
    private var conditionStr = ""
    // Lazy, so the helper is built from mContext on first use rather than at construction.
    private val followHeper by lazy { FollowUpHelper(mContext) }

    override fun setLayoutId(): Int {
        return R.layout.activity_course_of_disease_record;
    }

    override fun createPresenter(): CourseOfDiseasePresenter {
        return CourseOfDiseasePresenter(mContext)
    }

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        // The adapter attaches itself to recycleView, so a later setNewData call refreshes the
        // list directly.
        listAdapter.bindToRecyclerView(recycleView)
    }

    override fun initDatas() {
        // The sort handler also calls this method, so each sort change shows the loading view and
        // reloads the course data; finishRequest hides it again.
        showLoadView()
        requestData()

    }

    override fun requestData() {
        // No request is sent unless both familyId and patientNo are present.
        if (familyId != null && patientNo != null) {
            mPresenter.followupGetDiseaseCourse(familyId!!, patientNo!!, sortType)
        }
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { finish() }
        llDiagnose.setOnClickListener {
            if (patientid != null && familyId != null && patientNo != null) {
                // The result returns under request code 222 and replaces diagnoseList.
                CourseOfDiseaseAddDiagnoseActivity.startActivityForResult(mContext as Activity, patientNo!!, patientid!!, familyId!!, diagnoseList, diannoseID, 222)
            }
        }
        llCondition.setOnClickListener {
            // The edited text returns under request code 444, and onActivityResult saves it
            // through the presenter.
            centerProvider.goToMyProfessionActivity(mContext as Activity, 8, 444,conditionStr)
        }
        llAddLabel.setOnClickListener {
            if (patientid != null && familyId != null && patientNo != null) {
                CourseOfDiseaseAddLabelActivity.startActivityForResult(mContext as Activity, patientid!!, patientNo!!, familyId!!, labelList, labelID, 111)
            }
        }

        // Tapping any label opens the same label editor as the add-label row, with request code
        // 111.
        flowViewLabel.setOnItemClickListener { position, view ->
            if (patientid != null && familyId != null && patientNo != null) {
                CourseOfDiseaseAddLabelActivity.startActivityForResult(mContext as Activity, patientid!!, patientNo!!, familyId!!, labelList, labelID, 111)
            }
        }
        tv_sort.setOnClickListener {
            // Example: at sortType 0 a tap sets the text to newest-first, shows the up icon, sets
            // sortType to 1 and then reloads; the next tap reverses all of this. setBounds is
            // needed because setCompoundDrawables draws a drawable only at the bounds it already
            // has.
            when (sortType) {
                0 -> {
                    tv_sort.text = "最新病程优先"
                    val drawable: Drawable? = ContextCompat.getDrawable(mContext, R.mipmap.ic_course_up)
                    drawable?.setBounds(0, 0, drawable!!.getMinimumWidth(), drawable!!.getMinimumHeight())
                    tv_sort.setCompoundDrawables(null, null, drawable, null)
                    sortType = 1;
                }
                1 -> {
                    tv_sort.text = "最早病程优先"
                    val drawable: Drawable? = ContextCompat.getDrawable(mContext, R.mipmap.ic_course_down)
                    drawable?.setBounds(0, 0, drawable!!.getMinimumWidth(), drawable!!.getMinimumHeight())
                    tv_sort.setCompoundDrawables(null, null, drawable, null)
                    sortType = 0;
                }
            }
            initDatas()
        }
        tvAddCourse.setOnClickListener {
            if (patientid != null && familyId != null && patientNo != null) {
                // Opens the editor empty to add a course; code 555 makes onActivityResult reload
                // the list on RESULT_OK.
                AddAndEditCourseOfDiswaseActivity.startActivityForResult(mContext as Activity, patientid!!, familyId!!, patientNo!!, 555)
            }
        }

        listAdapter.setOnItemClickListener { adapter, view, position ->
            if (patientid != null && familyId != null) {
                val bean = listAdapter.data[position]
                if (patientNo != null) {
                    // Same editor and request code as adding, but prefilled with the tapped
                    // entry's type, id, time and record so it edits that entry.
                    AddAndEditCourseOfDiswaseActivity.startActivityForResult(mContext as Activity, patientid!!, familyId!!, bean.courseType, bean.id, bean.courseTime, bean.courseRecord, patientNo!!, 555)
                }
            }
        }
        myTitleView.gettvright().setOnClickListener {
            // Sharing is offered only when the list has at least one course; otherwise a toast
            // asks the user to add one first.
            if (listAdapter.data.size > 0) {
                if (familyId != null && patientNo != null) {
                    CourseOfDiseaseRecordShareActivity.startActivity(mContext, familyId!!, patientNo!!)
                }
            }else{
                ToastUtils.showShort("请先添加病程")
            }
        }
        //开始随访
        tvStartFollow.setOnClickListener {
            // The loading view is shown before the id check, and finishRequest hides it when the
            // request completes.
            showLoadView()
            if (familyId!=null && patientid!=null && patientNo!=null){
                mPresenter.checkFollowStatus(patientid!!,familyId!!, patientNo!!)
            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    private var fName: String = ""
    // Each branch matches one presenter request path; a null requestType or an unmatched path
    // changes nothing.
    override fun getDataSuccess(obj: Any?, requestType: String?) {
        requestType?.let {
            when (requestType) {
                "webapp/v1/followup/getDiseaseCourse" -> {
                    if (obj != null) {
                        // The cast relies on the presenter delivering a CourseOfDiseaseRecordBean
                        // for this path.
                        val bean = obj as CourseOfDiseaseRecordBean
                        if (bean.data != null) {
                            if (bean.data.upInfo != null) {
                                if (bean.data.upInfo.familyInfo != null) {
                                    tvName.text = bean.data.upInfo.familyInfo.name
                                    tvSex.text = bean.data.upInfo.familyInfo.sex
                                    tvAge.text = bean.data.upInfo.familyInfo.age
                                }
                                if (bean.data.upInfo.couseInfo != null) {
                                    if (bean.data.upInfo.couseInfo.diseaseInfo!=null){
                                        labelID = bean.data.upInfo.couseInfo.diseaseInfo.id
                                        // Labels are shown only for a non-empty tag list; for an
                                        // empty or null list this branch leaves labelList and the
                                        // label views as they were.
                                        if (bean.data.upInfo.couseInfo.diseaseInfo.tag != null && !bean.data.upInfo.couseInfo.diseaseInfo.tag.isEmpty()) {
                                            //显示病程标签
                                            flowViewLabel.visibility = View.VISIBLE
                                            tvAddLabel.visibility = View.GONE
                                            labelList.clear()
                                            labelList.addAll(bean.data.upInfo.couseInfo.diseaseInfo.tag)
                                            labelAdapter.setData(labelList);
                                            flowViewLabel.setAdapter(labelAdapter)
                                        }
                                    }
                                }
                                if (bean.data.upInfo.couseInfo != null) {
                                    if (bean.data.upInfo.couseInfo.diagnoseInfo!=null){
                                        diannoseID =bean.data.upInfo.couseInfo.diagnoseInfo.id
                                        // As with labels, a null or empty diagnosis tag list
                                        // leaves diagnoseList and tvDiagnose unchanged.
                                        if (bean.data.upInfo.couseInfo.diagnoseInfo.tag != null && !bean.data.upInfo.couseInfo.diagnoseInfo.tag.isEmpty()) {
                                            //显示病程诊断
                                            diagnoseList.clear()
                                            diagnoseList.addAll(bean.data.upInfo.couseInfo.diagnoseInfo.tag)
                                            tvDiagnose.text = AppUtils.listToStrDiagnose(diagnoseList)
                                        }
                                    }
                                }
                                if (bean.data.upInfo.couseInfo != null) {
                                    //疾病信息详情id方便编辑用
                                    if (bean.data.upInfo.couseInfo.illnessInfo!=null){
                                        conditionID=bean.data.upInfo.couseInfo.illnessInfo.id
                                        // When illness is null, conditionStr and tvCondition keep
                                        // their previous values; an empty string shows the
                                        // add-condition placeholder.
                                        if (bean.data.upInfo.couseInfo.illnessInfo.illness!=null){
                                            conditionStr=bean.data.upInfo.couseInfo.illnessInfo.illness
                                            tvCondition.text = if (!StringUtils.isEmpty(conditionStr)) conditionStr else "添加病情"
                                        }
                                    }
                                }
                            }
                            if (bean.data != null) {
                                // After the data is replaced, the section header and list are
                                // hidden when the adapter holds zero entries and shown otherwise.
                                listAdapter.setNewData(bean.data.downInfo?.list)
                                if (listAdapter.data.size==0) {
                                    llCouseList.visibility = View.GONE;
                                    recycleView.visibility = View.GONE;
                                }else{
                                    llCouseList.visibility = View.VISIBLE;
                                    recycleView.visibility = View.VISIBLE;
                                }
                            }
                        }
                    }
                }
                "webapp/v1/followup/addEditIllness" ->{
                    // illnessStr was set in onActivityResult before the request was sent; only
                    // after the server confirms does it become the displayed condition and the
                    // starting text for the next edit.
                    conditionStr=illnessStr
                    tvCondition.text = if (!StringUtils.isEmpty(conditionStr)) conditionStr else "添加病情"
                }
                "webapp/v1/followup/checkFollowStatus"->{
                    if ((obj as CheckFollowStatusBean).data!=null){
                        if (obj.data.info!=null){
                            // Stored so the submitFollow branch, which runs in a later callback,
                            // can pass the same family name to startFollowUp.
                            fName=obj.data.info.familyName
                            (followHeper.followCheckBack((obj as CheckFollowStatusBean).data.info.checkStatus,fName,patientid))
                            (followHeper.setCallBack(object : FollowUpHelper.CallBack {
                                override fun followUpTrue() {
                                    showLoadView()
                                    if (patientid!=null && familyId!=null && patientNo!=null){
                                        mPresenter.submitFollow(patientid!!,familyId!!,patientNo!!)

                                    }

                                }
                            }))
                        }
                    }
                }
                "webapp/v1/followup/submitFollow"->{
                    // Uses fName and patientid as they stood when the last checkFollowStatus
                    // result arrived.
                    followHeper.startFollowUp(fName,patientid)
                }
            }
        }

    }


    override fun onShowError() {
        showErrorView()
    }
    private val labelAdapter by lazy { PatientFollowUpChildAdapter(mContext) }


    private val listAdapter = CourseOfDiseaseRecordAdapter()
    private var illnessStr=""
    // Resolved lazily through the ARouter path and cast to IPersonCenterProvider, so the lookup
    // happens only on the first condition click.
    private val centerProvider by lazy { ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("requestCode:" + requestCode, "resultCode:" + resultCode)
        //标签
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                // The editor's list fully replaces labelList rather than being merged into it.
                val list = data?.getSerializableExtra("data") as ArrayList<String>
                labelList.clear()
                labelList.addAll(list)

                // The old label views are cleared before the adapter is set again.
                flowViewLabel.removeAllViews()
                //移除之前的
                labelAdapter.setData(labelList);
                flowViewLabel.setAdapter(labelAdapter)
                //条件显示问题
                if (labelList.size == 0) {
                    flowViewLabel.visibility = View.GONE
                    tvAddLabel.visibility = View.VISIBLE
                } else {
                    flowViewLabel.visibility = View.VISIBLE
                    tvAddLabel.visibility = View.GONE
                }
            }
        }
        //病情
        else if (requestCode==444){
            if (resultCode==RESULT_OK){
                if (patientid!=null && familyId!=null){
                    // If the extra is missing, toString on the null value gives the text "null",
                    // and that text is sent.
                    illnessStr=(data?.getStringExtra("data")).toString()
                    showLoadView()
                    if (patientNo!=null){
                        // conditionID is null when no illness record has been loaded yet, and it
                        // is passed on as null.
                        mPresenter.followupAddEditIllness(patientid!!,familyId!!,conditionID,illnessStr,patientNo!!)
                    }
                }
            }
        }
        //诊断
        else if (requestCode == 222) {
            if (resultCode == RESULT_OK) {
                val list = data?.getSerializableExtra("data") as ArrayList<String>
                diagnoseList.clear()
                diagnoseList.addAll(list)
                val str = AppUtils.listToStrDiagnose(diagnoseList)
                // An empty joined string shows the add-diagnosis placeholder.
                tvDiagnose.text = if (StringUtils.isEmpty(str)) "添加诊断" else str
            }
        } else if (requestCode == 555) {
            if (resultCode == RESULT_OK) {
                // Reloads this screen's courses and posts an RxBus event so subscribers of
                // refresh_patient_detail_family_list also refresh.
                requestData()
                RxBus.getInstance().post(RxBean("", "refresh_patient_detail_family_list"))
            }
        }
    }

    override fun initIntentData() {
        // A missing extra leaves its field null, which turns off the actions that need it.
        patientid = intent.getStringExtra("patientid")
        familyId = intent.getStringExtra("familyId")
        patientNo = intent.getStringExtra("patientNo")
    }
}
