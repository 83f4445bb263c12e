/*
 * Lets the user pick either a dosing frequency or an administration route and returns the picked
 * bean to the calling activity under the "data" extra with RESULT_OK. The requestCode extra
 * chooses the mode: 111 means frequency, and any other value means route. On start, requestData
 * asks the presenter for the full list. The presenter answers through getDataSuccess, keyed by
 * endpoint path, which fills a header of common entries and an alphabetical list that the letter
 * sidebar scrolls. Typing in the search box hides that list and shows a second list fed by a
 * search request.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.view.itemview.MySideBar
import com.ht.wanjiayunyi.module_core.bean.ResDrugUseFrequencyBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.DrugUseFrequencyAdapter
import com.ht.wanjiayunyi.module_my_clinic.adapter.DrugUseFrequencySearchAdapter
import com.ht.wanjiayunyi.module_my_clinic.adapter.DrugUseFrequencyUseAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.DrugUsagePresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.liyi.flow.FlowView
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_drug_use_frequency.*
import java.util.concurrent.TimeUnit

/**
 * 描述:用药频次 / 给药途径选择
 */
class DrugUseFrequencyActivity : BaseActivity<DrugUsagePresenter, FinishAndErrorView>(), FinishAndErrorView {
    /**
     * Mode flag read by the title, the search hint and both presenter calls. 111 sends
     * "drugFrequency" and anything else sends "drugRoute", so it has to be set from the intent
     * before those run.
     */
    private var requestCode: Int = 111
    /**
     * Latest trimmed search text, passed to getBaseListSearch.
     */
    private var keyword = ""
    /**
     * Feeds the FlowView in the list header with the response's useList.
     */
    private val userListAdapter by lazy {
        DrugUseFrequencyUseAdapter()
    }

    private val listAdapter by lazy {
        DrugUseFrequencyAdapter()
    }

