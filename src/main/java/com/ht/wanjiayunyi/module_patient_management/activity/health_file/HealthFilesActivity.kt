/*
 * Shows a patient's health record: a header card filled from one network response, above a tabbed
 * pager of record categories. Intent extras supply the patient number and family id. initDatas
 * shows a loading view and asks the presenter for the record, and the presenter answers through
 * getDataSuccess, finishRequest or onShowError. The response is kept in healthFileData, and the
 * card, consult and call clicks read it. Its gender and age go with every analytics event from
 * clicks and page changes, so events sent before the response carry empty values.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.health_file

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.adapter.TabViewpagerAdapter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider
import com.ht.wanjiayunyi.module_core.utils.sensors_opera.SensorsOperaUtil
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.activity.patient_details.SearchRecordListActivity
import com.ht.wanjiayunyi.module_patient_management.bean.HealthFilesBean
import com.ht.wanjiayunyi.module_patient_management.fragment.HealthFilesAllFragment
import com.ht.wanjiayunyi.module_patient_management.fragment.HealthFilesDailyInspectionFragment
import com.ht.wanjiayunyi.module_patient_management.fragment.HealthFilesNoDataFragment
import com.ht.wanjiayunyi.module_patient_management.presenter.HealthFilesPresenter
import kotlinx.android.synthetic.main.activity_health_files.*

class HealthFilesActivity
    : BaseActivity<HealthFilesPresenter?, FinishAndErrorView>(), FinishAndErrorView {

    // Stays null when the launcher sets no patientNo extra, as the one-argument startActivity
    // does. It is replaced by the value from the response.
    var patientNo: String? = null

    // Starts as an empty string instead of null, so the first request always gets a family id. The
    // response can later set it to null.
    var familyId: String? = ""

    // Null until the first response arrives. Each response then overwrites it, with null if the
    // response has no data.
    private var healthFileData: HealthFilesBean.HeanlthFilesData? = null

    // Used only as analytics parameters. Both stay empty until a response with familyInfo arrives.
    private var patientGender: String? = ""
    private var patientAge: String? = ""

    // Parallel to fragmentList: index i gives the tab title of page i, and onPageSelected looks
    // the title up by position.
    private val textList = ArrayList<String>()
    private val fragmentList = ArrayList<Fragment>()
    private lateinit var viewpagerAdapter: TabViewpagerAdapter


    // Built through the router only on first access. The cast fails if the path does not resolve
    // to an IMyClinicProvider.
    private val myClinicProvider: IMyClinicProvider by lazy { ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider }

    override fun setLayoutId(): Int {
        return R.layout.activity_health_files
    }

    override fun initIntentData() {
        patientNo = intent.getStringExtra("patientNo")
        familyId = intent.getStringExtra("familyId") ?: ""
    }

    override fun createPresenter(): HealthFilesPresenter {
        return HealthFilesPresenter(mContext)
    }

    // Titles and fragments are paired by position, seven of each. The number passed to newInstance
    // is not the page index: the sixth and seventh pages pass 7 and 6.
    override fun initViews() {
        textList.add("全部")
        textList.add("日常检测")
        textList.add("门诊病历")
        textList.add("住院病历")
        textList.add("体检报告")
        textList.add("检验检查")
        textList.add("其它")
        fragmentList.add(HealthFilesAllFragment.newInstance(1))
        fragmentList.add(HealthFilesDailyInspectionFragment.newInstance(2))
        fragmentList.add(HealthFilesAllFragment.newInstance(3))
        fragmentList.add(HealthFilesNoDataFragment.newInstance(4))
        fragmentList.add(HealthFilesNoDataFragment.newInstance(5))
        fragmentList.add(HealthFilesAllFragment.newInstance(7))
        fragmentList.add(HealthFilesAllFragment.newInstance(6))

        viewpagerAdapter = TabViewpagerAdapter(supportFragmentManager, fragmentList!!, textList!!)
        viewPager.setAdapter(viewpagerAdapter)
        tabLayout.setViewPager(viewPager)
        // With seven pages and a limit of 6, every page stays alive once created, so switching
        // tabs does not rebuild a fragment.
        viewPager.setOffscreenPageLimit(6)
    }

    // The loading view shown here is hidden in finishRequest or replaced by onShowError.
    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // patientNo may be null here. After a response, both ids hold the response's values.
        mPresenter!!.healthGetOneHeanlth(patientNo, familyId)
    }


    override fun initListeners() {
        myTitleView.ivback.setOnClickListener(View.OnClickListener {
            finish()
        })
        llCard.setOnClickListener(View.OnClickListener {


            SensorsOperaUtil.clickPatientHealthRecordsPage("健康档案","健康信息", patientGender,patientAge)
            // Passes null if the card is tapped before the response arrives.
            BasicHealthInformationActivity.startActivity(mContext, healthFileData);

        })
        // Consulting needs a registered patient, which is shown by a non-empty familyId in the
        // response. Without a response the toast is shown.
        myTitleView.gettvright().setOnClickListener {
            SensorsOperaUtil.clickPatientHealthRecordsPage("健康档案","咨询", patientGender,patientAge)
            // 跳转 发起 聊天前提是 患者已经注册成功的


            if (StringUtils.isEmpty(healthFileData?.familyInfo?.familyId)) {
                ToastUtils.showShort("该就诊人尚未注册")
                return@setOnClickListener
            }

            if(healthFileData!=null && healthFileData?.familyInfo!=null){
                SearchRecordListActivity.startActivity(mContext,healthFileData!!.familyInfo!!.familyId,healthFileData!!.familyInfo!!.name,healthFileData!!.familyInfo!!.patientId,healthFileData!!.familyInfo!!.patientNo)
            }

        }

        ivCall.setOnClickListener {
            SensorsOperaUtil.clickPatientHealthRecordsPage("健康档案","电话", patientGender,patientAge)

            // Dials only when tels is non-empty. ACTION_DIAL opens the dialer with the number
            // filled in but does not place the call. For example, tels "123" gives the URI
            // "tel:123".
            if (!StringUtils.isEmpty(healthFileData?.familyInfo?.tels)) {
                val intent1 = Intent(Intent.ACTION_DIAL)
                val data: Uri = Uri.parse("tel:" + healthFileData?.familyInfo?.tels)
                intent1.data = data
                startActivity(intent1)
            }
        }


        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // position is always a valid index into textList, because the pager has exactly as
                // many pages as there are titles.
                SensorsOperaUtil.clickPatientHealthRecordsPage("健康档案",textList[position], patientGender,patientAge)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun getDataSuccess(`object`: Any, requestType: String) {
        when (requestType) {
            "webapp/v1/health/getOneHealth" -> {
                val bean = `object` as HealthFilesBean
                // Stored before the null check, so a response without data clears the earlier
                // record.
                healthFileData = bean.data

                if (bean?.data?.familyInfo != null) {


                    // Overwrites the ids from the intent, so any later requestData call uses the
                    // values from the response.
                    patientNo = bean.data?.familyInfo?.patientNo
                    familyId = bean.data?.familyInfo?.familyId
                    patientGender = bean.data?.familyInfo?.sex
                    patientAge = bean.data?.familyInfo?.age
                    tv_userName.text = bean.data?.familyInfo?.name ?: ""

                    tv_image.text = (AppUtils.UserName2ImageText(bean.data?.familyInfo?.name ?: ""))

                    // Any sex value other than "男", including null, shows the girls icon.
                    iv_sex.setImageResource(if ("男" == bean.data?.familyInfo?.sex) R.mipmap.ic_boys else R.mipmap.ic_girls)
                    tv_age.text = bean.data?.familyInfo?.age
                    tv_progress.text = bean.data?.familyInfo?.percentage
                    // 去掉末尾单位字符后转为进度值
                    progressbar.progress = bean.data?.familyInfo?.percentage?.dropLast(1)?.toDoubleOrNull()?.toInt() ?: 0

                }
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun finishRequest() {
        hidLoadView()
    }

    // The one-argument overload leaves patientNo unset, so the first request sends a null patient
    // number.
    companion object {
        fun startActivity(context: Context, familyId: String) {
            val intent = Intent(context, HealthFilesActivity::class.java)
            intent.putExtra("familyId", familyId)
            context.startActivity(intent)
        }

        fun startActivity(context: Context, patientNo: String, familyId: String) {
            val intent = Intent(context, HealthFilesActivity::class.java)
            intent.putExtra("patientNo", patientNo)
            intent.putExtra("familyId", familyId)
            context.startActivity(intent)
        }
    }

    // Starts page timing on each resume. onPause stops it under the page name, so time spent in
    // the background is not counted.
    override fun onResume() {
        super.onResume()
        SensorsOperaUtil.globalPageStart()
    }


    override fun onPause() {
        super.onPause()
        SensorsOperaUtil.globalPageStop("健康档案")
    }
}
