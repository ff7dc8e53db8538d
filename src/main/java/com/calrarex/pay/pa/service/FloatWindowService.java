/*
 * Builds one MenuFloatView the first time the service is started and removes it in onDestroy, so
 * later start commands reuse the view that is already there. onStartCommand picks the window it
 * lives in. With the overlay permission, or below Android M where none is needed, the service
 * itself is the context. Otherwise it uses the game context from PPayCenter, but only if that
 * context is an Activity. showFloatView sets the unread dot, fills the popup with one item per
 * main tab tagged with the tab's index, and sends each item tap to MGMainActivity with that index.
 */
package com.calrarex.pay.pa.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrarex.pay.R;
import com.calrarex.pay.core.IntentUtil;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.pa.activity.MGMainActivity;
import com.calrarex.pay.pa.activity.PALoginActivity;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.BuoyBean;
import com.calrarex.pay.widget.floatviewer.view.MenuFloatView;

import java.util.List;

/**
 * Shows the float button while the game is in front. A tap opens its menu, one item per
 * user-center tab; an item opens the user center on that tab. Without the overlay permission the
 * button is put in the game's own window.
 */
public class FloatWindowService extends Service {
    /**
     * Null until the view is first shown and again after onDestroy; only a null field lets a start
     * command build the view.
     */
    private MenuFloatView floatView;

    /**
     * Binding is not offered; the service is only ever started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Once the view exists, repeated starts do nothing, so the menu is built once per service
        // life.
        if (floatView == null) {
            // The && short-circuits below API 23, where Settings.canDrawOverlays does not exist.
            final boolean overlay = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
            Context context = overlay ? this : PPayCenter.getmContext();
            // Without the overlay permission the view can only join an Activity's window. If the
            // game context is no Activity (instanceof is false for null too), nothing is shown and
            // floatView stays null, so the next start tries again.
            if (context instanceof Activity || overlay) {
                showFloatView(context, !overlay);
            }
        }
        // START_NOT_STICKY: once the system kills the service it is not recreated until someone
        // starts it again.
        return START_NOT_STICKY;
    }

    private void showFloatView(Context context, final boolean inGameWindow) {
        floatView = new MenuFloatView(context) {
            {
                // Set in an instance initializer, which runs after MenuFloatView's constructor but
                // before any of the calls below.
                inApplication = inGameWindow;
            }
        };
        floatView.setContentView(R.layout.papasdk_float_ball);
        PrefUtil pref = PrefUtil.getInstance(this);
        // The cast only picks the BuoyBean overload of isShowUnreadIcon; the dot also shows when
        // the login screen has flagged messages.
        boolean unread = pref.isShowUnreadIcon((BuoyBean) null) || PALoginActivity.showMsgPoint;
        floatView.findViewById(R.id.float_dot).setVisibility(unread ? View.VISIBLE : View.GONE);

        floatView.setPopupWindow(R.layout.papasdk_float_menu);
        ViewGroup menu = (ViewGroup) floatView.getPopupView();
        List<IntentUtil.MainTabBean> tabs = IntentUtil.getInstance(this).getMainTabs();
        // Item i carries tag i, so tapping the third item later sends "2"; a tab whose icon has
        // unread content gets " ●" after its name.
        for (int i = 0; i < tabs.size(); i++) {
            TextView item = (TextView) LayoutInflater.from(menu.getContext()).inflate(R.layout.papasdk_float_menu_item, menu, false);
            String name = tabs.get(i).getName();
            item.setText(pref.isShowUnreadIcon(tabs.get(i).getIcon()) ? name + " ●" : name);
            item.setTag(i);
            menu.addView(item);
        }
        floatView.setOnPopupItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FloatWindowService.this, MGMainActivity.class);
                // Starting an Activity from a Service context requires NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The tag is an Integer, and concatenating it with "" gives its decimal text, e.g.
                // "0" for the first tab.
                intent.putExtra("key", v.getTag() + "");
                startActivity(intent);
            }
        });
        floatView.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view and clears the field, so a restarted service builds a new one.
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
    }
}
