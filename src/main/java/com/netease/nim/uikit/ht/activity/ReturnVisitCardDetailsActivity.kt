/*
 * Shows the details of one return-visit inquiry and lets the doctor accept or decline it. The
 * inquiry number and an optional patient bean come in through the launch intent. initDatas then
 * asks the MessagePresenter for the inquiry info and the first-option list. Results come back
 * through getDataSuccess, keyed by request path, and fill the views. Accept and decline send
 * presenter calls whose success callbacks open the P2P chat and close this screen. A loading view
 * is shown before each request and hidden in finishRequest.
 */
package com.netease.nim.uikit.ht.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.gyf.barlibrary.ImmersionBar
import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.constant.URLString
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.router.IMainProvider
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_core.activity.ImageListBrowseActivity
import com.ht.wanjiayunyi.module_core.utils.sensors_opera.SensorsOperaUtil
import com.netease.nim.uikit.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.ht.adapter.FirstRequestAdapter
import com.netease.nim.uikit.ht.adapter.InquiryCardDetailAdapter
import com.netease.nim.uikit.ht.bean.FirstOptionBean
import com.netease.nim.uikit.ht.bean.InquiryBean
import com.netease.nim.uikit.ht.bean.InquiryData
import com.netease.nim.uikit.ht.bean.PatientListBean
import com.netease.nim.uikit.ht.presenter.MessagePresenter
import com.netease.nim.uikit.ht.view.ReturnDiagnosisDialog
import com.netease.nim.uikit.ht.view.ShowFirstRequestListDialog

import kotlinx.android.synthetic.main.activity_return_visit_card_details.*

class ReturnVisitCardDetailsActivity : BaseActivity<MessagePresenter, FinishAndErrorView>(), FinishAndErrorView {
    // Holds the inquiry's main images. Tapping one opens the image browser on this adapter's full
    // list at the tapped index.
    private val adapter = InquiryCardDetailAdapter()
    // Holds the inquiry's extra images (aImages) and is browsed the same way as adapter.
    private val moreAdapter = InquiryCardDetailAdapter()
    // Set only when an InquiryBean with non-null data arrives. The click handlers read startTime,
    // sex and age from it, so it may still be null if a button is tapped before the info loads.
    var inquiryData: InquiryData? = null
    private var inquiryNo: String? = null
    private var patientListBean: PatientListBean? = null
    private val firstRequestAdapter = FirstRequestAdapter()
    // Keeps every first-option item from the last response. The adapter shows at most two of them,
    // and the "more" dialog gets this whole list.
    val allFirstList = arrayListOf<FirstOptionBean.FirstOptionData.FirstOptionListBean>()
    // Read from preferences once, on first use, and then put into every prescription detail URL.
    val token: String by lazy { AsShardPreUtils.getInstant().getStrPreferenceByParamName("token") }
    val mainProvider: IMainProvider? by lazy {
        ARouter.getInstance().build("/main/provider").navigation() as IMainProvider?
    }

    override fun onShowError() {

    }

    override fun setLayoutId(): Int = R.layout.activity_return_visit_card_details


    override fun createPresenter(): MessagePresenter {
        return MessagePresenter(mContext)
    }

    override fun initViews() {
        // Both image grids use five columns.
        recycleView.layoutManager = GridLayoutManager(mContext, 5)
        adapter.bindToRecyclerView(recycleView)

        recycleView_more.layoutManager = GridLayoutManager(mContext, 5)
        moreAdapter.bindToRecyclerView(recycleView_more)

        recycleViewFirstRequest.layoutManager = LinearLayoutManager(mContext)
        firstRequestAdapter.bindToRecyclerView(recycleViewFirstRequest)
    }

