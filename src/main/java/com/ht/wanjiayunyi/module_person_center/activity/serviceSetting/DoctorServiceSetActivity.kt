/*
 * Shows a doctor's service settings screen with two rows: one opens the online consultation
 * settings, and the other is gated on a stored signature status and a server-reported return-visit
 * status. On start it shows a loading view and asks the presenter for the service list; the
 * presenter then calls back getDataSuccess, finishRequest or onShowError. getDataSuccess fills
 * both status labels and stores returnVisitStatus, which the return-visit row's click handler
 * reads later. An RxBus event of type "refresh_service_set_list" repeats the request while the
 * lifecycle binding is active.
 */
package com.ht.wanjiayunyi.module_person_center.activity.serviceSetting

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.extension.setOnClick
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.SetSignatureTipsDialog
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.bean.DoctorServiceBean
import com.ht.wanjiayunyi.module_person_center.activity.Signature.MySignatureActivity
import com.ht.wanjiayunyi.module_person_center.presenter.ByConsultingSettingPresenter
import com.blankj.utilcode.util.ToastUtils

import kotlinx.android.synthetic.main.activity_doctor_service_set.*

class DoctorServiceSetActivity : BaseActivity<ByConsultingSettingPresenter, FinishAndErrorView>(), FinishAndErrorView {
    override fun setLayoutId() = R.layout.activity_doctor_service_set
    override fun createPresenter() = ByConsultingSettingPresenter(mContext)

    companion object {
        // No extras are passed, so the screen rebuilds all of its state from the list request.
        fun startActivity(context: Context) {
            val intent = Intent(context, DoctorServiceSetActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener { finish() }
        rlConsultation.setOnClick(mContext)?.subscribe {
            ServiceOnlineActivity.startActivity(mContext)
        }
        rlReTalk.setOnClick(mContext)?.subscribe {
            // Re-reads the preference on each click, so a signature status changed after this
            // activity was built is still seen.
            signStatus=AsShardPreUtils.getInstant().getIntPreferenceByParamName("sign_status")
            if (signStatus==2) {
                // returnVisitStatus stays 0 until the list request returns a "returnVisit" entry,
                // so a click before then, or after a failed request, takes the toast branch.
                if (returnVisitStatus == 1) {
                    ReturnVisitActivity.startActivity(mContext)
                } else {
                    ToastUtils.showShort("\u672c\u9662\u6682\u672a\u5f00\u542f\u590d\u8bca\u7eed\u65b9\u670d\u52a1")
                }
            } else {
                // Any signature status other than 2 lands here; the dialog's listener opens the
                // signature screen with argument 2.
                val setSignatureTipsDialog = SetSignatureTipsDialog(mContext!!)
                setSignatureTipsDialog.setLsn {
                    MySignatureActivity.startActivity(mContext, 2)
                }
                setSignatureTipsDialog.show()
            }
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }


    override fun requestData() {
        mPresenter.doctorServiceSetList()
    }

    override fun finishRequest() {
        hidLoadView()
    }

    // sign_status 只有值 2 才是已开启
    var signStatus=AsShardPreUtils.getInstant().getIntPreferenceByParamName("sign_status")
    // Written only by getDataSuccess; only 1 counts as enabled here.
    var returnVisitStatus: Int = 0
    override fun getDataSuccess(t: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Doctorset/doctorServiceSetList" -> {
                // A null result leaves both labels and returnVisitStatus unchanged.
                if (t == null)
                    return
                t as DoctorServiceBean
                t?.data?.serviceList?.forEach {
                    // Unmatched service types are skipped, and if a type appears twice, the later
                    // entry sets the label last.
                    when (it.serviceType) {
                        "inquiry" -> {
                            // Only status 1 gives the enabled text and accent colour; for example,
                            // status 0 or 2 both show the grey not-enabled text.
                            tvConsultationStatus.text = if (it.status == 1) "\u5df2\u5f00\u901a" else "\u672a\u5f00\u901a"
                            tvConsultationStatus.setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    if (it.status == 1) R.color.color_00C6AE else R.color.color_999999
                                )
                            )
                        }
                        "returnVisit" -> {
                            returnVisitStatus = it.status
                            tvReTalkStatus.text = if (it.status == 1) "\u5df2\u5f00\u901a" else "\u672a\u5f00\u901a"
                            tvReTalkStatus.setTextColor(
                                ContextCompat.getColor(
                                    mContext,
                                    if (it.status == 1) R.color.color_00C6AE else R.color.color_999999
                                )
                            )
                        }
                    }
                }
            }
        }
    }


    override fun onShowError() {
        showErrorView()
    }

    override fun initRx() {
        RxBus.getInstance().register(RxBean::class.java).`as`(bindLifecycle())
            .subscribe {
                when (it.type) {
                    "refresh_service_set_list" -> {
                        // A refresh goes straight to the request without showing the loading view,
                        // though finishRequest still hides it.
                        requestData()
                    }
                }
            }
    }
}
