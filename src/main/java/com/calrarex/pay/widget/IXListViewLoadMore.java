package com.calrarex.pay.widget;

/**
 * Asked by XListView when the list is scrolled near its end.
 */
public interface IXListViewLoadMore {
    void onLoadMore();
}
