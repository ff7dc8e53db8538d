/*
 * Shows a game's gift packs in a list with two tabs: one lists gifts the user can claim and one
 * lists codes the user already holds. The user can claim a code, view or copy it, and delete a
 * held one. Each tab's rows and paging state live in a DataBean in sourceData. Loaders run the RPC
 * calls on new threads, update that bean, then ask mHandler to rebuild listData on the main
 * thread. A rebuild puts the tab strip row first, then the item rows or one empty-state row, and
 * mHandler handles queued messages in send order. The tab strip exists twice, as a list row and as
 * the floating tabHover, and whichever one is visible writes its scroll state into the other.
 */
package com.calrarex.pay.pa.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calrarex.pay.R;
import com.calrarex.pay.adapter.GiftAdapter;
import com.calrarex.pay.core.DateUtils;
import com.calrarex.pay.core.ForumUtil;
import com.calrarex.pay.core.ImageLoader;
import com.calrarex.pay.core.JsonMapper;
import com.calrarex.pay.core.Logger;
import com.calrarex.pay.core.MetaUtils;
import com.calrarex.pay.core.NetWorkUtils;
import com.calrarex.pay.core.PrefUtil;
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
import com.calrarex.pay.widget.LodingDialog;
import com.calrarex.pay.widget.MyDialog;
import com.calrarex.pay.widget.RoundedImageView;
import com.calrarex.pay.widget.SlidingTabGiftLayout;
import com.calrarex.pay.widget.XListView2;

import java.util.ArrayList;
import java.util.List;

public class GiftMainFragment extends Fragment {
    /**
     * Log tag for the floating strip's listener; the list row's listener logs under a fixed tag
     * instead.
     */
    private String TAG = getClass().getSimpleName();

    RoundedImageView oemIcon;
    TextView oemName;
    TextView oemDesc;

    RelativeLayout refresh;
    ImageView refreshImg;

    XListView2 listView;
    IXListViewRefreshListener listViewRefreshListener;
    GiftAdapter adapter;
    GiftAdapter.IForumListener mListListener;
    /**
     * The rows handed to the adapter; notifyAdapterDataChanged1 clears and refills it on the main
     * thread, and relocateListTabScroll expects the tab strip row at index 0.
     */
    volatile List<GiftAdapter.ViewBean> listData;
    View listFooterLoadingView;
    View bottom;
    ForumLoadingView loadingView;
    ImageView backToGame;
    RelativeLayout actionbarLayout;

    ImageView back_image;
    TextView layout_title;
    TextView forum_title_center;
    String actionBarTitle = "";

    int pageLoading;
    int pageCount;

    /**
     * Selected tab index, plus the strip's offset and horizontal scroll; position also indexes
     * sourceData, so it picks which DataBean every load, refresh and rebuild uses.
     */
    int position, offset, scrollX;
    private LodingDialog dialog;
    private OemConfirmDialog confirmDialog;
    private MyDialog myDialog;

    /**
     * Message codes dispatched in mHandler.handleMessage; a message whose what matches none of its
     * branches is ignored there.
     */
    final int STOP_LISTVIEW = 1;
    final int NOTIFY_ADAPTER = 2;
    final int REFRESH_OEM_DETAIL = 3;
    final int SHOW_TOAST = 4;
    final int NOTIFY_DATA_CHANGED = 5;
    final int REFRESH_FORUM_VIEW = 6;
    final int REFRESH_MY_BOX_COUNT = 7;
    final int CHANGE_LISTVIEW_FOOTER_STATE = 8;
    final int REFRESH_RECEIVE_GIFT = 9;

    SlidingTabGiftLayout tabHover;

    /**
     * One DataBean per tab, gifts at index 0 and the box at index 1 as built in initSourceData;
     * refreshMyBoxCount1 relies on that order.
     */
    volatile List<DataBean> sourceData;
    /**
     * Tab labels in the same order as sourceData, passed both to the list's tab row and to
     * tabHover.
     */
    volatile List<GiftTabBean> tabBeans;
    private Context mContext;
    PrefUtil prefDef;
    /**
     * Game header info from the latest successful load of either tab; both loaders overwrite it,
     * and a response without user info sets it to null, so the header falls back to zero counts.
     */
    OemBean.OemGameBean gameInfo;


    /**
     * Set only inside validate, and only when validate gets a null bean; the loaders always pass a
     * bean, so it stays 0 and validate runs its page checks.
     */
    int initTabFinished = 0;
    /**
     * Two tabs is within this limit, so tabHover spreads its tabs evenly; more than four would
     * make them scroll instead.
     */
    final int tabExpandThreshold = 4;
    boolean tabCanShow = false, tabShouldExpand = false;
    RpcOemClient rpcOemClient;

