/*
 * Binds each health-archive entry into an item_health_files row and opens that entry's detail
 * screen when the row is tapped. For each row, convert sets a date header, then picks an icon and
 * one of two panels from healthType, and from checkType for checks. The header is shown only when
 * the entry's day differs from the previous entry in the adapter's data list, so entries from the
 * same day must sit next to each other for headers to collapse. Measurement rows pass their status
 * badge to setStatus. The lazy token and the two routed providers are resolved on first use and
 * shared by every row's click handler.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.constant.URLString
import com.ht.wanjiayunyi.module_common.router.IMainProvider
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.BloodOxygenServiceActivity
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.BloodPressureServiceActivity
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.BloodSugarServiceActivity
import com.ht.wanjiayunyi.module_patient_management.bean.AllHeanlthFilesBean
import java.text.SimpleDateFormat

/**
 * Passing null as the initial data makes BaseQuickAdapter start with an empty list, so rows appear
 * only once data is supplied to the adapter.
 */
class HealthFilesAdapter :
    BaseQuickAdapter<AllHeanlthFilesBean.AllHeanlthFilesData.ListBean, BaseViewHolder>(
        R.layout.item_health_files,
        null
    ) {

    /**
     * Read from preferences once, on first access, and cached for the adapter's lifetime, so a
     * token changed later is not seen by this adapter.
     */
    val token by lazy { AsShardPreUtils.getInstant().getStrPreferenceByParamName("token") }
    /**
     * If no provider is registered on this route, navigation() gives null, the nullable cast keeps
     * it null, and the ?. calls below then do nothing on click.
     */
    val myClinicProvider by lazy { ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider? }
    val mainProvider by lazy { ARouter.getInstance().build("/main/provider").navigation() as IMainProvider? }

    override fun convert(helper: BaseViewHolder, item: AllHeanlthFilesBean.AllHeanlthFilesData.ListBean) {

        // Hide the date header when this item falls on the same day as the previous one
        val llTime = helper.getView<LinearLayout>(R.id.ll_time)
        // Subtracting the header count turns the holder's adapter position into an index into
        // data. For example, with one header, the row at layout position 3 is data[2] and is
        // compared with data[1].
        val layoutPosition = helper.layoutPosition - headerLayoutCount
        // The first data row has no previous entry, so its header is always shown.
        if (layoutPosition != 0) {
            // createdTime is multiplied by 1000 because millis2String expects milliseconds. Only
            // the day part is compared, so two entries at different times on the same day match.
            val time =
                TimeUtils.millis2String(
                    item.createdTime * 1000,
                    SimpleDateFormat("yyyy-MM-dd")
                )
            val lastTime = TimeUtils.millis2String(
                data[layoutPosition - 1].createdTime * 1000,
                SimpleDateFormat("yyyy-MM-dd")
            )
            if (time == lastTime) {
                // INVISIBLE rather than GONE keeps the header's space, so this row stays the same
                // height as rows that show a date.
                llTime.visibility = View.INVISIBLE
            } else {
                // The visibility is set explicitly in both branches because holders are recycled
                // and may still carry the state from an earlier row.
                llTime.visibility = View.VISIBLE
            }
        } else {
            llTime.visibility = View.VISIBLE
        }
        // The day string is split on dashes: the first part goes to tv_year and the last two are
        // rejoined as "MM-dd" for tv_day.
        val year_day =
            TimeUtils.millis2String(item.createdTime * 1000, SimpleDateFormat("yyyy-MM-dd"))
        val year_day_list = year_day.split("-")

        // If the formatted string does not split into exactly three parts, both date fields show
        // "--" instead.
        if (year_day_list.size == 3) {
            helper.setText(R.id.tv_year, year_day_list[0])
            helper.setText(R.id.tv_day, "${year_day_list[1]}-${year_day_list[2]}")
        } else {
            helper.setText(R.id.tv_year, "--")
            helper.setText(R.id.tv_day, "--")
        }
        val ivType = helper.getView<ImageView>(R.id.iv_type)
        val llCase = helper.getView<LinearLayout>(R.id.ll_case)
        val llBlood = helper.getView<LinearLayout>(R.id.ll_blood)
        // This view is used as the status badge for every measurement type, not only body fat.
        val tvBodyFatStatus = helper.getView<TextView>(R.id.tvBodyFatStatus)

        // The type decides which panel is shown. llCase shows a title and "hospital | department",
        // and llBlood shows a value, a unit and a status badge. Each branch sets both visibilities
        // because the view may be recycled from a row of another type.
        when (item.healthType) {
            "firstRecord" -> {
                ivType.setImageResource(R.mipmap.ic_medical_record)
                llCase.visibility = View.VISIBLE
                llBlood.visibility = View.GONE

                helper.setText(R.id.tv_type, item.title)
                // An empty or null hospital or department name falls back to "--". For example, a
                // known hospital with no department shows "Hospital | --".
                var hos = "--"
                var department = "--"
                if (!StringUtils.isEmpty(item.netHospitalName)) {
                    hos = item.netHospitalName
                }
                if (!StringUtils.isEmpty(item.netdeptName)) {
                    department = item.netdeptName
                }
                helper.setText(R.id.tv_hos, "${hos} | ${department}")
            }

            "bloodSugarData" -> {
                ivType.setImageResource(R.mipmap.ic_blood_sugar)
                llCase.visibility = View.GONE
                llBlood.visibility = View.VISIBLE
                helper.setText(R.id.tv_big, item.bloodsugar)
                helper.setText(R.id.tv_small, "mmol/L")

                // A null result becomes an empty string, so the badge is still styled but shows no
                // text.
                setStatus(item.resultType,item.result?:"",tvBodyFatStatus)
            }

            "bloodPressureData" -> {
                ivType.setImageResource(R.mipmap.ic_blood_pressure)
                llCase.visibility = View.GONE
                llBlood.visibility = View.VISIBLE
                // Systolic and diastolic values are joined with a slash. For example, 120 and 80
                // give "120/80", and a missing diastolic value gives "120/--".
                val hight =
                    if (StringUtils.isEmpty(item.systolicpressure)) "--" else item.systolicpressure
                val low =
                    if (StringUtils.isEmpty(item.diastolicpressure)) "--" else item.diastolicpressure
                helper.setText(R.id.tv_big, "$hight/$low")
                helper.setText(R.id.tv_small, "mmHg")

                setStatus(item.resultType,item.result?:"",tvBodyFatStatus)
            }

            "bloodOxygenData" -> {
                ivType.setImageResource(R.mipmap.ic_body_fat)
                llCase.visibility = View.GONE
                llBlood.visibility = View.VISIBLE
                helper.setText(R.id.tv_big, item.bloodoxygen)
                helper.setText(R.id.tv_small, "%")

                setStatus(item.resultType,item.result?:"",tvBodyFatStatus)
            }

            "bodyFat" -> {
                ivType.setImageResource(R.mipmap.ic_tizhi)
                llCase.visibility = View.GONE
                llBlood.visibility = View.VISIBLE
                helper.setText(R.id.tv_big, item.bfr)
                helper.setText(R.id.tv_small, "%")

                setStatus(item.resultType,item.result?:"",tvBodyFatStatus)
            }

            "case" -> {
                ivType.setImageResource(R.mipmap.ic_medical_record)
                llCase.visibility = View.VISIBLE
                llBlood.visibility = View.GONE
                helper.setText(R.id.tv_type, "门诊病历")
                var hos = "--"
                var department = "--"
                if (!StringUtils.isEmpty(item.netHospitalName)) {
                    hos = item.netHospitalName
                }
                if (!StringUtils.isEmpty(item.netdeptName)) {
                    department = item.netdeptName
                }
                helper.setText(R.id.tv_hos, "${hos} | ${department}")
            }

            "referral" -> {
                ivType.setImageResource(R.mipmap.ic_health_referral)
                llCase.visibility = View.VISIBLE
                llBlood.visibility = View.GONE
                helper.setText(R.id.tv_type, "转诊单")
                var hos = "--"
                var department = "--"
                if (!StringUtils.isEmpty(item.netHospitalName)) {
                    hos = item.netHospitalName
                }
                if (!StringUtils.isEmpty(item.netdeptName)) {
                    department = item.netdeptName
                }
                helper.setText(R.id.tv_hos, "${hos} | ${department}")
            }

            "consult" -> {
                ivType.setImageResource(R.mipmap.ic_health_meet)
                llCase.visibility = View.VISIBLE
                llBlood.visibility = View.GONE

                helper.setText(R.id.tv_type, "会诊单")
                var hos = "--"
                var department = "--"
                if (!StringUtils.isEmpty(item.netHospitalName)) {
                    hos = item.netHospitalName
                }
                if (!StringUtils.isEmpty(item.netdeptName)) {
                    department = item.netdeptName
                }
                helper.setText(R.id.tv_hos, "${hos} | ${department}")
            }

            "check" -> {
                // Check entries are split again by checkType. pacs and inspection differ only in
                // their icon, and any other checkType hides both panels.
                when (item.checkType) {
                    "pacs" -> {
                        ivType.setImageResource(R.mipmap.ic_yingxiang)
                        llCase.visibility = View.VISIBLE
                        llBlood.visibility = View.GONE

                        helper.setText(R.id.tv_type, item.itemName)
                        var hos = "--"
                        var department = "--"
                        if (!StringUtils.isEmpty(item.netHospitalName)) {
                            hos = item.netHospitalName
                        }
                        if (!StringUtils.isEmpty(item.netdeptName)) {
                            department = item.netdeptName
                        }
                        helper.setText(R.id.tv_hos, "${hos} | ${department}")
                    }

                    "inspection" -> {
                        ivType.setImageResource(R.mipmap.ic_jianyan)
                        llCase.visibility = View.VISIBLE
                        llBlood.visibility = View.GONE

                        helper.setText(R.id.tv_type, item.itemName)
                        var hos = "--"
                        var department = "--"
                        if (!StringUtils.isEmpty(item.netHospitalName)) {
                            hos = item.netHospitalName
                        }
                        if (!StringUtils.isEmpty(item.netdeptName)) {
                            department = item.netdeptName
                        }
                        helper.setText(R.id.tv_hos, "${hos} | ${department}")
                    }

                    else -> {
                        llCase.visibility = View.GONE
                        llBlood.visibility = View.GONE
                    }
                }
            }

            else -> {
                // For an unrecognised type both panels are hidden, leaving only the date header
                // and the icon.
                llCase.visibility = View.GONE
                llBlood.visibility = View.GONE
            }
        }

        // The listener is replaced on every bind, so it always captures the item currently bound
        // to this recycled view.
        helper.getView<LinearLayout>(R.id.ll_item).setOnClickListener {
            when (item.healthType) {
                "firstRecord" -> {
                    // The detail page is a hybrid web page whose URL path carries the hybrid host,
                    // the login token and the entry's dataNo.
                    val path =
                        "${URLString.hostHybridUrl}health/firstOption/Android/$token/${item.dataNo}"
                    mainProvider?.goToWebActivity(mContext, path, "处方详情")
                }

                "bloodSugarData" -> {
                    // The measurement screens are started with the patient's idcard, the record's
                    // dataNo and a fixed integer that differs by type.
                    BloodSugarServiceActivity.startActivity(
                        mContext,
                        item.idcard,
                        item.dataNo,
                        1
                    )
                }

                "bloodPressureData" -> {
                    BloodPressureServiceActivity.startActivity(
                        mContext,
                        item.idcard,
                        item.dataNo,
                        2
                    )
                }

                "bloodOxygenData" -> {
                    BloodOxygenServiceActivity.startActivity(
                        mContext,
                        item.idcard,
                        item.dataNo,
                        5
                    )
                }

                "bodyFat" -> {
                    BloodOxygenServiceActivity.startActivity(
                        mContext,
                        item.idcard,
                        item.dataNo,
                        8
                    )
                }

                "case" -> {
                    myClinicProvider?.gotoMedicalRecordActivity(mContext, item.dataNo)
                }

                "referral" -> {
                    // Referrals are opened by referralNo, whereas cases and consults are opened by
                    // dataNo.
                    myClinicProvider?.gotoReferralOrderDetailsActivity(mContext, item.referralNo)
                }

                "consult" -> {
                    myClinicProvider?.gotoMeetOrderDetailsActivity(mContext, item.dataNo)
                }
                "check" -> {
                    // Check reports are web pages keyed by item.id rather than dataNo. A checkType
                    // other than pacs or inspection does nothing on click.
                    when (item.checkType) {
                        "pacs" -> {
                            val path =
                                "${URLString.hostHybridUrl}health/pacs/Android/$token/${item.id}"
                            mainProvider?.goToWebActivity(mContext, path, "报告详情")
                        }

                        "inspection" -> {
                            val path =
                                "${URLString.hostHybridUrl}health/inspection/Android/$token/${item.id}"
                            mainProvider?.goToWebActivity(mContext, path, "报告详情")
                        }
                    }
                }
            }
        }
    }
    /**
     * Styles the status badge from resultType. 1 gives red text on the "up" background, 3 gives
     * orange text on the "down" background, and any other value gives teal text on the "middle"
     * background. The text is always set to result.
     */
    private fun setStatus(resultType: Int, result: String, tvBodyFatStatus: TextView) {
        when(resultType){
            // Only resultType 1 and 3 set the badge to VISIBLE here.
            1->{
                tvBodyFatStatus.visibility = View.VISIBLE
                tvBodyFatStatus.text = result
                tvBodyFatStatus.setTextColor(ContextCompat.getColor(mContext,R.color.color_F5222D))
                tvBodyFatStatus.setBackgroundResource(R.drawable.shap_health_data_up)
            }
            3->{
                tvBodyFatStatus.visibility = View.VISIBLE
                tvBodyFatStatus.text = result
                tvBodyFatStatus.setTextColor(ContextCompat.getColor(mContext,R.color.color_FA8C16))
                tvBodyFatStatus.setBackgroundResource(R.drawable.shap_health_data_down)
            }else->{
            // This branch sets no visibility, so the badge keeps whatever visibility the view
            // already had.
            tvBodyFatStatus.text = result
            tvBodyFatStatus.setTextColor(ContextCompat.getColor(mContext,R.color.color_00C6AE))
            tvBodyFatStatus.setBackgroundResource(R.drawable.shap_health_data_middle)
        }
        }
    }
}
