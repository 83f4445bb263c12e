/*
 * Shows one patient case record. startActivity puts a caseId into the intent, initIntentData reads
 * it back, and requestData hands it to the presenter. The reply comes back through getDataSuccess,
 * keyed by request path. That callback fills the header text views from the case and from values
 * kept in shared preferences. It shows "无" for empty text fields and builds label/value rows for
 * the inspection and other-check lists, hiding each section when it has nothing to show. The
 * loading view is shown in initDatas and hidden in finishRequest, and errors switch to the error
 * view.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.patient_files

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.MyDividerItemDecoration
import com.ht.wanjiayunyi.module_core.adapter.WriteJCZBadapter
import com.ht.wanjiayunyi.module_core.bean.BaseBean
import com.ht.wanjiayunyi.module_core.bean.PatientsDetailBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.presenter.PatientsFilesDetailsPresenter
import kotlinx.android.synthetic.main.activity_patients_files_details.*

class PatientsFilesDetailsActivity : BaseActivity<PatientsFilesDetailsPresenter, FinishAndErrorView>(), FinishAndErrorView {
    override fun setLayoutId(): Int {
        return R.layout.activity_patients_files_details
    }

    override fun initIntentData() {
        if (intent!=null){
            // getStringExtra returns null when the extra is absent, so caseId then stays null and
            // is passed on to the presenter as is.
            caseId = intent.getStringExtra("caseId")
        }
    }


    override fun createPresenter(): PatientsFilesDetailsPresenter {
        return PatientsFilesDetailsPresenter(mContext)
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    // Written only by initIntentData and read only by requestData, so a request sends whatever
    // value the intent carried, null included.
    private var caseId:String? = null

    //检查指标
    private val adapterJCZB = WriteJCZBadapter()
    // This list is reused on every successful reply and cleared before it is refilled, so a second
    // reply replaces the rows instead of adding duplicates.
    private val jczbList = ArrayList<BaseBean>()

    //其他检测
    private val adapterOther = WriteJCZBadapter()
    private val otherList = ArrayList<BaseBean>()

    // Property initializers run once, when the activity is constructed, so a department stored in
    // preferences after that is not picked up by this screen.
    private val netdept_name = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_name")
    private val netdept_child = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_child")

    override fun requestData() {
        mPresenter.getPrescribeprescripGetCase(caseId)
    }

    override fun initViews() {

        jczbRecyclerView.layoutManager = LinearLayoutManager(mContext)
        jczbRecyclerView.addItemDecoration(MyDividerItemDecoration(mContext, 1))
        adapterJCZB.bindToRecyclerView(jczbRecyclerView)

        otherRecyclerView.layoutManager = LinearLayoutManager(mContext)
        otherRecyclerView.addItemDecoration(MyDividerItemDecoration(mContext, 1))
        adapterOther.bindToRecyclerView(otherRecyclerView)

    }

    override fun initListeners() {

        myTitleView.ivback.setOnClickListener { finish() }

    }

    // Only the getCase path is handled, and any other requestType falls through to the empty else
    // branch and changes nothing.
    override fun getDataSuccess(obj: Any?, requestType: String) {
        when (requestType) {

            //病例详情
            "webapp/v1/Prescribeprescrip/getCase" -> {
                obj?.let {
                    // The non-null obj is cast straight to PatientsDetailData, so a reply of any
                    // other type throws ClassCastException here.
                    val data = obj as PatientsDetailBean.PatientsDetailData
                    data?.let {
                        tv_name.text = it.patient_name
                        tv_patients_num.text = "No."+it.case_no
                        tv_hospital_name.text =
                                AsShardPreUtils.getInstant().getStrPreferenceByParamName("netHospital_name")
                        tv_gender.text = it.sex
                        tv_age.text = it.age
                        // The child department wins when it is stored, otherwise the parent
                        // department name is shown.
                        tv_keshi.text = if (StringUtils.isEmpty(netdept_child)) netdept_name else netdept_child
                        tv_time.text = it.visit_date
                        tv_zhusu.text = it.base_illness
                        // An empty or null history shows "无" instead of a blank line, and the
                        // diagnosis and summary fields below follow the same rule.
                        tv_now_patients.text = if (StringUtils.isEmpty(it.present_history)) "无" else it.present_history
                        tv_allergy.text = if (StringUtils.isEmpty(it.allergy_history)) "无" else it.allergy_history
                        tv_past_his.text = if (StringUtils.isEmpty(it.past_history)) "无" else it.past_history

                        //检查指标
                        var inspection_index = it.inspection_index
                        inspection_index?.let {
                           // If all five fields are empty, the section and its divider are hidden.
                           // Otherwise only the non-empty fields become rows, each with its unit
                           // appended. For example, a temperature of "36.5" with the rest empty
                           // gives the single row "体温：" / "36.5 度".
                           if (StringUtils.isEmpty(inspection_index.temperature)
                                   && StringUtils.isEmpty(inspection_index.weight)
                                   && StringUtils.isEmpty(inspection_index.heart_rate)
                                   && StringUtils.isEmpty(inspection_index.blood_pressure)
                                   && StringUtils.isEmpty(inspection_index.more)){
                               ll_jiancha.visibility = View.GONE
                               view_jiancha.visibility = View.GONE
                           }else{
                               ll_jiancha.visibility = View.VISIBLE
                               view_jiancha.visibility = View.VISIBLE
                               jczbList.clear()
                               if (!StringUtils.isEmpty(inspection_index.temperature))jczbList.add(BaseBean("体温：",inspection_index.temperature+" 度"))
                               if (!StringUtils.isEmpty(inspection_index.weight))jczbList.add(BaseBean("体重：",inspection_index.weight+" kg"))
                               if (!StringUtils.isEmpty(inspection_index.heart_rate))jczbList.add(BaseBean("心率：",inspection_index.heart_rate+" bpm"))
                               if (!StringUtils.isEmpty(inspection_index.blood_pressure))jczbList.add(BaseBean("血压：",inspection_index.blood_pressure+" mmHg"))
                               if (!StringUtils.isEmpty(inspection_index.more))jczbList.add(BaseBean("辅助检查：",inspection_index.more))
                               adapterJCZB.setNewData(jczbList)
                           }
                        } ?: kotlin.run {
                            ll_jiancha.visibility = View.GONE
                            view_jiancha.visibility = View.GONE
                        }
                        tv_zhenduan.text = if (StringUtils.isEmpty(it.diagnose)) "无" else it.diagnose
                        tv_yizu.text = if (StringUtils.isEmpty(it.summary)) "无" else it.summary

                        //其他检测
                        var otherCheck = it.otherCheck
                        otherCheck?.let {
                            // Only ALT, AST and HBV are checked. Each non-empty one becomes a row
                            // with " IU/ml" appended, so ALT "40" shows as "40 IU/ml".
                            if (StringUtils.isEmpty(otherCheck.ALT)
                                    && StringUtils.isEmpty(otherCheck.AST)
                                    && StringUtils.isEmpty(otherCheck.HBV)){
                                llOther.visibility = View.GONE
                                viewOther.visibility = View.GONE
                            }else{
                                llOther.visibility = View.VISIBLE
                                viewOther.visibility = View.VISIBLE
                                otherList.clear()
                                if (!StringUtils.isEmpty(otherCheck.ALT))otherList.add(BaseBean("谷丙转氨酶(ALT)：",otherCheck.ALT+" IU/ml"))
                                if (!StringUtils.isEmpty(otherCheck.AST))otherList.add(BaseBean("谷草转氨酶(AST)：",otherCheck.AST+" IU/ml"))
                                if (!StringUtils.isEmpty(otherCheck.HBV))otherList.add(BaseBean("HBV-DNA：",otherCheck.HBV+" IU/ml"))

                                adapterOther.setNewData(otherList)
                            }

                        }?: kotlin.run {
                            llOther.visibility = View.GONE
                            viewOther.visibility = View.GONE
                        }


                    }
                }
            }

            else -> {}
        }
    }


    // Replaces the screen with the base activity's error view.
    override fun onShowError() {
        showErrorView()
    }

    // Hides the loading view that initDatas showed before the request.
    override fun finishRequest() {
        hidLoadView()
    }


    companion object {
        /**
         * A null caseId is still put into the intent, and initIntentData then reads it back as
         * null.
         */
        fun startActivity(context: Context, caseId: String?) {
            val intent = Intent(context, PatientsFilesDetailsActivity::class.java)
            intent.putExtra("caseId",caseId)
            context.startActivity(intent)
        }
    }


}
