/*
 * Shows the doctor's profile screen: header values read from SharedPreferences, and a four-row
 * menu whose rows open person-center screens through a provider resolved by ARouter. The first
 * row's down flag follows whether an openid preference is stored. initViews sets that flag, and
 * onStart sets it again each time the fragment becomes visible, so row 0 must already exist by
 * then. RxBus events replace the avatar and title while the lifecycle binding lasts. Tapping the
 * avatar calls SwitchBaseUrlHelper.changeBaseUrl.
 */
package com.ht.wanjiayunyi.module_main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseFragment
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper
import com.ht.wanjiayunyi.module_core.helper.SwitchBaseUrlHelper
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_main.R
import com.ht.wanjiayunyi.module_main.adapter.MyFragmentAdapter
import com.ht.wanjiayunyi.module_main.bean.MainMyBean
import com.ht.wanjiayunyi.module_main.presenter.HomePresenter
import com.netease.nim.uikit.common.util.string.StringUtil
import java.util.ArrayList
import kotlinx.android.synthetic.main.fragment_my.*

class MyFragment(): BaseFragment<HomePresenter, FinishAndErrorView>(), FinishAndErrorView{
    // Used only by the signature row to choose between the finished and setup screens.
    private val helper by lazy { DoctorSDKHelper.getInstance() }
    private val fragmentAdapter: MyFragmentAdapter = MyFragmentAdapter()
    private val myList: ArrayList<MainMyBean> = ArrayList()

    //跳转服务接口类
    private val centerProvider by lazy {
        // Resolved on first use; the cast throws if navigation returns null or a
        // non-IPersonCenterProvider object.
        ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider
    }
    private val changeBaseHelper : SwitchBaseUrlHelper by lazy { SwitchBaseUrlHelper(mContext) }

    //保存到SharedPreferences的键值
    private val photoDoc: String? by lazy{AsShardPreUtils.getInstant().getStrPreferenceByParamName("photoDoc")}
    private val netDeptName by lazy{AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_name")}
    private val netDeptChild by lazy{AsShardPreUtils.getInstant().getStrPreferenceByParamName("netdept_child")}
    private val doctorName by lazy{AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_name")}
    private val doctorTitle by lazy{AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_title")}
    private val netHospitalName by lazy{AsShardPreUtils.getInstant().getStrPreferenceByParamName("netHospital_name")}
    private val isPass by lazy{AsShardPreUtils.getInstant().getStrPreferenceByParamName("is_pass")}
    // Unlike the lazy values, this is a var that is read at construction and read again in every
    // onStart.
    private var openID = AsShardPreUtils.getInstant().getStrPreferenceByParamName("openid")

    override fun setLayoutId(): Int {
        return R.layout.fragment_my
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter(mContext)
    }

    override fun initViews() {
        recycleView.layoutManager = LinearLayoutManager(mContext)
        fragmentAdapter.bindToRecyclerView(recycleView)

        GlideUtils.loadImage(mContext, photoDoc, rivImage)
        tvName.text = doctorName
        tvTitle.text = doctorTitle
        tvHos.text = netHospitalName
        // Prefers the child department, so an empty or null netdept_child shows netdept_name
        // instead.
        tvDept.text = if (StringUtil.isEmpty(netDeptChild)) netDeptName else netDeptChild
        // Only the exact value "on" counts as certified; null or any other value shows the
        // uncertified label and icon.
        tvCertification.text = if ("on" == isPass) "" else "未认证"
        ivRenzhen.setImageResource(if ("on" == isPass) R.mipmap.ic_renzhen_true else R.mipmap.ic_renzhen_false)

        // Clearing first stops a second initViews call from appending a duplicate set of rows.
        myList.clear()
        // Both branches differ only in the last flag, which is true when an openid is stored.
        if (StringUtils.isEmpty(openID)) {
            myList.add(MainMyBean(R.mipmap.ic_qianming, "我的签名", "立即设置", false))
        } else {
            myList.add(MainMyBean(R.mipmap.ic_qianming, "我的签名", "立即设置", true))
        }

        myList.add(MainMyBean(R.mipmap.ic_paiban, "我的排班", "", false))
        myList.add(MainMyBean(R.mipmap.ic_fuwu_copy, "我的服务", "", false))
        myList.add(MainMyBean(R.mipmap.ic_shezhi, "设置中心", "", false))

        fragmentAdapter.setNewData(myList)
    }

    override fun initListeners() {
        llHomepage.setOnClickListener {
            centerProvider.goToDoctorCertifiedActivity(mContext)
        }

        fragmentAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    // The finished screen opens only when both a cert and a stamp exist; if either
                    // is missing, signature setup opens with argument 2.
                    if (helper.existsCert(mContext) && helper.existsStamp(mContext)) {
                        centerProvider.goToMySignatureSuccessActivity(mContext)
                    } else {
                        centerProvider.goToMySignatureActivity(mContext, 2)
                    }
                }
                1 -> {//排班设置
                    centerProvider.goToVisitTimeEditActivity(mContext)
                }
                2 -> {//服务设置
                    centerProvider.goToDoctorServiceSettingActivity(mContext)
                }
                3 -> {
                    centerProvider.goToSettingActivity(mContext)
                }
            }
        }

        rivImage.setOnClickListener {
            changeBaseHelper.changeBaseUrl()
        }
    }

    override fun initRx() {
        RxBus.getInstance()
                .register(RxBean::class.java)
                .`as`(bindLifecycle<RxBean>())
                .subscribe({
                    // Event types other than these two are ignored; both payloads are cast to
                    // String.
                    when (it.type) {
                        "changeAwatar" -> {
                            val imageUrl = it.`object` as String
                            GlideUtils.loadImage(mContext, imageUrl, rivImage)
                        }
                        "changeDoctorTitle" -> {
                            val title = it.`object` as String
                            tvTitle.text = title
                        }
                    }
                }, {
                    // Errors are only logged, and the screen keeps its current values.
                    LogUtils.e("hththt", it.toString())
                })
    }

    // Nothing in this fragment issues a presenter request, so these view callbacks have no work to
    // do.
    override fun onShowError() {
    }

    override fun finishRequest() {
    }

    override fun getDataSuccess(data: Any?, requestType: String?) {
    }

    override fun onStart() {
        super.onStart()
        // Reading openid again lets a value stored while another screen was in front show on
        // return.
        openID = AsShardPreUtils.getInstant().getStrPreferenceByParamName("openid")
        // data[0] throws if the adapter is still empty. For example, an empty openid sets down to
        // false.
        val itemFirst = fragmentAdapter.data[0]
        itemFirst.down = !StringUtils.isEmpty(openID)
        fragmentAdapter.notifyItemChanged(0)
    }
}
