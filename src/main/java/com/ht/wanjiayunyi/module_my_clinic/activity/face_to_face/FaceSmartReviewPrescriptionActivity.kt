/*
 * Shows the result of an automatic prescription review and lets the doctor go on to issue the
 * prescription. The screen receives the result bean through the launching Intent. initViews splits
 * its messages by action code and groups them per drug for the main list. The top list and status
 * header come from the same bean. The continue button then drives a three-step flow kept in
 * inputStatus: confirm and send, sign through DoctorSDKHelper, then sync the sign status. The
 * presenter's answers come back through getDataSuccess, keyed by request path, and each answer
 * advances the step.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.app.AppManager
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.extension.setOnClick
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_core.bean.MakePrescriptionBean
import com.ht.wanjiayunyi.module_core.bean.SmartPrescriptionResultBean
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.SmartReviewPrescriptionAdapter
import com.ht.wanjiayunyi.module_my_clinic.adapter.SmartReviewPrescriptionTopAdapter
import com.ht.wanjiayunyi.module_my_clinic.helper.PrescriptionHelper
import com.ht.wanjiayunyi.module_my_clinic.presenter.FacePresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.io.Serializable

class FaceSmartReviewPrescriptionActivity : BaseActivity<FacePresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    companion object {
        /**
         * 启动页面
         */
        fun startActivity(
            context: Context,
            data: SmartPrescriptionResultBean?
        ) {
            val intent = Intent(context, FaceSmartReviewPrescriptionActivity::class.java)
            // The bean is put under the key "data", which initIntentData reads back with the same
            // key. A null bean is stored as a null extra, so the screen still opens with empty
            // lists.
            intent.putExtra("data", data as Serializable?)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null if the extra is missing; then both lists are empty and the status views receive
     * null values.
     */
    private var showData: SmartPrescriptionResultBean? = null
    private val adapter = SmartReviewPrescriptionAdapter()
    private val topAdapter by lazy { SmartReviewPrescriptionTopAdapter() }
    override fun setLayoutId(): Int {
        return R.layout.activity_face_smart_review_prescription
    }

    override fun createPresenter(): FacePresenter {
        return FacePresenter(mContext)
    }

    override fun initViews() {
        // 失败项优先展示，没有失败项时展示其余项
        val pair = showData?.resultMsgs?.let {
            // Messages whose actionCode is "FAIL" go to first and all others to second. For
            // example, [A FAIL, B PASS, C FAIL] gives first [A, C] and second [B].
            val first = arrayListOf<SmartPrescriptionResultBean.ResultMsgsBean>()
            val second = arrayListOf<SmartPrescriptionResultBean.ResultMsgsBean>()
            it.forEach {
                if (it.actionCode == "FAIL") {
                    first.add(it)
                } else {
                    second.add(it)
                }
            }
            Pair(first, second)
        }
        // When showData or resultMsgs is null, pair is null and this list stays empty. Otherwise
        // only one half is shown: any FAIL item hides every non-FAIL item, so the example above
        // displays A and C only.
        val resultMsgs: java.util.ArrayList<SmartPrescriptionResultBean.ResultMsgsBean> =
            arrayListOf<SmartPrescriptionResultBean.ResultMsgsBean>().apply {
                pair?.let {
                    if (it.first.isNullOrEmpty()) {
                        addAll(it.second)
                    } else {
                        addAll(it.first)
                    }
                }

            }
        // 按药品名分组，每组首项携带该组全部数据
        val rendOmList =
            resultMsgs.groupBy {
                it.productName
            }
        val viewData = arrayListOf<SmartPrescriptionResultBean.ResultMsgsBean>()
        rendOmList.entries.forEach {
            if (it.value.isNotEmpty()) {
                val data = it.value
                // The group's first bean becomes the row and gets the whole group, itself
                // included, as childData. This changes the beans held by showData. Example: [A(x),
                // C(y), D(x)] gives rows A with [A, D] and C with [C].
                val item = it.value[0]
                item.childData = data
                viewData.add(item)
            }
        }

        findViewById<RecyclerView>(R.id.recycleViewTop).layoutManager = LinearLayoutManager(mContext)
        topAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycleViewTop))
        // The top list shows presTranscodingResult unchanged, independent of the FAIL filtering
        // above.
        topAdapter.setNewData(showData?.presTranscodingResult)
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycleView))
        adapter.setNewData(viewData)

        // 设置AI审方 状态信息
        findViewById<TextView>(R.id.tvStatus)
                .setText(showData?.actionMsg)
        // Icon and text colour are both chosen from the same actionCode by prescriptionHelper, so
        // the header stays consistent with tvStatus.
        findViewById<ImageView>(R.id.ivStatus)
                .setImageResource(prescriptionHelper.getIconForActionCode(showData?.actionCode))
        findViewById<TextView>(R.id.tvStatus)
                .setTextColor(prescriptionHelper.getColorForActionCode(showData?.actionCode))



    }

    override fun initListeners() {
        // Both back buttons just close the screen; an unfinished step is neither rolled back nor
        // persisted.
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.stvBack).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Signing needs both a certificate and a stamp; if either is missing, the doctor is routed
        // to the signature page instead. If the provider lookup returned null, the tap does
        // nothing.
        findViewById<View>(R.id.stvGoOn).setOnClick(mContext).subscribe {
            //1.检查证书 图章
            if (helper.existsCert(mContext) && helper.existsStamp(mContext)) {
                //2.检查处方信息
                when (inputStatus) {
                    1 -> {
                        //2.1 确认开方
                        showLoadView()
                        // The answer arrives in getDataSuccess under the confirmSend path, which
                        // stores ywqId, moves to step 2 and starts signing.
                        mPresenter.facePrescribeprescripConfirmSend(
                            showData?.prescriptionNo,
                            AsShardPreUtils.getInstant().getStrPreferenceByParamName("openid")
                        )

                    }
                    // Step 2 means confirmSend succeeded but signing did not finish, so a tap
                    // retries signing with the same uniqueIds.
                    2 -> {
                        //2.2 签名 调下一个接口
                        signature()
                    }
                    // Step 3 means signing succeeded but the sync was not confirmed, so a tap
                    // resends the saved ywqId.
                    3 -> {
                        //2.3 本地存储成功 同步服务器
                        syncStatus(ywqId)
                    }
                }
            } else {
                //进入证书章详情页面
                centerProvider?.goToMySignatureActivity(mContext, 1)
            }
        }

    }

    override fun initIntentData() {
        // The cast is to a nullable type, so an absent extra yields null rather than an exception.
        showData = intent.getSerializableExtra("data") as SmartPrescriptionResultBean?
    }


    /**
     * On success the flow moves to step 3 and syncs right away. On error the toast is shown and
     * the flow stays at step 2, so the next tap signs again. reBack offers a dialog whose right
     * button calls signature again.
     */
    fun signature() {
        helper.sign(mContext, uniqueIds, object : DoctorSDKHelper.SignCallBack {
            override fun onSuccess() {
                inputStatus = 3
                syncStatus(ywqId)
            }

            override fun onError(errorStr: String) {
                ToastUtils.showShort(errorStr)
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
        })
    }

    fun syncStatus(ywqId: String?) {
        // The loading view shown here is hidden again in finishRequest.
        showLoadView()
        mPresenter.updateSignStatus(ywqId)
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(any: Any?, requestType: String?) {
        when (requestType) {
            "webapp/face/prescription/prescribeprescrip/confirmSend" -> {
                any?.let {
                    // If the response has no data, nothing changes and the flow stays at step 1.
                    it as MakePrescriptionBean
                    it.data?.let {
                        ywqId = it.ywqId
                        // The list is cleared first so only the current prescription's ID is
                        // signed; a null ywqId is added as an empty string.
                        uniqueIds.clear()
                        uniqueIds.add(ywqId ?: "")
                        inputStatus = 2
                        signature()
                    }
                }
            }
            "webapp/v1/Prescribeprescrip/updateSignStatus" -> {
                // Resetting to step 1 finishes the flow. A refresh event is posted for the patient
                // list, and both the prescription-making screen and this one are closed.
                inputStatus = 1
                ToastUtils.showShort("处方开具成功")
                RxBus.getInstance().post(RxBean(this, "refresh_face_patient_list"))
                AppManager.getAppManager().finishActivity(FaceMakePrescriptionActivity::class.java)
                finish()
            }
        }
    }

    override fun onShowError() {
    }

    private val helper by lazy { DoctorSDKHelper.getInstance() }
    private val centerProvider by lazy {
        // The provider is looked up by router path and cast as nullable, which is why callers use
        // a safe call.
        ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider?
    }
    private var uniqueIds = arrayListOf<String>()
    /**
     * Filled from the confirmSend response and reused by both signing and the status sync.
     */
    var ywqId: String? = ""

    //当前输入状态
    var inputStatus = 1 //1初始状态 2插入sdk 3插入成功 同步服务器
    /**
     * Used only in initViews to pick the status icon and colour.
     */
    private val prescriptionHelper by lazy {
        PrescriptionHelper(
            mContext
        )
    }
}
