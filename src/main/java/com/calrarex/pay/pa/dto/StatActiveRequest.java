/*
 * Holds one analytics event record. It covers the event and log type, user ids, game session data
 * such as online time, level and experience, and ad and channel attribution. It also holds device
 * and network details, account and currency figures, four reserved tags and a test flag. The class
 * is a plain holder with a setter and getter per field and no logic of its own, so the code that
 * builds and sends the event decides which fields are filled. Three fields are ints (ad_id,
 * game_time and is_test) and start at 0; every other field is a String and starts as null.
 */
package com.calrarex.pay.pa.dto;

public class StatActiveRequest {
    private String logtype;        //埋点类型
    private String event_type;     //行为类型
    private String iuid;           //论坛用户ID
    private String ouid;
    /**
     * In the request classes here the ad id is a String, but here it is an int. Callers holding a
     * text id must parse it first, and an unset id reads as 0.
     */
    private int ad_id;
    /**
     * An int with no unit stated here. 0 is both the default and a valid duration, so an unset
     * value cannot be told apart from zero time.
     */
    private int game_time;          //在线时长

    private String channel;        //渠道
    private String ad_position;    //广告位简称
    private String game_id;        //游戏简称
    private String gender; //性别

    /**
     * did, os, appv, phone and ip are plain strings with no format check. A caller can pass any
     * text, including an empty string.
     */
    private String did;
    private String entrance;       //入口
    private String os;
    private String appv;
    private String phone;
    private String ip;
    private String game_level;     //游戏等级
    private String game_exp;       //游戏经验值
    /**
     * androidId, oaid and imei (further down) each have their own field, so one event can carry
     * several device ids at once.
     */
    private String androidId; //androidId
    private String oaid; //oaid
    /**
     * sdkInt is kept as a String, so any number it holds arrives already as text.
     */
    private String sdkInt;
    private String tag1;//预留
    private String tag2;//预留
    private String tag3;//预留
    private String tag4;//预留
    /**
     * model, mfr, res, nettype and carrier are stored exactly as given, with no parsing.
     */
    private String model;
    private String mfr;
    private String res;
    private String nettype;
    private String carrier;
    /**
     * birthday is stored as text, and this class enforces no date format.
     */
    private String birthday;
    private String main_ref;
    private String sub_ref;
    private String sdkversion;
    private String imei;
    private String email;
    /**
     * vip_level and the two currency balances are Strings, so no arithmetic happens on them here.
     * A balance such as 12.5 is kept as whatever text the caller passed.
     */
    private String vip_level;
    private String pay_currency_surplus;
    private String free_currency_surplus;
    private String zone;
    /**
     * An int flag that stays 0 unless setIs_test is called.
     */
    private int is_test;

    /**
     * Each setter stores its value as given, with no null check, trimming or range check. A later
     * call replaces the earlier value.
     */
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setSdkInt(String sdkInt) {
        this.sdkInt = sdkInt;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }


    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setMain_ref(String main_ref) {
        this.main_ref = main_ref;
    }

    public void setSub_ref(String sub_ref) {
        this.sub_ref = sub_ref;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public void setTag4(String tag4) {
        this.tag4 = tag4;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setGame_time(int game_time) {
        this.game_time = game_time;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public void setIuid(String iuid) {
        this.iuid = iuid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setAppv(String appv) {
        this.appv = appv;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMfr(String mfr) {
        this.mfr = mfr;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setNettype(String nettype) {
        this.nettype = nettype;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGame_level(String game_level) {
        this.game_level = game_level;
    }

    public void setGame_exp(String game_exp) {
        this.game_exp = game_exp;
    }

    public void setPay_currency_surplus(String pay_currency_surplus) {
        this.pay_currency_surplus = pay_currency_surplus;
    }

    public void setFree_currency_surplus(String free_currency_surplus) {
        this.free_currency_surplus = free_currency_surplus;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSdkversion(String sdkversion) {
        this.sdkversion = sdkversion;
    }

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    /**
     * Each getter returns the stored value unchanged. A String field that was never set gives
     * null, and an int field that was never set gives 0.
     */
    public int getAd_id() {
        return ad_id;
    }

    public String getAd_position() {
        return ad_position;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAppv() {
        return appv;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getChannel() {
        return channel;
    }

    public String getDid() {
        return did;
    }

    public String getEmail() {
        return email;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getFree_currency_surplus() {
        return free_currency_surplus;
    }

    public String getGame_exp() {
        return game_exp;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_level() {
        return game_level;
    }

    public int getGame_time() {
        return game_time;
    }

    public String getGender() {
        return gender;
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }

    public int getIs_test() {
        return is_test;
    }

    public String getIuid() {
        return iuid;
    }

    public String getLogtype() {
        return logtype;
    }

    public String getMain_ref() {
        return main_ref;
    }

    public String getMfr() {
        return mfr;
    }

    public String getModel() {
        return model;
    }

    public String getNettype() {
        return nettype;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOs() {
        return os;
    }

    public String getOuid() {
        return ouid;
    }

    public String getPay_currency_surplus() {
        return pay_currency_surplus;
    }

    public String getPhone() {
        return phone;
    }

    public String getRes() {
        return res;
    }

    public String getSdkInt() {
        return sdkInt;
    }

    public String getSdkversion() {
        return sdkversion;
    }

    public String getSub_ref() {
        return sub_ref;
    }

    public String getTag1() {
        return tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public String getTag4() {
        return tag4;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getZone() {
        return zone;
    }
}
