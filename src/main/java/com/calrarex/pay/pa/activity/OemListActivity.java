/*
 * Shows the user's list of received gift packages ("oems") with a header for the game and a count,
 * and lets the user delete entries. Loading runs on a new background thread: loading →
 * refreshCurrentTabData → loadForumPostsData → loadForumPostsData1, which calls RpcOemClient,
 * merges the result into oems via processPost and rebuilds listData. Background threads never
 * touch views themselves; they send mHandler messages, and the main thread then stops the list
 * gestures, shows toasts or pushes listData to the adapter. The shared fields pageCount and
 * pageLoading decide whether a load may start, and pageLoading -1 marks that nothing more can be
 * loaded. A delete goes from the adapter callback to the confirm dialog, then to a worker thread
 * that calls delCdk and removes the entry from oems.
 */
package com.calrarex.pay.pa.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.UiThread;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.adapter.ForumAdapter;
import com.calrarex.pay.core.ForumUtil;
import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.core.NetWorkUtils;
import com.calrarex.pay.core.RequestBeanUtil;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.core.ToastUtils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.OemBean;
import com.calrarex.pay.pa.dto.OemData;
import com.calrarex.pay.pa.dto.OemRequestBean;
import com.calrarex.pay.pa.dto.OemResponse;
import com.calrarex.pay.pa.http.RpcOemClient;
import com.calrarex.pay.widget.ForumDialog;
import com.calrarex.pay.widget.ForumLoadingView;
import com.calrarex.pay.widget.IXListViewLoadMore;
import com.calrarex.pay.widget.IXListViewRefreshListener;
import com.calrarex.pay.widget.RoundedImageView;
import com.calrarex.pay.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class OemListActivity extends BaseFragmentActivity {
    private String TAG = getClass().getSimpleName();

    RpcOemClient rpcOemClient;

    RelativeLayout actionbarLayout;
    View bottom;
    TextView layout_title;
    XListView listView;
    ForumLoadingView loadingView;

    /**
     * Values of Message.what handled by mHandler; each worker-thread request for view work is sent
     * as one of these.
     */
    final int STOP_LISTVIEW = 1;
    final int NOTIFY_ADAPTER = 2;
    final int SHOW_TOAST = 3;
    /**
     * Adapter rows rebuilt from oems by notifyAdapterDataChanged on worker threads and handed to
     * the adapter by notifyAdapter on the main thread.
     */
    volatile List<ForumAdapter.ViewBean> listData;
    ForumAdapter adapter;

    RoundedImageView oemIcon;
    TextView oemName, oemDesc;

    IXListViewRefreshListener listViewRefreshListener;

    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity, the
     * main thread; every message from the worker threads therefore runs its view calls there. A
     * pageLoading of -1 at stop time also tells the list there is nothing more to load.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == STOP_LISTVIEW) {
                listView.stopRefresh();
                listView.stopLoadMore();
                if (pageLoading == -1) {
                    listView.setNoMore();
                }
            } else if (msg.what == NOTIFY_ADAPTER) {
                notifyAdapter();
            } else if (msg.what == SHOW_TOAST) {
                showToast1((String) msg.obj);
            }
        }
    };

    ForumAdapter.IForumListener mListListener;

    /**
     * pageCount is the last page loaded; pageLoading is the page whose request is in flight, 0
     * when idle and -1 once the end has been reached.
     */
    int pageCount;
    int pageLoading;
    /**
     * oems is the master list the rows are built from; gameInfo comes from the latest successful
     * response and fills the header.
     */
    List<OemBean.OemOemBean> oems;
    OemBean.OemGameBean gameInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rpcOemClient = new RpcOemClient();

        findViews();

        afterViews();

    }

    /**
     * Set while a delete request runs so that a second confirmed delete returns without sending a
     * request; deleteOem1 clears it in its finally block.
     */
    boolean oemDeleting = false;
    private void findViews() {
        this.setContentView(R.layout.papasdk_mg_forum_forum_gift_package_activity);

        View back_image = findViewById(R.id.back_image);
        actionbarLayout = this.findViewById(R.id.actionbarLayout);
        layout_title = this.findViewById(R.id.layout_title);

        bottom = this.findViewById(R.id.bottom);
        loadingView = this.findViewById(R.id.loadingView);

        listView = this.findViewById(R.id.papa_listView);

        back_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back_image();

            }
        });
    }

    /**
     * initViews must come before refreshForumView, because it inflates the header whose oemIcon,
     * oemName and oemDesc fields refreshForumView writes to.
     */
    void afterViews() {

        initActionBar();
        initViews();
        refreshForumView();

        loadingView.reset();
        loading();

    }
    /**
     * On the first call gameInfo is still null, so only the count text is set, showing "0".
     */
    private void refreshForumView() {
        if (gameInfo != null) {
            String iconUrl = gameInfo.getGame_icon();
            String name = gameInfo.getGame_name();
            ImageLoader.loadAsBitmap(oemIcon, iconUrl);
            oemName.setText(name);
        }
        refresCdkNum();
    }

    /**
     * Also the retry entry point used by the listeners that changeLoadingState installs for states
     * 9, 10 and 16.
     */
    private void loading() {
        changeLoadingState(1);
        if (NetWorkUtils.isNetworkConnected(this)) {
            loadSrvData();
        } else {
            showToast(getString(R.string.net_connect_failed));
            changeLoadingState(9);
        }
    }

    private void initViews() {
        changeLoadingState(1);
        initListView();
    }

    private void initListView() {

        initListHeaderView();

        listView.setPreLoadCount(ForumUtil.preloadCount);
        listView.setPullLoadEnable(new IXListViewLoadMore() {
            @Override
            public void onLoadMore() {
                // When offline, isNetWorkConnected has already shown the toast, the offline view
                // and the gesture stop, so the callback only skips the load.
                if (isNetWorkConnected()) {
                    pullLoadCurrentTabData();
                }
            }
        });
        listViewRefreshListener = new IXListViewRefreshListener() {
            @Override
            public void onRefresh() {
                if (isNetWorkConnected()) {
                    refreshCurrentTabData();
                }
            }
        };
        listView.setPullRefreshEnable(listViewRefreshListener);
        listData = new ArrayList<>();
        adapter = new ForumAdapter(this);
        listView.setAdapter(adapter);
        // A delete tap in a row only opens the confirmation dialog; the request is sent from the
        // dialog's positive button.
        mListListener = new ForumAdapter.ForumListener() {

            @Override
            public void onOemDelete(String cdkId) {
                super.onOemDelete(cdkId);
                showDeleteOemConfirm(cdkId);
            }
        };
        adapter.setForumListener(mListListener);
    }

    private void initListHeaderView() {
        // Inflated with no parent and added as a list header, so it scrolls with the rows and sits
        // above them.
        View headerView = LayoutInflater.from(this).inflate(R.layout.papasdk_mg_forum_forum_gift_package_header, null);

        oemIcon = headerView.findViewById(R.id.oemIcon);
        oemName = headerView.findViewById(R.id.oemName);
        oemDesc = headerView.findViewById(R.id.oemDesc);

        listView.addHeaderView(headerView);
    }

    private void initActionBar() {
        layout_title.setText("礼包箱");
    }

    void back_image() {
        finish();
    }

    /**
     * Safe to call from any thread because it only queues a SHOW_TOAST message; showToast1 does
     * the real display once the handler runs it on the main thread.
     */
    void showToast(String s) {
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_TOAST;
        msg.obj = s;
        msg.sendToTarget();
    }
    @UiThread
    void showToast1(String msg) {
        ToastUtils.getInstance(this).showToastSystem(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearMemory();
    }

    /**
     * Assumes onCreate ran, since listData is created in initListView.
     */
    private void clearMemory() {
        listData.clear();
        if (oems != null) {
            oems.clear();
        }
        // a load still running posts here after the screen is gone, so the handler stays
        mHandler.removeCallbacksAndMessages(null);
        listViewRefreshListener = null;
    }

    // delay stop xlistview refresh and loadmore
    @UiThread
    void stopXlistRefreshAndLoadMore() {
        // Each call queues its own message, so a load that calls this several times stops the list
        // several times, each 2000 ms after its call.
        mHandler.sendEmptyMessageDelayed(STOP_LISTVIEW, 2000L);
    }

    private void loadSrvData() {
        refreshCurrentTabData();
    }

    /**
     * Returns true to mean "skip this load". For example, with pageLoading 0 a request for page 1
     * sets pageLoading to 1 and returns false; a second request for page 1 while the first is
     * still running returns true.
     */
    boolean validate(int page) {
        // if last load to the bottom
        if (pageLoading == -1) {
            stopXlistRefreshAndLoadMore();
            return true;
        }
        // prevent same page load itself
        if (page == pageLoading) {
            return true;
        }
        pageLoading = page;
        return false;
    }

    /**
     * A null or empty page counts as the end and schedules the gesture stop.
     */
    boolean isNotMore(List<OemBean.OemOemBean> objs) {
        boolean ret = false;
        if (objs == null || objs.size() == 0) {
            ret = true;
        }
        if (ret) {
            stopXlistRefreshAndLoadMore();
        }
        return ret;
    }

    /**
     * Resets both counters so that a pull-to-refresh passes validate even after the end was
     * reached: pageLoading goes from -1 to 0, then page 1 is requested.
     */
    void refreshCurrentTabData() {
        pageCount = 0;
        pageLoading = 0;
        loadForumPostsData(1);
    }

    /**
     * Once the end is reached no request is sent and the gestures are only stopped; otherwise the
     * next page is requested, e.g. pageCount 1 asks for page 2.
     */
    void pullLoadCurrentTabData() {
        if (pageLoading == -1) {
            stopXlistRefreshAndLoadMore();
            return;
        }
        loadForumPostsData(pageCount + 1);
    }

    /**
     * Every call starts a new thread; validate is what keeps overlapping loads of the same page
     * out.
     */
    void loadForumPostsData(final int page) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadForumPostsData1(page);
            }
        }).start();

    }

    /**
     * Runs on a worker thread. It validates the page, builds the request, makes a blocking call
     * and checks the response, then updates oems and the loading view.
     */
    void loadForumPostsData1(int page) {

        if (NetWorkUtils.isNetworkConnected(this)) {
            if (validate(page))
                return;
            try {
                OemRequestBean.MyOemListRequestBean request = new OemRequestBean.MyOemListRequestBean();

                AccountBean accountBean = ForumUtil.getAccountBeann(this);
                RequestBeanUtil.getInstance(this);
                String deviceId = RequestBeanUtil.getImei();

                int uid = 0;
                String token = "";

                // When not logged in, the request carries uid "0" and an empty token.
                if (ForumUtil.isLogined(this)) {
                    uid = accountBean.getUid();
                    token = accountBean.getToken();
                }
                request.setUid("" + uid);
                request.setToken(token);
                request.setImei(deviceId);
                request.setApp_key(PPayCenter.getAppKey());

                OemResponse<OemData.OemMyOemListData> response = rpcOemClient.myOemList(request.getParams());

                if (response == null) {
                    changeLoadingState(16);
                    return;
                }

                OemData.OemMyOemListData data = response.getData();
                // Boolean.parseBoolean treats only "true", ignoring case, as success; a null or
                // any other value takes the failure path with the server's error_msg when one is
                // present.
                if (data == null || !Boolean.parseBoolean(data.getIs_success())) {
                    changeLoadingState(16);
                    String error = "加载失败";
                    if (data != null && StringUtils.isNotEmpty(data.getError_msg())) {
                        error = data.getError_msg();
                    }
                    showToast(error);
                    return;
                }

                OemData.OemMyOemListUserInfoData _userInfo = data.getUser_info();

                // A missing user_info gives a null list and a null gameInfo, which the code below
                // treats as an empty result.
                List<OemBean.OemOemBean> _posts = _userInfo == null ? null : _userInfo.getMy_oem_list();
                gameInfo = _userInfo != null ? _userInfo.getGame_arr() : null;

                // processPost runs before the end check so that an empty page 1 still empties oems
                // and refreshes the rows.
                processPost(page, _posts);
                // For an empty result, page 1 switches the loading view to state 10, while a later
                // page keeps the rows already shown.
                if (data == null || isNotMore(_posts)) {
                    pageLoading = -1;
                    if (page == 1) {
                        changeLoadingState(10);
                    }
                    stopXlistRefreshAndLoadMore();
                    return;
                }

                pageCount = page;

                // the whole list comes in one response, so nothing more to load
                pageLoading = -1;
                changeLoadingState(2);
            } catch (Exception e) {
                changeLoadingState(16);
                e.printStackTrace();
            } finally {
                // Resets pageLoading to 0 after every outcome except the end, so the next request
                // passes validate; a failed response therefore leaves retry possible.
                if (pageLoading != -1) {
                    pageLoading = 0;
                }
                stopXlistRefreshAndLoadMore();
            }
        } else {
            showToast(getString(R.string.net_connect_failed));
            changeLoadingState(9);
            stopXlistRefreshAndLoadMore();
        }
    }

    /**
     * Example: with 3 entries in oems, page 2 with 2 items gives 5, while page 1 with 2 items
     * gives 2.
     */
    private void processPost(int page, List<OemBean.OemOemBean> obj) {
        if (oems == null) {
            oems = new ArrayList<>();
        }
        if (obj == null || obj.size() == 0) {
            if (page == 1) {
                oems.clear();
            }
        } else {
            // Page 1 replaces the whole list and later pages append to it; an empty page 1
            // empties it.
            if (page == 1) {
                oems.clear();
                pageCount = 1;

            }
            oems.addAll(obj);
        }
        stopXlistRefreshAndLoadMore();
        notifyAdapterDataChanged();
    }

    /**
     * Calls from other threads are re-posted to the main thread and return at once. State 9
     * installs a listener whose reload calls loading and whose event opens the wireless settings.
     * States 10 and 16 both show loadingView.change(10) and differ only in message, and a click on
     * the view with id setNetwork reloads. States 1 and 2 pass straight through.
     */
    @UiThread
    void changeLoadingState(final int state) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // the loaders call this from their threads
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    changeLoadingState(state);
                }
            });
            return;
        }

        // These two resources are set for every state; states 10 and 16 then replace them with
        // their own.
        loadingView.setFailedReloadingRes(R.drawable.papasdk_reload_butn_selector);
        loadingView.setFailedImgRes(R.drawable.papasdk_set_net_butn);

        if (state == 9) {
            loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {

                @Override
                public void onReloading() {
                    loading();
                }

                @Override
                public void onEvent(View v) {
                    super.onEvent(v);

                    ForumUtil.goWirelessSettings(v.getContext());

                }
            });
            loadingView.change(9);

        } else if (state == 10) {
            loadingView.change(10);
            loadingView.setFailedMsg("您还没有领取过礼包哦~");
            loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {

                @Override
                public void onReloading() {
                    super.onReloading();
                }

                @Override
                public void onEvent(View v) {
                    int i = v.getId();
                    if (i == R.id.setNetwork) {
                        loading();
                    }
                }
            });
            loadingView.setReloadingVisibility(View.VISIBLE);
            loadingView.setFailedImgVisibility(View.VISIBLE);
            loadingView.setFailedImgRes(R.drawable.papasdk_btn_refresh);
            loadingView.setFailedReloadingRes(R.drawable.papasdk_icon_no_rec);

        }else if (state == 16) {
            loadingView.change(10);
            loadingView.setFailedMsg("加载失败，再试试吧~");
            loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {

                @Override
                public void onReloading() {
                    super.onReloading();
                }

                @Override
                public void onEvent(View v) {
                    int i = v.getId();
                    if (i == R.id.setNetwork) {
                        loading();
                    }
                }
            });
            loadingView.setReloadingVisibility(View.VISIBLE);
            loadingView.setFailedImgVisibility(View.VISIBLE);
            loadingView.setFailedImgRes(R.drawable.papasdk_btn_refresh);
            loadingView.setFailedReloadingRes(R.drawable.papasdk_icon_no_rec);

        } else if (state == 1) {
            loadingView.change(1);
        } else if (state == 2) {
            loadingView.change(2);
        }
    }

    /**
     * Used by the pull gestures; on false the toast, the offline view and the gesture stop have
     * already been queued.
     */
    boolean isNetWorkConnected() {
        boolean ret = true;
        if (!NetWorkUtils.isNetworkConnected(getBaseContext())) {
            ret = false;
            showToast(getString(R.string.net_connect_failed));
            changeLoadingState(9);
            stopXlistRefreshAndLoadMore();
        }
        return ret;
    }

    /**
     * Synchronized because both the load thread and the delete thread can rebuild listData from
     * oems; the adapter only receives the list later, when the NOTIFY_ADAPTER message runs.
     */
    synchronized void notifyAdapterDataChanged() {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.clear();

        setNormalPost();

        mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
    }

    /**
     * create normal post views data
     */
    void setNormalPost() {
        setForumPostViewsData(oems);
    }

    /**
     * Only the first entry is built with showDivider true; e.g. 3 entries give true, false, false.
     */
    private void setForumPostViewsData(List<OemBean.OemOemBean> oems) {
        if (oems == null || oems.size() == 0) {
            return;
        }
        OemBean.OemOemBean bean = null;
        for (int i = 0; i < oems.size(); i++) {
            bean  = oems.get(i);
            setPostViewData(i == 0, bean);
        }
    }

    private void setPostViewData(boolean showDivider, OemBean.OemOemBean bean) {
        ForumAdapter.ViewBean viewBean = new ForumAdapter.ViewBean(28, new ForumAdapter.ViewBean.GiftPackageItem(showDivider, bean));
        listData.add(viewBean);
    }

    /**
     * Updates the header and count first, shows the empty view when oems holds no entries, and
     * then hands the rebuilt rows to the adapter.
     */
    @UiThread
    void notifyAdapter() {
        refreshForumView();
        if (oems == null || oems.size() == 0) {
            loadingView.reset();
            changeLoadingState(10);

        }
        adapter.setItems(listData);
        adapter.notifyDataSetChanged();
    }

    /**
     * Formats the count into the string resource and colors the first occurrence of the count's
     * digits; e.g. 3 entries give size "3" and the span covers the first "3" in the formatted
     * text.
     */
    void refresCdkNum() {
        String size = "0";
        if (oems != null) {
            size = ""+oems.size();
        }
        String s = getResources().getString(R.string.receive_cdk_count, size);
        SpannableString ss = new SpannableString(s);
        int start = s.indexOf("" + size);
        int end = start + ("" + size).length();
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#e34606")), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        oemDesc.setText(ss);
    }

    /**
     * Runs the request on a new thread so the blocking delCdk call stays off the main thread.
     */
    void deleteOem(final String cdkId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteOem1(cdkId);
            }
        }).start();
    }
    void deleteOem1(String cdkId) {

        if (NetWorkUtils.isNetworkConnected(this)) {
            // A delete that arrives while another is running returns with no request and no toast.
            if (oemDeleting) {
                return;
            }
            oemDeleting = true;

            try {
                OemRequestBean.DelCdkRequestBean request = new OemRequestBean.DelCdkRequestBean();

                AccountBean accountBean = ForumUtil.getAccountBeann(this);
                RequestBeanUtil.getInstance(this);
                String deviceId = RequestBeanUtil.getImei();

                int uid = 0;
                String token = "";

                if (ForumUtil.isLogined(this)) {
                    uid = accountBean.getUid();
                    token = accountBean.getToken();
                }

                request.setId("" + cdkId);
                request.setUid("" + uid);
                request.setToken(token);
                request.setImei(deviceId);
                request.setApp_key(PPayCenter.getAppKey());

                OemResponse<OemData.OemDelCdkData> response = rpcOemClient.delCdk(request.getParams());

                String failMsg = "礼包删除失败";
                String successMsg = "礼包删除成功";
                // On every failure path oems stays unchanged and only the failure toast is shown.
                if (response == null) {
                    showToast(failMsg);
                    return;
                }

                OemData.OemDelCdkData data = response.getData();
                if (data == null || !Boolean.parseBoolean(data.getIs_success())) {
                    showToast(failMsg);
                    return;
                }
                showToast(successMsg);
                // Runs on this worker thread; the row rebuild is synchronized and the adapter
                // update goes through mHandler.
                notifyOemDeleted(cdkId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                oemDeleting = false;
                stopXlistRefreshAndLoadMore();
            }
        } else {
            showToast(getString(R.string.net_connect_failed));
            stopXlistRefreshAndLoadMore();
        }
    }

    /**
     * Removes the first entry whose cdk_id matches and then breaks at once; going on iterating
     * after the remove would make the for-each iterator throw ConcurrentModificationException.
     */
    private void notifyOemDeleted(String cdkId) {
        for (OemBean.OemOemBean oem : oems) {
            if (oem.getCdk_id().equals(""+cdkId)) {
                oems.remove(oem);
                notifyAdapterDataChanged();
                break;
            }
        }
    }


    /**
     * Created on first use and reused; while it is showing, further delete taps are ignored.
     */
    private OemConfirmDialog confirmDialog;
    void showDeleteOemConfirm(final String cdkId) {
        if (confirmDialog == null) {
            confirmDialog = new OemConfirmDialog(this);
        }
        if (!confirmDialog.isShowing()) {
            confirmDialog.showConfirmDeleteOem(cdkId);
        }
    }

    /**
     * An inner, non-static class so its positive button can call the activity's deleteOem.
     */
    class OemConfirmDialog extends ForumDialog {

        public OemConfirmDialog(Context context) {
            super(context);
            initWithContext(context);
        }

        private void initWithContext(Context context) {
            setPositiveText("确定");
            setNegativeText("取消");
            setContentVisibility(View.GONE);
            setNegativeListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Each show sets a new positive listener, so the button always deletes the cdkId passed to
         * the latest call.
         */
        public void showConfirmDeleteOem(final String cdkId) {
            setTitle("确定要删除礼包？");
            setPositiveListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteOem(cdkId);
                    dismiss();
                }
            });
            show();

        }
    }

}
