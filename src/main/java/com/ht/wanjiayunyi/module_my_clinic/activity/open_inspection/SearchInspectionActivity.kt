/*
 * Search screen for inspection combos. The caller passes in the combos already chosen, and they
 * are kept in checkListData. Each search stores the trimmed query in searchStr, calls the
 * presenter, and adds the query to a history list. The history is saved under the preference key
 * "searchInspectionList" and mirrored in hisStringList for the flow view. Results come back in
 * getDataSuccess, where each item's tick is restored by matching comboNo. Ticking or unticking an
 * item updates checkListData and posts the item on RxBus.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.open_inspection

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_core.bean.ComboBean
import com.ht.wanjiayunyi.module_core.bean.ComboListData
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.OpenInspectionAdapter
import com.ht.wanjiayunyi.module_my_clinic.adapter.SearchInspectionHistoryAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.OpenInspectionPresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.liyi.flow.FlowView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_search_inspection.*

import java.util.concurrent.TimeUnit

/**
 * 检查项目搜索
 */
class SearchInspectionActivity :
    BaseActivity<OpenInspectionPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    //已选的检查列表
    private val checkListData = arrayListOf<ComboListData>()

    //搜索历史
    private val hisStringList = arrayListOf<String>()

    //历史适配器
    private val historySearchAdapter by lazy { SearchInspectionHistoryAdapter() }

    //列表适配器
    private val listAdapter by lazy { OpenInspectionAdapter() }

    //搜索字符串
    private var searchStr = ""

    override fun setLayoutId() = R.layout.activity_search_inspection

    override fun createPresenter() = OpenInspectionPresenter(mContext)

    override fun initIntentData() {
        // The "data" extra must be present and hold an ArrayList of ComboListData, as
        // startActivity puts it; a missing extra makes the cast throw.
        checkListData.addAll(intent.getSerializableExtra("data") as ArrayList<ComboListData>)
    }

    override fun initViews() {
        // Copies the saved history into a new ArrayList so that showHistoryList receives a mutable
        // list of its own type.
        showHistoryList(ArrayList<String>().apply {
            addAll(AsShardPreUtils.getInstant().getListPreference("searchInspectionList"))
        })

        recyclerView.layoutManager = LinearLayoutManager(mContext)
        listAdapter.bindToRecyclerView(recyclerView)
        listAdapter.setEmptyView(R.layout.empty_view)

        //0.25s后弹出软键盘
        Observable.timer(250, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                // The timer emits off the main thread, so observeOn moves this callback to the
                // main thread before focusing the view and opening the keyboard.
                override fun accept(t: Long?) {
                    etSearch.requestFocus()
                    KeyboardUtils.showSoftInput(etSearch)
                }
            })
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            //关闭键盘
            hideSoftInputView()
            finish()
        }

        /** 搜索历史 **/
        flowView.setOnItemClickListener(object : FlowView.OnItemClickListener {
            override fun onItemClick(position: Int, child: View?) {
                // The position matches hisStringList because showHistoryList builds the flow
                // view's adapter from that same list. The cursor is moved to the end before the
                // search runs.
                etSearch.setText(hisStringList[position])
                etSearch.setSelection(etSearch.text.toString().length)
                doSearch()
            }
        })
        //点击搜索
        tvSearch.setOnClickListener {
            doSearch()
        }
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // The && binds tighter than ||, so either the Done action or any event carrying
                // the Enter key triggers a search; returning true consumes it.
                return if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    doSearch()
                    true
                } else {
                    false
                }
            }
        })
        //监听搜索框内容变化
        RxTextView.textChanges(etSearch)
            .observeOn(AndroidSchedulers.mainThread())
            .map { charSequence -> charSequence.toString().trim() }
            .`as`(this.bindLifecycle())
            .subscribe(object : Consumer<String> {
                // Text that is empty after trimming, including spaces only, switches the screen
                // back to the history view. Text that is not empty only shows the clear button;
                // the results list stays hidden until a search runs.
                override fun accept(t: String?) {
                    //展示历史，隐藏搜索框内的清空按钮
                    if (StringUtils.isEmpty(t)) {
                        recyclerView.visibility = View.GONE
                        llHis.visibility = View.VISIBLE
                        ivClean.visibility = View.GONE
                    } else {
                        ivClean.visibility = View.VISIBLE
                    }
                }
            })
        //清空搜索框中内容
        ivClean.setOnClickListener {
            etSearch.setText("")
        }

        listAdapter.setOnItemClickListener { adapter, view, position ->
            val data = listAdapter.data[position]
            //进入选择详情
            ChoiceInspectionActivity.startActivity(mContext, data)
        }
        //点击更改选中状态
        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = listAdapter.data[position]
            // Removal matches by comboNo, so it also drops entries that came from the caller as
            // different objects. Example: if the caller passed combo "A" and the user unticks a
            // search result "A", that passed-in entry is removed.
            if (view.id == R.id.ivCheck) {
                data.isChoice = !data.isChoice
                if (data.isChoice) {
                    checkListData.add(data)
                } else {
                    checkListData.removeAll(checkListData.run {
                        checkListData.filter {
                            it.comboNo == data.comboNo
                        }
                    })
                }
                // Redraws the ticks, then posts the toggled item with the tag
                // "choice_inspection_list" so subscribers elsewhere learn of the change.
                listAdapter.notifyDataSetChanged()
                RxBus.getInstance().post(RxBean(data, "choice_inspection_list"))
            }
        }

    }

    override fun getDataSuccess(result: Any?, requestType: String?) {
        when (requestType) {
            "webapp/report/check/getComboList" -> {
                // Marks an item as chosen when any entry in checkListData has the same comboNo.
                // This keeps ticks correct across repeated searches.
                val data = (result as ComboBean?)?.data?.list
                data?.forEach {
                    it.isChoice = checkListData.any { c ->
                        c.comboNo == it.comboNo
                    }
                }
                listAdapter.setNewData(data)
            }
            else -> {

            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }

    /**
     * 执行搜索
     */
    private fun doSearch() {
        // The results area is shown and the history hidden before the empty check. An empty query
        // therefore leaves the results list visible and only shows the toast.
        recyclerView.visibility = View.VISIBLE
        llHis.visibility = View.GONE
        val input = etSearch.text.toString().trim()
        if (StringUtils.isEmpty(input)) {
            ToastUtils.showShort("请先输入搜索的内容")
            return
        }
        searchStr = input
        showLoadView()
        requestDrugList()
        addToHistoryList(searchStr)
    }

    /**
     * 请求数据
     */
    private fun requestDrugList() {
        // Sends the stored query with the fixed arguments 1 and 500. The reply arrives in
        // getDataSuccess, and finishRequest hides the loading view.
        mPresenter.getComboList(1, 500, searchStr)
    }

    /**
     * 加入搜索历史
     */
    private fun addToHistoryList(searchStr: String) {
        // Reads the saved list fresh each time, so the update works from the stored copy rather
        // than from hisStringList.
        var list = ArrayList<String>()
        list.addAll(AsShardPreUtils.getInstant().getListPreference("searchInspectionList"))
        // A repeated query moves to the front without changing the size. A new query drops at most
        // one entry, at index 9, before being inserted at index 0. Example: 10 saved entries plus
        // a new query gives 10 entries; 12 saved entries would give 12.
        if (list.contains(searchStr)) {
            list.remove(searchStr)
            list.add(0, searchStr)
        } else {
            if (list.size > 9) {
                list.removeAt(9)
            }
            list.add(0, searchStr)
        }
        //更新
        AsShardPreUtils.getInstant().setListPreference("searchInspectionList", list)
        showHistoryList(list)
    }

    //历史搜索列表
    private fun showHistoryList(keywordList: ArrayList<String>) {
        // hisStringList is refilled in place so that the click listener's position lookups see the
        // new order.
        hisStringList.clear()
        hisStringList.addAll(keywordList)
        historySearchAdapter.setData(hisStringList)
        // Existing child views are removed before the adapter is assigned again.
        flowView.removeAllViews()
        flowView.adapter = historySearchAdapter
    }

    companion object {
        /**
         * Puts the list in the "data" extra that initIntentData reads back.
         */
        fun startActivity(context: Context, checkListData: ArrayList<ComboListData>) {
            val intent = Intent(context, SearchInspectionActivity::class.java)
            intent.putExtra("data", checkListData)
            context.startActivity(intent)
        }
    }

}
