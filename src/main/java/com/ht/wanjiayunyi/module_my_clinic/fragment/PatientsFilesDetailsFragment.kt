/*
 * Shows one patient case record handed in when the fragment is created. newInstance puts a
 * CaseInfo into the arguments bundle, onCreate reads it back into caseInfo, and initViews fills
 * the layout from it. With no record, only the empty view is shown. Otherwise text fields are
 * filled, with "无" standing in for blank history, diagnosis and advice values. Two lists of
 * label/value rows are built from whichever measurements are non-empty, and each list's section is
 * hidden when it would have no rows.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment

import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.MyDividerItemDecoration
import com.ht.wanjiayunyi.module_core.adapter.WriteJCZBadapter
import com.ht.wanjiayunyi.module_core.bean.BaseBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.CaseInfo
import com.ht.wanjiayunyi.module_my_clinic.presenter.PatientsFilesDetailsPresenter
import kotlinx.android.synthetic.main.fragment_patients_files_details.view.*

class PatientsFilesDetailsFragment :
    BaseFragment<PatientsFilesDetailsPresenter, FinishAndErrorView>(), FinishAndErrorView {

    companion object {
        /**
         * The record travels as a Serializable under the "caseInfo" key, so onCreate must read
         * that same key; a null record is stored as well and later selects the empty view.
         */
        fun newInstance(caseInfo: CaseInfo?): PatientsFilesDetailsFragment {
            val fragment = PatientsFilesDetailsFragment()
            val bundle = Bundle()
            bundle.putSerializable("caseInfo", caseInfo)
            fragment.arguments = bundle
            return fragment
        }

    }

    // Stays null when the arguments are missing or hold no record, and initViews treats null as
    // "nothing to show".
    private var caseInfo: CaseInfo? = null

    // Both adapters and their row lists are fields, so each list object handed to setNewData
    // belongs to the fragment and is reused on every rebuild.
    private val adapterJCZB = WriteJCZBadapter()
    private val jczbList = ArrayList<BaseBean>()

    private val adapterOther = WriteJCZBadapter()
    private val otherList = ArrayList<BaseBean>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast means a missing "caseInfo" entry yields null instead of throwing.
        arguments?.let { bundle ->
            caseInfo = bundle.getSerializable("caseInfo") as CaseInfo?
        }
    }


    override fun finishRequest() {

    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {


    }

    override fun onShowError() {

    }

    // Returned to BaseFragment to inflate the view that initViews later reads through the
    // synthetic view properties.
    override fun setLayoutId(): Int {
        return R.layout.fragment_patients_files_details;
    }

    // The presenter is built with mContext from BaseFragment.
    override fun createPresenter(): PatientsFilesDetailsPresenter {
        return PatientsFilesDetailsPresenter(mContext)
    }

    // Relies on the fragment's view already existing, since every access goes through view!! and
    // would throw otherwise.
    override fun initViews() {
        //基础检查
        view!!.jczbRecyclerView.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(this.mContext)
        // A vertical divider is drawn between the rows of the basic check list.
        view!!.jczbRecyclerView!!.addItemDecoration(
            MyDividerItemDecoration(
                this.mContext,
                androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
            )
        )
        // Binding attaches the adapter to this RecyclerView, so the later setNewData call
        // refreshes what is on screen.
        adapterJCZB.bindToRecyclerView(view!!.jczbRecyclerView)

        //其他
        view!!.otherRecyclerView.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(this.mContext)
        view!!.otherRecyclerView!!.addItemDecoration(
            MyDividerItemDecoration(
                this.mContext,
                androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
            )
        )
        adapterOther.bindToRecyclerView(view!!.otherRecyclerView)

        // These two lines are complementary, so exactly one of the empty view and the scroll
        // content is visible.
        view!!.llEmptyView.visibility = if (caseInfo == null) View.VISIBLE else View.GONE
        view!!.scrollView.visibility = if (caseInfo == null) View.GONE else View.VISIBLE

        caseInfo?.let { caseInfo ->

            //病历号
            view!!.tv_patients_num.text = caseInfo.caseNo
            //就诊时间
            view!!.tv_time.text = caseInfo.visitDate
            //主诉
            view!!.tv_zhusu.text = caseInfo.baseIllness
            //现病史
            view!!.tv_now_patients.text =
                if (StringUtils.isEmpty(caseInfo.presentHistory)) "无" else caseInfo.presentHistory
            //过敏史
            view!!.tv_allergy.text =
                if (StringUtils.isEmpty(caseInfo.allergyHistory)) "无" else caseInfo.allergyHistory
            //既往史
            view!!.tv_past_his.text =
                if (StringUtils.isEmpty(caseInfo.pastHistory)) "无" else caseInfo.pastHistory

            //基础检查数据
            caseInfo.InspectionIndex?.let {
                // The section is hidden only when all five values are empty; one filled value is
                // enough to show it.
                if (StringUtils.isEmpty(it.temperature) && StringUtils.isEmpty(it.weight)
                    && StringUtils.isEmpty(it.heart_rate) && StringUtils.isEmpty(it.blood_pressure)
                    && StringUtils.isEmpty(it.More)
                ) {
                    view!!.ll_jiancha.visibility = View.GONE
                } else {
                    view!!.ll_jiancha.visibility = View.VISIBLE
                    // The list is cleared before rows are added, so calling initViews again does
                    // not duplicate entries.
                    jczbList.clear()
                    if (!StringUtils.isEmpty(it.temperature)) {
                        // Each present value becomes a label/value row with its unit appended,
                        // e.g. temperature "36.5" gives the value "36.5 度". The More value is
                        // added without a unit.
                        jczbList.add(BaseBean("体温：", it.temperature + " 度"))
                    }
                    if (!StringUtils.isEmpty(it.weight)) {
                        jczbList.add(BaseBean("体重：", it.weight + " kg"))
                    }
                    if (!StringUtils.isEmpty(it.heart_rate)) {
                        jczbList.add(BaseBean("心率：", it.heart_rate + " bpm"))
                    }

                    if (!StringUtils.isEmpty(it.blood_pressure)) {
                        jczbList.add(BaseBean("血压：", it.blood_pressure + " mmHg"))
                    }

                    if (!StringUtils.isEmpty(it.More)) {
                        jczbList.add(BaseBean("辅助检查：", it.More))
                    }

                    // Rows appear in the fixed order temperature, weight, heart rate, blood
                    // pressure, More, skipping any empty ones.
                    adapterJCZB.setNewData(jczbList)
                }

            } ?: let {
                // Runs when the record has no InspectionIndex at all, which hides the basic check
                // section just as all-empty values do.
                view!!.ll_jiancha.visibility = View.GONE
            }


            //诊断
            view!!.tv_zhenduan.text =
                if (StringUtils.isEmpty(caseInfo.diagnose)) "无" else caseInfo.diagnose
            //医嘱
            view!!.tv_yizu.text =
                if (StringUtils.isEmpty(caseInfo.summary)) "无" else caseInfo.summary

            //其他
            if (StringUtils.isEmpty(caseInfo.ALT) && StringUtils.isEmpty(caseInfo.AST) && StringUtils.isEmpty(
                    caseInfo.HBV
                )
            ) {
                view!!.llOther.visibility = View.GONE
            } else {
                view!!.llOther.visibility = View.VISIBLE

                // Cleared for the same reason as jczbList: a rebuild must not append to earlier
                // rows.
                otherList.clear()
                if (!StringUtils.isEmpty(caseInfo.ALT)) {
                    // ALT, AST and HBV are all shown with the " IU/ml" suffix; e.g. an AST of "40"
                    // becomes "40 IU/ml".
                    otherList.add(BaseBean("谷丙转氨酶(ALT)：", caseInfo.ALT + " IU/ml"))
                }

                if (!StringUtils.isEmpty(caseInfo.AST)) {
                    otherList.add(BaseBean("谷草转氨酶(AST)：", caseInfo.AST + " IU/ml"))
                }

                if (!StringUtils.isEmpty(caseInfo.HBV)) {
                    otherList.add(BaseBean("HBV-DNA：", caseInfo.HBV + " IU/ml"))
                }

                // The adapter shows at most three rows, in the order ALT, AST, HBV.
                adapterOther.setNewData(otherList)

            }


        }


    }

    override fun initListeners() {


    }


}
