/*
 * Lets the user assemble a list of history entries and hands it back to the calling screen. One
 * flow view shows options loaded from the server, with two fixed entries, "无" and "不明确", placed
 * first. A second flow view shows the current selection from checkList. The selection starts from
 * the intent's list and grows through option taps and search results, both of which pass through
 * checkAllergyHis. After every change the selection view is rebuilt, its container is shown or
 * hidden, and the done button is enabled or disabled, in that order.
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
import kotlinx.android.synthetic.main.activity_add_history_and_diagnose.*

import java.io.Serializable

/**
 * 添加既往史和过敏史
 */
class AddHistoryAndDiagnoseActivity : BaseActivity<AddHistoryAndDiagnosePresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    override fun setLayoutId(): Int = R.layout.activity_add_history_and_diagnose

    //传递的类型，规定是已选择的既往史，既往史数据源是code
    private var toList: List<AllergensBean>? = null

    //接受的参数，已选择的既往史
    override fun initIntentData() {
        // Unchecked cast. If the caller sent no list this is null, and initViews starts with an
        // empty selection.
        toList = intent.getSerializableExtra("list") as List<AllergensBean>?
    }

    override fun initDatas() {
        // The loading view stays up until finishRequest hides it.
        showLoadView()
        requestData()
    }

    //简单模式加载的adapter
    private val easyAdapter by lazy { FlowAllAdapter(R.layout.item_flow_easy_textview_diagnose) }
    //关联模式加载的adapter
    private val checkAdapter by lazy { FlowCheckAdapter(R.layout.item_flow_check_textview_diagnose) }
    //添加的数据集合
    private val checkList = mutableListOf<CommonHistoryBean.CommonHistoryData.CommonHistoryListData>()

    override fun requestData() {
        // The response arrives in getDataSuccess, keyed by request path. If mPresenter is null,
        // nothing is requested.
        mPresenter?.patientOldIllnessList() //获取请求既往病症列表
    }

    override fun createPresenter() = AddHistoryAndDiagnosePresenter(mContext)

    override fun initViews() {
        //处理已添加的数据
        toList?.let {
            for (bean in it) {
                // Entries with empty names are dropped, so they are never shown or returned. These
                // entries are added directly, without the duplicate or exclusive checks.
                if (!StringUtils.isEmpty(bean.name)) {
                    checkList.add(
                        CommonHistoryBean.CommonHistoryData.CommonHistoryListData(
                            bean.name,
                            bean.code
                        )
                    )
                }
            }
        }
        checkAdapter.setData(checkList)
        // Assigning the adapter is what renders the selection view.
        fvCheck.adapter = checkAdapter
        //设置相应的可见性
        showCheckList()
        setInputEnable()

    }

    //判断是否启用
    private fun setInputEnable() {
        // Done is enabled only while at least one entry is selected, so the done button never
        // sends back an empty list.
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
        //前往查询关联模式
        llFind.setOnClickListener {
            // Request code 111 must match the branch in onActivityResult, or the search result is
            // ignored.
            AddHistoryAndDiagnoseFindActivity.startActivityForResult(
                mContext as Activity,
                111
            )
        }

        //简单模式，只能添加，不能删除
        fvEasy.setOnItemClickListener(object : FlowView.OnItemClickListener {
            override fun onItemClick(position: Int, view: View?) {
                // Positions index the combined list built in getDataSuccess, so positions 0 and 1
                // are the two fixed entries.
                val allergyHis = easyAdapter.data[position]
                checkAllergyHis(allergyHis)
            }
        })

        //关联模式，已选数据集合，可以删除
        fvCheck.setOnItemClickListener(object : FlowView.OnItemClickListener {
            override fun onItemClick(position: Int, view: View?) { // 删除数据
                // Removal relies on the bean's equality. The views are cleared before the adapter
                // is reassigned so the view is rebuilt from the shorter list.
                checkList.remove(checkAdapter.data[position])
                fvCheck.removeAllViews()
                checkAdapter.setData(checkList)
                fvCheck.adapter = checkAdapter
                //设置相应的可见性
                showCheckList()
                setInputEnable()
            }
        })

        //点击右边的完成，将数据传递给上一个页面
        tvRight.setOnClickListener {
            // Each entry maps to AllergensBean(code, name, isAdd). The fixed entries carry the
            // codes "empty" and "unknow".
            val list = checkList.map { AllergensBean(it.code, it.name, it.isAdd) }
            val intent = Intent()
            intent.putExtra(
                "list",
                list as Serializable
            )
            setResult(Activity.RESULT_OK, intent)
            hideSoftInputView()
            finish()
        }
    }

    //检查过敏史集合,防止重复添加,这里需要处理无和不明确的情况
    private fun checkAllergyHis(allergyHis: CommonHistoryBean.CommonHistoryData.CommonHistoryListData) {
        // "无" and "不明确" are exclusive: choosing either replaces the whole selection. Example: with
        // [A, B] selected, tapping "无" gives [无]. Tapping A then gives [A].
        when (allergyHis.name) {
            "无" -> {
                checkList.clear()
                checkList.add(
                    CommonHistoryBean.CommonHistoryData.CommonHistoryListData(
                        "无",
                        "empty"
                    )
                )
                fvCheck.removeAllViews()
                checkAdapter.setData(checkList)
                fvCheck.adapter = checkAdapter
                showCheckList()
                setInputEnable()
                return
            } // 不明确特殊处理
            "不明确" -> {
                checkList.clear()
                checkList.add(
                    CommonHistoryBean.CommonHistoryData.CommonHistoryListData(
                        "不明确",
                        "unknow"
                    )
                )
                fvCheck.removeAllViews()
                checkAdapter.setData(checkList)
                fvCheck.adapter = checkAdapter
                showCheckList()
                setInputEnable()
                return
            }
        }

        //检查是否选择过重复数据
        for (data in checkList) {
            // Duplicates are matched by name only, so the same name with a different code is still
            // rejected.
            if (data.name == allergyHis.name) return
        }

        //这是特殊处理，如果里边有了当没有或者不明确的情况都需要删除
        if (checkList.size > 0 &&  //防止没数据的时候删除异常 index -1
            (checkList[0].name == "无" || checkList[0].name == "不明确")
        ) {
            // The exclusive entry is only looked for at index 0, which is where the clear-then-add
            // branches above put it.
            checkList.removeAt(0)
        }
        checkList.add(allergyHis)
        fvCheck.removeAllViews()
        checkAdapter.setData(checkList)
        fvCheck.adapter = checkAdapter
        //设置相应的可见性
        showCheckList()
        setInputEnable()
    }

    private fun showCheckList() {
        // The selection container is hidden while nothing is selected.
        if (checkList.size == 0) {
            llCheck.visibility = View.GONE
        } else {
            llCheck.visibility = View.VISIBLE
        }
    }

    override fun getDataSuccess(data: Any, requestType: String) {
        when (requestType) {
            "webapp/v1/patient/allergens" -> { //加载简单模式数据
                // Only this request path is handled. Any other path is ignored.
                val historysData = data as CommonHistoryBean.CommonHistoryData
                val list = mutableListOf<CommonHistoryBean.CommonHistoryData.CommonHistoryListData>()
                //手动添加无和不明确
                list.add(CommonHistoryBean.CommonHistoryData.CommonHistoryListData("无", "empty"))
                list.add(CommonHistoryBean.CommonHistoryData.CommonHistoryListData("不明确", "unknow"))
                //集合添加进去
                list.addAll(historysData.list)
                // The fixed entries go first so they always lead the option list.
                easyAdapter.setData(list)
                fvEasy.adapter = easyAdapter
            }
        }
    }

    override fun finishRequest() {
        // Called when the request ends, so the loading view is hidden.
        hidLoadView()
    }

    override fun onShowError() {
        // Replaces the content with the error view.
        showErrorView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search leaves the selection unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            111 -> { //关联模式搜索
                // The search result goes through checkAllergyHis, so the same duplicate and
                // exclusive rules apply as for a tap.
                val diagnose = data?.getSerializableExtra("data") as CommonHistoryBean.CommonHistoryData.CommonHistoryListData?
                diagnose?.let { checkAllergyHis(it) }
            }
        }
    }

    //跳转到添加页面
    companion object {
        /**
         * The caller gets the updated selection back under "list" when the result is RESULT_OK. A
         * null list opens the screen with nothing selected.
         */
        fun startActivityForResult(
            context: Activity, list: List<AllergensBean>?,
            requestCode: Int
        ) {
            context.startActivityForResult(
                Intent(context, AddHistoryAndDiagnoseActivity::class.java).apply {
                    putExtra("list", list as Serializable?)
                },
                requestCode
            )
        }
    }
}
