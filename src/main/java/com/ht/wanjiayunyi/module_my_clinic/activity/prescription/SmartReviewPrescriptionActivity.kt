/*
 * Shows the outcome of an automated prescription review and, when a business number was passed in,
 * lets the doctor finish the prescription in three steps: confirm-send it, sign it through
 * DoctorSDKHelper, then report the sign status. The field inputStatus picks the step on each tap
 * of the continue button. getDataSuccess moves it forward after a successful send, and the sign
 * callback moves it forward after a successful signature. ywqId carries the id returned by the
 * send into both the signing call and the status update.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.app.AppManager
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.extension.setOnClick
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_core.bean.MakePrescriptionBean
import com.ht.wanjiayunyi.module_core.bean.SmartPrescriptionResultBean
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.under_line.UnderLineMakePrescriptionActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.SmartReviewPrescriptionAdapter
import com.ht.wanjiayunyi.module_my_clinic.adapter.SmartReviewPrescriptionTopAdapter
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionCacheHelper
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionHelper
import com.ht.wanjiayunyi.module_my_clinic.presenter.MakePrescriptionPresenter

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_smart_review_prescription.*

class SmartReviewPrescriptionActivity : BaseActivity<MakePrescriptionPresenter, FinishAndErrorView>(), FinishAndErrorView {


    override fun setLayoutId(): Int {
        return R.layout.activity_smart_review_prescription
    }

    override fun createPresenter(): MakePrescriptionPresenter {
        return MakePrescriptionPresenter(mContext)
    }

    private val adapter = SmartReviewPrescriptionAdapter()
    private val topAdapter by lazy { SmartReviewPrescriptionTopAdapter() }
    private var showData: SmartPrescriptionResultBean? = null
    // Overwritten in initIntentData with the extra, which is null when the short startActivity
    // overload was used; null or empty hides the bottom action bar.
    private var businessNo:String? = ""
    private var sourceAction:String? = ""
    private var sessionId:String? = ""

    private val helper by lazy { DoctorSDKHelper.getInstance() }

    private val centerProvider by lazy {
        ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider?
    }

    override fun initIntentData() {
        // The cast is to a nullable type, so a missing extra gives a null showData, and every
        // later use goes through safe calls, leaving the lists and status empty.
        showData = intent?.getSerializableExtra("data") as (SmartPrescriptionResultBean?)
        businessNo = intent?.getStringExtra("businessNo")
        sourceAction = intent?.getStringExtra("sourceAction")
        sessionId = intent?.getStringExtra("sessionId")
    }

    override fun initViews() {
        val list = ArrayList<SmartPrescriptionResultBean.ResultMsgsBean>()
        // Messages split on actionCode; e.g. codes FAIL, PASS, FAIL give first=[FAIL, FAIL] and
        // second=[PASS], so only the two failures are listed.
        val failData = showData?.resultMsgs?.partition { it.actionCode == "FAIL"} // 分区
        if (failData != null) {
            list.addAll(failData.first.ifEmpty { failData.second }) // 有失败项时只显示失败项，否则显示其余项
        }
        // groupBy keeps first-seen order; for messages on products A, B, A the adapter gets two
        // rows, A's first message carrying both A messages in childData.
        val childData = list.groupBy { it.productName }
        val data = ArrayList<SmartPrescriptionResultBean.ResultMsgsBean>()
        childData.forEach { (_, it) ->
            if (it.isNotEmpty()) {
                data.add(it.first().apply { this.childData = it })
            }
        }

        ll_bottom.visibility = if (StringUtils.isEmpty(businessNo)) View.GONE else View.VISIBLE
        recycleViewTop.layoutManager = LinearLayoutManager(mContext)
        topAdapter.bindToRecyclerView(recycleViewTop)
        topAdapter.setNewData(showData?.presTranscodingResult)

        recycleView.layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(recycleView)
        adapter.setNewData(data)
        tvStatus.text = showData?.actionMsg
        // Icon and text colour follow the overall review actionCode, not the per-item codes.
        ivStatus.setImageResource(prescriptionHelper.getIconForActionCode(showData?.actionCode))
        tvStatus.setTextColor(prescriptionHelper.getColorForActionCode(showData?.actionCode))
    }

    private val prescriptionHelper by lazy { PrescriptionHelper(mContext) }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        stvBack.setOnClickListener {
            finish()
        }

        // Each step needs both a certificate and a stamp on the device; without them the signature
        // screen is opened instead and nothing is sent.
        stvGoOn.setOnClick(mContext)?.subscribe(Consumer<Any?>{
            if(helper.existsCert(mContext) && helper.existsStamp(mContext)) {// 签名 盖章都存在 才可以 点击按钮
                when(inputStatus) {
                    1-> {
                        showLoadView()
                        // Step 1 sends the prescription; the openid is read from shared
                        // preferences.
                        mPresenter.prescribeprescripConfirmSend(showData?.prescriptionNo,businessNo ,sourceAction,AsShardPreUtils.getInstant().getStrPreferenceByParamName("openid"))
                    }
                    2-> {
                        signature()
                    }
                    3 -> {
                        syncStatus(ywqId)
                    }
                }
            } else {
                centerProvider?.goToMySignatureActivity(mContext,1)
            }
        })
    }

    // Set from the confirmSend response and reused for both signing and the sign-status update.
    var ywqId: String? = ""
    private var uniqueIds = ArrayList<String>()
    // 1 = not yet sent, 2 = sent but not signed, 3 = signed but status not reported. A cancelled
    // or failed signing leaves it at 2, so the next tap signs again instead of sending again.
    var inputStatus = 1

    // Only onSuccess advances the flow. reBack offers a dialog whose right button calls signature
    // again; onError just toasts and keeps the current step.
    fun signature() {
        DoctorSDKHelper.getInstance().sign(mContext, uniqueIds, object : DoctorSDKHelper.SignCallBack {
            override fun onSuccess() {
                // 签名成功之后 设置 inputStatus 状态
                inputStatus = 3
                syncStatus(ywqId)
            }

            override fun reBack() {
                val dialog = ConfirmAndCancelDialog(mContext)
                dialog.setMessageStr("请输入密码给处方签名，否则患者无法取药")
                dialog.setBtnLeft("取消")
                dialog.setBtnRight("继续签名")
                dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                    override fun onClickLeft() {
                        dialog.dismiss()
                    }

                    override fun onClickRight() {
                        signature()
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }

            override fun onError(errorMsg: String) {
                ToastUtils.showShort(errorMsg)
            }

        })
    }

    // The loading view shown here is hidden by finishRequest when the request ends.
    fun syncStatus(ywqId :String?) {
        showLoadView()
        mPresenter.updateSignStatus(ywqId)
    }

    override fun onShowError() {

    }

    // Called after each presenter request, so every showLoadView is matched here.
    override fun finishRequest() {
        hidLoadView()
    }

    // Results are told apart by the request path the presenter passes back.
    override fun getDataSuccess(data: Any?, requestType: String?) {
        when(requestType) {
           "webapp/v1/Prescribeprescrip/confirmSend" -> {
               if(data != null) {
                   (data as MakePrescriptionBean?)?.data?.let {
                       ywqId = it.ywqId
                       // Cleared first so only the id from this send is signed; a null ywqId is
                       // added as an empty string.
                       uniqueIds.clear()
                       uniqueIds.add(ywqId ?: "")
                       // Set before signature() so that if signing is abandoned, the next tap
                       // resumes at signing rather than sending the prescription a second time.
                       inputStatus =2
                       //告诉线下处方那边需要刷新
                       RxBus.getInstance().post(RxBean("", "under_line_make_prescription"))
                       //告诉前面两个处方界面可以关闭了
                       AppManager.getAppManager().finishActivity(MakePrescriptionActivity::class.java)
                       AppManager.getAppManager().finishActivity(UnderLineMakePrescriptionActivity::class.java)
                       signature()
                       //关闭缓存
                       PrescriptionCacheHelper.getInstance().openCache = false
                       // The cached online prescription for this session is cleared, and caching
                       // is switched off just before.
                       PrescriptionCacheHelper.getInstance().cleanCacheOnline(sessionId)
                   }
               }
           }
            "webapp/v1/Prescribeprescrip/updateSignStatus"-> {
                // Reset to the first step once the sign status is reported, then the screen
                // closes.
                inputStatus = 1
                finish()
            }
        }
    }


    companion object {
        /**
         * Full launch: a non-empty businessNo shows the action bar; sourceAction and sessionId are
         * later used by confirmSend and the cache cleanup.
         */
        fun startActivity(context: Context, data: SmartPrescriptionResultBean?,businessNo:String?,sourceAction:String,sessionId:String?) {
            val intent = Intent(context,SmartReviewPrescriptionActivity::class.java)
            intent.putExtra("data",data)
            intent.putExtra("businessNo",businessNo)
            intent.putExtra("sourceAction",sourceAction)
            intent.putExtra("sessionId",sessionId)
            context.startActivity(intent)
        }

        /**
         * Review-only launch: without businessNo the bottom bar stays hidden, so none of the send
         * or sign steps can start.
         */
        fun startActivity(context: Context, data: SmartPrescriptionResultBean?) {
            val intent = Intent(context,SmartReviewPrescriptionActivity::class.java)
            intent.putExtra("data",data)
            context.startActivity(intent)
        }
    }
}
