/*
 * Shows a recipe list screen. The RecyclerView gets vertical dividers and an empty-state layout,
 * then the adapter is filled with five empty strings, so five rows appear without any request. The
 * presenter is created, but nothing here calls it, and the view callbacks have empty bodies.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.form_menu

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.MyDividerItemDecoration
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.FormMenuListAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.PatientEducationPresenter
import kotlinx.android.synthetic.main.activity_form_menu_list.*

/**
 * Desc:配方列表
 */
class FormMenuListActivity : BaseActivity<PatientEducationPresenter, FinishAndErrorView>(), FinishAndErrorView {


    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, FormMenuListActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Built together with the activity and bound to recycleView in initViews.
    private val adapter = FormMenuListAdapter()


    override fun setLayoutId(): Int {
        return R.layout.activity_form_menu_list
    }

    override fun createPresenter(): PatientEducationPresenter {
        return PatientEducationPresenter(mContext)
    }

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        // Adds a separator between rows of the vertical list.
        recycleView.addItemDecoration(MyDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        adapter.bindToRecyclerView(recycleView)
        // Shown only when the adapter has no items, so it stays hidden while the five entries
        // below are present.
        adapter.setEmptyView(R.layout.empty_view)

        // Each of the five entries is an empty string, giving the adapter five rows.
        val data = ArrayList<String>()
        data.add("")
        data.add("")
        data.add("")
        data.add("")
        data.add("")
        adapter.setNewData(data)

    }

    override fun initListeners() {

        // The back arrow in the title view closes the screen.
        myTitleView.ivback.setOnClickListener {
            finish()
        }
    }

    // These bodies are empty, so presenter completion, errors and data produce no change on this
    // screen.
    override fun finishRequest() {
    }

    override fun onShowError() {
    }

    override fun getDataSuccess(
        obj: Any?,
        requestType: String?
    ) {
    }

}
