package com.calrarex.pay.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * A time given in epoch seconds (as the server sends gift expiry), as date and minute.
     */
    public static String longToStrTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * A time in milliseconds as a date, in the form of a birthday.
     */
    public static String longToStrTimeYYYMM(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }
}
