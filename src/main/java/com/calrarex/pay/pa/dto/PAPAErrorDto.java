/*
 * Holds nine text fields of an error report, with one setter and one getter for each. No value is
 * checked, defaulted or derived, so each field stays null until its setter is called. times is
 * kept as a String, not a number, so any format passes through unchanged.
 */
package com.calrarex.pay.pa.dto;

public class PAPAErrorDto {
    private String uid;
    private String model;
    private String game_id;
    private String times;
    private String ip;
    private String mac;
    private String error;   //错误信息 String
    private String plugin_package_name;
    private String plugin_version;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPlugin_package_name(String plugin_package_name) {
        this.plugin_package_name = plugin_package_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setPlugin_version(String plugin_version) {
        this.plugin_version = plugin_version;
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

    public String getModel() {
        return model;
    }

    public String getPlugin_package_name() {
        return plugin_package_name;
    }

    public String getPlugin_version() {
        return plugin_version;
    }

    public String getTimes() {
        return times;
    }

    public String getUid() {
        return uid;
    }
}
