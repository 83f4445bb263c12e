/*
 * Lets the user build and submit the list of diagnosis tags for a patient's course of disease. The
 * chosen tags start from the names passed in by the caller. Tags are added by tapping one of the
 * server's tags, by typing a new one, or by picking a debounced search result, and they are
 * removed by tapping them in the chosen area. Submitting sends the chosen list with the patient
 * and family ids through the presenter. On success the list goes back to the caller as the "data"
 * extra. Each presenter response reaches getDataSuccess, keyed by its endpoint path.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.follow_up

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.adapter.AddHistoryFindAdapter
import com.ht.wanjiayunyi.module_core.adapter.FlowLabelCheckAdapter
import com.ht.wanjiayunyi.module_core.bean.CommonHistoryBean
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.AllLabelBean
import com.ht.wanjiayunyi.module_patient_management.presenter.CourseOfDiseasePresenter
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_course_of_disease_add_diagnose.*

//病程---添加诊断
class CourseOfDiseaseAddDiagnoseActivity : BaseActivity<CourseOfDiseasePresenter, FinishAndErrorView>(),
    FinishAndErrorView{
    // initViews copies these names into checkList, so they must be read from the intent before
    // that call, or the starting selection is empty.
    private val tagNames=ArrayList<String>()
    private val allList= ArrayList<String>()//所有标签
    // Newest first, since every add path inserts at index 0, and free of duplicates, since each
    // add path checks first; this exact list is submitted and returned.
    private val checkList= ArrayList<String>()//勾选的标签
    private var patientId:String?=null
    private var familyId:String?=null
    private var patientNo:String?=null
    private var tagId:String?=null
    // The boolean separates the all-tags adapter from the chosen-tags adapter; both are created
    // lazily, so mContext is read on first use rather than at construction.
    private val allAdapter by lazy { FlowLabelCheckAdapter(mContext,false) }
    private val checkAdapter by lazy { FlowLabelCheckAdapter(mContext,true) }
    private val findAdapter=AddHistoryFindAdapter()
  override fun setLayoutId(): Int {
        return R.layout.activity_course_of_disease_add_diagnose
    }

    override fun createPresenter(): CourseOfDiseasePresenter {
        return CourseOfDiseasePresenter(mContext)
    }

    override fun initViews() {
        checkList.addAll(tagNames)
        checkAdapter.setData(checkList)
        fv_check.adapter=checkAdapter
        recycleView_find.layoutManager=LinearLayoutManager(mContext)
        findAdapter.bindToRecyclerView(recycleView_find)
    }

    override fun initDatas() {
        // The loading view stays up until finishRequest hides it.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.followupGetTags("diagnose")
    }

    override fun initListeners() {
        myTitleView.setOnClickListener {
            hideSoftInputView()
            finish()
        }
        // A tag that is already chosen shows a toast and is not added; with checkList ["A"],
        // tapping "A" toasts, while tapping "B" gives ["B","A"].
        fv_all.setOnItemClickListener {
            position, view ->
            for (item in checkList){
                if (allList[position]==item){
                    ToastUtils.showShort("重复标签")
                    return@setOnItemClickListener
                }
            }
            checkList.add(0, allList[position])
            // The flow layout is cleared and the adapter reassigned so the chosen tags are redrawn
            // from checkList; every handler that changes the list repeats this.
            fv_check.removeAllViews()
            checkAdapter.setData(checkList)
            fv_check.adapter=checkAdapter
        }
        fv_check.setOnItemClickListener {
            position,view->
            checkList.remove(checkList[position])
            fv_check.removeAllViews()
            checkAdapter.setData(checkList)
            fv_check.adapter=checkAdapter
        }
        //把输入的内容作为新标签添加
        tv_new.setOnClickListener {
            // The text is trimmed before use, and an all-blank entry only shows a toast; the box
            // is cleared before the duplicate check, so a rejected duplicate is cleared too.
            val text=et_input.text.toString()
            text.trim().let {
                it:String->
                if (it.isEmpty()){
                    ToastUtils.showShort("请先输入诊断名称")
                }else{
                    et_input.setText("")
                    //看看是否重复
                    for (item in checkList){
                        if (item==it){
                            ToastUtils.showShort("重复标签")
                            return@setOnClickListener
                        }
                    }
                    checkList.add(0, it)
                    fv_check.removeAllViews()
                    checkAdapter.setData(checkList)
                    fv_check.adapter=checkAdapter
                }
            }
        }
        // Searches run only after typing pauses for BaseMyApplication.responseTime milliseconds,
        // and the subscription is tied to this activity's lifecycle through bindLifecycle; blank
        // text hides the result list instead of querying.
        RxTextView.textChanges(et_input)
            .debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                return@map it.toString().trim()
            }.`as`(bindLifecycle<String>())
            .subscribe {
                if (StringUtils.isEmpty(it)) {
                    recycleView_find.visibility=View.GONE
                } else {
                    recycleView_find.visibility=View.VISIBLE
                    mPresenter.getPatientGetDiseaseInfo(it)
                }
            }
        //点击查询的结果 加到检出数据中
        findAdapter.setOnItemClickListener { adapter, view, position ->
            for (item in checkList){
                if (item==(findAdapter.data[position] as CommonHistoryBean.CommonHistoryData.CommonHistoryListData).name){
                    return@setOnItemClickListener
                }
            }
            checkList.add(0, (findAdapter.data[position] as CommonHistoryBean.CommonHistoryData.CommonHistoryListData).name)
            fv_check.removeAllViews()
            checkAdapter.setData(checkList)
            fv_check.adapter=checkAdapter
            // Clearing the box emits an empty text change, which after the debounce hides the
            // result list again.
            et_input.setText("")
            recycleView_find.visibility=View.GONE
        }
        //点击提交按钮请求接口
        myTitleView.gettvright().setOnClickListener {
            // The request goes out only when patientId, familyId and patientNo are all set, while
            // tagId may be null.
            if (patientId!=null&&familyId!=null){
                showLoadView()
                patientNo?.let { it1 -> mPresenter.followupAddEditTag("diagnose", patientId!!, familyId!!, checkList, tagId, it1) }

            }

        }
    }

    // Runs after each request, successful or not, to close the loading view.
    override fun finishRequest() {
        hidLoadView()
    }

    // type is the endpoint path of the request that produced obt, and obt is cast to the bean for
    // that endpoint.
    override fun getDataSuccess(obt: Any?, type: String?) {
        when (type) {
            //所有标签
            "webapp/v1/followup/getTags" -> if (obt != null) {
                (obt as AllLabelBean).data?.let {
                    // Clearing first keeps a repeated requestData from appending the same tags
                    // twice.
                    allList.clear()
                    for (item in it) {
                        allList.add(item.tag)
                    }
                    allAdapter.setData(allList)
                    fv_all.adapter=allAdapter
                }

            }
            "webapp/v1/followup/addEditTag"->{
                val intent=Intent()
                // checkList is an ArrayList<String>, so it can be passed as a Serializable extra.
                intent.putExtra("data",checkList)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
            "webapp/v1/patient/getDiseaseInfo"->{
                if (obt!=null){
                    (obt as CommonHistoryBean).data?.list?.let {
                        findAdapter.setNewData(it)
                        // An empty result shows the empty view and reveals tv_new, which offers to
                        // add the typed text as a new tag.
                        if (findAdapter.data.size==0){
                            findAdapter.setEmptyView(R.layout.empty_view)
                            tv_new.visibility=View.VISIBLE
                        }else{
                            tv_new.visibility=View.GONE
                        }
                    }
                }
            }
            else -> {
            }
        }

    }

    // Replaces the content with the error view when a request fails.
    override fun onShowError() {
        showErrorView()
    }

    override fun initIntentData() {
        patientId=intent?.getStringExtra("patientId")
        familyId=intent?.getStringExtra("familyId")
        patientNo=intent?.getStringExtra("patientNo")
        // Expects "tagNames" to be an ArrayList<String>, as startActivityForResult puts it.
        tagNames.addAll(intent?.getSerializableExtra("tagNames") as ArrayList<String>)
        tagId=intent?.getStringExtra("tagId")
    }

    companion object {
        /**
         * The extra keys here match those read in initIntentData, and the result comes back to the
         * caller under requestCode.
         */
        fun startActivityForResult(
            context: Activity,
            patientNo:String,
            patientId: String,
            familyId: String,
            tagNames: ArrayList<String>,
            tagId:String?,
            requestCode:Int
        ) {
            val intent = Intent(context, CourseOfDiseaseAddDiagnoseActivity::class.java)
            intent.putExtra("patientId", patientId)
            intent.putExtra("familyId", familyId)
            intent.putExtra("tagNames", tagNames)
            intent.putExtra("patientNo", patientNo)
            intent.putExtra("tagId", tagId)
            context.startActivityForResult(intent,requestCode)
        }
    }

}
