/*
 * Lets the user pick one patient from an alphabetically sorted list and hands it back to the
 * calling screen as an activity result. Callers open it through startActivityForResult. initDatas
 * shows the loading view and asks the presenter for patients. getDataSuccess takes the reply
 * tagged "webapp/v1/Patient/getPatientDoctorList", sorts it and loads it into the adapter, and
 * finishRequest hides the loading view. Tapping a row returns it under "patientData" with
 * RESULT_OK. The side bar scrolls to the first patient for a letter, and an RxBus
 * "refresh_patient_management" message reloads the list.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.under_line

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.itemview.MySideBar
import com.ht.wanjiayunyi.module_core.adapter.PatientAdapter
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face.FaceAddPatientActivity
import com.ht.wanjiayunyi.module_my_clinic.presenter.TransferTreatmentPresenter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_under_line_choice_patient.*
import java.io.Serializable

class UnderLineChoicePatientActivity : BaseActivity<TransferTreatmentPresenter, FinishAndErrorView>(),
    FinishAndErrorView {

    private val adapter = PatientAdapter()
    /**
     * The same manager is given to the RecyclerView and used by the side-bar listener, so letter
     * jumps scroll the list that is actually on screen.
     */
    private val manager: LinearLayoutManager by lazy { LinearLayoutManager(mContext) }

    companion object {
        /**
         * The result comes back to the caller's onActivityResult under this requestCode, with the
         * chosen patient in the "patientData" extra.
         */
        fun startActivityForResult(context: Activity, requestCode: Int) {
            val intent = Intent(context, UnderLineChoicePatientActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_under_line_choice_patient

    override fun createPresenter(): TransferTreatmentPresenter =
        TransferTreatmentPresenter(mContext)

    override fun initViews() {
        recycleView.layoutManager = manager
        adapter.bindToRecyclerView(recycleView)

    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // The row item is cast to Serializable so it can travel in the result Intent, and the
            // caller reads it back under the same key.
            intent.putExtra("patientData", adapter.data[position] as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        myTitleView.ivright.setOnClickListener {
            // The list here is reloaded only when a "refresh_patient_management" message reaches
            // the subscription set up in initRx.
            FaceAddPatientActivity.startActivity(mContext)
        }
        hintSideBar.setOnChooseLetterChangedListener(object :
            MySideBar.OnChooseLetterChangedListener {
            override fun onChooseLetter(s: String) {
                // Only the first character of the chosen side-bar label is matched against the
                // patients.
                val first = s[0]

                val position = adapter.getFirstPositionByChar(first)
                // -1 means no patient starts with that letter, and the list stays where it is.
                if (position == -1) {
                    return
                }
                // The adapter's header rows come before the data, so the data index is shifted by
                // headerLayoutCount. With one header and a match at index 3, it scrolls to
                // position 4, and offset 0 puts that row at the top.
                manager.scrollToPositionWithOffset(position + adapter.headerLayoutCount, 0)
            }

            override fun onNoChooseLetter() {

            }

        })

    }

    override fun initDatas() {
        // The loading view stays up until finishRequest hides it.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.patientGetFamilys()
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun getDataSuccess(`object`: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Patient/getPatientDoctorList" -> {
                if (`object` != null) {
                    val bean: PatientDoctorBean = `object` as PatientDoctorBean
                    if (bean != null) {
                        val data = bean.data
                        if (data != null) {
                            // Sorts the list in place by the elements' natural order before
                            // display, so rows for the same letter sit together for the side-bar
                            // jump.
                            data.sort()
                            adapter.setNewData(data)
                        }
                    }
                }

            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }

    /**
     * bindLifecycle ties the subscription to this activity's lifecycle, so refresh messages stop
     * being handled once the activity is gone.
     */
    override fun initRx() {
        RxBus.getInstance().register(RxBean::class.java)
            .`as`(bindLifecycle<RxBean>())
            .subscribe(
                Consumer { message ->
                    when (message.type) {
                        "refresh_patient_management" -> {
                            // The reload goes straight to the presenter without showing the
                            // loading view again.
                            requestData()
                        }
                    }
                })
    }
}
