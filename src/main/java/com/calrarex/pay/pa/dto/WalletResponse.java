/*
 * Holds the payment options returned for a wallet payment: an ad, a coupon list, wallet data, a
 * pay rule, per-channel type flags and H5 URLs, and a text string. Every field is read and written
 * through plain getters and setters with no checks or derived values. Each getter therefore
 * returns exactly what the last setter received, or the field's initial default.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.pa.bean.PayRuleInfo;

import java.util.List;

public class WalletResponse {

    private AdInfo ad;


    /**
     * Stays null until setCoupons is called. getCoupons returns the same list reference it was
     * given, so later changes to that list show through this object.
     */
    private List<CouponsData> coupons;
    //1:优惠券支持钱包支付；0：优惠券不支持钱包支付
    //默认0，以优惠券为准
    private boolean support_coupon_wallet = false;

    //云闪付
    private int unionPayType = 1;
    //京东支付
    private int jdPayType = 1;

    /**
     * The H5 URL fields start as empty strings rather than null, so an instance that is never
     * given a URL still returns "" from the getter. Calling a setter with null does replace that
     * default.
     */
    private String unionPayH5URL = "";

    private String jdpayH5URL = "";


    private WalletData wallet;

    /**
     * Like wechatPayType and aliPayType below, the New flags default to 0, whereas the union and
     * JD pay type flags default to 1. No setter checks the range of any of these ints.
     */
    private int wechatPayTypeNew = 0;
    private int aliPayTypeNew = 0;

    private int wechatPayType = 0;
    private int aliPayType = 0;

    private String alipayH5URL = "";

    private String weixinpayH5URL = "";

    /**
     * Both strings start empty rather than null, following the same rule as the URL fields.
     */
    private String papaPayCopywriting="";
    private String playBeforePayH5URL="";
    /**
     * pay_rule, ad and wallet start null and stay null unless their setters are called, so callers
     * of their getters must handle null.
     */
    private PayRuleInfo pay_rule;

    public void setPay_rule(PayRuleInfo pay_rule) {
        this.pay_rule = pay_rule;
    }

    public void setPlayBeforePayH5URL(String playBeforePayH5URL) {
        this.playBeforePayH5URL = playBeforePayH5URL;
    }

    public void setPapaPayCopywriting(String papaPayCopywriting) {
        this.papaPayCopywriting = papaPayCopywriting;
    }

    public void setUnionPayH5URL(String unionPayH5URL) {
        this.unionPayH5URL = unionPayH5URL;
    }

    public void setUnionPayType(int unionPayType) {
        this.unionPayType = unionPayType;
    }

    public void setJdPayType(int jdPayType) {
        this.jdPayType = jdPayType;
    }

    public void setJdpayH5URL(String jdpayH5URL) {
        this.jdpayH5URL = jdpayH5URL;
    }


    public void setWechatPayType(int wechatPayType) {
        this.wechatPayType = wechatPayType;
    }

    public void setAliPayType(int aliPayType) {
        this.aliPayType = aliPayType;
    }

    public void setWeixinpayH5URL(String weixinpayH5URL) {
        this.weixinpayH5URL = weixinpayH5URL;
    }

    public void setAlipayH5URL(String alipayH5URL) {
        this.alipayH5URL = alipayH5URL;
    }

    public void setWechatPayTypeNew(int wechatPayTypeNew) {
        this.wechatPayTypeNew = wechatPayTypeNew;
    }

    public void setAliPayTypeNew(int aliPayTypeNew) {
        this.aliPayTypeNew = aliPayTypeNew;
    }

    public void setAd(AdInfo ad) {
        this.ad = ad;
    }

    public void setWallet(WalletData wallet) {
        this.wallet = wallet;
    }

    public void setCoupons(List<CouponsData> coupons) {
        this.coupons = coupons;
    }

    /**
     * This is the only way to change the false default described in the field's existing comment.
     */
    public void setSupport_coupon_wallet(boolean support_coupon_wallet) {
        this.support_coupon_wallet = support_coupon_wallet;
    }

    public AdInfo getAd() {
        return ad;
    }

    public int getAliPayType() {
        return aliPayType;
    }

    public int getAliPayTypeNew() {
        return aliPayTypeNew;
    }

    public String getAlipayH5URL() {
        return alipayH5URL;
    }

    public List<CouponsData> getCoupons() {
        return coupons;
    }

    public int getJdPayType() {
        return jdPayType;
    }

    public String getJdpayH5URL() {
        return jdpayH5URL;
    }

    public String getPapaPayCopywriting() {
        return papaPayCopywriting;
    }

    public PayRuleInfo getPay_rule() {
        return pay_rule;
    }

    public String getPlayBeforePayH5URL() {
        return playBeforePayH5URL;
    }

    public String getUnionPayH5URL() {
        return unionPayH5URL;
    }

    public int getUnionPayType() {
        return unionPayType;
    }

    public WalletData getWallet() {
        return wallet;
    }

    public int getWechatPayType() {
        return wechatPayType;
    }

    public int getWechatPayTypeNew() {
        return wechatPayTypeNew;
    }

    public String getWeixinpayH5URL() {
        return weixinpayH5URL;
    }

    public boolean isSupport_coupon_wallet() {
        return support_coupon_wallet;
    }
}
