/*
 * Shows the signed-in doctor's own homepage: profile, image and video consultation prices, two
 * visit-time tabs and patient comments, with links to editors for specialty, introduction and
 * visit times. initDatas shows the loading view and asks the presenter for doctor info by the id
 * stored in preferences. Results come back through getDataSuccess, keyed by request path, and
 * finishRequest hides the loading view. RxBus events from other screens update the price panels
 * and push new visit times into the existing tab fragments. onActivityResult writes edited text
 * back into the labels and broadcasts the change.
 */
package com.ht.wanjiayunyi.module_person_center.activity.doctorDetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.adapter.TabViewpagerAdapter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.activity.MyProfessionActivity
import com.ht.wanjiayunyi.module_person_center.activity.VisitTime.VisitTimeEditActivity
import com.ht.wanjiayunyi.module_person_center.adapter.DoctorCommendAdapter
import com.ht.wanjiayunyi.module_person_center.bean.ChangeServiceData
import com.ht.wanjiayunyi.module_person_center.bean.DoctorCertifiedBean
import com.ht.wanjiayunyi.module_person_center.bean.DoctorCommentBean
import com.ht.wanjiayunyi.module_person_center.fragment.DoctorHomePageVisitTimeEditFragment
import com.ht.wanjiayunyi.module_person_center.fragment.DoctorHomePageVisitTimeFollowUpEditFragment
import com.ht.wanjiayunyi.module_person_center.presenter.DoctorHomepagePresenter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_doctor_homepage.*

/**
 * @Desc : 医生信息
 */
