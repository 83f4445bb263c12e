/*
 * Shows the doctor's three consultation services (image-text, video and private doctor) with their
 * prices. The rows are loaded once from the presenter and then kept up to date by RxBus events.
 * initDatas shows the loading view and calls requestData, which asks the presenter for the
 * consultation list of the doctor id read from preferences. getDataSuccess sends each entry by tag
 * to imageShow, videoShow or privateDocShow, and finishRequest hides the loading view. Each row's
 * click opens that service's settings screen, and status changes posted from there reach the same
 * show methods through initRx, so both sources render a row the same way.
 */
package com.ht.wanjiayunyi.module_person_center.activity.serviceSetting

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.bean.ChangePrivateDocData
import com.ht.wanjiayunyi.module_person_center.bean.ChangeServiceData
import com.ht.wanjiayunyi.module_person_center.bean.ConsultingSettingBean
import com.ht.wanjiayunyi.module_person_center.presenter.ByConsultingSettingPresenter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_doctor_service_setting.*

class DoctorServiceSettingActivity : BaseActivity<ByConsultingSettingPresenter, FinishAndErrorView>(), FinishAndErrorView {

    // Read once when the activity object is built and passed to the presenter as is, so it may be
    // null if the preference was never stored.
    private var doctorId: String? = AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id")
    override fun setLayoutId(): Int = R.layout.activity_doctor_service_setting

    override fun createPresenter(): ByConsultingSettingPresenter = ByConsultingSettingPresenter(mContext)

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun initViews() {

    }

    override fun requestData() {
        mPresenter.getConsultation(doctorId)
    }

    override fun initListeners() {
        var myTitleView: MyTitleView = this.findViewById(R.id.myTitleView)
        myTitleView.ivback.setOnClickListener {
            finish()
        }

        var rlTuWen: RelativeLayout = this.findViewById(R.id.rl_tuwen)
        rlTuWen.setOnClickListener {
            ByConsultingSettingActivity.startActivity(mContext)
        }

        var rlVideo: RelativeLayout = this.findViewById(R.id.rl_video)
        rlVideo.setOnClickListener {
            ByConsultingSettingVideoActivity.startActivity(mContext)
        }

        // 签约私人医生点击
        val rlPrivateDoc: RelativeLayout = this.findViewById(R.id.rl_private_doc)
        rlPrivateDoc.setOnClickListener {

            PrivateDocSettingActivity.startActivity(mContext)
        }

    }

    /**
     * 获取RxBus消息
     */
    override fun initRx() {
        // The subscription is bound to this activity's lifecycle. Event types other than the three
        // below are ignored. The payload must be a ChangeServiceData for the two consulting types
        // and a ChangePrivateDocData for PrivateDocIsOpen, otherwise the cast throws.
        RxBus.getInstance().register(RxBean::class.java)
                .`as`(this.bindLifecycle())
                .subscribe(Consumer { rxbean ->
                    when {
                        "ByConsultingIsOpen" == (rxbean.type) -> {
                            // 开通
                            if ((rxbean.`object` as ChangeServiceData).isOpenService == true) {
                                // The open flag is mapped to status 1 or 0 so events use the same
                                // convention as the server list, where 0 means not opened.
                                imageShow(1, (rxbean.`object` as ChangeServiceData).changeMoney)
                            } else {
                                imageShow(0, (rxbean.`object` as ChangeServiceData).changeMoney)
                            }
                        }

                        "ByConsultingVideoIsOpen" == (rxbean.type) -> {
                            // 开通
                            if ((rxbean.`object` as ChangeServiceData).isOpenService) {
                                videoShow(1, (rxbean.`object` as ChangeServiceData).changeMoney)
                            } else {
                                videoShow(0, (rxbean.`object` as ChangeServiceData).changeMoney)
                            }
                        }

                        "PrivateDocIsOpen" == (rxbean.type) -> {
                            // 签约私人医生设置页面，服务签约状态改变 RxBus
                            if ((rxbean.`object` as ChangePrivateDocData).isOpenService) {
                                // serviceType picks the period suffix (week, month, season, half
                                // year, year) in privateDocShow.
                                privateDocShow(1, (rxbean.`object` as ChangePrivateDocData).money, (rxbean.`object` as ChangePrivateDocData).serviceType)
                            } else {
                                privateDocShow(0, (rxbean.`object` as ChangePrivateDocData).money, (rxbean.`object` as ChangePrivateDocData).serviceType)
                            }
                        }
                    }
                })
    }

