/*
 * Shows the family-member list for one message group whose id arrives through startActivity.
 * initDatas shows the loading view and calls requestData, which passes the id to the presenter.
 * The presenter's answer comes back through getDataSuccess, keyed by request path, and replaces
 * the adapter's rows. finishRequest then hides the loading view.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.patient_message

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.extension.setOnClick
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.MessagePeopleDetailAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.MessageFamilyBean
import com.ht.wanjiayunyi.module_patient_management.presenter.MessageGroupPresenter

class MessagePeopleDetailActivity :
    BaseActivity<MessageGroupPresenter, FinishAndErrorView>(), FinishAndErrorView {
    companion object {
        //跳转
        fun startActivity(
            context: Context,
            id: String
        ) {
            var intent = Intent(context, MessagePeopleDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_message_people_detail

    /**
     * Stays null if the "id" extra is missing, and is still passed to the presenter unchanged.
     */
    private var id: String? = null
    private val adapter: MessagePeopleDetailAdapter = MessagePeopleDetailAdapter()

    override fun createPresenter(): MessageGroupPresenter = MessageGroupPresenter(mContext)

    override fun initViews() {
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(mContext)
        // The adapter is bound only after the layout manager is set on the same RecyclerView.
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycleView))

    }

    override fun initListeners() {
        // setOnClick may return null, in which case no back handler is subscribed.
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClick(mContext)?.subscribe { finish() }

    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun initIntentData() {
        id = intent.getStringExtra("id")
    }

    override fun requestData() {
        mPresenter.getMessageFamilyList(id)
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Patient/getMessageFamilyList" -> {
                if (obj != null) {
                    // For this path the presenter hands over the inner DataBean, not the full
                    // MessageFamilyBean.
                    val bean = obj as MessageFamilyBean.DataBean
                    // A null list leaves the rows already shown untouched.
                    if (bean.list != null) {
                        adapter.setNewData(bean.list!!)
                    }
                }
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }
}
