// Stand-in for SmartRefreshLayout 1.1.x (api.RefreshLayout), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** The operations of a refresh container that listeners and header/footer creators get. */
public interface RefreshLayout {

    /** Header height in dp; pulling further than this and releasing starts a refresh. */
    RefreshLayout setHeaderHeight(float dp);

    /** Footer height in dp; pulling up further than this and releasing starts a load. */
    RefreshLayout setFooterHeight(float dp);

    /** Whether reaching the end of the content starts loading more by itself. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    /** Whether the content may be dragged past its ends even when nothing would be started. */
    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Ends a running refresh; the header closes after showing its finished state. */
    RefreshLayout finishRefresh();

    /** Ends a running load; the footer closes after showing its finished state. */
    RefreshLayout finishLoadMore();

    /** While true, loading more is not started and the footer says there is no more data. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    /** Opens the header and calls the refresh listener, as a release after a pull would. */
    boolean autoRefresh();

    /** Opens the footer and calls the load-more listener, as a release after a pull would. */
    boolean autoLoadMore();
}
