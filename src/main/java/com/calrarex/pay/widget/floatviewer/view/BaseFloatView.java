/*
 * Draws a draggable view in its own WindowManager window that docks to the nearer screen edge
 * after a spell without touches. Touches pass through a GestureDetector, where onDown records the
 * start point and onScroll moves the window, and then through onTouch, which stops the idle timer
 * while a finger is down and restarts it on release. An AnimMonitor thread polls the shared status
 * field every 500 ms and posts numbered messages to mHandler, which makes the view changes on its
 * looper thread. The static initX and initY keep the last position across instances. Subclasses
 * hook in through changeStatus, showMenu, hideMenu and isMenuShowing.
 */
package com.calrarex.pay.widget.floatviewer.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calrarex.pay.widget.floatviewer.util.AlertWindowUtil;

import java.lang.reflect.Field;

public class BaseFloatView extends FrameLayout implements GestureDetector.OnGestureListener {
    /**
     * Shared by all instances: set from the display size on the first showView and overwritten by
     * destroy.
     */
    private static int initX = 0; //初始位置坐标
    private static int initY = 0;
    /**
     * Set to 1 after the first showView computes the start position and never reset, so later
     * instances reuse initX and initY.
     */
    private static int isFirstInit = 0;
    protected Context mContext;
    protected WindowManager.LayoutParams mWmParams;

    protected boolean inApplication = false; // true 使用应用窗口类型，false 使用悬浮窗类型

    protected WindowManager mWindowManager;
    protected float lastX, lastY;

    protected GestureDetector mGestureDetector;
    /**
     * Set true once a move strays more than 5 px from the last touch point, and cleared on the
     * next ACTION_DOWN.
     */
    boolean isMoved = false;

    boolean isShowing = false;


    public BaseFloatView(Context context) {
        super(context);
        initWithContext(context);
    }

