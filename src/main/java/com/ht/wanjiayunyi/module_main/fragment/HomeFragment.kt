package com.ht.wanjiayunyi.module_main.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.appbar.AppBarLayout
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.BannerImageLoader
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.itemview.MyTextView
import com.ht.wanjiayunyi.module_core.activity.WebActivity
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionChildListData
import com.ht.wanjiayunyi.module_core.bean.NotificationData
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper
import com.ht.wanjiayunyi.module_core.helper.HomeMenuClickHelper
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_core.utils.sensors_opera.SensorsOperaUtil
import com.ht.wanjiayunyi.module_core.view.dialog.SetWorkStatusDialog
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.activity.news.NewsHospitalDetailsActivity
import com.ht.wanjiayunyi.module_main.activity.news.NewsListActivity
import com.ht.wanjiayunyi.module_main.activity.news.NewsMeetDetailsActivity
import com.ht.wanjiayunyi.module_main.adapter.HomeImAdapter
import com.ht.wanjiayunyi.module_main.adapter.HomePageMenuAdapter
import com.ht.wanjiayunyi.module_main.adapter.HomePageSmallMenuAdapter
import com.ht.wanjiayunyi.module_main.bean.BannerBean
import com.ht.wanjiayunyi.module_main.bean.BannerData
import com.ht.wanjiayunyi.module_main.helper.TalkListHelper
import com.ht.wanjiayunyi.module_main.presenter.HomePresenter
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.ht.bean.PatientListBean
import com.youth.banner.Banner

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import kotlin.math.abs

class HomeFragment : BaseFragment<HomePresenter, FinishAndErrorView>(), FinishAndErrorView {
    private var mMaskColor: Int = 0
    private var adapter = HomeImAdapter()
    private var emptyView: View? = null
    private val bannerDataList: ArrayList<BannerData> = ArrayList()
    private val bannerList: ArrayList<String?> = ArrayList()
    private val bannerIntList: ArrayList<Int> = ArrayList()

    private val talkHelper by lazy {
        TalkListHelper()
    }
    /**
     * This is read once when the fragment is created. It is normalised and persisted in
     * showWorkStatusUI.
     */
    var workStatus = AsShardPreUtils.getInstant().getIntPreferenceByParamName("workStatus")
    private val imageLoader by lazy {
        BannerImageLoader()
    }
    private val clinicProvider: IMyClinicProvider by lazy {
        ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider
    }
    private val helper: DoctorSDKHelper by lazy {
        DoctorSDKHelper.getInstance()
    }
    private val centerProvider: IPersonCenterProvider by lazy {
        ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider
    }
    private var newsData: NotificationData? = null

    override fun setLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun createPresenter(): HomePresenter {
        // This requires an attached context, since mContext is forced non-null here.
        return HomePresenter(mContext!!)
    }