class DoctorHomepageActivity : BaseActivity<DoctorHomepagePresenter, FinishAndErrorView>(),
    FinishAndErrorView {
    // Latest doctor-info response; stays null until the first successful getDoctorInfo result.
    private var cerfiedData: DoctorCertifiedBean.DoctorCertifiedData? = null

    private var viewpagerAdapter: TabViewpagerAdapter? = null
    //评论
    private var commendAdapter: DoctorCommendAdapter = DoctorCommendAdapter()
    // Tab titles; their order must match the order of fragments, index 0 follow-up and index 1
    // offline clinic.
    private val textList = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()

    // Both fragments are kept so the changeVisitTimeData event can update them in place; they stay
    // null until the first doctor-info response builds them.
    private var fragment1: DoctorHomePageVisitTimeFollowUpEditFragment? = null //复诊续方
    private var fragment2: DoctorHomePageVisitTimeEditFragment? = null //线下门诊

    // Read once when the activity is constructed, so a later change to the stored doctor_id is not
    // seen by this instance.
    private val doctorId: String =
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id")

    companion object {
        // No extras are passed; the doctor id comes from preferences, not from the intent.
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, DoctorHomepageActivity::class.java))
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_doctor_homepage
    }

    override fun createPresenter(): DoctorHomepagePresenter {
        return DoctorHomepagePresenter(mContext)
    }

    // Titles are appended in the same order that getDataSuccess later adds fragment1 and
    // fragment2.
    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        commendAdapter.bindToRecyclerView(recycleView)
        textList.add("复诊续方时间")
        textList.add("线下门诊时间")
    }

    override fun initDatas() {
        // Paired with hidLoadView in finishRequest.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getDoctorInfo(doctorId)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            finish()
        }
        tv_compile.setOnClickListener {
            VisitTimeEditActivity.startActivity(mContext)
        }
        // The current label text goes to the editor as its starting value. Both specialty rows use
        // request code 111, so a result from either updates both labels. The cast assumes mContext
        // is this Activity, so the result returns to onActivityResult here.
        viewSpecialty.setOnClickListener {
            var string = tvSpecialty.text.toString().trim()
            MyProfessionActivity.startActivityForResult(mContext as Activity, 1, 111, string)
        }
        viewSpecialtyTwo.setOnClickListener {
            var string = tvSpecialtyTwo.text.toString().trim()
            MyProfessionActivity.startActivityForResult(mContext as Activity, 1, 111, string)
        }
        viewIntroduction.setOnClickListener {
            var string = tvIntroduction.text.toString().trim()
            // Request code 222 is handled in onActivityResult as the introduction result.
            MyProfessionActivity.startActivityForResult(mContext as Activity, 2, 222, string)
        }
        tv_all.setOnClickListener {
            DoctorCommentListActivity.startActivity(mContext)
        }
        // tvMore and tvMoreTwo act as a toggle between the expanded (clOpen) and collapsed
        // (clClose) sections.
        tvMore.setOnClickListener {
            clOpen.visibility = View.VISIBLE
            clClose.visibility = View.GONE
        }
        tvMoreTwo.setOnClickListener {
            clOpen.visibility = View.GONE
            clClose.visibility = View.VISIBLE
        }
    }

    override fun getDataSuccess(obj: Any, requestType: String) {
        // Branches match the presenter's request paths exactly; any other path is ignored.
        when (requestType) {
            "webapp/v1/Personalcenter/getDoctorInfo" -> {     //认证医生信息
                // Nullable cast: a null result skips the whole apply block and leaves the screen
                // unchanged.
                cerfiedData = obj as DoctorCertifiedBean.DoctorCertifiedData?
                cerfiedData?.apply {
                    GlideUtils.loadCircleImage(mContext, this.avartor, riv_image)
                    tv_name.text = this.name
                    tv_docotr_title.text = if (StringUtils.isEmpty(this.doctor_title)) "" else this.doctor_title
                    tvHospital.text = this.netHospital_name + " | " + this.netdept_child
                    tvHospitalTwo.text = this.netHospital_name + " | " + this.netdept_child
                    for (consultationSettingData in this.doctor_consultation_setting) {
                        // Entries with a null tag are skipped by continue, and tags other than
                        // image and video fall through with no effect.
                        when (consultationSettingData.tag ?: continue) {
                            "image" -> {
                                this.apply {
                                    imageShow(consultationSettingData.status, consultationSettingData.money)
                                }
                            }
                            "video" -> {
                                this.apply {
                                    videoShow(consultationSettingData.status, consultationSettingData.money)
                                }
                            }
                        }
                    }
                    tvSpecialty.text = this.special_skill
                    tvSpecialtyTwo.text = this.special_skill
                    tvIntroduction.text = this.summary
                    // The pager is built only on the first response. Later reloads keep the
                    // existing fragments, so their visit data changes only through the RxBus
                    // event.
                    if (fragments.size == 0) {
                        fragment1 = DoctorHomePageVisitTimeFollowUpEditFragment.newInstance(this.doctor_work_On_line)
                        fragment2 = DoctorHomePageVisitTimeEditFragment.newInstance(this.doctor_work_Under_line)
                        //有新增的在后面加
                        fragment1?.let { fragments.add(it) }
                        fragment2?.let { fragments.add(it) }
                        viewpagerAdapter = TabViewpagerAdapter(supportFragmentManager, fragments, textList)
                        viewPager.adapter = viewpagerAdapter
                        tabLayout.setViewPager(viewPager)
                        // With two pages, a limit of 2 keeps both fragments alive while the user
                        // swipes between tabs.
                        viewPager.offscreenPageLimit = 2
                    }
                }
            }
            "webapp/v1/Personalcenter/getCommentList" -> {     //评论list
                // Non-null cast: a null result here throws ClassCastException rather than being
                // skipped.
                var commentData = obj as DoctorCommentBean.DoctorCommentData
                commentData.let {
                    if (tv_tags != null) {
                        tv_tags.text = "患者对我的主要印象：${AppUtils.listToStr(it.tags, "、")}"
                    }
                    commendAdapter.setNewData(it.list)
                    tvPinjia.text = "患者评价（${it.total}）"
                    // The all-comments link appears only above three comments. For example, a
                    // total of 3 hides it and a total of 4 shows it.
                    tv_all.visibility = if (it.total > 3) View.VISIBLE else View.GONE
                    // Set after the data, so the adapter has an empty layout whenever the list is
                    // empty.
                    commendAdapter.setEmptyView(R.layout.empty_view)
                }
            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun initRx() {
        // The subscription is tied to this activity's lifecycle through bindLifecycle, and each
        // event is dispatched by its type string.
        RxBus.getInstance().register(RxBean::class.java).`as`(bindLifecycle()).subscribe(Consumer {
            when (it.type) {            //线上图文咨询是否开启
                "ByConsultingIsOpen" -> {
                    var serviceData = it.`object` as ChangeServiceData
                    // The open flag maps to status 1 and closed to 2. imageShow and videoShow
                    // treat any status other than 1 as closed.
                    if (serviceData.isOpenService) {
                        imageShow(1, serviceData.changeMoney)
                    } else {
                        imageShow(2, serviceData.changeMoney)
                    }
                }
                "ByConsultingVideoIsOpen" -> {                         //线上视频咨询是否开启
                    var serviceData = it.`object` as ChangeServiceData
                    if (serviceData.isOpenService) {
                        videoShow(1, serviceData.changeMoney)
                    } else {
                        videoShow(2, serviceData.changeMoney)
                    }
                }
                "changeVisitTimeData" -> {                            //设置修改后的出诊时间
                    // Only the online and offline work lists are used. Before the first info
                    // response both fragments are null, so the event changes nothing.
                    val data = it.`object` as DoctorCertifiedBean.DoctorCertifiedData     //传回的数据
                    fragment1?.setVisitData(data.doctor_work_On_line)
                    fragment2?.setVisitData(data.doctor_work_Under_line)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; a cancelled editor leaves the labels as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                111 -> {                    //擅长标签
                    // If the "data" extra is missing, the labels are set to null, which a TextView
                    // shows as empty, and null is also posted on the bus.
                    var special = data?.getStringExtra("data")
                    tvSpecialty.text = special
                    tvSpecialtyTwo.text = special
                    //更新相关列表
                    RxBus.getInstance().post(RxBean(special, "change_special_skill_success"))

                }
                222 -> {                    //个人介绍
                    var special = data?.getStringExtra("data")
                    // Introduction results mirror the specialty branch but update only
                    // tvIntroduction and post change_summary_success.
                    tvIntroduction.text = special
                    //更新相关列表
                    RxBus.getInstance().post(RxBean(special, "change_summary_success"))

                }
            }
        }
    }

    override fun onShowError() {
        // Shows the error view in place of content.
        showErrorView()
    }

    /**
     * 图文咨询状态设置
     */
    private fun imageShow(status: Int, money: String) {
        // The price is trimmed, parsed as a double and truncated toward zero. For example, "12.80"
        // becomes 12, and "0.5" becomes 0, which shows as free. A blank or non-numeric string
        // throws NumberFormatException.
        var priceInt = money.trim().toDouble().toInt()
        if (status == 1) {                  //开启
            llTuwenOpen.visibility = View.VISIBLE
            llTuwenClose.visibility = View.GONE
            // Zero after truncation shows the free label in place of the price row.
            if (priceInt == 0) {            //价格为0元
                llTuwenPrice.visibility = View.GONE
                tvTuwenFree.visibility = View.VISIBLE
            } else {
                llTuwenPrice.visibility = View.VISIBLE
                tvTuwenFree.visibility = View.GONE
                tvTuwenPrice.text = "$priceInt"
            }
        } else {                             //关闭
            llTuwenOpen.visibility = View.GONE
            llTuwenClose.visibility = View.VISIBLE
        }
    }

    /**
     * 视频咨询状态设置
     */
    private fun videoShow(status: Int, money: String) {
        // Same parsing and truncation as imageShow, applied to the video panel views.
        var priceInt = money.trim().toDouble().toInt()
        if (status == 1) {                  //开启
            llVideoOpen.visibility = View.VISIBLE
            llVideoClose.visibility = View.GONE
            if (priceInt == 0) {            //价格为0元
                llVideoPrice.visibility = View.GONE
                tvVideoFree.visibility = View.VISIBLE
            } else {
                llVideoPrice.visibility = View.VISIBLE
                tvVideoFree.visibility = View.GONE
                tvVideoPrice.text = "$priceInt"
            }
        } else {                             //关闭
            llVideoOpen.visibility = View.GONE
            llVideoClose.visibility = View.VISIBLE
        }
    }
}
