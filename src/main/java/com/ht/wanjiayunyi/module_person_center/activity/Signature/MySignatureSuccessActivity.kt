/*
 * Lists prescriptions for the selected signing state, shows the signer's stamp image, and manages
 * PIN-exempt signing and PIN reset through the BJCA SDK. Data flows from initDatas or load-more
 * through requestData and the presenter, and comes back in getDataSuccess, which commits
 * requestPage into page and either replaces or appends adapter rows. Tapping an item's sign button
 * stores its ywqIid in uniqueIds, and signature() passes those ids to DoctorSDKHelper. A
 * successful signature calls syncStatus, whose updateSignStatus response reloads page 1 of the
 * current tab. The shared state is signStatus, page and requestPage, and both tab clicks and the
 * sync response reset them.
 */
package com.ht.wanjiayunyi.module_person_center.activity.Signature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.org.bjca.sdk.core.kit.BJCASDK
import cn.org.bjca.sdk.core.kit.YWXListener

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.helper.CheckPermissionHelper
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_common.router.IMainProvider
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils
import com.ht.wanjiayunyi.module_common.utils.FileUtils
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.view.dialog.ConfirmAndCancelDialog
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_core.helper.DoctorSDKHelper
import com.ht.wanjiayunyi.module_person_center.R
import com.ht.wanjiayunyi.module_person_center.adapter.SignatureAdapter
import com.ht.wanjiayunyi.module_person_center.bean.SignaturesBean
import com.ht.wanjiayunyi.module_person_center.presenter.MySignaturePresenter
import com.ht.wanjiayunyi.module_person_center.view.dialog.SetNoPasswordDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.io.File

import org.json.JSONObject

/**
 * Implements FinishView itself, so the presenter's results come back into getDataSuccess and
 * finishRequest of this same instance.
 */
