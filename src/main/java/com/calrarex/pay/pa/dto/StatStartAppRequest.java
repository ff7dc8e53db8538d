/*
 * Wraps one start-app statistics event: top-level event fields plus a StatData snapshot in data,
 * set in any order before the object is read through its getters. No field is checked or derived
 * from another, and the oaid here and the oaid inside data are separate values that are not kept
 * in sync.
 */
package com.calrarex.pay.pa.dto;

public class StatStartAppRequest {

    /**
     * ad, gameId and uid are ints, so they read 0 until they are set.
     */
    private int ad;
    private String appKey;
    /**
     * clientDateTime is kept as a String and is not parsed or formatted here.
     */
    private String clientDateTime;
    private StatData data;
    private String event;
    private int gameId;
    private String ip;
    private String oaid;

    /**
     * Starts at 3 rather than 0, so it keeps that value unless setNewVersion overrides it.
     */
    private int newVersion = 3;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    private int uid;
    private String uuid;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setAd(int ad) {
        this.ad = ad;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setClientDateTime(String clientDateTime) {
        this.clientDateTime = clientDateTime;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setData(StatData data) {
        this.data = data;
    }

    public int getAd() {
        return ad;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getClientDateTime() {
        return clientDateTime;
    }

    public StatData getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public int getGameId() {
        return gameId;
    }

    public String getIp() {
        return ip;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public String getOaid() {
        return oaid;
    }

    public int getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

}
