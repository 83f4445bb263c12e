/*
 * Shows the grouped function menu: initDatas shows the loading view and asks MoreFunctionPresenter
 * for the icon list, which comes back through getDataSuccess. There, only the entries with isOpen
 * == 1 are kept in each group, groups left with no entries are dropped, and the result is handed
 * to MoreFunctionAdapter. A tap on an entry is passed to HomeMenuClickHelper. An RxBus event of
 * type "refresh_electronic_prescribing" repeats the same request. Errors show the error view, and
 * finishRequest hides the loading view.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.home

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionBean
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionChildListData
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionListData
import com.ht.wanjiayunyi.module_core.helper.HomeMenuClickHelper
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.MoreFunctionAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.MoreFunctionPresenter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_more_function.*

/**
 * 更多功能
 */

class MoreFunctionActivity : BaseActivity<MoreFunctionPresenter, FinishAndErrorView>(), FinishAndErrorView {
    private var functionAdapter = MoreFunctionAdapter()
    // Created lazily on first access, so mContext is available by the time the helper is built.
    private val homeMenuClickHelper by lazy { HomeMenuClickHelper(mContext) }
    override fun setLayoutId() = R.layout.activity_more_function

    override fun createPresenter() = MoreFunctionPresenter(mContext)

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        functionAdapter.bindToRecyclerView(recycleView)

    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { finish() }
        functionAdapter.setCallBack(object : MoreFunctionAdapter.callBack {
            override fun childClick(type: Int, m: Int) {
                // type is the group index and m is the child index, both into the filtered data
                // set in getDataSuccess, so they match what the adapter shows.
                homeMenuClickHelper.menuClick(functionAdapter.data[type].list[m])

            }
        })
    }

    override fun initDatas() {
        // The loading view shown here is hidden again in finishRequest.
        showLoadView()
        requestData()
    }

    /**
     * 获取图标列表
     */
    override fun requestData() {
        // The safe call means no request is made if the presenter is null.
        mPresenter?.getIconList()
    }

    /**
     * 请求失败
     */
    override fun onShowError() {
        showErrorView()
    }

    /**
     * 请求结束
     */
    override fun finishRequest() {
        hidLoadView()
    }

    /**
     * 数据返回
     */
    override fun getDataSuccess(obj: Any?, requestType: String) {
        when (requestType) {
            "webapp/v1/consult/getIconlist" -> {//获取图标列表
                if (obj != null) {
                    (obj as MoreFunctionBean?)?.let {
                        it.data?.let {
                            // Only groups that still have at least one open entry go into this
                            // list. For example, a group whose entries have isOpen [1, 0, 1] stays
                            // with two entries, while a group with [0, 0] is left out.
                            var list = arrayListOf<MoreFunctionListData>()
                            for (data in it) {
                                val arr = arrayListOf<MoreFunctionChildListData>()
                                for (chileData in data.list) {
                                    if (chileData.isOpen == 1) {
                                        arr.add(chileData)
                                    }
                                }
                                // The bean's own child list is cleared and refilled in place, so
                                // the group objects passed to the adapter hold only the open
                                // entries.
                                data.list.clear()
                                data.list.addAll(arr)
                                if (arr.size > 0) {
                                    list.add(data)
                                }
                            }
                            // Replaces every group in the adapter, even when the list is empty.
                            functionAdapter.setNewData(list)
                        }
                    }
                }

            }
        }
    }

    override fun initRx() {
        RxBus.getInstance().register(RxBean::class.java)
            .`as`(bindLifecycle())
            .subscribe(Consumer {
                // Only this event type triggers a reload; other RxBean types are ignored.
                when (it.type) {
                    "refresh_electronic_prescribing" -> {//刷新处方单列表
                        requestData()
                    }
                }
            }, Consumer {

            })

    }


    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MoreFunctionActivity::class.java))
        }
    }
}
