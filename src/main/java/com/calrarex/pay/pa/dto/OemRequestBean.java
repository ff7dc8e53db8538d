/*
 * Groups five request holders that are filled through setters and then turned into a parameter map
 * by getParams. Each getParams copies the fields into a new HashMap, using keys spelled like the
 * field names. It then adds a sign entry computed by MD5Utils.getAccountSign over the entries
 * already in the map, so sign is always put last. All five holders share app_key, uid, token and
 * imei, and differ only in their extra keys: oem_id, id, or the paging and ad fields. No state is
 * shared between holders or between calls, and each getParams returns a fresh map.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.core.MD5Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 游戏平台接口集合
 */

public class OemRequestBean {

    /**
     * Holds the fields for one request keyed by oem_id; each setter and getter pairs with one
     * field, and nothing is checked when a value is set.
     */
    public static class GetOemDetailRequestBean {
        private String app_key;
        private String uid;
        private String token;
        private String oem_id;
        private String imei;//用户当前imei
        private String sign;

        public void setToken(String token) {
            this.token = token;
        }

        public void setOem_id(String oem_id) {
            this.oem_id = oem_id;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Builds a fresh map on each call, so a later setter call does not change a map already
         * returned. Any field left unset is stored as a null value, which HashMap accepts. The
         * sign is computed from the five entries above it before sign itself is put, so a key put
         * after the sign line would not be in the map the signer was given.
         */
        public Map<String, String> getParams() {
            Map<String, String> ret = new HashMap<>();
            ret.put("app_key", app_key);
            ret.put("oem_id", oem_id);
            ret.put("uid", uid);
            ret.put("token", token);
            ret.put("imei", imei);
            ret.put("sign", MD5Utils.getAccountSign(ret));
            return ret;
        }


        public String getApp_key() {
            return app_key;
        }

        public String getToken() {
            return token;
        }

        public String getOem_id() {
            return oem_id;
        }

        public String getUid() {
            return uid;
        }


        public String getImei() {
            return imei;
        }


        public String getSign() {
            return sign;
        }
    }


    /**
     * Carries the same five parameters as GetOemDetailRequestBean, keyed by oem_id, and builds its
     * map the same way.
     */
    public static class ReceiveCdkRequestBean {
        private String app_key;
        private String uid;
        private String token;
        private String oem_id;
        private String imei;//用户当前imei
        private String sign;

        public void setToken(String token) {
            this.token = token;
        }

        public void setOem_id(String oem_id) {
            this.oem_id = oem_id;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Same order rule as the other builders: sign is computed from the map holding app_key,
         * oem_id, uid, token and imei, then put last.
         */
        public Map<String, String> getParams() {
            Map<String, String> ret = new HashMap<>();
            ret.put("app_key", app_key);
            ret.put("oem_id", oem_id);
            ret.put("uid", uid);
            ret.put("token", token);
            ret.put("imei", imei);
            ret.put("sign", MD5Utils.getAccountSign(ret));
            return ret;
        }


        public String getApp_key() {
            return app_key;
        }

        public String getToken() {
            return token;
        }

        public String getOem_id() {
            return oem_id;
        }

        public String getUid() {
            return uid;
        }


        public String getImei() {
            return imei;
        }


        public String getSign() {
            return sign;
        }
    }


    /**
     * Targets a single item by id instead of oem_id; otherwise its fields and signing match the
     * other holders.
     */
    public static  class DelCdkRequestBean {
        private String app_key;
        private String uid;
        private String token;
        private String id;
        private String imei;//用户当前imei
        private String sign;

        public void setId(String id) {
            this.id = id;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * The id entry is put first here, but HashMap keeps no insertion order, so the position of
         * a put has no effect on the map; only putting sign last matters.
         */
        public Map<String, String> getParams() {
            Map<String, String> ret = new HashMap<>();
            ret.put("id", id);
            ret.put("app_key", app_key);
            ret.put("uid", uid);
            ret.put("token", token);
            ret.put("imei", imei);
            ret.put("sign", MD5Utils.getAccountSign(ret));
            return ret;
        }


        public String getApp_key() {
            return app_key;
        }

        public String getToken() {
            return token;
        }

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }


        public String getImei() {
            return imei;
        }


        public String getSign() {
            return sign;
        }
    }

    /**
     * Adds the paging values since_id, max_id and count, all kept as text, plus an integer ad_id,
     * to the shared account fields.
     */
    public static  class GetOemByGameIdRequestBean {
        private String app_key;
        private String uid;
        private String token;
        /**
         * Starts as an empty string instead of null, so getParams sends a non-null since_id entry
         * unless setSince_id(null) is called.
         */
        private String since_id = "";
        private String max_id;
        private String count;
        /**
         * An int, so it is 0 when never set and can never be null.
         */
        private int ad_id;
        private String imei;//用户当前imei
        private String sign;

        public void setAd_id(int ad_id) {
            this.ad_id = ad_id;
        }

        public void setSince_id(String since_id) {
            this.since_id = since_id;
        }

        public void setMax_id(String max_id) {
            this.max_id = max_id;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * max_id and count are null in the map when not set, unlike since_id.
         */
        public Map<String, String> getParams() {
            Map<String, String> ret = new HashMap<>();
            ret.put("since_id", since_id);
            ret.put("max_id", max_id);
            ret.put("count", count);
            ret.put("app_key", app_key);
            ret.put("uid", uid);
            ret.put("token", token);
            // Concatenation turns the int into text: an ad_id of 12 gives "12", and an unset ad_id
            // gives "0".
            ret.put("ad_id", ad_id +"");
            ret.put("imei", imei);
            ret.put("sign", MD5Utils.getAccountSign(ret));
            return ret;
        }

        public int getAd_id() {
            return ad_id;
        }

        public String getApp_key() {
            return app_key;
        }

        public String getCount() {
            return count;
        }

        public String getImei() {
            return imei;
        }

        public String getMax_id() {
            return max_id;
        }

        public String getSign() {
            return sign;
        }

        public String getSince_id() {
            return since_id;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }
    }


    /**
     * Carries only the four shared account fields with no item key, so its map holds five entries
     * including sign.
     */
    public static  class MyOemListRequestBean {
        private String app_key;
        private String uid;
        private String token;
        private String imei;//用户当前imei
        private String sign;

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public Map<String, String> getParams() {
            Map<String, String> ret = new HashMap<>();
            ret.put("app_key", app_key);
            ret.put("uid", uid);
            ret.put("token", token);
            ret.put("imei", imei);
            ret.put("sign", MD5Utils.getAccountSign(ret));
            return ret;
        }


        public String getApp_key() {
            return app_key;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }


        public String getImei() {
            return imei;
        }

        public String getSign() {
            return sign;
        }
    }



}
