package com.calrarex.pay.pa.Utile;

import com.calrarex.pay.core.JsonMapper;
import com.calrarex.pay.core.MD5Utils;
import com.calrarex.pay.pa.dto.AlipayH5Order;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * The signed parameters of an H5 order, as the cashier page receives them: every field of the
 * order URL-encoded as k=v joined by "&" (keys in ascending order), then "&sign=" and the
 * MD5Utils.getAccountSign of those fields.
 */
public class SignUtils {

    public static String signAlipayH5Order(AlipayH5Order order) {
        Map<String, String> args = JsonMapper.getInstance().fromJson(JsonMapper.getInstance().toJson(order),
                new TypeToken<TreeMap<String, String>>() {
                }.getType());
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : args.entrySet()) {
                if (e.getValue() != null) {
                    sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.append("sign=").append(MD5Utils.getAccountSign(args)).toString();
    }
}