    public BaseFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);

    }

    public BaseFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithContext(context);
    }

    protected void initWithContext(Context context) {
        mContext = context;
        mGestureDetector = new GestureDetector(context, this);
    }

    /**
     * 设置布局文件
     *
     * @param layoutId
     */
    public void setContentView(final int layoutId) {
        inflate(getContext(), layoutId, this);
    }

    AnimMonitor animMonitor;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The non-short-circuit | always runs the GestureDetector before onTouch, so onDown stores
        // lastX and lastY before onTouch measures movement from them.
        return mGestureDetector.onTouchEvent(event) | this.onTouch(event);
    }

    /**
     * Default idle time in ms before the monitor docks the view.
     */
    protected final long STATUS_INTERVAL_DEFAULT = 2000;
    /**
     * When true the monitor goes from status 0 straight to 2, so message 4 and changeStatus(false)
     * are not sent.
     */
    protected boolean skipStatus1 = true;

    /**
     * Each call cancels any running monitor thread and starts a new one.
     */
    protected void showView() {
        setVisibility(VISIBLE);
        isShowing = true;

        if (animMonitor != null) {
            animMonitor.cancel();
        }
        animMonitor = new AnimMonitor();
        animMonitor.start();
    }

    /**
     * 显示系统悬浮窗
     *
     * @param view
     */
    protected void showView(View view) {
        showView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        showView();
    }

    /**
     * The view is measured with an unspecified spec before the position is set, so
     * getMeasuredHeight is valid when the first start position is centred.
     */
    protected void showView(View view, int w, int h) {
        //赋值WindowManager&LayoutParam.
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWmParams = new WindowManager.LayoutParams(inApplication ? WindowManager.LayoutParams.TYPE_APPLICATION : AlertWindowUtil.getFloatViewType(true));
        //设置flag
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWmParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        //设置显示的模式
        mWmParams.width = w;
        mWmParams.height = h;
        final int measureSpec = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        measure(measureSpec, measureSpec);
        // Left|top gravity makes x and y offsets from the top-left corner, which updateViewLayout
        // and attachToScreenEdge rely on.
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;

        if (isFirstInit == 0) {
            initX = 0;
            // Centres the view below the status bar: a 2000 px display, an 80 px bar and a 120 px
            // view give (2000 - 80) / 2 - 120 / 2 = 900.
            initY = (getDisplayHeight() - getStatusBarHeight(getContext())) / 2 - getMeasuredHeight() / 2;
            isFirstInit = 1;
        }
        mWmParams.x = initX;
        mWmParams.y = initY;

        mWmParams.format = PixelFormat.TRANSLUCENT;//产生透明效果

        mWindowManager.addView(view, mWmParams);
        showView();
    }


    protected void hideView() {
        setVisibility(GONE);
        isShowing = false;
    }

    /**
     * hideMenu is overridable, so subclasses close their menu here too. Removal errors are logged
     * and swallowed, and mWindowManager is cleared only when no exception occurs.
     */
    protected void removeView() {
        hideMenu();
        hideView();
        try {
            if (mWindowManager != null) {
                mWindowManager.removeViewImmediate(this);
            }
            mWindowManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs showView to have run first, since it writes into mWmParams and applies them through
     * mWindowManager.
     */
    public void updateViewLayout(int x, int y) {
        mWmParams.x = x;
        mWmParams.y = y;
        mWindowManager.updateViewLayout(this, mWmParams);
    }

    long lastTouchTime;

    protected long status0To1Interval = STATUS_INTERVAL_DEFAULT;

    /**
     * Codes: 1 hide, 2 show, 3 dock, 4 changeStatus(false), 5 wake after a touch, 6 dock and stop
     * the monitor, 7 close the menu, 8 close the menu and restart the countdown. The no-argument
     * Handler uses the constructing thread's Looper, so views are changed there and not on the
     * monitor thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                hideView();
            } else if (msg.what == 2) {
                showView();
            } else if (msg.what == 3) {
                // 贴到边上
                attachToScreenEdge();
            } else if (msg.what == 4) {
                changeStatus(false);
            } else if (msg.what == 5) {
                isShowing = true;
                changeStatus(true);
            } else if (msg.what == 6) {
                // 贴到边上并取消监测
                attachToScreenEdge();
                if (animMonitor != null) {
                    animMonitor.cancel();
                }
            } else if (msg.what == 7) {
                // 隐藏菜单
                hideMenu();
            } else if(msg.what == 8){
                try{
                    // 隐藏菜单
                    hideMenu();
                    status = 0;
                    lastTouchTime = System.currentTimeMillis();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * 0 is the idle countdown, 1 and 2 are timed steps after docking, 3 is finished and 4 means
     * the menu is open. Both the UI thread and the AnimMonitor thread write it.
     */
    int status = 0;

    private long status1StartTime, status2StartTime;
    protected long status4StartTime;

    /**
     * In status 4 the monitor sends message 8 once the menu has been open for more than 3000 ms.
     */
    protected void showMenu() {
        status = 4;
        status4StartTime = System.currentTimeMillis();
        startAnimMonitor();
    }

    /**
     * Back in status 0 the countdown restarts, so the view docks again after status0To1Interval
     * without touches.
     */
    protected void hideMenu() {
        status = 0;
        lastTouchTime = System.currentTimeMillis();
        startAnimMonitor();
    }

    /**
     * Compares the view's centre with the screen centre, using the window x once attached. On a
     * 1080 px display, a 120 px view at x 400 gives 60 + 400 = 460 <= 540, so it counts as left; a
     * tie also counts as left.
     */
    public boolean isLeft() {
        int x = 0;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        if (params != null) {
            x = params.x;
        } else {
            x = getLeft();
        }
        return getMeasuredWidth() / 2 + x <= getDisplayWidth() / 2;
    }

    /**
     * Changes only x and keeps y, e.g. a 120 px view on a 1080 px screen goes to 0 or 960. Any
     * exception, such as one thrown before showView has set mWmParams, is logged and ignored.
     */
    protected void attachToScreenEdge() {
        try {
            // On the right side the view's right edge meets the screen's.
            int x = isLeft() ? 0 : getDisplayWidth() - getMeasuredWidth();
            updateViewLayout(x, mWmParams.y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook for subclasses: it is called with true when a touch wakes the view (message 5)
     * and with false after the status-1 delay (message 4).
     */
    protected void changeStatus(boolean isActivity) {

    }

    /**
     * Stamps lastTouchTime, so the idle countdown runs from this call.
     */
    protected void startAnimMonitor() {
        lastTouchTime = System.currentTimeMillis();
        if (animMonitor != null) {
            animMonitor.cancel();
        }
        animMonitor = new AnimMonitor();
        animMonitor.start();
    }

    protected void cancelAnimMonitor() {
        if (animMonitor != null) {
            animMonitor.cancel();
        }
    }

    /**
     * Each pass sleeps 500 ms and then checks status, so a step can fire up to about 500 ms late;
     * the 2000 ms default docks roughly 2000 to 2500 ms after the last touch. cancel only clears
     * the loop flag, so the thread ends after its current pass.
     */
    public class AnimMonitor extends Thread {
        boolean animMonitorRun = true;

        @Override
        public void run() {
            super.run();
            while (animMonitorRun) {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (status == 0) {
                    // Sends 3 to dock, then skips status 1 when skipStatus1 is set.
                    if (System.currentTimeMillis() - lastTouchTime > status0To1Interval) {
                        mHandler.sendEmptyMessage(3);
                        status1StartTime = System.currentTimeMillis();

                        if (skipStatus1) {
                            status = 2;
                        } else {
                            status = 1;
                        }
                    }
                } else if (status == 1) {
                    if (System.currentTimeMillis() - status1StartTime > 1000) {
                        mHandler.sendEmptyMessage(4);
                        status2StartTime = System.currentTimeMillis();
                        status = 2;
                    }
                } else if (status == 2) {
                    // Status 3 matches no branch, and message 6 cancels the monitor, so the cycle
                    // stops here until a touch or a showMenu call.
                    if (System.currentTimeMillis() - status2StartTime > 1000) {
                        mHandler.sendEmptyMessage(6);
                        status = 3;
                    }
                } else if (status == 4) {
                    // Message 8 sets status back to 0 on the handler thread, and until it runs
                    // this branch can send 8 again on later passes.
                    if (System.currentTimeMillis() - status4StartTime > 3000) {
                        mHandler.sendEmptyMessage(8);
                    }
                }
            }
        }

        public void cancel() {
            this.animMonitorRun = false;
        }
    }

    /**
     * While the menu is open this does nothing, so the view cannot be dragged. ACTION_DOWN stops
     * the monitor and sends message 5 if the view had left status 0. ACTION_MOVE keeps the monitor
     * stopped, and ACTION_UP restarts the countdown. Only a drag returns true.
     */
    public boolean onTouch(MotionEvent event) {
        if (isMenuShowing()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (animMonitor != null) {
                animMonitor.cancel();
            }
            if (status != 0) {
                status = 0;
                mHandler.sendEmptyMessage(5);
            }
            isMoved = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            int nRawX = (int) event.getRawX();
            int nRawY = (int) event.getRawY();
            // The reference point is set by onDown and advanced by onScroll, so a move of 6 px
            // from the down point already counts as a drag.
            int dx = (int) (nRawX - lastX);
            int dy = (int) (nRawY - lastY);
            if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                isMoved = true;
            }
            cancelAnimMonitor();
        } else if (action == MotionEvent.ACTION_UP) {
            startAnimMonitor();
        }
        return isMoved;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        lastX = e.getRawX();
        lastY = e.getRawY();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Hands the up event to onTouch, which restarts the countdown as ACTION_UP does.
        onTouch(e);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isMenuShowing()) {
            return false;
        }

        float nowX = e2.getRawX();
        float nowY = e2.getRawY();
        // Moves the window by the raw distance since the last event. The compound assignment
        // truncates to int, so x 100 plus 12.7 becomes 112.
        float tranX = nowX - lastX;
        float tranY = nowY - lastY;
        this.mWmParams.x += tranX;
        this.mWmParams.y += tranY;
        updateViewLayout(mWmParams.x, mWmParams.y);
        lastX = nowX;
        lastY = nowY;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * dp转成px
     *
     * @param dpValue
     * @return
     */
    protected int dip2px(float dpValue) {
        // At density 3.0, 25 dp gives 75 px; the int cast drops any fraction.
        DisplayMetrics displayMetrics = getDisplayMetrics(mContext);
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
    }

    protected int getDisplayHeight() {
        return getDisplayMetrics(mContext).heightPixels;
    }

    protected int getDisplayWidth() {
        return getDisplayMetrics(mContext).widthPixels;
    }

    protected DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        // From API 17 the real metrics give the full display size, system bars included; older
        // versions use getMetrics and, if that throws, the resources' metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            try {
                wm.getDefaultDisplay().getMetrics(dm);
            } catch (Exception e) {
                dm = context.getResources().getDisplayMetrics();
            }
        }
        return dm;
    }

    /**
     * Reads the status_bar_height id from the platform's internal R$dimen class by reflection, and
     * uses 25 dp instead when the lookup fails or yields 0 px.
     */
    protected int getStatusBarHeight(Context context) {
        Class<?> dimenClass = null;
        Object dimens = null;
        Field field = null;
        int resId = 0;
        int statusBarHeight = 0;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimens = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resId = Integer.parseInt(field.get(dimens).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
            if (statusBarHeight == 0) {
                statusBarHeight = dip2px(25f);
            }

        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = dip2px(25f);
        }
        return statusBarHeight;
    }

    /**
     * 获取虚拟按键（导航栏）的高度
     *
     * @param mContext
     * @return
     */
    public static int getNativigationBarHeight(Context mContext) {
        // The result is navigation_bar_height in px when the platform's config_showNavigationBar
        // is true, and 0 otherwise.
        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "Android");
        if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId);
        }

        int resourceId1 = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasMenuKey = false;
        if (resourceId1 > 0) {
            hasMenuKey = resources.getBoolean(resourceId1);
        }

        int heightHome = 0;
        if (hasMenuKey) {
            int resourceId2 = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId2 > 0) {
                heightHome = resources.getDimensionPixelSize(resourceId2);
            }
        }
        return heightHome;
    }

    /**
     * Saves the current position into the shared statics so the next showView of any instance
     * starts there, then removes the window and stops the monitor and queued messages. Needs
     * showView to have set mWmParams.
     */
    public void destroy() {
        initX = mWmParams.x;
        initY = mWmParams.y;
        removeView();
        stopHandler();
    }

    /**
     * Removing messages 1 to 8 stops queued work from acting on a view that has been removed.
     */
    public void stopHandler() {
        cancelAnimMonitor();
        if (animMonitor != null) {
            animMonitor.cancel();
            animMonitor = null;
        }
        try {
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            mHandler.removeMessages(3);
            mHandler.removeMessages(4);
            mHandler.removeMessages(5);
            mHandler.removeMessages(6);
            mHandler.removeMessages(7);
            mHandler.removeMessages(8);
        } catch (Exception e) {
        }
    }

    /**
     * The base view has no menu, so onTouch and onScroll react normally; overrides that return
     * true make them ignore touches.
     */
    public boolean isMenuShowing() {
        return false;
    }

}