class MySignatureSuccessActivity : BaseActivity<MySignaturePresenter, FinishView>(), FinishView {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MySignatureSuccessActivity::class.java))
        }
    }

    /**
     * Ids handed to DoctorSDKHelper.sign; each sign tap clears it and adds one id, so only one
     * prescription is signed per tap, and a null ywqIid is stored as "".
     */
    private var uniqueIds = ArrayList<String>()
    /**
     * Id of the row whose sign button was tapped last; the sign success callback reads it again to
     * sync that row's status.
     */
    private var ywqIid: String? = ""
    private val helper: DoctorSDKHelper by lazy {
        DoctorSDKHelper.getInstance()
    }
    private val checkPermissionHelper: CheckPermissionHelper by lazy {
        CheckPermissionHelper(mContext)
    }

    //签名状态
    private var signStatus: Int = 1
    /**
     * Last page whose response was applied; getDataSuccess sets it from requestPage, and tab
     * switches and a status sync reset it to 1.
     */
    private var page: Int = 1
    /**
     * Page number of the request in flight; it is copied into page only when the signatures
     * response arrives.
     */
    private var requestPage: Int = 1
    private val adapter = SignatureAdapter()
    /**
     * Resolved lazily through the "/main/provider" route and used only to open the PDF preview
     * page.
     */
    private val provider: IMainProvider by lazy {
        ARouter.getInstance().build("/main/provider").navigation() as IMainProvider
    }

    override fun setLayoutId(): Int = R.layout.activity_my_signature_success

    override fun createPresenter(): MySignaturePresenter = MySignaturePresenter(mContext)

    /**
     * The stamp is drawn here only if read permission is already held; otherwise
     * onRequestPermissionsResult draws it once the permission is granted.
     */
    override fun initViews() {
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(findViewById(R.id.recycleView))
        if (checkPermissionHelper.checkPermissionRead()) {
            showSignImage()
        }
        // The label offers the opposite of the current PIN-exempt state, and the toggle handlers
        // below update it after a change succeeds.
        if (helper.isPinExempt(mContext)) {
            findViewById<TextView>(R.id.tvNoPassword).text = "取消免密签名"
        } else {
            findViewById<TextView>(R.id.tvNoPassword).text = "设置免密签名"
        }
        findViewById<TextView>(R.id.tvCompanyName).text =
            AsShardPreUtils.getInstant().getStrPreferenceByParamName("companyName")
    }

    /**
     * Fetches the stamp as a base64 string from BJCASDK, writes it to a new PNG in the temp
     * directory named after the current milliseconds, and loads that file into iv_sign, so every
     * call writes a separate file.
     */
    private fun showSignImage() {
        //生成印章
        val fileName: String =
            FileUtils.getTempImageStorageDirectory() + (System.currentTimeMillis().toString() + ".png")
        var signPic: File? =
            FileUtils.base64StrToImage(BJCASDK.getInstance().getStampPic(mContext), fileName)
        GlideUtils.loadImage(mContext, signPic, findViewById<ImageView>(R.id.iv_sign))
    }

    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener {
            this@MySignatureSuccessActivity.finish()
        }
        // The next page is requested and page only advances once that response arrives, so a
        // failed load-more requests the same page on the next attempt.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            // For example, with page 2 shown, load-more sets requestPage to 3 while page stays 2.
            requestPage = page + 1
            mPresenter.signatures(signStatus, requestPage)
        }
        findViewById<TextView>(R.id.tv_daiqian).setOnClickListener {
            // Acts only when switching away from status 2, so tapping the tab that is already
            // active reloads nothing.
            if (signStatus == 2) {
                signStatus = 1
                page = 1
                findViewById<TextView>(R.id.tv_daiqian).setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_333333
                    )
                )
                findViewById<TextView>(R.id.tvYiqian).setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_999999
                    )
                )
                // Shows the loading view and requests page 1 of the newly selected status;
                // getDataSuccess then replaces the rows because page is 1.
                initDatas()
            }
        }
        findViewById<TextView>(R.id.tvYiqian).setOnClickListener {
            if (signStatus == 1) {
                signStatus = 2
                page = 1
                findViewById<TextView>(R.id.tv_daiqian).setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_999999
                    )
                )
                findViewById<TextView>(R.id.tvYiqian).setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_333333
                    )
                )
                initDatas()
            }
        }
        // Only taps on R.id.tv_signature inside a row start signing; other child ids are ignored.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            run {
                when (view.id) {
                    R.id.tv_signature -> {
                        // The lambda parameter named adapter shadows the field, so the row is read
                        // explicitly from the activity's SignatureAdapter.
                        ywqIid = this@MySignatureSuccessActivity.adapter.data[position].ywqIid
                        uniqueIds.clear()
                        uniqueIds.add(ywqIid ?: "")
                        signature()
                    }
                }
            }
        }
        // A tap on the row itself opens the prescription's pdfUrl in a web page titled for
        // preview.
        adapter.setOnItemClickListener { adapter, view, position ->
            provider.goToWebActivity(
                mContext,
                this@MySignatureSuccessActivity.adapter.data[position].pdfUrl,
                "处方预览"
            )
        }

        // Toggles PIN-exempt signing: if it is active, a confirm dialog clears it; otherwise a
        // dialog picks a number of days for keepPin.
        findViewById<LinearLayout>(R.id.llSetNoPassword).setOnClickListener {
            if (helper.isPinExempt(mContext)) {
                var dialog = ConfirmAndCancelDialog(mContext)
                dialog.setMessageStr("是否取消免密签名？")
                dialog.setBtnLeft("取消")
                dialog.setBtnRight("确认")
                dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                    override fun onClickRight() {
                        // clearPin reports success as a boolean, and the label returns to the set
                        // option only when it is true.
                        if (BJCASDK.getInstance().clearPin(mContext)) {
                            findViewById<TextView>(R.id.tvNoPassword).text = "设置免密签名"
                            ToastUtils.showShort("取消免密签名成功")
                        } else {
                            ToastUtils.showShort("取消免密签名失败")
                        }
                    }

                    override fun onClickLeft() {
                    }

                })
                dialog.show()
            } else {
                var dialog = SetNoPasswordDialog(mContext)
                dialog.setLsn(object : SetNoPasswordDialog.onConfirmDialogListener {
                    override fun onClickRight(day: Int) {
                        // keepPin needs an Activity, so mContext is cast; the day count chosen in
                        // the dialog sets how long the PIN is kept.
                        BJCASDK.getInstance().keepPin(
                            mContext as Activity,
                            DoctorSDKHelper.clientId,
                            day,
                            object : YWXListener {
                                override fun callback(p0: String?) {
                                    val json = JSONObject(p0)
                                    // A status of "0" counts as success; any other status shows
                                    // the SDK's message field as a toast.
                                    if (json.optString("status") == "0") {
                                        ToastUtils.showShort("免密设置成功")
                                        findViewById<TextView>(R.id.tvNoPassword).text =
                                            "取消免密签名"
                                    } else {
                                        ToastUtils.showShort(json.optString("message"))
                                    }
                                }
                            }
                        )
                    }
                })
                dialog.show()
            }
        }

        // The title's right action starts a PIN reset; only a "0" status gives feedback, and other
        // results show nothing.
        findViewById<MyTitleView>(R.id.myTitleView).gettvright().setOnClickListener {
            BJCASDK.getInstance().certResetPin(
                mContext as Activity,
                DoctorSDKHelper.clientId,
                object : YWXListener {
                    override fun callback(p0: String?) {
                        val json = JSONObject(p0)
                        if (json.optString("status") == "0") {
                            ToastUtils.showShort("密码重置成功")
                        }
                    }
                }
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == checkPermissionHelper.REQ_PERMISSION_CODE) {
            // Check that every requested permission was granted
            // An empty grantResults array (a cancelled request) counts as not granted. The loop
            // stops at the first denied permission.
            var isAllPermission = grantResults.isNotEmpty()
            // Example: [GRANTED, DENIED] leaves the flag true after index 0, then false at index
            // 1, and the loop breaks there.
            for (index in grantResults.indices) {
                isAllPermission = isAllPermission && grantResults[index] == PackageManager.PERMISSION_GRANTED
                if (!isAllPermission) break
            }
            if (isAllPermission) {
                //可以 获取印章
                showSignImage()
            } else {
                // Without the permission the stamp image is never loaded, and the list itself
                // still works.
                ToastUtils.showShort("未获取读写权限，可能无法正常显示签名图片")
            }
        }
    }

    /**
     * 同步签名
     */
    fun syncStatus(ywqId: String?) {
        // The loading view stays up until the presenter finishes; a successful updateSignStatus
        // reloads page 1 in getDataSuccess.
        showLoadView()
        mPresenter.updateSignStatus(ywqId)
    }

    /**
     * onSuccess syncs the signed id, reBack offers a dialog whose continue button calls
     * signature() again with the same uniqueIds, and onError only shows the message.
     */
    fun signature() {
        DoctorSDKHelper.getInstance()
            .sign(
                mContext,
                uniqueIds,
                object : DoctorSDKHelper.SignCallBack {
                    override fun onSuccess() {
                        syncStatus(ywqIid)
                    }

                    override fun reBack() {
                        val dialog = ConfirmAndCancelDialog(mContext)
                        dialog.setMessageStr("请输入密码给处方签名，否则患者无法取药")
                        dialog.setBtnLeft("取消")
                        dialog.setBtnRight("继续签名")
                        dialog.setLsn(object : ConfirmAndCancelDialog.onConfirmDialogListener {
                            override fun onClickRight() {
                                // Retrying reuses the uniqueIds and ywqIid set by the original
                                // tap, so the same prescription is signed.
                                signature()
                                dialog.dismiss()
                            }

                            override fun onClickLeft() {
                                dialog.dismiss()
                            }

                        })
                        dialog.show()
                    }

                    override fun onError(errorMessage: String) {
                        ToastUtils.showShort(errorMessage)
                    }

                })
    }

    /**
     * Also run by both tab handlers after they reset page to 1.
     */
    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // Setting requestPage to page means this response re-applies the current page instead of
        // advancing it.
        requestPage = page
        mPresenter.signatures(signStatus, page)
    }

    override fun finishRequest() {
        // Ends the load-more animation so the footer can trigger another load.
        hidLoadView()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun getDataSuccess(response: Any?, requestType: String?) {
        // Responses are told apart by request path; other request types are ignored.
        when (requestType) {
            "webapp/v1/Prescribeprescrip/signatures" -> {
                val bean = response as SignaturesBean?
                val data = bean?.data
                // The requested page becomes current only now that its data has arrived.
                page = requestPage
                // Page 1 replaces all rows, so rows from the previous tab or from before a sync
                // are dropped; later pages are appended.
                if (page == 1) {
                    adapter.setNewData(data)
                } else {
                    data?.let { adapter.addData(it) }
                }
                // Load-more stops when a page comes back null or empty; a full last page still
                // allows one more request, which returns empty and sets this.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData((data?.size
                    ?: 0) == 0)
                // The empty layout is installed on every list response and appears only while the
                // adapter holds no rows.
                adapter.setEmptyView(R.layout.empty_view)
            }
            "webapp/v1/Prescribeprescrip/updateSignStatus" -> {
                //签名更新成功
                page = 1
                // Reloads page 1 of the current tab so the signed prescription shows its updated
                // state.
                requestData()
            }
        }
    }
}
