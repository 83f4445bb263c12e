/*
 * Shows the items of one combo chosen on the previous screen: the caller's companion start method
 * puts a ComboListData into the intent, initIntentData reads it into data, and initViews binds its
 * item list and combo name to the screen. initViews reads data, so initIntentData must run before
 * it or the list and title stay empty. The presenter callbacks do nothing here; back simply closes
 * the screen.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.open_inspection

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_core.bean.ComboListData
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.ChoiceInspectionAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.OpenInspectionPresenter
import kotlinx.android.synthetic.main.activity_choice_inspection.*

/**
 * @ClassName   ChoiceInspectionActivity
 * @Description 查看选择展开的组合
 */
class ChoiceInspectionActivity :
    BaseActivity<OpenInspectionPresenter, FinishAndErrorView>(),
    FinishAndErrorView {

    private val listAdapter by lazy { ChoiceInspectionAdapter() }
    private var data :ComboListData? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_choice_inspection
    }

    override fun createPresenter(): OpenInspectionPresenter? {
        return OpenInspectionPresenter(mContext)
    }

    override fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(recyclerView)
        listAdapter.setEmptyView(R.layout.empty_view)
        // The empty view is registered first, so a null data or item list shows the empty layout
        // instead of a blank list.
        listAdapter.setNewData(data?.itemList)
        tvCombo.text = data?.comboName
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
    }

    override fun initIntentData() {
       // Reads the Serializable stored under "data" by startActivity below; a missing extra leaves
       // data null.
       this.data =  intent.getSerializableExtra("data") as ComboListData?
    }

    override fun onShowError() {
    }

    companion object {
        /**
         * Puts the combo into the intent as Serializable under the same "data" key that
         * initIntentData reads.
         */
        fun startActivity(context: Context, data: ComboListData?) {
            val intent = Intent(context, ChoiceInspectionActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    private fun getChoiceNum(){

    }
    override fun getDataSuccess(obj: Any?, requestType: String?) {
    }

    override fun finishRequest() {
    }

}
