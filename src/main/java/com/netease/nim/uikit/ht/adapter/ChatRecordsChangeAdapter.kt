/*
 * Renders a chat history as one RecyclerView row per message: a message goes on the right when its
 * sender equals doctorId, on the left otherwise, and rows with no sender show no bubble. convert
 * picks a sub-layout from the message type (text, image, voice, or a custom card chosen by body
 * code), inflates it into the side's bubble or its background-free container, and fills it from
 * the bean. Voice rows keep an AudioPlayer on the bean itself, so playback outlives a rebind, and
 * a per-bind OnPlayListener drives the speaker animation through videoPlay and videoStop. Taps go
 * to the CallBack set by setCallBack, and the avatar values from setDoctorImage and setFamelyName
 * are read only at bind time.
 */
package com.netease.nim.uikit.ht.adapter

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.view.itemview.RoundImageView
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider
import com.netease.nim.uikit.R
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderAudio
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nim.uikit.ht.bean.ChatRecordsBean
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.player.OnPlayListener

/**
 * doctorId is the only key for choosing a side: a row is drawn on the right exactly when its
 * bean's from equals it, so a null doctorId puts every row that has a sender on the left.
 */
class ChatRecordsChangeAdapter(val doctorId: String?) : BaseQuickAdapter<ChatRecordsBean.DataBean, BaseViewHolder>(R.layout.item_char_records_message_change, null) {
    /**
     * Image source handed to GlideUtils for the doctor avatar on every right-side row; it is read
     * at bind time, so rows already drawn keep the old image until rebound.
     */
    private var doctorImage: String? = null
    /**
     * Passed through AppUtils.UserName2ImageText into the left avatar label; every patient row
     * shows the same label.
     */
    private var famelyName: String? = null
    /**
     * Receiver of row and avatar taps; while null, taps on voice bubbles still attach the play
     * listener but nothing else happens.
     */
    private var callBack: CallBack? = null
    /**
     * Resolved through ARouter on first access and then reused; only the clickable span of code
     * 732 rows uses it, and a null result makes that tap do nothing.
     */
    private val clinicProvider: IMyClinicProvider? by lazy { ARouter.getInstance().navigation(IMyClinicProvider::class.java) }
    /**
     * Resolved lazily through ARouter on first access; only the health-files tap on code 794
     * inquiry cards uses it.
     */
    private val managementProvider: IPatientManagementProvider by lazy { ARouter.getInstance().navigation(IPatientManagementProvider::class.java) }

    /**
     * Takes effect on the next bind only; call notifyDataSetChanged or a similar method to redraw
     * existing rows.
     */
    fun setDoctorImage(doctorImage: String?) {
        this.doctorImage = doctorImage
    }

    /**
     * Like setDoctorImage, this is only read inside convert, so existing rows change only when
     * they are rebound.
     */
    fun setFamelyName(famelyName: String?) {
        this.famelyName = famelyName
    }

