/*
 * Adds a popup menu to the floating view. A single tap opens a PopupWindow on the side of the view
 * that faces the screen centre, after moving the view if the menu would run off screen.
 * setPopupWindow must run before taps can open the menu, and setOnPopupItemClickListener after it.
 * Every close goes through FloatPopupWindow.dismiss, which restarts the base idle countdown, and
 * the base status machine closes the menu 3000 ms after it opens.
 */
package com.calrarex.pay.widget.floatviewer.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calrarex.pay.R;

public class MenuFloatView extends BaseFloatView {

    protected PopupWindow mPopupWindow;
    /**
     * Starts as WRAP_CONTENT (-2) and is replaced by the content's measured width once it has been
     * measured.
     */
    protected int mPopupWindowWidth = LayoutParams.WRAP_CONTENT;
    /**
     * Time of the last tap outside the menu, which showPopupView uses to ignore the tap that
     * closed it.
     */
    protected long mTapOutsideTime;

    public MenuFloatView(Context context) {
        super(context);
    }

    public MenuFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets lastTouchTime so the idle countdown starts now, then adds this view itself to the
     * window manager.
     */
    public void show() {
        lastTouchTime = System.currentTimeMillis();
        showView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Hides the view and closes the menu but keeps the window added; destroy removes it.
     */
    public void hide() {
        hideMenu();
        hideView();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The base call then passes the event to onTouch, which ignores it while the menu is
        // showing.
        showMenu();

        return super.onSingleTapUp(e);
    }

    @Override
    protected void showMenu() {
        // Moves the view first, so showPopupView positions the menu from its new place.
        updateHomeLocation();
        super.showMenu();
        showPopupView();
    }

    @Override
    protected void hideMenu() {
        super.hideMenu();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    protected void removeView() {
        // The base call already closes the popup through hideMenu. The popup is then dropped, so
        // setPopupWindow must run again before the menu can reopen.
        super.removeView();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
    }

    /**
     * On the right, a 400 px menu beside a view at x 300 would start at -100, so the view moves to
     * x 400. On the left with a 1080 px screen, a 120 px view at x 700 leaves 1080 - (700 + 120 +
     * 400) = -140, so the view moves to 1080 - 520 = 560.
     */
    protected void updateHomeLocation() {

        if (mPopupWindow == null || mPopupWindow.getContentView() == null) {
            return;
        }
        int width = getDisplayWidth();
        int menuWidth = getPopupViewWidth();
        if (!isLeft()) {
            int x = mWmParams.x - menuWidth;
            if (x < 0) {
                x = menuWidth;
                updateViewLayout(x, mWmParams.y);
            }
        } else {
            int x = width - (mWmParams.x
                    + getMeasuredWidth()
                    + menuWidth);
            if (x < 0) {
                x = width - (getMeasuredWidth() + menuWidth);
                updateViewLayout(x, mWmParams.y);
            }
        }
    }

    /**
     * Inflates the menu without a parent and makes it the popup content, replacing the view given
     * to the constructor. makeMeasureSpec(0, UNSPECIFIED) is 0, so w < 1 holds and the content's
     * measured width is stored; the popup width set above stays WRAP_CONTENT.
     */
    public void setPopupWindow(final int id) {
        View contentView = LayoutInflater.from(getContext()).inflate(id, null);
        mPopupWindow = new FloatPopupWindow(MenuFloatView.this);
        mPopupWindow.setWidth(mPopupWindowWidth);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setupAttrs(mPopupWindow);

        mPopupWindow.setContentView(contentView);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        contentView.measure(w, h);
        mPopupWindowWidth = w < 1 ? contentView.getMeasuredWidth() : w;
    }

    private void setupAttrs(final PopupWindow popupWindow) {
        if (popupWindow == null) {
            return;
        }
        // With a background and focusable, touchable and outside-touchable set, a tap beyond the
        // menu reaches the interceptor below as ACTION_OUTSIDE.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true); // 设置允许获取焦点
        popupWindow.setTouchable(true); // 设置PopupWindow可触摸
        popupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        popupWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Closes the menu and records the time so that the same tap cannot reopen it;
                    // returning true consumes the event.
                    hideMenu();
                    mTapOutsideTime = System.currentTimeMillis();
                    return true;
                }

                return false;
            }
        });
    }

    public View getPopupView() {
        if (mPopupWindow == null)
            return null;
        return mPopupWindow.getContentView();
    }

    /**
     * Measures the content again on every call; without a popup it returns the stored width, which
     * is WRAP_CONTENT (-2) until something has been measured.
     */
    public int getPopupViewWidth() {
        View contentView = getPopupView();
        if (contentView == null) {
            return mPopupWindowWidth;
        }
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        contentView.measure(w, h);
        mPopupWindowWidth = w < 1 ? contentView.getMeasuredWidth() : w;
        return mPopupWindowWidth;
    }

    public void setOnPopupItemClickListener(OnClickListener listener) {
        if (mPopupWindow == null) {
            return;
        }
        // Only direct children get the listener, and the content view must be a ViewGroup for the
        // cast to succeed.
        ViewGroup layout = (ViewGroup) mPopupWindow.getContentView();
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setOnClickListener(listener);
        }
    }

    protected void showPopupView() {

        if (mPopupWindow == null)
            return;
        // A tap while the menu is open closes it, so taps toggle the menu.
        if (mPopupWindow.isShowing()) {
            hidePopupView();
            return;
        }
        // 点击空白处取消菜单后80毫秒内不再显示菜单
        if (System.currentTimeMillis() - mTapOutsideTime < 80) {
            return;
        }

        // On the left, x is the view's measured width, or 146 when the view is not yet measured;
        // on the right it is minus the menu width. The animation style matches the side.
        int x = 146;
        if (isLeft()) {
            x = (this != null) ? getMeasuredWidth() : x;
            x = x < 1 ? 146 : x;
            mPopupWindow.setAnimationStyle(R.style.popup_window_scale_left);
        } else {
            x = -getPopupViewWidth();
            mPopupWindow.setAnimationStyle(R.style.popup_window_scale_right);
        }
        mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, 0);
    }

    protected void hidePopupView() {
        if (mPopupWindow != null && mPopupWindow.isShowing())
            mPopupWindow.dismiss();
    }

    /**
     * Runs on every dismissal, whether from an outside tap, a toggle or hideMenu, and restarts the
     * idle countdown.
     */
    public void onPopupWindowDismiss() {
        startAnimMonitor();
    }

    public class FloatPopupWindow extends PopupWindow {

        public FloatPopupWindow(View contentView) {
            super(contentView);
        }

        public FloatPopupWindow(Context context) {
            super(context);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            onPopupWindowDismiss();
        }
    }

    /**
     * True while the popup is showing, which makes the base onTouch and onScroll ignore touches.
     */
    @Override
    public boolean isMenuShowing() {
        return (mPopupWindow != null && mPopupWindow.isShowing());
    }

}
