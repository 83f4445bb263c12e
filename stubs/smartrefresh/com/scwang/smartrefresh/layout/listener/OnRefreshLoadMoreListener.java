// Stand-in for SmartRefreshLayout 1.1.x (listener.OnRefreshLoadMoreListener), written from the app's calls.
package com.scwang.smartrefresh.layout.listener;

/** Both listeners in one, for setOnRefreshLoadMoreListener. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
