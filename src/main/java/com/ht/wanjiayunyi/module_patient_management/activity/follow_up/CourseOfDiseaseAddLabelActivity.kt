/*
 * Lets the user edit a patient's "disease" tag selection and return it to the caller. The caller
 * launches it through startActivityForResult with the current tags. The intent extras are read
 * into fields, the preselected tags are shown, and all available tags are requested from the
 * presenter, whose replies arrive in getDataSuccess keyed by endpoint path. checkList is the
 * single selection that the typed-input, pick-from-all and tap-to-remove handlers all edit. Saving
 * sends checkList to the presenter, and on success it is returned in the "data" extra with
 * RESULT_OK.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.follow_up

import android.app.Activity
import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.adapter.FlowLabelCheckAdapter
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.AllLabelBean
import com.ht.wanjiayunyi.module_patient_management.presenter.CourseOfDiseasePresenter
import kotlinx.android.synthetic.main.activity_course_of_disease_add_label.*

import java.util.ArrayList

class CourseOfDiseaseAddLabelActivity : BaseActivity<CourseOfDiseasePresenter, FinishAndErrorView>(), FinishAndErrorView {


    private var patientId: String? = null
    private var familyId: String? = null
    private var patientNo: String? = null
    /**
     * Preselected tags from the intent; copied into checkList once so later edits never touch this
     * list.
     */
    private val tagNames = ArrayList<String>()
    private var tagId: String? = null
    private val allAdapter by lazy {
        FlowLabelCheckAdapter(mContext, false)
    }
    private val checkAdapter by lazy {
        FlowLabelCheckAdapter(mContext, true)
    }
    /**
     * Every tag name from the server, in server order; a position in fvAll indexes this list.
     */
    private val allList = ArrayList<String>()
    private val checkList = ArrayList<String>()

    companion object {

        // tagNames is passed as an ArrayList so it travels as a Serializable extra, which
        // initIntentData reads back with getSerializableExtra.
        fun startActivityForResult(context: Activity, patientId: String, patientNo: String, familyId: String, tagNames: ArrayList<String>, tagId: String?, requestCode: Int) {
            val intent = Intent(context, CourseOfDiseaseAddLabelActivity::class.java)
            intent.run {
                putExtra("patientId", patientId)
                putExtra("familyId", familyId)
                putExtra("tagNames", tagNames)
                putExtra("tagId", tagId)
                putExtra("patientNo", patientNo)
            }
            context.startActivityForResult(intent, requestCode)
        }

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_course_of_disease_add_label
    }

    override fun createPresenter(): CourseOfDiseasePresenter {
        return CourseOfDiseasePresenter(mContext)
    }

    override fun initViews() {
        // Relies on initIntentData having filled tagNames; otherwise the selected area starts
        // empty.
        checkList.addAll(tagNames)
        checkAdapter.setData(checkList)
        fvSelected.setAdapter(checkAdapter)
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.followupGetTags("disease")
    }

    override fun initListeners() {
        myTitleView.setOnClickListener {
            hideSoftInputView()
            finish()
        }
        tv_new.setOnClickListener {
            val content = et_input.text.toString().trim()
            if (content.isEmpty()) {
                ToastUtils.showShort("请先输入标签名称")
            } else {
                et_input.setText("")
                // Duplicates are exact matches on the trimmed text, so "a" and " a " collide but
                // "A" and "a" do not.
                for (i in checkList.indices) {
                    if (content == checkList[i]) {
                        ToastUtils.showShort("重复标签")
                        return@setOnClickListener
                    }
                }
                // New tags go to the front, so the newest selection is shown first.
                checkList.add(0, content)
                // The selected area is cleared and rebuilt from checkList after every change; the
                // add, pick and remove handlers all repeat this step.
                fvSelected.removeAllViews()
                checkAdapter.setData(checkList)
                fvSelected.setAdapter(checkAdapter)
            }
        }
        fvAll.setOnItemClickListener { position, _ ->
            //添加
            for (i in checkList.indices) {
                if (allList[position] == checkList[i]) {
                    ToastUtils.showShort("重复标签")
                    return@setOnItemClickListener
                }
            }
            checkList.add(0, allList[position])
            fvSelected.removeAllViews()
            checkAdapter.setData(checkList)
            fvSelected.setAdapter(checkAdapter)
        }
        fvSelected.setOnItemClickListener { position, _ ->
            //删除
            checkList.remove(checkList[position])
            fvSelected.removeAllViews()
            checkAdapter.setData(checkList)
            fvSelected.setAdapter(checkAdapter)
        }
        myTitleView.gettvright().setOnClickListener {
            // The save request is sent only when patientId, familyId and patientNo are all
            // non-null; otherwise the click sends nothing.
            if (patientId != null && familyId!=null){
                showLoadView()
                patientNo?.let {
                    mPresenter.followupAddEditTag("disease", patientId!!, familyId!!, checkList, tagId, it)
                }
            }
        }
    }

    /**
     * Called when a request ends, to hide the loading view shown before each request.
     */
    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(data: Any?, action: String?) {
        // Responses are told apart by the endpoint path passed as action.
        when (action) {
            "webapp/v1/followup/getTags" -> {
                data?.let {
                    data as AllLabelBean
                    data.data?.let {
                        allList.clear()
                        for (i in data.data!!.indices) {
                            allList.add(data.data!![i].tag)
                        }
                        allAdapter.setData(allList)
                        fvAll.setAdapter(allAdapter)
                        // An empty server list hides the whole all-tags section. A null data list
                        // leaves the previous state unchanged.
                        if (allList.size==0){
                            llAll.visibility = View.GONE
                        }
                    }

                }


            }
            "webapp/v1/followup/addEditTag"->{
                val intent = Intent()
                // The caller reads the saved selection from the "data" extra.
                intent.putExtra("data", checkList)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun initIntentData() {
        patientId = intent?.getStringExtra("patientId")
        familyId = intent?.getStringExtra("familyId")
        patientNo = intent?.getStringExtra("patientNo")
        // The cast expects the ArrayList that the companion launcher always puts under "tagNames".
        tagNames.addAll(intent?.getSerializableExtra("tagNames") as ArrayList<String>)
        tagId = intent?.getStringExtra("tagId")
    }


}
