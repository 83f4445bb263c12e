/*
 * Shows a paged, pull-to-refresh list of sent group messages and opens the composer, either for a
 * new message or starting from an existing one. Requests go through
 * MessageGroupPresenter.getMessageList(pageNo), and results come back in getDataSuccess, keyed by
 * the request path. pageNo is shared between the refresh and load-more listeners and
 * getDataSuccess: page 1 replaces the list and any later page appends to it. finishRequest closes
 * both spinners and the loading view. A message sent from NewMessageActivity returns through
 * onActivityResult and is inserted at the top, with the title count raised locally and no reload.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.patient_message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.adapter.MessageGroupAdapter;
import com.ht.wanjiayunyi.module_patient_management.bean.MessageListBean;
import com.ht.wanjiayunyi.module_patient_management.presenter.MessageGroupPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 包名：com.ht.wanjiayunyi.module_patient_management.activity.patient_message
 * 描述： 群发消息列表
 */
public class MessageGroupActivity extends BaseActivity<MessageGroupPresenter, FinishAndErrorView> implements FinishAndErrorView {

    private MyTitleView myTitleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MessageGroupAdapter groupAdapter;
    /**
     * 1-based page number. Refresh sets it back to 1, load-more increments it before requesting,
     * and getDataSuccess reads it to choose between replacing and appending.
     */
    private int pageNo = 1;
    /**
     * Number shown in the title. It is taken from the server's count and raised by one for each
     * message sent from this screen.
     */
    private int messageCount = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_group;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MessageGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MessageGroupPresenter createPresenter() {
        return new MessageGroupPresenter(mContext);
    }

    @Override
    protected void initViews() {
        myTitleView = (MyTitleView) findView(R.id.myTitleView);
        refreshLayout = (SmartRefreshLayout) findView(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        groupAdapter = new MessageGroupAdapter();
        groupAdapter.bindToRecyclerView(recyclerView);
        // The adapter shows this layout whenever its list is empty.
        groupAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initDatas() {
        // The loading overlay shown here is hidden again in finishRequest.
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        mPresenter.getMessageList(pageNo);
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(view -> {
            this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        myTitleView.gettvright().setOnClickListener(view -> {
            // 111 is the request code that onActivityResult matches to insert the sent message.
            NewMessageActivity.startActivityForResult((Activity) mContext, 111);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advancing first makes the presenter fetch the next page.
                pageNo++;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                requestData();
            }
        });
        // Opens the composer with the tapped message's id so it starts from that message; a send
        // from there returns through the same request code 111.
        groupAdapter.setCallBack((pos, messageId) -> {
            NewMessageActivity.startActivityForResult((Activity) mContext, messageId, 111);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned item goes in at position 0 and the list scrolls to it. The count is raised
        // by one instead of reloading page 1.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            MessageListBean.MessageData.MessageListData mdata = (MessageListBean.MessageData.MessageListData) data.getSerializableExtra("data");
            groupAdapter.addData(0, mdata);
            recyclerView.scrollToPosition(0);
            messageCount++;
            setTitle();
        }
    }

    @Override
    public void getDataSuccess(Object data, String url) {
        // Only the advice-list path is handled; results for any other url are ignored.
        switch (url) {
            case "webapp/v1/patient/adviceList":
                MessageListBean.MessageData messageData = (MessageListBean.MessageData) data;
                if (messageData != null) {
                    // The title count is updated whenever data arrives, even if the list itself is
                    // null.
                    messageCount = messageData.getCount();
                    setTitle();
                }
                // A null list or an empty page turns load-more off, and a non-empty page turns it
                // back on. For example, page 3 with 0 items stops loading more, and a refresh that
                // returns items allows it again.
                if (messageData == null || messageData.getList() == null) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    if (pageNo == 1) {
                        groupAdapter.setNewData(messageData.getList());
                    } else {
                        groupAdapter.addData(messageData.getList());
                    }
                    if (messageData.getList().size() > 0) {
                        refreshLayout.setNoMoreData(false);
                    } else {
                        refreshLayout.setNoMoreData(true);
                    }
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
        // Both spinners are closed whichever one started the request, and the loading overlay is
        // hidden as well.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        hidLoadView();
    }

    /**
     * Writes messageCount into the title, e.g. 12 gives 医嘱提醒(12).
     */
    public void setTitle() {
        myTitleView.getTvtitle().setText("医嘱提醒(" + messageCount + ")");
    }
}
