/*
 * Shows a patient's basic health record: a header with name, avatar text, sex icon and age from
 * the family info, then a list of seven labelled personal-health rows. Callers open it through
 * startActivity, which stores the record as a serializable extra under "data" for initIntentData
 * to read back. initViews reads healthFileData, so the extra must already be loaded when it runs;
 * otherwise an empty record is shown. A missing record or sub-object is replaced with an empty
 * instance, and null row values display as "--".
 */
package com.ht.wanjiayunyi.module_patient_management.activity.health_file

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.BasicHealthInformationAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.BasicHealthData
import com.ht.wanjiayunyi.module_patient_management.bean.HealthFilesBean
import com.ht.wanjiayunyi.module_patient_management.presenter.HealthFilesPresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_basic_health_information.*

/**
 * 健康档案-基础健康信息
 */
class BasicHealthInformationActivity : BaseActivity<HealthFilesPresenter, FinishAndErrorView>(),FinishAndErrorView {

    // Null until initIntentData loads the extra; initViews swaps null for an empty record, so
    // later accesses see a value.
    private var healthFileData:HealthFilesBean.HeanlthFilesData? = null

    private val adapter = BasicHealthInformationAdapter()
    private val list = ArrayList<BasicHealthData>()

    companion object{
        fun startActivity(context: Context,personalInfo:HealthFilesBean.HeanlthFilesData?){
            val intent = Intent(context,BasicHealthInformationActivity::class.java)
            // Same "data" key that initIntentData reads; a null record simply leaves the extra
            // empty.
            intent.putExtra("data",personalInfo)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_basic_health_information
    }

    override fun createPresenter(): HealthFilesPresenter {
        return HealthFilesPresenter(mContext)
    }

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(recycleView)

        if(healthFileData == null){
            healthFileData = HealthFilesBean.HeanlthFilesData()
        }

        // Forcing a non-null familyInfo makes the header block below always run, even for an empty
        // record.
        healthFileData?.familyInfo = healthFileData?.familyInfo ?: HealthFilesBean.HeanlthFilesData.FamilyInfoBean()

        healthFileData?.familyInfo?.let {
            // Falling back to an empty name keeps the !! on the next use from throwing.
            val name = if(it.name != null){
                it.name
            }else{
                ""
            }
            tv_userName.text = name
            tv_image.text = AppUtils.UserName2ImageText(name!!)
            // Only an exact "男" picks the boy icon; null or any other value shows the girl icon.
            iv_sex.setImageResource(if("男" == it.sex){R.mipmap.ic_boys}else{ R.mipmap.ic_girls})

            val age = if(it.age != null){
                it.age
            }else{
                ""
            }

            tv_age.text = age
        }

        // Same defaulting as familyInfo, so each row below gets "--" when its field is null.
        healthFileData?.personalInfo = healthFileData?.personalInfo ?: HealthFilesBean.HeanlthFilesData.PersonalInfoBean()
        val bean = healthFileData?.personalInfo
        list.add(BasicHealthData("婚姻状况",bean?.maritalStatus?:"--"))
        list.add(BasicHealthData("生育状态",bean?.fertilityStatus?:"--"))
        list.add(BasicHealthData("手术或外伤",bean?.surgeryTrauma?:"--"))
        list.add(BasicHealthData("家族病史",bean?.familyHistory?:"--"))
        list.add(BasicHealthData("药物过敏",bean?.drugAllergy?:"--"))
        list.add(BasicHealthData("食物/接触物过敏",bean?.foodAllergy?:"--"))
        list.add(BasicHealthData("个人习惯",bean?.personalHabit?:"--"))
        adapter.setNewData(list)
    }

    override fun initListeners() {

        myTitleView.ivback.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initIntentData() {
        // A missing extra gives null through the nullable cast; an extra of another type would
        // throw ClassCastException.
        healthFileData = intent?.getSerializableExtra("data") as HealthFilesBean.HeanlthFilesData?
    }

    // These presenter callbacks do nothing here.
    override fun finishRequest() {
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {
    }

    override fun onShowError() {
    }

}
