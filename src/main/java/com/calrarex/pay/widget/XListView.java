/*
 * Extends a ListView with a pull-down refresh header and a load-more footer. onTouchEvent measures
 * a vertical pull while the header row is at the top. On release past PULL_DISTANCE it shows the
 * header and calls the refresh listener. onScroll calls the load-more listener once a user scroll
 * nears the end. The refreshing, loadingMore and noMore flags are shared by both paths and block
 * each other, so the caller must end each load with stopRefresh, stopLoadMore or setNoMore before
 * the next one can start.
 */
package com.calrarex.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh (a text header shown while pulled down at the top) and
 * load-more (asked when a user scroll comes within preLoadCount rows of the end).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Raw pixels of downward pull needed to refresh. A press at y 10 released at y 300 pulls 290,
     * which passes. A pull of 100 only shows the pull text and hides it again on release.
     */
    private static final int PULL_DISTANCE = 120;

    protected TextView headerView;
    protected TextView footerView;
    private IXListViewRefreshListener refreshListener;
    private IXListViewLoadMore loadMoreListener;
    private int preLoadCount;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * Raw y of the gesture's press, where -1 means none; a move with no recorded press takes its
     * own y as the start.
     */
    private float downY = -1;
    protected boolean refreshing, loadingMore, noMore;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = newLabel(context);
        // The header is the adapter's position 0, so getFirstVisiblePosition() == 0 below means
        // the header row is in view at the top.
        addHeaderView(headerView, null, false);
        headerView.setVisibility(View.GONE);
        // A ListView keeps one scroll listener, so a later setOnScrollListener call replaces this
        // one and load-more stops.
        super.setOnScrollListener(this);
    }

    private TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 24, 0, 24);
        return label;
    }

    public void setPreLoadCount(int count) {
        this.preLoadCount = count;
    }

    public void setPullRefreshEnable(IXListViewRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPullLoadEnable(IXListViewLoadMore listener) {
        this.loadMoreListener = listener;
        // The footer is built once; later calls only swap the listener.
        if (footerView == null) {
            footerView = newLabel(getContext());
            addFooterView(footerView, null, false);
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the refresh header as if the user had pulled; the caller starts the load itself.
     */
    protected void startRefreshing() {
        refreshing = true;
        // Clearing noMore lets load-more run again after a refresh.
        noMore = false;
        headerView.setText("正在刷新…");
        headerView.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        // Once noMore is set, the footer stays visible with its end text.
        if (footerView != null && !noMore) {
            footerView.setVisibility(View.GONE);
        }
    }

    public void setNoMore() {
        noMore = true;
        loadingMore = false;
        if (footerView != null) {
            footerView.setText("没有更多了");
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a refresh runs, or with no refresh listener, touches go straight to the list.
        if (refreshListener != null && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY < 0) downY = ev.getRawY();
                    float pulled = ev.getRawY() - downY;
                    if (getFirstVisiblePosition() == 0 && pulled > 0) {
                        headerView.setText(pulled > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
                        headerView.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_CANCEL never refreshes. downY is reset before the listener is called,
                    // so the next gesture starts fresh.
                    boolean pull = downY >= 0 && getFirstVisiblePosition() == 0
                            && ev.getRawY() - downY > PULL_DISTANCE && ev.getAction() == MotionEvent.ACTION_UP;
                    downY = -1;
                    if (pull) {
                        startRefreshing();
                        refreshListener.onRefresh();
                    } else {
                        headerView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Ignoring the idle state means only callbacks during touch scrolling or a fling can load
        // more.
        if (loadMoreListener == null || loadingMore || noMore || refreshing || scrollState == SCROLL_STATE_IDLE) {
            return;
        }
        // Counts include header and footer rows. With first 5, visible 6, total 12 and
        // preLoadCount 1, 11 >= 11, so it loads; loadingMore then blocks repeats until
        // stopLoadMore or setNoMore.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - preLoadCount) {
            loadingMore = true;
            footerView.setText("正在加载…");
            footerView.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }
}
