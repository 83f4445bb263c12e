/*
 * Shows a fixed list of six follow-up scheme names as the scheme library, and its own code sends
 * no request to the server. The names are set once in initViews into PatientLibraryAdapter, and a
 * tap on a row only shows a toast. finishRequest and onShowError still hide the loading view or
 * show the error view if the presenter calls them, while getDataSuccess ignores every response.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.follow_up

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.MyDividerItemDecoration
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.PatientLibraryAdapter
import com.ht.wanjiayunyi.module_patient_management.presenter.FollowUpPresenter
import kotlinx.android.synthetic.main.activity_plan_library_follow_up.*

class PlanLibraryFollowUpActivity :
    BaseActivity<FollowUpPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    override fun setLayoutId(): Int = R.layout.activity_plan_library_follow_up

    override fun createPresenter(): FollowUpPresenter = FollowUpPresenter(mContext)

    override fun initViews() {
        recycleView.layoutManager=LinearLayoutManager(mContext)
        recycleView.addItemDecoration(MyDividerItemDecoration(mContext, RecyclerView.VERTICAL))
        adapter.bindToRecyclerView(recycleView)
        // The hard-coded list is passed whole to setNewData, which replaces anything the adapter
        // held.
        val nameList = arrayListOf<String>(
            "肩部手术随访方案",
            "膝关节置换术后",
            "前交叉韧带重建术后",
            "慢性肺阻塞性肺疾病",
            "高血压",
            "糖尿病"
        )
        adapter.setNewData(nameList)

    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        // A tap on a row does nothing except show a short toast.
        adapter.setOnItemClickListener { adapter, view, position ->
            ToastUtils.showShort("暂未开放")
        }

    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {

    }

    override fun onShowError() {
        showErrorView()
    }
    // The adapter is created with the activity object, before initViews binds it and fills it.
    private val adapter = PatientLibraryAdapter()

    companion object{
        // Starts this screen from any Context with no extras.
        fun startActivity(context: Context){
            val intent = Intent(context, PlanLibraryFollowUpActivity::class.java)
            context.startActivity(intent)
        }
    }
}
