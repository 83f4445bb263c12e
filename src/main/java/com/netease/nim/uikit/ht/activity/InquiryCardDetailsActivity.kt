/*
 * Shows the details of one consultation, fetched by the inquiry number passed in the intent, and
 * lets the doctor accept or decline it. initIntentData reads the extras, initViews binds two
 * five-column image grids, and initDatas shows the loader and asks MessagePresenter for the
 * inquiry info. getDataSuccess is the single result callback and branches on the request path: the
 * info request fills the screen, while an accept or decline result opens a P2P chat and closes the
 * page. inquiryData keeps the loaded record so both buttons can report sex, age, elapsed time and
 * consultation type to SensorsOperaUtil.
 */
package com.netease.nim.uikit.ht.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.gyf.barlibrary.ImmersionBar
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_core.activity.ImageListBrowseActivity
import com.ht.wanjiayunyi.module_core.utils.sensors_opera.SensorsOperaUtil
import com.netease.nim.uikit.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.ht.adapter.InquiryCardDetailAdapter
import com.netease.nim.uikit.ht.bean.InquiryBean
import com.netease.nim.uikit.ht.bean.InquiryData
import com.netease.nim.uikit.ht.bean.PatientListBean
import com.netease.nim.uikit.ht.presenter.MessagePresenter
import com.netease.nim.uikit.ht.view.ReturnDiagnosisDialog
import kotlinx.android.synthetic.main.activity_inquiry_card_details.*

//接诊详情
class InquiryCardDetailsActivity : BaseActivity<MessagePresenter, FinishAndErrorView>(), FinishAndErrorView {
    // Set from the "inquiryNo" extra with an empty-string fallback, so after initIntentData it is
    // never null and every let block on it runs.
    private var inquiryNo: String? = null
    // Only the three-argument startActivity overload supplies this; when it is null, gotoTalk
    // passes an empty family name and a null contact id and message.
    private var patientListBean: PatientListBean? = null
    // Null until the info response arrives; the click handlers read it with safe calls, so a tap
    // before loading reports empty sex, age and type and a start time of 0.
    var inquiryData: InquiryData? = null
    // Shows data.imgs; moreAdapter shows data.aImages, and each grid's tap opens the browser on
    // that adapter's own list at the tapped position.
    private val adapter: InquiryCardDetailAdapter = InquiryCardDetailAdapter()
    private val moreAdapter: InquiryCardDetailAdapter = InquiryCardDetailAdapter()

    override fun setLayoutId(): Int {
        return R.layout.activity_inquiry_card_details
    }

    override fun createPresenter(): MessagePresenter {
        return MessagePresenter(mContext)
    }

    override fun initViews() {
        recycleView.layoutManager = GridLayoutManager(mContext, 5)
        adapter.bindToRecyclerView(recycleView)
        recycleView_more.layoutManager = GridLayoutManager(mContext, 5)
        moreAdapter.bindToRecyclerView(recycleView_more)
    }

    override fun initListeners() {
        iv_back.setOnClickListener {
            //返回
            finish()
        }
        adapter.setOnItemClickListener { _, _, position ->
            ImageListBrowseActivity.startActivity(mContext, adapter.data, position)
        }
        moreAdapter.setOnItemClickListener { _, _, position ->
            ImageListBrowseActivity.startActivity(mContext, moreAdapter.data, position)
        }
        // Decline flow: log the click first, then ask for a reason in the dialog and send it with
        // the inquiry number.
        ll_return_diagnosis.setOnClickListener {
            //退诊
            val startTime =
                    if (StringUtils.isEmpty(inquiryData?.startTime)) 0
                    else inquiryData?.startTime!!.toLong()
            // The elapsed value is current epoch seconds minus startTime, so startTime is treated
            // as seconds: now 1700000600 with startTime "1700000000" gives "600"; an empty
            // startTime gives the full epoch seconds.
            SensorsOperaUtil.clickAcceptsPage(
                    "退诊",
                    inquiryData?.sex ?: "",
                    inquiryData?.age ?: "",
                    "" + ((System.currentTimeMillis() / 1000) - startTime),
                    when (inquiryData?.inquiryType) {
                        "image" -> {
                            "图文咨询"
                        }
                        "video" -> {
                            "视频咨询"
                        }
                        else -> {
                            ""
                        }
                    }
            )

            // The two strings are the preset reasons offered by the dialog.
            val dialog = ReturnDiagnosisDialog(mContext, "不对症", "需面诊")
            dialog.setOnListener(object : ReturnDiagnosisDialog.onListener {
                override fun input(str: String) {
                    // The loader is shown before the request and the dialog is dismissed at once,
                    // without waiting for the server result.
                    showLoadView()
                    inquiryNo?.let { mPresenter.patientQuitInquiry(it, str) }
                    dialog.dismiss()
                }
            })
            dialog.show()
        }
        // Accept flow: same tracking as decline but labelled 接诊, then a direct request with no
        // confirmation dialog.
        ll_get_diagnosis.setOnClickListener {
            //接诊
            val startTime =
                    if (StringUtils.isEmpty(inquiryData?.startTime)) 0
                    else inquiryData?.startTime!!.toLong()
            SensorsOperaUtil.clickAcceptsPage(
                    "接诊",
                    inquiryData?.sex ?: "",
                    inquiryData?.age ?: "",
                    "" + ((System.currentTimeMillis() / 1000) - startTime),
                    when (inquiryData?.inquiryType) {
                        "image" -> {
                            "图文咨询"
                        }
                        "video" -> {
                            "视频咨询"
                        }
                        else -> {
                            ""
                        }
                    }
            )

            // The loader stays up until finishRequest hides it; the page closes in getDataSuccess
            // after the accept result.
            showLoadView()
            inquiryNo?.let { mPresenter.patientReceiveInquiry(it) }
        }
    }

