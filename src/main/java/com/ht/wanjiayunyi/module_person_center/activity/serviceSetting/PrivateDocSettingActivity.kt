/*
 * Lets a doctor switch the private-doctor service on or off and edit its type, price, consultation
 * modes and patient count, then save them through the presenter. initDatas requests the current
 * settings. getDataSuccess reads the image and video statuses and the private-doctor entry into
 * the first* baseline fields, fills the views, and copies the baseline into the change* working
 * fields. Each control edits one change* field and calls inputEnabledChanges, which compares the
 * two sets to decide whether the submit button is usable. A successful save makes the edited
 * values the new baseline and posts an RxBus event; presenter callbacks are told apart by request
 * path.
 */
package com.ht.wanjiayunyi.module_person_center.activity.serviceSetting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ch.ielse.view.SwitchView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.bean.RxBean
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.RxBus
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeDialog
import com.ht.wanjiayunyi.module_common.view.dialog.IntputDialog
import com.ht.wanjiayunyi.module_common.view.dialog.OneBtnDialog
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_common.view.itemview.ShapeTextView
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.bean.ChangePrivateDocData
import com.ht.wanjiayunyi.module_person_center.bean.ConsultingSettingBean
import com.ht.wanjiayunyi.module_person_center.presenter.ByConsultingSettingPresenter
import org.json.JSONObject

/**
 *@Des: 私人医生
 */
