package com.calrarex.pay.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrarex.pay.pa.activity.GiftMainFragment;
import com.calrarex.pay.pa.activity.MGMainActivity;
import com.calrarex.pay.pa.dto.IntentDataMain;
import com.calrarex.pay.pa.dto.SdkMainBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the screens that links name: "pacontent://main?content=X" opens the user center on the
 * tab whose icon is X, or the gift box screen for X "gift_box" (the gift screen's box tab);
 * http(s) links open the SDK's web page, other links go to the app that handles them.
 */
public class IntentUtil {
    private Context context;

    public static IntentUtil getInstance(Context context) {
        IntentUtil util = new IntentUtil();
        util.context = context;
        return util;
    }

    public void start(Context context, String url) {
        if (StringUtils.isEmpty(url)) return;
        if (url.startsWith("pacontent://main")) {
            String content = Uri.parse(url).getQueryParameter("content");
            int index = indexOfTab(content);
            if (index < 0 && GiftMainFragment.GiftTabBean.Type.TAB_TYPE_BOX.getName().equals(content)) {
                ForumUtil.goForumGiftPackageActivity(context);
            } else {
                goMGMainActivity(context, index < 0 ? 0 : index);
            }
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            goShareWebActivity(context, url);
        } else {
            view(context, Uri.parse(url));
        }
    }

    /**
     * json is an IntentDataMain naming the app to open (packageName) and its data; extJson goes
     * along as the extra "ext".
     */
    public void intentPapa(Context context, String json, String extJson) {
        IntentDataMain data = null;
        try {
            if (StringUtils.isNotEmpty(json)) data = JsonMapper.getInstance().fromJson(json, IntentDataMain.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = data == null || StringUtils.isEmpty(data.getPackageName()) ? null
                : context.getPackageManager().getLaunchIntentForPackage(data.getPackageName());
        if (intent == null) {
            ToastUtils.getInstance(context).showToastSystem("应用未安装");
            return;
        }
        intent.putExtra("data", data.getData());
        intent.putExtra("ext", extJson);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hands the recharge (payNow: pay this order at once) to the app of the pacontent:// links.
     */
    public void intentPapaAppPay(Context context, boolean payNow, String order) {
        view(context, Uri.parse("pacontent://pay?pay_now=" + payNow + "&order=" + Uri.encode(order == null ? "" : order)));
    }

    /**
     * The user-center tabs: the menu saved after login, or the gift tab alone when none is saved.
     */
    public List<MainTabBean> getMainTabs() {
        List<MainTabBean> tabs = new ArrayList<>();
        List<SdkMainBean> menu = PrefUtil.getInstance(context).getSdkMain();
        if (menu != null) {
            for (SdkMainBean bean : menu) {
                tabs.add(new MainTabBean(bean.getName(), bean.getAction(), bean.getIcon()));
            }
        }
        if (tabs.isEmpty()) {
            tabs.add(new MainTabBean("礼包", "pacontent://main?content=gift", "gift"));
        }
        return tabs;
    }

    public void goMGMainActivityAccount(Context context) {
        int index = indexOfTab("account");
        goMGMainActivity(context, index < 0 ? 0 : index);
    }

    public void goShareWebActivity(Context context, String url) {
        DialogUtils.goShareWebActivity(context, url);
    }

    /**
     * First start of a game that asks for the app promotion: starts nothing.
     */
    public static void firstStartInstallApp(Context context) {
    }

    private int indexOfTab(String icon) {
        List<MainTabBean> tabs = getMainTabs();
        for (int i = 0; i < tabs.size(); i++) {
            if (icon != null && icon.equals(tabs.get(i).getIcon())) return i;
        }
        return -1;
    }

    private void goMGMainActivity(Context context, int index) {
        Intent intent = new Intent(context, MGMainActivity.class);
        intent.putExtra("key", index + "");
        intent.addFlags(context instanceof Activity ? Intent.FLAG_ACTIVITY_CLEAR_TOP : Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void view(Context context, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.getInstance(context).showToastSystem("应用未安装");
        }
    }

    public static class MainTabBean extends SdkMainBean {

        public MainTabBean(String name, String action, String icon) {
            setName(name);
            setAction(action);
            setIcon(icon);
        }
    }
}
