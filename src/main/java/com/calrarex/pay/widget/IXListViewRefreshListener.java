package com.calrarex.pay.widget;

/**
 * Asked by XListView when the list is pulled down far enough to refresh.
 */
public interface IXListViewRefreshListener {
    void onRefresh();
}
