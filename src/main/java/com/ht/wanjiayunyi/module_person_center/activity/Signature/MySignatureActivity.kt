/*
 * Shows the current user's signing-certificate status and walks them through applying, downloading
 * a certificate and setting a stamp. On start the presenter's getYwqInfo request returns to
 * getDataSuccess, which stores openid and sign_status in fields and preferences and redraws the
 * status panel and its single action button. The button's click handler branches on those same two
 * fields. An empty openid or status 4 calls getDoctorYwqSync, whose reply sets openid and requests
 * the info again. Status 0 downloads a certificate through BJCASDK, status 1 or 2 opens stamp
 * drawing once a certificate exists, and status 8 keeps re-requesting the info every two seconds.
 */
package com.ht.wanjiayunyi.module_person_center.activity.Signature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import cn.org.bjca.sdk.core.kit.BJCASDK
import cn.org.bjca.sdk.core.kit.YWXListener

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.bean.YwqInfoBean
import com.ht.wanjiayunyi.module_person_center.presenter.MySignaturePresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_my_signature.*

import org.json.JSONObject

class MySignatureActivity : BaseActivity<MySignaturePresenter, FinishView>(), FinishView {
    /**
     * The presenter reports each reply with its request path, so these strings must match the
     * paths MySignaturePresenter uses.
     */
    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Personalcenter/getYwqInfo" -> {
                if (obj != null) {
                    // This is an unchecked cast, so for this path the presenter must deliver a
                    // YwqInfoBean.YwqInfoData or a ClassCastException is thrown.
                    val data = obj as YwqInfoBean.YwqInfoData
                    openid = data.openid
                    status = data.sign_status
                    // The same values are written under the sign_status and openid keys; a
                    // successful stamp later overwrites sign_status with 2.
                    AsShardPreUtils.getInstant().setIntPreference("sign_status", data.sign_status)
                    AsShardPreUtils.getInstant().setStrPreference("openid", data.openid)
                    // A null or empty openid hides the panel and offers an application. The click
                    // handler tests the same condition to call getDoctorYwqSync, so the two checks
                    // must stay in step.
                    if (StringUtils.isEmpty(openid)) {
                        ll_status.visibility = View.GONE
                        btn_input.text = "申请签名"
                        btn_input.visibility = View.VISIBLE
                    } else {
                        // A status outside 8, 4, 1, 2 and 0 leaves the panel's text and icon as
                        // they were, yet the panel is still made visible below.
                        when (status) {
                            8 -> {
                                ll_status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FEFCEB))
                                tv_status.text = "资料审核中，请耐心等待审核结果。"

                                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_F96A0E))
                                iv_status.setImageResource(R.mipmap.ic_shenhe)
                                btn_input.text = "申请签名"
                                btn_input.visibility = View.GONE
                                // Still under review: query the status again after two seconds
                                Observable.timer(2, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .`as`(bindLifecycle())
                                        .subscribe {
                                            // Each reply with status 8 schedules exactly one more
                                            // request, so polling continues in a chain until a
                                            // different status arrives.
                                            mPresenter.getYwqInfo()
                                        }
                            }
                            4 -> {
                                ll_status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFF1F0))
                                // Status 4 shows the server-supplied msg rather than fixed text.
                                tv_status.setText(data.msg)
                                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                                iv_status.setImageResource(R.mipmap.ic_bohui)
                                btn_input.text = "重新申请"
                                btn_input.visibility = View.VISIBLE
                            }
                            1, 2 -> {
                                ll_status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F6FFED))
                                tv_status.text = "您的认证已审核通过。"
                                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_389E0D))
                                iv_status.setImageResource(R.mipmap.ic_pass)
                                btn_input.visibility = View.VISIBLE
                                // The label depends on whether a certificate is stored locally.
                                // The click handler checks existsCert again, because the result
                                // can change between this redraw and the click.
                                if (helper.existsCert(mContext)) {
                                    btn_input.text = "设置签章"
                                } else {
                                    btn_input.text = "下载证书"
                                }
                            }
                            // Status 0 always offers a download, without checking for a local
                            // certificate.
                            0 -> {
                                ll_status.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F6FFED))
                                tv_status.text = "您的认证已审核通过。"
                                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_389E0D))
                                iv_status.setImageResource(R.mipmap.ic_pass)
                                btn_input.text = "下载证书"
                                btn_input.visibility = View.VISIBLE
                            }
                        }
                        ll_status.visibility = View.VISIBLE
                    }

                }
            }
            "webapp/v1/Personalcenter/doctorYwqSync" -> {
                // optString returns an empty string when "data" is missing. In that case openid
                // stays empty, and the button keeps triggering the sync request.
                val jsonObject = obj as JSONObject
                openid = jsonObject.optString("data")
                mPresenter.getYwqInfo()
            }
        }
    }

    private var openid: String? = null
    /**
     * This is updated by each info reply, and it is set to 1 locally after a successful download.
     */
    private var status: Int = 0
    private var idCard: String? = null
    private var name: String? = null
    private var phone: String? = null
    private var hosName: String? = null
    /**
     * This is assigned in initViews, and both getDataSuccess and the click handler use it, so
     * initViews must run before either.
     */
    private lateinit var helper: DoctorSDKHelper
    override fun setLayoutId(): Int {
        return R.layout.activity_my_signature
    }

    override fun createPresenter(): MySignaturePresenter {
        return MySignaturePresenter(mContext)
    }

    override fun initViews() {
        helper = DoctorSDKHelper.getInstance()
        name = AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_name")
        idCard = AsShardPreUtils.getInstant().getStrPreferenceByParamName("id_card")
        phone = AsShardPreUtils.getInstant().getStrPreferenceByParamName("tel")
        hosName = AsShardPreUtils.getInstant().getStrPreferenceByParamName("netHospital_name")
        tv_name.text = name
        tv_id_card.text = AppUtils.getStarString2(idCard, 1, 1)
        tv_hos_name.text = hosName
        tv_phone.text = AppUtils.getStarString2(phone, 3, 4)
    }

    override fun initDatas() {
        // The loading view shown here is hidden again by finishRequest.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getYwqInfo()
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        btn_input.setOnClickListener {
            if (StringUtils.isEmpty(openid)) {
                showLoadView()
                mPresenter.getDoctorYwqSync()
            } else {
                when (status) {
                    1, 2 -> {//设置签章
                        // run only groups the block and changes no behaviour.
                        run {
                            if (helper.existsCert(mContext)) {
                                helper.setTitleColor("设置签章")
                                BJCASDK.getInstance().drawStamp(mContext as Activity, DoctorSDKHelper.clientId, object : YWXListener {
                                    override fun callback(s: String?) {
                                        val json = JSONObject(s)
                                        // The SDK signals success with the string "0" in status;
                                        // any other value shows its message.
                                        if (json.optString("status") == "0") {
                                            ToastUtils.showShort("设置签章成功")
                                            // Only the stored preference becomes 2; no new info
                                            // request is made, because the activity finishes right
                                            // after.
                                            AsShardPreUtils.getInstant().setIntPreference("sign_status", 2)
                                            // When launched with type 2, the success screen opens
                                            // before this screen closes; with the default type 1
                                            // the screen just closes.
                                            if (type == 2)
                                                MySignatureSuccessActivity.startActivity(mContext)
                                            finish()
                                        } else {
                                            ToastUtils.showShort(json.optString("message"))
                                        }
                                    }
                                })
                            } else {
                                // If phone is null, the click does nothing.
                                phone?.let { it1 -> down(it1) }
                            }
                        }
                    }
                    4 -> {//重新申请
                        showLoadView()
                        // A rejected application is resent through the same sync request used for
                        // a first application.
                        mPresenter.getDoctorYwqSync()

                    }
                    0 -> {
                        phone?.let { it1 -> down(it1) }
                    }
                }
            }
        }
    }


    /**
     * On success, setting status to 1 sends the next click to the stamp branch without fetching
     * the info again. Preferences are not updated here.
     */
    fun down(phone: String) {
        BJCASDK.getInstance().certDown(mContext as Activity, DoctorSDKHelper.clientId, phone, object : YWXListener {
            override fun callback(s: String?) {
                val json = JSONObject(s)
                if (json.optString("status") == "0") {
                    ToastUtils.showShort("下载证书成功")
                    status = 1
                    btn_input.text = "设置签章"
                } else {
                    LogUtils.eTag("hththt", json)
                    ToastUtils.showShort(json.optString("message"))
                }
            }
        })
    }


    /**
     * This is read from the launch intent's "type" extra and defaults to 1. It decides whether the
     * success screen follows a stamp.
     */
    private var type: Int = 1
    override fun initIntentData() {
        type = intent.getIntExtra("type", 1)
    }

    companion object {
        /**
         * Launches this screen with the type extra that initIntentData reads back.
         */
        fun startActivity(context: Context, type: Int): Unit {
            val intent = Intent(context, MySignatureActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }


    /**
     * This hides the loading view shown by initDatas or by a sync click once the request ends.
     */
    override fun finishRequest() {
        hidLoadView()
    }


}