class PrivateDocSettingActivity :
    BaseActivity<ByConsultingSettingPresenter, FinishAndErrorView>(), FinishAndErrorView{


    /**
     * Opening passes no extras, so every value shown comes from the request made in initDatas.
     */
    companion object{
        fun startActivity(context: Context) {
            val intent = Intent(context, PrivateDocSettingActivity:: class.java)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_private_doc_setting

    override fun createPresenter(): ByConsultingSettingPresenter = ByConsultingSettingPresenter(mContext)

    /**
     * All change fields still equal their baselines and status is 0 here, so the submit button
     * starts disabled.
     */
    override fun initViews() {
        inputEnabledChanges()
    }

    /**
     * The loading view shown here is hidden again in finishRequest.
     */
    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // The doctor id comes from shared preferences; the result returns to getDataSuccess under
        // the getConsultation path.
        mPresenter.getConsultation(AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id"))
    }

    override fun initListeners() {
        //返回
        findViewById<MyTitleView>(R.id.myTitleView).getIvback().setOnClickListener {
            finish()
        }

        //私人医生开通情况监听
        findViewById<SwitchView>(R.id.switchView).setOnStateChangedListener(object : SwitchView.OnStateChangedListener{
            // The new status is derived from view.isOpened before the code sets the switch itself:
            // opened true gives changeStatus 0 and the switch is set closed, opened false gives 1
            // and it is set open. The settings block is hidden whenever the status is 0.
            override fun toggleToOn(view: SwitchView?) {
                if (view != null){
                    /**
                     *  私人医生开通 0关闭 1开通
                     */
                    changeStatus = if (view.isOpened) 0 else 1
                    findViewById<SwitchView>(R.id.switchView).isOpened = !view.isOpened
                    findViewById<LinearLayout>(R.id.llContent).visibility = if (changeStatus == 0) View.GONE else View.VISIBLE
                    inputEnabledChanges()
                }

            }

            // Same body as toggleToOn, so either callback flips the switch and recomputes the
            // button state identically.
            override fun toggleToOff(view: SwitchView?) {
                if (view != null){
                    /**
                     *  私人医生开通 0关闭 1开通
                     */
                    changeStatus = if (view.isOpened) 0 else 1
                    findViewById<SwitchView>(R.id.switchView).isOpened = !view.isOpened
                    findViewById<LinearLayout>(R.id.llContent).visibility = if (changeStatus == 0) View.GONE else View.VISIBLE
                    inputEnabledChanges()
                }
            }
        })

        //服务类型
        findViewById<RelativeLayout>(R.id.rlServiceType).setOnClickListener {
            // The check flags are written into the entries of BaseMyApplication.doctorType itself,
            // not into a copy held by this screen.
            val choiceTypeDialog = ChoiceTypeDialog(mContext)
            choiceTypeDialog.setListData(BaseMyApplication.doctorType.toTypedArray())
            choiceTypeDialog.setOnChoiceTypeBottomListener(object :ChoiceTypeDialog.onChoiceDoctorTypeListener{
                // Type codes are 1-based while the dialog index is 0-based: picking index 2 gives
                // changeType 3, which getDataSuccess maps back to doctorType[2]. Only the picked
                // entry keeps its check flag.
                override fun check(index: Int) {
                    findViewById<TextView>(R.id.tv_type).text = BaseMyApplication.doctorType[index].getContent()
                    for (i in 0 until BaseMyApplication.doctorType.size) {
                        BaseMyApplication.doctorType[i].setCheck(false)
                    }
                    BaseMyApplication.doctorType[index].setCheck(true)
                    changeType = index + 1
                    inputEnabledChanges()
                }
            })
            choiceTypeDialog.show()
        }

        //服务价格
        findViewById<RelativeLayout>(R.id.rlServicePrice).setOnClickListener {
            // The dialog opens prefilled with the current changeMoney and accepts digits only.
            val intputDialog = IntputDialog(mContext)
            intputDialog.setTitle("设置价格")
            intputDialog.setInpiutHint("请输入您要设定的价格")
            intputDialog.setInputType(InputType.TYPE_CLASS_NUMBER)
            intputDialog.setMessageStr(changeMoney)
            intputDialog.setMaxInputNum(5)
            intputDialog.setLsn(object : IntputDialog.onConfirmDialogListener {
                override fun onConfirm(str: String) {
                    // Going through Int drops leading zeros, so "007" becomes "7" and "00" becomes
                    // "0", which is shown as 免费 instead of a price.
                    changeMoney = str.toInt().toString()
                    if ("0" == changeMoney){
                        findViewById<TextView>(R.id.tvPrice).text = "免费"
                    }else{
                        findViewById<TextView>(R.id.tvPrice).text = "${changeMoney}元"
                        // Styling is applied only to the priced text ending in 元; the free label
                        // is left plain.
                        setPriceTextStyle(findViewById<TextView>(R.id.tvPrice))
                    }
                    inputEnabledChanges()
                    intputDialog.dismiss()
                }
            })
            intputDialog.show()
        }

        //图文
        findViewById<CheckBox>(R.id.cbTuwen).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && imageStatus == 0 ){
                // With text consultation not enabled (imageStatus 0) the tick is refused with a
                // dialog; setting isChecked back to false fires this listener again with isChecked
                // false, so the else branch still runs once for the unticked box.
                var oDialog = OneBtnDialog(mContext)
                oDialog.setTitleStr("操作提示")
                oDialog.setMessageStr("您尚未开通图文咨询，无法选择该服务方式")
                oDialog.setBtnStr("关闭提示")
                oDialog.show()
                findViewById<CheckBox>(R.id.cbTuwen).isChecked = false
            }else{
                // Mode encoding is 0 none, 1 text, 2 video, 3 both. Ticking text gives 0→1 or 2→3.
                // Unticking gives 3→2 or 1→0.
                changemode = if (isChecked) if (changemode == 0) 1 else 3 else if (changemode == 3) 2 else if (changemode == 1) 0 else changemode
                inputEnabledChanges()
            }
        }

        //视频
        findViewById<CheckBox>(R.id.cbVideo).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && videoStatus == 0){
                // Same refusal for video when videoStatus is 0, with the same re-entry through the
                // else branch.
                var oDialog = OneBtnDialog(mContext)
                oDialog.setTitleStr("操作提示")
                oDialog.setMessageStr("您尚未开通视频咨询，无法选择该服务方式")
                oDialog.setBtnStr("关闭提示")
                oDialog.show()
                findViewById<CheckBox>(R.id.cbVideo).isChecked = false
            }else{
                // Same encoding as above. Ticking video gives 0→2 or 1→3. Unticking gives 3→1
                // or 2→0.
                changemode = if (isChecked) if (changemode == 0) 2 else 3 else if (changemode == 3) 1 else if (changemode == 2) 0 else changemode
                inputEnabledChanges()
            }
        }

        //确定
        findViewById<ShapeTextView>(R.id.stv_input).setOnClickListener {
            // Turning the service off sends only the status; otherwise every working value is
            // sent, including changeNum, where 0 is displayed as 不限.
            showLoadView()
            if (changeStatus == 0){
                mPresenter.upConsultationSet(changeStatus)
            }else{
                mPresenter.upConsultationSet(changeStatus,changeMoney,changeType,changemode,changeNum)
            }

        }


        //服务人数
        findViewById<RelativeLayout>(R.id.rlServiceNum).setOnClickListener {
            // Request code 111 is matched in onActivityResult; the current count is passed along
            // to the next screen.
            ServiceNumSettingActivity.startActivityForResult((mContext as Activity), changeNum, 111)
        }
    }

    /**
     * change* fields hold the values being edited and first* fields hold the last values loaded
     * from or saved to the server; inputEnabledChanges compares the two sets. changeType -1,
     * changemode 0 and an empty changeMoney mean nothing has been chosen yet.
     */
    var changeType = -1
    var changeMoney = ""
    private var changemode = 0//服务方式
    private var changeNum = 0
    private var changeStatus = 0
    private var firstStatus = 0
    private var firstType = -1
    private var firstmode = 0
    private var firstNum = 0
    private var firstMoney = ""

    //图文开通状态
    private var imageStatus = 0

    //视频开通状态
    private var videoStatus = 0
    /**
     * imageStatus and videoStatus set here gate the two mode checkboxes: 0 means that consultation
     * type is not enabled.
     */
    override fun getDataSuccess(response: Any?, requestType: String?) {
        when (requestType) {
            "webapp/v1/Personalcenter/upConsultationSet" -> {
                // id is null when the response or its data object is missing; it is only forwarded
                // in the event below.
                var id = (response as JSONObject?)?.optJSONObject("data")?.optString("id")
                ToastUtils.showShort("修改成功")
                // Making the saved values the new baseline leaves no difference, so the next
                // inputEnabledChanges call disables the button until something changes again.
                firstStatus = changeStatus
                firstType = changeType
                firstmode = changemode
                firstNum = changeNum
                firstMoney = changeMoney
                inputEnabledChanges()
                // Subscribers receive price, type, id and whether the service is now open, tagged
                // "PrivateDocIsOpen".
                RxBus.getInstance().post(RxBean(ChangePrivateDocData(changeMoney, changeType, id, firstStatus != 0) ,"PrivateDocIsOpen"))
            }
            "webapp/v1/Personalcenter/getConsultation" -> {
                // The response is treated as a list of DataBean; entries with other tags are
                // ignored, and if several share a tag the last one wins.
                response?.let {
                    var privateDoctor: ConsultingSettingBean.DataBean? = null
                    (it as List<ConsultingSettingBean.DataBean>).forEach {
                        when (it.getTag()) {
                            "image" -> {
                                imageStatus = it.getStatus()
                            }
                            "video" -> {
                                videoStatus = it.getStatus()
                            }
                            "prvivateDoctor" -> {
                                privateDoctor = it
                            }
                        }
                    }
                    // 图文、视频开通状态读取完后再处理私人医生设置
                    privateDoctor?.let { item ->
                        firstStatus = if (item.getStatus() in 0..1) item.getStatus() else firstStatus
                        // firstStatus above keeps its previous value (0 on first load) when the
                        // server sends anything outside 0..1; changeStatus starts equal to it so
                        // nothing counts as edited.
                        changeStatus = firstStatus
                        findViewById<SwitchView>(R.id.switchView).isOpened = firstStatus != 0
                        findViewById<LinearLayout>(R.id.llContent).visibility = if (firstStatus == 0) View.GONE else View.VISIBLE
                        // When the service is closed the remaining fields are not loaded and keep
                        // their defaults, so switching it on needs a type, a mode and a price
                        // before submit becomes usable.
                        if (firstStatus != 0){
                            /*
                            * mode 服务方式 1：文字咨询 2：视频咨询 3：全部
                            * */
                            firstType = if (item.getType() in 0..5) item.getType() else firstType
                            // Type and mode are range-checked like the status and keep their
                            // previous values when out of range; count and money are taken as
                            // sent.
                            firstmode = if (item.getMode() in 0..3) item.getMode() else firstmode
                            firstNum = item.getCount()
                            firstMoney = item.getMoney()
                            // Codes 1..5 map to doctorType[code - 1]; code 0 passes the range
                            // check for firstType but shows an empty label.
                            findViewById<TextView>(R.id.tv_type).text = when (item.getType()) {
                                1 -> {
                                    BaseMyApplication.doctorType[0].getContent()
                                }
                                2 -> {
                                    BaseMyApplication.doctorType[1].getContent()
                                }
                                3 -> {
                                    BaseMyApplication.doctorType[2].getContent()
                                }
                                4 -> {
                                    BaseMyApplication.doctorType[3].getContent()
                                }
                                5 -> {
                                    BaseMyApplication.doctorType[4].getContent()
                                }
                                else -> {
                                    ""
                                }
                            }
                            // Setting these boxes fires their change listeners, which rewrite
                            // changemode and can show the not-enabled dialog; that is why image
                            // and video statuses are read first and why changemode is reset from
                            // firstmode below.
                            findViewById<CheckBox>(R.id.cbTuwen).isChecked = item.getMode() == 1 || item.getMode() == 3
                            findViewById<CheckBox>(R.id.cbVideo).isChecked = item.getMode() == 2 || item.getMode() == 3
                            // A count of 0 is shown as 不限.
                            findViewById<TextView>(R.id.tvNum).text = when (item.getCount()) {
                                0 -> {
                                    "不限"
                                }
                                else -> {
                                    item.getCount().toString()
                                }
                            }
                            // Money is compared as the exact string "0"; any other value,
                            // including an empty one, is shown with the 元 suffix.
                            if ("0" == item.getMoney()){
                                findViewById<TextView>(R.id.tvPrice).text = "免费"
                            }else{
                                findViewById<TextView>(R.id.tvPrice).text = "${item.getMoney()}元"
                                setPriceTextStyle(findViewById<TextView>(R.id.tvPrice))
                            }
                            // Copying the baseline last overwrites whatever the checkbox listeners
                            // did to changemode, leaving the working values equal to the baseline.
                            changeType = firstType
                            changemode = firstmode
                            changeNum = firstNum
                            changeMoney = firstMoney
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the loading view shown by initDatas and by the submit click.
     */
    override fun finishRequest() {
        hidLoadView()
    }

    /**
     * A failed request swaps in the base class's error view instead of the settings.
     */
    override fun onShowError() {
        showErrorView()
    }

    /**
     * 根据变量变化判断按钮的可用性
     */
    fun inputEnabledChanges() {
        // While the status is 0 the button is usable only if the saved status differs, that is,
        // when closing an open service. While the status is 1 it is unusable when all five values
        // match the baseline, and otherwise still unusable until a type, at least one mode and a
        // price are set. Example: saved status 0, user switches on, changeType is -1, so the
        // button stays disabled until all three are chosen.
        if (changeStatus == 0){
            if (changeStatus != firstStatus) {
                findViewById<ShapeTextView>(R.id.stv_input).isEnabled = true
                findViewById<ShapeTextView>(R.id.stv_input).setBackgroundResource(R.drawable.shap_doctor_certified)
            } else {
                findViewById<ShapeTextView>(R.id.stv_input).isEnabled = false
                findViewById<ShapeTextView>(R.id.stv_input).setBackgroundResource(R.drawable.shap_doctor_certified_enable)
            }
        }else{
            if (changeStatus == firstStatus
                && changeType == firstType
                && changemode == firstmode
                && firstNum == changeNum
                && changeMoney == firstMoney
            ) {
                findViewById<ShapeTextView>(R.id.stv_input).isEnabled = false
                findViewById<ShapeTextView>(R.id.stv_input).setBackgroundResource(R.drawable.shap_doctor_certified_enable)
            } else {
                if (changeType == -1 || changemode == 0 || StringUtils.isEmpty(changeMoney)){
                    findViewById<ShapeTextView>(R.id.stv_input).isEnabled = false
                    findViewById<ShapeTextView>(R.id.stv_input).setBackgroundResource(R.drawable.shap_doctor_certified_enable)
                }else{
                    findViewById<ShapeTextView>(R.id.stv_input).isEnabled = true
                    findViewById<ShapeTextView>(R.id.stv_input).setBackgroundResource(R.drawable.shap_doctor_certified)
                }
            }
        }

    }

    /**
     * Colours the last character with color_666666 when the text is longer than one character: for
     * "50元" the span covers index 2 to 3, so only the unit is grey. Shorter text is reassigned
     * without a span.
     */
    fun setPriceTextStyle(textView: TextView) {
        val spanStr = SpannableStringBuilder(textView.text.toString())
        if (textView.text.toString().length > 1) {
            spanStr.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_666666)),
                textView.text.toString().length - 1,
                textView.text.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = spanStr
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request 111 with RESULT_OK are applied; a missing intent or extra gives
        // count 0, which is shown as 不限.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            var count = data?.getIntExtra("count", 0) ?: 0
            findViewById<TextView>(R.id.tvNum).text = when (count) {
                0 -> {
                    "不限"
                }
                else -> {
                    count.toString()
                }
            }
            changeNum = count
            inputEnabledChanges()
        }
    }
}
