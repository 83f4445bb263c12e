/*
 * Hosts two tabbed record lists for one family member and lets the user start a follow-up from the
 * send button. The four id and name fields are filled from the extras that startActivity writes,
 * and both the tab fragments and the network calls read them. A tap on send shows the loading view
 * and asks the presenter to check follow status. getDataSuccess routes each response by its
 * request path: the check result goes to the helper, whose callback sends submitFollow, and the
 * submit result makes the helper start the follow-up. finishRequest hides the loading view after
 * each request.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.patient_details

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.ht.wanjiayunyi.module_common.adapter.TabViewpagerAdapter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_common.view.itemview.RoundTextView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.CheckFollowStatusBean
import com.ht.wanjiayunyi.module_patient_management.fragment.FollowUpRecordFragment
import com.ht.wanjiayunyi.module_patient_management.fragment.InquiryRecordFragment
import com.ht.wanjiayunyi.module_patient_management.helper.FollowUpHelper
import com.ht.wanjiayunyi.module_patient_management.presenter.SearchRecordPresenter

class SearchRecordListActivity :
    BaseActivity<SearchRecordPresenter, FinishAndErrorView>(), FinishAndErrorView {

    /**
     * Tab titles, kept in the same order as fragments so that title i labels page i.
     */
    private val textList: ArrayList<String> = ArrayList()
    private val fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Lazy, so the helper is built with mContext only when a check or submit response first
     * arrives.
     */
    private val followHeper: FollowUpHelper by lazy { FollowUpHelper(mContext) }

    private var familyId: String? = null
    private var familyName: String? = null
    private var patientId: String? = null
    private var patientNo: String? = null

    companion object {
        //跳转
        fun startActivity(
            context: Context,
            familyId: String,
            familyName: String,
            patientId: String,
            patientNo: String
        ) {
            // These extra keys must match the ones read in initIntentData, or the fields stay
            // null.
            var intent = Intent(context, SearchRecordListActivity::class.java)
            intent.putExtra("familyId", familyId)
            intent.putExtra("familyName", familyName)
            intent.putExtra("patientNo", patientNo)
            intent.putExtra("patientId", patientId)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_search_record_list

    override fun createPresenter(): SearchRecordPresenter = SearchRecordPresenter(mContext)

    override fun initIntentData() {
        familyId = intent.getStringExtra("familyId")
        familyName = intent.getStringExtra("familyName")
        patientId = intent.getStringExtra("patientId")
        patientNo = intent.getStringExtra("patientNo")
    }

    override fun initViews() {
        textList.add("患者咨询")
        textList.add("我的问询")

        // A missing familyId or patientNo is passed as an empty string, so the fragments always
        // get non-null arguments.
        fragments.add(InquiryRecordFragment.newInstance(familyId ?: "", patientNo ?: ""))
        fragments.add(FollowUpRecordFragment.newInstance(familyId ?: "", patientNo ?: ""))

        val tabAdapter = TabViewpagerAdapter(supportFragmentManager, fragments, textList)
        findViewById<ViewPager>(R.id.viewPager).adapter = tabAdapter
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.viewPager))
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2

    }

    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener { finish() }
        findViewById<RoundTextView>(R.id.tvSend).setOnClickListener {
            showLoadView()
            // The status check is sent only when patientId, familyId and patientNo are all
            // non-null.
            patientId?.let { pid ->
                familyId?.let { fid ->
                    patientNo?.let { no -> mPresenter.checkFollowStatus(pid, fid, no) }
                }
            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            //校验是否可进行问诊
            "webapp/v1/followup/checkFollowStatus" -> {
                // The cast assumes the presenter delivers a CheckFollowStatusBean for this path;
                // any other type throws ClassCastException.
                val data = obj as CheckFollowStatusBean
                val info = data.data?.info
                if (info != null) {
                    // The helper receives the check status and the family name from the response,
                    // not the familyName extra.
                    followHeper.followCheckBack(info.checkStatus, info.familyName, patientId)
                    // A new callback is registered on every successful check; followUpTrue resends
                    // the same three ids to submitFollow in the order pid, fid, no.
                    followHeper.setCallBack(object: FollowUpHelper.CallBack{
                        override fun followUpTrue() {
                            showLoadView()
                            familyId?.let { fid ->
                                patientId?.let { pid ->
                                    patientNo?.let { no -> mPresenter.submitFollow(pid, fid, no) }
                                }
                            }
                        }
                    })
                }

            }

            //提交问诊请求
            "webapp/v1/followup/submitFollow" -> {
                // Uses the familyName passed in the intent, so it can differ from the name the
                // check response returned.
                followHeper.startFollowUp(familyName, patientId)
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }
}
