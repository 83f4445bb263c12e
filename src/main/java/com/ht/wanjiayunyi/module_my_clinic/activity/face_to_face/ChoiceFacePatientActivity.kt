/*
 * Hosts a two-page swipe screen. initViews pairs two fragments with their tab titles, hands both
 * lists to a TabViewpagerAdapter and links the tab strip to the pager. The title bar's back icon
 * closes the screen. The presenter callbacks are left empty.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.face_to_face

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.ht.wanjiayunyi.module_common.adapter.TabViewpagerAdapter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.fragment.choice_face_patient.ChoiceFacePatientFragment
import com.ht.wanjiayunyi.module_my_clinic.fragment.choice_face_patient.FaceRegisterFragment
import com.ht.wanjiayunyi.module_my_clinic.presenter.FacePresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_choice_face_patient.*

class ChoiceFacePatientActivity : BaseActivity<FacePresenter, FinishAndErrorView>(), FinishAndErrorView {

    companion object {

        /**
         * Starts the screen with a plain intent and no extras, so the caller passes nothing but a
         * context.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ChoiceFacePatientActivity::class.java))
        }
    }

    // Tab titles, matched by index to fragmentList, so both lists must keep the same order and
    // length.
    private val textList = ArrayList<String>()
    private val fragmentList = ArrayList<Fragment>()

    override fun setLayoutId() = R.layout.activity_choice_face_patient

    override fun initDatas() {

    }

    override fun initViews() {

        textList.add("患者列表")
        textList.add("挂号列表")

        fragmentList.add(ChoiceFacePatientFragment())
        fragmentList.add(FaceRegisterFragment())

        var adapter = TabViewpagerAdapter(supportFragmentManager, fragmentList, textList)
        viewPager.adapter = adapter
        // The tab strip is linked only after the adapter is assigned to the pager.
        tabLayout.setViewPager(viewPager)
        // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
        viewPager.offscreenPageLimit = 2
    }

    override fun initListeners() {

        myTitleView.ivback.setOnClickListener { view ->
            finish()
            // Records the click with the Sensors Data tracker after the screen is finished.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun createPresenter() = FacePresenter(mContext)

    override fun getDataSuccess(obj: Any?, requestType: String?) {

    }

    override fun finishRequest() {

    }

    override fun onShowError() {
    }
}
