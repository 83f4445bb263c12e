/*
 * Shows a searchable list of check items and lets the user add or remove each one from the shared
 * selection in CheckOrderHelper, which this screen also reads back for its count, total price and
 * confirm button. The category id and keyword come from the intent and feed the first
 * OpenCheckPresenter request in initDatas. When the list arrives, getDataSuccess marks each item
 * as joined if the helper already holds an item with the same itemId. Toggling a row changes the
 * helper first, then redraws that row and the footer through putEnableStatus. Confirming closes
 * this screen and the category screen, then opens SendCheckOrderActivity with the same IM bean.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.open_check

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ht.wanjiayunyi.module_common.app.AppManager
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_core.bean.CheckBean
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean
import com.ht.wanjiayunyi.module_core.helper.CheckOrderHelper
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.ChoiceCheckListAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.OpenCheckPresenter
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * 项目列表
 */
class ChoiceCheckListActivity :
    BaseActivity<OpenCheckPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    private var imTalkBean: IMTalkBean? = null//IM通讯实体类
    /**
     * Declared nullable, but initIntentData stores "" when the extra is missing, and requestData
     * falls back to "" again.
     */
    private var categoryId: String? = "" //项目的大类id
    private var keyword: String = ""//搜索的关键字
    private val adapter = ChoiceCheckListAdapter()

    companion object {
        /**
         *  keyword 搜索的关键字
         * categoryId 项目的大类id
         */
        fun startActivity(
            context: Context,
            categoryId: String?,
            keyword: String,
            imTalkBean: IMTalkBean?
        ) {
            // The extra keys "categoryId", "keyword" and "bean" must match the ones read in
            // initIntentData.
            val intent = Intent(context, ChoiceCheckListActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("keyword", keyword)
            intent.putExtra("bean", imTalkBean)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_choice_check_list
    }


    override fun createPresenter(): OpenCheckPresenter {
        return OpenCheckPresenter(mContext)
    }

    override fun initViews() {
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(findViewById(R.id.recycleView))
        // This view is shown by the adapter whenever its data list is empty, for example after a
        // search returns no items.
        val inflate = View.inflate(mContext, R.layout.empty_view, null)
        inflate?.findViewById<ImageView>(R.id.iv_empty)?.setImageResource(R.mipmap.ic_no_project)
        inflate?.findViewById<TextView>(R.id.tv_empty)?.text = "暂无项目"
        adapter.setEmptyView(inflate)
        // Typing only enables or greys out the find button, after a pause of
        // BaseMyApplication.responseTime milliseconds. The search itself runs only when tvFind is
        // clicked.
        RxTextView.textChanges(findViewById<EditText>(R.id.et_input))
            .debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toString().trim() }
            .`as`(bindLifecycle())
            .subscribe {
                // Because the text is trimmed first, input made only of spaces also counts as
                // empty and disables the button.
                if (StringUtils.isEmpty(it)) {
                    findViewById<TextView>(R.id.tvFind).isEnabled = false
                    findViewById<TextView>(R.id.tvFind).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_999999
                        )
                    )
                } else {
                    findViewById<TextView>(R.id.tvFind).isEnabled = true
                    findViewById<TextView>(R.id.tvFind).setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_00C6AE
                        )
                    )
                }
            }
        // Draws the footer from the helper's current selection when the screen opens, so items
        // chosen before this screen was shown are already counted.
        putEnableStatus()
    }

    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView)
            .getIvback()
            .setOnClickListener {
                finishActivity()
            }
        findViewById<TextView>(R.id.tvCheck).setOnClickListener {
            // Closes both picker screens before opening the send screen, so neither stays behind
            // it in the back stack.
            AppManager.getAppManager().finishActivity(ChoiceCheckTitleListActivity::class.java)
            finish()
            SendCheckOrderActivity.startActivity(mContext, imTalkBean)
        }
        findViewById<TextView>(R.id.tvFind).setOnClickListener {
            // A typed search sends an empty category id rather than the categoryId this screen was
            // opened with.
            mPresenter.checklistGetList(findViewById<EditText>(R.id.et_input).text.toString().trim(), "")
        }
        adapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tvAddAndOut -> {
                        // The row's isJoin flag and the helper's contents are changed together so
                        // they stay in step. The footer is then recomputed from the helper.
                        if (this.adapter.data[position].isJoin) {
                            this.adapter.data[position].isJoin = false
                            CheckOrderHelper.deleteData(this.adapter.data[position])
                        } else {
                            this.adapter.data[position].isJoin = true
                            CheckOrderHelper.addData(this.adapter.data[position])
                        }
                        this.adapter.notifyItemChanged(position)
                        putEnableStatus()
                    }
                }
            }
        // Tapping the row body only opens the item's details by itemId; it does not change the
        // selection.
        adapter.setOnItemClickListener { adapter, view, position ->
            CheckDetailsActivity.startActivity(mContext, this.adapter.data[position].itemId)
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // Uses the launch keyword and categoryId, with a null category sent as "".
        mPresenter.checklistGetList(keyword, categoryId ?: "")
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/checklist/getList" -> {
                if (obj != null) {
                    val bean = obj as CheckBean?
                    if (bean != null) {
                        val data = bean.data
                        if (data != null) {
                            val list = data.list
                            if (list != null) {
                                // The map result is discarded; it is used only to set flags. Each
                                // item is first reset, then set to joined if any entry in
                                // CheckOrderHelper.getDataList() has the same itemId. For example,
                                // if the list is A, B and the helper holds B, then A stays false
                                // and B becomes true. return@map leaves only the inner lambda for
                                // that entry.
                                list.map {
                                    it.isJoin = false
                                    CheckOrderHelper.getDataList().map { it2 ->
                                        if (it.itemId == it2.itemId) {
                                            it.isJoin = true
                                            return@map
                                        }
                                    }
                                }
                                // Replaces all rows; an empty list brings up the empty view.
                                adapter.setNewData(list)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onShowError() {

    }

    /**
     * Refreshes the footer from the helper. For example, two selected items show "2" and the total
     * price after "¥". With zero items the confirm button is disabled and turned grey.
     */
    private fun putEnableStatus() {
        findViewById<TextView>(R.id.tvNum).setText(CheckOrderHelper.getCheckNum().toString())
        findViewById<TextView>(R.id.tvAllPrice).text = "¥${CheckOrderHelper.getCheckPrice()}"
        if (CheckOrderHelper.getCheckNum() == 0) {
            findViewById<TextView>(R.id.tvCheck).isEnabled = false
            findViewById<TextView>(R.id.tvCheck).setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_999999
                )
            )
        } else {
            findViewById<TextView>(R.id.tvCheck).isEnabled = true
            findViewById<TextView>(R.id.tvCheck).setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_00C6AE
                )
            )
        }
    }

    override fun initIntentData() {
        // Stays null if the launcher passed no bean; it is only passed on to the next screens.
        imTalkBean = intent?.getSerializableExtra("bean") as IMTalkBean?
        categoryId = intent.getStringExtra("categoryId") ?: ""
        keyword = intent.getStringExtra("keyword") ?: ""
    }

    //隐藏软键盘后关闭页面
    private fun finishActivity() {
        hideSoftInputView()
        finish()
    }

    /**
     * The back key also goes through finishActivity, so the soft keyboard is hidden. Returning
     * true consumes the event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
