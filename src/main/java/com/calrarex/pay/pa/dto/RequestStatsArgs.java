/*
 * Holds the arguments for a statistics report, each one a String with a plain setter and getter.
 * Together they cover what is reported, for which device, user, app and game, and when. Nothing
 * here builds or signs a map. Numeric values such as the timestamp, user id and error count are
 * therefore stored as text in whatever form the caller formats them.
 */
package com.calrarex.pay.pa.dto;

public class RequestStatsArgs {

    /**
     * act : 统计接口类型
     * ad : 广告 id
     * app_id : 应用 id
     * count_type:统计方式类型
     * device_id:设备id
     * ip:在线ip地址
     * uid:用户id
     * status:支付状态
     * error:错误数
     * times:时间戳
     * game_id:游戏id
     */

    private String act;
    private String ad;
    private String app_id;
    private String count_type;
    private String device_id;
    /**
     * The field notes describe this as an error count, yet it is a String like every other field
     * here.
     */
    private String error;
    private String game_id;
    private String ip;
    /**
     * The mac and online fields have no entry in the field notes above.
     */
    private String mac;
    private String online;
    private String status;
    /**
     * A timestamp held as text, so its unit and format are whatever the caller passes in.
     */
    private String times;
    private String uid;



    public void setAct(String act) {
        this.act = act;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setCount_type(String count_type) {
        this.count_type = count_type;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAct() {
        return act;
    }

    public String getAd() {
        return ad;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getCount_type() {
        return count_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getError() {
        return error;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getIp() {
        return ip;
    }


    public String getMac() {
        return mac;
    }

    public String getOnline() {
        return online;
    }

    public String getStatus() {
        return status;
    }

    public String getTimes() {
        return times;
    }

    public String getUid() {
        return uid;
    }


}
