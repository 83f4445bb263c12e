/*
 * Shows one patient-education article in a web view, with one action button whose role depends on
 * the launch type. The companion overloads pack the extras, and initIntentData reads them back
 * into the fields. initViews uses type and check to set up the button, and initDatas asks the
 * presenter for the article detail. Results come back through getDataSuccess, keyed by request
 * path: the detail fills the title and loads the page, a select posts a refresh event for the
 * library list, and a send closes this screen and the list screen.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.patient_education

import android.content.Context
import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.app.AppManager
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.PatientEducationDetailsBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.PatientEducationPresenter
import kotlinx.android.synthetic.main.activity_patient_education_detail.*

class PatientEducationDetailActivity : BaseActivity<PatientEducationPresenter, FinishAndErrorView>(),
    FinishAndErrorView {

    // The shorter overloads pass check as 0 and followNo and patientId as null to the full
    // overload.
    companion object {
        fun startActivity(context: Context, type: Int,id:String) {
          startActivity(context,type,0,id)
        }
        fun startActivity(context: Context, type: Int,check:Int,id:String) {

            startActivity(context,type,check,id,null,null)
        }
        /**
         * All five extras are always put, nulls included, under the keys that initIntentData
         * reads.
         */
        fun startActivity(context: Context, type: Int,check:Int,id:String,followNo:String?,patientId:String?) {
            val i = Intent(context, PatientEducationDetailActivity::class.java)
            i.putExtra("type", type)
            i.putExtra("check", check)
            i.putExtra("id", id)
            i.putExtra("followNo", followNo)
            i.putExtra("patientId", patientId)
            context.startActivity(i)

        }
    }

    // A nonzero value means the article is already chosen, so the button starts disabled.
    private var check = 0
    private var type = 0
    // The article id used in every presenter call; it is "" when the extra is missing.
    private var id_2 = ""
    // Filled only by the detail response; sending needs it, so a send cannot go out before the
    // detail has loaded.
    private var titie :String? = null
    private var followNo :String? = null
    private var patientId :String? = null

    /**
     * type 1->查看详情 2->发送详情给患者
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_patient_education_detail
    }

    override fun createPresenter(): PatientEducationPresenter {
        return PatientEducationPresenter(mContext!!)
    }

    // Type 2 shows a send button and type 3 hides the button. Any other type, such as the default
    // 1, shows a select button, which starts disabled when check is nonzero.
    override fun initViews() {
        when (type) {
            2 -> {
                stv_input.visibility = View.VISIBLE
                stv_input.text = "发送"

            }
            3 -> {
                stv_input.visibility = View.GONE


            }
            else -> {
                stv_input.visibility = View.VISIBLE
                if (check != 0) {
                    stv_input.text = "已选为我的患教"
                    stv_input.setBackgroundResource(R.drawable.shap_doctor_certified_enable)
                    stv_input.isEnabled = false
                } else {
                    stv_input.text = "选为我的患教"
                }
            }
        }


    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.PatientInstructionDetail(id_2,type)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        // Every type except 2 treats a tap as selecting the article for the doctor's own list.
        stv_input.setOnClickListener {
            if (type != 2){
                showLoadView()
                mPresenter.checkMyPatientInstruction(id_2)
            }else{
                showLoadView()
                // Sends only when the title, patientId and followNo are all present. A launch
                // through the three-argument overload leaves followNo null, so nothing is sent.
                if (titie !=null && patientId !=null && followNo !=null){
                    mPresenter.followupSendInstruction(patientId!!,id_2,followNo!!,titie!!)

                }
            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    // requestType is the request path; paths other than these three are ignored.
    override fun getDataSuccess(
        any: Any?,
        requestType: String?
    ) {
        when (requestType) {
            "webapp/v1/patient_instruction/detail" -> {
                if (any != null) {
                    var bean = any as PatientEducationDetailsBean
                    if (bean != null){
                        val data = bean.data
                        if (data != null){
                            titie = data.title
                            myTitleView.tvtitle.text = data.title
                            // The current time is appended as a query value, so each load uses a
                            // different URL and the web view cannot reuse a cached copy.
                            var url = data.detailUrl+"?t="+System.currentTimeMillis()
                            baseWebView.loadUrl(url)
                        }

                    }

                }
            }
            "webapp/v1/patient_instruction/checkMyPatientInstruction" ->{
                ToastUtils.showShort("添加成功")
                // PatientEducationLibraryActivity.initRx matches this type string and the id, and
                // marks that row as checked.
                RxBus.getInstance().post(RxBean(id_2,"refresh_patient_Education_List"))
                stv_input.text = "已选为我的患教"
                stv_input.setBackgroundResource(R.drawable.shap_doctor_certified_enable)
                stv_input.isEnabled = false

            }
            "webapp/v1/followup/sendInstruction" ->{
                ToastUtils.showShort("发送成功")
                // Closes the list screen as well as this one, so a finished send leaves both.
                AppManager.getAppManager().finishActivity(PatientEducationListActivity::class.java)
                finish()
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun initIntentData() {
        // type defaults to 1 and check to 0 when absent.
        type = intent.getIntExtra("type", 1)
        check = intent.getIntExtra("check", 0)
        id_2 = intent.getStringExtra("id")?:""
        followNo = intent.getStringExtra("followNo")
        patientId = intent.getStringExtra("patientId")
    }

    override fun onDestroy() {
        // Clears the web view's children before the base teardown runs.
        baseWebView.removeAllViews()
        super.onDestroy()
    }


}
