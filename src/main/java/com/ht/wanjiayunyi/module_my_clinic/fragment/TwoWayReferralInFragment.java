/*
 * Shows a paged list of incoming referrals for the doctor whose id is read from shared
 * preferences, optionally narrowed to one patient number passed in the fragment arguments.
 * onCreate reads the arguments, initViews builds the list and the empty view, and every onStart
 * resets to page 1 and asks the presenter for 20 rows of the "in" direction. The presenter answers
 * through getDataSuccess, which replaces or appends rows depending on the shared page counter, and
 * through finishRequest, which closes the refresh and load-more spinners. An RxBus event carrying
 * a row position updates that row's transfer status in place.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.base.BaseFragment;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.ReferralDetailsInActivity;
import com.ht.wanjiayunyi.module_my_clinic.adapter.TwoWayReferralInAdapter;
import com.ht.wanjiayunyi.module_my_clinic.bean.TwoWayReferralBean;
import com.ht.wanjiayunyi.module_my_clinic.presenter.TwoWayReferralPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class TwoWayReferralInFragment extends BaseFragment<TwoWayReferralPresenter, FinishAndErrorView> implements FinishAndErrorView {
    /**
     * Page number sent with each request: 1 means replace the list, and any higher value means
     * append. onStart, pull-to-refresh and load-more all change it before calling requestData.
     */
    private int page = 1;
    /**
     * Null unless the arguments carry one; it is passed through to the presenter unchanged as the
     * patient argument.
     */
    private String patientNo;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TwoWayReferralInAdapter inAdapter;
    private String doctorId;
    private View emptyView;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_two_way_referral_in;
    }

    @Override
    protected TwoWayReferralPresenter createPresenter() {
        return new TwoWayReferralPresenter(mContext);
    }

    @Override
    protected void initViews() {
        doctorId = AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id");

        refreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        inAdapter = new TwoWayReferralInAdapter();
        inAdapter.bindToRecyclerView(recyclerView);
        // Inflated once here, and attached to the adapter only when a response leaves the list
        // with no rows.
        emptyView = View.inflate(mContext, R.layout.empty_view,null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂未收到转诊申请");
    }

    @Override
    protected void initDatas() {
        showLoadView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page must be reset before requestData because that method reads it; reloading on
        // every start also picks up changes made on the details screen.
        page = 1;
        requestData();
    }

    @Override
    protected void requestData() {
        // Requests 20 rows of the current page; the rows come back in getDataSuccess under the
        // DoctorReferralList url.
        mPresenter.InquiryDoctorReferralList(doctorId, "in", page, 20, patientNo);
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request, so the first load-more fetches page 2;
                // it is not rolled back if that page comes back empty.
                page++;
                requestData();
            }
        });
        inAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Marks the row read locally so it redraws at once without a reload; the row position
            // is also handed to the details screen.
            if (!"on".equals(inAdapter.getData().get(position).getIsRead())){
                inAdapter.getData().get(position).setIsRead("on");
                inAdapter.notifyItemChanged(position);
            }
            ReferralDetailsInActivity.startActivity(mContext, inAdapter.getData().get(position).getReferral_no(),position);
        });
    }

    @Override
    public void getDataSuccess(Object data, String url) {
        switch (url) {
            case "webapp/v1/inquiry/DoctorReferralList"://双向转诊列表
                TwoWayReferralBean.TwoWayReferralData inData = (TwoWayReferralBean.TwoWayReferralData) data;
                List<TwoWayReferralBean.TwoWayReferralData.ListBean> inList = inData.getList();
                // Page 1 replaces all rows and re-enables load-more, while later pages append and
                // a null or empty later page marks the end. Example: if page 3 returns 0 rows,
                // pages 1 and 2 stay on screen and load-more stops.
                if (page == 1) {
                    inAdapter.setNewData(inList);
                    refreshLayout.setNoMoreData(false);
                } else {
                    if (inList == null || inList.size() == 0) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        inAdapter.addData(inList);
                    }
                }

                // Runs after either branch, so a first page with no rows overrides the
                // setNoMoreData(false) above and shows the empty view.
                if (inAdapter.getData().size() == 0) {
                    refreshLayout.setNoMoreData(true);
                    inAdapter.setEmptyView(emptyView);
                }

                break;
        }
    }

    @Override
    public void onShowError() {
        showErrorView();
    }

    @Override
    public void finishRequest() {
        hidLoadView();
        // Both finish calls are made because this one callback serves both the refresh and the
        // load-more paths.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void initRx() {
        RxBus.getInstance().register(RxBean.class).as(bindLifecycle()).subscribe(bean -> {
            if (bean.getType().equals("over_transfer_treatment")){
                // The event object is cast to an int row index; -1 or an index past the current
                // rows, for example after a reload shrank the list, is ignored so that get()
                // cannot throw.
                int position = (int) bean.getObject();
                if (position != -1 && position < inAdapter.getData().size()){
                    inAdapter.getData().get(position).setTransfer_status(6);
                    inAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Stores the patient number in the arguments, where onCreate reads it back; a null value is
     * stored as is and later sent to the presenter as null.
     */
    public static TwoWayReferralInFragment getInstance(String patientNo) {
        TwoWayReferralInFragment fragment = new TwoWayReferralInFragment();
        Bundle bundle = new Bundle();
        bundle.putString("patientNo", patientNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            patientNo = bundle.getString("patientNo");
        }
    }
}
