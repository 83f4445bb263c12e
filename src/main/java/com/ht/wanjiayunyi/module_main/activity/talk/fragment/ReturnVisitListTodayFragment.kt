/*
 * Shows today's return-visit patients waiting to be seen, built locally by TalkListHelper rather
 * than requested through the presenter. initViews fills showItems once, and initRx keeps it
 * current from RxBus events. One event type rebuilds the whole list, and another updates, inserts
 * or removes a single contact. The adapter displays showItems, and each change reports the
 * adapter's row count to the host through CallBack.
 */
package com.ht.wanjiayunyi.module_main.activity.talk.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.adapter.PatientCounselingImAdapter
import com.ht.wanjiayunyi.module_main.helper.TalkListHelper
import com.ht.wanjiayunyi.module_main.presenter.WaitPatientPresenter
import com.netease.nim.uikit.ht.activity.ReturnVisitCardDetailsActivity
import com.netease.nim.uikit.ht.bean.PatientListBean
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_return_visit_list_today.*

/**
 * 复诊 - 今日待接诊患者列表
 */
class ReturnVisitListTodayFragment : BaseFragment<WaitPatientPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    override fun setLayoutId(): Int {
        return R.layout.fragment_return_visit_list_today
    }

    override fun createPresenter(): WaitPatientPresenter {
        return WaitPatientPresenter(mContext)
    }

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        counselingAdapter.bindToRecyclerView(recycleView)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null)
        emptyView?.findViewById<TextView>(R.id.tv_empty)?.text = "暂无待接诊患者"
        counselingAdapter.setEmptyView(emptyView)

        // The list is cleared and refilled in place rather than reassigned, so the adapter and the
        // Rx handler keep working on the same list object.
        showItems.clear()
        showItems.addAll(talkHelper.getReturnVisitWaitList())

        counselingAdapter.setNewData(showItems)
        // The host gets this initial count only if setCallBack was called before the views were
        // initialized.
        callBack?.showListNum(counselingAdapter.data.size)
    }

    override fun initListeners() {
        counselingAdapter.setOnItemClickListener { adapter, view, position ->
            val item = counselingAdapter.data[position]
            var talkBean: IMTalkBean = item.talkBean //数据模型
            var inquiryInfo = talkBean.inquiryInfo
            // Passes the whole list item along with the inquiry number taken from its IM talk
            // data.
            ReturnVisitCardDetailsActivity.startActivity(mContext, inquiryInfo.inquiryNo, item)
        }
    }



    private var counselingAdapter = PatientCounselingImAdapter()

    private var emptyView: View? = null


    private val talkHelper: TalkListHelper by lazy {
        TalkListHelper()
    }
    // The backing list for the adapter; the Rx handler edits it in place and then calls
    // notifyDataSetChanged instead of handing the adapter a new list.
    val showItems = ArrayList<PatientListBean>() //显示的datas


    private var callBack: CallBack? = null

    interface CallBack {
        fun showListNum(num: Int)
    }

    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    override fun initRx() {
        RxBus.getInstance().register(RxBean::class.java)
            .`as`(this.bindLifecycle())
            .subscribe(Consumer<RxBean> {
                when (it.type) {

                    "refresh_talk_list_one" -> {
                        //更新某一条消息
                        LogUtils.aTag("hththt", "来了条新消息")
                        // The event carries one contact's list entry, which may be null.
                        val tabBean = it.`object` as PatientListBean?
                        var isContain: Boolean = false
                        // The position of the current element is kept by hand because the for-in
                        // loop gives no index, and the replace or remove below needs it.
                        var i = 0
                        for (item in showItems) {
                            if (tabBean?.recentContact?.contactId == item.recentContact.contactId) {
                                isContain = true
                                // A matching contact that still belongs to the waiting list is
                                // replaced, and the list is then filtered and resorted; a match
                                // that no longer belongs is dropped.
                                if (talkHelper.isInReturnVisitWaitMessage(tabBean)) {
                                    showItems[i] = tabBean!!
                                    talkHelper.removeNoImTalkBeanData(showItems)
                                    talkHelper.sortRecentContacts(showItems)
                                    counselingAdapter.notifyDataSetChanged()
                                } else {
                                    showItems.removeAt(i)
                                    counselingAdapter.notifyDataSetChanged()
                                }
                                callBack?.showListNum(counselingAdapter.data.size)
                                // Stopping here is required: the list has just been changed, and
                                // advancing the for-in iterator over a modified ArrayList throws
                                // ConcurrentModificationException.
                                break

                            }
                            i++
                        }
                        // A contact not yet shown is added only when the helper says it belongs to
                        // the waiting list, then filtered and sorted like a replacement; otherwise
                        // the event changes nothing.
                        if (!isContain) {
                            if (talkHelper.isInReturnVisitWaitMessage(tabBean)) {
                                showItems.add(tabBean!!)
                                talkHelper.removeNoImTalkBeanData(showItems)
                                talkHelper.sortRecentContacts(showItems)
                                counselingAdapter.notifyDataSetChanged()
                                callBack?.showListNum(counselingAdapter.data.size)
                            }
                        }
                    }
                    "refresh_talk_list" -> {

                        // Full rebuild from the helper, the same steps as on first display.
                        showItems.clear()
                        showItems.addAll(talkHelper.getReturnVisitWaitList())

                        counselingAdapter.setNewData(showItems)
                        callBack?.showListNum(counselingAdapter.data.size)
                    }
                }
            })
    }

    // This is empty because this fragment never calls the presenter; its rows come only from
    // TalkListHelper and RxBus.
    override fun finishRequest() {

    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {

    }

    override fun onShowError() {

    }
}
