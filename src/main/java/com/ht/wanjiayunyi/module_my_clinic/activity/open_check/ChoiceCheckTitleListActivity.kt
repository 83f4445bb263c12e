/*
 * Two-level category picker: the first list holds top-level groups from getCategoryList, and the
 * second shows the categoryList of whichever group is checked. On load, the first group is checked
 * and its subcategories are shown. Tapping another group moves the single check mark and replaces
 * the second list. Tapping a subcategory checks it and opens ChoiceCheckListActivity with its
 * categoryId. The search bar opens the same screen with an empty category and keyword. The IM bean
 * from the intent is passed along each time.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.open_check

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.ChoiceCheckTitleAllAdapter
import com.ht.wanjiayunyi.module_my_clinic.adapter.ChoiceCheckTitleItemAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.CheckOrderBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.OpenCheckPresenter

/**
 * 检查类型列表
 */
class ChoiceCheckTitleListActivity :
    BaseActivity<OpenCheckPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    private var imTalkBean: IMTalkBean? = null
    private val allAdapter = ChoiceCheckTitleAllAdapter()
    private val itemAdapter = ChoiceCheckTitleItemAdapter()
    override fun setLayoutId(): Int {
        return R.layout.activity_choice_check_title_list
    }

    override fun createPresenter(): OpenCheckPresenter {
        return OpenCheckPresenter(mContext)
    }

    override fun initViews() {
        findViewById<RecyclerView>(R.id.allRecyclerView).layoutManager = LinearLayoutManager(mContext)
        allAdapter.bindToRecyclerView(findViewById(R.id.allRecyclerView))
        findViewById<RecyclerView>(R.id.itemRecyclerView).layoutManager = LinearLayoutManager(mContext)
        itemAdapter.bindToRecyclerView(findViewById(R.id.itemRecyclerView))
    }

    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView)
            .getIvback()
            .setOnClickListener {
                finish()
            }
        // Only one subcategory is checked at a time. The list screen opens on every tap, even when
        // the tapped entry was already checked.
        itemAdapter.setOnItemClickListener { adapter, view, position ->
            if (!itemAdapter.data[position].isCheck) {
                itemAdapter.data.map {
                    it.isCheck = false
                }
                itemAdapter.data[position].isCheck = true
                itemAdapter.notifyDataSetChanged()
            }
            ChoiceCheckListActivity.startActivity(
                mContext,
                itemAdapter.data[position].categoryId,
                "",
                imTalkBean
            )
        }
        allAdapter.setOnItemClickListener { adapter, view, position ->
            if (!allAdapter.data[position].isCheck) {
                allAdapter.data.map {
                    it.isCheck = false
                }
                allAdapter.data[position].isCheck = true
                allAdapter.notifyDataSetChanged()
                itemAdapter.setNewData(allAdapter.data[position].categoryList)
            }
        }
        // Opens the item list with an empty category id and keyword, so the first request there
        // sends "" for both.
        findViewById<View>(R.id.viewFind).setOnClickListener {
            ChoiceCheckListActivity.startActivity(
                mContext,
                "",
                "",
                imTalkBean
            )
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getCategoryList()
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/checklist/getCategoryList" -> {
                if (obj != null) {
                    // Smart cast: if the response is not a CheckOrderBean, a ClassCastException is
                    // thrown here.
                    obj as CheckOrderBean
                    val data = obj.data
                    if (data != null) {
                        val list = data.list
                        if (list != null) {
                            allAdapter.setNewData(list)
                            // With an empty list, nothing is checked and the subcategory list
                            // keeps its previous data.
                            if (list.isNotEmpty()) {
                                allAdapter.data[0].isCheck = true
                                itemAdapter.setNewData(list[0].categoryList)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun initIntentData() {
        // Stays null if no bean was passed.
        imTalkBean = intent?.getSerializableExtra("bean") as IMTalkBean?
    }

    companion object {
        /**
         * Uses the same "bean" key that ChoiceCheckListActivity reads, since the bean is passed
         * from screen to screen.
         */
        fun startActivity(context: Context, imTalkBean: IMTalkBean?) {
            val intent = Intent(context, ChoiceCheckTitleListActivity::class.java)
            intent.putExtra("bean", imTalkBean)
            context.startActivity(intent)
        }
    }
}