    override fun initDatas() {
        // The loader is shown first so it covers the screen until the info response is handled.
        showLoadView()
        requestData()
    }

    //网络请求方法
    override fun requestData() {
        inquiryNo?.let { mPresenter.getInquiryInfo(it) }
    }

    //隐藏加载布局
    override fun finishRequest() {
        hidLoadView()
    }

    //接口调用成功返回数据
    override fun getDataSuccess(`object`: Any?, requestType: String?) {
        // The request path string decides which response this is; any other path is ignored.
        if ("webapp/v1/inquiry/InquiryInfo" == requestType) { //问诊详情
            if (`object` != null) {
                // The cast assumes the info request always yields an InquiryBean; another type
                // would throw here.
                val dataBean = `object` as InquiryBean
                if (dataBean != null) {
                    val data = dataBean!!.data
                    if (data != null) {
                        inquiryData = data
                        tv_title.text = data.patientsName
                        tvName.text = data.patientsName
                        tvAge.text = data.age.toString() + ""
                        tvGarden.text = data.sex
                        // The guardian row is hidden when guardianName is empty, but its text is
                        // still filled.
                        group_guardian.visibility = if(StringUtils.isEmpty(data.guardianName)) View.GONE else View.VISIBLE
                        tvGuardian.text = data.guardianName + " | " + data.guardianSex + " | " + data.guardianAge
                        tvContent.text = data.describe
                        // Without case images the 确认遗失 text is shown and the grid is hidden
                        // further down; with images the text is cleared and the grid filled.
                        if (data.imgs.isEmpty()) tvPinzhen.text = "确认遗失" else {
                            tvPinzhen.text = ""
                            adapter.setNewData(data.imgs)
                        }
                        tvZhenduan.text = data.confirmIllness
                        moreAdapter.setNewData(data.aImages)
                        tvSpecial.text = data.pregnancyText
                        tvGuoming.text = data.allergicHistory
                        // The extra section stays visible if any one of allergy history, pregnancy
                        // text or extra images is present.
                        llMore.visibility = if (StringUtils.isEmpty(data.allergicHistory) && StringUtils.isEmpty(data.pregnancyText) && data.aImages.isEmpty())
                            View.GONE else View.VISIBLE
                        tv_pic.visibility = if (data.aImages.isEmpty()) View.GONE else View.VISIBLE
                        recycleView_more.visibility = if (data.aImages.isEmpty()) View.GONE else View.VISIBLE
                        recycleView.visibility = if (data.imgs.isEmpty()) View.GONE else View.VISIBLE

                        llSpecial.visibility = if (StringUtils.isEmpty(data.pregnancyText)) View.GONE else View.VISIBLE
                        llGuoming.visibility = if (StringUtils.isEmpty(data.allergicHistory)) View.GONE else View.VISIBLE

                        // A positive countDownTime is formatted by AppUtils.getGapTime; zero or
                        // negative shows a fixed zero-hours, zero-minutes text.
                        if (data.countDownTime > 0) {
                            tvEndTime.text = AppUtils.getGapTime(data.countDownTime)
                        } else {
                            tvEndTime.text = "0小时0分钟"
                        }

                        // Any isAgain other than "0", null included, counts as a repeat visit: the
                        // back row shows and the tips view hides.
                        if ("0" != data.isAgain) {
                            llBack.visibility = View.VISIBLE
                            view_tips.visibility = View.GONE
                        } else {
                            llBack.visibility = View.GONE
                            view_tips.visibility = View.VISIBLE
                        }

                        // Only status 2 counts as waiting for acceptance, so the accept and
                        // decline bar appears only then.
                        if (data.inquiryStatus != 2) {
                            //如果不是待接诊  就把底部操作人去掉
                            ll_accept.visibility = View.GONE
                        } else {
                            //如果是待接诊  就显示底部操作按钮
                            ll_accept.visibility = View.VISIBLE
                        }
                        // The label combines type and isAgain, for example "video" with isAgain
                        // "1" gives 视频复诊; an unknown type hides the whole group.
                        when (data?.inquiryType) {
                            "image" -> {
                                groupQuiryType.visibility = View.VISIBLE
                                ivQuiryType.setImageResource(R.mipmap.ic_tuwen)
                                if ("0" == data?.isAgain) {
                                    tvQuiryType.text = "图文咨询"
                                } else {
                                    tvQuiryType.text = "图文复诊"
                                }
                            }
                            "video" -> {
                                groupQuiryType.visibility = View.VISIBLE
                                ivQuiryType.setImageResource(R.mipmap.ic_video)
                                if ("0" == data?.isAgain) {
                                    tvQuiryType.text = "视频咨询"
                                } else {
                                    tvQuiryType.text = "视频复诊"
                                }
                            }
                            else -> {
                                groupQuiryType.visibility = View.GONE
                            }
                        }


                        // Only payment types 2, 3 and 4 show a label, type 4 appending
                        // medicalDiseases; every other value hides the row.
                        when (data.paymentType) {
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
                                tvPaymentStatus.text = "门特-" + data.medicalDiseases
                            }
                            else -> {
                                llPaymentStatus?.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        } else if ("webapp/v1/patient/quitInquiry" == requestType) {  //拒绝接诊借口
            // After a decline the chat is opened and the page closed, with no refresh broadcast.
            gotoTalk()
            finish()
        } else if ("webapp/v1/patient/receiveInquiry" == requestType) { //接诊借口
            gotoTalk()
            // Only acceptance posts refresh_patient_management so listeners on the RxBus reload
            // the patient list.
            RxBus.getInstance().post(RxBean("", "refresh_patient_management"))
            finish()
        }
    }

    // Records the current chat partner in BaseMyApplication before opening the P2P session with
    // the same contact id and the bean's message.
    private fun gotoTalk() {
        BaseMyApplication.setNowTalkData(
                patientListBean?.talkBean?.patientInfo?.familyName ?: "",
                patientListBean?.recentContact?.contactId
        )
        NimUIKit.startP2PSession(mContext, patientListBean?.recentContact?.contactId, patientListBean?.message)
    }

    override fun onShowError() {}

    override fun initIntentData() {
        // A missing extra becomes "", so requestData still calls getInquiryInfo, with an empty
        // number.
        inquiryNo = intent.getStringExtra("inquiryNo") ?: ""
        // The cast to a nullable type lets a missing extra come through as null.
        patientListBean = intent.getSerializableExtra("patientBean") as PatientListBean?
    }

    override fun setStartBar() {
        // Status bar uses the app colour with dark icons and a black navigation bar, and
        // fitsSystemWindows keeps content below the status bar.
        ImmersionBar.with(this)
            .statusBarColor(R.color.color_00C6AE)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .fullScreen(false).navigationBarColor(R.color.black)
            .init()
    }

    companion object {
        /**
         * @param context
         * @param inquiryNo             订单号
         */
        fun startActivity(context: Context, inquiryNo: String?) {
            // This overload omits patientBean, so a later accept or decline opens the chat with a
            // null contact.
            val intent = Intent(context, InquiryCardDetailsActivity::class.java)
            intent.putExtra("inquiryNo", inquiryNo)
            context.startActivity(intent)
        }

        fun startActivity(context: Context, inquiryNo: String?, patientBean: PatientListBean?) {
            // The bean is written as a Serializable extra and read back with getSerializableExtra
            // in initIntentData.
            val intent = Intent(context, InquiryCardDetailsActivity::class.java)
            intent.putExtra("inquiryNo", inquiryNo)
            intent.putExtra("patientBean", patientBean)
            context.startActivity(intent)
        }
    }
}
