/*
 * Holds a logged-in account's profile and session data as a serializable bean: uid, token,
 * balance, level, avatar, phone-login details and a nested UserInfo. AccountUtil turns it into
 * JSON through JsonMapper, encrypts the text and stores it in preferences or on external storage,
 * so the field values last as long as that stored copy. It has only getters and setters; no method
 * checks or derives a value.
 */
package com.calrarex.pay.pa.dto;

import java.io.Serializable;

public class AccountBean implements Serializable {

	private int uid;
	/**
	 * account, avatarSrc, token, exp and phoneCode start as empty strings, so a newly constructed
	 * bean returns "" for them until they are set; surplusExp, rule, mobile, pass, userName and
	 * gameName start as null.
	 */
	private String account = "";
	private int papaMoney;
	private long registerTime;
	private String avatarSrc = "";
	private String token = "";
	/**
	 * Stored as a plain int code; this class maps it to no meaning.
	 */
	private int gender;
	private boolean status;
	private String exp = "";
	private int level;
	private String surplusExp;
	private boolean fromPhone = false;
	private String phoneCode = "";
	private String rule;

	private int account_type;
	private String mobile;
	private UserInfo userInfo;
	private String pass;
	private String userName;
	private String gameName;
	public void setFromPhone(boolean fromPhone) {
		this.fromPhone = fromPhone;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setAccount_type(int account_type) {
		this.account_type = account_type;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setPapaMoney(int papaMoney) {
		this.papaMoney = papaMoney;
	}

	public void setSurplusExp(String surplusExp) {
		this.surplusExp = surplusExp;
	}

	public void setRegisterTime(long registerTime) {
		this.registerTime = registerTime;
	}

	public void setAvatarSrc(String avatarSrc) {
		this.avatarSrc = avatarSrc;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getAccount() {
		return account;
	}

	public int getAccount_type() {
		return account_type;
	}

	/**
	 * @return 头像地址
	 */
	public String getAvatarSrc() {
		return avatarSrc;
	}

	public String getExp() {
		return exp;
	}

	public String getGameName() {
		return gameName;
	}

	/**
	 * @return 性别
	 */
	public int getGender() {
		return gender;
	}

	public int getLevel() {
		return level;
	}

	public String getMobile() {
		return mobile;
	}


	public int getPapaMoney() {
		return papaMoney;
	}

	public String getPass() {
		return pass;
	}

	public String getPhoneCode() {
		return phoneCode;
	}

	public long getRegisterTime() {
		return registerTime;
	}

	public String getRule() {
		return rule;
	}

	public String getSurplusExp() {
		return surplusExp;
	}

	public String getToken() {
		return token;
	}

	public int getUid() {
		return uid;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isFromPhone() {
		return fromPhone;
	}


	public boolean isStatus() {
		return status;
	}

	/**
	 * Prints only the first eleven fields; fromPhone, phoneCode, rule, account_type, mobile,
	 * userInfo, pass, userName and gameName are left out.
	 */
	@Override
	public String toString() {
		return "AccountBean{" +
				"uid=" + uid +
				", account='" + account + '\'' +
				", papaMoney=" + papaMoney +
				", registerTime=" + registerTime +
				", avatarSrc='" + avatarSrc + '\'' +
				", gender=" + gender +
				", token='" + token + '\'' +
				", status=" + status +
				", exp=" + exp +
				", level=" + level +
				", surplusExp=" + surplusExp +
				'}';
	}

}