    override fun initListeners() {

        iv_back.setOnClickListener { finish() }

        adapter.setOnItemClickListener { _, _, position ->
            ImageListBrowseActivity.startActivity(mContext, adapter.data, position)
        }
        moreAdapter.setOnItemClickListener { _, _, position ->
            ImageListBrowseActivity.startActivity(mContext, moreAdapter.data, position)
        }

        ll_return_diagnosis.setOnClickListener {
            // startTime is taken as epoch seconds, since it is subtracted from the current time
            // divided by 1000. An empty value becomes 0, so the reported elapsed time is then the
            // whole current epoch second count.
            val startTime = if (StringUtils.isEmpty(inquiryData?.startTime)) 0 else inquiryData?.startTime!!.toLong()
            SensorsOperaUtil.clickAcceptsPage("退诊", inquiryData?.sex
                    ?: "", inquiryData?.age
                    ?: "", ((System.currentTimeMillis() / 1000 - startTime).toString()), "复诊续方")
            // The two strings are the preset reasons the dialog offers. The text the user picks or
            // types comes back in input.
            val dialog = ReturnDiagnosisDialog(mContext, "不对症", "需面诊")
            dialog.setOnListener(object : ReturnDiagnosisDialog.onListener {
                override fun input(str: String) {
                    // The loading view stays up until finishRequest hides it after the presenter
                    // answers.
                    showLoadView()
                    // Runs only when inquiryNo is non-null. initIntentData replaces a missing
                    // extra with an empty string, so this call also runs with an empty number.
                    // mPresenter must already be created.
                    inquiryNo?.let { mPresenter!!.patientQuitInquiry(it, str) }

                    dialog.dismiss()
                }

            })
            dialog.show()
        }
        ll_get_diagnosis.setOnClickListener {
            val startTime = if (StringUtils.isEmpty(inquiryData?.startTime)) 0 else inquiryData?.startTime!!.toLong()
            SensorsOperaUtil.clickAcceptsPage("接诊", inquiryData?.sex
                    ?: "", inquiryData?.age
                    ?: "", ((System.currentTimeMillis() / 1000 - startTime).toString()), "复诊续方")
            showLoadView()
            // On success, getDataSuccess gets the receiveInquiry path, which opens the chat and
            // finishes the activity.
            inquiryNo?.let { mPresenter!!.patientReceiveInquiry(it) }
        }
        tvFirstRequestMore.setOnClickListener {
            val dialog = ShowFirstRequestListDialog(mContext)
            dialog.setList(allFirstList)
            dialog.setOnListener(object : ShowFirstRequestListDialog.onListener {
                override fun click(str: String) {
                    // The URL is host, fixed path, token and then the item number the dialog
                    // passes back, separated by slashes.
                    val hybridUrl = URLString.hostHybridUrl + "health/firstOption/Android/" + token + "/" + str
                    mainProvider?.goToWebActivity(mContext, hybridUrl, "处方详情")
                }

            })
            dialog.show()
        }

        firstRequestAdapter.setOnItemClickListener { _, _, position ->
            val url = URLString.hostHybridUrl + "health/firstOption/Android/" + token + "/" +
                    firstRequestAdapter.data[position].dataNo
            mainProvider?.goToWebActivity(mContext, url, "处方详情")

        }
    }

    override fun initDatas() {
        showLoadView()
        // Sends both requests at once, so their results can reach getDataSuccess in either order.
        requestData()
    }

