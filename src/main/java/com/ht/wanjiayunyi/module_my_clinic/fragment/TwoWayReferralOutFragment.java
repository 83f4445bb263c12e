/*
 * Shows a paged list of the referrals the doctor has sent, for the doctor id stored in shared
 * preferences and, when the arguments give one, a single patient number. onCreate reads the
 * patient number and initViews builds the list. Every onStart reloads page 1 with 20 rows of the
 * "out" direction, getDataSuccess replaces or appends rows according to the page counter, and
 * finishRequest stops both spinners. An add button opens UnderLineTransferTreatmentActivity, and a
 * matching RxBus event reloads the list from page 1.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.ht.wanjiayunyi.module_common.base.BaseFragment;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.ReferralDetailsOutActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.referral.UnderLineTransferTreatmentActivity;
import com.ht.wanjiayunyi.module_my_clinic.adapter.TwoWayReferralOutAdapter;
import com.ht.wanjiayunyi.module_my_clinic.bean.TwoWayReferralBean;
import com.ht.wanjiayunyi.module_my_clinic.presenter.TwoWayReferralPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

public class TwoWayReferralOutFragment extends BaseFragment<TwoWayReferralPresenter, FinishAndErrorView> implements FinishAndErrorView {
    /**
     * Page number read by requestData: 1 replaces the rows and higher values append. onStart,
     * refresh, load-more and the RxBus event all set it before requesting.
     */
    private int page = 1;
    private String patientNo;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Add button; it is hidden whenever a patient number was supplied.
     */
    private ImageView fab_add;
    private TwoWayReferralOutAdapter outAdapter;

    private String doctorId;
    private View emptyView;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_two_way_referral_out;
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
        fab_add = (ImageView) findView(R.id.iv_add);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        outAdapter = new TwoWayReferralOutAdapter();
        outAdapter.bindToRecyclerView(recyclerView);

        emptyView = View.inflate(mContext, R.layout.empty_view, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂未发起转诊申请");

        // Depends on patientNo having been read from the arguments in onCreate.
        // StringUtils.isEmpty treats both null and "" as empty, so only a real patient number
        // hides the add button.
        if (!StringUtils.isEmpty(patientNo)) {
            fab_add.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDatas() {
        showLoadView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset before requestData, which sends the current page; without it a return to this
        // screen would re-request whatever page load-more last reached.
        page = 1;
        requestData();
    }

    @Override
    protected void requestData() {
        mPresenter.InquiryDoctorReferralList(doctorId, "out", page, 20, patientNo);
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
                // Advances before the request, so the first load-more asks for page 2; an empty
                // result leaves the counter advanced.
                page++;
                requestData();
            }
        });
        outAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Marks the row read locally and redraws only that row; unlike the incoming list, only
            // the referral number is passed to the details screen.
            if (!"on".equals(outAdapter.getData().get(position).getIsRead())){
                outAdapter.getData().get(position).setIsRead("on");
                outAdapter.notifyItemChanged(position);
            }
            ReferralDetailsOutActivity.startActivity(mContext, outAdapter.getData().get(position).getReferral_no());
        });

        fab_add.setOnClickListener(v -> {
            UnderLineTransferTreatmentActivity.Companion.startActivity(mContext);
            // Reports the click to the Sensors Data analytics SDK after the new screen has been
            // started.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void getDataSuccess(Object data, String url) {
        switch (url) {
            case "webapp/v1/inquiry/DoctorReferralList"://双向转诊列表
                TwoWayReferralBean.TwoWayReferralData outData = (TwoWayReferralBean.TwoWayReferralData) data;
                // A null response body or a null list counts as the end of data; rows already
                // shown are kept, and the empty-view check below still runs.
                if (outData == null || outData.getList() == null){
                    refreshLayout.setNoMoreData(true);
                }else {
                    List<TwoWayReferralBean.TwoWayReferralData.ListBean> outList = outData.getList();
                    // On the first page an empty list stops load-more and clears the
                    // adapter, so no earlier rows stay on screen.
                    if (page == 1) {
                        outAdapter.setNewData(outList);
                        refreshLayout.setNoMoreData(outList.isEmpty());

                    } else {
                        // Later pages append their rows, and an empty page switches load-more off.
                        // Example: if page 2 returns 0 rows, page 1 stays on screen and no further
                        // pages are requested.
                        if (outList.size() > 0) {
                            outAdapter.addData(outList);
                        } else {
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                }

                // Covers both the null branch and an empty first page. Load-more is not switched
                // off here, because the branches above already handle it.
                if (outAdapter.getData().size() == 0) {
                    outAdapter.setEmptyView(emptyView);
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
        // Hides the loading view from initDatas and stops both spinners, since one callback serves
        // refresh and load-more.
        hidLoadView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Stores the patient number in the arguments, where onCreate reads it back; it is also what
     * later decides whether the add button shows.
     */
    public static TwoWayReferralOutFragment getInstance(String patientNo) {
        TwoWayReferralOutFragment fragment = new TwoWayReferralOutFragment();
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

    @Override
    protected void initRx() {
        RxBus.getInstance().register(RxBean.class).as(bindLifecycle()).subscribe(
                new Consumer<RxBean>() {
                    @Override
                    public void accept(RxBean bean) throws Exception {
                        // The constant is compared first, so a null type does not throw. On this
                        // event the list restarts at page 1 and reloads.
                        if ("under_line_send_referral_success".equals(bean.getType())){
                            page = 1;
                            requestData();
                        }
                    }
                });
    }
}
