/*
 * Inflates its layout into itself and keeps references to the parts. change(state) toggles the
 * whole view and its two inner layouts. The setters restyle the failure layout, and reset puts the
 * message, the image visibility and the listener back to defaults so an instance can be reused.
 * Both clicks go to a single listener whose methods do nothing unless overridden.
 */
package com.calrarex.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrarex.pay.R;

/**
 * Covers a list while it loads or when loading failed. States: 1 loading, 2 done (hidden),
 * 9 no network, 10 failed or empty (message from setFailedMsg). The reloading image asks
 * onReloading, the setNetwork button asks onEvent.
 */
public class ForumLoadingView extends FrameLayout {
    /**
     * The no-network message, written by state 9 and by reset.
     */
    private static final String NO_NETWORK = "网络连接失败，请检查网络设置";
    private View loadingLayout, loadingFailLayout;
    private ImageView relodingimag, setNetwork;
    private TextView failedMessage;
    private ForumLoadingStateListener listener;

    public ForumLoadingView(Context context) {
        this(context, null);
    }

    public ForumLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.papasdk_forum_loading_view, this, true);
        loadingLayout = findViewById(R.id.loadingLayout);
        loadingFailLayout = findViewById(R.id.loadingFailLayout);
        relodingimag = findViewById(R.id.relodingimag);
        setNetwork = findViewById(R.id.setNetwork);
        failedMessage = findViewById(R.id.failedMessage);
        // The listener is read at click time, so a later setListener takes effect; with none set,
        // clicks are ignored.
        relodingimag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onReloading();
            }
        });
        setNetwork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onEvent(v);
            }
        });
        // the list under the cover gets no touches
        setClickable(true);
    }

    public void reset() {
        // Resources set through setFailedReloadingRes or setFailedImgRes are not restored, and the
        // listener must be set again after this.
        listener = null;
        failedMessage.setText(NO_NETWORK);
        setReloadingVisibility(View.VISIBLE);
        setFailedImgVisibility(View.VISIBLE);
    }

    /**
     * For example, change(1) shows only the loading layout and change(2) hides everything.
     * change(10) shows the failure layout with the last message. Any other value, such as 3,
     * leaves an empty cover visible that still takes touches.
     */
    public void change(int state) {
        setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        loadingLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        loadingFailLayout.setVisibility(state == 9 || state == 10 ? View.VISIBLE : View.GONE);
        if (state == 9) {
            // Only state 9 rewrites the message; state 10 keeps whatever setFailedMsg or reset
            // last put there.
            failedMessage.setText(NO_NETWORK);
        }
    }

    public void setFailedReloadingRes(int resId) {
        relodingimag.setImageResource(resId);
    }

    public void setFailedImgRes(int resId) {
        setNetwork.setImageResource(resId);
    }

    public void setFailedMsg(String msg) {
        failedMessage.setText(msg);
    }

    public void setReloadingVisibility(int visibility) {
        relodingimag.setVisibility(visibility);
    }

    public void setFailedImgVisibility(int visibility) {
        setNetwork.setVisibility(visibility);
    }

    public void setListener(ForumLoadingStateListener listener) {
        this.listener = listener;
    }

    /**
     * A class, not an interface, so callers override only the callback they need.
     */
    public static class ForumLoadingStateListener {
        public void onReloading() {
        }

        public void onEvent(View v) {
        }
    }
}