    override fun requestData() {
        inquiryNo?.let {
            mPresenter!!.getInquiryInfo(it)
            mPresenter!!.getFirstOptionList(it)
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        // Each branch matches the request path the presenter reports. Any other path is ignored.
        when (requestType) {
            "webapp/his/v060/record/getFirstOptionList" -> {
                obj?.let {
                    val mData = obj as FirstOptionBean
                    mData.data?.firstOptionList?.let {
                        // Clearing before adding means a repeated response replaces the list
                        // rather than appending to it.
                        allFirstList.clear()
                        allFirstList.addAll(it)
                        llFirstRequest.visibility = if (it.size > 0) View.VISIBLE else View.GONE
                        // The "more" link appears only when some items are hidden. For example,
                        // with 5 items two rows show and the link is visible. With 2 items both
                        // show and the link is gone.
                        tvFirstRequestMore.visibility = if (it.size > 2) View.VISIBLE else View.GONE

                        val list = arrayListOf<FirstOptionBean.FirstOptionData.FirstOptionListBean>()
                        // Copies only indexes 0 and 1 into the preview list.
                        it.forEachIndexed { index, firstOptionListBean ->
                            if (index < 2) {
                                list.add(firstOptionListBean)
                            }
                        }
                        firstRequestAdapter.setNewData(list)
                    }
                }
            }
            "webapp/v1/inquiry/InquiryInfo" -> {
                obj?.let {
                    val mData = obj as InquiryBean
                    // If the response has no data, the block returns early. The previous
                    // inquiryData and views are then left unchanged.
                    inquiryData = mData.data ?: return@let
                    tv_title.text = inquiryData?.patientsName
                    tvName.text = inquiryData?.patientsName
                    tvAge.text = inquiryData?.age.toString()
                    tvGarden.text = inquiryData?.sex

                    // The guardian group is hidden when guardianName is empty. The joined text is
                    // still assigned either way.
                    group_guardian.visibility = if (StringUtils.isEmpty(inquiryData?.guardianName)) View.GONE else View.VISIBLE
                    tvGuardian.text = "${inquiryData?.guardianName} | ${inquiryData?.guardianSex} | ${inquiryData?.guardianAge}"
                    tvContent.text = inquiryData?.describe
                    // With no main images, a fixed label is shown in tvPinzhen and the image
                    // adapter keeps its old data.
                    if (inquiryData?.imgs.isNullOrEmpty()) {
                        tvPinzhen.text = "确认遗失"
                    } else {
                        tvPinzhen.text = ""
                        adapter.setNewData(inquiryData?.imgs)
                    }
                    tvZhenduan.text = inquiryData?.confirmIllness
                    llBack.visibility = if (StringUtils.isEmpty(inquiryData?.confirmIllness)) View.GONE else View.VISIBLE
                    moreAdapter.setNewData(inquiryData?.aImages)
                    tvSpecial.text = inquiryData?.pregnancyText
                    tvGuoming.text = inquiryData?.allergicHistory

                    // The whole extra section hides only when pregnancy text, allergy history and
                    // extra images are all empty. Each part also toggles its own view below.
                    llMore.visibility = if (StringUtils.isEmpty(inquiryData?.allergicHistory)
                            && StringUtils.isEmpty(inquiryData?.pregnancyText)
                            && inquiryData?.aImages.isNullOrEmpty()) View.GONE else View.VISIBLE

                    tv_pic.visibility = if (inquiryData?.aImages.isNullOrEmpty()) View.GONE else View.VISIBLE
                    recycleView_more.visibility = if (inquiryData?.aImages.isNullOrEmpty()) View.GONE else View.VISIBLE
                    recycleView.visibility = if (inquiryData?.imgs.isNullOrEmpty()) View.GONE else View.VISIBLE
                    llSpecial.visibility = if (StringUtils.isEmpty(inquiryData?.pregnancyText)) View.GONE else View.VISIBLE
                    llGuoming.visibility = if (StringUtils.isEmpty(inquiryData?.allergicHistory)) View.GONE else View.VISIBLE

                    // A null countdown counts as 0, so null, zero and negative values all show the
                    // fixed zero-hours text instead of calling getGapTime.
                    if (inquiryData?.countDownTime ?: 0 > 0) {
                        tvEndTime.text = AppUtils.getGapTime(inquiryData?.countDownTime ?: 0)
                    } else {
                        tvEndTime.text = "0小时0分钟"
                    }

                    // The accept/decline bar shows only for status 2. Inside it, isArrivalDate 1
                    // shows llToday and 0 shows tvOther. Any other value leaves both views as they
                    // were.
                    if (inquiryData?.inquiryStatus == 2) {
                        ll_accept.visibility = View.VISIBLE
                        when (inquiryData?.isArrivalDate) {
                            1 -> {
                                llToday.visibility = View.VISIBLE
                                tvOther.visibility = View.GONE
                            }
                            0 -> {
                                llToday.visibility = View.GONE
                                tvOther.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        ll_accept.visibility = View.GONE
                    }

                    tvVisitTime.text = "复诊时间：${inquiryData?.appointmentDate}"
                    // Type 1 and unknown types hide the payment row. Types 2 and 3 show fixed
                    // labels. Type 4 appends medicalDiseases to its label.
                    when (inquiryData?.paymentType) {
                        1 -> {
                            llPaymentStatus?.visibility = View.GONE
                        }
                        2 -> {
                            llPaymentStatus?.visibility = View.VISIBLE
                            tvPaymentStatus?.text = "普通医保"
                        }
                        3 -> {
                            llPaymentStatus?.visibility = View.VISIBLE
                            tvPaymentStatus?.text = "商保"
                        }
                        4 -> {
                            llPaymentStatus?.visibility = View.VISIBLE
                            tvPaymentStatus.text = "门特-${inquiryData?.medicalDiseases}"
                        }
                        else -> {
                            llPaymentStatus?.visibility = View.GONE
                        }
                    }
                }
            }
            "webapp/v1/patient/receiveInquiry" -> {
                // Accepting also posts the refresh_patient_management event on RxBus before
                // closing. Declining only opens the chat and closes.
                gotoTalk()
                RxBus.getInstance().post(RxBean("", "refresh_patient_management"))
                finish()
            }
            "webapp/v1/patient/quitInquiry" -> {
                gotoTalk()
                finish()
            }
        }
    }

    private fun gotoTalk() {
        // Every value comes from patientListBean. When the activity was started through the
        // overload without a patient bean, null or empty values are passed here.
        BaseMyApplication.setNowTalkData(patientListBean?.talkBean?.patientInfo?.familyName
                ?: "", patientListBean?.recentContact?.contactId)
        NimUIKit.startP2PSession(mContext, patientListBean?.recentContact?.contactId, patientListBean?.message)
    }

    override fun initIntentData() {
        // Stores an empty string when the extra is missing, so inquiryNo is never null after this
        // runs.
        inquiryNo = intent.getStringExtra("inquiryNo") ?: ""
        // Stays null unless the caller used the three-argument startActivity.
        patientListBean = intent.getSerializableExtra("patientBean") as PatientListBean?
    }

    override fun setStartBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_00C6AE)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .fullScreen(false)
                .navigationBarColor(R.color.black)
                .init()
    }

    companion object {
        /**
         * Starts the screen with only an inquiry number, so patientListBean stays null.
         */
        fun startActivity(context: Context, inquiryNo: String?) {
            context.startActivity(Intent(context, ReturnVisitCardDetailsActivity::class.java).apply {
                putExtra("inquiryNo", inquiryNo)
            })
        }

        /**
         * Also passes the patient bean that gotoTalk needs to open the chat with the right
         * contact.
         */
        fun startActivity(context: Context, inquiryNo: String?, patientBean: PatientListBean?) {
            context.startActivity(Intent(context, ReturnVisitCardDetailsActivity::class.java).apply {
                putExtra("inquiryNo", inquiryNo)
                putExtra("patientBean", patientBean)
            })
        }
    }
}
