/*
 * Shows a patient's past prescriptions page by page, lets the user pick one, and on confirm hands
 * its drugs to the prescription screen. startActivity packs drugNum and three filters into the
 * Intent, and initIntentData reads them back. initDatas then starts the first request, and the
 * presenter answers through getDataSuccess, finishRequest or onShowError. The page counter p is
 * shared by pull-to-refresh, load-more and the RxBus refresh event, and decides whether results
 * replace or extend the list. Selection lives in each ListBean's ischeck flag, and the confirm
 * button is enabled only while one item is checked.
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
import com.ht.wanjiayunyi.module_my_clinic.adapter.ChoiceHistoryPrescriptionAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean.ListBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.RoutinePrescriptionPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_choice_history_prescription.*

class ChoiceHistoryPrescriptionActivity : BaseActivity<RoutinePrescriptionPresenter, FinishAndErrorView>(), FinishAndErrorView {

    /**
     * 已选药品数量
     */
    private var drugNum = 0
    // Page number sent to the presenter: set to 1 on refresh and on the RxBus refresh event, and
    // raised by one on load-more; 1 means getDataSuccess replaces the list, anything higher
    // appends to it.
    private var p = 1
    private var listAdapter = ChoiceHistoryPrescriptionAdapter()
    // These three filters are passed unchanged to getHistoryPrescriptionsList; getStringExtra can
    // overwrite the "" defaults with null.
    private var prescriptionTag : String? = ""
    private var scene : String? = ""
    private var patientNo : String? = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_choice_history_prescription
    }

    override fun createPresenter(): RoutinePrescriptionPresenter {
        return RoutinePrescriptionPresenter(mContext)
    }

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(recycleView)
        listAdapter.setEmptyView(R.layout.empty_view)
        // Confirm starts disabled because nothing is checked yet.
        setEnableStatus(false)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, after page 2 has loaded this asks for page 3, whose rows are
                // appended.
                p++
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1
                requestData()
            }
        })
        // Single selection: rows flagged isCanNotUse ignore taps. Checking a row clears every
        // other flag and redraws the whole list, since the old check could be on any row.
        // Unchecking redraws only that row and disables confirm.
        listAdapter.setOnItemClickListener { _, _, position ->
            val bean = listAdapter.data[position] as ListBean
            if (bean.isCanNotUse) {
                return@setOnItemClickListener
            }
            if (!bean.ischeck) {
                listAdapter.data.forEach {
                    (it as ListBean).ischeck = false
                }
                bean.ischeck = true
                listAdapter.notifyDataSetChanged()
                setEnableStatus(true)
            } else {
                bean.ischeck = false
                listAdapter.notifyItemChanged(position)
                setEnableStatus(false)
            }
        }
        tvConfirm.setOnClickListener {
            // The first checked row is taken; the item click handler keeps at most one checked.
            val bean = listAdapter.data.firstOrNull {
                (it as ListBean).ischeck
            } as? ListBean
            bean?.let {
                // A positive drugNum means drugs are already chosen, so a dialog warns that they
                // will be cleared; only the right button does anything.
                if (drugNum > 0) {
                    ConfirmAndCancelDialog(mContext).apply {
                        setBtnLeft("取消")
                        setBtnRight("确定")
                        setMessageStr("选择历史处方将清除已选药品")
                        setLsn(object :ConfirmAndCancelDialog.onConfirmDialogListener{
                            override fun onClickRight() {
                                // Emptiness is judged on drugList, while the posted payload is
                                // newDrugList; the elvis binds before the comparison, so a null
                                // list counts as size 0.
                                if (bean.drugList?.size?:0>0){
                                    RxBus.getInstance().post(RxBean(bean.newDrugList,"AddDrugsListSuccess"))
                                    // Any AddDrugForPrescriptionActivity tracked by AppManager is
                                    // finished before this screen closes.
                                    AppManager.getAppManager().finishActivity(AddDrugForPrescriptionActivity::class.java)
                                    finish()
                                }
                            }

                            override fun onClickLeft() {
                            }

                        })
                        show()
                    }
                } else {
                    // Same hand-off as in the dialog, but without a warning because no drugs were
                    // chosen before.
                    if (bean.drugList?.size ?: 0 > 0) {
                        RxBus.getInstance().post(RxBean(bean.newDrugList, "AddDrugsListSuccess"))
                        AppManager.getAppManager().finishActivity(AddDrugForPrescriptionActivity::class.java)
                        finish()
                    } else {
                        ToastUtils.showShort("药品数据不能为空")
                    }
                }
            }?:ToastUtils.showShort("请先选择历史处方")
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // The request is skipped if mPresenter is null, and then no finishRequest callback
        // follows.
        mPresenter?.getHistoryPrescriptionsList(p,scene,prescriptionTag,patientNo)
    }

    override fun getDataSuccess(obj: Any, requestType: String) {
        when (requestType) {
            "webapp/v1/history/getPrescriptionList" -> {
                val body = obj as RoutinePrescriptionBean
                val newList = body.data?.list
                // A prescription becomes unusable if any of its drugs lacks a frequency id or a
                // route id. return@drugForEach only moves on to the next drug, and a flag once set
                // stays true. For example, drugs [complete, missing route] gives isCanNotUse =
                // true.
                newList?.forEach {
                    it.drugList?.forEach drugForEach@{ item ->
                        if (StringUtils.isEmpty(item.drugFrequencyId) || StringUtils.isEmpty(item.drugRouteId)) {
                            it.isCanNotUse = true
                            return@drugForEach
                        }
                    }
                }
                val list = body.data?.list
                // Page 1 replaces the data, which also drops any checked row; later pages append
                // only a non-null list.
                if (p == 1) {
                    listAdapter.setNewData(list)
                } else {
                    list?.let {
                        listAdapter.addData(it)
                    }
                }
                // An empty or null page ends load-more; for example, page 3 returning 0 items sets
                // no-more-data to true.
                smartRefreshLayout.setNoMoreData(list?.size?:0 == 0)
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    // Both indicators are closed whichever one started the request, along with the loading view.
    override fun finishRequest() {
        hidLoadView()
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    /**
     * 设置状态
     */
    private fun setEnableStatus(isEnable: Boolean) {
        tvConfirm.isEnableBackground(mContext, isEnable, 48f)
        tvConfirm.isEnabled = isEnable
    }

    // The subscription is bound to this activity's lifecycle. On "Refresh_Routine_list" it reloads
    // page 1 and disables confirm, because the replaced data may no longer contain the checked
    // row.
    override fun initRx() {
        RxBus.getInstance().register(RxBean::class.java).`as`(bindLifecycle()).subscribe(object : Consumer<RxBean?> {
            override fun accept(t: RxBean?) {
                when (t?.getType()) {
                    "Refresh_Routine_list" -> {
                        //刷新列表
                        p = 1
                        requestData()
                        setEnableStatus(false)
                    }
                }
            }
        })
    }

    companion object {
        /**
         * The extra keys here must match those read in initIntentData.
         */
        fun startActivity(context: Context, drugNum:Int,scene:String?,prescriptionTag:String?,patientNo:String?) {
            val intent = Intent(context, ChoiceHistoryPrescriptionActivity::class.java)
            intent.putExtra("drugNum",drugNum)
            intent.putExtra("prescriptionTag",prescriptionTag)
            intent.putExtra("scene",scene)
            intent.putExtra("patientNo",patientNo)
            context.startActivity(intent)
        }
    }

    override fun initIntentData() {
        // A missing drugNum defaults to 0, so confirm skips the warning dialog.
        drugNum = intent.getIntExtra("drugNum",0)
        prescriptionTag = intent.getStringExtra("prescriptionTag")
        scene = intent.getStringExtra("scene")
        patientNo = intent.getStringExtra("patientNo")
    }
}
