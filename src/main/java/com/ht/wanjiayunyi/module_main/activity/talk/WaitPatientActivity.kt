/*
 * Shows the list of conversations waiting to be accepted, built from talkHelper and kept current
 * by RxBus events. showTalkList loads the whole list into showItems, which the adapter displays.
 * The "refresh_talk_list_one" event patches one conversation in place, and
 * "refresh_service_set_list" toggles the service tip. The isOpen flag from the launching intent
 * decides whether that tip starts hidden, and tapping a row opens its inquiry card.
 */
package com.ht.wanjiayunyi.module_main.activity.talk

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.base.BaseView
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.adapter.PatientCounselingImAdapter
import com.ht.wanjiayunyi.module_main.helper.TalkListHelper
import com.netease.nim.uikit.ht.activity.InquiryCardDetailsActivity
import com.netease.nim.uikit.ht.bean.PatientListBean

import kotlinx.android.synthetic.main.activity_wait_patient.*
import kotlinx.android.synthetic.main.empty_view.view.*

/**
 * 待接诊的会话列表
 */
class WaitPatientActivity : BaseActivity<BasePresenter<BaseView>, BaseView>(), BaseView {


    companion object {
        /**
         * isOpen is stored as a nullable extra; when it is null, getBooleanExtra in initIntentData
         * falls back to true, so the tip stays hidden.
         */
        fun startActivity(context: Context, isOpen: Boolean?) {
            context.startActivity(Intent(context, WaitPatientActivity::class.java).apply {
                putExtra("isOpen", isOpen)
            })
        }
    }

    private var emptyView: View? = null
    private var counselingAdapter = PatientCounselingImAdapter()
    private var isOpen = true
    // The adapter's backing list: setNewData hands this same list over, so the RxBus handlers edit
    // it in place and then only call notifyDataSetChanged.
    private val showItems = arrayListOf<PatientListBean>()
    // Resolved lazily by route path; a null result makes the tip click do nothing.
    private val centerProvider by lazy {
        ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider?
    }
    private val talkHelper by lazy {
        TalkListHelper()
    }

    override fun setLayoutId(): Int = R.layout.activity_wait_patient

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        counselingAdapter.bindToRecyclerView(recycleView)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null)
        emptyView!!.tv_empty.text = "暂无待接诊患者"
        counselingAdapter.emptyView = emptyView
        // Reads isOpen, so initIntentData must already have stored it; otherwise the default true
        // keeps the tip hidden.
        llTips.visibility = if (isOpen) View.GONE else View.VISIBLE
        // Initial fill; the same method reruns on each "refresh_talk_list" event.
        showTalkList()
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        counselingAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val item = counselingAdapter.data[position]
            InquiryCardDetailsActivity.startActivity(mContext, item.talkBean.inquiryInfo.inquiryNo, item)
        }
        myTitleView.gettvright().setOnClickListener {
            PatientConsultationListActivity.startActivity(mContext, 1)
        }
        llTips.setOnClickListener {
            centerProvider?.goToServiceOnlineActivity(mContext)
        }
    }

    override fun initRx() {
        RxBus.getInstance().register(RxBean::class.java)
                .`as`(bindLifecycle())
                .subscribe { baseBean ->
                    when (baseBean.type) {
                        "refresh_talk_list" -> {//刷新会话列表
                            showTalkList()
                        }
                        "refresh_talk_list_one" -> {//刷新一条会话消息数据
                            LogUtils.aTag("hththt", "来了条新消息开始")
                            val recentContact = baseBean.`object` as PatientListBean?
                            // 已在列表中的会话只更新或移除，不再追加
                            var found = false
                            for ((index, patientListBean) in showItems.withIndex()) {
                                // Rows are matched by recentContact.contactId. If the update still
                                // passes isWaitPatientMessage it replaces the old row and the list
                                // is filtered and re-sorted; otherwise the row leaves the waiting
                                // list.
                                if (recentContact?.recentContact?.contactId == patientListBean.recentContact.contactId) {
                                    if (talkHelper.isWaitPatientMessage(recentContact)) {
                                        showItems[index] = recentContact!!
                                        talkHelper.removeNoImTalkBeanData(showItems)
                                        talkHelper.sortRecentContacts(showItems)
                                        counselingAdapter.notifyDataSetChanged()
                                    } else {
                                        showItems.removeAt(index)
                                        counselingAdapter.notifyDataSetChanged()
                                    }
                                    found = true
                                    // Leaves the loop right after the list is changed, so
                                    // iteration never continues over it; after removeAt the next
                                    // step would throw ConcurrentModificationException.
                                    break
                                }
                            }
                            // A conversation not yet listed is added only if it counts as waiting,
                            // then filtered and sorted like a replacement.
                            if (!found && talkHelper.isWaitPatientMessage(recentContact)) {
                                showItems.add(recentContact!!)
                                talkHelper.removeNoImTalkBeanData(showItems)
                                talkHelper.sortRecentContacts(showItems)
                                counselingAdapter.notifyDataSetChanged()
                            }
                        }
                        "refresh_service_set_list" -> {
                            // true hides the tip, the same rule initViews applies to isOpen.
                            val boolean = baseBean.`object` as Boolean
                            llTips.visibility = if (boolean) View.GONE else View.VISIBLE
                        }
                    }
                }
    }

    private fun showTalkList() {
        // Clears and refills instead of swapping in a new list, so the single-row updates keep
        // editing the list the adapter shows.
        showItems.clear()
        showItems.addAll(talkHelper.getWaitPatientList())
        counselingAdapter.setNewData(showItems)
    }


    override fun initIntentData() {
        isOpen = intent.getBooleanExtra("isOpen", true)
    }

    // No presenter; rows come from talkHelper and RxBus, so getDataSuccess has nothing to handle.
    override fun createPresenter(): BasePresenter<BaseView>? = null

    override fun getDataSuccess(obj: Any?, requestType: String?) {
    }

}