    /**
     * Keeps the host activity as the context for prefs, dialogs and network checks, and creates
     * the one RPC client that every loader and action shares.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        rpcOemClient = new RpcOemClient();
    }

    /**
     * Inflates without a parent and wires the views before any data exists; afterViews then starts
     * the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.papasdk_mg_forum_forum_gift_main_fragment, null);
        findViews(view);
        afterViews();
        return view;
    }


    /**
     * Looks up the action bar, list, loading cover and tab views and attaches the click handlers;
     * the footer view is inflated here but is only added to the list by
     * changeListViewFooterState1.
     */
    private void findViews(View view) {
        actionbarLayout = view.findViewById(R.id.actionbarLayout);
        back_image = view.findViewById(R.id.back_image);
        layout_title = view.findViewById(R.id.layout_title);
        forum_title_center = view.findViewById(R.id.forum_title_center);
        bottom = view.findViewById(R.id.bottom);
        loadingView = view.findViewById(R.id.loadingView);
        listView = view.findViewById(R.id.papa_listView);
        backToGame = view.findViewById(R.id.backToGame);
        tabHover = view.findViewById(R.id.tabHover);

        this.back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back_image();
            }
        });

        backToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumUtil.backToGame();
            }
        });


        listFooterLoadingView = LayoutInflater.from(mContext).inflate(R.layout.papasdk_f_list_loading_footer, null);

        refresh = view.findViewById(R.id.refresh);
        refreshImg = view.findViewById(R.id.refreshImg);
        // The refresh button spins refreshImg and reloads the current tab; the spin stops when
        // mHandler handles STOP_LISTVIEW.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }


    /**
     * Order matters here. Prefs come before any rebuild, because setForumPostViewsData reads
     * prefDef. The list and its header come before refreshForumView touches oemIcon, oemName and
     * oemDesc. The source data comes before loading() picks a DataBean by position.
     */
    void afterViews() {
        prefDef = PrefUtil.getInstance(mContext);

        initActionBar();

        initViews();

        initSourceData();

        refreshForumView();

        loadingView.reset();

        // Hides the cover; loading() right after shows it again in state 1 until the first page
        // arrives or fails.
        changeLoadingState(2);

        this.loading();
    }




    /**
     * Rebuilds the two tabs with empty row lists. The gift tab is always index 0 and the box tab
     * index 1, matching tabBeans, which refreshMyBoxCount1 reads by index.
     */
    private void initSourceData() {
        if (sourceData == null) {
            sourceData = new ArrayList<>();
        }
        this.sourceData.clear();
        tabBeans = new ArrayList<>();

        GiftTabBean tabGiftBean = new GiftTabBean();
        tabGiftBean.setTab_name("礼包");
        tabGiftBean.setType(GiftTabBean.Type.TAB_TYPE_GIFT);
        tabGiftBean.setTab_type(GiftTabBean.Type.TAB_TYPE_GIFT.getName());
        tabBeans.add(tabGiftBean);
        GiftTabBean tabBoxBean = new GiftTabBean();
        tabBoxBean.setTab_name("存号箱");
        tabBoxBean.setType(GiftTabBean.Type.TAB_TYPE_BOX);
        tabBoxBean.setTab_type(GiftTabBean.Type.TAB_TYPE_BOX.getName());
        tabBeans.add(tabBoxBean);

        DataBean giftListBean = new DataBean();
        giftListBean.tabType = GiftTabBean.Type.TAB_TYPE_GIFT;
        giftListBean.data = new ArrayList<OemBean.OemOemBean>();
        sourceData.add(giftListBean);

        DataBean giftBoxBean = new DataBean();
        giftBoxBean.tabType = GiftTabBean.Type.TAB_TYPE_BOX;
        giftBoxBean.data = new ArrayList<OemBean.OemOemBean>();
        sourceData.add(giftBoxBean);


    }




    /**
     * Posts REFRESH_MY_BOX_COUNT so the label change runs on the main thread, behind any messages
     * already queued.
     */
    private void refreshMyBoxCount() {
        this.mHandler.sendEmptyMessage(REFRESH_MY_BOX_COUNT);
    }

    /**
     * Renames the box tab from gameInfo's held count: "3" makes the label end in " （3）", while a
     * null gameInfo, an empty count or "0" leaves the plain label. A count that isn't a number
     * throws NumberFormatException on the main thread.
     */
    private void refreshMyBoxCount1() {
        if (sourceData == null) return;
        DataBean bean = this.sourceData.get(1);
        List<OemBean.OemOemBean> oemOemBeanList = (List<OemBean.OemOemBean>) bean.data;
        int myGiftCount = gameInfo == null || StringUtils.isEmpty(gameInfo.getMyGiftCount()) ? 0 : Integer.parseInt(gameInfo.getMyGiftCount());
        String tabName = "存号箱";
        GiftTabBean tabBean = this.tabBeans.get(1);
        if (myGiftCount != 0) {
            tabName += String.format(" （%d）", myGiftCount);
        }
        tabBean.setTab_name(tabName);
    }

    private void refreshForumView() {
        this.mHandler.sendEmptyMessage(REFRESH_FORUM_VIEW);
    }

    /**
     * Fills the header's icon and name only when gameInfo is known, but always redraws the count
     * line, which shows zeros without gameInfo.
     */
    private void refreshForumView1() {
        if (gameInfo != null) {
            String iconUrl = gameInfo.getGame_icon();
            String name = gameInfo.getGame_name();
            ImageLoader.loadAsBitmap(oemIcon, iconUrl);
            oemName.setText(name);
        }
        this.refresCdkNum();
    }

    /**
     * Entry point for the first load and for both reload buttons of the cover. It shows the
     * spinner and loads the current tab from page 1; with no network it shows a toast and the
     * network-failure cover (state 9) instead.
     */
    private void loading() {
        changeLoadingState(1);

        //加载数据
        if (NetWorkUtils.isNetworkConnected(mContext)) {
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



    /**
     * Builds the list: the game header row, preloading, pull-to-load-more, pull-to-refresh, the
     * adapter and its item callbacks; the preload count makes onLoadMore fire that many rows
     * before the end.
     */
    private void initListView() {
        //加载布局

        initListHeaderView();
        listView.setPreLoadCount(ForumUtil.preloadCount);
        // Scrolling near the end asks for the next page of the current tab; with no network,
        // isNetWorkConnected shows the failure state instead.
        listView.setPullLoadEnable(new IXListViewLoadMore() {
            @Override
            public void onLoadMore() {
                //滚动加载更多
                if (isNetWorkConnected()) {
                    pullLoadCurrentTabData();
                }
            }
        });
        // Kept in a field because tab selection and the refresh button call onRefresh directly to
        // reload page 1.
        this.listViewRefreshListener = new IXListViewRefreshListener() {
            @Override
            public void onRefresh() {
                if (isNetWorkConnected()) {
                    refreshCurrentTabData();
                }
            }
        };
        listView.setPullRefreshEnable(this.listViewRefreshListener);
        this.listData = new ArrayList<>();
        this.adapter = new GiftAdapter(mContext);
        this.mListListener = new GiftAdapter.ForumListener() {

            @Override
            public void onOemDelete(String cdkId) {
                super.onOemDelete(cdkId);
                showDeleteOemConfirm(cdkId);
            }

            // eventType 0 is a claim request, sent to the second handler, which checks login and
            // shows the spinner before the network call. Any other value opens the code dialog in
            // mode 2 for the gift-tab item with that id.
            @Override
            public void onReceiveCdk(String oemId, int eventType) {
                if (eventType == 0) {
                    Message msg = handler.obtainMessage();
                    msg.obj = oemId;
                    msg.sendToTarget();
                } else {
                    showDialog(getOemOemBeanById(oemId), 2);
                }
            }

        };
        this.adapter.setForumListener(mListListener);


        listView.setAdapter(adapter);

    }

    /**
     * Header row holding the game icon, name and gift counts; refreshForumView1 and refresCdkNum
     * fill its views.
     */
    private void initListHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.papasdk_mg_forum_forum_gift_package_header, null);
        this.oemIcon = headerView.findViewById(R.id.oemIcon);
        this.oemName = headerView.findViewById(R.id.oemName);
        this.oemDesc = headerView.findViewById(R.id.oemDesc);
        listView.addHeaderView(headerView);
    }

    /**
     * getCharSequence with a default value needs API 12, hence the annotation; without arguments
     * the centre title stays as laid out.
     */
    @TargetApi(12)
    private void initActionBar() {
        back_image.setVisibility(View.GONE);
        layout_title.setVisibility(View.GONE);
        backToGame.setVisibility(View.VISIBLE);
        forum_title_center.setVisibility(View.VISIBLE);
        Bundle bundle = getArguments();
        if (null != bundle) {
            actionBarTitle = (String) bundle.getCharSequence("title", "");
            forum_title_center.setText(actionBarTitle);
        }
    }

    /**
     * Callable from any thread: the text travels in a SHOW_TOAST message and showToast1 shows it
     * on the main thread.
     */
    void showToast(String s) {
        Message msg = this.mHandler.obtainMessage();
        msg.what = SHOW_TOAST;
        msg.obj = s;
        msg.sendToTarget();
    }

    @UiThread
    void showToast1(String msg) {
        ToastUtils.getInstance(mContext).showToastSystem(msg);
    }

    /**
     * Empties the rows and drops mHandler and the refresh listener; the send and post calls in
     * this class dereference mHandler, so none of them can run after this.
     */
    private void clearMemory() {
        if (this.listData != null) {
            this.listData.clear();
        }
        this.mHandler = null;
        this.listViewRefreshListener = null;
    }

    /**
     * Schedules STOP_LISTVIEW 2000 ms later, so the pull indicators stay visible at least that
     * long. Each call queues its own message, and one load often calls this several times, which
     * only repeats the same stop.
     */
    @UiThread
    void stopXlistRefreshAndLoadMore() {
        mHandler.sendEmptyMessageDelayed(STOP_LISTVIEW, 2000L);// 停止加载
    }

    /**
     * Main-thread dispatcher. Background loaders never touch views; they send these codes instead.
     * A Looper delivers messages in send order, so a rebuild's header and tab-label updates run
     * before the NOTIFY_ADAPTER that the rebuild sends last.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Ends both pull indicators and the refresh spin; when the current tab has reached its
            // end (pageLoading -1), the list is also told there is no more to load.
            if (msg.what == STOP_LISTVIEW) {
                listView.stopRefresh();
                listView.stopLoadMore();
                stopRefreshAnim();
                if (getCurrentDataBean() != null) {
                    if (getCurrentDataBean().pageLoading == -1) {
                        listView.setNoMore();
                    }
                }
            } else if (msg.what == NOTIFY_ADAPTER) {
                notifyAdapter();
            } else if (msg.what == NOTIFY_DATA_CHANGED) {
                notifyAdapterDataChanged1();
            } else if (msg.what == SHOW_TOAST) {
                showToast1((String) msg.obj);
            } else if (msg.what == REFRESH_OEM_DETAIL) {
                refreshOemDetail1((String) msg.obj);
            } else if (msg.what == REFRESH_FORUM_VIEW) {
                refreshForumView1();
            } else if (msg.what == REFRESH_MY_BOX_COUNT) {
                refreshMyBoxCount1();
            } else if (msg.what == CHANGE_LISTVIEW_FOOTER_STATE) {
                changeListViewFooterState1(msg.arg1 == 1, msg.arg2 == 1, (String) msg.obj);
            }
        }
    };

    private void loadSrvData() {
        refreshCurrentTabData();
    }

    /**
     * Page guard for both loaders; true means skip the request. With a bean, pageLoading -1 means
     * the tab has ended, so it stops the indicators and skips. A request for the page already in
     * flight is skipped; otherwise that page is marked in flight. Example: after a refresh
     * pageLoading is 0, so page 1 passes and sets it to 1. A second page-1 request before finally
     * resets it to 0 is then dropped.
     */
    boolean validate(DataBean bean, int page) {
        boolean ret = false;
        if (bean == null) {
            if (initTabFinished == 0 || initTabFinished == -1) {
                initTabFinished = 1;
                return ret;
            }
        } else {
            if (initTabFinished != 0) return true;

            if (bean.pageLoading == -1) {
                this.stopXlistRefreshAndLoadMore();
                ret = true;
                return ret;
            }

            //正在加载该页，禁止加载
            if (page == bean.pageLoading) {
                ret = true;
                return ret;
            }

            bean.pageLoading = page;

            ret = false;
        }
        return ret;
    }

    /**
     * Treats a null or empty page as the end and schedules the indicator stop; a non-empty page
     * returns false.
     */
    boolean isNotMore(List<OemBean.OemOemBean> objs) {
        boolean ret = false;
        if (objs == null || objs.size() == 0) {
            ret = true;
        }
        if (ret) {
            this.stopXlistRefreshAndLoadMore();
        }
        return ret;
    }

    /**
     * Resets the current tab to page 0 and idle, clearing a -1 end mark so paging can resume, then
     * loads page 1, which replaces the list.
     */
    void refreshCurrentTabData() {
        if (sourceData == null) return;
        if (position < sourceData.size()) {
            DataBean bean = sourceData.get(position);
            if (bean != null) {
                bean.pageCount = 0;
                bean.pageLoading = 0;

                this.loadForumPostsData(bean, 1);
            }
        }
    }

    /**
     * Loads the page after the last one stored: with pageCount 2 it asks for page 3. A tab already
     * at its end only stops the indicators.
     */
    void pullLoadCurrentTabData() {
        if (sourceData == null) return;
        if (position < sourceData.size()) {
            DataBean bean = sourceData.get(position);
            if (bean.pageLoading == -1) {
                this.stopXlistRefreshAndLoadMore();
                return;
            }

            this.loadForumPostsData(bean, bean.pageCount + 1);
        }
    }

    /**
     * Runs the tab's loader on a new thread; a bean whose tabType is neither type loads nothing.
     */
    void loadForumPostsData(final DataBean bean, final int page) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (bean.tabType == GiftTabBean.Type.TAB_TYPE_GIFT) {
                    loadForumPostsData1(bean, page);
                } else if (bean.tabType == GiftTabBean.Type.TAB_TYPE_BOX) {
                    loadForumPostsData2(bean, page);
                }
            }
        }).start();
    }

    /**
     * Gift-tab loader, run off the main thread. It checks the network, runs validate, and builds a
     * request from the login state, the channel code and the device id. It then calls
     * getOmeByGameId, stores the rows through processPost1, and sets the cover and paging state.
     * The finally block returns pageLoading to idle unless the tab has ended, and schedules the
     * indicator stop on every path.
     */
    void loadForumPostsData1(DataBean bean, int page) {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            boolean passive = this.validate(bean, page);
            if (passive) {
                // Stops the indicators here only if the network has gone since the check above.
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    this.stopXlistRefreshAndLoadMore();
                }
                return;
            }

            try {
                List<OemBean.OemOemBean> objs = null;
                OemRequestBean.GetOemByGameIdRequestBean request = new OemRequestBean.GetOemByGameIdRequestBean();
                AccountBean accountBean = ForumUtil.getAccountBeann(mContext);
                // Logged-out users send uid 0 and an empty token.
                int uid = 0, ad_id = 0;
                String token = "", max_id = "", count = "";
                String imei = RequestBeanUtil.getInstance(mContext).getImei();
                String ad_id_s = MetaUtils.getQdCode(mContext);
                // The channel code from the app metadata must be numeric or empty: empty sends 0,
                // and anything else non-numeric throws and lands in the catch as a failed load.
                ad_id = StringUtils.isEmpty(ad_id_s) ? 0 : Integer.parseInt(ad_id_s);
                max_id = "";
                // ForumUtil.limit sets the page size sent to the server.
                count = ForumUtil.limit + "";
                if (ForumUtil.isLogined(mContext)) {
                    uid = accountBean.getUid();
                    token = accountBean.getToken();
                }
                objs = (List<OemBean.OemOemBean>) bean.data;
                // Cursor paging: pages after the first send the last stored gift's id as max_id,
                // so with 20 gifts held, page 2 sends the id of the 20th. Page 1 sends an empty
                // max_id and then replaces the list.
                if (objs != null && objs.size() > 0 && page != 1) {
                    max_id = objs.get(objs.size() - 1).getOemId();
                }
                request.setUid(uid + "");
                request.setToken(token);
                request.setImei(imei);
                request.setAd_id(ad_id);
                request.setMax_id(max_id);
                request.setCount(count);
                request.setApp_key(PPayCenter.getAppKey());
                OemResponse<OemData.OemGetOmeByGameIdData> response = rpcOemClient.getOmeByGameId(request.getParams());
                if (response != null) {
                    OemData.OemGetOmeByGameIdData data = response.getData();
                    // Success needs is_success to read "true" under Boolean.parseBoolean, which
                    // ignores case; any other text counts as a failure.
                    if (data != null && Boolean.parseBoolean(data.getIs_success())) {
                        OemData.OemGetOmeByGameIdUserInfoData _userInfo = data.getUser_info();
                        List<OemBean.OemOemBean> _posts = _userInfo == null ? null : _userInfo.getOem_arr();
                        // Every successful response overwrites gameInfo, and sets it to null when
                        // user_info is missing.
                        this.gameInfo = _userInfo == null ? null : _userInfo.getGame_arr();

                        // A page with gifts leaves the tab idle (0, in finally) for the next page;
                        // an empty page sets pageLoading to -1: no more until a refresh.
                        this.processPost1(bean, page, _posts);
                        if (data != null && !this.isNotMore(_posts)) {
                            bean.pageCount = page;
                            this.changeLoadingState(2);
                        } else {
                            // An empty page 1 gives state 10, which hides the cover so that the
                            // list's own empty-state row shows.
                            bean.pageLoading = -1;
                            if (page == 1) {
                                this.changeLoadingState(10);
                            }
                            this.stopXlistRefreshAndLoadMore();
                        }
                    } else {
                        //加载数据失败
                        this.changeLoadingState(16);
                        // Server-side failure: the cover shows the retry state, and the server's
                        // error text, when present, replaces the default toast text.
                        String failMsg = "加载失败";
                        if (data != null && StringUtils.isNotEmpty(data.getError_msg())) {
                            failMsg = data.getError_msg();
                        }
                        this.showToast(failMsg);

                    }
                } else {
                    //加载数据失败
                    this.changeLoadingState(16);
                }
            } catch (Exception e) {
                // Any exception, such as a bad number or a network error, is treated as a failed
                // load.
                changeLoadingState(16);
                e.printStackTrace();
            } finally {
                // Releases the page guard so the same or next page can be requested again; -1 is
                // kept so paging stays stopped until a refresh.
                if (bean.pageLoading != -1) {
                    bean.pageLoading = 0;
                }
                this.stopXlistRefreshAndLoadMore();
            }
        } else {
            // No network: a toast plus the cover's network-failure state with its settings
            // shortcut.
            showToast(getString(R.string.net_connect_failed));
            changeLoadingState(9);
            this.stopXlistRefreshAndLoadMore();
        }
    }

    /**
     * Page 1 replaces the held list, and later pages append to it; an empty or null page 1 empties
     * it. Synchronized with notifyAdapterDataChanged1, which reads the list on the UI thread.
     */
    private synchronized void processPost1(DataBean bean, int page, List<OemBean.OemOemBean> _posts) {
        List<OemBean.OemOemBean> oemOemBeanList = (List<OemBean.OemOemBean>) bean.data;
        if (oemOemBeanList == null) {
            oemOemBeanList = new ArrayList<>();
        }
        if (_posts != null && _posts.size() != 0) {
            if (page == 1) {
                oemOemBeanList.clear();
                bean.pageCount = 1;
            }
            oemOemBeanList.addAll(_posts);
        } else if (page == 1) {
            oemOemBeanList.clear();
        }

        // Runs on the loader thread; the rebuild itself goes to the main thread through
        // NOTIFY_DATA_CHANGED.
        this.stopXlistRefreshAndLoadMore();
        notifyAdapterDataChanged();
    }

    /**
     * Box-tab loader; it mirrors loadForumPostsData1 but calls myOemList with no cursor or page
     * size. After any successful load it marks the tab ended (-1), so the box tab never goes past
     * page 1 until a refresh resets it.
     */
    void loadForumPostsData2(DataBean bean, int page) {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            boolean passive = this.validate(bean, page);
            if (passive) {
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    this.stopXlistRefreshAndLoadMore();
                }
                return;
            }
            try {
                OemRequestBean.MyOemListRequestBean request = new OemRequestBean.MyOemListRequestBean();
                AccountBean accountBean = ForumUtil.getAccountBeann(mContext);
                int uid = 0;
                String token = "";
                String imei = RequestBeanUtil.getInstance(mContext).getImei();

                if (ForumUtil.isLogined(mContext)) {
                    uid = accountBean.getUid();
                    token = accountBean.getToken();
                }

                request.setUid(uid + "");
                request.setToken(token);
                request.setImei(imei);
                request.setApp_key(PPayCenter.getAppKey());
                OemResponse<OemData.OemMyOemListData> response = rpcOemClient.myOemList(request.getParams());
                if (response != null) {
                    OemData.OemMyOemListData data = response.getData();
                    if (data != null && Boolean.parseBoolean(data.getIs_success())) {
                        OemData.OemMyOemListUserInfoData _userInfo = data.getUser_info();
                        List<OemBean.OemOemBean> _posts = _userInfo == null ? null : _userInfo.getMy_oem_list();
                        this.gameInfo = _userInfo == null ? null : _userInfo.getGame_arr();

                        this.processPost2(bean, page, _posts);
                        if (data != null && !this.isNotMore(_posts)) {
                            bean.pageCount = page;
                            // Marks the tab ended even when rows arrived, so scrolling down only
                            // stops the indicators and pull-to-refresh is the way to reload.
                            bean.pageLoading = -1;
                            this.changeLoadingState(2);
                        } else {
                            bean.pageLoading = -1;
                            if (page == 1) {
                                this.changeLoadingState(10);
                            }
                            this.stopXlistRefreshAndLoadMore();
                        }
                    } else {
                        //加载数据失败
                        this.changeLoadingState(16);

                        String failMsg = "加载失败";
                        if (data != null && StringUtils.isNotEmpty(data.getError_msg())) {
                            failMsg = data.getError_msg();
                        }
                        this.showToast(failMsg);

                    }
                } else {
                    //加载数据失败
                    this.changeLoadingState(16);
                }
            } catch (Exception e) {
                changeLoadingState(16);
                e.printStackTrace();
            } finally {
                if (bean.pageLoading != -1) {
                    bean.pageLoading = 0;
                }
                this.stopXlistRefreshAndLoadMore();
            }
        } else {
            showToast(getString(R.string.net_connect_failed));
            changeLoadingState(9);
            this.stopXlistRefreshAndLoadMore();
        }
    }

    /**
     * Same merge rule as processPost1: page 1 replaces the list, later pages append, and an empty
     * page 1 clears it. It shares the fragment's monitor with processPost1 and
     * notifyAdapterDataChanged1, so a rebuild never reads the list mid-merge.
     */
    private synchronized void processPost2(DataBean bean, int page, List<OemBean.OemOemBean> _posts) {
        List<OemBean.OemOemBean> oemOemBeanList = (List<OemBean.OemOemBean>) bean.data;
        if (oemOemBeanList == null) {
            oemOemBeanList = new ArrayList<>();
        }
        if (_posts != null && _posts.size() != 0) {
            if (page == 1) {
                oemOemBeanList.clear();
                bean.pageCount = 1;
            }
            oemOemBeanList.addAll(_posts);
        } else if (page == 1) {
            oemOemBeanList.clear();
        }
        this.stopXlistRefreshAndLoadMore();
        notifyAdapterDataChanged();
    }

    /**
     * Cover states: 1 shows the spinner, and 2 and 10 hide the cover. 9 shows the network-failure
     * view, whose reload reruns loading() and whose event opens wireless settings. 16 shows the
     * load-failure view, whose setNetwork button reruns loading(). Any other value keeps the
     * current view. Off the main thread, the call reruns itself through mHandler.post.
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
        // Set before each state because state 16 swaps these two images; without this the
        // network-failure view would keep the retry drawables.
        this.loadingView.setFailedReloadingRes(R.drawable.papasdk_reload_butn_selector);
        this.loadingView.setFailedImgRes(R.drawable.papasdk_set_net_butn);
        if (state == 9) {
            this.loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {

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
            this.loadingView.change(9);
        } else if (state == 16) {
            // Reuses the cover's failure layout via change(10), then overrides its message,
            // listener and images for a retry look.
            this.loadingView.change(10);
            this.loadingView.setFailedMsg("加载失败，再试试吧~");
            this.loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {

                @Override
                public void onReloading() {
                    super.onReloading();
                }

                @Override
                public void onEvent(View v) {
                    if (v.getId() == R.id.setNetwork) {
                        loading();
                    }
                }
            });
            this.loadingView.setReloadingVisibility(View.VISIBLE);
            this.loadingView.setFailedImgVisibility(View.VISIBLE);
            this.loadingView.setFailedImgRes(R.drawable.papasdk_btn_refresh);
            this.loadingView.setFailedReloadingRes(R.drawable.papasdk_icon_no_rec);
        } else if (state == 1) {
            this.loadingView.change(1);
        } else if (state == 2 || state == 10) {
            // 10 (nothing to show) is a row of the list, so the cover goes away as for 2
            this.loadingView.change(2);
        }
    }

    /**
     * Returns false with no network, and also shows the toast and network-failure cover and stops
     * the indicators, so callers only need to skip their load.
     */
    boolean isNetWorkConnected() {
        boolean ret = true;
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            ret = false;
            this.showToast(getString(R.string.net_connect_failed));
            this.changeLoadingState(9);
            this.stopXlistRefreshAndLoadMore();
        }
        return ret;
    }

    /**
     * Callable from any thread: it only sends NOTIFY_DATA_CHANGED, and the work happens in
     * notifyAdapterDataChanged1 on the main thread.
     */
    synchronized void notifyAdapterDataChanged() {
        this.mHandler.sendEmptyMessage(NOTIFY_DATA_CHANGED);
    }

    /**
     * Rebuilds every row of the current tab. The header and box-count updates are queued, while
     * the tab row and item rows are added now. NOTIFY_ADAPTER is queued last, so the adapter
     * rebinds only after the queued header and label updates have run. The tab row must come first
     * because relocateListTabScroll reads index 0.
     */
    synchronized void notifyAdapterDataChanged1() {
        if (this.listData == null) {
            this.listData = new ArrayList<>();
        }

        this.listData.clear();

        this.refreshForumView();

        this.refreshMyBoxCount();

        this.setForumTabs();

        this.initTabHover();

        this.setListMain();

        this.mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
    }


    /**
     * Picks the row builder by the current tab; a blank DataBean from getCurrentDataBean matches
     * neither type and leaves only the tab row.
     */
    private void setListMain() {
        DataBean dataBean = this.getCurrentDataBean();
        if (dataBean.tabType == GiftTabBean.Type.TAB_TYPE_GIFT) {
            List<OemBean.OemOemBean> oems = (List<OemBean.OemOemBean>) dataBean.data;
            this.setForumPostViewsData(oems);
        } else if (dataBean.tabType == GiftTabBean.Type.TAB_TYPE_BOX) {
            List<OemBean.OemOemBean> oems = (List<OemBean.OemOemBean>) dataBean.data;
            this.setForumPostViewsData2(oems);
        }
    }

    /**
     * Gift rows. A null or empty list adds one empty-state row. Items with an empty oem_type are
     * skipped, and type "5" items appear only when prefDef.isShowPapaGift() is true. The first
     * item added gets the divider flag. Example: types "5", "1", "2" with the pref off add two
     * rows, "1" with the flag and "2" without.
     */
    private void setForumPostViewsData(List<OemBean.OemOemBean> oems) {
        if (oems == null || oems.size() == 0) {
            String msg = "还没有可领礼包哦~";
            setLoadingViewData(1, msg);
            return;
        }

        boolean showHeader = true;
        for (int i = 0; i < oems.size(); i++) {
            OemBean.OemOemBean bean = oems.get(i);
            String oemType = bean.getOem_type();
            if (StringUtils.isNotEmpty(oemType)) {
                if (oemType.equals("5")) {
                    if (prefDef.isShowPapaGift()) {
                        this.setPostViewData(showHeader, bean);
                        showHeader = false;
                    }
                } else {
                    this.setPostViewData(showHeader, bean);
                    showHeader = false;
                }
            }

        }
    }

    /**
     * One gift as a view-type-29 row with a GiftItem payload.
     */
    private void setPostViewData(boolean showDivider, OemBean.OemOemBean bean) {


        GiftAdapter.ViewBean viewBean = new GiftAdapter.ViewBean(29,
                new GiftAdapter.ViewBean.GiftItem(showDivider, bean));
        this.listData.add(viewBean);
    }

    /**
     * Empty-state row of view type 28 carrying the message text.
     */
    private void setLoadingViewData(int type, String msg) {
        GiftAdapter.ViewBean viewBean = new GiftAdapter.ViewBean(28,
                new GiftAdapter.ViewBean.GiftLoadingUi(type, msg));
        this.listData.add(viewBean);
    }

    /**
     * Box rows: one type-30 row per held code, with the divider flag on the first only; an empty
     * list adds the empty-state row instead.
     */
    private void setForumPostViewsData2(List<OemBean.OemOemBean> oems) {
        if (oems == null || oems.size() == 0) {
            String msg = "您还没有领取过礼包哦~";
            setLoadingViewData(1, msg);
            return;
        }
        for (int i = 0; i < oems.size(); i++) {
            OemBean.OemOemBean bean = oems.get(i);
            this.setPostViewData2(i == 0, bean);
        }
    }

    private void setPostViewData2(boolean showDivider, OemBean.OemOemBean bean) {
        GiftAdapter.ViewBean viewBean = new GiftAdapter.ViewBean(30,
                new GiftAdapter.ViewBean.GiftPackageItem(showDivider, bean));
        this.listData.add(viewBean);
    }

    /**
     * Hands the rebuilt rows to the adapter; runs from NOTIFY_ADAPTER after the rebuild has
     * finished filling listData.
     */
    @UiThread
    void notifyAdapter() {
        this.adapter.setItems(listData);
        this.adapter.notifyDataSetChanged();
    }


    /**
     * Builds the count line and colours its two numbers. The first is found with indexOf and the
     * second with lastIndexOf, so equal values still get separate spans. With 12 and 3 the spans
     * cover "12" and "3"; with 0 and 0 they cover the first and last "0". Without gameInfo, or
     * with empty counts, both read "0".
     */
    void refresCdkNum() {
        String desc = "礼包总数%s款，本周新增%s款";
        String all = "0";
        String newAdded = "0";
        if (gameInfo != null) {
            all = StringUtils.isNotEmpty(gameInfo.getOem_count()) ? gameInfo.getOem_count() : all;
            newAdded = StringUtils.isNotEmpty(gameInfo.getNew_add_oem_count()) ? gameInfo.getNew_add_oem_count() : newAdded;
        }
        desc = String.format(desc, all, newAdded);
        SpannableString ss = new SpannableString(desc);
        int start = desc.indexOf("" + all), end = 0;
        end = start + ("" + all).length();
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#e34606")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = desc.lastIndexOf("" + newAdded);
        end = start + ("" + newAdded).length();
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#e34606")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.oemDesc.setText(ss);
    }


    /**
     * Runs the delete request off the main thread; the confirm dialog's positive button starts it.
     */
    void deleteOem(final String cdkId) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                deleteOem1(cdkId);
            }
        }).start();
    }

    /**
     * Deletes one held code; while oemDeleting is set, a further call returns at once. On success
     * it toasts and removes the row locally instead of reloading the box tab. Failures toast the
     * default text, exceptions are only printed, and the flag is cleared in finally.
     */
    void deleteOem1(String cdkId) {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (oemDeleting) return;
            oemDeleting = true;
            try {
                String failMsg = "礼包删除失败", successMsg = "礼包删除成功";
                OemRequestBean.DelCdkRequestBean request = new OemRequestBean.DelCdkRequestBean();
                AccountBean accountBean = ForumUtil.getAccountBeann(mContext);
                String imei = RequestBeanUtil.getInstance(mContext).getImei();
                int uid = 0;
                String token = "";
                if (ForumUtil.isLogined(mContext)) {
                    uid = accountBean.getUid();
                    token = accountBean.getToken();
                }

                request.setId(cdkId + "");
                request.setUid(uid + "");
                request.setToken(token);
                request.setImei(imei);
                request.setApp_key(PPayCenter.getAppKey());
                OemResponse<OemData.OemDelCdkData> response = rpcOemClient.delCdk(request.getParams());
                if (response != null) {
                    OemData.OemDelCdkData data = response.getData();
                    if (data != null && Boolean.parseBoolean(data.getIs_success())) {
                        this.showToast(successMsg);
                        notifyOemDeleted(cdkId);
                    } else {
                        this.showToast(failMsg);
                    }
                } else {
                    this.showToast(failMsg);
                }
            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                oemDeleting = false;
                this.stopXlistRefreshAndLoadMore();
            }
        } else {
            showToast(getString(R.string.net_connect_failed));
            this.stopXlistRefreshAndLoadMore();
        }

    }

    /**
     * Removes the first box row whose cdk_id matches and rebuilds; the loop breaks right after the
     * remove, so the list isn't iterated after it changes.
     */
    private void notifyOemDeleted(String cdkId) {
        List<OemBean.OemOemBean> boxOmes = getGiftBoxOems();
        for (OemBean.OemOemBean oem : boxOmes) {
            if (oem.getCdk_id().equals(cdkId + "")) {
                boxOmes.remove(oem);
                notifyAdapterDataChanged();
                break;
            }
        }
    }

    /**
     * Returns the box tab's row list itself, so edits to it change that tab; with no box tab it
     * returns a new empty list.
     */
    private List<OemBean.OemOemBean> getGiftBoxOems() {
        List<OemBean.OemOemBean> ret = new ArrayList<>();
        for (int i = 0; i < this.sourceData.size(); i++) {
            if (sourceData.get(i).tabType == GiftTabBean.Type.TAB_TYPE_BOX) {
                ret = (List<OemBean.OemOemBean>) sourceData.get(i).data;
            }
        }
        return ret;
    }

    /**
     * Returns the gift tab's row list itself, or a new empty list when there is no gift tab.
     */
    private List<OemBean.OemOemBean> getGiftListOems() {
        List<OemBean.OemOemBean> ret = new ArrayList<>();
        for (int i = 0; i < this.sourceData.size(); i++) {
            if (sourceData.get(i).tabType == GiftTabBean.Type.TAB_TYPE_GIFT) {
                ret = (List<OemBean.OemOemBean>) sourceData.get(i).data;
            }
        }
        return ret;
    }


    /**
     * One dialog is reused; a request while it is already showing is ignored, so a second tap's
     * cdkId is not taken.
     */
    void showDeleteOemConfirm(String cdkId) {
        if (confirmDialog == null) {
            confirmDialog = new OemConfirmDialog(mContext);
        }
        if (!confirmDialog.isShowing()) {
            confirmDialog.showConfirmDeleteOem(cdkId);
        }
    }



    /**
     * A result code of 1 with a "receivedOemDetail" extra carries a JSON gift detail; it is
     * applied on the main thread through REFRESH_OEM_DETAIL.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String receivedOemDetailStr = null;
        if (resultCode == 1) {
            if (data == null) return;
            receivedOemDetailStr = data.getStringExtra("receivedOemDetail");
            this.refreshOemDetail(receivedOemDetailStr);
        }

    }

    private void refreshOemDetail(String receivedOemDetailStr) {
        Message msg = this.mHandler.obtainMessage();
        msg.what = REFRESH_OEM_DETAIL;
        msg.obj = receivedOemDetailStr;
        msg.sendToTarget();
    }

    /**
     * Parses the detail. When it says received, the first gift-tab item with the same id that
     * isn't yet marked gets the flag and the code. gameInfo's held count then goes up by one ("4"
     * becomes "5", empty becomes "1"), which renames the box tab on the rebuild. Nothing changes
     * when no unmarked match exists.
     */
    private void refreshOemDetail1(String s) {
        if (StringUtils.isEmpty(s)) {
            return;
        }
        OemBean.OemDetailBean oemDetailBean =
                JsonMapper.getInstance().fromJson(s, new TypeToken<OemBean.OemDetailBean>() {
                }.getType());
        if (oemDetailBean.isReceive()) {
            List<OemBean.OemOemBean> oems = this.getGiftListOems();
            for (int j = 0; oems != null && j < oems.size(); j++) {
                OemBean.OemOemBean giftBean = oems.get(j);
                if (giftBean.getOemId().equals(oemDetailBean.getId())) {
                    if (!giftBean.isReceive()) {
                        giftBean.setReceive(true);
                        giftBean.setCdk_code(oemDetailBean.getCdk_code());
                        if (gameInfo != null) {
                            if (StringUtils.isNotEmpty(gameInfo.getMyGiftCount())) {
                                int count = Integer.parseInt(gameInfo.getMyGiftCount()) + 1;
                                gameInfo.setMyGiftCount(count + "");
                            } else {
                                gameInfo.setMyGiftCount(1 + "");
                            }
                        }
                        this.notifyAdapterDataChanged();
                        return;
                    }
                }
            }

        }
    }

    /**
     * Adds the tab strip row (view type 27) carrying the current position, offset and scroll, so
     * the row draws where the strip was. Its listener records scroll only while tabHover is
     * hidden, so the visible strip drives the shared state.
     */
    void setForumTabs() {
        if (tabBeans == null || tabBeans.size() < 2) return;
        SlidingTabGiftLayout.OnForumSlidingTabListener slidingTabListener = new SlidingTabGiftLayout.OnForumSlidingTabListener() {

            @Override
            public void onItemClick(int position) {
                Logger.log("GiftAdapter", "setOnForumSlidingTabListener", "onItemClick",
                        "position=" + position);
                setSelectTabEvent(position);
            }

            @Override
            public void onScroll(int position, int offset, int scrollX) {
                Logger.log("GiftAdapter", "setOnForumSlidingTabListener", "onScroll",
                        "position=" + position, "offset=" + offset, "scrollX=" + scrollX);
                if (tabHover.getVisibility() != View.VISIBLE) {
                    setCurrentScroll(position, offset, scrollX);
                }
            }
        };
        GiftAdapter.ViewBean viewBean = new GiftAdapter.ViewBean(27,
                new GiftAdapter.ViewBean.GiftTab(tabBeans, slidingTabListener, this.position, this.offset, this.scrollX));
        this.listData.add(viewBean);
    }

    /**
     * Configures the floating strip only while it is hidden, so a visible strip is not reset
     * mid-scroll; up to four tabs share the width evenly.
     */
    @UiThread
    void initTabHover() {
        if (this.tabHover.getVisibility() == View.VISIBLE) return;
        if (tabBeans != null && tabBeans.size() <= tabExpandThreshold) {
            //平分标签
            tabHover.setShouldExpand(true);
        } else {
            tabHover.setShouldExpand(false);
        }
        this.tabHover.setOnForumSlidingTabListener(new SlidingTabGiftLayout.OnForumSlidingTabListener() {

            @Override
            public void onItemClick(int position) {
                Logger.log(TAG, "setOnForumSlidingTabListener", "onItemClick",
                        "position=" + position);
                setSelectTabEvent(position);
            }

            @Override
            public void onScroll(int position, int offset, int scrollX) {
                Logger.log(TAG, "setOnForumSlidingTabListener", "onScroll",
                        "position=" + position, "offset=" + offset, "scrollX=" + scrollX);
                if (tabHover.getVisibility() == View.VISIBLE) {
                    setCurrentScroll(position, offset, scrollX);
                }
            }
        });
        // Reloads the labels, then restores the stored tab and scroll.
        this.tabHover.setItem(tabBeans);
        this.tabHover.notifyDataSetChanged();
        this.tabHover.scrollToChild(position, 0);
        this.tabHover.scrollTo(scrollX, 0);
        this.tabHover.postInvalidate();
    }

    /**
     * From item 2 on, with more than one tab, the floating strip appears and jumps to the stored
     * scroll; above that it hides, and the list's own tab row is the one visible.
     */
    void refreshTabHoverVisivbility(int firstVisibleItem) {
        if (firstVisibleItem >= 2) {//show tabHover
            if (tabBeans != null && tabBeans.size() > 1
                    && this.tabHover.getVisibility() != View.VISIBLE) {
                this.tabHover.setVisibility(View.VISIBLE);
                relocateHoverTabScroll();
            }
        } else {//hide tabHover
            if (this.tabHover.getVisibility() == View.VISIBLE) {
                this.tabHover.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tab switch. An empty tab has its page guard cleared and reloads page 1 with the header
     * spinner. A tab with rows is rebuilt from memory. If the list is scrolled past item 2, it
     * jumps to the tab's saved position, or to item 2 when that position is 2 or less, so the tab
     * row stays near the top.
     */
    void setSelectTabEvent(int position) {

        this.position = position;
        this.tabHover.scrollToChild(this.position, 0);
        DataBean dataBean = this.getCurrentDataBean();
        int lastPosition = dataBean.firstVisiblePosition;
        int lastPositionScrollY = dataBean.firstVisiblePositionTopY;
        boolean isRefreshFirstPage = false;
        if (dataBean.tabType == GiftTabBean.Type.TAB_TYPE_GIFT) {
            List<OemBean.OemOemBean> bean = (List<OemBean.OemOemBean>) dataBean.data;
            if (bean == null || bean.size() == 0) {
                isRefreshFirstPage = true;
                dataBean.pageLoading = 0;
            }
        } else if (dataBean.tabType == GiftTabBean.Type.TAB_TYPE_BOX) {
            List<OemBean.OemOemBean> bean = (List<OemBean.OemOemBean>) dataBean.data;
            if (bean == null || bean.size() == 0) {
                isRefreshFirstPage = true;
                dataBean.pageLoading = 0;
            }
        } else {
            List<OemBean.OemOemBean> bean = (List<OemBean.OemOemBean>) dataBean.data;
            if (bean == null || bean.size() == 0) {
                isRefreshFirstPage = true;
                dataBean.pageLoading = 0;
            }
        }
        if (isRefreshFirstPage) {
            this.listViewRefreshListener.onRefresh();
            if (!listView.isRefreshing()) {
                listView.showHeaderLoading();
            }
        } else {
            int currentPosition = listView.getFirstVisiblePosition();
            this.mHandler.sendEmptyMessage(NOTIFY_DATA_CHANGED);
            if (currentPosition > 2) {
                if (lastPosition <= 2) {
                    listView.setSelectionFromTop(2, 0);
                } else {
                    listView.setSelectionFromTop(lastPosition, lastPositionScrollY);
                }
            }
        }
    }


    /**
     * Stores the scroll state reported by whichever strip is visible, then copies it to the other
     * one.
     */
    void setCurrentScroll(int position, int offset, int scrollX) {
        this.position = position;
        this.offset = offset;
        this.scrollX = scrollX;
        this.refreshTabState();
    }


    /**
     * Moves tabHover to the stored tab, offset and scroll.
     */
    @UiThread
    void relocateHoverTabScroll() {
        this.tabHover.scrollToChild(this.position, this.offset);
        this.tabHover.scrollTo(this.scrollX, 0);
        this.tabHover.postInvalidate();
    }

    /**
     * Copies the stored scroll into the GiftTab of the row at index 0; a row of any other type at
     * that index is left alone.
     */
    void relocateListTabScroll() {
        if (tabBeans == null || tabBeans.size() < 2) return;
        int tabPosition = 0;
        GiftAdapter.ViewBean viewBean = this.listData.get(tabPosition);
        if (viewBean.getType() == 27) {
            GiftAdapter.ViewBean.GiftTab forumTab = (GiftAdapter.ViewBean.GiftTab) viewBean.getObj();
            if (forumTab.position != this.position
                    || forumTab.offset != this.offset
                    || forumTab.scrollX != this.scrollX) {
                forumTab.position = this.position;
                forumTab.offset = this.offset;
                forumTab.scrollX = this.scrollX;
            }
        }
    }

    /**
     * The visible strip is the source, so only the hidden one is updated: the list row while
     * tabHover shows, tabHover otherwise.
     */
    void refreshTabState() {
        if (this.tabHover.getVisibility() == View.VISIBLE) {
            this.relocateListTabScroll();
        } else {
            this.relocateHoverTabScroll();
        }
    }


    /**
     * Falls back to a new blank DataBean when position is outside sourceData, so callers never get
     * null; that bean has no tabType and no rows.
     */
    DataBean getCurrentDataBean() {
        DataBean ret = new DataBean();
        if (this.sourceData != null && this.position < this.sourceData.size()) {
            ret = this.sourceData.get(this.position);
        }

        return ret;
    }


    /**
     * Callable from any thread: packs the two flags into arg1 and arg2 as 1 or 0 for
     * changeListViewFooterState1.
     */
    void changeListViewFooterState(boolean add,
                                   boolean refreshing, String errorMsg) {
        Message msg = this.mHandler.obtainMessage();
        msg.what = CHANGE_LISTVIEW_FOOTER_STATE;
        msg.arg1 = add ? 1 : 0;
        msg.arg2 = refreshing ? 1 : 0;
        msg.obj = errorMsg;
        msg.sendToTarget();
    }

    /**
     * Footer showing the loading spinner.
     */
    void footerLoading() {
        this.changeListViewFooterState(true, true, "");
    }

    /**
     * Removes the footer; the refreshing flag is ignored on removal.
     */
    void footerRemove() {
        this.changeListViewFooterState(false, true, "");
    }

    /**
     * Footer showing the error layout with an empty message.
     */
    void footerNoMore() {
        this.changeListViewFooterState(true, false, "");
    }

    /**
     * Sets the footer's failure views on the calling thread and wires its setNetwork button to
     * rerun loading(); the queued footer message is handled afterwards on the main thread.
     */
    void footerFailed() {
        this.changeListViewFooterState(true, false, "");
        View loadingErrorV = listFooterLoadingView.findViewById(R.id.loadingFailLayout);
        ImageView relodingimag = loadingErrorV.findViewById(R.id.relodingimag);
        ImageView lodingBackImage = loadingErrorV.findViewById(R.id.lodingBackImage);
        ImageView setNetwork = loadingErrorV.findViewById(R.id.setNetwork);
        TextView failedMessage = loadingErrorV.findViewById(R.id.failedMessage);
        TextView setting = loadingErrorV.findViewById(R.id.setting);

        relodingimag.setVisibility(View.VISIBLE);
        lodingBackImage.setVisibility(View.VISIBLE);
        setNetwork.setVisibility(View.VISIBLE);
        failedMessage.setVisibility(View.VISIBLE);
        setting.setVisibility(View.GONE);
        this.loadingView.setReloadingVisibility(View.VISIBLE);
        this.loadingView.setFailedImgVisibility(View.VISIBLE);
        failedMessage.setText("加载失败，再试试吧~");
        relodingimag.setImageResource(R.drawable.papasdk_icon_no_rec);
        setNetwork.setImageResource(R.drawable.papasdk_btn_refresh);
        setNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading();
            }
        });


    }

    /**
     * Main-thread footer update. With add false the footer is removed. Otherwise both layouts are
     * hidden, then either the spinner layout is shown, or the error layout with every child hidden
     * except the message, which is set to errorMsg. The footer is then added to the list.
     */
    void changeListViewFooterState1(boolean add,
                                    boolean refreshing, String errorMsg) {
        if (listFooterLoadingView == null) return;
        if (!add) {
            this.listView.removeFooterView(listFooterLoadingView);
            return;
        }
        View loadingV = listFooterLoadingView.findViewById(R.id.loadingLayout);
        View loadingErrorV = listFooterLoadingView.findViewById(R.id.loadingFailLayout);
        loadingV.setVisibility(View.GONE);
        loadingErrorV.setVisibility(View.GONE);

        if (refreshing) {
            loadingV.setVisibility(View.VISIBLE);
        } else {
            loadingErrorV.setVisibility(View.VISIBLE);
            for (int i = 0; i < ((ViewGroup) loadingErrorV).getChildCount(); i++) {
                View child = ((ViewGroup) loadingErrorV).getChildAt(i);
                child.setVisibility(View.GONE);
            }
            TextView failedMessage = loadingErrorV.findViewById(R.id.failedMessage);
            failedMessage.setVisibility(View.VISIBLE);
            failedMessage.setText(errorMsg);
        }
        this.listView.addFooterView(listFooterLoadingView);
    }


    /**
     * A fresh rotation with a linear interpolator, so the spin turns at a constant speed.
     */
    Animation getRefreshAnimation() {
        Animation refreshAnim = AnimationUtils.loadAnimation(mContext,
                R.anim.papasdk_rotate_repeat_papa);
        refreshAnim.setInterpolator(new LinearInterpolator());
        return refreshAnim;
    }

    /**
     * Clears any running spin first, so a second tap restarts it instead of stacking.
     */
    void startRefreshAnim() {
        Animation animation = getRefreshAnimation();
        if (animation != null) {
            refreshImg.clearAnimation();
            refreshImg.startAnimation(animation);
        }
    }

    void stopRefreshAnim() {
        refreshImg.clearAnimation();
    }

    /**
     * Refresh button: spins refreshImg until STOP_LISTVIEW arrives and reloads page 1.
     */
    void refresh() {
        startRefreshAnim();

        doRefresh();
    }

    /**
     * Shows the pull header if it isn't already refreshing, scrolls to the top, and calls the same
     * listener a pull-down uses.
     */
    public void doRefresh() {
        if (!listView.isRefreshing()) {
            listView.showHeaderLoading();
        }
        listView.smoothScrollToPosition(0);
        this.listViewRefreshListener.onRefresh();
    }

    /**
     * Posts to mHandler so callers on any thread can open the dialog.
     */
    void showDialog(final OemBean.OemOemBean data, final int what) {
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                showDialog1(data, what);
            }
        });
    }

    /**
     * Builds a new code dialog on each call. Mode 1 (just claimed) shows the top layout. Mode 2
     * (already held) shows the bottom layout with the expiry formatted from oem_end_time, which is
     * parsed as a long and hidden when empty. The copy button puts the code on the clipboard, and
     * the claim spinner is dismissed before showing. A non-numeric end time throws
     * NumberFormatException.
     */
    void showDialog1(OemBean.OemOemBean data, int what) {
        myDialog = new MyDialog(mContext, R.style.MyDialog);
        myDialog.setContentView(R.layout.papasdk_save_code_dialog);
        Button dialog_button_cancel = myDialog.findViewById(R.id.dialog_button_cancle);
        Button dialog_button_ok = myDialog.findViewById(R.id.dialog_button_ok);
        LinearLayout layoutTop = myDialog.findViewById(R.id.layoutTop);
        LinearLayout layoutBottom = myDialog.findViewById(R.id.layoutBottom);
        TextView tip_title = myDialog.findViewById(R.id.tip_title);
        TextView saveCodeTv = myDialog.findViewById(R.id.saveCodeTv);
        TextView saveCodeContent = myDialog.findViewById(R.id.saveCodeContent);
        TextView dialog_time = myDialog.findViewById(R.id.dialog_time);
        final String cdkCode = data.getCdk_code();
        long expired = 0;
        if (StringUtils.isNotEmpty(data.getOem_end_time())) {
            expired = Long.parseLong(data.getOem_end_time());
        }
        if (what == 1) {
            layoutTop.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.GONE);
            tip_title.setText("领号成功");
        } else if (what == 2) {
            tip_title.setText("已领取");
            layoutTop.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.VISIBLE);
            dialog_time.setText(DateUtils.longToStrTime(expired));
        }
        saveCodeContent.setText(cdkCode);
        dialog_button_ok.setText("关闭");
        dialog_button_cancel.setText("下载游戏");
        dialog_button_cancel.setVisibility(View.GONE);
        if (StringUtils.isEmpty(data.getOem_end_time())) {
            dialog_time.setVisibility(View.GONE);
        }

        saveCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(cdkCode);
                ToastUtils.getInstance(view.getContext()).showToastSystem(cdkCode + "已复制到剪贴板");
            }
        });
        dialog_button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
            }
        });
        if (myDialog != null && !myDialog.isShowing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            myDialog.show();
        }
    }


    /**
     * Each flag is set while its delete or claim request runs, so a repeat call during the request
     * returns without sending a second one.
     */
    boolean oemDeleting = false;
    boolean receivingCdk = false;

    /**
     * Runs the claim request off the main thread; the second handler starts it after the login
     * check.
     */
    void receveCdk(final String oemId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                receveCdk1(oemId);
            }
        }).start();
    }

    /**
     * Claims a code for one gift. Success needs is_success "true" and user info. The returned code
     * and remaining count are applied through processReceiveCdk, which also opens the code dialog.
     * Server error text replaces the default failure toast when present. With no network, only a
     * toast is shown.
     */
    void receveCdk1(String oemId) {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (receivingCdk) return;
            receivingCdk = true;
            String failMsg = "礼包码获取失败", successMsg = "礼包码获取成功";
            try {
                OemRequestBean.ReceiveCdkRequestBean request = new OemRequestBean.ReceiveCdkRequestBean();
                AccountBean accountBean = ForumUtil.getAccountBeann(mContext);
                String imei = RequestBeanUtil.getInstance(mContext).getImei();
                int uid = 0;
                String token = "";
                if (ForumUtil.isLogined(mContext)) {
                    uid = accountBean.getUid();
                    token = accountBean.getToken();
                }

                request.setUid(uid + "");
                request.setToken(token);
                request.setImei(imei);
                request.setOem_id(oemId);
                request.setApp_key(PPayCenter.getAppKey());

                OemResponse<OemData.OemReceiveCdkData> response = rpcOemClient.receiveCdk(request.getParams());
                if (response != null) {
                    OemData.OemReceiveCdkData data = response.getData();
                    if (data != null && Boolean.parseBoolean(data.getIs_success()) && data.getUser_info() != null) {
                        OemData.OemReceiveCdkUserInfoData _oemDetail = data.getUser_info();

                        this.processReceiveCdk(oemId, _oemDetail);

                        showToast(successMsg);
                    } else {
                        String errorMsg = data == null ? null : data.getError_msg();
                        if (StringUtils.isEmpty(errorMsg)) {
                            errorMsg = failMsg;
                        }
                        showToast(errorMsg);
                    }
                } else {
                    showToast(failMsg);
                }
            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                receivingCdk = false;
                // the code dialog closes the spinner on success; a failure closes it here
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        } else {
            showToast(getString(R.string.net_connect_failed));
        }
    }

    //处理领取礼包码成功
    private void processReceiveCdk(String oemId, OemData.OemReceiveCdkUserInfoData data) {
        // Updates the matching gift-tab item: a non-empty remaining count replaces its surplus
        // amount, and a non-empty code marks it received. Each match queues the code dialog in
        // mode 1, then the rows are rebuilt. Exceptions are printed and dropped.
        try {
            String cdkCode = data.getCdk_code();
            String surplusCount = data.getSurplusCount();
            DataBean dataBean = null;
            if (sourceData != null) {
                for (int i = 0; i < sourceData.size(); i++) {
                    if (sourceData.get(i).tabType == GiftTabBean.Type.TAB_TYPE_GIFT) {
                        dataBean = sourceData.get(i);
                    }
                }
            }
            if (dataBean.data == null) return;
            List<OemBean.OemOemBean> mOemOemBeanList = (List<OemBean.OemOemBean>) dataBean.data;
            for (OemBean.OemOemBean oemOemBean : mOemOemBeanList) {
                if (!oemOemBean.getOemId().equals(oemId)) continue;
                if (StringUtils.isNotEmpty(surplusCount)) {
                    oemOemBean.setSurplus_amount(surplusCount);
                }
                if (StringUtils.isNotEmpty(cdkCode)) {
                    oemOemBean.setReceive(true);
                    oemOemBean.setCdk_code(cdkCode);
                }
                final OemBean.OemOemBean oemOemBeanT = oemOemBean;
                this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(oemOemBeanT, 1);
                    }
                });
            }
            this.refreshDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshDetail() {
        this.notifyAdapterDataChanged();
    }

    /**
     * Linear search of the gift tab by oem id; returns null when there is no gift tab or no match.
     */
    private OemBean.OemOemBean getOemOemBeanById(String id) {
        OemBean.OemOemBean ret = null;
        DataBean dataBean = null;
        if (sourceData != null) {
            for (int i = 0; i < sourceData.size(); i++) {
                if (sourceData.get(i).tabType == GiftTabBean.Type.TAB_TYPE_GIFT) {
                    dataBean = sourceData.get(i);
                }
            }
        }
        if (dataBean == null || dataBean.data == null) return ret;
        List<OemBean.OemOemBean> oemOemBeanList = (List<OemBean.OemOemBean>) dataBean.data;
        for (OemBean.OemOemBean oemOemBean : oemOemBeanList) {
            if (oemOemBean.getOemId().equals(id)) {
                ret = oemOemBean;
                break;
            }
        }
        return ret;
    }

    /**
     * Second handler, used for claim requests; it ignores what and reads the oem id from obj.
     * Logged out, it toasts; logged in, it creates the spinner once, shows it and starts
     * receveCdk.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Context context = mContext;
            if (!ForumUtil.isLogined(context)) {
                showToast(getString(R.string.forum_user_not_login));

            } else {
                String oemId = (String) msg.obj;

                if (dialog == null) {
                    dialog = new LodingDialog(context, R.style.MyprogressDialog);
                }
                dialog.setCancelable(true);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.showdialog();
                }

                receveCdk(oemId);

            }
        }
    };


    void back_image() {

    }






    /**
     * Confirm dialog for deleting a held code; its content area is hidden so only the title and
     * the two buttons show, and cancel just dismisses.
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
         * Replaces the positive listener on each call, so confirming deletes the code passed in
         * this call and then dismisses.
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

    /**
     * Per-tab state. data holds the tab's List of OemOemBean. pageLoading is 0 when idle, the page
     * number while a request runs, and -1 once the tab has reached its end. pageCount is the last
     * page stored.
     */
    class DataBean {
        public Object data, data1;
        public int firstVisiblePosition;
        public int firstVisiblePositionTopY;
        public int pageLoading;
        public int pageCount;
        public GiftTabBean.Type tabType;
    }

    /**
     * Label and kind of one tab; tab_type holds the Type's name string.
     */
    public static class GiftTabBean {
        private String tab_name;
        private String tab_type;
        private Type type;

        public void setTab_type(String tab_type) {
            this.tab_type = tab_type;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public String getTab_name() {
            return tab_name;
        }

        public String getTab_type() {
            return tab_type;
        }

        public Type getType() {
            return type;
        }

        /**
         * Tab kinds: name is the string key stored in tab_type, and tabResIds holds the normal and
         * selected drawables, in that order.
         */
        public enum Type {
            TAB_TYPE_GIFT("gift_list", new int[]{R.drawable.papasdk_f_tab_new_gift_normal, R.drawable.papasdk_f_tab_new_gift_selected}),//新礼包
            TAB_TYPE_BOX("gift_box", new int[]{R.drawable.papasdk_f_tab_gift_box_normal, R.drawable.papasdk_f_tab_gift_box_selected});//我的礼包

            String name;
            int tabResIds[];

            Type(String name, int tabResIds[]) {
                this.name = name;
                this.tabResIds = tabResIds;
            }

            public String getName() {
                return name;
            }

            public int[] getTabResIds() {
                return tabResIds;
            }

        }
    }
}
