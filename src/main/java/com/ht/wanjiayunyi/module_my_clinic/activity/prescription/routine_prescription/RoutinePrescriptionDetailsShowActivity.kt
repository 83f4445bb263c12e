/*
 * Shows one routine prescription read-only: the bean passed in by startActivity is read in
 * initIntentData, and initViews fills the diagnosis, sex, age, drug list and source label from it.
 * No requests are made, so getDataSuccess stays empty. The title's right button leaves this screen
 * and hands the same bean to RoutinePrescriptionDetailsActivity.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription.routine_prescription

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.base.BaseView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.NewMakePrescriptionAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionHelper
import kotlinx.android.synthetic.main.activity_routine_prescription_details_show.*

/**
 * 查看处方
 */
class RoutinePrescriptionDetailsShowActivity : BaseActivity<BasePresenter<BaseView>, BaseView>(), BaseView {
    // Set once from the "data" extra that startActivity writes, and used by both initViews and the
    // right title button.
    private var data: RoutinePrescriptionBean.ListBean? = null
    // Built lazily, so it is first created when initViews binds it to the list.
    private val drugsAdapter by lazy { NewMakePrescriptionAdapter(false) }
    // Supplies drugSourceList, which maps the bean's prescriptionTag to the text shown in
    // tvRpStatus.
    private val prescriptionHelper: PrescriptionHelper by lazy { PrescriptionHelper(mContext) }

    override fun setLayoutId(): Int {
        return R.layout.activity_routine_prescription_details_show
    }

    override fun initIntentData() {
        data = intent?.getSerializableExtra("data") as RoutinePrescriptionBean.ListBean
    }

    override fun createPresenter(): BasePresenter<BaseView> {
        return BasePresenter(mContext)
    }

    override fun getDataSuccess(`object`: Any?, requestType: String?) {

    }

    override fun initViews() {
        recyclerViewDrugs.layoutManager = LinearLayoutManager(mContext)
        drugsAdapter.bindToRecyclerView(recyclerViewDrugs)
        //绑定数据
        data?.let {

            // Diagnosis names are joined by AppUtils.listToStrDiagnose, and an empty result is
            // shown as a blank field.
            val diagnoseList = it.diagnoseList
            val diagnoseListNew = diagnoseList.map { it.name }
            val strDiagnose = AppUtils.listToStrDiagnose(diagnoseListNew)
            tvZhenduan.text = if (StringUtils.isEmpty(strDiagnose)) "" else strDiagnose
            // An empty sex or age hides its whole row rather than showing a blank value.
            if (StringUtils.isEmpty(it.sex)) {
                llSex.visibility = View.GONE
            } else {
                tvSex.text = it.sex
            }
            if (StringUtils.isEmpty(it.age)) {
                llAge.visibility = View.GONE
            } else {
                tvAge.text = it.age
            }
            drugsAdapter.setNewData(it.drugList)
            // The first source whose drugSource equals prescriptionTag gives the label, and with
            // no match the text is set to null.
            tvRpStatus.text =
                prescriptionHelper.drugSourceList.find { it.drugSource == data?.prescriptionTag }?.drugSourceStr
        }



    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        // This screen finishes first, then the same bean is handed on, so going back does not
        // return here.
        myTitleView.gettvright().setOnClickListener {
            finish()
            RoutinePrescriptionDetailsActivity.startActivity(mContext, data)
        }
    }

    companion object {
        fun startActivity(context: Context, data: RoutinePrescriptionBean.ListBean?) {
            Intent(context, RoutinePrescriptionDetailsShowActivity::class.java).run {
                putExtra("data", data)
                context.startActivity(this)
            }
        }

    }

}
