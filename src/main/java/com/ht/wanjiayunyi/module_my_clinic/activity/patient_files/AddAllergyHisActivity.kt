/*
 * Lets the user pick a set of allergy entries and hands that set back to the calling screen. The
 * caller's list seeds checkList. The presenter fetches common allergens to fill the selectable
 * flow. A search screen opened with request code 111 can add one more entry. Every change to
 * checkList is followed by the same steps: empty the check flow view, reset its adapter, toggle
 * the section's visibility and enable or disable the confirm button.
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
import kotlinx.android.synthetic.main.activity_add_allergy_his.*
import java.io.Serializable

class AddAllergyHisActivity: BaseActivity<AddHistoryAndDiagnosePresenter, FinishAndErrorView>(), FinishAndErrorView {


    companion object {
        /**
         * 带有返回值的actjsvity加载下一个activity跳转
         */
        fun startActivityForResult(context: Activity, list:List<AllergensBean>?, requestCode: Int) {
            val intent = Intent(context, AddAllergyHisActivity::class.java)
            // The cast succeeds only if the concrete list passed in implements Serializable; a
            // null list is stored as a null extra.
            intent.putExtra("list", list as Serializable?)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private var toList:List<AllergensBean>? = null
    private val easyAdapter by lazy { FlowAllAdapter(R.layout.item_flow_easy_textview_diagnose) }
    private val checkAdapter by lazy { FlowCheckAdapter(R.layout.item_flow_check_textview_diagnose) }
    /**
     * Holds the current selection; the check flow adapter is refilled from this list after every
     * change.
     */
    private val checkList = mutableListOf<CommonHistoryBean.CommonHistoryData.CommonHistoryListData>()
    override fun setLayoutId(): Int = R.layout.activity_add_allergy_his

    override fun initIntentData() {
        // The caller must put a list under "list". A missing or null extra leaves toList
        // null.
        toList = intent.getSerializableExtra("list") as List<AllergensBean>?
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter?.commoMAllergens()
    }

    override fun createPresenter(): AddHistoryAndDiagnosePresenter = AddHistoryAndDiagnosePresenter(mContext)

    override fun initViews() {
        toList?.let {
            it.forEach {
                // Entries with an empty name are skipped, so a list of only blank names starts
                // with nothing selected and confirm disabled.
                if (!StringUtils.isEmpty(it.name)){
                    checkList.add(CommonHistoryBean.CommonHistoryData.CommonHistoryListData(it.name, it.code))
                }
            }
        }
        checkAdapter.setData(checkList)
        fvCheck.setAdapter(checkAdapter)
        showCheckList()
        setInputEnable()
    }

    private fun setInputEnable() {
        // Confirm is clickable only while at least one entry is selected.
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
            AddAllergyHisFindActivity.startActivityForResult(mContext as Activity, 111)
        }
        fvEasy.setOnItemClickListener { position, flowView ->
            val data = easyAdapter.data[position]
            checkAllergyHis(data)
        }
        fvCheck.setOnItemClickListener { position, flowView ->
            checkList.remove(checkAdapter.data[position])
            fvCheck.removeAllViews()
            checkAdapter.setData(checkList)
            fvCheck.setAdapter(checkAdapter)
            showCheckList()
            setInputEnable()
        }

        tvRight.setOnClickListener{
            val list = mutableListOf<AllergensBean>()
            // Each selected entry, including the code and isAdd flag, is converted back to
            // AllergensBean and returned under the same "list" key the caller used to pass data
            // in.
            checkList.forEach {
                list.add(AllergensBean(it.code, it.name, it.isAdd))
            }
            val intent = Intent()
            intent.putExtra("list", list as Serializable)
            setResult(Activity.RESULT_OK, intent)
            hideSoftInputView()
            finish()
        }
    }

    /**
     * "无" and "不明确" are exclusive choices: picking one replaces the whole selection with just that
     * entry. Any other entry is ignored if its name is already selected. If the first selected
     * item is an exclusive choice, the new entry replaces it. Example with an allergen named A:
     * [无] plus A gives [A], [A] plus 无 gives [无], and [A] plus A stays [A].
     */
    private fun checkAllergyHis(data: CommonHistoryBean.CommonHistoryData.CommonHistoryListData) {
        when(data.name) {
            "无"->{
                checkList.clear()
                checkList.add(CommonHistoryBean.CommonHistoryData.CommonHistoryListData("无", "empty"))
                fvCheck.removeAllViews()
                checkAdapter.setData(checkList)
                fvCheck.setAdapter(checkAdapter)
                showCheckList()
                setInputEnable()
                return
            }
            "不明确"->{
                checkList.clear()
                checkList.add(CommonHistoryBean.CommonHistoryData.CommonHistoryListData("不明确", "unknow"))
                fvCheck.removeAllViews()
                checkAdapter.setData(checkList)
                fvCheck.setAdapter(checkAdapter)
                showCheckList()
                setInputEnable()
                return
            }
        }
        // The return sits inside an inline forEach lambda, so it exits checkAllergyHis itself; no
        // later step runs for a duplicate name.
        checkList.forEach {
            if (it.name.equals(data.name)){
                return
            }
        }
        if (checkList.size > 0) {
            // Only index 0 is checked, because an exclusive choice added through this method is
            // always the only element.
            if (checkList[0].name.equals("无") || checkList[0].name.equals("不明确")) {
                checkList.removeAt(0)
            }
        }
        checkList.add(data)
        fvCheck.removeAllViews()
        checkAdapter.setData(checkList)
        fvCheck.setAdapter(checkAdapter)
        showCheckList()
        setInputEnable()
    }

    private fun showCheckList() {
        if (checkList.size == 0) {
            llCheck.visibility = View.GONE
        } else {
            llCheck.visibility = View.VISIBLE
        }
    }

    override fun getDataSuccess(`object`: Any, requestType: String) {
        when(requestType) {
            "webapp/v1/patient/allergens" -> {
                val data = `object` as CommonHistoryBean.CommonHistoryData
                val addData = mutableListOf<CommonHistoryBean.CommonHistoryData.CommonHistoryListData>()
                addData.add(CommonHistoryBean.CommonHistoryData.CommonHistoryListData("无", "empty"))
                addData.add(CommonHistoryBean.CommonHistoryData.CommonHistoryListData("不明确", "unknow"))
                addData.addAll(data.list)
                easyAdapter.setData(addData)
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

    /**
     * The search screen's result is handled only on RESULT_OK. A missing "data" extra is ignored,
     * and a picked entry goes through the same duplicate and exclusivity rules as a tap.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                // 111 is the request code that the llFind click passes when it opens the search
                // screen.
                111-> {
                    val data = data?.getSerializableExtra("data") as CommonHistoryBean.CommonHistoryData.CommonHistoryListData?
                    if (data != null) {
                        checkAllergyHis(data)
                    }
                }
            }
        }
    }
}
