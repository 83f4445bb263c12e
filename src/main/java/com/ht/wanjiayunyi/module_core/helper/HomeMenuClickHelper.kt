/*
 * Turns a tapped menu entry into a tracking event plus navigation, dispatching on the entry's
 * numeric id. Target screens are reached through three provider interfaces that ARouter looks up
 * by path on first use. A doctor SDK helper is also obtained lazily. When a provider is null, the
 * safe call skips navigation silently, while any tracking call before it still runs. Ids without a
 * branch only show a toast.
 */
package com.ht.wanjiayunyi.module_core.helper

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.router.IMainProvider
import com.ht.wanjiayunyi.module_core.bean.MoreFunctionChildListData
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.ht.wanjiayunyi.module_core.utils.sensors_opera.SensorsOperaUtil

class HomeMenuClickHelper(var mContext: Context) {

    /**
     * Used only by the id 18 branch to check for a stored certificate and stamp.
     */
    private val helper: DoctorSDKHelper by lazy {
        DoctorSDKHelper.getInstance()
    }


    private val clinicProvider: IMyClinicProvider? by lazy {
        // The nullable cast lets a null lookup result through as null, so later calls on this
        // provider become no-ops.
        ARouter.getInstance().build("/my_clinic/provider").navigation()
            as IMyClinicProvider?
    }
    private val mainProvider: IMainProvider? by lazy {
        ARouter.getInstance().build("/main/provider").navigation()
                as IMainProvider?
    }
    private val centerProvider: IPersonCenterProvider? by lazy {
        ARouter.getInstance().build("/person_center/provider").navigation()
                as IPersonCenterProvider?
    }

    fun menuClick(data: MoreFunctionChildListData) {

        // Ids 6 and 9 through 17 have no branch and fall through to the toast.
        when (data.id) {
            1 -> // 添加患者
            {
                SensorsOperaUtil.clickDoctorHomePage("我的诊室", "金刚区")
                SensorsOperaUtil.clickHomePage("我的诊室", "添加患者")
                clinicProvider?.goToDoctorCardActivity(mContext)
            }
            2 -> // 患者咨询
            {
                SensorsOperaUtil.clickDoctorHomePage("我的诊室", "金刚区")
                SensorsOperaUtil.clickHomePage("我的诊室", "患者咨询")
                // Only an isOpen value of 1 passes true; 0 or any other value passes false.
                mainProvider?.goToWaitPatientActivity(mContext, data.isOpen == 1)
            }
            3 -> // 复诊续方
            {
                SensorsOperaUtil.clickDoctorHomePage("我的诊室", "金刚区")
                SensorsOperaUtil.clickHomePage("我的诊室", "复诊续方")
                mainProvider?.goToReturnVisitListActivity(mContext, data.isOpen == 1)
            }
            4 -> {// 双向转诊
                SensorsOperaUtil.clickHomePage("更多", "双向转诊")
                clinicProvider?.goToTwoWayReferralActivity(mContext)
            }
            5 -> // 会诊会议
                clinicProvider?.goToTwoMeetListActivity(mContext)
            7 -> // 电子处方
            {
                SensorsOperaUtil.clickHomePage("更多", "电子处方")
                clinicProvider?.gotoElectronicPrescribingActivity(mContext)
            }
            8 -> // 我的药房
            {
                SensorsOperaUtil.clickHomePage("更多", "我的药房")
                clinicProvider?.gotoMyPharmacyActivity(mContext)
            }
            18 -> // 处方签名
            {
                SensorsOperaUtil.clickHomePage("更多", "处方签名")
                //先去判断是否已经设置处方签名和电子印章，如果存在，需要跳转到设置成功页。
                //否则跳转到获取电子印章页
                if (
                    helper.existsCert(mContext)
                    && helper.existsStamp(mContext)) {
                    // existsStamp is only checked when existsCert is true, because &&
                    // short-circuits; missing either one leads to the else branch.
                    centerProvider?.goToMySignatureSuccessActivity(mContext)
                } else {
                    centerProvider?.goToMySignatureActivity(mContext,2)
                }
            }
            19 -> // 面诊开方
            {
                SensorsOperaUtil.clickDoctorHomePage("我的诊室", "金刚区")
                SensorsOperaUtil.clickHomePage("我的诊室", "面诊开方")
                clinicProvider?.goToChoiceFacePatientActivity(mContext)
            }
            20 -> // 服务包
            {
                SensorsOperaUtil.clickHomePage("更多", "服务包")
                clinicProvider?.goToServicePackActivity(mContext)
            }

            else -> {
                // Shown for any id not matched above.
                ToastUtils.showShort("暂未开放")
            }
        }
    }
}
