/*
 * Stores and loads the current AccountBean as AES-encrypted JSON. The main copy lives in PrefUtil
 * preferences and a second copy in a hidden file under external storage. getInstance lazily
 * creates one process-wide instance and binds prefDef, and every other method relies on that
 * having run. Reads go through getPrefAccount, which yields null when nothing is stored or
 * decoding fails; getUid and getToken turn that null into "0".
 */
package com.calrarex.pay.pa.dto;

import android.content.Context;
import android.os.Environment;

import com.calrarex.pay.core.JsonMapper;
import com.calrarex.pay.core.PapaPlugin;
import com.calrarex.pay.core.PrefUtil;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.pa.Utile.AESUtils;
import com.calrarex.pay.pa.Utile.FileOpenUtils;

import java.io.IOException;

public class AccountUtil {
	private Context context;
	PrefUtil prefDef;

	private AccountUtil(Context context) {
		this.context = context;
	}


	private static AccountUtil instance;


	/**
	 * Not synchronized; the Context from the first call is kept, and Contexts passed on later
	 * calls are ignored.
	 */
	public static AccountUtil getInstance(Context context) {
		if (instance ==null) {
			instance  = new AccountUtil(context);
			instance.init();
		}
		return instance;
	}

	private void init() {
		this.prefDef = PrefUtil.getInstance(context);

	}

	public String getUid() {
		AccountBean ad = getAccountData();
		if (ad == null)
			return "0";
		return ad.getUid() + "";
	}

	public String getToken() {
		AccountBean ad = getAccountData();
		if (ad == null)
			return "0";
		return ad.getToken();
	}

	public void setLocalUserIcon(String FilePath) {
		prefDef.setUserLocalIcon(FilePath);
	}

	public void saveAccountData(AccountBean accountBean) {

		// Runs before the write, so isAccountChanged still sees the previous account. The gift
		// flag is reset only on first login, logout or a uid change: stored uid 5 with new uid 5
		// leaves it alone, while new uid 7 sets it to the negation of PapaPlugin.isIntallPapa.
		if (isAccountChanged(accountBean)) {
			//不是papa用户才对papa礼包显示
			prefDef.setShowPapaGift(!PapaPlugin.isIntallPapa(context));
		}
		String json = JsonMapper.getInstance().toJson(accountBean);
		prefDef.setAccountData(AESUtils.encrypt(json));

	}

	/**
	 * 和旧的账号比较，是不是账号变化
	 *
	 * @param newAccount
	 * @return
	 */
	private boolean isAccountChanged(AccountBean newAccount) {

		boolean ret = false;

		AccountBean oldAccount = getAccountData();

		if (oldAccount == null) {
			if (newAccount != null && newAccount.getUid() != 0) {
				//第一次登录
				ret = true;
			}
		} else {
			if (newAccount == null) {
				//注销登录
				ret = true;
			} else {
				//和旧账号不一样
				if (oldAccount.getUid() != newAccount.getUid())
					ret = true;
			}
		}

		return ret;
	}

	/**
	 * 账号注销
	 *
	 * @param context
	 */
	public void accountLoginOut(final Context context) {

		// An empty string makes getPrefAccount skip decryption and return null, so getUid then
		// gives "0"; the external-storage copy stays as it is.
		prefDef.setAccountData("");

	}

	public AccountBean getAccountData() {


		return getPrefAccount();

	}

	public AccountBean getAccountFromeSdcard() {
		AccountBean acc = null;
		try {
			String json = FileOpenUtils.readFromeSDCard(Environment.getExternalStorageDirectory() + "/mgpapa/paysdk/.accountV2");
			json = AESUtils.decrypt(json);
			acc = JsonMapper.getInstance().fromJson(json, AccountBean.class);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return acc;
	}

	public void setAccountToSdcard(AccountBean acc) {
		try {
			String json = AESUtils.encrypt(JsonMapper.getInstance().toJson(acc));
			String path = Environment.getExternalStorageDirectory() + "/mgpapa/paysdk/";
			FileOpenUtils.saveToSDCard(".accountV2", path, json);
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	private AccountBean getPrefAccount() {
		AccountBean acc = null;
		try {
			String accountString = prefDef.getAccountData();
			if (!StringUtils.isEmpty(accountString)) {
				accountString = AESUtils.decrypt(accountString);
				acc = JsonMapper.getInstance().fromJson(accountString, AccountBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return acc;
	}

	public String getLocalUserIcon() {
		return prefDef.getUserLocalIcon();
	}
}
