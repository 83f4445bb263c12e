/*
 * Loads one patient's course-of-disease records and shows them as a checkable list, so the user
 * can select records before opening a share dialog. Callers launch it through startActivity, which
 * stores familyId and patientNo as extras; initIntentData reads them back, and requestData passes
 * them to the presenter with sortType. The presenter replies through getDataSuccess, finishRequest
 * and onShowError, which fill the header and list, hide the loading view or show the error view.
 * Selection lives in each bean's isCheck flag, and isAllCheck, the check-all icon and the share
 * button are recomputed from those flags after each change.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.follow_up

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.view.dialog.ShareDialog
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_common.view.itemview.RoundTextView
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.CourseOfDiseaseRecordShareAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.CourseOfDiseaseRecordBean
import com.ht.wanjiayunyi.module_patient_management.presenter.CourseOfDiseasePresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CourseOfDiseaseRecordShareActivity : BaseActivity<CourseOfDiseasePresenter, FinishAndErrorView>(),
    FinishAndErrorView {

    private var familyId: String? = null
    private var patientNo: String? = null
    private var patientid: String? = null
    /**
     * Never changed in this class, so every request uses sort type 0.
     */
    private var sortType = 0
    private val listAdapter = CourseOfDiseaseRecordShareAdapter()
    /**
     * True only when every loaded item is checked; it picks the check-all icon and makes a tap on
     * llAll do nothing once all items are selected.
     */
    private var isAllCheck = false

    companion object {
        /**
         * The extra keys must match the ones read in initIntentData, or both fields stay null and
         * no request is sent.
         */
        fun startActivity(context: Context, familyId: String, patientNo: String) {
            val intent = Intent(context, CourseOfDiseaseRecordShareActivity::class.java)
            intent.putExtra("familyId", familyId)
            intent.putExtra("patientNo", patientNo)
            context.startActivity(intent)
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_course_of_disease_record_share
    }

    override fun createPresenter(): CourseOfDiseasePresenter {
        return CourseOfDiseasePresenter(mContext)
    }


    override fun initViews() {
        findViewById<RecyclerView>(R.id.recycleView).run {
            layoutManager = LinearLayoutManager(mContext)
        }
        listAdapter.bindToRecyclerView(findViewById(R.id.recycleView))
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // Both extras must be non-null; if either is missing, the presenter is not called at all.
        familyId?.let { family ->
            patientNo?.let { patientNo ->
                (mPresenter as CourseOfDiseasePresenter).followupGetDiseaseCourse(
                    family,
                    patientNo,
                    sortType
                )
            }
        }
    }

    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Toggles one item, then rescans the whole list, because one tap can both complete and
        // break a full selection. Example: with three items and two checked, tapping the third
        // checks it, the scan finds no unchecked bean, isAllCheck becomes true and the icon
        // switches to ic_choose.
        listAdapter.setOnItemClickListener { _, _, position ->
            (listAdapter.data[position]).isCheck = !(listAdapter.data[position]).isCheck
            listAdapter.notifyItemChanged(position)
            isAllCheck = true
            for (bean in listAdapter.data) {
                if (!bean.isCheck) {
                    isAllCheck = false
                    break
                }
            }
            checkInputEnable()
            (findViewById<ImageView>(R.id.ivCheckAll)).setImageResource(
                if (this.isAllCheck) R.mipmap.ic_choose else R.mipmap.ic_no_choose
            )
        }
        // Only selects; when all items are already checked, the tap changes nothing, so this
        // control never clears the selection.
        findViewById<LinearLayout>(R.id.llAll).setOnClickListener { view ->
            if (!isAllCheck) {
                for (bean in listAdapter.data) {
                    bean.isCheck = true
                }
                // Every row may have changed, so the whole list is redrawn instead of one item.
                listAdapter.notifyDataSetChanged()
                isAllCheck = true
                (findViewById<ImageView>(R.id.ivCheckAll)).setImageResource(
                    if (isAllCheck) R.mipmap.ic_choose else R.mipmap.ic_no_choose
                )
                checkInputEnable()
            }
            // The click is tracked whether or not the selection changed.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<RoundTextView>(R.id.tvShare).setOnClickListener { view ->
            ShareDialog(mContext).show()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    /**
     * Only the getDiseaseCourse request type is handled, and a null result is ignored; any other
     * type passed here for that request would fail at the cast.
     */
    override fun getDataSuccess(obj: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/followup/getDiseaseCourse" -> {
                if (obj != null) {
                    val courseOfDiseaseRecordBean = obj as CourseOfDiseaseRecordBean
                    courseOfDiseaseRecordBean.data?.run {
                        upInfo?.familyInfo?.run {
                            patientid = this.patientId
                            ( findViewById<TextView>(R.id.tvOffice)).text = netChildDept
                            (findViewById<TextView>(R.id.tvSex)).text = sex
                            (findViewById<TextView>(R.id.tvAge)).text =
                                this.age ?: ""
                        }
                        // Replaces the whole list with the downloaded beans, so their isCheck
                        // values come from the new data.
                        listAdapter.setNewData(downInfo?.list)
                    }

                }
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    override fun initIntentData() {
        familyId = intent.getStringExtra("familyId")
        patientNo = intent.getStringExtra("patientNo")
    }

    /**
     * Share is enabled as soon as one item is checked; an empty or fully unchecked list disables
     * it. The enabled state uses color_00C6AE as the background, and the disabled state uses
     * color_A2EAE1.
     */
    private fun checkInputEnable() {
        var can = false

        for (sqdItemBean in listAdapter.data) {
            if (sqdItemBean.isCheck) {
                can = true
                break
            }
        }

        if (can) {
            findViewById<RoundTextView>(R.id.tvShare).isEnabled = true
            findViewById<RoundTextView>(R.id.tvShare).setBackgroungColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_00C6AE
                )
            )
        } else {
            findViewById<RoundTextView>(R.id.tvShare).isEnabled = false
            findViewById<RoundTextView>(R.id.tvShare).setBackgroungColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_A2EAE1
                )
            )
        }
    }
}
