/*
 * Lets the user browse commonly used drugs or search drugs by name, and pick one to add to a
 * prescription. Intent extras set the mode and the IDs of drugs already chosen. Text changes, the
 * search key, pull-to-refresh and load-more each set page and call requestData, which asks the
 * presenter for the matching list. Replies arrive in getDataSuccess, which flags drugs already
 * chosen and fills or extends the adapter, and finishRequest then clears the loading indicators.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.ht.wanjiayunyi.module_common.base.BaseActivity
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.adapter.AddDrugForPrescriptionAdapter
import com.ht.wanjiayunyi.module_my_clinic.bean.DrugListBean
import com.ht.wanjiayunyi.module_my_clinic.presenter.AddDrugPresenter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_add_drug_add.*

class AddDrugForPrescriptionActivity:BaseActivity<AddDrugPresenter,FinishView>(),FinishView{

    companion object{
        private const val TYPE="type"
        @JvmStatic
        fun startActivity(context: Context, type:Int, drugIdList:ArrayList<String>, scene:String, prescriptionTag:String?, patientNo: String?){
            val intent= Intent(context, AddDrugForPrescriptionActivity::class.java)
            intent.putExtra(TYPE,type)
            intent.putExtra("scene", scene)
            intent.putExtra("patientNo",patientNo)
            intent.putExtra("prescriptionTag",prescriptionTag)
            intent.putStringArrayListExtra("list",drugIdList)
            context.startActivity(intent)
        }
        @JvmStatic
        fun startActivity(context: Context, type:Int, drugIdList:ArrayList<String>, prescriptionTag:String){
            val intent= Intent(context, AddDrugForPrescriptionActivity::class.java)
            intent.putExtra(TYPE,type)
            intent.putExtra("prescriptionTag",prescriptionTag)
            intent.putStringArrayListExtra("list",drugIdList)
            context.startActivity(intent)
        }
    }
    private var type=0
    // Lazy, so the flag uses type as it stands when the adapter is first touched rather than the
    // initial 0.
    private val adapterFind by lazy { AddDrugForPrescriptionAdapter(type==0) }
    private val drugIdList=ArrayList<String>()
    private var page=1
    private var findDrugName=""
    private var prescriptionTag: String? = ""
    private var scene: String? = ""
    private var patientNo: String? = ""

    override fun setLayoutId():Int {
        return R.layout.activity_add_drug_add
    }

    override fun initIntentData() {
        // A missing extra leaves type at 0.
        type=intent?.getIntExtra(TYPE,0)?:0
        // A missing list adds nothing, leaving drugIdList empty.
        intent?.getStringArrayListExtra("list").apply {
            drugIdList.addAll(this?:ArrayList())
        }
        prescriptionTag = intent.getStringExtra("prescriptionTag")
        scene = intent.getStringExtra("scene")
        patientNo = intent.getStringExtra("patientNo")
    }

    override fun createPresenter(): AddDrugPresenter {
        return AddDrugPresenter(mContext)
    }

    override fun initViews() {
        rv_find_drug.layoutManager= LinearLayoutManager(mContext)
        adapterFind.bindToRecyclerView(rv_find_drug)
        adapterFind.setEmptyView(R.layout.empty_view)
        if(type==0){
            myTitleView.gettvright().visibility=View.VISIBLE
        }
    }

    override fun initDatas() {
        showLoadView()
        requestData()
    }

    override fun requestData() {
        // Blank search text (after trimming, e.g. "  " becomes "") loads commonly used drugs; any
        // other text searches by name.
        if(StringUtils.isEmpty(findDrugName)){
            mPresenter?.getCommonlyUsedDrugList(page,prescriptionTag)
        }else{
            mPresenter?.getDrugList(page, findDrugName,prescriptionTag)
        }
    }

    override fun initListeners() {
        myTitleView.ivback.setOnClickListener {
            hideSoftInputView()
            finish()
        }
        smartRefreshLayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout:RefreshLayout) {
                // Back to page 1 so getDataSuccess replaces the list instead of appending.
                page=1
                requestData()
            }

            override fun onLoadMore(refreshLayout:RefreshLayout) {
                // The next page's results are appended by getDataSuccess.
                page+=1
                requestData()
            }

        })
        // RxTextView also emits the current text when subscribed, so this issues a request as the
        // screen starts.
        RxTextView.textChanges(et_input_drug)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                it.toString().trim()
            }
            .`as`(bindLifecycle())
            .subscribe{
                // A new term always restarts at page 1 so old results are replaced.
                findDrugName=it
                page=1
                requestData()
            }
        adapterFind.setOnItemChildClickListener { _, view, i ->
            val bean=adapterFind.data[i] as DrugStandardBean?
            if(view.id==R.id.tvAddDrug){//直接开
                // The dose is reset to 0.0 on the bean before it is handed to the usage screen.
                bean?.singleDose=0.0
                DrugUsageActivity.startActivity(mContext,bean)
            }
        }
        myTitleView.gettvright().setOnClickListener {
            // Passes how many drugs were already chosen, not their IDs.
            ChoiceHistoryPrescriptionActivity.startActivity(mContext,drugIdList.size,scene,prescriptionTag,patientNo)
        }
        et_input_drug.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    hideSoftInputView()
                    page=1
                    requestData()
                }
                // Returning false leaves the default handling of the editor action in place.
                return false
            }
        })
    }

    override fun getDataSuccess(data: Any?, requestType: String) {
        // Only replies from these two list endpoints are handled; other request types are ignored.
        if("webapp/prescription/v040/Commondrug/getList"==requestType||"webapp/prescription/v040/Drug/getList"==requestType){
            val bean=data as DrugListBean?
            val list=bean?.data?.list
            // Each drug gets isAdded 1 if its drugId matches any ID in drugIdList, otherwise 0;
            // e.g. with ["a","b"], drug "b" gets 1 and drug "c" gets 0.
            list?.forEach { drugInfoBean ->
                drugInfoBean?.isAdded=0
                for (i in drugIdList) {
                    if(drugInfoBean?.drugId == i){
                        drugInfoBean?.isAdded=1
                        break
                    }
                }
            }
            // Page 1 replaces the data; later pages append, and a null list on a later page
            // changes nothing. A null or empty list also marks that there is no more data to load.
            if(page==1){
                adapterFind.setNewData(list)
            }else{
                if(list!=null)
                    adapterFind.addData(list)
            }
            //如果是空的则标思没有数据
            smartRefreshLayout.setNoMoreData((list?.size ?: 0)==0)
        }
    }

    override fun finishRequest() {
        // Stops both refresh and load-more animations whichever one started the request.
        hidLoadView()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }
}
