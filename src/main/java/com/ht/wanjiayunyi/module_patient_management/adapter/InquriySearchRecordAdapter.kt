/*
 * Binds each search-record entry to an item_user_details row. The row shows the name, a text
 * avatar built from it, the update time, a private-doctor marker, the description, an image grid,
 * and order sections driven by counts and caseId. Tapping the chat-history area or the image block
 * opens the chat-record screen through an IUikitProvider. That provider is looked up by ARouter
 * path, once per adapter. The call passes the family name, the inquiry number, and the doctor_id
 * read from shared preferences at click time.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_core.router.IUikitProvider
import com.ht.wanjiayunyi.module_patient_management.R
import com.ht.wanjiayunyi.module_patient_management.bean.SearchRecordListBean

class InquriySearchRecordAdapter :
    BaseQuickAdapter<SearchRecordListBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_user_details) {

    /**
     * Resolved lazily, so the ARouter lookup runs on the first click, not at construction. The
     * cast throws if the path yields no IUikitProvider.
     */
    private val uikitProvider: IUikitProvider by lazy {
        ARouter.getInstance().build("/uikit/provider").navigation() as IUikitProvider
    }

    override fun convert(helper: BaseViewHolder, items: SearchRecordListBean.DataBean.ListBean) {
        helper.setText(R.id.tvName, items.familyName ?: "XX")
        // A missing familyName becomes "XX" for both the shown name and the avatar text produced
        // by AppUtils.UserName2ImageText.
        helper.setText(R.id.tvImage,AppUtils.UserName2ImageText(items.familyName ?:"XX"))
        helper.setText(R.id.tv_time, items.updatedTime)
        // Any isPrivateDoctor other than 0 shows the marker.
        helper.getView<View>(R.id.iv_private).visibility =
            if (items.isPrivateDoctor == 0) View.GONE else View.VISIBLE
        // A null or empty describe shows "无".
        helper.setText(
            R.id.tv_miaosu,
            if (StringUtils.isEmpty(items.describe)) "无" else items.describe
        )
        val recyclerView = helper.getView<RecyclerView>(R.id.recycleView)
        // A new five-column GridLayoutManager is set on the row's grid each time the row binds.
        recyclerView.layoutManager = GridLayoutManager(mContext, 5)

        // The image block is shown only for a non-null, non-empty imageList; otherwise it is
        // hidden.
        if (items.imageList != null && items.imageList.size > 0) {
            helper.getView<View>(R.id.ll_image).visibility = View.VISIBLE
            // A fresh anonymous adapter is built on every bind and bound to this row's
            // RecyclerView. Each URL is loaded into one cell by GlideUtils.
            val userDetailsImageAdapter =
                object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_user_details_image) {

                    override fun convert(helper: BaseViewHolder, item: String) {
                        val view = helper.getView<ImageView>(R.id.image)
                        GlideUtils.loadImage(mContext, item, view)
                    }
                }
            userDetailsImageAdapter.bindToRecyclerView(recyclerView)
            userDetailsImageAdapter.setNewData(items.imageList)
        } else {
            helper.getView<View>(R.id.ll_image).visibility = View.GONE
        }

        val llOrder = helper.getView<LinearLayout>(R.id.ll_order)
        val llBingLi = helper.getView<LinearLayout>(R.id.ll_bingli)
        val llChufang = helper.getView<LinearLayout>(R.id.ll_chufang)
        val llZhuanZhen = helper.getView<LinearLayout>(R.id.ll_zhuanzhen)


        // Each section has its own condition: referrals need referralCount above 0, prescriptions
        // need prescribePrescripCount above 0, and the case section needs a non-empty caseId.
        if ((items.referralCount) > 0) llZhuanZhen.visibility = View.VISIBLE else llZhuanZhen.visibility =
            View.GONE
        if (items.prescribePrescripCount > 0) llChufang.visibility =
            View.VISIBLE else llChufang.visibility =
            View.GONE
        if (!StringUtils.isEmpty(items.caseId)) llBingLi.visibility =
            View.VISIBLE else llBingLi.visibility = View.GONE
        // ll_order depends on the three visibilities set just above, so it must come after them.
        // Counts of 0 and 0 with an empty caseId hide the whole order block.
        if (llBingLi.visibility == View.GONE && llChufang.visibility == View.GONE && llZhuanZhen.visibility == View.GONE)
            llOrder.visibility = View.GONE else llOrder.visibility = View.VISIBLE

        //查看聊天记录

        helper.getView<View>(R.id.ll_talk_his).setOnClickListener { v: View? ->
            uikitProvider.goToChatRecordsActivity(
                mContext,
                items.familyName, items.inquiryNo,AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id")
            )
        }

        // Touches on the image grid are handed to ll_image's onTouchEvent, and its result is
        // returned. This lets a tap on the images reach ll_image's click handling.
        recyclerView.setOnTouchListener { view, motionEvent ->
            helper.getView<View>(R.id.ll_image).onTouchEvent(
                motionEvent
            )
        }
        // Clicking the image block opens the same chat-record screen with the same arguments as
        // ll_talk_his.
        helper.getView<View>(R.id.ll_image).setOnClickListener { v: View? ->
            uikitProvider.goToChatRecordsActivity(
                mContext,
                items.familyName, items.inquiryNo,AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id")
            )
        }
    }


}
