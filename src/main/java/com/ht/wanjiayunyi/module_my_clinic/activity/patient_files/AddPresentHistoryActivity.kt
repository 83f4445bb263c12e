/*
 * Lets the user build a set of named, coded entries and return it to the caller as AllergensBean
 * objects. Entries come from three sources: the "list" extra passed to startActivityForResult,
 * taps on the suggestion flow view that is filled from the presenter's response, and the search
 * screen's result for request code 111. All three feed the shared checkList. After every change
 * the selected flow view is redrawn, its container is shown or hidden, and the save button is
 * enabled or disabled. Tapping save converts checkList back to AllergensBean and returns it with
 * RESULT_OK.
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
import kotlinx.android.synthetic.main.activity_present_history.*

import java.io.Serializable

class AddPresentHistoryActivity :
    BaseActivity<AddHistoryAndDiagnosePresenter, FinishAndErrorView>(),FinishAndErrorView {

    private var toList:List<AllergensBean>? = null

    override fun setLayoutId(): Int = R.layout.activity_present_history

    override fun initIntentData() {
        // The cast is unchecked. When the extra is absent, toList stays null and initViews starts
        // with an empty selection.
        toList = intent.getSerializableExtra("list") as List<AllergensBean>?
    }

    override fun initViews() {
        toList?.let {
            for (item in it) {
                // Entries with an empty name are skipped, so an incoming list of three with one
                // blank name gives two selected items.
                if (!StringUtils.isEmpty(item.name)) {
                    checkList.add(CommonHistoryBean.CommonHistoryData.CommonHistoryListData(item.name,item.code))
                }
            }
        }
        checkAdapter.setData(checkList)
        fvCheck.setAdapter(checkAdapter)
        // Run showCheckList and setInputEnable after every change to checkList so that the
        // container visibility and the save button match its size.
        showCheckList()
        setInputEnable()
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter?.patientOldIllnessList()
    }

    override fun createPresenter(): AddHistoryAndDiagnosePresenter {
        return AddHistoryAndDiagnosePresenter(mContext)
    }

    /*
    设置保存是否可用
     */
    private fun setInputEnable() {
        // Save is enabled only while at least one item is selected. Removing the last item greys
        // the button out and disables it.
        if (checkList.size > 0) {
            tvRight.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
            tvRight.isEnabled = true
        } else {
            tvRight.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999))
            tvRight.isEnabled = false
        }
    }

    override fun initListeners() {
        tvLeft.setOnClickListener {
            hideSoftInputView()
            finish()
        }

        llFind.setOnClickListener {
            // This code, 111, must match the request code checked in onActivityResult, or the
            // search result is ignored.
            AddPresentHistoryFindActivity.startActivityForResult(
                mContext as Activity,
                111
            )
        }

        fvEasy.setOnItemClickListener { position, child ->
            for (item in checkList) {
                if (item.name == easyAdapter.getData()[position].name)
                    return@setOnItemClickListener
            }
            checkList.add(easyAdapter.getData()[position])
            //防止重复绘制
            fvCheck.removeAllViews()
            checkAdapter.setData(checkList)
            fvCheck.setAdapter(checkAdapter)
            showCheckList()
            setInputEnable()
        }

        fvCheck.setOnItemClickListener { position, child ->
            checkList.remove(checkAdapter.getData()[position])
            //防止重复绘制
            fvCheck.removeAllViews()
            checkAdapter.setData(checkList)
            fvCheck.setAdapter(checkAdapter)
            showCheckList()
            setInputEnable()
        }

        tvRight.setOnClickListener {
            val list = mutableListOf<AllergensBean>()
            for (item in checkList) {
                // isAdd is copied from each selected entry as it stands. Entries built in
                // initViews and onActivityResult use the two-argument constructor.
                list.add(AllergensBean(item.code,item.name,item.isAdd))
            }
            val intent = Intent()
            intent.putExtra("list", list as Serializable)
            setResult(Activity.RESULT_OK, intent)
            hideSoftInputView()
            finish()
        }
    }

    private fun showCheckList() {
        if (checkList.size == 0) {
            llCheck.visibility = View.GONE
        } else {
            llCheck.visibility = View.VISIBLE
        }
    }

    override fun getDataSuccess(`object`: Any, requestType: String) {
        when (requestType) {
            "webapp/v1/patient/allergens" -> {
                val data = `object` as CommonHistoryBean.CommonHistoryData
                easyAdapter.setData(data.list)
                fvEasy.setAdapter(easyAdapter)
            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }

    /*
    数据适配器
     */
    private val checkList = mutableListOf<CommonHistoryBean.CommonHistoryData.CommonHistoryListData>()

    private val easyAdapter: FlowAllAdapter by
    lazy { FlowAllAdapter(R.layout.item_flow_easy_textview_diagnose) }

    private val checkAdapter: FlowCheckAdapter by
    lazy { FlowCheckAdapter(R.layout.item_flow_check_textview_diagnose) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search or any other request code leaves the selection unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            val data =
                data?.getSerializableExtra("data") as CommonHistoryBean.CommonHistoryData.CommonHistoryListData?
            for (item in checkList) {
                // As with suggestion taps, a result whose name is already selected is dropped, and
                // the views are not redrawn.
                if (item.name == data?.name) {
                    return
                }
            }
            checkList.add(CommonHistoryBean.CommonHistoryData.CommonHistoryListData(data?.name,data?.code))
            //防止重复绘制
            fvCheck.removeAllViews()
            checkAdapter.setData(checkList)
            fvCheck.setAdapter(checkAdapter)
            showCheckList()
            setInputEnable()
        }
    }

    companion object {
        /**
         * The list may be null. It travels as the "list" extra that initIntentData reads back, and
         * the selection comes back in onActivityResult under the same key.
         */
        fun startActivityForResult(context: Activity, list: List<AllergensBean>?, requestCode: Int) {
            val intent = Intent(context, AddPresentHistoryActivity::class.java)
            intent.putExtra("list", list as Serializable?)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
