/*
 * Shows the user's commonly used drugs as a paged, pull-to-refresh list, from which the user can
 * open instruction sheets and add or delete drugs. The page counter p drives
 * getCommonlyUsedDrugList. Refresh and the bus event set p to 1 and load-more raises it, and
 * getDataSuccess replaces the rows when p is 1 and appends them otherwise. Tapping a row looks up
 * instruction sheets by drug name and company, then opens the detail page or the chooser depending
 * on how many came back. A long press leads through a popup and a confirmation dialog to a delete
 * request, with the row index held in pos until the delete reply removes that row.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeBottomDialog;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.view.pop.DeletePopupWindow;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.adapter.RoutineDrugAdapter;
import com.ht.wanjiayunyi.module_my_clinic.bean.DrugBookListBean;
import com.ht.wanjiayunyi.module_my_clinic.bean.DrugListBean;
import com.ht.wanjiayunyi.module_my_clinic.presenter.RoutineDrugPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyPharmacyActivity extends BaseActivity<RoutineDrugPresenter, FinishAndErrorView> implements FinishAndErrorView {


    private MyTitleView myTitleView;
    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private RoutineDrugAdapter drugAdapter;

    private TextView tvNew;

    private LinearLayout llEmpty;
    private TextView tvEmptyJump;


    /**
     * Index of the row being deleted; it is set when the deletion is confirmed and read when the
     * delete reply arrives.
     */
    private int pos;

    /**
     * The same list is reused for every confirmation dialog and cleared before each use, so it
     * always holds the single confirm entry.
     */
    private List<String> dialogDataList = new ArrayList<>();


    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyPharmacyActivity.class));
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_pharmacy;
    }

    @Override
    protected RoutineDrugPresenter createPresenter() {
        return new RoutineDrugPresenter(mContext);
    }

    @Override
    protected void initViews() {
        myTitleView = (MyTitleView) findView(R.id.myTitleView);
        refreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recycleView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        drugAdapter = new RoutineDrugAdapter();
        drugAdapter.bindToRecyclerView(recyclerView);

        tvNew = (TextView) findView(R.id.tv_new);

        llEmpty = (LinearLayout) findView(R.id.ll_empty);
        tvEmptyJump = (TextView) findView(R.id.tv_empty_jump);
    }

    @Override
    protected void initDatas() {
        showLoadView();
        requestData();
    }

    /**
     * Page number counted from 1; getDataSuccess compares it with 1 to choose between replacing
     * and appending.
     */
    private int p = 1;

    @Override
    protected void requestData() {
        mPresenter.getCommonlyUsedDrugList(p);
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request, so after page 1 a load-more asks for page 2, and that
                // reply is appended because p is no longer 1.
                p++;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Set back to 1 so the reply replaces the list instead of being added to it.
                p = 1;
                requestData();
            }
        });

        //添加药品
        tvNew.setOnClickListener(v -> {
            AddDrugActivity.startActivity(mContext);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        tvEmptyJump.setOnClickListener(v -> {
            AddDrugActivity.startActivity(mContext);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        drugAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The loader is shown here because finishRequest hides it once the lookup completes.
            showLoadView();
            // The lookup uses the tapped row's drug name and company name; the reply is routed in
            // the getDrugBookList case below.
            mPresenter.getDrugBookList(drugAdapter.getData().get(position).drugName, drugAdapter.getData().get(position).companyName);
        });


        drugAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            DeletePopupWindow deletePopupWindow = new DeletePopupWindow(mContext);
            deletePopupWindow.showUp(view);
            deletePopupWindow.setOnClick(() -> {
                deletePopupWindow.dismiss();
                // The popup is dismissed first, then a bottom dialog with one entry asks for
                // confirmation.
                ChoiceTypeBottomDialog choiceTypeBottomDialog = new ChoiceTypeBottomDialog(mContext);
                dialogDataList.clear();
                dialogDataList.add("确认删除");
                choiceTypeBottomDialog.setListData(dialogDataList);
                choiceTypeBottomDialog.show();
                // Any choice in the dialog starts the delete; choicePosition is not read, since
                // the list holds one entry.
                choiceTypeBottomDialog.setOnChoiceTypeBottomListener(choicePosition -> {
                    // Saved so the delete reply, which carries no row index, can remove the right
                    // row.
                    pos = position;
                    showLoadView();
                    mPresenter.delCommonlyUsedDrug(drugAdapter.getItem(position).drugId);
                });
            });
            // Returning true marks the long press as handled.
            return true;
        });
    }

    @Override
    public void getDataSuccess(Object objData, String apiPath) {
        switch (apiPath) {
            case "webapp/prescription/v040/Commondrug/getList"://常用药品列表
                DrugListBean bean = (DrugListBean) objData;
                // When the body or its list is missing, the rows and the no-more-data state are
                // left as they were, but the empty view is still updated below.
                if (bean != null && bean.data != null && bean.data.list != null) {
                    if (p == 1) {
                        drugAdapter.setNewData(bean.data.list);
                    } else {
                        drugAdapter.addData(bean.data.list);
                    }

                    // An empty page turns off further load-more, and a non-empty one turns it back
                    // on. For example, if page 3 returns 0 items, loading stops until a refresh
                    // brings rows again.
                    if (bean.data.list != null && bean.data.list.size() > 0) {
                        refreshLayout.setNoMoreData(false);

                    } else {
                        refreshLayout.setNoMoreData(true);
                    }
                }
                // The empty view follows the adapter's total row count, not just the latest page.
                if (drugAdapter.getData().size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                break;
            case "webapp/v1/Commonlyuseddrug/getDrugBookList"://获取药品说明书
                List<DrugBookListBean.DrugBookListData> list = (List<DrugBookListBean.DrugBookListData>) objData;
                // A null reply opens the chooser with null, which hides its list area.
                if (objData == null) {
                    //都不存在
                    DrugDetailsNothingActivity.startActivity(mContext, null);
                } else {
                    // Exactly one match goes straight to its detail page. Zero or several go to
                    // the chooser, so an empty list opens a chooser with no rows.
                    if (list != null && list.size() == 1) {
                        //直接到详情页
                        DrugDetailsActivity.startActivity(mContext, list.get(0).getPzwh());
                    } else {
                        DrugDetailsNothingActivity.startActivity(mContext, list);
                    }
                }
                break;
            case "webapp/v100/prescription/commondrug/del":
                // The row is removed from the adapter's data at the saved index, then
                // notifyItemRemoved updates only that position.
                drugAdapter.getData().remove(pos);
                drugAdapter.notifyItemRemoved(pos);

                // Rechecked because removing the last row leaves the list empty.
                if (drugAdapter.getData().size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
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
        // Both are finished after every request, since the screen does not track whether a refresh
        // or a load-more is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void initRx() {
        // Subscribes to RxBean events on the app's RxBus, with bindLifecycle tying the
        // subscription to this activity's lifecycle.
        RxBus.getInstance().register(RxBean.class)
                .as(bindLifecycle())
                .subscribe(bean -> {
                    // Types other than Refresh_Drugs_list are ignored.
                    switch (bean.getType()) {
                        case "Refresh_Drugs_list":
                            // Reloads from page 1, so the rows are replaced rather than appended.
                            p = 1;
                            requestData();
                            break;
                    }
                });
    }
}
