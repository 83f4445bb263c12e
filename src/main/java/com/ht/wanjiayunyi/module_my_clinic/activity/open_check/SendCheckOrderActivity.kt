/*
 * Builds and submits an examination order for the patient in the IM conversation bean passed in
 * the intent. The list of chosen checks lives in the shared CheckOrderHelper and is reloaded into
 * the adapter on every onStart. Diagnoses and a remark come back from other screens through
 * onActivityResult. putEnableStatus recomputes the count, the total and the send button whenever
 * the checks or diagnoses change. Leaving by the title arrow or the back key first asks for
 * confirmation, and a successful submitOrder request closes the screen.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.open_check

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_core.bean.AllergensBean
import com.ht.wanjiayunyi.module_core.bean.IMTalkBean
import com.ht.wanjiayunyi.module_core.helper.CheckOrderHelper
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.patient_files.AddDiagnoseActivity
import com.ht.wanjiayunyi.module_my_clinic.adapter.SendCheckOrderAdapter
import com.ht.wanjiayunyi.module_my_clinic.presenter.OpenCheckPresenter
import kotlinx.android.synthetic.main.activity_send_check_order.*

class SendCheckOrderActivity : BaseActivity<OpenCheckPresenter, FinishAndErrorView>(), FinishAndErrorView {
    // Set in initIntentData from the "bean" extra; it supplies the patient header and the inquiry
    // number that submit needs.
    private var imTalkBean: IMTalkBean? = null

    // Edit-mode flag, flipped by tv_change_check and mirrored into adapter.isChange.
    private var isManager = false
    // Chosen diagnoses, replaced as a whole on each 888 result; while it is empty the send button
    // stays disabled.
    private val diagnoseList = ArrayList<AllergensBean>()
    // Remark text from the 111 result, kept as "" rather than null so it can be sent and passed
    // back as is.
    private var remark = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_send_check_order
    }

    override fun createPresenter(): OpenCheckPresenter {
        return OpenCheckPresenter(mContext)
    }

    // Built while the object is constructed, when isManager is still false, so the list starts
    // outside edit mode; later toggles reach it through isChange.
    val adapter: SendCheckOrderAdapter = SendCheckOrderAdapter(isManager)
    // Resolved through ARouter only on the first remark click; the cast throws if that route
    // yields anything else.
    private val centerProvider: IPersonCenterProvider by lazy {
        ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider
    }

    // Runs each time the screen becomes visible, so changes made to CheckOrderHelper while another
    // screen was on top show up here.
    override fun onStart() {
        super.onStart()
        adapter.setNewData(CheckOrderHelper.getDataList())
        putEnableStatus()
    }

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(recycleView)
        // The header is filled only when the bean was already read; otherwise these views keep
        // their layout defaults.
        val bean = imTalkBean
        if (bean != null) {
            tv_hospital_name.text = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netHospital_name")
            tv_name.text = bean.patientInfo?.familyName
            tv_gender.text = bean.patientInfo?.familySex
            tv_age.text = bean.patientInfo?.familyAge
        }
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finishThisActivity()
        }
        ll_zhenduan.setOnClickListener {
            // The current list goes to the picker, and 888 is the request code handled in
            // onActivityResult.
            AddDiagnoseActivity.startActivityForResult(mContext as Activity, diagnoseList, 888)
        }
        llRemark.setOnClickListener {
            // The current remark is passed in so the editor can start from it, and 111 is the
            // request code handled below.
            centerProvider.goToMyProfessionActivity((mContext as Activity), 9, 111,remark)
        }
        llAddCheck.setOnClickListener {
            ChoiceCheckTitleListActivity.startActivity(mContext, imTalkBean)
        }
        tv_change_check.setOnClickListener {
            // Every row may change its look, so the whole list is redrawn rather than one item.
            isManager = !isManager
            tv_change_check.text = if (isManager) "完成" else "编辑"
            adapter.isChange = isManager
            adapter.notifyDataSetChanged()

        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_delete -> {
                    val dialog = ConfirmAndCancelDialog(mContext)
                    dialog.setMessageStr("是否确定删除该检查？")
                    dialog.setBtnLeft("取消")
                    dialog.setBtnRight("删除")
                    dialog.setRigheTextColor(R.color.color_F5222D)
                    dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                        override fun onClickRight() {
                            // The item is removed from CheckOrderHelper before the adapter so that
                            // both lists stay in step, then the count, price and button are
                            // recomputed.
                            val item = this@SendCheckOrderActivity.adapter.data[position]
                            CheckOrderHelper.deleteData(item)
                            this@SendCheckOrderActivity.adapter.remove(position)
                            this@SendCheckOrderActivity.adapter.notifyItemChanged(position);
                            putEnableStatus()
                        }

                        override fun onClickLeft() {
                        }

                    })
                    dialog.show()
                }
            }
        }
        tvSendCheck.setOnClickListener {
            showLoadView()
            // Diagnosis names are joined into one string; the ids of the checks come from
            // CheckOrderHelper, and the loading view is hidden again in finishRequest.
            imTalkBean?.inquiryInfo?.inquiryNo?.let { inquiryNo ->
                mPresenter.checklistSubmitOrder(AppUtils.listToStrDiagnose(diagnoseList.map { it.name }), remark, inquiryNo, CheckOrderHelper.getDataIdList())
            }
        }
    }

    override fun finishRequest() {
        // Called when a request ends, whatever its outcome, so the loading view from the send
        // click does not stay up.
        hidLoadView()
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
        // Only the submitOrder request closes the screen; other request types are ignored.
        when (requestType) {
            "webapp/v1/checklist/submitOrder" -> {
                finish()
            }
        }
    }

    companion object {
        fun startActivity(context: Context, imTalkBean: IMTalkBean?) {

            val intent = Intent(context, SendCheckOrderActivity::class.java)
            // Read back under the same "bean" key in initIntentData with getSerializableExtra, so
            // the bean must be Serializable.
            intent.putExtra("bean", imTalkBean)
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("requestCode:$requestCode","resultCode:$resultCode")
        // Canceled results leave the remark and the diagnoses as they were.
        when (resultCode) {
            RESULT_OK -> {
                // 111: remark edited, 888: diagnoses chosen
                when (requestCode) {
                    111 -> {
                        // A missing extra or missing data counts as an empty remark.
                        remark = data?.getStringExtra("data") ?: ""
                        tvRemark.text = if (StringUtils.isEmpty(remark)) "" else remark
                    }
                    888 -> {
                        diagnoseList.clear()
                        diagnoseList.addAll(data?.getSerializableExtra("list") as List<AllergensBean>)
                        val diagnose = AppUtils.listToStrDiagnose(diagnoseList.map { it.name })
                        tv_zhenduan.text = if (StringUtils.isEmpty(diagnose)) "" else diagnose
                        // onStart ran before this result, so the send button is set again here.
                        putEnableStatus()
                    }
                }
            }
        }
    }

    // Example: with 2 checks but no diagnosis the button is disabled and grey; it turns enabled
    // and green once at least one check and one diagnosis exist.
    fun putEnableStatus() {

        tvNum.text = CheckOrderHelper.getCheckNum().toString()
        // The price is shown as it comes from CheckOrderHelper, prefixed with the yuan sign.
        tvAllPrice.text = "¥" + CheckOrderHelper.getCheckPrice()
        if (CheckOrderHelper.getCheckNum() == 0 || diagnoseList.size == 0) {
            tvSendCheck.isEnabled = false
            tvSendCheck.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_999999))
        } else {
            tvSendCheck.isEnabled = true
            tvSendCheck.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
        }
    }

    override fun onShowError() {
    }

    override fun initIntentData() {
        imTalkBean = intent?.getSerializableExtra("bean") as IMTalkBean?

    }

    private fun finishThisActivity() {
        val dialog = ConfirmAndCancelDialog(mContext)
        // The left button ("退出") hides the keyboard and closes the screen; the right button
        // ("继续填写") only dismisses, so editing goes on.
        dialog.setMessageStr("返回将放弃当前检查单编辑，\r\n确定返回？")
        dialog.setBtnLeft("退出")
        dialog.setBtnRight("继续填写")
        dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
            override fun onClickRight() {
            }

            override fun onClickLeft() {
                hideSoftInputView()
                finish()
            }

        })
        dialog.show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key goes through the same confirmation as the title arrow; returning true
        // consumes the key, so the default back handling does not close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishThisActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
