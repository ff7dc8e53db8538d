/*
 * Hosts the cashier as an H5 page in a WebView and gives that page a JavaScript bridge.
 * setCouponData stores the wallet, coupons and ad and loads the ad's pay page. That page reads the
 * data back as JSON through the bridge and reports the user's choice through papaPayInterface.
 * papaPayInterface stores the type, coupon flag and coupon IDs in fields and then calls
 * PaayActivity.pabipaySelected on the main thread, which reads them through getPayType,
 * getCouponPay and getCardID. Other bridge methods let the page read account and device data,
 * write preferences, turn guest accounts into registered ones, and open screens, apps or browsers.
 * MyWebViewClient keeps only platform pages inside the WebView.
 */
package com.calrarex.pay.pa.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.calrarex.pay.R;
import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.core.ForumUtil;
import com.calrarex.pay.core.IntentDateBean;
import com.calrarex.pay.core.IntentUtil;
import com.calrarex.pay.core.JsonMapper;
import com.calrarex.pay.core.MetaUtils;
import com.calrarex.pay.core.NetWorkUtils;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.core.RequestBeanUtil;
import com.calrarex.pay.core.ShareBean;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.core.SystemInfoUtils;
import com.calrarex.pay.core.ToastUtils;
import com.calrarex.pay.pa.Utile.ApkUtil;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.AdInfo;
import com.calrarex.pay.pa.dto.CouponsData;
import com.calrarex.pay.pa.dto.ForumBean;
import com.calrarex.pay.pa.dto.SdkMainBean;
import com.calrarex.pay.pa.dto.WalletData;
import com.calrarex.pay.pa.http.RPCClient;
import com.calrarex.pay.widget.LJWebView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PapapayFragment extends Fragment {

    /**
     * LJWebView wraps the actual WebView; its setters configure the inner view, and getWebView
     * exposes it for clearHistory.
     */
    LJWebView web;
    private  PaayActivity activity;
    private Context context;
    private AdInfo ad;
    private String cardID;
    private List<CouponsData> couponsDatas;
    private WalletData walletData;

    private LinearLayout coupon;
    private TextView getHongbao,hongbaoNumber,getPabi,pabiNumber;

    private RelativeLayout pabiPay,hongbaoPay;
    CheckBox hongbaoCheckBox,pabiCheckBox;
    private TextView papa_copuon_select_message;
    private TextView papa_copuon_notice,noteText;

    private boolean isCoupon = false,isMixPay=false;

    /**
     * Created with the fragment on the main thread; bridge methods run on a WebView background
     * thread and post through this handler for UI work.
     */
    private Handler mHandler = new Handler();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps this instance across configuration changes, so the stored data and choices stay in
        // its fields.
        setRetainInstance(true);
        activity = (PaayActivity) getActivity();
        context = getActivity();
        View view = inflater.inflate(R.layout.papasdk_papapay_fragment2_layout,null);

        web = view.findViewById(R.id.web);
        web.setUseWideViewPort(true);  //加载图片适应网页大小
        web.setSupportZoom(false);
        web.setBuiltInZoomControls(false);
        web.setJavaScriptEnabled(true);
        // The pay page is always fetched from the network, never from cache.
        web.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.setWebViewClient(new MyWebViewClient());
        // Only the object is passed here, so LJWebView decides the name the page uses to call it.
        web.addJavascriptInterface(new PapaPayJavaScriptInterface());

        return view;
    }

    /**
     * mAd must be non-null because its page is loaded at once; coupons and wallet are stored first
     * so the page finds them when it calls back.
     */
    public  void setCouponData(List<CouponsData> couponsDatas,WalletData walletData,boolean isMixPay,AdInfo mAd){
           this.ad=mAd;
        this.couponsDatas= couponsDatas;
        this.walletData=walletData;
        this.isMixPay=isMixPay;
        web.loadUrl(mAd.getPay_html());
    }
    /**
     * "" plus a toast means no type has been reported yet; PaayActivity treats empty as "do
     * nothing".
     */
    public String getPayType(){
        if(TextUtils.isEmpty(payTypeSub)){
            ToastUtils.getInstance(activity).showToastSystem("请选择支付方式");
            return "";
        }
        return  payTypeSub;
    }
    public String getCardID(){

        return couponIdsSub;
    }
    /**
     * These three fields are written on the bridge thread by papaPayInterface and read on the main
     * thread after its posted callback runs.
     */
    private String payTypeSub;
    private boolean isCouponSub;
    private String couponIdsSub;
    public boolean getCouponPay(){
        return isCouponSub;
    }


    class PapaPayJavaScriptInterface{


        @JavascriptInterface
        public void papaPayInterface(String payType,boolean isCoupon,String couponIds){
            payTypeSub=payType;
            isCouponSub=isCoupon;
            couponIdsSub=couponIds;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.pabipaySelected();
                }
            });

        }

        @JavascriptInterface
        public String papaCouponsDatas(){
            // The explicit Gson TypeToken keeps the list's element type during serialization; a
            // null result becomes "" for the page.
            final  Type type = new TypeToken<List<CouponsData>>() {}.getType();
            String response= JsonMapper.getInstance().toJson(couponsDatas,type);
            if(response!=null){
                return response;
            }
            return "";
        }
        @JavascriptInterface
        public String papaWalletData(){
            String response= JsonMapper.getInstance().toJson(walletData,WalletData.class);
            if(response!=null){
                return response;
            }
            return "";
        }
        @JavascriptInterface
        public String uid(){
           // getAccountBean substitutes an empty bean when nothing is stored, so uid and token do
           // not fail for a missing account.
           return ""+getAccountBean().getUid();
        }
        @JavascriptInterface
        public String token(){
            return ""+getAccountBean().getToken();
        }
        @JavascriptInterface
        public int getAdId(){
            // The ad ID is kept as a string in PPayCenter; a non-numeric value makes parseInt
            // throw.
            return Integer.parseInt(PPayCenter.getAdId());
        }
        /**
         * Returns a new AccountBean instead of null, so uid and token need no null check.
         */
        @JavascriptInterface
        private AccountBean getAccountBean(){
            AccountBean ret= AccountUtil.getInstance(context).getAccountData();
            if(ret==null)ret= new AccountBean();
            return  ret;
        }
        @JavascriptInterface
        public void go_game(){
            ((Activity)context).finish();
        }

        @JavascriptInterface
        public void onRuleFinish(boolean isSuccess, String rule) {

            Log.e("onRuleFinish", "onRuleFinish");

            // The rule is stored only after success and only if an account exists; the account is
            // saved again so the change persists.
            if(!isSuccess)return;
            AccountBean accountBean = AccountUtil.getInstance(context).getAccountData();
            if(accountBean==null)return;
            accountBean.setRule(rule);
            AccountUtil.getInstance(context).saveAccountData(accountBean);
        }

        @JavascriptInterface
        public void auto_login(int num) {
            // 1 turns auto login on and 2 turns it off; any other number changes nothing.
            if (num == 1) {
                PrefUtil.getInstance(context).setAutoLogin(true);
            } else if (num == 2) {
                PrefUtil.getInstance(context).setAutoLogin(false);
            }
        }

        @JavascriptInterface
        public int getAutoLogin() {
            boolean autoLogin = PrefUtil.getInstance(context)
                    .getAutoLogin();
            // Returns 1 or 2, the same codes that auto_login accepts.
            if (autoLogin){
                return 1;
            }
            return 2;
        }

        @JavascriptInterface
        public void copyToClipboard(String s) {

            if (StringUtils.isNotEmpty(s)){
                ForumUtil.copyToClickBoard(context,s);
            }
        }

        @JavascriptInterface
        public void goForumPost(String pid) {

            if (StringUtils.isNotEmpty(pid)){
                ForumBean.ForumPostsBean bean = new ForumBean.ForumPostsBean();
                bean.setPid(Integer.parseInt(pid));
            }
        }

        @JavascriptInterface
        public void goSysBrowser(String url) {

            if (StringUtils.isNotEmpty(url)){
                // Opens the URL in the system browser; empty URLs are ignored.
                ForumUtil.goSysBrowser(context,url);
            }
        }

        @JavascriptInterface
        public void goBrowser(String url) {

            if (StringUtils.isNotEmpty(url)){
                // Opens the URL in the app's share web screen, passing it as the bean's link
                // value.
                IntentDateBean bean = new IntentDateBean();
                bean.setLink_type_val(url);
                ForumUtil.goShareWebActivity(context,bean);
            }
        }

        @JavascriptInterface
        public void tokenFailure() {
            // Dialogs must be shown on the main thread; context is the hosting activity, cast for
            // the dialog factory.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Dialog dialog = DialogUtils.createTokenFailedDialog((Activity) context);
                    dialog.show();
                }
            });
        }

        @JavascriptInterface
        public void putCustomData(String key,String val){
            // Writes any key and value the page sends into preferences; getCustomData reads them
            // back with a default.
            PrefUtil.getInstance(context)
                    .putString(key,val);
        }

        @JavascriptInterface
        public void showRefresh(boolean show) {

        }

        @JavascriptInterface
        public void setScreenLandOrPort(int screenLandOrPort) {

        }

        @JavascriptInterface
        public void buindPhoneSuccess(String mobile) {
            // Stores the newly bound mobile number on the current account, if there is one.
            AccountBean accountBean = AccountUtil.getInstance(context).getAccountData();
            if(accountBean != null) {
                accountBean.setMobile(mobile);
                AccountUtil.getInstance(context).saveAccountData(accountBean);
            }
        }
        //当前帐户登出
        @JavascriptInterface
        public void logoutAccount() {
            // Logs the account out and then opens the login screen from the hosting activity's
            // context.
            AccountUtil.getInstance(context).accountLoginOut(context);
            Intent intent = new Intent(context, PALoginActivity.class);

            context.startActivity(intent);
        }
        @JavascriptInterface
        public void cleanHistory() {
            // clearHistory is a WebView call and must run on the main thread, so it is posted; any
            // exception is only printed.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        web.getWebView().clearHistory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void setAccountJumpUrl(String json) {

            TypeToken<List<SdkMainBean>> type = new TypeToken<List<SdkMainBean>>(){};
            // Parses the page's JSON list of main-menu entries and stores it in preferences as it
            // is.
            List<SdkMainBean> mainBeans = JsonMapper.getInstance().fromJson(json,type.getType());
            PrefUtil.getInstance(context).setSdkMain(mainBeans);

        }

        @JavascriptInterface
        public void setUserInfo(String account, String password, int uid) {
            // Turns a guest into a registered account: each history entry whose key contains 游客 is
            // moved under the new account name with new account, uid and password, and then the
            // current, SD-card and last-used copies are updated.
            Map<String, AccountBean> accountBeanMap = PrefUtil.getInstance(context).getAllAccountHistory();
            AccountBean accountBean;
            if(accountBeanMap != null) {
                // iterate over a copy, the map is modified inside the loop
                for(String key : new ArrayList<String>(accountBeanMap.keySet())) {
                    // E.g. history {"游客123": A} with account "bob" becomes {"bob": A}, with A
                    // holding bob's uid and password.
                    if(key.contains("游客")) {
                        accountBean = accountBeanMap.get(key);
                        accountBean.setAccount(account);
                        accountBean.setUid(uid);
                        accountBean.setPass(password);
                        accountBeanMap.put(account, accountBean);
                        accountBeanMap.remove(key);
                        PrefUtil.getInstance(context).setAllAccountHistory(accountBeanMap);
                        // The current account gets the new identity whether or not it was a guest.
                        AccountBean accountBean2 = AccountUtil.getInstance(context).getAccountData();
                        if(accountBean2 != null) {
                            accountBean2.setAccount(account);
                            accountBean2.setUserName(account);
                            accountBean2.setUid(uid);
                            accountBean2.setPass(password);
                            AccountUtil.getInstance(context).saveAccountData(accountBean2);
                        }
                        // The SD-card copy is likewise updated whenever it exists.
                        AccountBean accountBean3 = AccountUtil.getInstance(context).getAccountFromeSdcard();
                        if(accountBean3 != null) {
                            accountBean3.setAccount(account);
                            accountBean3.setUserName(account);
                            accountBean3.setUid(uid);
                            accountBean3.setPass(password);
                            AccountUtil.getInstance(context).setAccountToSdcard(accountBean3);
                        }
                        // The last-used account changes only while its name still contains the
                        // guest marker.
                        AccountBean accountlast = PrefUtil.getInstance(context).getLastAccount();

                        if(accountlast!=null&&accountlast.getAccount().contains("游客")){
                            accountlast.setAccount(account);
                            accountlast.setUserName(account);
                            accountlast.setUid(uid);
                            accountlast.setPass(password);
                            PrefUtil.getInstance(context).setLastAccount(accountlast);
                        }
                        // Read again after the write above, so this block applies the same values
                        // only if that stored account still contains the marker.
                        AccountBean accountSdcard = AccountUtil.getInstance(context).getAccountFromeSdcard();

                        if(accountSdcard!=null&&accountSdcard.getAccount().contains("游客")){
                            accountSdcard.setAccount(account);
                            accountSdcard.setUserName(account);
                            accountSdcard.setUid(uid);
                            accountSdcard.setPass(password);
                            AccountUtil.getInstance(context).setAccountToSdcard(accountSdcard);
                        }

                    }
                }
            }
        }

        @JavascriptInterface
        public void goBackUrl(String url) {

        }

        @JavascriptInterface
        public void showShareButn(String json) {

        }

        @JavascriptInterface
        public void refreshWhenResume(boolean flag) {

        }

        @JavascriptInterface
        public void shareFromJson(String json) {

        }
        @JavascriptInterface
        public void intentToPapaPayCenter(){
            // Opens the app's pay center without an order; intentToPayNowRecharge below passes
            // true and the page's order string.
            IntentUtil.getInstance(context).intentPapaAppPay(context,false,"");
        }
        @JavascriptInterface
        public void intentToPayNowRecharge(String order){
            IntentUtil.getInstance(context).intentPapaAppPay(context,true,order);
        }


        @JavascriptInterface
        public void startIntent(final String json, final String extJson) {

            // Both startIntent overloads post to the main thread; the one-argument form sends ""
            // as extJson.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IntentUtil.getInstance(context).intentPapa(context,json,extJson);
                }
            });
        }
        @JavascriptInterface
        public void startIntent(final String json) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IntentUtil.getInstance(context).intentPapa(context,json,"");
                }
            });
        }

        @JavascriptInterface
        public void intentQQ(final String qqNumber) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // qqNumber goes into the URL unescaped; if no app handles the link,
                        // startActivity throws and the exception is only printed.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber+"&version=1";
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public boolean checkAppHasInstall(String packageName) {
            // Counts as installed only when the package is found and declares at least one
            // activity; a missing package raises NameNotFoundException and an activity-less one
            // has a null array, and both leave false.
            boolean hasInstall = false;
            try {
                PackageManager packageManager = context.getPackageManager();
                try {
                    PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    if (info != null && info.activities.length > 0)
                        hasInstall = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hasInstall;
        }

        @JavascriptInterface
        public void startAppByPackagename(String packageName) {
            ApkUtil.open(context, packageName);
        }

        @JavascriptInterface
        public void downloadFile(String url, String fileName) {
            ApkUtil.downFileFromWeb(context, url, fileName);
        }

        @JavascriptInterface
        public String checkAppInfo(String packageName) {
            ApkUtil.APKInfo apkInfo = null;
            try {
                apkInfo = ApkUtil.getInstance().getInstallAPKInfo(context, packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // apkInfo stays null if the lookup throws, and that null is still passed to the JSON
            // mapper.
            return JsonMapper.getInstance().toJson(apkInfo);
        }

        @JavascriptInterface
        public void shareToOne(final int shareTo, final String json) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ShareBean bean = JsonMapper.getInstance().fromJson(json, ShareBean.class);
                    bean.setFrom(5);
                }
            });
        }

        @JavascriptInterface
        public void shareToOneImageOrText(final int shareTo, final String message, final int shareType) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @JavascriptInterface
        public void setTitle(final String title) {

        }

        @JavascriptInterface
        public void setActionBar(final int type, final String title) {

        }

        @JavascriptInterface
        public void showTitle(boolean showOrHide) {

        }

        @JavascriptInterface
        public void toastText(final String message) {
            // Posted because toasts are shown from the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.getInstance(context).showToastSystem(message);
                }
            });

        }

        @JavascriptInterface
        public void goMGMainTable(String actionUrl) {
            // Finds the first tab whose action equals actionUrl; tabs with actions [a, b, c] and
            // actionUrl "b" give key "1", and no match or no tabs leave 0.
            int id = 0;
            List<IntentUtil.MainTabBean> mainTabBeans = IntentUtil.getInstance(context).getMainTabs();
            if (mainTabBeans != null) {
                for (int i = 0; i < mainTabBeans.size(); i++) {
                    String jump = mainTabBeans.get(i).getAction();
                    if (jump != null)
                        if(jump.equals(actionUrl)) {
                            id = i;
                            break;
                        }
                }
            }

            Intent intent = new Intent(context, MGMainActivity.class);
            // CLEAR_TOP reuses an existing MGMainActivity and closes the activities above it, and
            // the tab index is passed as a string.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("key", id + "");
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void goIntentByPaurl(String paurl) {
            IntentUtil.getInstance(context).start(context, paurl);
        }

        @JavascriptInterface
        public void papaInstall(String extra) {
            // papaInstall and startPapa behave the same, sending an empty intent value with the
            // page's extra.
            IntentUtil.getInstance(context).intentPapa(context,"",extra);
        }

        @JavascriptInterface
        public void startPapa(String extra) {
            IntentUtil.getInstance(context).intentPapa(context,"",extra);
        }

        @JavascriptInterface
        public void startPapaFromData(String intentValue, String extra) {
            // Only a non-empty intent value is forwarded.
            if (StringUtils.isNotEmpty(intentValue)){
                IntentUtil.getInstance(context).intentPapa(context,intentValue,extra);
            }

        }

        @JavascriptInterface
        public String getAccountJson() {

            AccountBean ret=AccountUtil.getInstance(context).getAccountData();
            // Returns "" when no account is stored; otherwise the whole account object goes to the
            // page as JSON.
            if(ret==null) return "";
            return JsonMapper.getInstance().toJson(ret);
        }

        @JavascriptInterface
        public void setAdID(int adID) {
            // Writes the static sk_id field in PPayCenter, so the new value is visible to other
            // screens too.
            PPayCenter.sk_id = adID;
        }

        @JavascriptInterface
        public String app_key() {
            return PPayCenter.getAppKey();
        }

        @JavascriptInterface
        public boolean checkNetWork() {
            return NetWorkUtils.isNetworkConnected(context);
        }

        @JavascriptInterface
        public String device_id() {
            RequestBeanUtil.getInstance(context);
            return RequestBeanUtil.getImei();
        }

        @JavascriptInterface
        public String getAndroidVersion() {
            return SystemInfoUtils.getInstance(context).getMobileSystenmVersion();
        }

        @JavascriptInterface
        public String getAppversionName() {
            return SystemInfoUtils.getInstance(context).getVersionName();
        }

        @JavascriptInterface
        public String getCustomData(String key,String defVal) {
            return PrefUtil.getInstance(context)
                    .getString(key,defVal);
        }

        @JavascriptInterface
        public String getIMEI() {
            return MetaUtils.getIMEI(context);
        }

        @JavascriptInterface
        public int getNowVersion() {
            return SystemInfoUtils.getInstance(context).getVersionCode();
        }

        @JavascriptInterface
        public String getPhoneModle() {
            SystemInfoUtils.getInstance(context);
            return SystemInfoUtils.getMobileMODEL();
        }

        @JavascriptInterface
        public int getSDKVersionCode() {
            return RPCClient.VERSIONCODE;
        }

        @JavascriptInterface
        public String getSdkVersion() {
            return RPCClient.VERSION;
        }

        @JavascriptInterface
        public String getVendor() {
            return SystemInfoUtils.getInstance(context).getVendor();
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load platform pages itself; for any other URL it
            // returns true, which cancels loading here even if opening the system browser throws.
            if (ShareWebBackDirectActivity.isPlatformPage(url)) return false;
            try { // another site opens outside, away from the bridge
                ForumUtil.goSysBrowser(context, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //js加载完毕显示图片
            view.getSettings().setBlockNetworkImage(false);

        }
    }
}
