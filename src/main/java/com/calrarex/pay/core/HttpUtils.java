/*
 * Every public call builds a request body in one form and hands it to request, which opens the
 * connection, posts the body when there is one, checks the status and reads the answer.
 */
package com.calrarex.pay.core;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls; callers run them off the main thread. Each returns the answer's body as
 * UTF-8 text and throws on a network error or a status other than 2xx. Parameters with a null
 * value are not sent, as they are not signed.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * Milliseconds, used for both connecting and reading, so a call can block for about 15 seconds
     * at each stage.
     */
    private static final int TIMEOUT = 15000;

    public static String doGetRequest(String url, boolean isDebug) throws IOException {
        // A null body makes request send a GET.
        return request(url, isDebug, null, null);
    }

    /**
     * Posts the parameters as an application/x-www-form-urlencoded body.
     */
    public static String doPostRequest(String url, boolean isDebug, Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                // Skipped entries leave no stray '&', since a separator is added only before a
                // second pair.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder encodes spaces as '+', so {name="a b", id="7"} gives "name=a+b&id=7"
                // in map order.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        // Even with no parameters the body is an empty array, not null, so the call is still a
        // POST.
        return request(url, isDebug, "application/x-www-form-urlencoded; charset=UTF-8", sb.toString().getBytes("UTF-8"));
    }

    /**
     * Posts the parameters as a multipart/form-data body, one text part each.
     */
    public static String doPostRequest1(String url, boolean isDebug, Map<String, String> params) throws IOException {
        // The boundary marks each part and, with "--" after it, the end of the body.
        String boundary = "----PaySdk" + System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                            .append(e.getKey()).append("\"\r\n\r\n").append(e.getValue()).append("\r\n");
                }
            }
        }
        // Closing line; with no parameters the body is this line alone.
        sb.append("--").append(boundary).append("--\r\n");
        return request(url, isDebug, "multipart/form-data; boundary=" + boundary, sb.toString().getBytes("UTF-8"));
    }

    /**
     * Posts a JSON text as the body.
     */
    public static String doPostJson(String url, boolean isDebug, String json) throws IOException {
        return request(url, isDebug, "application/json; charset=UTF-8", json.getBytes("UTF-8"));
    }

    private static String request(String url, boolean isDebug, String contentType, byte[] body) throws IOException {
        if (isDebug) {
            Log.d(TAG, "request " + url + (body == null ? "" : " " + new String(body, "UTF-8")));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            // Integer division keeps only the status class: 204 gives 2 and passes, while 302
            // gives 3 and throws before the body is read.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads in 4 KB chunks until the stream ends, then decodes the whole buffer once, so a
            // multibyte character split across chunks is not broken.
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            in.close();
            String ret = buf.toString("UTF-8");
            if (isDebug) {
                Log.d(TAG, "response " + url + " " + ret);
            }
            return ret;
        } finally {
            // Runs on both return and throw, so a failed status still releases the connection.
            conn.disconnect();
        }
    }
}
