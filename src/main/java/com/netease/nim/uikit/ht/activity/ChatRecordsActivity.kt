/*
 * Shows one patient's read-only chat history, loaded either by inquiry number or, when the launch
 * type is 1, by follow-up number. A caller starts it through one of the two companion starters.
 * initIntentData reads the extras, then initDatas shows the loading view and calls requestData,
 * which asks the presenter for the matching detail. The presenter answers through getDataSuccess,
 * keyed by request path, which fills the adapter or opens the first-option dialog. Taps on items
 * either route to other screens through ARouter providers or toggle voice playback, and onStop
 * halts any voice still playing.
 */
package com.netease.nim.uikit.ht.activity

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.constant.URLString
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.router.IMainProvider
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_core.router.IMyClinicProvider
import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider
import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider
import com.netease.nim.uikit.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.ht.adapter.ChatRecordsChangeAdapter
import com.netease.nim.uikit.ht.bean.ChatRecordsBean
import com.netease.nim.uikit.ht.bean.FirstOptionBean
import com.netease.nim.uikit.ht.presenter.ChatRecordsPresenter
import com.netease.nim.uikit.ht.view.ShowFirstRequestListDialog

/** 聊天记录页面：按问诊单号或随访单号加载聊天记录*/
class ChatRecordsActivity : BaseActivity<ChatRecordsPresenter, FinishAndErrorView>(), FinishAndErrorView {
    /**
     * Read only when type is not 1; it then selects the inquiry detail request.
     */
    private var inquiryNo: String? = null
    /**
     * Stays null until an inquiry detail response arrives, so a patient avatar tap before then
     * does nothing.
     */
    private var family_id: String? = null
    private var patient_no: String? = null
    private var doctorId: String? = null
    private var followNo: String? = null
    private var familyName: String? = null
    /**
     * 1 selects the follow-up request. getIntExtra falls back to 0 when the extra is absent, so
     * the first starter always takes the inquiry path.
     */
    private var type: Int = 0
    companion object {
        /**
         * Sets no type extra, so type stays 0 and requestData loads the inquiry detail by
         * inquiryNo.
         */
        fun startActivity(context: Context, familyName: String, inquiryNo: String, doctorId: String) {
            val intent = Intent(context, ChatRecordsActivity::class.java)
            intent.putExtra("inquiryNo", inquiryNo)
            intent.putExtra("familyName", familyName)
            intent.putExtra("doctorId", doctorId)
            context.startActivity(intent)
        }
        /**
         * Only type 1 makes requestData use followNo. With any other value it reads inquiryNo
         * instead, which this starter never sets, so no request is sent.
         */
        fun startActivity(context: Context, familyName: String, followNo: String, doctorId: String, type: Int) {
            val intent = Intent(context, ChatRecordsActivity::class.java)
            intent.putExtra("followNo", followNo)
            intent.putExtra("familyName", familyName)
            intent.putExtra("doctorId", doctorId)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_chat_records
    }

    override fun initIntentData() {
        // Leaves every field at its default when there is no intent.
        if(intent!=null){
            inquiryNo = intent.getStringExtra("inquiryNo")
            familyName = intent.getStringExtra("familyName")
            doctorId = intent.getStringExtra("doctorId")
            followNo = intent.getStringExtra("followNo")
            type = intent.getIntExtra("type", 0)
        }
    }

    /**
     * Each provider is looked up by route path on first use and cached. The non-null casts throw
     * if navigation returns null.
     */
    private val myClinicProvider by lazy { ARouter.getInstance().build("/my_clinic/provider").navigation() as IMyClinicProvider }
    private val centerProvider by lazy { ARouter.getInstance().build("/person_center/provider").navigation() as IPersonCenterProvider }
    private val managementProvider by lazy { ARouter.getInstance().build("/patient_management/provider").navigation() as IPatientManagementProvider }
    override fun createPresenter(): ChatRecordsPresenter {
        return ChatRecordsPresenter(mContext)
    }

    /**
     * Assigned in initViews. Callers in initListeners, getDataSuccess and onStop need it set, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ChatRecordsChangeAdapter
    private lateinit var emptyView: View

    /**
     * A single list that every first-option response clears and refills before it is handed to the
     * dialog.
     */
    val allFirstList = arrayListOf<FirstOptionBean.FirstOptionData.FirstOptionListBean>()

    /**
     * Read once, on first use, and then embedded in every first-option web URL.
     */
    val token by lazy {AsShardPreUtils.getInstant().getStrPreferenceByParamName("token")}
    val mainProvider by lazy {
        ARouter.getInstance().build("/main/provider")
            .navigation() as IMainProvider?
    }
    override fun initDatas() {
        // The loading view stays up until finishRequest hides it.
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // Does nothing when the selected number is null.
        if(type==1){
            followNo?.let { mPresenter.getFollowupDetail(it) }
        }else{
            inquiryNo?.let { mPresenter.getInquiryDetail(it) }
        }
    }
    /**
     * The list layout and the play and stop code share this instance, so findViewByPosition
     * searches the rows actually laid out. It returns null for rows that are scrolled off screen.
     */
    val layoutManager by lazy { LinearLayoutManager(mContext) }
    override fun initViews() {
        val myTitleView = findViewById<MyTitleView>(R.id.myTitleView)
        myTitleView.tvtitle.text = familyName

        // Inflated with no parent. It is attached only when a load leaves the adapter empty.
        emptyView = View.inflate(mContext, R.layout.empty_view, null)
        val tv_empty = emptyView.findViewById<TextView>(R.id.tv_empty)
        tv_empty.text = "没有找到聊天记录"

        val recycleView = findViewById<RecyclerView>(R.id.recycleView)
        recycleView.layoutManager = layoutManager
        // The adapter also receives doctorId. The voice code separately compares doctorId with
        // each message's from value to build videoStop's first argument.
        adapter = ChatRecordsChangeAdapter(doctorId)
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycleView))
    }
    /**
     * One dialog instance, created on first use and reused for every first-option response.
     */
    val dialog by lazy { ShowFirstRequestListDialog(mContext) }

    override fun initListeners() {
        val myTitleView = findViewById<MyTitleView>(R.id.myTitleView)
        myTitleView.ivback.setOnClickListener { finish() }
        adapter.setCallBack(object : ChatRecordsChangeAdapter.CallBack {
            override fun onClickItem(pos: Int) {
                val data = adapter.data[pos]
                // Type 100 items are routed by body.code, and type 2 items toggle voice playback.
                // Items of any other type, or codes not listed, do nothing.
                when(data.type){
                    100->{
                        when(data.body.code){
                            720->{
                                myClinicProvider.goToPatientsFilesDetailsActivity(
                                    mContext,
                                    data.body?.data?.caseInfo?.caseId)
                            }
                            730->{
                                myClinicProvider.goToPrescriptionDetailsActivity(
                                    mContext,
                                    data.body.data?.recipeInfo?.recipeId)
                            }
                            791, 795->{
                                myClinicProvider.gotoReferralDetailsOutActivity(
                                    mContext,
                                    data.body.data?.referralInfo?.referralNo
                                )
                            }
                            792->{
                                myClinicProvider.gotoMeetDetailsOutActivity(
                                    mContext,
                                    data.body.data?.consultInfo?.consultNo
                                )
                            }
                            793->{
                                myClinicProvider.gotoCheckOrderDetailsActivity(
                                    mContext,
                                    data.body.data?.checkOrderInfo?.checkOrderNo
                                )
                            }
                            // This code does not navigate directly. It shows loading and requests
                            // the first-option list, and the dialog opens later in getDataSuccess.
                            796->{
                                data.body.data?.inquiryInfo?.let {
                                    showLoadView()
                                    mPresenter.getFirstOptionList(it.inquiryNo)
                                }
                            }
                            794->{//复诊、视频、图文问诊卡片
                                val inquiryInfo = data.body.data?.inquiryInfo
                                val inquiryType = inquiryInfo?.inquiryType
                                // An inquiry type other than the three listed, or a missing one,
                                // is ignored.
                                if(inquiryInfo!=null && inquiryType!=null){
                                    when(inquiryType){
                                        "returnVisit"->{
                                            ReturnVisitCardDetailsActivity.startActivity(mContext, inquiryInfo.inquiryNo)
                                        }
                                        "video", "image"->{
                                            InquiryCardDetailsActivity.startActivity(mContext, inquiryInfo.inquiryNo)
                                        }
                                    }
                                }
                            }
                            901->{
                                myClinicProvider.gotoPatientEducationDetailActivity(mContext,3,
                                    data.body.data?.instructionInfo?.instructionId)
                            }
                        }
                    }
                    2->{
                        // Tapping the item that is playing stops it. Tapping any other item first
                        // stops every playing item and then starts this one, so at most one item
                        // has isPlay true.
                        if(data.isPlay){
                            //正在播放中-》停止播放
                            data.isPlay = !data.isPlay
                            data.audioPlayer.stop()
                            // This is null when the row is off screen, so videoStop receives a
                            // null animation view.
                            val findViewByPosition = layoutManager.findViewByPosition(pos)
                            var voiceAnim: ImageView? = null
                            if(findViewByPosition!=null){
                                voiceAnim = findViewByPosition.findViewById<ImageView>(R.id.message_item_audio_playing_animation)
                            }
                            adapter.videoStop(doctorId == data.from,voiceAnim)
                        }else{
                            //点击其他条语音-》停止正在播放的语音
                            adapter.data.forEachIndexed { index, it ->
                                if(it.isPlay){
                                    it.isPlay = false
                                    val findViewByPosition = layoutManager.findViewByPosition(index)
                                    var voiceAnim: ImageView? = null
                                    if(findViewByPosition!=null){
                                        voiceAnim = findViewByPosition.findViewById<ImageView>(R.id.message_item_audio_playing_animation)
                                    }
                                    adapter.videoStop(doctorId == it.from,voiceAnim)
                                    it.audioPlayer?.stop()
                                }
                            }
                            //播放点击的语音
                            data.isPlay = true
                            // Plays on the voice-call stream when earphone mode is on and on the
                            // music stream otherwise.
                            data.audioPlayer?.start(if(!NimUIKit.isEarPhoneModeEnable()) AudioManager.STREAM_MUSIC else AudioManager.STREAM_VOICE_CALL)
                        }
                    }
                }
            }

            override fun onClickPatientPic() {//病人
                // patient_no falls back to an empty string when the response gave none.
                family_id?.let {
                    managementProvider?.goToHealthFilesActivity(mContext,it,patient_no?:"")
                }
            }

            override fun onClickDoctorPic() {//医生
                centerProvider?.goToDoctorHomepageActivity(mContext)
            }
        })
    }
    /**
     * requestType is the request path. Each branch casts the result to the bean type of that
     * request, and any other path is ignored.
     */
    override fun getDataSuccess(`object`: Any, requestType: String) {
        when(requestType){
            "webapp/v1/Patient/getOneInquiry" -> {
                val chatRecordsData = `object` as ChatRecordsBean.ChatRecordsData
                //医生头像
                chatRecordsData.doctorInfo?.let {
                    // Both adapter setters run before setNewData, so the new rows render with the
                    // avatar and name already in place.
                    adapter.setDoctorImage(it.doctorAvatar)
                }
                //病人的姓名 家成员id
                chatRecordsData.patientInfo?.let {
                    adapter.setFamelyName(it.familyName)
                    // These two fields later drive the patient avatar click.
                    family_id = it.familyId
                    patient_no = it.patientNo
                }
                //聊天记录
                chatRecordsData.msgInfo?.let {
                    adapter.setNewData(it)
                    val recycleView = findViewById<RecyclerView>(R.id.recycleView)
                    // Jumps to the last, newest message.
                    recycleView.scrollToPosition(adapter.data.size - 1)
                }
                // Runs even when msgInfo is null, so an absent message list also shows the empty
                // view.
                if(adapter.data.size==0){
                    adapter.setEmptyView(emptyView)
                }
            }
            "webapp/his/v060/record/getFirstOptionList" -> {
                val firstOptionBean = `object` as FirstOptionBean
                firstOptionBean.data?.firstOptionList?.let {
                    allFirstList.clear()
                    allFirstList.addAll(it)
                    // If the dialog is already open, only allFirstList is refreshed, and setList,
                    // the listener and show are skipped.
                    if(!dialog.isShowing){
                        dialog.setList(allFirstList)
                        dialog.setOnListener(object : ShowFirstRequestListDialog.onListener{
                            override fun click(str: String) {
                                // The URL is the hybrid host, a fixed path, the cached token and
                                // the chosen option string, joined by slashes.
                                val url = URLString.hostHybridUrl + "health/firstOption/Android/" + token + "/" + str
                                mainProvider?.goToWebActivity(mContext, url, "处方详情")
                            }
                        })
                        dialog.show()
                    }
                }
            }
        }
    }

    /**
     * The loading view is expected to be hidden by finishRequest, not here.
     */
    override fun onShowError() {
        showErrorView()
    }

    override fun finishRequest() {
        hidLoadView()
    }

    override fun onStop() {
        // Repeats the click handler's stop loop so no voice keeps playing after the screen leaves
        // the foreground. Each playing item is stopped and its animation ended through videoStop.
        adapter.data.forEachIndexed { index, it ->
            if(it.isPlay){
                it.isPlay = false
                val findViewByPosition = layoutManager.findViewByPosition(index)
                var voiceAnim: ImageView? = null
                if(findViewByPosition!=null){
                    voiceAnim = findViewByPosition.findViewById<ImageView>(R.id.message_item_audio_playing_animation)
                }
                adapter.videoStop(doctorId == it.from,voiceAnim)
                it.audioPlayer?.stop()
            }
        }
        // Called after the players are stopped, so the base class's stop handling runs last.
        super.onStop()
    }
}
