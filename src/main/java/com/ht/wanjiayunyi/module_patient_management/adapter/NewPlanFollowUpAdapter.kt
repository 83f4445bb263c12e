/*
 * Renders the editable list of follow-up reminders for a plan being made or changed, one row per
 * NewPlanData. Typing in a row's EditText is written straight back into its bound item. Taps on
 * send type, send time and delete are forwarded with the row's data index to the CallBack given to
 * setCallBack; until one is set, those taps do nothing.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.NewPlanBean

/**
 * @Desc: 制定/修改计划中随访计划Adapter
 */
class NewPlanFollowUpAdapter :
    BaseQuickAdapter<NewPlanBean.NewPlanData, BaseViewHolder>(R.layout.item_new_plan_follow_up) {
    private var callBack: CallBack? = null
    /**
     * Both preference values are read once, when the adapter is created, and every row then shows
     * the same joined sender text.
     */
    private val hospital =
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("netHospital_name")
    private val doctorName =
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_name")

    override fun convert(helper: BaseViewHolder, item: NewPlanBean.NewPlanData?) {
        // Rows are kept out of the recycler pool, so a holder is not reused for another position
        // while its watcher is swapped below.
        helper.setIsRecyclable(false)
        val tvStatus = helper.getView<TextView>(R.id.tvStatus)

        // The data index is the layout position minus the header count; indexes 0 to 11 get an
        // ordinal label, and this code sets none for 12 or more.
        when (helper.layoutPosition - headerLayoutCount) {
            0 -> tvStatus?.text = "首次医嘱提醒"
            1 -> tvStatus?.text = "第二次医嘱提醒"
            2 -> tvStatus?.text = "第三次医嘱提醒"
            3 -> tvStatus?.text = "第四次医嘱提醒"
            4 -> tvStatus?.text = "第五次医嘱提醒"
            5 -> tvStatus?.text = "第六次医嘱提醒"
            6 -> tvStatus?.text = "第七次医嘱提醒"
            7 -> tvStatus?.text = "第八次医嘱提醒"
            8 -> tvStatus?.text = "第九次医嘱提醒"
            9 -> tvStatus?.text = "第十次医嘱提醒"
            10 -> tvStatus?.text = "第十一次医嘱提醒"
            11 -> tvStatus?.text = "第十二次医嘱提醒"
        }
        val delete = helper.getView<ImageView>(R.id.iv_delete)
        // Delete shows only on the last item and never when that item is the only one: with three
        // items only index 2 shows it, and with one item none does.
        if (helper.layoutPosition - headerLayoutCount == data.size - 1 && helper.layoutPosition - headerLayoutCount != 0) {
            delete?.visibility = View.VISIBLE
        } else delete?.visibility = View.GONE
        // A sendType of "1" selects the visit-date basis and any other value, null included,
        // selects the follow-date basis; a delay of "0" reads as immediate, and any other delay
        // joins the number and sendFutherUnit.
        helper.setText(R.id.doctorName, hospital + doctorName)
            ?.setText(
                R.id.tvSendType,
                if (item?.sendType == "1") "就诊日期" else "关注日期"
            )
            ?.setText(
                R.id.tvSendTime,
                if (item?.sendFutherTime == "0") "立即" else "后${item?.sendFutherTime}${item?.sendFutherUnit}"
            )


        val sendType = helper.getView<LinearLayout>(R.id.llChoiceSendType)
        // The index is computed at tap time, so it reflects the row's position when tapped, not
        // when it was bound.
        sendType?.setOnClickListener {
            callBack?.sendType(helper.layoutPosition - headerLayoutCount)
        }
        val sendTime = helper.getView<LinearLayout>(R.id.llSentTime)
        sendTime?.setOnClickListener {
            callBack?.sendTime(helper.layoutPosition - headerLayoutCount)
        }
        val deleteAt = helper.getView<ImageView>(R.id.iv_delete)
        deleteAt?.setOnClickListener {
            callBack?.delete(helper.layoutPosition - headerLayoutCount)
        }

        val etInput = helper.getView<EditText>(R.id.et_input)
        // The old watcher must go before setText, or filling in this item's text would fire it and
        // overwrite the adviceContent of the item it was made for.
        if (etInput?.tag is TextWatcher) {
            etInput.removeTextChangedListener(etInput.tag as TextWatcher)
        }
        etInput?.setText(item?.adviceContent) //设置text值

        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                item?.adviceContent = s.toString()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }
        //给EditText设置新的监听器
        etInput?.addTextChangedListener(watcher)
        //将监听器设置为tag，方便下次再次调用时将原有监听器移除
        etInput?.tag = watcher
    }

    interface CallBack {
        /**
         * 选择发送的时间
         * @param position Int
         */
        fun sendTime(position: Int)

        /**
         * 选择发送的方式
         * @param position Int
         */
        fun sendType(position: Int)

        /**
         * 删除
         * @param position Int
         */
        fun delete(position: Int)
    }

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }
}