    override fun initViews() {
        // This is a local fallback slide, shown only when the advert list comes back empty.
        bannerIntList.add(R.mipmap.home_banner)
        mMaskColor = resources.getColor(R.color.white)
        var tvDoctor = requireView().findViewById<TextView>(R.id.tvDoctor)
        tvDoctor.text = AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_name")
        setBanner()
        val manager = LinearLayoutManager(mContext)
        manager.isSmoothScrollbarEnabled = true
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.recycleView).setHasFixedSize(true)
        adapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycleView))
        adapter.setNewData(showItems)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null)
        val emptyTextView: TextView =
            emptyView?.findViewById<View>(R.id.tv_empty) as TextView
        emptyTextView.text = "暂无记录"
        adapter.setEmptyView(emptyView)
        OverScrollDecoratorHelper.setUpOverScroll(requireView().findViewById<RecyclerView>(R.id.recycleView), OverScrollDecoratorHelper.ORIENTATION_VERTICAL)

        //设置菜单显示
        requireView().findViewById<RecyclerView>(R.id.recycleViewMenu).layoutManager =
            GridLayoutManager(mContext,4)
        // The item click listeners are attached later, in initListeners.
        menuAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycleViewMenu))
        requireView().findViewById<RecyclerView>(R.id.recycleViewSmallMenu).layoutManager =
            LinearLayoutManager(
                mContext,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        smallMenuAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycleViewSmallMenu))
        showWorkStatusUI()
    }

    private fun showWorkStatusUI() {
        // Only 1 (working) and 2 (resting) are valid. Any other stored value falls back to 1 and
        // is written back, so the next read is valid.
        if (workStatus != 1 && workStatus != 2) {
            workStatus = 1
        }
        AsShardPreUtils.getInstant().setIntPreference("workStatus", workStatus)
        if (workStatus == 2) {
            var tvWorkStatus = requireView().findViewById<TextView>(R.id.tvWorkStatus)
            tvWorkStatus.text = "休息中"
            requireView().findViewById<ImageView>(R.id.ivWorkStatus)
                .setImageResource(R.mipmap.ic_rest_small)
        } else {
            var tvWorkStatus = requireView().findViewById<TextView>(R.id.tvWorkStatus)
            tvWorkStatus.text = "工作中"
            requireView().findViewById<ImageView>(R.id.ivWorkStatus)
                .setImageResource(R.mipmap.ic_work_small)
        }
    }

    private fun setBanner() {
        // The banner keeps a 23:7 width-to-height ratio with integer division. For example, a
        // width of 1080 px gives 328 px.
        var bannerHeight = resources.displayMetrics.widthPixels * 7 / 23
        var params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight)
        requireView().findViewById<Banner>(R.id.banner).layoutParams = params
        requireView().findViewById<Banner>(R.id.banner)
            .setBannerStyle(1)
        requireView().findViewById<Banner>(R.id.banner)
            .setIndicatorGravity(6)
        requireView().findViewById<Banner>(R.id.banner).delayTime = 5000
    }

    override fun initListeners() {
        requireView().findViewById<AppBarLayout>(R.id.ablBar)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val height = appBarLayout.totalScrollRange
                // Alpha is the collapsed fraction of the app bar, from 0 (expanded) to 1
                // (collapsed). For example, an offset of -150 with a scroll range of 300 gives
                // 0.5.
                val alpha = abs(verticalOffset).toDouble() / height

                // The big title mask fades from transparent to opaque white in step with the
                // collapse, for example 127 at alpha 0.5.
                val smallSearchMaskColor =
                    Color.argb((255.0 * alpha).toInt(), Color.red(mMaskColor),
                        Color.green(mMaskColor), Color.blue(mMaskColor)
                    )
                // This runs at twice the rate, so the search bar is fully masked by the moment it
                // is swapped for the small toolbar.
                val toolbarSearchMaskColor =
                    Color.argb((255.0 * alpha * 2.0).toInt(), Color.red(mMaskColor),
                        Color.green(mMaskColor), Color.blue(mMaskColor)
                    )
                // This mask is opaque just past half collapse and fades to transparent when fully
                // collapsed. For example, alpha 0.75 gives (0.25 × 510) = 127.
                val smallMaskColor =
                    Color.argb(((1.0 - alpha) * 255.0 * 2.0).toInt(), Color.red(mMaskColor),
                        Color.green(mMaskColor), Color.blue(mMaskColor)
                    )
                // The switch happens when alpha is just under one half, since 127/255 is about
                // 0.498. Each mask colour that uses double rate is applied only on its own side of
                // this switch, so its alpha stays within 0..255: the search mask reaches about 254
                // here, and the small mask starts from 255.
                if (alpha * 255.0 <= 127) {
                    requireView().findViewById<View>(R.id.include_toolbar_search).visibility =
                        View.VISIBLE
                    requireView().findViewById<View>(R.id.include_toolbar_small).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.v_toolbar_search_mask)
                        .setBackgroundColor(
                            toolbarSearchMaskColor
                        )
                } else {
                    requireView().findViewById<View>(R.id.include_toolbar_search).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.include_toolbar_small).visibility =
                        View.VISIBLE
                    requireView().findViewById<View>(R.id.v_toolbar_small_mask)
                        .setBackgroundColor(
                            smallMaskColor
                        )
                }
                requireView().findViewById<View>(R.id.v_title_big_mask)
                    .setBackgroundColor(smallSearchMaskColor)
            })
        menuAdapter.setOnItemClickListener { adapter, view, position ->
            menuClick(menuAdapter.data[position] as MoreFunctionChildListData)
        }
        smallMenuAdapter.setOnItemClickListener { adapter, view, position ->
            menuClick(smallMenuAdapter.data[position] as MoreFunctionChildListData)
        }
        requireView().findViewById<TextView>(R.id.tvNewsMore)
            .setOnClickListener {
                SensorsOperaUtil.clickDoctorHomePage("我的诊室", "消息区")
                SensorsOperaUtil.clickHomePage("我的诊室", "通知消息-更多")
                NewsListActivity.startActivity(mContext)
            }
        adapter.setOnItemClickListener { adapter, view, position ->
            SensorsOperaUtil.clickDoctorHomePage("我的诊室", "会话区")
            val bean = (adapter.data[position] as PatientListBean?)
            // The current talk is recorded before opening the session. familyName may be null when
            // the talk bean or patient info is absent.
            BaseMyApplication.setNowTalkData(bean?.talkBean?.patientInfo?.familyName,(adapter.data[position] as PatientListBean).recentContact.contactId)
            NimUIKit.startP2PSession(mContext, (adapter.data[position]as PatientListBean).recentContact.contactId, (adapter.data[position]as PatientListBean).message)
        }

        requireView().findViewById<ImageView>(R.id.ivMore)
            .setOnClickListener {
                SensorsOperaUtil.clickHomePage("我的诊室", "顶部-更多")
                clinicProvider.goToMoreFunctionActivity(mContext)
            }
        requireView().findViewById<ImageView>(R.id.ivMoreTitle)
            .setOnClickListener {
                SensorsOperaUtil.clickHomePage("我的诊室", "顶部-更多")
                clinicProvider.goToMoreFunctionActivity(mContext)
            }
        requireView().findViewById<MyTextView>(R.id.tvNotificationShow)
            .setOnClickListener {
                SensorsOperaUtil.clickDoctorHomePage("我的诊室", "消息区")
                SensorsOperaUtil.clickHomePage("我的诊室", "通知消息（滚动）")
                val data = newsData
                if (data != null) {
                    // Only these three tags open a page. Any other tag, or no notification yet,
                    // makes the click do nothing.
                    when (data.getTag()) {
                        "orgNotice" -> {
                            NewsHospitalDetailsActivity.startActivity(
                                mContext,
                                data.getTag(),
                                data.getSysId()
                            )
                        }
                        "consult_cooperation" -> {
                            NewsMeetDetailsActivity.startActivity(
                                mContext,
                                data.getTag(),
                                data.getSysId()
                            )
                        }
                        "DoctorSignNotice" -> {
                            // The success page is shown only when both the certificate and the
                            // stamp exist. Otherwise the signing page opens.
                            if (helper.existsCert(mContext) && helper.existsStamp(mContext)) {
                                centerProvider.goToMySignatureSuccessActivity(mContext)
                            } else {
                                centerProvider.goToMySignatureActivity(
                                    mContext,
                                    2
                                )
                            }
                        }
                    }
                }
            }
        requireView().findViewById<TextView>(R.id.tvDoctor).setOnClickListener {
        }
        requireView().findViewById<Banner>(R.id.banner).setOnBannerListener {
            // When no advert came back, the fallback image is shown and bannerDataList is empty,
            // so clicks are ignored.
            if (bannerDataList.size > 0) {
                SensorsOperaUtil.clickDoctorHomePage("我的诊室", "广告区")
                SensorsOperaUtil.clickHomePage("我的诊室", "广告")
                // The banner position indexes bannerDataList. This works because bannerList was
                // built from it in the same order.
                WebActivity.startActivity(mContext, bannerDataList[it].jumpUrl, bannerDataList[it].name)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.llWorkStatus).setOnClickListener {
            // The dialog is opened with true when the doctor is currently working.
            val dialog = SetWorkStatusDialog(mContext, workStatus == 1)
            dialog.setOnListeners(object : SetWorkStatusDialog.onListener {
                override fun setWorkStatus(isWork: Boolean) {
                    // A request is sent only when the choice differs from the current status.
                    // checkPos holds the pending value until the server confirms it.
                    if ((workStatus == 1) != isWork) {
                        checkPos = if (isWork == true) 1 else 2
                        showLoadView()
                        mPresenter.updateWorkStatus(checkPos)
                    }
                    dialog.dismiss()
                }
            })
            dialog.show()
        }
        talkHelper.setCallBack(object : TalkListHelper.helperCallBack {
            override fun refreshInquiryWaitRedPoint(inquiryNum: Int) {
                setInquiryRedPoint(inquiryNum)

            }

            override fun refreshVisitWaitRedPoint(returnVisitNum: Int) {
                setVisitRedPoint(returnVisitNum)
            }

            override fun requestList(sessionIdList: ArrayList<String>) {
            }
        })
    }


    val showItems = ArrayList<PatientListBean>()
    private val menuAdapter = HomePageMenuAdapter()
    private val smallMenuAdapter = HomePageSmallMenuAdapter()
    private val homeMenuClickHelper by lazy {
        HomeMenuClickHelper(mContext)
    }

    private fun menuClick(data: MoreFunctionChildListData) {
        homeMenuClickHelper.menuClick(data)
    }

    override fun initDatas() {
        // The loading view shown here is hidden in finishRequest.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        mPresenter.getAdvert()
    }

    override fun getDataSuccess(`object`: Any, requestType: String) {
        when (requestType) {
            "webapp/v1/advert/getAdvert" -> {
                var bannerBean = (`object` as BannerBean).data
                // Both lists are cleared before refilling, so a repeated response never duplicates
                // slides. They keep the same order so that click positions match.
                bannerDataList.clear()
                bannerList.clear()
                bannerDataList.addAll(bannerBean)
                for (data in bannerDataList) {
                    bannerList.add(data.imgUrl)
                }
                if (bannerDataList.size == 0) {
                    requireView().findViewById<Banner>(R.id.banner).setImages(bannerIntList)
                        .setImageLoader(imageLoader).start()
                } else {
                    requireView().findViewById<Banner>(R.id.banner).setImages(bannerList)
                        .setImageLoader(imageLoader).start()
                }
            }
            "webapp/v1/Personalcenter/updateWorkStatus" -> {
                // workStatus changes only after a successful update. After a failed request,
                // onShowError leaves it as it was.
                workStatus = checkPos
                showWorkStatusUI()
            }
        }
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onShowError() {
    }

    override fun initRx() {
        RxBus.getInstance().register(RxBean::class.java)
            .`as`(bindLifecycle())
            .subscribe({ bean ->
                when (bean.type) {
                    "refresh_talk_list_one" -> {
                        var data = bean.getObject() as PatientListBean?
                        var isFined = false
                        for (i in showItems.indices) {
                            if (data?.recentContact?.contactId == showItems[i].recentContact.contactId) {
                                // Here && binds tighter than ||. The item is kept when data is
                                // non-null and either the inquiry status is 3 or the follow status
                                // is 1. Otherwise the row is removed.
                                if (data != null && data.talkBean?.inquiryInfo?.inquiryStatus==3||data != null && data.talkBean?.followInfo?.followStatus==1) {
                                    showItems[i] = data
                                    talkHelper.removeNoImTalkBeanData(showItems)
                                    talkHelper.sortRecentContacts(showItems)
                                    adapter.notifyDataSetChanged()
                                } else {
                                    showItems.removeAt(i)
                                    adapter.notifyDataSetChanged()
                                }
                                isFined = true
                                // The break is required: removeAt shrinks the list while iterating
                                // over the original indices, so continuing would go past the end.
                                // Each contactId is handled once.
                                break
                            }
                        }
                        // An unknown contact is added only if it is active. The red point is
                        // recounted from the helper's waiting lists, chosen by inquiry type,
                        // whether or not the contact was added.
                        if (!isFined) {
                            if (data != null) {
                                if (data.talkBean?.inquiryInfo?.inquiryStatus == 3) {
                                    showItems.add(data)
                                    talkHelper.removeNoImTalkBeanData(showItems)
                                    talkHelper.sortRecentContacts(showItems)
                                    adapter.notifyDataSetChanged()
                                }
                                if (data.talkBean?.inquiryInfo?.inquiryType == "image" ||data.talkBean?.inquiryInfo?.inquiryType == "video") {
                                    setInquiryRedPoint(talkHelper.getWaitPatientList().size)
                                } else if (data.talkBean?.inquiryInfo?.inquiryType == "returnVisit") {
                                    setVisitRedPoint(talkHelper.getReturnVisitWaitList().size)
                                }
                                if (data.talkBean?.followInfo?.followStatus==1 && data.talkBean?.inquiryInfo?.inquiryStatus != 3) {
                                    showItems.add(data)
                                    talkHelper.removeNoImTalkBeanData(showItems)
                                    talkHelper.sortRecentContacts(showItems)
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                        // The message badge is the sum of unreadCount over every row the adapter
                        // holds after the update.
                        if (callBack != null) {
                            var totalRedPoint = 0
                            for (data in adapter.data) {
                                totalRedPoint += data.recentContact.unreadCount
                            }
                            callBack?.changeMsgRed(totalRedPoint)
                        }
                    }
                    "refresh_talk_list" -> {
                        showTalkList()
                        if (callBack != null) {
                            var totalRedPoint = 0
                            for (temp in adapter.data) {
                                totalRedPoint += temp.recentContact.unreadCount
                            }
                            callBack?.changeMsgRed(totalRedPoint)
                        }
                    }
                    "send_notification_data" -> {
                        // This only refreshes the text when changeRedRound has already stored a
                        // notification.
                        if (newsData != null) {
                            requireView().findViewById<MyTextView>(R.id.tvNotificationShow).text =
                                newsData?.detail
                        }
                    }
                    "set_work_status" -> {
                        // The event payload must be an Int, otherwise this cast throws.
                        workStatus = bean.getObject() as Int
                        showWorkStatusUI()
                    }
                }
            }, {

            })
    }

    /**
     * This replaces the whole list with the helper's current ongoing talks, discarding single-item
     * updates made earlier.
     */
    private fun showTalkList() {
        showItems.clear()
        showItems.addAll(talkHelper.getTalkIngList())
        adapter.setNewData(showItems)
    }

    fun changeRedRound(dataBean: NotificationData?) {
        if (dataBean != null) {
            newsData=dataBean
            // The notification is kept for the click handler. An empty detail shows the
            // placeholder text instead.
            requireView().findViewById<MyTextView>(R.id.tvNotificationShow).text = if(!StringUtils.isEmpty(newsData?.detail)) newsData?.detail else "暂无新的通知"
        }
    }

    fun showMainMenu(menuList: List<MoreFunctionChildListData>) {
        menuAdapter.setNewData(menuList)
        // Both menus show the same list, so red-point counts are always set on both adapters
        // together.
        smallMenuAdapter.setNewData(menuList)
    }

    /**
     * This updates both menu adapters, then forwards the count to the host when a callback is set.
     */
    fun setInquiryRedPoint(inquiryWaitNum: Int) {
        menuAdapter.inquiryWaitNum = inquiryWaitNum
        smallMenuAdapter.inquiryWaitNum = inquiryWaitNum
        menuAdapter.notifyDataSetChanged()
        smallMenuAdapter.notifyDataSetChanged()
        callBack?.changeInquiryRed(inquiryWaitNum)
    }

    fun setVisitRedPoint(returnVisitWaitNum: Int) {
        menuAdapter.returnVisitWaitNum = returnVisitWaitNum
        smallMenuAdapter.returnVisitWaitNum = returnVisitWaitNum
        menuAdapter.notifyDataSetChanged()
        smallMenuAdapter.notifyDataSetChanged()
        callBack?.changeVisitRed(returnVisitWaitNum)
    }

    /**
     * Both "more" dots follow the same rule: they are shown for any count above zero and hidden
     * for zero or below.
     */
    fun setMoreFunRed(num: Int) {
        requireView().findViewById<ImageView>(R.id.ivMoreTitleRed)?.visibility =
            if (num > 0) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.ivMoreRed)?.visibility =
            if (num > 0) View.VISIBLE else View.GONE
    }

    /**
     * When this is null, counts update only the local menus and no badge is forwarded.
     */
    private var callBack: CallBack? = null
    var checkPos = 0
    fun setCallBack(mCallBack: CallBack?) {
        callBack = mCallBack
    }

    /**
     * The host receives the visit, inquiry and message badge counts through this interface.
     */
    interface CallBack {
        fun changeVisitRed(visitRed: Int)
        fun changeInquiryRed(inquiryRed: Int)
        fun changeMsgRed(msgRed: Int)
    }
}
