package com.calrarex.pay.core;

/**
 * Derives the guest password from the device id and app key: the same input always gives the
 * same password.
 */
public class PapaCore {

    public static String encode(String text) {
        return MD5Utils.stringToMD5(text);
    }
}
