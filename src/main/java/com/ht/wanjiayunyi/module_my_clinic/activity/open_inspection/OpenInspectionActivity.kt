/*
 * Lets the user pick inspection combos from a paged list and submit them for the inquiry in the
 * IMTalkBean passed in. Pages come from the presenter's getComboList and arrive in getDataSuccess.
 * checkListData holds the selection across pages and refreshes, matched by comboNo, so each item's
 * isChoice flag is rebuilt from it whenever a page loads. The selection changes in two ways: by
 * tapping ivCheck, or through RxBus events of type "choice_inspection_list". After each change,
 * getCheckAllData updates the count and the submit button. Submit sends each combo's number and
 * name with the inquiry and patient ids, and the screen closes when the submit response arrives.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.open_inspection

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.extension.isEnableBackground
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_core.bean.ComboBean
import com.ht.wanjiayunyi.module_core.bean.ComboListData
import com.ht.wanjiayunyi.module_core.bean.ComboListDataInput
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.OpenInspectionAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.OpenInspectionPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_open_inspection.*

/**
 * @ClassName   OpenInspectionActivity
 * @Description 开检查
 */
class OpenInspectionActivity :
    BaseActivity<OpenInspectionPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    private val listAdapter by lazy { OpenInspectionAdapter() }
    private var page = 1
    // Selected combos; the list items may be different objects with the same comboNo, so
    // membership is always checked by comboNo, not by reference.
    private val checkListData = ArrayList<ComboListData>()
    private var imTalkBean : IMTalkBean? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_open_inspection
    }

    override fun createPresenter(): OpenInspectionPresenter? {
        return OpenInspectionPresenter(mContext)
    }

    override fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(recyclerView)
        listAdapter.setEmptyView(R.layout.empty_view)
        getCheckAllData()
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        listAdapter.setOnItemClickListener { adapter, view, position ->
            val data = listAdapter.data.get(position)
            // A row tap only opens the detail screen for that combo; selection is toggled by the
            // ivCheck child view instead.
            ChoiceInspectionActivity.startActivity(mContext,data)
        }

        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = listAdapter.data.get(position)
            when (view.id) {
                R.id.ivCheck -> {
                    data.isChoice = !data.isChoice
                    if (data.isChoice) {
                        checkListData.add(data)
                    } else {
                        // Removes every entry with this comboNo, since the stored object may be
                        // one loaded before a refresh rather than this row's object.
                        val iterator = checkListData.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (data.comboNo == next.comboNo) {
                                iterator.remove()
                            }
                        }
                    }
                    // Redraws all rows so the check icon reflects the flipped isChoice, then
                    // refreshes the count and submit button.
                    listAdapter.notifyDataSetChanged()
                    getCheckAllData()
                }
            }
        }

        llFind.setOnClickListener {
            // Passes the current selection so the search screen can start from the same choices.
            SearchInspectionActivity.startActivity(mContext,checkListData)
        }

        smartRefreshLayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes getDataSuccess replace the list instead of appending.
                page = 1
                requestData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                ++page
                requestData()
            }
        })
        tvInput.setOnClickListener {
            // Without an IMTalkBean there are no inquiry or patient ids, so the tap does nothing.
            if (imTalkBean != null){
                showLoadView()
                val checkComboInputList = ArrayList<ComboListDataInput>()
                checkListData.forEach {
                    checkComboInputList.add(ComboListDataInput(it.comboNo,it.comboName))
                }
                // Success comes back through getDataSuccess under the submitCheckCombo path, which
                // closes the screen.
                mPresenter.submitCheckCombo(imTalkBean?.inquiryInfo?.inquiryNo,imTalkBean?.patientInfo?.patientId,imTalkBean?.patientInfo?.familyId,checkComboInputList)
            }
        }
    }

    override fun initDatas() {
        showLoadView()
        // First load uses page 1, so the result replaces the adapter data.
        requestData()
    }

    override fun initIntentData() {
        imTalkBean = intent?.getSerializableExtra("bean") as IMTalkBean?
    }

    override fun requestData() {
        mPresenter.getComboList(page)
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/report/check/getComboList" -> {
                // Before display, each item's isChoice is set from checkListData. For example, if
                // comboNo X was ticked and a refresh returns a new object for X, that object shows
                // as ticked again.
                val bean = obj as ComboBean?
                bean?.data?.list?.forEach { data ->
                    data.isChoice = checkListData.any { data.comboNo == it.comboNo}
                }
                // Page 1 replaces the list; later pages are appended.
                if (page == 1) {
                    listAdapter.setNewData(bean?.data?.list)
                } else {
                    bean?.data?.list?.let {
                        listAdapter.addData(it)
                    }
                }
                // Load more is turned off when a page comes back null or with 0 items, for example
                // when page 4 is past the end.
                smartRefreshLayout.setNoMoreData((bean?.data?.list?.size ?: 0) == 0)
            }
            "webapp/report/check/submitCheckCombo" ->{
                finish()
            }
        }
    }

    override fun initRx() {
        // The subscription is tied to this screen's lifecycle through bindLifecycle.
        RxBus.getInstance().register(RxBean::class.java).`as`(bindLifecycle()).subscribe({
           if (it.type.equals("choice_inspection_list")){
               val choiceData = it.`object` as ComboListData?
               LogUtils.aTag("hththt",choiceData?.isChoice)
               //选中了
                if(choiceData?.isChoice == true){
                    // Adds the event's combo and marks any visible row with the same comboNo, so
                    // the list matches the selection.
                    checkListData.add(choiceData)
                    val data = listAdapter.data
                    data.forEach {
                        if (it.comboNo == choiceData.comboNo){
                            it.isChoice = true
                        }
                    }
                    listAdapter.notifyDataSetChanged()
                } else {
                    // On deselect, removes all entries with that comboNo and clears the mark on
                    // matching visible rows.
                    val iterator = checkListData.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (choiceData?.comboNo == next.comboNo) {
                            iterator.remove()
                        }
                    }
                    val data = listAdapter.data
                    data.forEach {
                        if (it.comboNo == choiceData?.comboNo){
                            it.isChoice = false
                        }
                    }
                    listAdapter.notifyDataSetChanged()
                }
               getCheckAllData()
            }
        },{
            LogUtils.aTag("hththt",it.toString())
        })
    }

    /**
     *  获取已选择的检查
     */
    private fun getCheckAllData(){
        // The count label shows the selection size, and submit is enabled with its background
        // switched only while at least one combo is selected.
        val size = checkListData.size
        tvAllNum.text = "$size"
        tvInput.isEnabled = size > 0
        tvInput.isEnableBackground(mContext,size > 0,45f)

    }

    override fun onShowError() {
        showErrorView()
    }

    override fun finishRequest() {
        // Ends both the refresh and the load-more indicators, because this callback does not say
        // which kind of request finished.
        hidLoadView()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    companion object {
        /**
         * Puts the IMTalkBean in the intent as Serializable under the "bean" key that
         * initIntentData reads.
         */
        fun startActivity(context: Context,imTalkBean: IMTalkBean?) {
            val intent = Intent(context, OpenInspectionActivity::class.java)
            intent.putExtra("bean",imTalkBean)
            context.startActivity(intent)
        }
    }
}
