/*
 * Displays one image, loaded by URL, under a title bar caption, with both values passed through
 * Intent extras. startActivity puts imageUrl and title into the Intent, and initIntentData reads
 * them back into fields. initViews then applies them to the title view and, through GlideUtils, to
 * the ImageView. The back arrow only finishes the activity.
 */
package com.ht.wanjiayunyi.module_core.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.base.BasePresenter
import com.ht.wanjiayunyi.module_common.base.BaseView
import com.ht.wanjiayunyi.module_common.utils.GlideUtils
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView
import com.ht.wanjiayunyi.module_core.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class OneImageBrowseActivity : BaseActivity<BasePresenter<BaseView>, BaseView>(), BaseView {
    private var imageUrl: String?=""
    private var title: String?=""


    override fun setLayoutId(): Int {
        return R.layout.activity_one_image_browse
    }

    override fun createPresenter(): BasePresenter<BaseView> {
        return BasePresenter(mContext)
    }

    override fun initViews() {
        // A missing title extra leaves title null, which is shown as an empty caption.
        findViewById<MyTitleView>(R.id.myTitleView).tvtitle.text=title?:""
        GlideUtils.loadImage(mContext,imageUrl,findViewById<ImageView>(R.id.ivImage))
    }
    override fun initListeners() {
        findViewById<MyTitleView>(R.id.myTitleView).ivback.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getDataSuccess(obj: Any?, requestType: String?) {

    }

    /**
     * 传递固定参数
     */
    override fun initIntentData() {
        // Either extra may come back null when startActivity was called with nulls, so both fields
        // stay nullable.
        imageUrl=intent.getStringExtra("imageUrl")
        title=intent.getStringExtra("title")
    }
    companion object{
        fun startActivity(context: Context, imageUrl: String?,title:String?){
            var intent= Intent(context,OneImageBrowseActivity::class.java)
            intent.putExtra("imageUrl",imageUrl)
            intent.putExtra("title",title)
            context.startActivity(intent)
        }
    }


}