    override fun getDataSuccess(any: Any, requestType: String) {
        // The request path identifies which call finished, and results of any other request are
        // ignored.
        if ("webapp/v1/Personalcenter/getConsultation" == requestType) {
            // Unchecked cast, so the presenter must deliver this request's data as a list of
            // DataBean.
            var consultationBean: List<ConsultingSettingBean.DataBean> = any as List<ConsultingSettingBean.DataBean>
            for (bean in consultationBean) {
                // Entries with any other tag are skipped, and a row with no entry keeps its layout
                // text.
                when (bean.tag) {
                    "image" -> {
                        imageShow(bean.status, bean.money)
                    }

                    "video" -> {
                        videoShow(bean.status, bean.money)
                    }

                    "prvivateDoctor" -> {
                        privateDocShow(bean.status, bean.money, bean.type)
                    }
                }
            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
        showErrorView()
    }

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, DoctorServiceSettingActivity::class.java)
            context.startActivity(intent)
        }

    }

    /**
     * 设置金额样式
     */
    private fun setPriceTextStyle(textView: TextView) {
        // The default length 2 fits the "/次" suffix. For example, "30元/次" has 5 characters, so
        // characters 3 to 5 are coloured grey.
        setPriceTextStyle(textView, 2)
    }

    private fun setPriceTextStyle(textView: TextView, len: Int) {
        // The builder holds the trimmed text. When the text is not longer than len, no span is
        // added but the text is still replaced by the builder.
        val ssb = SpannableStringBuilder(textView.text.toString().trim())
        if (textView.text.toString().length > len) {
            val fcsLight = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_666666))
            ssb.setSpan(fcsLight, textView.text.toString().trim().length - len, textView.text.toString().trim().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = ssb
    }

    /**
     * 图文问诊显示
     */
    private fun imageShow(status: Int, money: String) {
        // Status 0 means not opened and any other value means opened. An opened service with empty
        // or "0" money shows as free in green, and otherwise shows a red price whose unit suffix
        // is greyed.
        when {
            status == 0 -> {
                // Only the text is cleared, and the colour from an earlier state stays.
                tv_price.text = ""
            } // 未开通
            StringUtils.isEmpty(money) || "0" == money -> {
                tv_price.text = "免费"
                tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
            } // 免费
            else -> {
                tv_price.text = "${money}元/次"
                tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                setPriceTextStyle(tv_price)
            }
        }
    }

    /**
     * 视频问诊显示
     */
    private fun videoShow(status: Int, money: String) {
        when {
            status == 0 -> {
                tv_price_video.text = ""
            } // 未开通
            StringUtils.isEmpty(money) || "0" == money -> {
                tv_price_video.text = "免费"
                tv_price_video.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
            } // 免费
            else -> {
                tv_price_video.text = "${money}元/次"
                tv_price_video.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                setPriceTextStyle(tv_price_video)
            }
        }
    }

    /**
     * 私人医生显示
     */
    private fun privateDocShow(status: Int, money: String, type: Int) {
        // This follows the same three cases as imageShow, but the paid text adds a suffix that
        // depends on the period type.
        when {
            status == 0// 未开通
            -> {
                tv_private_doc.text = ""
            }

            StringUtils.isEmpty(money) || "0" == money// 免费
            -> {
                val price = StringBuilder()
                price.append("免费")
                tv_private_doc.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE))
                tv_private_doc.text = price.toString()
            }

            else -> {
                val price = StringBuilder()
                // len is the number of trailing characters to grey and equals the suffix length:
                // "/半年" has 3 characters and the others have 2. For example, money "100" with type
                // 4 gives "100元/半年", whose last 3 characters are grey. With a type outside 1..5 no
                // suffix is added and len stays 2, so "100元" greys "0元".
                var len = 2
                price.append("${money}元")
                when (type) {
                    1 -> {
                        price.append("/周")
                        len = 2
                    } // 周

                    2 -> {
                        price.append("/月")
                        len = 2
                    } // 月

                    3 -> {
                        price.append("/季")
                        len = 2
                    } // 季度

                    4 -> {
                        price.append("/半年")
                        len = 3
                    } // 半年

                    5 -> {
                        price.append("/年")
                        len = 2
                    } // 年
                }
                tv_private_doc.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D))
                tv_private_doc.text = price.toString()
                // The text must be set before the styling call, because setPriceTextStyle reads
                // the current text back from the view.
                setPriceTextStyle(tv_private_doc, len)
            }
        }
    }
}
