/*
 * Shows the details of one private-doctor order and lets the doctor submit a response to it. The
 * companion startActivity puts the order id into the intent, initIntentData reads it, and
 * initDatas shows the loading view and asks the presenter for the order info. Presenter results
 * come back to getDataSuccess, keyed by request path. The order-info result fills in the patient
 * header and the order fields. The confirm-receipt result shows a toast, posts a list-refresh
 * event and closes the screen. The radio group sets acceptOpinion and shows or hides the text
 * input, while inputEnabledChanges keeps the submit button's enabled state and background in step
 * with that choice and the typed text.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.private_doc

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.ChoiceTypeBean
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_core.utils.myToast.MyToast
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.DoctorOrderInfoBean
import com.ht.wanjiayunyi.module_patient_management.presenter.PrivateDocPresenter
import kotlinx.android.synthetic.main.activity_private_doc_order_details.*

/*
    私人医生订单详情页
 */
class PrivateDocOrderDetailsActivity : BaseActivity<PrivateDocPresenter, FinishAndErrorView>(), FinishAndErrorView {
    override fun setLayoutId(): Int {
        return R.layout.activity_private_doc_order_details
    }

    override fun createPresenter(): PrivateDocPresenter? {
        return PrivateDocPresenter(mContext)
    }

    // Read from the "orderId" intent extra. If the extra is missing it stays null, and then no
    // order info is requested.
    private var orderId: String? = null
    // Set from the patientId of the loaded order info.
    private var patientid: String? = null
    // Stays 0 until a radio button is checked, and the submit click sends whatever value it holds
    // at that moment.
    private var acceptOpinion = 0 // 选中 rb1 为 1，选中 rb2 为 2（需要输入相关内容）
    override fun initIntentData() {
        orderId = intent.getStringExtra("orderId")
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // With a null id the request is skipped, so the loading view shown by initDatas stays up.
        if (orderId != null) {
            mPresenter.privateDoctorOrderInfo(orderId!!)
        }
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        // Choosing rb1 always enables submit and hides the input. Choosing rb2 shows the input and
        // enables submit only if text is already typed.
        radioGroup.setOnCheckedChangeListener { radioGroup, checkId ->
            if (checkId == R.id.rb1) {
                inputEnabledChanges(false)
                et_input.visibility = View.GONE
                acceptOpinion = 1
            } else if (checkId == R.id.rb2) {
                inputEnabledChanges(true)
                et_input.visibility = View.VISIBLE
                acceptOpinion = 2
            }
        }
        // Runs on every edit with isShouldInput true, so the button switches on as soon as the
        // input is non-empty and off again when it is cleared.
        et_input.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                inputEnabledChanges(true)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        stv_input.setOnClickListener {
            // 提交
            showLoadView()
            // Sends the trimmed input text with the current opinion. Success comes back through
            // the confirmReceipt branch of getDataSuccess.
            mPresenter.PrivatedoctorConfirmReceipt(orderId,acceptOpinion,et_input.text.toString().trim())
        }
    }

    // Hides the loading view opened by initDatas or by the submit click.
    override fun finishRequest() {
        hidLoadView()
    }


    @SuppressLint("SetTextI18n")
    override fun getDataSuccess(result: Any?, requestType: String?) {
        when(requestType){
            "webapp/v1/Privatedoctor/privateDoctorOrderInfo"->{
                if (result!=null){
                    val bean = result as DoctorOrderInfoBean.DoctorOrderInfoData
                    bean?.let {
                        it.info?.let {command->
                            // 加载数据
                            var remarks = ""
                            // The display name falls back in order from patientRemarks to
                            // patientWxName to patientName. If all three are empty it stays "",
                            // and that empty name also feeds the text avatar.
                            if(!StringUtils.isEmpty(command.patientRemarks)){
                                remarks = command.patientRemarks
                            }else if(!StringUtils.isEmpty(command.patientWxName)){
                                remarks = command.patientWxName
                            }else if(!StringUtils.isEmpty(command.patientName)){
                                remarks = command.patientName
                            }
                            // A photo URL shows the round image. Without one, a text avatar built
                            // from the display name is shown instead.
                            if(!StringUtils.isEmpty(command.patientPhoto)){
                                iv_round.visibility = View.VISIBLE
                                tv_image.visibility = View.GONE
                                GlideUtils.loadImage(mContext, command.patientPhoto, iv_round)
                            }else{
                                iv_round.visibility = View.GONE
                                tv_image.visibility = View.VISIBLE
                                tv_image.setText(AppUtils.UserName2ImageText(remarks))
                            }
                            tv_userName.text = remarks
                            // Only the exact value "男" picks the boy icon. Any other value,
                            // including null, shows the girl icon.
                            iv_sex.setImageResource(if("男"==command.patientSex) R.mipmap.ic_boys else R.mipmap.ic_girls)
                            tv_age.text = if(!StringUtils.isEmpty(command.patientAge)) command.patientAge else ""
                            // type is a 1-based index into doctorType. For example, type 2 with
                            // three entries reads doctorType[1]. Type 0, or a type larger than the
                            // list, gives "".
                            tvServiceType.text = if(command.type>=1&& BaseMyApplication.doctorType.size>=command.type) (BaseMyApplication.doctorType[command.type-1] as ChoiceTypeBean).content?:"" else ""
                            var buffer = StringBuilder()
                            // Mode 1 is image-text consultation, 2 is video consultation and 3 is
                            // both. Any other mode leaves the field blank.
                            when(command.mode){
                                1->{
                                    buffer.append("图文问诊")
                                }
                                2->{
                                    buffer.append("视频问诊")
                                }
                                3->{
                                    buffer.append("图文问诊、视频问诊")
                                }
                            }
                            tv_mind.text = buffer.toString()
                            tv_price.text = "${command.money}元"
                            // A count of 0 means unlimited. For example, 5 shows as "5次".
                            tv_service_num.text = if(command.count==0) "不限" else "${command.count}次"
                            tv_time.text = command.purchaseTime
                            tvZiXun.text = command.orderReason
                            patientid = command.patientId

                        }
                    }
                    }
                }
            "webapp/v1/Privatedoctor/confirmReceipt" ->{
                MyToast.showText(BaseMyApplication.getInstance(),"提交成功",true)
                // Other screens subscribed to "refresh_order_list" on RxBus are told to reload
                // before this one closes.
                RxBus.getInstance().post(RxBean("", "refresh_order_list"))
                finish()
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    /**
     * 修改按钮的状态
     */
    private fun inputEnabledChanges(isShouldInput:Boolean) {
        // The button is enabled only when typed text is required and present. When no input is
        // required it is always enabled.
        if (isShouldInput){
            if (et_input.text.length>0){
                stv_input.isEnabled = true
                stv_input.setBackgroundResource(R.drawable.shap_doctor_certified)
            }else{
                stv_input.isEnabled = false
                stv_input.setBackgroundResource(R.drawable.shap_doctor_certified_enable)
            }
        }else{
            stv_input.isEnabled = true
            stv_input.setBackgroundResource(R.drawable.shap_doctor_certified)
        }
    }

    companion object{
        /**
         * The "orderId" extra key must match the one read in initIntentData.
         */
        fun startActivity(context: Context,orderId:String){
            val intent = Intent(context,PrivateDocOrderDetailsActivity::class.java)
            intent.putExtra("orderId",orderId)
            context.startActivity(intent)
        }
    }

}
