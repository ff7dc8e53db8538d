package com.calrarex.pay.core;

import com.calrarex.pay.pa.business.PPayCenter;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signatures. A map is signed as its entries sorted by key, without "sign" and without
 * null values, joined as k=v with "&"; any signed text gets "&key=" + the app's private key and
 * the lowercase hex MD5 of the whole is the sign.
 */
public class MD5Utils {

    public static String getAccountSign(Map<String, String> args) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(args).entrySet()) {
            if (e.getValue() == null || "sign".equals(e.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return getAccountSign(sb.toString());
    }

    public static String getAccountSign(String text) {
        return stringToMD5(text + "&key=" + PPayCenter.getAppPrivateKey());
    }

    public static String stringToMD5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
