package com.calrarex.pay.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.calrarex.pay.pa.Utile.AESUtils;
import com.calrarex.pay.pa.Utile.SerializeUtils;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.BuoyBean;
import com.calrarex.pay.pa.dto.SdkMainBean;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Keeps most settings in one private preferences file. Every setter uses commit(), so the write is
 * finished before the call returns.
 */
public class PrefUtil {
    SharedPreferences mSharedPreferences;
    Context context;
    static PrefUtil prefUtil;

    private PrefUtil(Context context) {
        this.context = context.getApplicationContext();
        mSharedPreferences = context.getSharedPreferences("papa_paay_shared_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context builds the only instance, which keeps that context's application
     * context. Later calls return that same instance and ignore the context they pass.
     */
    public static PrefUtil getInstance(Context context) {
        if (prefUtil == null) {
            prefUtil = new PrefUtil(context);
        }
        return prefUtil;
    }

    public void setUid(String listStr) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("pa_open_uid", listStr);
        mEditor.commit();
    }

    public void setAppAdId(String listStr) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("AppAdId", listStr);
        mEditor.commit();
    }

    public void setUserLocalIcon(String val) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("pa_open_usericon", val);
        mEditor.commit();
    }

    public void setShowPapaGift(boolean val) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("pa_show_papa_gift", val);
        mEditor.commit();
    }

    public void setAccountData(String val) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("pa_open_accountdata", val);
        mEditor.commit();
    }

    public Map<String, AccountBean> getAllAccount() {
        String papa = mSharedPreferences.getString("pa_open_all_account", "");
        Map<String, AccountBean> map = null;
        try {
            // Unlike the history key, this value is stored without encryption. Returns null when
            // deserialization throws IOException or ClassNotFoundException.
            map = SerializeUtils.deSerializationAccount(papa);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return map;
    }

    public void setAllAccount(Map<String, AccountBean> accounts) {
        String val = "";
        try {
            val = SerializeUtils.serializeAccount(accounts);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If serialization throws or gives an empty string, the stored value is left as it was.
        // This method therefore cannot clear the saved accounts.
        if (StringUtils.isEmpty(val)) {
            return;
        }
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("pa_open_all_account", val);
        mEditor.commit();
    }

    public Map<String, AccountBean> getAllAccountHistory() {
        String papa = mSharedPreferences.getString("pa_open_all_account_History", "");
        Map<String, AccountBean> map = null;
        try {
            // History is decrypted before it is deserialized, the reverse of setAllAccountHistory.
            // Returns null if deserialization throws.
            map = SerializeUtils.deSerializationAccount(AESUtils.decrypt(papa));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return map;
    }

    public void setAllAccountHistory(Map<String, AccountBean> accounts) {
        String val = "";
        try {
            val = SerializeUtils.serializeAccount(accounts);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(val)) {
            return;
        }
        Editor mEditor = mSharedPreferences.edit();
        // The empty check above runs on the plain serialized text. Only the encrypted form is
        // stored.
        mEditor.putString("pa_open_all_account_History", AESUtils.encrypt(val));
        mEditor.commit();
    }

    public void setAutoLogin(boolean isAutoLogin) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("account_auto_login", isAutoLogin);
        mEditor.commit();
    }

    public static String getAd(Context context) {
        // This uses a different preferences file from the instance methods. It is static so it can
        // be called without an instance, and it returns "-1" until something is set.
        SharedPreferences sp = context.getSharedPreferences("com.papalogin.token", Context.MODE_PRIVATE);
        return sp.getString("x_ad", "-1");
    }

    public static void setAd(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.papalogin.token", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("x_ad", id);
        editor.commit();
    }

    public static String getUnread_count(Context context) {
        // This is the same file name the constructor opens, so these static accessors and the
        // instance methods share one store. The default is the string "-1", not a number.
        SharedPreferences sp = context.getSharedPreferences("papa_paay_shared_preferences", Context.MODE_PRIVATE);
        return sp.getString("Unread_count", "-1");
    }

    public static void setUnread_count(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("papa_paay_shared_preferences", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("Unread_count", id);
        editor.commit();
    }

    public void setBuoy(BuoyBean bean) {
        String s = JsonMapper.getInstance().toJson(bean);
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("pa_buoy", s);
        mEditor.commit();
    }

    public BuoyBean getBuoy() {
        String s = mSharedPreferences.getString("pa_buoy", "");
        BuoyBean bean = null;
        try {
            // Returns null when nothing is stored or when the JSON fails to parse.
            if (StringUtils.isNotEmpty(s)) {
                bean = JsonMapper.getInstance().fromJson(s, BuoyBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;

    }

    public void setSdkMain(List<SdkMainBean> accounts) {
        String val = "";
        try {
            val = SerializeUtils.serializeList(accounts);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(val)) {
            return;
        }
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("pa_open_sdk_main", val);
        mEditor.commit();
    }

    public List<SdkMainBean> getSdkMain() {
        String papa = mSharedPreferences.getString("pa_open_sdk_main", "");
        List<SdkMainBean> list = null;
        try {
            // Any exception during deserialization gives null rather than an empty list.
            list = SerializeUtils.deSerializeList(papa);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void setPapaNoticeFirst(boolean first) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("pa_first_login", first);
        mEditor.commit();
    }

    public void setPapaFirstInit(boolean first) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("pa_first_init", first);
        mEditor.commit();
    }

    public AccountBean getLastAccount() {
        String ac = mSharedPreferences.getString("pa_last_account", "");
        AccountBean accountBean = null;
        try {
            // The value is encrypted JSON, written by setLastAccount. Returns null if the key is
            // missing or if decrypting or parsing fails.
            if (StringUtils.isNotEmpty(ac)) {
                accountBean = JsonMapper.getInstance().fromJson(AESUtils.decrypt(ac), AccountBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountBean;
    }

    public void setLastAccount(AccountBean account) {
        String acc = JsonMapper.getInstance().toJson(account);
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("pa_last_account", AESUtils.encrypt(acc));
        mEditor.commit();
    }

    public void putString(String key, String val) {
        // A null or empty key is skipped without any error.
        if (StringUtils.isNotEmpty(key)) {
            Editor mEditor = mSharedPreferences.edit();
            mEditor.putString(key, val);
            mEditor.commit();
        }
    }

    public String getString(String key, String defVal) {
        String ret = "";
        // With a null or empty key this returns "", not defVal.
        if (StringUtils.isNotEmpty(key)) {
            ret = mSharedPreferences.getString(key, defVal);
        }
        return ret;
    }

    public void putWechatPayType(int type) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putInt("WechatPayType", type);
        mEditor.commit();
    }

    public int getWechatPaytype() {
        return mSharedPreferences.getInt("WechatPayType", 0);
    }

    public void putAliPayType(int type) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putInt("AliPayType", type);
        mEditor.commit();
    }

    public int getAliPaytype() {
        return mSharedPreferences.getInt("AliPayType", 0);
    }

    public void putunionPayType(int type) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putInt("unionPayType", type);
        mEditor.commit();
    }

    public int getunionPayType() {
        // Defaults to 1, while the WeChat and Ali pay types default to 0.
        return mSharedPreferences.getInt("unionPayType", 1);
    }

    public void putAliPayH5(String url) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("AliPayH5", url);
        mEditor.commit();
    }

    public String getAliPayH5() {
        return mSharedPreferences.getString("AliPayH5", "");
    }

    public void putWeichatH5(String url) {
        Editor mEditor = mSharedPreferences.edit();
        // Shares the key "weixinpayH5URL" with getWeichatH5. A rename must change both places.
        mEditor.putString("weixinpayH5URL", url);
        mEditor.commit();
    }

    public String getXwhfH5() {
        // This is the only H5 getter with a non-empty default.
        return mSharedPreferences.getString("XwhfH5URL", "https://sdk.payment.example/pay/payment/playbeforepay");
    }

    public void putXwhfH5(String url) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("XwhfH5URL", url);
        mEditor.commit();
    }

    public String getjdpayH5() {
        return mSharedPreferences.getString("jdpayH5URL", "");
    }

    public void putjdpayH5(String url) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("jdpayH5URL", url);
        mEditor.commit();
    }

    public String getunionPayH5() {
        return mSharedPreferences.getString("unionPayH5URL", "");
    }

    public void putunionPayH5(String url) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("unionPayH5URL", url);
        mEditor.commit();
    }

    public String getWeichatH5() {
        return mSharedPreferences.getString("weixinpayH5URL", "");
    }

    public void putPayType(String json) {
        Editor mEditor = mSharedPreferences.edit();
        // The stored key is the literal "putPayType". Changing it would hide values that are
        // already saved.
        mEditor.putString("putPayType", json);
        mEditor.commit();
    }

    public String getPayType() {
        return mSharedPreferences.getString("putPayType", "");
    }

    public boolean isSubmitActivate() {
        return mSharedPreferences.getBoolean("activateState", false);
    }

    /**
     * Nothing here ever sets this flag back to false.
     */
    public void putSubmitActivate() {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("activateState", true);
        mEditor.commit();
    }

    public void putPayAdverInfo(String json) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("PayAdverInfo", json);
        mEditor.commit();
    }

    public String getPayAdverInfo() {
        return mSharedPreferences.getString("PayAdverInfo", "");
    }

    public void putweicatPayAppid(String json) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("weicatPayAppid", json);
        mEditor.commit();
    }

    public String getweicatPayAppid() {
        return mSharedPreferences.getString("weicatPayAppid", "YOUR_WECHAT_APP_ID");
    }

    public void putResourceIcon(String json) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("ResourceIcon", json);
        mEditor.commit();
    }

    public String getResourceIcon() {
        return mSharedPreferences.getString("ResourceIcon", "");
    }

    public void putResourceUrl(String json) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("ResourceUrl", json);
        mEditor.commit();
    }

    public String getResourceUrl() {
        return mSharedPreferences.getString("ResourceUrl", "");
    }

    public void putRoleInfo(String json) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("RoleInfo", json);
        mEditor.commit();
    }

    public void putShowPerfectDialogTime(int mon, int day) {
        // Both fields go in one commit, so day and month always change together. Each reads 0
        // until the first write.
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putInt("show_day", day);
        mEditor.putInt("show_mon", mon);
        mEditor.commit();
    }

    public int getShowPerfectDialogDay() {
        return mSharedPreferences.getInt("show_day", 0);
    }

    public int getShowPerfectDialogMon() {
        return mSharedPreferences.getInt("show_mon", 0);
    }

    public String getRoleInfo() {
        return mSharedPreferences.getString("RoleInfo", "");
    }

    /**
     * A null argument falls back to the stored buoy. Returns true if any of the five counters is
     * above zero.
     */
    public boolean isShowUnreadIcon(BuoyBean buoy) {
        if (buoy == null) {
            buoy = getBuoy();
        }
        if (buoy != null) {
            if (buoy.getMessage() > 0 || buoy.getAccount() > 0 || buoy.getGift() > 0 || buoy.getForum() > 0
                    || buoy.getCustomer() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isShowUnreadIcon(String name) {
        BuoyBean buoy = getBuoy();
        if (buoy != null && name != null && !name.equals("")) {
            // "message" and "account" use the same test: either one is lit when either counter is
            // above zero. An unknown name, an empty name or no stored buoy gives false.
            if (name.equals("message")) {
                if (buoy.getMessage() > 0 || buoy.getAccount() > 0) {
                    return true;
                }
                return false;
            } else if (name.equals("account")) {
                if (buoy.getAccount() > 0 || buoy.getMessage() > 0) {
                    return true;
                }
                return false;
            } else if (name.equals("gift")) {
                if (buoy.getGift() > 0) {
                    return true;
                }
                return false;
            } else if (name.equals("forum")) {
                if (buoy.getForum() > 0) {
                    return true;
                }
                return false;
            } else if (name.equals("customer")) {
                if (buoy.getCustomer() > 0) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public String getAccountData() {
        return mSharedPreferences.getString("pa_open_accountdata", "");
    }

    public String getAppAdId() {
        return mSharedPreferences.getString("AppAdId", "");
    }

    public boolean getAutoLogin() {
        // Auto login defaults to on until it is set.
        return mSharedPreferences.getBoolean("account_auto_login", true);
    }

    public boolean getPapaFirstInit() {
        // Both first-run flags read true until they are explicitly stored.
        return mSharedPreferences.getBoolean("pa_first_init", true);
    }

    public boolean getPapaNoticeFirst() {
        return mSharedPreferences.getBoolean("pa_first_login", true);
    }

    public String getUid() {
        return mSharedPreferences.getString("pa_open_uid", "");
    }

    public String getUserLocalIcon() {
        return mSharedPreferences.getString("pa_open_usericon", "");
    }

    public boolean isShowPapaGift() {
        return mSharedPreferences.getBoolean("pa_show_papa_gift", false);
    }
}
