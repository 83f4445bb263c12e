/*
 * Shows a doctor's prescription list in pages with pull-to-refresh and load-more, and reports the
 * total count to an optional callback. The status filter comes from the arguments set by
 * newInstance and is read in onCreate; the doctor id comes from shared preferences in initViews.
 * Every request passes doctorId, status and the page counter p to the presenter, whose reply
 * arrives in getDataSuccess keyed by API path, and finishRequest then closes the loading and
 * refresh indicators. Any RxBean event on the bus restarts from page 1.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.base.BaseFragment;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.activity.prescription.PrescriptionDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.adapter.MyPrescribingAdapter;
import com.ht.wanjiayunyi.module_my_clinic.bean.MyPrescribingBean;
import com.ht.wanjiayunyi.module_my_clinic.presenter.MyPrescribingPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MyPrescribingFragment extends BaseFragment<MyPrescribingPresenter, FinishAndErrorView> implements
        FinishAndErrorView {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private MyPrescribingAdapter counselingAdapter;
    private CallBack callBack;
    /**
     * Page counter: 1 after a refresh or a bus event, raised by one on load-more; getDataSuccess
     * uses p == 1 to choose between replacing and appending rows.
     */
    private int p = 1;
    private String doctorId;
    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int status;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_prescribing;
    }

    @Override
    protected MyPrescribingPresenter createPresenter() {
        return new MyPrescribingPresenter(mContext);
    }

    @Override
    protected void initViews() {
        // Read once per view setup; a changed preference is picked up only when initViews runs
        // again.
        doctorId = AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id");
        refreshLayout = findView(R.id.smartRefreshLayout);
        recyclerView = findView(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        counselingAdapter = new MyPrescribingAdapter();
        counselingAdapter.bindToRecyclerView(recyclerView);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无处方");
        // Attached once here and attached again in getDataSuccess whenever the list ends up empty.
        counselingAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initDatas() {
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        mPresenter.getDoctorPrescripList(doctorId,status,p);
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 1 loads, a load-more requests p = 2 and the rows returned
                // are appended.
                p = p + 1;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                p = 1;
                requestData();
            }
        });
        // Position indexes the adapter's data, so the tapped row's own id opens the details
        // screen.
        counselingAdapter.setOnItemClickListener((adapter, view, position) ->
                PrescriptionDetailsActivity.startActivity(mContext,counselingAdapter.getData().get(position).getId()));
    }

    @Override
    public void getDataSuccess(Object data, String apiUrl) {
        switch (apiUrl) {
            case "webapp/v1/Prescribeprescrip/getDoctorPrescripList"://处方列表
                MyPrescribingBean.MyPrescribingData myPrescribingData = (MyPrescribingBean.MyPrescribingData) data;
                // A null payload or null list leaves the shown rows unchanged and only stops
                // further load-more.
                if(myPrescribingData!=null&&myPrescribingData.getList()!=null){
                    List<MyPrescribingBean.MyPrescribingData.ListBean> list = myPrescribingData.getList();
                    // On page 1, the result replaces the adapter contents. A non-empty result
                    // re-enables load-more, and an empty result marks no more data.
                    if (p == 1) {
                        counselingAdapter.setNewData(list);
                        refreshLayout.setNoMoreData(list.isEmpty());

                        // The total is reported only for page 1, and only if setCallBack ran
                        // before the reply arrived.
                        if(callBack!=null) {
                            callBack.totalNum(myPrescribingData.getTotal());
                        }

                    } else {
                        // Later pages append when non-empty; an empty page stops load-more, and a
                        // non-empty page does not clear that flag here.
                        if (list.size() > 0) {
                            counselingAdapter.addData(list);
                        } else {
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                }else {
                    refreshLayout.setNoMoreData(true);
                }

                if(counselingAdapter.getData().size()==0){
                    counselingAdapter.setEmptyView(emptyView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onShowError() {
        showErrorView();
    }

    @Override
    public void finishRequest() {
        // Closes both the refresh and the load-more animation whichever started the request, and
        // hides the loader shown by initDatas.
        hidLoadView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void initRx() {
        // Reacts to every RxBean whatever its type; the subscription is bound through
        // bindLifecycle and errors fall into the empty handler.
        RxBus.getInstance().register(RxBean.class).as(bindLifecycle()).subscribe(bean -> {
            p = 1;
            requestData();
        }, throwable -> {

        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void totalNum(int total);
    }

    /**
     * The "status" key must match the one onCreate reads; otherwise status stays 0.
     */
    public static MyPrescribingFragment newInstance(int status){
        Bundle args = new Bundle();
        args.putInt("status",status);
        MyPrescribingFragment fragment = new MyPrescribingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            status = bundle.getInt("status");
        }
    }
}
