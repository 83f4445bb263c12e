/*
 * Lets the user edit one free-text field, whose purpose is picked by an integer type from the
 * launching intent, and returns the trimmed text to the caller. Types 1 and 2 first send the text
 * through the presenter and return only when getDataSuccess reports the upDoctorIntroduce request;
 * every other type returns at once. inputStr keeps the text passed in and changeStr tracks the
 * current text. Comparing the two enables the save button and decides whether leaving the screen
 * asks for confirmation.
 */
package com.ht.wanjiayunyi.module_person_center.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.presenter.MyProfessionPresenter
import kotlinx.android.synthetic.main.activity_my_profession.*

/**
 * @Description 我的专业 个人简介
 */
class MyProfessionActivity :BaseActivity<MyProfessionPresenter,FinishView>(),FinishView {
  // Replaced in initIntentData; until then 0, which matches no branch.
  private var type:Int=0
  private var inputStr:String?=null
  // Stays equal to inputStr until the first edit, so the save button starts disabled.
  private var changeStr:String?=null
  // Read from shared preferences under "doctor_id" when the activity object is built; only the
  // save paths for types 1 and 2 use it.
  private var doctorId: String= AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id")
  //启动当前activity
  companion object {
    // The caller gets the edited text under the "data" extra in onActivityResult with the same
    // request code, but only when RESULT_OK is set.
    fun startActivityForResult(
      context: Activity,
      type: Int,
      requestcode: Int,
      str: String?
    ) {
      val intent = Intent(
        context,
        MyProfessionActivity::class.java
      )
      intent.putExtra("type", type)
      intent.putExtra("str", str)
      context.startActivityForResult(intent, requestcode)
    }
  }
  //设置布局
  override fun setLayoutId(): Int {
    return R.layout.activity_my_profession
  }
  //获取传递的参数
  override fun initIntentData() {
    // A missing extra falls back to 1, the expertise mode.
    type=intent.getIntExtra("type",1)
    inputStr=intent.getStringExtra("str")
    changeStr=inputStr
  }
  //代理相关
  override fun createPresenter(): MyProfessionPresenter? {
    return MyProfessionPresenter(mContext)
  }
  override fun initViews() {
    // Runs before any edit, so the two strings are still equal and the button is greyed out and
    // disabled.
    inputChangeState()
    // A type outside 1 to 10 leaves the layout's default title and hint.
    when(type){
      1->{
        myTitleView.tvtitle.text="我的擅长"
        et_input.hint= SpannableString("您的专业领域、擅长病种、研究方向等信息")
      }
      2->{
        myTitleView.tvtitle.text="个人简介"
        et_input.hint= SpannableString("您的从业经历、职称、所获荣誉等信息")
      }
      3->{
        myTitleView.tvtitle.text="医嘱小结"
        et_input.hint= SpannableString("请输入您的医嘱小结")
      }
      4->{
        myTitleView.tvtitle.text="主诉"
        et_input.hint= SpannableString("请输入患者的主诉信息")
      }
      5->{
        myTitleView.tvtitle.text="现病史"
        et_input.hint= SpannableString("请描述患者的病情详情")
      }
      6->{
        myTitleView.tvtitle.text="转诊意见"
        et_input.hint= SpannableString("请输入转诊意见")
      }
      7->{
        myTitleView.tvtitle.text="会诊说明"
        et_input.hint= SpannableString("请输入会诊说明")
      }
      8->{
        myTitleView.tvtitle.text="基本病情"
        et_input.hint= SpannableString("请输入基本病情")
      }
      9->{
        myTitleView.tvtitle.text="备注"
        et_input.hint= SpannableString("请输入备注信息")
      }
      10->{
        myTitleView.tvtitle.text="转诊说明"
        et_input.hint= SpannableString("请输入转诊说明")
      }
    }
    //字数统计
    tv_etNum.text=if(StringUtils.isEmpty(inputStr))"0/500" else "${inputStr?.length}/500"
    et_input.setText(inputStr?:"")
    // Puts the cursor after the existing text; a null string gives position 0.
    et_input.setSelection(inputStr?.length?:0)
  }
  override fun initListeners() {
    //返回
    myTitleView.ivback.setOnClickListener {
      finishThisActivity()
    }
    //编辑检测
    et_input.addTextChangedListener(object :TextWatcher{
      override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
      }
      override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
      ) {
      }
      override fun afterTextChanged(editable: Editable) {
        // Only shows the count; nothing here stops input past 500 characters.
        tv_etNum.text="${editable.toString().length}/500"
        // The comparison is by content, so typing "ab" and deleting back to the original text
        // disables saving again.
        changeStr=editable.toString()
        inputChangeState()
      }
    })
    //保存
    myTitleView.gettvright().setOnClickListener {
      when(type){
        1->{//完善我的擅长
          showLoadView()
          // Type 1 passes flag 2 and the text as the last argument; type 2 passes flag 1 and the
          // text as the third. The unused text argument is an empty string.
          mPresenter.upDoctorIntroduce(doctorId,2,"",et_input.text.toString().trim())
        }
        2->{//完善我的个人简介
          showLoadView()
          mPresenter.upDoctorIntroduce(doctorId,1,et_input.text.toString().trim(),"")
        }
        else->{
          // Types 3 to 10 skip the network and return the text straight away.
          hideSoftInputView()
          var intent=Intent()
          intent.putExtra("data",et_input.text.toString().trim())
          setResult(Activity.RESULT_OK, intent)
          finish()
        }
      }

    }
  }
  //回调
  override fun getDataSuccess(`object`: Any, requestType: String) {
    // Results for any other request path are ignored, so the screen stays open.
    when(requestType){
      "webapp/v1/Personalcenter/upDoctorIntroduce" ->{
        hideSoftInputView()
        var intent=Intent()
        // The field is read again here, so the returned text is whatever it holds when the
        // response arrives.
        intent.putExtra("data",et_input.text.toString().trim())
        setResult(Activity.RESULT_OK, intent)
        finish()
      }
    }
  }
  override fun finishRequest() {
    // Hides the loading view that the save click showed.
    hidLoadView()
  }

  //拦截系统返回键
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // Routes the hardware back key through the same unsaved-change check as the title back icon.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finishThisActivity()
      return true
    }
    return super.onKeyDown(keyCode, event)
  }
  //保存按钮状态
  private fun inputChangeState(){
    if(changeStr==inputStr){
      myTitleView.gettvright().setTextColor(ContextCompat.getColor(mContext,R.color.color_A2EAE1))
      myTitleView.gettvright().isEnabled=false
    }else{
      myTitleView.gettvright().setTextColor(ContextCompat.getColor(mContext,R.color.color_00C6AE))
      myTitleView.gettvright().isEnabled=true
    }
  }
  //根据信息状态做关闭页面处理
  private fun finishThisActivity(){
    if(changeStr==inputStr){//未发生改变 直接关闭
      hideSoftInputView()
      finish()
    }else{//否则弹框提示
      // The left button discards the edits and closes the screen; the right button only dismisses
      // the dialog and keeps the editor open.
      var confirmAndCancelDialog=ConfirmAndCancelDialog(mContext)
      confirmAndCancelDialog.setMessageStr("当前内容没保存，\r\n确定退出吗？")
      confirmAndCancelDialog.setBtnLeft("退出")
      confirmAndCancelDialog.setBtnRight("继续填写")
      confirmAndCancelDialog.setLsn(object :
        ConfirmAndCancelDialog.onConfirmDialogListener{
        override fun onClickLeft() {
          hideSoftInputView()
          finish()
        }
        override fun onClickRight() {
        }
      })
      confirmAndCancelDialog.show()
    }
  }

}
