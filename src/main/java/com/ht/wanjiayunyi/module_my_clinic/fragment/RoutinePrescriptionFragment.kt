/*
 * Shows a paged, pull-to-refresh list of common prescriptions loaded through the presenter, and
 * lets the user open, create or delete entries. Paging state lives in pageIndex. The first load,
 * pull-to-refresh and the RxBus refresh event all request page 1, load-more raises the page, and
 * getDataSuccess reads pageIndex to decide whether to replace or append rows. Deleting goes
 * through a long-click popup, then a one-option bottom dialog, then a presenter call. Its success
 * branch removes the row at the position remembered from the long click. finishRequest hides the
 * loading view and stops both refresh indicators.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeBottomDialog
import com.ht.wanjiayunyi.module_core.view.pop.DeletePopupWindow
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.routine_prescription.RoutinePrescriptionDetailsActivity
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.routine_prescription.RoutinePrescriptionDetailsShowActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.RoutinePrescriptionAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.RoutinePrescriptionPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.functions.Consumer

class RoutinePrescriptionFragment : BaseFragment<RoutinePrescriptionPresenter,
        FinishAndErrorView>(), FinishAndErrorView {

    // Position of the item chosen for deletion by long click
    private var pos: Int = 0
    /**
     * Starts at 1. A response that arrives while this is 1 replaces the adapter's data instead of
     * appending to it.
     */
    private var pageIndex: Int = 1
    /**
     * Created with the fragment and bound in initViews; the click and long-click listeners in
     * initListeners attach to this same instance.
     */
    private var listAdapter: RoutinePrescriptionAdapter = RoutinePrescriptionAdapter()
    /**
     * Reused for the bottom dialog; it is cleared before each fill so repeated long clicks do not
     * stack duplicate options.
     */
    private var dialogDataList = ArrayList<String>()
    override fun setLayoutId(): Int {
        return R.layout.fragment_routine_prescription
    }

    override fun createPresenter(): RoutinePrescriptionPresenter {
        return RoutinePrescriptionPresenter(mContext)
    }

    override fun initViews() {
        var recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView)
        recycleView.layoutManager = LinearLayoutManager(mContext)
        listAdapter!!.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycleView))
    }

    /**
     * Shows the loading view, then requests the current page, which is page 1 on first load.
     */
    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getCommonPrescriptionsList(pageIndex)
    }

    override fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // For example, after page 1 has loaded, this asks for page 2, and its rows are
                    // appended because pageIndex is no longer 1.
                    pageIndex++
                    requestData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to 1 makes the response replace the whole list rather than add to
                    // it.
                    pageIndex = 1
                    requestData()
                }
            })

        requireView().findViewById<TextView>(R.id.tv_new).setOnClickListener {
            RoutinePrescriptionDetailsActivity.startActivity(mContext)
        }
        requireView().findViewById<TextView>(R.id.tv_empty_jump)
            .setOnClickListener {
                RoutinePrescriptionDetailsActivity.startActivity(mContext)
            }

        listAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                RoutinePrescriptionDetailsShowActivity.startActivity(
                    mContext,listAdapter!!.data[position] as RoutinePrescriptionBean.ListBean
                )

            }

        })
        listAdapter!!.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ): Boolean {
                // Kept so the delete success branch in getDataSuccess knows which row to drop,
                // since the presenter is only given the id.
                pos = position
                var popupWindows = DeletePopupWindow(mContext)
                popupWindows.showUp(view)
                popupWindows.setOnClick {
                    popupWindows.dismiss()
                    val dialog = ChoiceTypeBottomDialog(mContext)
                    dialogDataList!!.clear()
                    dialogDataList.add("确认删除")
                    dialog.setListData(dialogDataList)
                    dialog.show()
                    dialog.setOnChoiceTypeBottomListener(object :
                        ChoiceTypeBottomDialog.onChoiceTypeBottomListener {
                        // position1 is not used. The dialog holds a single confirm option, so any
                        // choice starts the delete. The id is read from the long-clicked position,
                        // and an empty string is sent if the item or its id is null.
                        override fun adapterClick(position1: Int) {
                            showLoadView()
                            mPresenter?.delCommonPrescriptions(
                                (listAdapter.getItem(position) as RoutinePrescriptionBean.ListBean?)?.commonPrescriptionId
                                    ?: ""
                            )
                        }

                    })
                }

                return true
            }

        })
    }

    override fun getDataSuccess(response: Any, requestType: String) {
        when (requestType) {
            "webapp/prescription/v040/Commonprescription/getList" -> {
                var response = response as RoutinePrescriptionBean
                var list = response.data?.list
                // Decided by pageIndex at the moment the response arrives, not by which request
                // produced it.
                if (pageIndex == 1) {
                    listAdapter!!.setNewData(list)
                } else {
                    list?.let { listAdapter.addData(it) }
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .setNoMoreData((list?.size ?: 0) == 0)
                // The empty placeholder appears only when the adapter holds nothing after this
                // page was merged in.
                requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility =
                    if (listAdapter!!.data.size == 0) View.VISIBLE else View.GONE
            }
            "webapp/v100/prescription/commonprescription/del" -> {
                // Removes by the position recorded at long click. notifyItemRemoved updates just
                // that row instead of rebinding the whole list.
                listAdapter.data.removeAt(pos)
                listAdapter.notifyItemRemoved(pos)
                requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility =
                    if (listAdapter!!.data.size == 0) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Any failed request swaps the screen to the error view.
     */
    override fun onShowError() {
        showErrorView()
    }

    override fun finishRequest() {
        // Also runs after a delete, which had shown the loading view in the dialog callback.
        hidLoadView()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }

    override fun initRx() {
        // The subscription is bound to the fragment's lifecycle. Any RxBean posted with the type
        // Refresh_Routine_list reloads the list from page 1, replacing the current rows.
        RxBus.getInstance().register(RxBean::class.java).`as`(bindLifecycle())
            .subscribe(Consumer<RxBean> { bean ->
                when (bean?.getType()) {
                    "Refresh_Routine_list" -> {
                        pageIndex = 1
                        requestData()
                    }
                }

            })
    }

}
