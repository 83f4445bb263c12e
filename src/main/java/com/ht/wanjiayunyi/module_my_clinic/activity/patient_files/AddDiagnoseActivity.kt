/*
 * Lets the user build a list of diagnoses as chips and return it to the calling screen. checkList
 * is the shared selection, seeded from the caller's list. Items are added from the suggestion
 * chips in fvEasy or from a search screen, and tapping a selected chip removes it. After every
 * change the selected chips in fvCheck are bound again, and the section's visibility and the
 * confirm button are refreshed. Confirming sends the selection through diagnoseCheck, and the list
 * goes back under "list" with RESULT_OK only once that request succeeds.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.patient_files

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.CommonHistoryBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.FlowAllAdapter
import com.ht.wanjiayunyi.module_my_clinic.adapter.FlowCheckAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.AddHistoryAndDiagnosePresenter
import com.liyi.flow.FlowView
import kotlinx.android.synthetic.main.activity_add_diagnose2.*

import java.io.Serializable

class AddDiagnoseActivity : BaseActivity<AddHistoryAndDiagnosePresenter, FinishAndErrorView>(), FinishAndErrorView {

    /**
     * Caller's items, read only in initViews, where entries with empty names are skipped.
     */
    private var toList:List<AllergensBean>?=null
    private val easyAdapter:FlowAllAdapter by lazy { FlowAllAdapter(R.layout.item_flow_easy_textview_diagnose) }
    private val checkAdapter:FlowCheckAdapter by lazy { FlowCheckAdapter(R.layout.item_flow_check_textview_diagnose) }
    /**
     * Current selection. The click and search-result paths skip names already present, but the
     * seeding in initViews does not check for duplicates.
     */
    private val checkList = ArrayList<CommonHistoryBean.CommonHistoryData.CommonHistoryListData>()

    companion object{
        // The cast throws at runtime if the given list is not actually Serializable.
        fun startActivityForResult(context: Activity,list:List<AllergensBean>,requestCode:Int){
            val intent = Intent(context, AddDiagnoseActivity::class.java)
            intent.putExtra("list",list as Serializable)
            context.startActivityForResult(intent,requestCode)
        }
    }
    override fun setLayoutId(): Int = R.layout.activity_add_diagnose2

    override fun initIntentData() {
        // The "list" extra must be present, since a null result fails this non-null cast.
        toList = intent.getSerializableExtra("list") as List<AllergensBean>
    }

    override fun initViews() {
        toList?.apply {
            for (bean in this){
                if (!StringUtils.isEmpty(bean.name)){
                    checkList.add(CommonHistoryBean.CommonHistoryData.CommonHistoryListData(bean.name,bean.code))
                }
            }
        }
        checkAdapter.setData(checkList)
        fvCheck.setAdapter(checkAdapter)
        showCheckList()
        setInputEnable()
    }

    override fun initDatas() {
        // The load view stays up until finishRequest hides it.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter?.patientIllnessList()
    }

    override fun createPresenter(): AddHistoryAndDiagnosePresenter = AddHistoryAndDiagnosePresenter(mContext)

    /**
     * Confirm is enabled only with at least one selection. For example, removing the last chip
     * greys it out and disables it.
     */
    private fun setInputEnable() {
        if (checkList.size>0){
            tvRight.setTextColor(ContextCompat.getColor(mContext,R.color.color_00C6AE))
            tvRight.isEnabled = true
        }else{
            tvRight.setTextColor(ContextCompat.getColor(mContext,R.color.color_A2EAE1))
            tvRight.isEnabled = false
        }
    }

    override fun initListeners() {
        tvLeft.setOnClickListener { finish() }
        llFind.setOnClickListener {
            // This request code must match the one checked in onActivityResult.
            AddDiagnoseFindActivity.startActivityForResult(mContext as Activity,111)
        }
        fvEasy.setOnItemClickListener(object : FlowView.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                // Ignore items that are already selected
                for (data in checkList){
                   if (data.name == easyAdapter.data[position].name){
                       return
                   }
                }
                checkList.add(easyAdapter.data[position])
                fvCheck.removeAllViews()
                checkAdapter.setData(checkList)
                fvCheck.setAdapter(checkAdapter)
                showCheckList()
                setInputEnable()
            }
        })

        fvCheck.setOnItemClickListener(object : FlowView.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                // Removes the first list element equal to the tapped adapter item.
                checkList.remove(checkAdapter.data[position])
                fvCheck.removeAllViews()
                checkAdapter.setData(checkList)
                fvCheck.setAdapter(checkAdapter)
                showCheckList()
                setInputEnable()
            }
        })
        tvRight.setOnClickListener {
            val list = ArrayList<AllergensBean>()
            for (data in checkList){
                // AllergensBean takes code first, then name.
                list.add(AllergensBean(data.code,data.name))
            }
            showLoadView()
            mPresenter?.diagnoseCheck(list)
        }
    }

    private fun showCheckList() {
        if (checkList.size == 0) llCheck.visibility = View.GONE else llCheck.visibility = View.VISIBLE
    }

    /**
     * Responses are routed by their request path, and any other path is ignored.
     */
    override fun getDataSuccess(`object`: Any, requestType: String) {
        if (requestType == "webapp/v1/patient/allergens"){
            val data = `object` as CommonHistoryBean.CommonHistoryData
            easyAdapter.setData(data.list)
            fvEasy.setAdapter(easyAdapter)
        }else if (requestType == "webapp/v1/Prescribeprescrip/diagnoseCheck"){
            // The result is built again from checkList, so it reflects the selection at the time
            // of success.
            val list = ArrayList<AllergensBean>()
            for (data in checkList){
                list.add(AllergensBean(data.code,data.name))
            }
            val intent = Intent()
            intent.putExtra("list",list as Serializable)
            setResult(Activity.RESULT_OK,intent)
            hideSoftInputView()
            finish()
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the search screen started with code 111 is handled.
        if (resultCode == Activity.RESULT_OK&&requestCode == 111){

            // With no data, newData is null. Unless a selected item has a null name, a chip with
            // null name and code is then added.
            val newData = data?.getSerializableExtra("data") as CommonHistoryBean.CommonHistoryData.CommonHistoryListData?

            for (oldData in checkList){
                if (oldData.name == newData?.name){
                    return
                }
            }
            // A new item is built from only the name and code of the returned one.
            checkList.add(CommonHistoryBean.CommonHistoryData.CommonHistoryListData(newData?.name,newData?.code))
            fvCheck.removeAllViews()
            checkAdapter.setData(checkList)
            fvCheck.setAdapter(checkAdapter)
            showCheckList()
            setInputEnable()
        }
    }
}
