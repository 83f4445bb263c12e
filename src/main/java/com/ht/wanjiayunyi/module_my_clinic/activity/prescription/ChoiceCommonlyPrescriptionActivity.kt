/*
 * Lets the user pick one saved common prescription from a paged list and hand its drug list back
 * to the prescription being built. The companion starts the screen with the current drug count and
 * an optional tag, which initIntentData reads back. initDatas shows a loading view and requests
 * page p, and getDataSuccess either replaces the list or appends to it. Tapping a row keeps at
 * most one row checked and toggles the confirm button. Confirm validates the chosen drugs, may ask
 * before overwriting, then posts the list on RxBus as "AddDrugsListSuccess" and closes both this
 * screen and AddDrugForPrescriptionActivity.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.app.AppManager
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.extension.isEnableBackground
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.routine_prescription.RoutinePrescriptionDetailsActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.ChoiceCommonlyPrescriptionAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.RoutinePrescriptionPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_choice_commonly_prescription.*

/**
 * @Description: 选择常用处方
 */
class ChoiceCommonlyPrescriptionActivity : BaseActivity<RoutinePrescriptionPresenter, FinishAndErrorView>(), FinishAndErrorView {
    companion object {
        /**
         * drugNum is the count of drugs already in the prescription; when it is above zero,
         * confirming asks before those drugs are replaced.
         */
        fun startActivity(context: Context, drugNum: Int, prescriptionTag: String? = null) {
            val intent = Intent(context, ChoiceCommonlyPrescriptionActivity::class.java).apply {
                putExtra("drugNum", drugNum)
                putExtra("prescriptionTag", prescriptionTag)
            }
            context.startActivity(intent)
        }
    }

    override fun setLayoutId() = R.layout.activity_choice_commonly_prescription

    var drugNum = 0
    // Page number sent to the presenter; page 1 replaces the adapter data, and any higher page
    // appends to it.
    private var p = 1
    private var prescriptionTag:String? = ""

    override fun initIntentData() {
        drugNum = intent.getIntExtra("drugNum", 0)
        prescriptionTag = intent.getStringExtra("prescriptionTag")
    }

    override fun createPresenter(): RoutinePrescriptionPresenter {
        return RoutinePrescriptionPresenter(mContext)
    }

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(recycleView)
        // Confirm starts disabled because no row is checked yet.
        setEnableStatus(false)
    }

    var listAdapter = ChoiceCommonlyPrescriptionAdapter()

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }

        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more advances the page before requesting, while pull-to-refresh resets it
                // to 1 so the next result replaces the list.
                p++
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                requestData()
            }
        })

        // An unchecked row clears every other row's flag first, so a full notify is needed;
        // re-tapping the checked row unchecks only that row and disables confirm.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            if (!listAdapter.data[position].ischeck) {
                listAdapter.data.forEach { it.ischeck = false }
                listAdapter.data[position].ischeck = true
                listAdapter.notifyDataSetChanged()
                setEnableStatus(true)
            } else {
                listAdapter.data[position].ischeck = false
                listAdapter.notifyItemChanged(position)
                setEnableStatus(false)
            }
        }

        tvConfirm.setOnClickListener {
            listAdapter.data.find {
                it.ischeck
            }?.let {
                //存在失效数据时提示，可跳转到处方详情页面修改
                if (it.drugList.any {
                        StringUtils.isEmpty(it.drugFrequencyId) || StringUtils.isEmpty(it.drugRouteId)
                    }) {
                    ConfirmAndCancelDialog(mContext).apply {
                        setTitleStr("提示")
                        setBtnLeft("去修改")
                        setBtnRight("确定")
                        setLeftTextColor(R.color.color_333333)
                        setMessageStr("选择常用处方中存在数据变化，不能直接引用")
                        setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                            override fun onClickLeft() {
                                RoutinePrescriptionDetailsActivity.startActivity(mContext, it)
                            }

                            override fun onClickRight() {

                            }
                        })//添加事件监听器
                    }.show()
                    return@setOnClickListener
                }
                //判断当前处方中是否有药品，如果有则提示，否则直接添加
                if (drugNum > 0) {
                    ConfirmAndCancelDialog(mContext).apply {
                        setBtnLeft("取消")
                        setBtnRight("确定")
                        setMessageStr("选择常用处方将清除已选药品")
                        setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                            override fun onClickLeft() {}
                            override fun onClickRight() {
                                if (it.drugList?.size ?: 0 > 0) {
                                    RxBus.getInstance().post(RxBean(it.drugList, "AddDrugsListSuccess"))
                                    AppManager.getAppManager().finishActivity(AddDrugForPrescriptionActivity::class.java)
                                    finish()
                                }

                            }
                        })//添加事件监听器
                    }.show()
                } else {
                    if (it.drugList?.size ?: 0 > 0) {
                        RxBus.getInstance().post(RxBean(it.drugList, "AddDrugsListSuccess"))
                        AppManager.getAppManager().finishActivity(AddDrugForPrescriptionActivity::class.java)
                        finish()
                    }
                }
            } ?: ToastUtils.showShort("请先选择常用处方")
        }

    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter?.getCommonPrescriptionsList(p, prescriptionTag)

    }

    override fun getDataSuccess(result: Any, requestType: String) {
        when (requestType) {
            "webapp/prescription/v040/Commonprescription/getList" -> (result as RoutinePrescriptionBean).data?.list.let {
                if (p == 1) {
                    listAdapter.setNewData(it)
                } else {
                    if (it != null) {
                        listAdapter.addData(it)
                    }
                }
                smartRefreshLayout.setNoMoreData((it?.size ?: 0) == 0)
                // The empty view is set after the data, so it appears only when the adapter has no
                // rows.
                listAdapter.setEmptyView(R.layout.empty_view_choice_commonly_prescription)
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    // Ends the loading view and both refresh animations so the next pull or load-more can start.
    override fun finishRequest() {
        hidLoadView()
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    private fun setEnableStatus(isEnable: Boolean) {
        // The styled background and the real enabled flag are set together so the button never
        // looks usable while ignoring clicks.
        tvConfirm.isEnableBackground(mContext, isEnable, 48F)
        tvConfirm.isEnabled = isEnable

    }

    override fun initRx() {
        // The subscription is tied to bindLifecycle(). On "Refresh_Routine_list", it reloads from
        // page 1 and disables confirm, because the new data replaces any checked row.
        RxBus.getInstance().register(RxBean::class.java).`as`(bindLifecycle()).subscribe {
            when (it.type) {
                "Refresh_Routine_list" -> {
                    p = 1
                    requestData()
                    setEnableStatus(false)
                }
            }
        }
    }
}