    /**
     * Builds one row in a fixed order: reset the container visibility, build the audio listener,
     * decide the time divider, fill the chosen side, then wire taps and padding. The resets come
     * first because the branches below only hide what they don't use and never restore anything.
     */
    override fun convert(helper: BaseViewHolder?, data: ChatRecordsBean.DataBean?) {
        // Keeps this holder out of the RecyclerView pool, so the children inflated into its
        // containers and the listener wiring stay with the row they were built for and are not
        // handed to another message.
        helper?.setIsRecyclable(false)
        val message_left = helper?.getView<FrameLayout>(R.id.message_left)
        val message_left_no_bgd = helper?.getView<FrameLayout>(R.id.message_left_no_bgd)
        val message_right = helper?.getView<FrameLayout>(R.id.message_right)
        val message_right_no_bgd = helper?.getView<FrameLayout>(R.id.message_right_no_bgd)
        val iv_name_right = helper?.getView<RoundImageView>(R.id.iv_name_right)
        val message_item_time = helper?.getView<TextView>(R.id.message_item_time)
        val tv_name_left = helper?.getView<TextView>(R.id.tv_name_left)
        // Default state before branching: both bubbles shown and both background-free containers
        // hidden; image and card branches then swap a bubble for its no_bgd twin.
        message_left?.visibility = View.VISIBLE
        message_left_no_bgd?.visibility = View.GONE
        message_right?.visibility = View.VISIBLE
        message_right_no_bgd?.visibility = View.GONE
        // The listener below captures this var, not its current value, so it sees the view
        // assigned later in a voice branch; for other types it stays null and the animation calls
        // do nothing.
        var animationView: ImageView? = null
        // A new listener is built on every bind. An idle player's listener, from any earlier
        // bind, is detached below.
        val audioListener = object : OnPlayListener {
            override fun onPrepared() {
                // The side is recomputed from data.from on every callback, so the right or left
                // animation list matches the bubble the row was drawn in.
                videoPlay(doctorId == data?.from, animationView)
            }

            override fun onCompletion() {
                videoStop(doctorId == data?.from, animationView)

                // Clears the bean's isPlay flag when playback ends, so other readers of the bean
                // see the message as idle.
                data?.isPlay = false
            }

            override fun onInterrupt() {
                // Interrupt and error also restore the idle frame and clear isPlay.
                videoStop(doctorId == data?.from, animationView)
                // The interrupt and error paths end the same way as completion, so a failed or
                // cut-off play never leaves the animation running.
                data?.isPlay = false
            }

            override fun onError(error: String?) {
                videoStop(doctorId == data?.from, animationView)
                data?.isPlay = false
            }

            override fun onPlaying(curPosition: Long) {

            }
        }
        // The time view shows for the first row, and later for a row sent more than two minutes
        // after the previous row in mData.
        if (helper != null) {
            if (helper.layoutPosition == 0) {
                message_item_time?.visibility = View.VISIBLE
            } else {
                // The gap limit is 2 × 60 × 1000 = 120000 ms, and the test is strictly greater: if
                // the previous row was sent at 1,000,000, a row at 1,120,001 shows its time and
                // one at 1,120,000 hides it. A null sendtime counts as 0.
                if ((data?.sendtime ?: 0L) - mData[helper.layoutPosition - 1].sendtime > 2*60*1000) {
                    message_item_time?.visibility = View.VISIBLE
                }else{
                    message_item_time?.visibility = View.GONE
                }
            }
            // The text is set even when the view is hidden; notice branches later overwrite it
            // with a time plus message text.
            message_item_time?.text = TimeUtil.getTimeShowString(data?.sendtime ?: 0L, false)
        }

        // The sides use dp_10; the bottom margin is dp_0 for rows with no sender and dp_8
        // otherwise, so senderless rows sit closer to the next row.
        var params = message_item_time?.layoutParams as RelativeLayout.LayoutParams
        params.setMargins( mContext.resources.getDimension(R.dimen.dp_10).toInt(),
              mContext.resources.getDimension(R.dimen.dp_0).toInt(),
              mContext.resources.getDimension(R.dimen.dp_10).toInt(),
            if(StringUtils.isEmpty(data?.from)) mContext.resources.getDimension(R.dimen.dp_0).toInt() else mContext.resources.getDimension(R.dimen.dp_8).toInt())
        message_item_time?.layoutParams = params
        // A null bean or an empty sender hides both bubbles and both avatars; only the time view
        // may remain.
        if (data == null || StringUtils.isEmpty(data.from)) {
            message_left?.visibility = View.GONE
            tv_name_left?.visibility = View.GONE
            iv_name_right?.visibility = View.GONE
            message_right?.visibility = View.GONE
            // 身份未知，不显示任何
        } else if (doctorId == data.from) {
            //右侧，显示医生信息
            message_left?.visibility = View.GONE
            // Doctor rows hide the patient label and show the doctor avatar beside the right
            // bubble.
            tv_name_left?.visibility = View.GONE
            message_right?.visibility = View.VISIBLE
            iv_name_right?.visibility = View.VISIBLE
            GlideUtils.loadImage(mContext, doctorImage, iv_name_right)
            // Clears children inflated by earlier binds before inflating again; without it each
            // rebind would stack another layout inside message_right.
            message_right?.removeAllViews()
            val type: Int? = data.type
            // Types 0, 1, 2 and 100 are handled; any other type leaves message_right shown but
            // empty after the clear above.
            when (type) {
                0 -> {     //文本
                    View.inflate(mContext, R.layout.item_char_records_message_text, message_right)
                    val textView = helper?.getView<TextView>(R.id.tv_message)
                    // Right bubbles use white text and left bubbles use black, with the same text
                    // layout.
                    textView?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    // The message body is filtered through AppUtils.deleteH5Str before display.
                    textView?.text = AppUtils.deleteH5Str(data.body.msg)
                }
                1 -> {     //图片
                    // Images are drawn without the bubble background: the bubble is hidden and the
                    // image layout goes into message_right_no_bgd instead.
                    message_right?.visibility = View.GONE
                    message_right_no_bgd?.visibility = View.VISIBLE
                    View.inflate(mContext, R.layout.item_char_records_message_image, message_right_no_bgd)
                    GlideUtils.loadImage(mContext, data.body.url, helper?.getView<ImageView>(R.id.iv_message_right))
                }
                2 -> {     //语音
                    // Both sides inflate the same audio layout; the side is set only by the
                    // gravity, text color and animation drawables applied next.
                    View.inflate(mContext, R.layout.item_char_records_message_audio_right, message_right)
                    val textView = helper?.getView<TextView>(R.id.message_item_audio_duration)
                    textView?.let {
                        setGravity(it, Gravity.CENTER_VERTICAL or Gravity.LEFT)
                        it.setTextColor(Color.WHITE)
                        updateTime(it, data.body.dur)
                    }
                    animationView = helper?.getView<ImageView>(R.id.message_item_audio_playing_animation)
                    animationView?.let {
                        // The background is cleared before the idle right-hand frame is set, so
                        // the new drawable starts out still.
                        it.setBackgroundResource(0)
                        setGravity(it, Gravity.RIGHT or Gravity.CENTER_VERTICAL)
                        it.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3)
                    }

                    val container = helper?.getView<View>(R.id.message_item_audio_container)
                    container?.let {
                        // The padding is 5 dp horizontally and 8 dp vertically, and the bubble
                        // width comes from the clip length capped by the configured
                        // audioRecordMaxTime.
                        it.setPadding(ScreenUtil.dip2px(5f), ScreenUtil.dip2px(8f), ScreenUtil.dip2px(5f), ScreenUtil.dip2px(8f))
                        val audioLength = TimeUtil.getSecondsByMilliseconds(data.body.dur)
                        val bubbleWidth = calculateBubbleWidth(audioLength, NimUIKitImpl.getOptions().audioRecordMaxTime)
                        val params = it.layoutParams
                        params.width = bubbleWidth
                        it.setLayoutParams(params)
                    }

                    var data1 = data
                    // The player is created once per bean and kept on it, so a rebind while a clip
                    // plays finds the same player instead of a new, idle one.
                    if (data1.audioPlayer == null) {
                        data1.audioPlayer = AudioPlayer(mContext)
                        data1.audioPlayer?.setDataSource(data1.body.url)
                    }
                    // A playing clip gets this bind's listener and a running animation; an idle
                    // one has its listener removed and shows the still frame, so a listener from
                    // an older bind can't animate views this row no longer shows.
                    if (data1.audioPlayer?.isPlaying() == true) {
                        data1.audioPlayer.onPlayListener = audioListener
                        videoPlay(doctorId == data.from, animationView)
                    } else {
                        data1.audioPlayer?.onPlayListener = null
                        videoStop(doctorId == data.from, animationView)
                    }
                }

                100 -> {     //自定义消息
                    // Custom messages branch on body.code; codes not listed fall to the else
                    // branch, which hides the row's visible parts.
                    when (data.body.code) {
                        // These codes render as a centered notice: avatar and bubble are hidden,
                        // and the time view carries the send time, a line break and
                        // doctorClientText.
                        700, 710, 740, 750, 760, 780, 900, 910 -> {
                            iv_name_right?.visibility = View.GONE
                            message_right?.visibility = View.GONE
                            message_item_time?.visibility = View.VISIBLE
                            val msg = TimeUtil.getTimeShowString(data.sendtime, false) + "\r\n" + data.body.data.showTextInfo.doctorClientText
                            // deleteH5Str runs on the combined string, so it also filters the time
                            // prefix.
                            message_item_time?.text = AppUtils.deleteH5Str(msg)
                        }
                        770, 771 -> {
                            // Codes 770 and 771 share the video layout, filled only with
                            // doctorClientText.
                            View.inflate(mContext, R.layout.item_char_records_message_video, message_right)
                            helper?.setText(R.id.tv_video_right, data.body.data.showTextInfo.doctorClientText)
                        }
                        901 -> {
                            View.inflate(mContext, R.layout.item_char_records_patient_education, message_right)
                            helper?.setText(R.id.tv_title, data.body.data.showTextInfo.doctorClientText)
                        }
                        793 -> {   //检查单
                            message_right?.visibility = View.GONE
                            message_right_no_bgd?.visibility = View.VISIBLE
                            // Codes 793, 797 and 798 share layout_check_order in the
                            // background-free container; each lists one name per line in
                            // tvContent.
                            View.inflate(mContext, R.layout.layout_check_order, message_right_no_bgd)
                            data.body?.data?.checkOrderInfo?.let { checkOrderInfo ->
                                var comboList = mutableListOf<String>()
                                checkOrderInfo.checkOrderTxt?.let {
                                    for (checkOrderTxt in it) {
                                        // Each checkOrderTxt name is collected, then handed to
                                        // AppUtils.listToStr with "\r\n" as the separator.
                                        comboList.add(checkOrderTxt.name)
                                    }
                                }
                                helper?.setText(R.id.tvContent, AppUtils.listToStr(comboList, "\r\n"))
                            }
                            // Among the check-order cards only 793 shows tvMore; 797 and 798 hide
                            // it.
                            helper!!.getView<TextView>(R.id.tvMore)?.visibility = View.VISIBLE
                            helper.getView<TextView>(R.id.tvTitle)?.setText("检查单")
                        }
                        797 -> {     //检验挂号单
                            message_right?.visibility = View.GONE
                            message_right_no_bgd?.visibility = View.VISIBLE
                            View.inflate(mContext, R.layout.layout_check_order, message_right_no_bgd)
                            // The list is filled only when body.data and checkComboList are
                            // present, and a null comboName becomes an empty line.
                            if (data?.body?.data != null && data?.body?.data?.checkComboList != null) {
                                var checkComboListStr = data?.body?.data?.checkComboList
                                var comboList = mutableListOf<String>()
                                checkComboListStr?.let {
                                    for (checkComboList in it) {
                                        comboList.add(checkComboList.comboName ?: "")
                                    }
                                }
                                helper?.setText(R.id.tvContent, AppUtils.listToStr(comboList, "\r\n"))
                            }
                            helper!!.getView<TextView>(R.id.tvMore)?.visibility = View.GONE
                            helper.getView<TextView>(R.id.tvTitle)?.setText("检验挂号单")
                        }
                        798 -> {     //检验单
                            message_right?.visibility = View.GONE
                            message_right_no_bgd?.visibility = View.VISIBLE
                            View.inflate(mContext, R.layout.layout_check_order, message_right_no_bgd)
                            if (data?.body?.data != null && data?.body?.data?.checkComboList != null) {
                                var checkComboListStr = data?.body?.data?.checkComboList
                                var comboList = mutableListOf<String>()
                                checkComboListStr?.let {
                                    for (checkComboList in it) {
                                        comboList.add(checkComboList.comboName ?: "")
                                    }
                                }
                                helper?.setText(R.id.tvContent, AppUtils.listToStr(comboList, "\r\n"))
                            }
                            helper!!.getView<TextView>(R.id.tvMore)?.visibility = View.GONE
                            helper.getView<TextView>(R.id.tvTitle)?.setText("检验单")
                        }
                        791 -> {     //转诊单
                            message_right?.visibility = View.GONE
                            message_right_no_bgd?.visibility = View.VISIBLE
                            // Codes 791, 792, 720 and 730 share one link-card layout and differ
                            // only in icon, title, filled text and the five rows switched on.
                            View.inflate(mContext, R.layout.item_char_records_message_link, message_right_no_bgd)
                            helper?.getView<ImageView>(R.id.ivImage)?.setImageResource(R.mipmap.ic_referal_card)
                            helper?.setText(R.id.tvTitle, "转诊单")
                            helper?.setText(R.id.tvPatient, data.body.data.patientInfo.familyName + " " + data.body.data.patientInfo.familySex + " " + data.body.data.patientInfo.familyAge)
                            helper?.setText(R.id.tvDoctorTitle, "转诊医生")
                            helper?.setText(R.id.tvDoctor, data.body.data.referralInfo.toDoctorInfo.name + " " + data.body.data.referralInfo.toDoctorInfo.deptName + "\r\n" + data.body.data.referralInfo.toDoctorInfo.hospitalName)
                            // For 791 the patient and doctor rows are shown, and the diagnosis,
                            // prescription and time rows are hidden.
                            helper?.getView<LinearLayout>(R.id.llPatient)?.visibility = View.VISIBLE
                            helper?.getView<LinearLayout>(R.id.llDiagnose)?.visibility = View.GONE
                            helper?.getView<LinearLayout>(R.id.llRp)?.visibility = View.GONE
                            helper?.getView<LinearLayout>(R.id.llDoctor)?.visibility = View.VISIBLE
                            helper?.getView<LinearLayout>(R.id.llTime)?.visibility = View.GONE
                        }
                        792 -> {     //会诊单
                            message_right?.visibility = View.GONE
                            message_right_no_bgd?.visibility = View.VISIBLE
                            View.inflate(mContext, R.layout.item_char_records_message_link, message_right_no_bgd)
                            helper?.getView<ImageView>(R.id.ivImage)?.setImageResource(R.mipmap.ic_meet_card)
                            helper?.setText(R.id.tvTitle, "会诊单")
                            helper?.setText(R.id.tvPatient, data.body.data.patientInfo.familyName + " " + data.body.data.patientInfo.familySex + " " + data.body.data.patientInfo.familyAge)
                            helper?.setText(R.id.tvDiagnose, data.body.data.consultInfo.diagnose)
                            helper?.setText(R.id.tvDoctorTitle, "会诊医生")
                            helper?.setText(R.id.tvDoctor, data.body.data.consultInfo.toDoctorInfo.name + " " + data.body.data.consultInfo.toDoctorInfo.deptName + "\r\n" + data.body.data.consultInfo.toDoctorInfo.hospitalName)
                            // For 792 the diagnosis row is also shown, filled from consultInfo.
                            helper?.getView<LinearLayout>(R.id.llPatient)?.visibility = View.VISIBLE
                            helper?.getView<LinearLayout>(R.id.llDiagnose)?.visibility = View.VISIBLE
                            helper?.getView<LinearLayout>(R.id.llRp)?.visibility = View.GONE
                            helper?.getView<LinearLayout>(R.id.llDoctor)?.visibility = View.VISIBLE
                            helper?.getView<LinearLayout>(R.id.llTime)?.visibility = View.GONE
                        }

                        720 -> {    //病历
                            message_right?.visibility = View.GONE
                            message_right_no_bgd?.visibility = View.VISIBLE
                            View.inflate(mContext, R.layout.item_char_records_message_link, message_right_no_bgd)
                            helper?.getView<ImageView>(R.id.ivImage)?.setImageResource(R.mipmap.ic_bingli_card)
                            helper?.setText(R.id.tvTitle, "病历")
                            helper?.setText(R.id.tvDiagnose, data.body.data.caseInfo.diagnosis)
                            helper?.setText(R.id.tvTime, data.body.data.caseInfo.visitingTime)
                            // For 720 the diagnosis and time rows come from caseInfo, and the
                            // patient and doctor rows are hidden.
                            helper?.getView<LinearLayout>(R.id.llPatient)?.visibility = View.GONE
                            helper?.getView<LinearLayout>(R.id.llDiagnose)?.visibility = View.VISIBLE
                            helper?.getView<LinearLayout>(R.id.llRp)?.visibility = View.GONE
                            helper?.getView<LinearLayout>(R.id.llDoctor)?.visibility = View.GONE
                            helper?.getView<LinearLayout>(R.id.llTime)?.visibility = View.VISIBLE
                        }

                        730 -> {    //处方
                            message_right?.visibility = View.GONE
                            message_right_no_bgd?.visibility = View.VISIBLE
                            View.inflate(mContext, R.layout.item_char_records_message_link, message_right_no_bgd)
                            helper?.getView<ImageView>(R.id.ivImage)?.setImageResource(R.mipmap.ic_rp_card)
                            helper?.setText(R.id.tvTitle, "处方")
                            helper?.setText(R.id.tvDiagnose, data.body.data.recipeInfo.diagnosis)
                            helper?.setText(R.id.tvTime, data.body.data.recipeInfo.visitingTime)
                            helper?.setText(R.id.tvRp, data.body.data.recipeInfo.drugInfo)
                            // For 730 the diagnosis, drug and time rows come from recipeInfo.
                            helper?.getView<LinearLayout>(R.id.llPatient)?.visibility = View.GONE
                            helper?.getView<LinearLayout>(R.id.llDiagnose)?.visibility = View.VISIBLE
                            helper?.getView<LinearLayout>(R.id.llRp)?.visibility = View.VISIBLE
                            helper?.getView<LinearLayout>(R.id.llDoctor)?.visibility = View.GONE
                            helper?.getView<LinearLayout>(R.id.llTime)?.visibility = View.VISIBLE
                        }

                        732 -> { //处方被质疑
                            iv_name_right?.visibility = View.GONE
                            message_right?.visibility = View.GONE
                            message_item_time?.visibility = View.VISIBLE
                            // Code 732 shows a fixed notice in the time view, and only the four
                            // characters starting at "立即查看" are tappable and tinted.
                            val msg = "您所开处方被质疑，请尽快处理，立即查看处方"
                            val spannableString = SpannableString(msg)
                            // The span starts at that phrase's index and ends four characters
                            // later (exclusive), so the tinted range and the tappable range are
                            // the same.
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    // The tap passes the recipeId, read with safe calls, to the
                                    // clinic provider.
                                    clinicProvider?.goToPrescriptionDetailsActivity(mContext, data.body.data?.recipeInfo?.recipeId)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    // Only the underline is removed; the color comes from the
                                    // separate ForegroundColorSpan.
                                    ds.isUnderlineText = false // 去掉下划线
                                }
                            }, msg.indexOf("立即查看"), (msg.indexOf("立即查看") + 4), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_00C6AE)), msg.indexOf("立即查看"), (msg.indexOf("立即查看") + 4), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                            // A ClickableSpan only receives taps when the TextView has
                            // LinkMovementMethod; the transparent highlight hides the selection
                            // color shown while it is pressed.
                            message_item_time?.setMovementMethod(LinkMovementMethod.getInstance())
                            message_item_time?.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent))
                            message_item_time?.text = spannableString
                        }
                        else -> {
                            // For an unknown code the avatar, the bubble and the time view are all
                            // hidden.
                            iv_name_right?.visibility = View.GONE
                            message_right?.visibility = View.GONE
                            message_item_time?.visibility = View.GONE
                        }
                    }
                }
            }
        } else {
            //左侧，显示患者信息
            message_left?.visibility = View.VISIBLE
            tv_name_left?.visibility = View.VISIBLE
            message_right?.visibility = View.GONE
            iv_name_right?.visibility = View.GONE
            // The patient label text comes from famelyName, not from the bean.
            tv_name_left?.setText(AppUtils.UserName2ImageText(famelyName))
            val type: Int? = data.type
            when (type) {
                0 -> {     //文本
                    View.inflate(mContext, R.layout.item_char_records_message_text, message_left)
                    val textView = helper?.getView<TextView>(R.id.tv_message)
                    // Patient text is black on the left bubble.
                    textView?.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                    textView?.text = AppUtils.deleteH5Str(data.body.msg)
                }
                1 -> {     //图片
                    message_left?.visibility = View.GONE
                    message_left_no_bgd?.visibility = View.VISIBLE
                    View.inflate(mContext, R.layout.item_char_records_message_image, message_left_no_bgd)
                    // The left image reuses the same image layout, so its view id is still
                    // iv_message_right.
                    GlideUtils.loadImage(mContext, data.body.url, helper?.getView<View>(R.id.iv_message_right) as ImageView)
                }
                2 -> {     //语音
                    // The left voice row uses the same right-side audio layout; the gravity and
                    // drawables below mirror it.
                    View.inflate(mContext, R.layout.item_char_records_message_audio_right, message_left)
                    val textView = helper?.getView<TextView>(R.id.message_item_audio_duration)
                    textView?.let {
                        setGravity(it, Gravity.CENTER_VERTICAL or Gravity.RIGHT)
                        it.setTextColor(Color.BLACK)
                        updateTime(it, data.body.dur)
                    }
                    animationView = helper?.getView<ImageView>(R.id.message_item_audio_playing_animation)
                    animationView?.let {
                        it.setBackgroundResource(0)
                        // The idle left-hand frame is set here; videoPlay and videoStop switch
                        // between the left lists for this side.
                        setGravity(it, Gravity.LEFT or Gravity.CENTER_VERTICAL)
                        it.setBackgroundResource(R.drawable.nim_audio_animation_list_left_3)
                    }

                    val container = helper?.getView<View>(R.id.message_item_audio_container)
                    container?.let {
                        it.setPadding(ScreenUtil.dip2px(5f), ScreenUtil.dip2px(8f), ScreenUtil.dip2px(5f), ScreenUtil.dip2px(8f))
                        val audioLength = TimeUtil.getSecondsByMilliseconds(data.body.dur)
                        val bubbleWidth = calculateBubbleWidth(audioLength, NimUIKitImpl.getOptions().audioRecordMaxTime)
                        val params = it.layoutParams
                        params.width = bubbleWidth
                        it.setLayoutParams(params)
                    }

                    var data1 = data
                    if (data1.audioPlayer == null) {
                        data1.audioPlayer = AudioPlayer(mContext)
                        data1.audioPlayer?.setDataSource(data1.body.url)
                    }
                    // Same rule as on the right: reattach the listener and animate only while this
                    // bean's player is playing.
                    if (data1.audioPlayer?.isPlaying() == true) {
                        data1.audioPlayer.onPlayListener = audioListener
                        videoPlay(doctorId == data.from, animationView)
                    } else {
                        data1.audioPlayer?.onPlayListener = null
                        videoStop(doctorId == data.from, animationView)
                    }
                }
                100 -> {     //自定义消息
                // Left custom codes form a separate set from the right ones; for example 900 and
                // 910 fall to else here, so a patient row hides them.
                when (data.body.code) {
                    770, 771 -> {
                        View.inflate(mContext, R.layout.item_char_records_message_video_left, message_left)
                        helper?.setText(R.id.tv_video_right, data.body.data.showTextInfo.doctorClientText)
                    }
                    // Notice codes are shown as a centered time-plus-text line, with the patient
                    // label and bubble hidden.
                    700, 710, 740, 750, 760, 780 -> {
                        tv_name_left?.visibility = View.GONE
                        message_left?.visibility = View.GONE
                        message_item_time?.visibility = View.VISIBLE
                        val msg = TimeUtil.getTimeShowString(data.sendtime, false) + "\r\n" + data.body.data.showTextInfo.doctorClientText
                        message_item_time?.text = AppUtils.deleteH5Str(msg)
                    }
                    732 -> { //处方被质疑
                        tv_name_left?.visibility = View.GONE
                        message_left?.visibility = View.GONE
                        message_item_time?.visibility = View.VISIBLE
                        val msg = "您所开处方被质疑，请尽快处理，立即查看处方"
                        val spannableString = SpannableString(msg)
                        spannableString.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                clinicProvider?.goToPrescriptionDetailsActivity(mContext, data.body.data?.recipeInfo?.recipeId)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = false // 去掉下划线
                            }
                        }, msg.indexOf("立即查看"), (msg.indexOf("立即查看") + 4), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_00C6AE)), msg.indexOf("立即查看"), (msg.indexOf("立即查看") + 4), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                        message_item_time?.setMovementMethod(LinkMovementMethod.getInstance())
                        message_item_time?.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent))
                        message_item_time?.text = spannableString
                    }
                    796 -> {
                        // Code 796 inflates into the bubble and fills only the hospital name, and
                        // only when firstInfo is present.
                        View.inflate(mContext, R.layout.link_old_image, message_left)
                        data?.body?.data?.firstInfo?.let{
                            helper?.setText(R.id.tv_hospital,it?.hospitalName)
                        }
                    }
                    794 -> {   //问诊卡片
                        message_left?.visibility = View.GONE
                        message_left_no_bgd?.visibility = View.VISIBLE
                        View.inflate(mContext, R.layout.layout_inquiry_card, message_left_no_bgd)
                        // Code 794 inquiry cards are filled only when inquiryOrderInfo exists;
                        // otherwise the layout shows as inflated.
                        if (data?.body?.data?.inquiryOrderInfo != null) {
                            val inquiryOrderInfo = data?.body?.data?.inquiryOrderInfo
                            // Patient data is joined as name | sex | age, so a missing field
                            // appears as "null" text.
                            helper?.setText(R.id.tv_patient_data, inquiryOrderInfo?.patientsName+ " | " + inquiryOrderInfo?.sex + " | " + inquiryOrderInfo?.age)
                            helper?.setText(R.id.tvContent, inquiryOrderInfo?.describe)
                            helper?.setText(R.id.tvConfirmIllness, inquiryOrderInfo?.confirmIllness)

                            // isAgain equal to "0" hides the confirmed-illness line and picks the
                            // first icon below; any other value, including null, shows it and
                            // picks the second.
                            helper?.getView<TextView>(R.id.tvConfirmIllness)?.visibility = if(inquiryOrderInfo?.isAgain == "0") View.GONE else View.VISIBLE

                            // The health-files tap reads familyId and patientNo from patientInfo,
                            // not from inquiryOrderInfo.
                            helper?.getView<View>(R.id.view_health)?.setOnClickListener {
                                managementProvider.goToHealthFilesActivity(mContext, data?.body?.data?.patientInfo?.familyId,
                                    data?.body?.data?.patientInfo?.patientNo)
                            }

                            helper?.getView<ImageView>(R.id.iv_fuzheng)?.setImageResource(if(inquiryOrderInfo?.isAgain == "0") R.mipmap.ic_inquiry_wenzhen else R.mipmap.ic_inquiry_fuzheng)
                            val tvPaymentStatus = helper?.getView<TextView>(R.id.tvPaymentStatus)
                            // paymentType 2 and 3 show a label, and any other value, null
                            // included, hides it.
                            when(inquiryOrderInfo?.paymentType){
                                2 -> {
                                    tvPaymentStatus?.visibility = View.VISIBLE
                                    tvPaymentStatus?.setText("医保")
                                }
                                3 -> {
                                    tvPaymentStatus?.visibility = View.VISIBLE
                                    tvPaymentStatus?.setText("商保")
                                }
                                else -> {
                                    tvPaymentStatus?.visibility = View.GONE
                                }
                            }
                        }

                    }
                    795 -> {     //转诊单
                        message_left?.visibility = View.GONE
                        message_left_no_bgd?.visibility = View.VISIBLE
                        // Code 795 on the left is drawn like 791 on the right: the same layout,
                        // texts and row visibility.
                        View.inflate(mContext, R.layout.item_char_records_message_link, message_left_no_bgd)
                        helper?.getView<ImageView>(R.id.ivImage)?.setImageResource(R.mipmap.ic_referal_card)
                        helper?.setText(R.id.tvTitle, "转诊单")
                        helper?.setText(R.id.tvPatient, data.body.data.patientInfo.familyName + " " + data.body.data.patientInfo.familySex + " " + data.body.data.patientInfo.familyAge)
                        helper?.setText(R.id.tvDoctorTitle, "转诊医生")
                        helper?.setText(R.id.tvDoctor, data.body.data.referralInfo.toDoctorInfo.name + " " + data.body.data.referralInfo.toDoctorInfo.deptName + "\r\n" + data.body.data.referralInfo.toDoctorInfo.hospitalName)
                        helper?.getView<LinearLayout>(R.id.llPatient)?.visibility = View.VISIBLE
                        helper?.getView<LinearLayout>(R.id.llDiagnose)?.visibility = View.GONE
                        helper?.getView<LinearLayout>(R.id.llRp)?.visibility = View.GONE
                        helper?.getView<LinearLayout>(R.id.llDoctor)?.visibility = View.VISIBLE
                        helper?.getView<LinearLayout>(R.id.llTime)?.visibility = View.GONE
                    }
                    else -> {
                        // Unknown left codes hide the label, the bubble and the time view.
                        tv_name_left?.visibility = View.GONE
                        message_left?.visibility = View.GONE
                        message_item_time?.visibility = View.GONE
                    }
                }
                }
            }
        }

        // For voice rows the listener is attached before onClickItem runs, so whatever the
        // callback does with the bean's player reports back to this row's animation.
        message_left?.setOnClickListener {
            if (data != null && data.type == 2) {
                data.audioPlayer.onPlayListener = audioListener
            }
            // The position is read when tapped, not at bind time, so it reflects moves since
            // binding.
            callBack?.onClickItem(helper!!.layoutPosition)
        }
        message_right?.setOnClickListener {
            if (data != null && data.type == 2) {
                data.audioPlayer.onPlayListener = audioListener
            }
            callBack?.onClickItem(helper!!.layoutPosition)
        }

        // Background-free containers (images and cards) report the same item tap but attach no
        // audio listener.
        message_left_no_bgd?.setOnClickListener {
            callBack?.onClickItem(helper!!.layoutPosition)
        }
        message_right_no_bgd?.setOnClickListener {
            callBack?.onClickItem(helper!!.layoutPosition)
        }
        // Tapping the patient label or the doctor avatar goes to a separate callback with no
        // position.
        tv_name_left?.setOnClickListener {
            callBack?.onClickPatientPic()
        }
        iv_name_right?.setOnClickListener {
            callBack?.onClickDoctorPic()
        }
        val rl_content = helper?.getView<RelativeLayout>(R.id.rlContent)
        // Only the first row gets top padding (dp_16); every row has dp_15 sides and dp_16 bottom,
        // so rows are spaced by bottom padding alone.
        if(helper!!.layoutPosition == 0){
            rl_content?.let {
                it.setPadding(mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                      mContext.resources.getDimension(R.dimen.dp_16).toInt(),
                      mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                      mContext.resources.getDimension(R.dimen.dp_16).toInt())
            }
        }else{
            rl_content?.let {
                it.setPadding( mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                      mContext.resources.getDimension(R.dimen.dp_0).toInt(),
                      mContext.resources.getDimension(R.dimen.dp_15).toInt(),
                      mContext.resources.getDimension(R.dimen.dp_16).toInt())
            }
        }

    }


    /**
     * May be called at any time, since taps read callBack when they happen; passing null turns
     * reporting off.
     */
    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    /**
     * Implemented by the screen hosting the list; the adapter only reports taps and leaves
     * navigation and playback to the implementer.
     */
    interface CallBack {
        /**
         * 点击某项
         *
         * @param pos 下标
         */
        fun onClickItem(pos: Int)

        /**
         * 点击医生头像
         *
         */
        fun onClickDoctorPic()

        /**
         * 点击患者头像
         *
         */
        fun onClickPatientPic()
    }




    /**
     * Gravity is applied only when the view sits in a FrameLayout or LinearLayout; other params
     * and a null view are left unchanged.
     */
    private fun setGravity(view: View?, gravity: Int) {
        val layoutParams = view?.layoutParams
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.gravity = gravity
        } else if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.gravity = gravity
        }
    }

    /**
     * Maps a clip length in seconds to a bubble width between the min and max edges from
     * MsgViewHolderAudio, growing fast for short clips and flattening toward the max.
     */
    private fun calculateBubbleWidth(seconds: Long, maxSeconds: Int): Int {
        val MAX_AUDIO_BUBBLE_WIDTH = MsgViewHolderAudio.getAudioMaxEdge()
        val MIN_AUDIO_BUBBLE_WIDTH = MsgViewHolderAudio.getAudioMinEdge()

        val width: Int
        // Zero or negative lengths get the min width, and lengths above maxSeconds get the max.
        if (seconds <= 0) {
            width = MIN_AUDIO_BUBBLE_WIDTH
        } else if (1 <= seconds && maxSeconds >= seconds) {
            // 宽度随时长按反正切曲线增长
            val MAX_CONTENT_SECONDS = 10
            // Width = min + (max − min) × 0.6366… × atan(seconds / 10). At 10 s, atan(1) ≈ 0.7854
            // and the factor is about 0.5, so the bubble is halfway between min and max; at 1 s
            // the factor is about 0.063.
            width = ((MAX_AUDIO_BUBBLE_WIDTH - MIN_AUDIO_BUBBLE_WIDTH) * 0.63661977236758134 * Math.atan(seconds / MAX_CONTENT_SECONDS.toDouble()) + MIN_AUDIO_BUBBLE_WIDTH).toInt()
        } else {
            width = MAX_AUDIO_BUBBLE_WIDTH
        }

        // The final clamp keeps the result within [min, max] even if the edge values or the
        // formula give a width outside that range.
        if (width < MIN_AUDIO_BUBBLE_WIDTH) {
            return MIN_AUDIO_BUBBLE_WIDTH
        } else if (width > MAX_AUDIO_BUBBLE_WIDTH) {
            return MAX_AUDIO_BUBBLE_WIDTH
        } else {
            return width
        }
    }

    /**
     * Shows the whole-second value from TimeUtil followed by a double quote, for example 5 becomes
     * 5"; a negative value blanks the label.
     */
    fun updateTime(durationLabel: TextView?, milliseconds: Long) {
        val playTime = TimeUtil.getSecondsByMilliseconds(milliseconds)
        // Logs the computed seconds under the tag "hththt" on every voice-row bind.
        LogUtils.i("hththt","seconds",playTime)
        if (playTime >= 0) {
            durationLabel?.text = playTime.toString() + "\""
        } else {
            durationLabel?.text = ""
        }
    }


    /**
     * Swaps in the animated list for the row's side, then starts it; the start must follow the
     * swap because only the drawable now set as background is shown.
     */
    private fun videoPlay(isRight: Boolean, animationView: ImageView?) {
        if (isRight) {
            animationView?.setBackgroundResource(R.drawable.nim_audio_animation_list_right)
        } else {
            animationView?.setBackgroundResource(R.drawable.nim_audio_animation_list_left)
        }
        // Only an AnimationDrawable is started; any other background is left alone.
        val animation = animationView?.background
        if (animation is AnimationDrawable) {
            animation.start()
        }
    }

    /**
     * Stops the running animation first, then restores the still frame; reversing the order would
     * stop the new still drawable and leave the old one running.
     */
    fun videoStop(isRight: Boolean, animationView: ImageView?) {
        val animation = animationView?.background
        if (animation is AnimationDrawable) {
            animation.stop()
        }
        if (isRight) {
            animationView?.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3)
        } else {
            animationView?.setBackgroundResource(R.drawable.nim_audio_animation_list_left_3)
        }
    }

}
