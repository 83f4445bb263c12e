/*
 * Lets a doctor build a follow-up plan out of a title and up to 12 reminder rows, then submits it.
 * Each row has a send type, a send delay and advice content. initViews seeds one default row and
 * wraps the row list in a header holding the title field and a footer holding the add button.
 * Listeners and dialogs change the adapter's rows in place and then refresh the list. On submit,
 * the title and every row's adviceContent are checked, the bean is sent to the presenter as JSON,
 * and the addScenario response is returned to the caller as the "data" extra.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.follow_up

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeBottomDialog
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.adapter.NewPlanFollowUpAdapter
import com.ht.wanjiayunyi.module_patient_management.bean.NewPlanBean
import com.ht.wanjiayunyi.module_patient_management.bean.NewPlanFollowUpBean
import com.ht.wanjiayunyi.module_patient_management.bean.NewPlanSendTypeData
import com.ht.wanjiayunyi.module_patient_management.presenter.FollowUpPresenter
import com.ht.wanjiayunyi.module_patient_management.view.ChoiceSendTimeDialog
import kotlinx.android.synthetic.main.activity_new_plan_follow_up.*

import java.io.Serializable

class NewPlanFollowUpActivity : BaseActivity<FollowUpPresenter, FinishAndErrorView>(), FinishAndErrorView {

    companion object {
        /**
         * On success the caller receives RESULT_OK, and the response data is in the "data" extra
         * of the result intent.
         */
        fun startActivityForResult(context: Activity,requestCode:Int) {
            val intent = Intent(context, NewPlanFollowUpActivity::class.java)
            context.startActivityForResult(intent,requestCode)
        }
    }


    private var etTitle: EditText? = null
    private var llAddItem: LinearLayout? = null
    /**
     * Read once, when the activity object is created, and copied into every row that gets created.
     */
    private  var doctorId:String= AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id") as String//医生id

    private val adapter = NewPlanFollowUpAdapter()
    private val list = arrayListOf<NewPlanBean.NewPlanData>()
    private val sendTypeList=arrayListOf<NewPlanSendTypeData>()
    private val sendTypeStr=arrayListOf<String>()
    private lateinit var newPlanBean:NewPlanBean
    private val choieTimeOne= arrayOf("后") //发送时间第一项
    /**
     * Filled with "0" to "50" in initViews, so requireNoNulls in the time dialog relies on
     * initViews having run first.
     */
    private val choieTimeTwo= arrayOfNulls<String>(51) //发送时间第二项
    private val choieTimeThree= arrayOf("日","周","年") //发送时间第三项

    override fun setLayoutId(): Int {
        return R.layout.activity_new_plan_follow_up
    }

    override fun createPresenter(): FollowUpPresenter {
        return FollowUpPresenter(mContext)
    }

    override fun initViews() {

        // The range 0..50 fills all 51 slots.
        for (i in 0..50){ //初始化 选择时间第二项数据
            choieTimeTwo[i]=i.toString()
        }

        sendTypeList.add(NewPlanSendTypeData("1","就诊日期"))
        sendTypeList.add(NewPlanSendTypeData("2","关注日期"))

        list.add(NewPlanBean.NewPlanData(doctorId,"0","天","1",""))
        newPlanBean=NewPlanBean("",list)
        // The header and footer are added after the rows, so a row at data index i sits at adapter
        // position i + headerLayoutCount.
        recycleView.layoutManager=LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(recycleView)
        adapter.setNewData(list)
        val headView = View.inflate(mContext, R.layout.head_new_plan_follow_up, null)
        etTitle = headView.findViewById(R.id.etTitle)
        adapter.addHeaderView(headView)

        val footView = View.inflate(mContext, R.layout.foot_new_plan_follow_up, null)
        llAddItem = footView.findViewById(R.id.llAddItem)
        adapter.addFooterView(footView)
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            hideSoftInputView()
            finish()
        }
        //标题输入框
        etTitle?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                newPlanBean.title=s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        llAddItem?.setOnClickListener {
            // adapter.data counts only rows, not the header or footer, so the cap is 12 reminder
            // rows.
            if ((adapter.data.size)<12){
                adapter.addData(NewPlanBean.NewPlanData(doctorId,"0","天","1",""))
                adapter.notifyDataSetChanged()
                // With 3 rows, one header and one footer, the target is 3-1+1+1 = 4, which is the
                // footer's position, so the view scrolls to the bottom of the list.
                recycleView.smoothScrollToPosition((adapter.data.size)-1+ adapter.headerLayoutCount + adapter.footerLayoutCount)
            }else{
                ToastUtils.showShort("最多可以添加12次")
            }
        }

        // Each callback position is used as an index into adapter.data, both for lookups and for
        // remove.
        adapter.setCallBack(object :NewPlanFollowUpAdapter.CallBack{
            override fun delete(position: Int) {
                showDeleteItemDialog(position)
            }

            override fun sendType(position: Int) {
                showSendTypeDialog(position)
            }

            override fun sendTime(position: Int) {
                showChoiceSendTimeDialog(position)
            }

        })

        tvInput.setOnClickListener {
            var data=adapter.data
            // Takes the adapter's current rows so that added and deleted rows are what gets
            // validated and sent.
            newPlanBean.content=data
            if (StringUtils.isEmpty(newPlanBean.title)){
                ToastUtils.showShort("请先输入方案名称")
                recycleView.smoothScrollToPosition(0)
                return@setOnClickListener
            }

            // The labelled return exits the whole click handler from inside the inline
            // forEachIndexed, so the first row with empty adviceContent stops the submit.
            run repeat@{
                newPlanBean.content.forEachIndexed{ index, item ->

                    if (StringUtils.isEmpty(item.adviceContent)){
                        ToastUtils.showShort("请先输入医嘱内容")
                        // For example, an empty second row (index 1) under one header scrolls to
                        // position 2.
                        recycleView.smoothScrollToPosition(index + adapter.headerLayoutCount)
                        return@setOnClickListener
                    }
                }
            }

            // The loading view is hidden again in finishRequest.
            showLoadView()
            // The bean is turned into a JSON string and parsed back, which gives the presenter a
            // JSONObject of the bean's properties.
            var post= JSONObject.parseObject(JSON.toJSONString(newPlanBean) )


            mPresenter.followupAddScenario(post)


        }
    }

    private fun showChoiceSendTimeDialog(position: Int) {
        var dialog=ChoiceSendTimeDialog(mContext,choieTimeOne,choieTimeTwo.requireNoNulls(),choieTimeThree)
        // Preselects the row's current delay and unit in the dialog.
        dialog.checkStrTwo=(adapter.data[position]as NewPlanBean.NewPlanData).sendFutherTime
        dialog.checkStrThree=(adapter.data[position]as NewPlanBean.NewPlanData).sendFutherUnit
        dialog.setOnChoiceTypeBottomListener(object :ChoiceSendTimeDialog.OnChoiceDoctorTypeListener{
            // The first column has only one choice, so one is ignored. two and three index the
            // arrays directly, so two=7 and three=1 give "7" and "周".
            override fun Check(one: Int, two: Int, three: Int) {
                (adapter.data[position]as NewPlanBean.NewPlanData).sendFutherTime=choieTimeTwo[two]
                (adapter.data[position]as NewPlanBean.NewPlanData).sendFutherUnit=choieTimeThree[three]
                adapter.notifyDataSetChanged()
            }

        })
        dialog.show()
    }

    /**
     * 选择发送类型的dialog
     */
    private fun showSendTypeDialog(position: Int) {
        // Rebuilt from sendTypeList on every call, so a dialog index matches a sendTypeList index.
        sendTypeStr.clear()
        sendTypeList.forEach {
            sendTypeStr.add(it.sendTypeStr)
        }
        // Each call creates a new dialog.
        val choiceDoctorTypeDialog by lazy { ChoiceTypeBottomDialog(mContext) }
        choiceDoctorTypeDialog.setListData(sendTypeStr)
        choiceDoctorTypeDialog.show()
        choiceDoctorTypeDialog.setOnChoiceTypeBottomListener(object : ChoiceTypeBottomDialog.onChoiceTypeBottomListener {
            override fun adapterClick(id: Int) {
                (adapter.data[position]as NewPlanBean.NewPlanData).sendType=sendTypeList[id].sendTypeNum
               adapter.notifyDataSetChanged()
            }
        })
        choiceDoctorTypeDialog.show()
    }

    private fun showDeleteItemDialog(position: Int) {
        var deleteItemDialog=ConfirmAndCancelDialog(mContext)
        deleteItemDialog.setBtnRight("确认删除")
        deleteItemDialog.setMessageStr("是否删除此条医嘱提醒？")
        deleteItemDialog.setRigheTextColor(R.color.color_FF3B30)
        deleteItemDialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener{
            override fun onClickLeft() {

            }

            override fun onClickRight() {
                // Removes the row by its data index, then redraws every row.
                adapter.remove(position)
                adapter.notifyDataSetChanged()
            }

        })
        deleteItemDialog.show()
    }


    /**
     * Hides the loading view that was shown on submit.
     */
    override fun finishRequest() {
        hidLoadView()
    }

    /**
     * Only the addScenario request is handled, and any other request type is ignored. The
     * activity's own launching intent is reused as the result intent.
     */
    override fun getDataSuccess(result: Any?, requestType: String?) {
        when(requestType){
            "webapp/v1/followup/addScenario" -> {
                val`object`= result as NewPlanFollowUpBean?
                intent.putExtra("data",`object`?.data as Serializable?)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }

    override fun onShowError() {
        showErrorView()
    }
}
