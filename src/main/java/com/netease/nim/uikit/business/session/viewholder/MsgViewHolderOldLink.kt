/*
 * Renders a link-style message that shows a hospital name. When tapped, it fetches a list of first
 * options for the message's inquiry and offers them in a dialog. Choosing an entry builds a hybrid
 * page URL from the stored token and the chosen string, then opens it through the main provider.
 * The token, provider and dialog are each created lazily on first use and kept for the holder's
 * life, so every tap reuses the same dialog.
 */
package com.netease.nim.uikit.business.session.viewholder

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.ht.wanjiayunyi.module_common.constant.URLString
import com.ht.wanjiayunyi.module_common.http.ApiManger
import com.ht.wanjiayunyi.module_common.http.BaseObserver
import com.ht.wanjiayunyi.module_common.http.RequestCallBack
import com.ht.wanjiayunyi.module_common.router.IMainProvider
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.RxLifecycleUtils
import com.netease.nim.uikit.R
import com.netease.nim.uikit.business.session.extension.OldLinkAttachment
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.ht.bean.FirstOptionBean
import com.netease.nim.uikit.ht.view.ShowFirstRequestListDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.HashMap

class MsgViewHolderOldLink(adapter: BaseMultiItemFetchLoadAdapter<*, *>) : MsgViewHolderBase(adapter) {


    /**
     * Read from preferences on first access only, so later changes to the stored token are not
     * seen by this holder.
     */
    val token by lazy {
        AsShardPreUtils.getInstant().getStrPreferenceByParamName("token")
    }
    val mainProvider by lazy {
        // Nullable cast: if the route yields nothing, choosing an entry in the dialog opens
        // nothing.
        ARouter.getInstance().build("/main/provider").navigation() as IMainProvider?
    }
    val dialog by lazy {
        ShowFirstRequestListDialog(context)
    }
    // 每个消息具体的数据模型都在 attachment   消息的详细对象
    private val attachment get() = message.attachment as OldLinkAttachment
    private val haveBean get() = attachment.haveBean
    private var ivImage: ImageView? = null
    private var tvHospital: TextView? = null
    private var tvName: TextView? = null

    override fun inflateContentView() {
        ivImage = view.findViewById(R.id.iv_image)
        tvHospital = view.findViewById(R.id.tv_hospital)
        tvName = view.findViewById(R.id.tv_name)
    }

    override fun onItemClick() {
        val map = HashMap<String, Any>()
        // Requires the bean's data to be present, because a null data throws at the !! before any
        // request is sent.
        map["inquiryNo"] = haveBean.data!!.inquiryInfo.inquiryNo
        ApiManger.getInstance().api.getFirstOptionList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxLifecycleUtils.bindLifecycle(context as LifecycleOwner))
                .subscribe(BaseObserver(object : RequestCallBack() {
                    /**
                     * 成功过后返回的数据
                     *
                     * @param obj
                     */
                    override fun ongetDataSuccess(obj: JSONObject?) {
                        val gson = Gson()
                        val bean = gson.fromJson<FirstOptionBean>(obj.toString(), FirstOptionBean::class.java)
                        // A result that arrives while the dialog is already open is ignored, so
                        // the list and listener are not replaced under the user.
                        if (!dialog.isShowing) {
                            dialog.setList(bean?.data?.firstOptionList as ArrayList<FirstOptionBean.FirstOptionData.FirstOptionListBean>)
                            dialog.setOnListener(object : ShowFirstRequestListDialog.onListener {
                                override fun click(str: String) {
                                    // For example, token abc and choice 7 give hostHybridUrl
                                    // followed by health/firstOption/Android/abc/7.
                                    val url = URLString.hostHybridUrl + "health/firstOption/Android/" + token + "/" + str
                                    mainProvider?.goToWebActivity(context, url, "处方详情")
                                }
                            })
                            dialog.show()
                        }


                    }

                    override fun onFinish() {

                    }
                }))

    }

    override fun getContentResId(): Int {
        return R.layout.link_old_image
    }


    override fun bindContentView() {
        val attachment = haveBean
        // Only the hospital name is bound here. A null anywhere in the chain sets the text to
        // null, which leaves it empty.
        tvHospital?.text = attachment?.data?.firstInfo?.hospitalName

    }

}
