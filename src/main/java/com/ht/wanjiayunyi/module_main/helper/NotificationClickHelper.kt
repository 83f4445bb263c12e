/*
 * Receives custom notifications through the SDK observer, parses their JSON content into
 * NotificationData, and reacts according to its tag and then its target or childTag. Most
 * recognised tags build a system notification from the title and detail, and tapping it opens a
 * details screen. Screens in the clinic module come from the IMyClinicProvider fetched through
 * ARouter, keyed by dataNo or sysId. Unread-order updates and consult cooperation data are also
 * posted on RxBus for subscribers. Every notification is posted with id 10000, so each new one
 * replaces the one already shown.
 */
package com.ht.wanjiayunyi.module_main.helper

import android.app.PendingIntent
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.utils.NotificationUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_core.bean.NotificationData
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider
import com.ht.wanjiayunyi.module_main.activity.news.NewsMeetDetailsActivity
import com.ht.wanjiayunyi.module_main.app.IMMainApp
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.CustomNotification

/**
 * Holds no fields, so each event is handled on its own with nothing carried over from earlier
 * ones.
 */
class NotificationClickHelper : Observer<CustomNotification> {
    /**
     * Runs once per incoming custom notification; the raw content is logged at the end whether or
     * not it parsed or matched a tag.
     */
    override fun onEvent(message: CustomNotification) {
        //message即是接收的消息
        var dt : NotificationData? = null
        // Content that fastjson cannot map to NotificationData throws here; the error is logged
        // and dt stays null, so the dispatch below is skipped entirely.
        try {
            dt = JSON.parseObject(message.content, NotificationData::class.java)
        }catch (ex : Exception){
            LogUtils.aTag("hththt","${ex.toString()}")
        }
        dt?.apply {
            LogUtils.iTag("hththt","$this")
            // A tag, target or childTag not listed below has no effect, because none of these when
            // blocks has an else branch.
            when(this.tag){
                "ZZ" -> {
                    when(this.target){
                        //转出
                        "out_details" -> {
                            // Built on the application instance rather than an Activity, so
                            // posting does not depend on any screen being open.
                            val notificationUtils2 = NotificationUtils(IMMainApp.getInstance())
                            val builder2 = notificationUtils2.getNotification(this.title, this.detail)
                            // The provider is looked up by its route path and cast; it supplies
                            // the Intent from getReferralDetailsOutActivity for this dataNo.
                            val toZZOutDetailsIntent = (ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider).getReferralDetailsOutActivity(IMMainApp.getInstance(), dataNo)
                            // Request code 0 with FLAG_UPDATE_CURRENT means an existing
                            // PendingIntent for an equal Intent (extras are ignored in that
                            // comparison) is reused, with its extras replaced by this one's.
                            builder2.setContentIntent(
                                    PendingIntent.getActivity(IMMainApp.getInstance(), 0, toZZOutDetailsIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                            // The same id is used in every branch, so posting replaces whatever
                            // notification this class showed last instead of stacking a new one.
                            notificationUtils2.getManager().notify(10000, builder2.build())
                        }
                        //转入
                        "in_details" -> {
                            val notificationUtils2 = NotificationUtils(IMMainApp.getInstance())
                            val builder2 = notificationUtils2.getNotification(this.title, this.detail)
                            // Same flow as out_details, except that the Intent comes from
                            // getReferralDetailsInActivity.
                            val toZZInDetailsIntent = (ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider).getReferralDetailsInActivity(IMMainApp.getInstance(), dataNo)
                            builder2.setContentIntent(
                                    PendingIntent.getActivity(IMMainApp.getInstance(), 0, toZZInDetailsIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                            notificationUtils2.getManager().notify(10000, builder2.build())
                        }
                    }
                }
                "HZ" -> {
                    when(this.target){
                        //转出
                        "out_details" -> {
                            val notificationUtils2 = NotificationUtils(IMMainApp.getInstance())
                            val builder2 = notificationUtils2.getNotification(this.title, this.detail)
                            // HZ mirrors ZZ but switches to the provider's meet details screens
                            // for the same dataNo.
                            val toHZOutDetailsIntent = (ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider).getMeetDetailsOutActivity(IMMainApp.getInstance(), dataNo)
                            builder2.setContentIntent(
                                    PendingIntent.getActivity(IMMainApp.getInstance(), 0, toHZOutDetailsIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                            notificationUtils2.getManager().notify(10000, builder2.build())
                        }
                        //转入
                        "in_details" -> {
                            val notificationUtils2 = NotificationUtils(IMMainApp.getInstance())
                            val builder2 = notificationUtils2.getNotification(this.title, this.detail)
                            val toHZInDetailsIntent = (ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider).getMeetDetailsInActivity(IMMainApp.getInstance(), dataNo)
                            builder2.setContentIntent(
                                    PendingIntent.getActivity(IMMainApp.getInstance(), 0, toHZInDetailsIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                            notificationUtils2.getManager().notify(10000, builder2.build())
                        }
                    }
                }
                "PrivateDoctorOrder" -> {//订单
                    when(this.childTag){
                        "wait-accept-order-count" -> {
                            //待接单消息 刷新未读数
                            LogUtils.e("hththt",dataNo)
                            // No notification is shown here; dataNo is posted on RxBus under
                            // refresh_private_doc_red_num so subscribers can refresh the unread
                            // count.
                            RxBus.getInstance().post(RxBean(dataNo,"refresh_private_doc_red_num"))
                        }
                    }
                }
                //处方详情通知
                "queryPrescription" -> {
                    val notificationUtilsHH = NotificationUtils(IMMainApp.getInstance())
                    val builderHH = notificationUtilsHH.getNotification(this.title, this.detail)
                    // Unlike the ZZ and HZ branches, the prescription screen is keyed by sysId
                    // instead of dataNo.
                    val intentHH = (ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider).goToPrescriptionDetailsActivityIntent(IMMainApp.getInstance(), this.sysId)
                    builderHH.setContentIntent(PendingIntent.getActivity(IMMainApp.getInstance(), 0, intentHH, PendingIntent.FLAG_UPDATE_CURRENT))
                    notificationUtilsHH.getManager().notify(10000, builderHH.build())
                }
                //签约通知，不处理
                "DoctorSignNotice" -> {

                }
                //会诊协作通知
                "consult_cooperation" -> {
                    // The whole NotificationData is posted under send_notification_data before the
                    // notification appears, so subscribers get it even if the user never taps.
                    RxBus.getInstance().post(RxBean(this,"send_notification_data"))
                    val notificationUtilsHH = NotificationUtils(IMMainApp.getInstance())
                    val builderHH = notificationUtilsHH.getNotification(this.title, this.detail)
                    // Built directly instead of through the provider; the screen receives tag and
                    // sysId as extras.
                    val intentHH = Intent(IMMainApp.getInstance(), NewsMeetDetailsActivity::class.java)
                    intentHH.putExtra("tag", this.tag)
                    intentHH.putExtra("sysId", this.sysId)
                    builderHH.setContentIntent(PendingIntent.getActivity(IMMainApp.getInstance(), 0, intentHH, PendingIntent.FLAG_UPDATE_CURRENT))
                    notificationUtilsHH.getManager().notify(10000, builderHH.build())
                }
            }
        }
        LogUtils.e("hththt",message.content)
    }
}