    private val searchListAdapter by lazy {
        DrugUseFrequencySearchAdapter()
    }
    /**
     * Kept as a field so the sidebar listener can call scrollToPositionWithOffset on it.
     */
    private var manager: LinearLayoutManager? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_drug_use_frequency
    }

    override fun createPresenter(): DrugUsagePresenter {
        return DrugUsagePresenter(mContext)
    }

    override fun initViews() {
        myTitleView.tvtitle.text = if (requestCode == 111) "用药频次" else "给药途径"
        val title = "搜索${if (requestCode == 111) "用药频次" else "给药途径"}，支持名称、编码"
        etInput.hint = SpannableString(title)

        manager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = manager
        listAdapter.bindToRecyclerView(recyclerView)
        recyclerViewSearch.layoutManager = LinearLayoutManager(mContext)
        searchListAdapter.bindToRecyclerView(recyclerViewSearch)
        // Shown when a search returns an empty list, so the search pane is not blank.
        searchListAdapter.setEmptyView(R.layout.empty_view)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            hideSoftInputView()
            finish()
        }

        // Debounce emits only after the text has been still for BaseMyApplication.responseTime ms,
        // so fast typing sends one search. Debounce emits off the main thread, which is why
        // observeOn moves work back to the main thread before views are touched. Trimming makes
        // input of only spaces count as empty.
        RxTextView.textChanges(etInput).debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.toString().trim() }.`as`(bindLifecycle()).subscribe({
                    keyword = it
                    // Empty text restores the full list and hides the clear button without any
                    // request.
                    if (StringUtils.isEmpty(it)) {
                        llList.visibility = View.VISIBLE
                        recyclerViewSearch.visibility = View.GONE
                        ivClear.visibility = View.GONE
                    } else {
                        llList.visibility = View.GONE
                        recyclerViewSearch.visibility = View.VISIBLE
                        ivClear.visibility = View.VISIBLE
                        mPresenter?.getBaseListSearch(if (requestCode == 111) "drugFrequency" else "drugRoute", keyword)
                    }

        })

        ivClear.setOnClickListener {
            // Clearing the text goes through the same textChanges stream, so after the debounce it
            // switches back to the full list.
            etInput.setText("")
        }

        hintSideBar.setOnChooseLetterChangedListener(object : MySideBar.OnChooseLetterChangedListener {
            override fun onChooseLetter(s: String) {
                // getFirstPositionByChar returns -1 when no entry starts with that letter, and
                // then the scroll is skipped.
                val position = listAdapter.getFirstPositionByChar(s[0])
                LogUtils.a("hththt", s[0], position)
                if (position == -1) {
                    return
                }
                // Data positions exclude headers, so the header count is added: with one header,
                // data index 5 is row 6.
                manager?.scrollToPositionWithOffset(position + listAdapter.headerLayoutCount, 0)
            }

            override fun onNoChooseLetter() {
            }
        })
        // Both lists and the header tags return the clicked bean the same way, then close the
        // screen.
        listAdapter.setOnItemClickListener { _, _, position ->
            val data = listAdapter.data[position]
            Intent().let {
                it.putExtra("data", data)
                setResult(Activity.RESULT_OK, it)
            }
            hideSoftInputView()
            finish()
        }

        searchListAdapter.setOnItemClickListener { _, _, position ->
            val data = searchListAdapter.data[position]
            Intent().let {
                it.putExtra("data", data)
                setResult(Activity.RESULT_OK, it)
            }
            hideSoftInputView()
            finish()
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()

    }

    override fun requestData() {
        mPresenter?.getBaseList(if (requestCode == 111) "drugFrequency" else "drugRoute")
    }

    /**
     * type is the endpoint path of the finished request and picks which list to fill.
     */
    override fun getDataSuccess(`object`: Any?, type: String?) {
        when (type) {
            "webapp/v1/drug/getBaseListSearch" -> {
                if (`object` != null) {
                    val resBean = `object` as ResDrugUseFrequencyBean?
                    if (resBean?.data != null) {
                        val data = resBean.data
                        searchListAdapter.setNewData(data?.list)
                    }
                }
            }

            "webapp/v1/drug/getBaseList" -> {
                if (`object` != null) {
                    val resBean = `object` as ResDrugUseFrequencyBean?
                    if (resBean?.data != null) {
                        val data = resBean.data
                        userListAdapter.setData(data?.useList)
                        // Header holding the FlowView of common entries, placed above the
                        // alphabetical rows.
                        val headView = LayoutInflater.from(mContext).inflate(R.layout.header_drug_use_frequency, null)
                        val flowView = headView.findViewById<FlowView>(R.id.flowView)
                        flowView.setAdapter(userListAdapter)
                        // parent is used as the index of the clicked tag in userListAdapter.data.
                        flowView.setOnItemClickListener { parent, view ->
                            val listData = userListAdapter.data[parent]
                            Intent().let {
                                it.putExtra("data", listData)
                                setResult(Activity.RESULT_OK, it)
                            }
                            hideSoftInputView()
                            finish()
                        }
                        listAdapter.addHeaderView(headView)

                        // Any initials not in az, such as lowercase or empty ones, are rewritten
                        // to "#" in place, so the grouping and sidebar only see A–Z or "#".
                        data?.list?.forEach {
                            if (az.contains(it.initials).not()) {
                                it.initials = "#"
                            }
                        }
                        // String sort places "#" before "A", so the partition below moves those
                        // entries to the end: [#, B, A] sorts to [#, A, B] and ends as [A, B, #].
                        val list = data?.list?.sortedBy { data -> data.initials }
                        // Entries with a letter initial first, "#" entries after
                        val dataList = list?.partition { bean ->
                            az.contains(bean.initials)
                        }?.let {
                            it.first.plus(it.second)
                        }
                        listAdapter.setNewData(dataList)
                    }
                }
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
     * Falls back to 111, which is frequency mode, when the caller passed no extra.
     */
    override fun initIntentData() {
        requestCode = intent.getIntExtra("requestCode", 111);
    }

    /**
     * Uppercase letters treated as valid group initials; anything else is grouped under "#".
     */
    val az = arrayListOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
    companion object {
        @JvmStatic
        fun startActivityForResult(context: Activity, requestCode: Int) {
            val intent: Intent? = Intent(context, DrugUseFrequencyActivity::class.java)
            intent!!.putExtra("requestCode", requestCode)
            context.startActivityForResult(intent, requestCode)
        }

    }
}
