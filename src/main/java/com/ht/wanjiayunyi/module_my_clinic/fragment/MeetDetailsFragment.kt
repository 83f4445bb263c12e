/*
 * Shows the details of one consultation summary in a fragment. newInstance stores the
 * ConsultSummary in the arguments Bundle, and onCreate reads it back into consultSummary.
 * initViews then copies its fields into the layout's text views and loads the doctor's signature
 * image through GlideUtils. initViews only shows data if onCreate has already filled
 * consultSummary. The FinishAndErrorView callbacks and initListeners are left empty.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.ConsultSummary
import com.ht.wanjiayunyi.module_my_clinic.presenter.TwoMeetPresenter

//描述：详情
class MeetDetailsFragment : BaseFragment<TwoMeetPresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    /**
     * This stays null until onCreate reads the arguments. It stays null if newInstance was given
     * null or no arguments were set.
     */
    private var consultSummary: ConsultSummary? = null
    override fun setLayoutId(): Int {
        return R.layout.fragment_meet_details
    }

    override fun createPresenter(): TwoMeetPresenter {
        return TwoMeetPresenter(mContext)
    }

    companion object {
        fun newInstance(consultSummary: ConsultSummary?): MeetDetailsFragment {
            val meetDetailsFragment = MeetDetailsFragment()
            val bundle = Bundle()
            // The key "consultSummary" must match the one read in onCreate, and the object travels
            // as a Serializable.
            bundle.putSerializable("consultSummary", consultSummary)
            meetDetailsFragment.arguments = bundle
            return meetDetailsFragment
        }
    }

    override fun initViews() {
        // When consultSummary is null, all binding is skipped and the layout keeps its defaults.
        consultSummary?.let {
            // view!! throws if the fragment's view has not been created, so this may only run
            // after the layout is inflated.
            var tvDoctorName: TextView = view!!.findViewById(R.id.tvDoctorName)
            var tvJigou: TextView = view!!.findViewById(R.id.tv_jigou)
            var tvSuojian: TextView = view!!.findViewById(R.id.tv_suojian)
            var tvZhenduan: TextView = view!!.findViewById(R.id.tv_zhenduan)
            var tvSuggest: TextView = view!!.findViewById(R.id.tv_suggest)
            var tvStartTime: TextView = view!!.findViewById(R.id.tv_start_time)
            var tvEndTime: TextView = view!!.findViewById(R.id.tv_end_time)
            var doctorName: ImageView = view!!.findViewById(R.id.iv_doctor_name)

            // The two parts are joined with two spaces, so a name "A" and a title "B" display as
            // "A  B".
            tvDoctorName.text=it.toDoctorName+"  "+it.toDoctorTitle
            tvJigou.text=it.toHospitalName+"  "+it.toDeptName
            tvSuojian.text=it.consultFind
            tvZhenduan.text=it.consultDiagnose
            tvSuggest.text=it.consultSuggest
            tvStartTime.text=it.createdTime
            tvEndTime.text=it.endTime
            // The signature image goes into the ImageView with the id iv_doctor_name.
            GlideUtils.loadImage(mContext,it.doctorSignImg,doctorName)
        }
    }

    override fun getDataSuccess(data: Any?, requestType: String?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing entry is read as null, and the nullable cast accepts it. A stored value of
            // another type would throw a ClassCastException.
            consultSummary = it.getSerializable("consultSummary") as ConsultSummary?
        }
    }

    override fun initListeners() {

    }

    override fun finishRequest() {
    }

    override fun onShowError() {

    }
}
