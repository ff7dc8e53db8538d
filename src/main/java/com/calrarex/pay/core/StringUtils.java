package com.calrarex.pay.core;

import android.util.Log;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static void printLog(boolean debug, String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    /**
     * The last segment of a path or URL: "a/b/c.jpg?x=1" gives "c.jpg?x=1".
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The file name without directory and extension: "a/b/c.jpg" gives "c".
     */
    public static String getNameNoExt(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
