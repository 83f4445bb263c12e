/*
 * Shows a paged list of patient-education items with pull-to-refresh and load-more. Tapping an
 * item opens its detail, or, in edit mode, deletes it after a confirmation dialog. Requests go
 * through the presenter, which replies through getDataSuccess, keyed by request path, and then
 * through finishRequest. The listeners set page and checkPos before calling the presenter, and
 * getDataSuccess reads them when the reply arrives. An RxBus refresh event reloads the list from
 * page one.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.patient_education

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.MyDividerItemDecoration
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.PatientEducationListAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.MyPatientEducationBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.PatientEducationPresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_patient_education_list.*

class PatientEducationListActivity : BaseActivity<PatientEducationPresenter, FinishAndErrorView>(), FinishAndErrorView {

    // Page sent with the next list request. Setting it to 1 makes getDataSuccess replace the list
    // instead of appending to it.
    private var page = 1
    // Last page whose response was handled, so a failed load-more asks for the same page again.
    private var loadedPage = 1

    // Read from the launching intent and only passed on to the detail screen, together with
    // patientId.
    var followNo: String? = null
    var patientId: String? = null

    // Edit mode. While true, an item click asks to delete instead of opening the detail screen.
    private var isDelete = false


    // The adapter is built on first access, with isDelete still false. Later mode changes reach it
    // only through setDelete.
    private val adapter by lazy { PatientEducationListAdapter(isDelete) }
    // Row waiting to be deleted. The del response carries no position, so getDataSuccess removes
    // this index.
    private var checkPos: Int = 0

    override fun setLayoutId(): Int {
        return R.layout.activity_patient_education_list
    }

    override fun createPresenter(): PatientEducationPresenter {
        return PatientEducationPresenter(mContext)
    }

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        recycleView.addItemDecoration(MyDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        adapter.bindToRecyclerView(recycleView)
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.PatientInstructionMyLists(page)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        llLibrary.setOnClickListener {
            PatientEducationLibraryActivity.startActivity(mContext)
        }
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Builds on loadedPage, not page. If loadedPage is 2 and the request for page 3
                // fails, the next load-more asks for page 3 again.
                page = loadedPage + 1
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestData()
            }

        })

        adapter.setOnItemClickListener { _, _, i ->
            if (isDelete) {
                val dialog = ConfirmAndCancelDialog(mContext, true)
                dialog.setMessageStr("是否删除此条患教？")
                dialog.setBtnLeft("取消")
                dialog.setBtnRight("确认确定")
                dialog.setRigheTextColor(R.color.color_FF3B30)
                dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                    override fun onClickLeft() {
                        dialog.dismiss()
                    }

                    override fun onClickRight() {
                        // Saved only on confirm, so cancelling leaves the previous value
                        // untouched.
                        checkPos = i
                        showLoadView()
                        mPresenter.PatientInstructionDel(
                            (adapter.data[i] as MyPatientEducationBean.MyPatientEducationData.ListBean).id
                        )
                    }
                })
                dialog.show()
            } else {
                PatientEducationDetailActivity.startActivity(
                    mContext,
                    2,
                    0,
                    (adapter.data[i] as MyPatientEducationBean.MyPatientEducationData.ListBean).id,
                    followNo,
                    patientId
                )
            }
        }

        myTitleView.gettvright().setOnClickListener {
            isDelete = !isDelete
            // The right title button reads "完成" while editing and "编辑" otherwise.
            myTitleView.gettvright().text = if (isDelete) "完成" else "编辑"
            adapter.setDelete(isDelete)
            // Rebinds every row so the visible items pick up the new mode.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onShowError() {
    }

    // Runs after each request and stops both indicators, whichever one was active.
    override fun finishRequest() {
        hidLoadView()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/patient_instruction/myLists" -> {
                val MyPatientEducationBean = obj as MyPatientEducationBean?
                val listBean = MyPatientEducationBean?.data?.list

                // On page 1 the list is replaced, even by null. On later pages a null list leaves
                // the adapter unchanged.
                if (page == 1) {
                    adapter.setNewData(listBean)
                } else {
                    if (listBean != null) adapter.addData(listBean)
                }
                // Only an empty or missing page ends paging. A short but non-empty page still
                // allows another load-more.
                smartRefreshLayout.setNoMoreData((listBean?.size ?: 0) == 0)
                loadedPage = page
                // The empty view is set only when the adapter holds no rows at all.
                if (adapter.data.size == 0) {
                    adapter.setEmptyView(R.layout.empty_view)
                }

            }
            "webapp/v1/patient_instruction/del" -> {
                ToastUtils.showShort("删除成功")
                // Removes the row chosen in the dialog, then shows the empty view if that was the
                // last one.
                adapter.remove(checkPos)
                if (adapter.data.size == 0) {
                    adapter.setEmptyView(R.layout.empty_view)
                }
            }
        }
    }

    override fun initRx() {

        // The subscription is bound to the activity lifecycle, so events stop arriving once it is
        // destroyed.
        RxBus.getInstance().register(RxBean::class.java).`as`(bindLifecycle()).subscribe {
            when (it.type) {
                "refresh_patient_Education_List" -> {
                    // Reloads without showLoadView, so the refresh happens without the loading
                    // view.
                    page = 1
                    requestData()
                }
            }
        }
    }

    override fun initIntentData() {
        followNo = intent.getStringExtra("followNo")
        patientId = intent.getStringExtra("patientId")

    }

    companion object {
        /**
         * Launches this screen with the two extras that initIntentData reads back.
         */
        fun startActivity(context: Context, followNo: String, patientId: String) {
            val intent = Intent(context, PatientEducationListActivity::class.java)
            intent.putExtra("followNo", followNo)
            intent.putExtra("patientId", patientId)
            context.startActivity(intent)
        }
    }
}
