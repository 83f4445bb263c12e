/*
 * Shows a paged list of drugs and lets the user add, open or delete entries. Tapping a row asks
 * the presenter for drug book entries matching its drug name and company; the reply opens a
 * details screen when exactly one entry matches and a fallback screen otherwise. Long-pressing a
 * row leads through a popup and a one-option bottom dialog to a delete request, and the delete
 * reply removes the row remembered in pos. The page counter p and pos are the state shared between
 * the listeners and getDataSuccess, and the empty state is a layout toggled by visibility rather
 * than an adapter empty view.
 */
package com.ht.wanjiayunyi.module_my_clinic.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ht.wanjiayunyi.module_common.base.BaseFragment;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.ht.wanjiayunyi.module_common.view.dialog.ChoiceTypeBottomDialog;
import com.ht.wanjiayunyi.module_core.bean.DrugStandardBean;
import com.ht.wanjiayunyi.module_core.view.pop.DeletePopupWindow;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs.AddDrugActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs.DrugDetailsActivity;
import com.ht.wanjiayunyi.module_my_clinic.activity.myDrugs.DrugDetailsNothingActivity;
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

public class RoutineDrugFragment extends BaseFragment<RoutineDrugPresenter, FinishAndErrorView> implements
        FinishAndErrorView {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Page counter: reset to 1 by refresh and by "Refresh_Drugs_list" events, raised by one on
     * load-more, and checked in getDataSuccess to choose replace or append.
     */
    private int p = 1;
    private RoutineDrugAdapter drugAdapter;
    private TextView tvNew;
    /**
     * Index of the row whose delete was last confirmed. The delete response removes this index.
     */
    private int pos;
    private LinearLayout llEmpty;
    private TextView tvEmptyJump;
    /**
     * Reused for every delete dialog; it is cleared before the single option is added, so repeated
     * long presses never stack options.
     */
    private List<String> dialogDataList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_routine_drug;
    }

    @Override
    protected RoutineDrugPresenter createPresenter() {
        return new RoutineDrugPresenter(mContext);
    }

    @Override
    protected void initViews() {
        refreshLayout = findView(R.id.smartRefreshLayout);
        recyclerView = findView(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        drugAdapter = new RoutineDrugAdapter();
        drugAdapter.bindToRecyclerView(recyclerView);
        tvNew = findView(R.id.tv_new);
        llEmpty = findView(R.id.ll_empty);
        tvEmptyJump = findView(R.id.tv_empty_jump);
    }

    @Override
    protected void initDatas() {
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        // Only the page is sent; this fragment passes no id or filter with it.
        mPresenter.getCommonlyUsedDrugList(p);
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                p = p + 1;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                p = 1;
                requestData();
            }
        });

        // The top button and the empty-state button both open the same add screen.
        tvNew.setOnClickListener(view -> {
            AddDrugActivity.startActivity(mContext);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        tvEmptyJump.setOnClickListener(view -> {
            AddDrugActivity.startActivity(mContext);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        /**
         * 常用药添加处方
         */
        drugAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The loader shown here is hidden by finishRequest when the lookup completes.
            showLoadView();
            mPresenter.getDrugBookList(drugAdapter.getData().get(position).drugName,drugAdapter.getData().get(position).companyName);
        });

        /**
         * 长按药品
         */
        drugAdapter.setOnItemLongClickListener((BaseQuickAdapter.OnItemLongClickListener) (adapter, view, position) -> {
            // A new popup is built for each long press and anchored on the pressed row's view.
            DeletePopupWindow popupWindow = new DeletePopupWindow(mContext);
            popupWindow.showUp(view);
            popupWindow.setOnClick(() -> {
                popupWindow.dismiss();
                ChoiceTypeBottomDialog dialog = new ChoiceTypeBottomDialog(mContext);
                dialogDataList.clear();
                dialogDataList.add("确认删除");
                dialog.setListData(dialogDataList);
                dialog.show();
                // The chosen index is ignored because the only option is delete. The id and the row
                // removed later both come from this long press's position.
                dialog.setOnChoiceTypeBottomListener(position1 -> {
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
    public void getDataSuccess(Object data, String apiUrl) {
        switch (apiUrl) {
            case "webapp/v1/Commonlyuseddrug/getDrugBookList":
                List<DrugBookListBean.DrugBookListData> strings = (List<DrugBookListBean.DrugBookListData>) data;
                if (data != null) {
                    // Exactly one match opens details with that entry's getPzwh value; zero or
                    // several matches, or a null list, open the fallback screen with the list.
                    // Example: two entries returned for one name go to the fallback screen.
                    if (strings != null && strings.size() == 1) {
                        DrugDetailsActivity.startActivity(mContext, strings.get(0).getPzwh());
                    } else {
                        DrugDetailsNothingActivity.startActivity(mContext,strings);
                    }
                }else {
                    // A null reply still opens the fallback screen, with no list.
                    DrugDetailsNothingActivity.startActivity(mContext,null);
                }
                break;
            case "webapp/prescription/v040/Commondrug/getList":
                DrugListBean bean = (DrugListBean) data;
                // A missing bean, data or list leaves the rows and the no-more flag unchanged, but
                // the empty layout is still updated below.
                if (bean != null && bean.data != null && bean.data.list!=null) {
                    if (p == 1) {
                        drugAdapter.setNewData(bean.data.list);
                    } else {
                        drugAdapter.addData(bean.data.list);
                    }

                    // Unlike the prescription list, a non-empty page clears the no-more flag, so a
                    // refresh with 10 rows re-enables load-more and an empty later page disables
                    // it.
                    if (bean.data.list != null && bean.data.list.size() > 0) {
                        refreshLayout.setNoMoreData(false);
                    } else {
                        refreshLayout.setNoMoreData(true);
                    }
                }

                if (drugAdapter.getData().size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
                break;
            case "webapp/v100/prescription/commondrug/del":
                // Removes the row at pos without reading the reply; pos indexes the adapter list
                // as it stood when the delete was confirmed.
                drugAdapter.getData().remove(pos);
                // Notifies only this one removal, so just the deleted row is animated out instead
                // of the whole list being rebound.
                drugAdapter.notifyItemRemoved(pos);

                // Shows the empty layout once the last row is deleted.
                if (drugAdapter.getData().size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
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
        // Ends both refresh and load-more whichever was running, and hides the loader shown by
        // initDatas, the row tap or the delete.
        hidLoadView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void initRx() {
        // Only "Refresh_Drugs_list" events reload. The reload starts again from page 1. The
        // subscription has no error handler.
        RxBus.getInstance().register(RxBean.class).as(bindLifecycle()).subscribe(name -> {
            switch (name.getType()) {
                case "Refresh_Drugs_list":
                    p = 1;
                    requestData();
                    break;
                default:
                    break;
            }
        });
    }

}
