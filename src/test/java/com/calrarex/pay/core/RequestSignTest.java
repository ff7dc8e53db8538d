package com.calrarex.pay.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calrarex.pay.pa.Utile.SignUtils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AlipayH5Order;
import com.calrarex.pay.pa.dto.GetCodeByMobileRequest;
import com.calrarex.pay.pa.http.RPCClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Request signatures as the platform server checks them, with the keys read from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSignTest {

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle meta = new Bundle();
        meta.putString("PA_APP_KEY", "app1");
        meta.putString("PA_APP_PRIVATE_KEY", "secret");
        Context app = activity.getApplicationContext();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        PPayCenter.initKey(activity);
    }

    @Test
    public void requestIsSignedOverSortedNonNullArgsWithPrivateKey() {
        GetCodeByMobileRequest request = new GetCodeByMobileRequest();
        request.setMobile("13800000000");
        request.setAppKey(PPayCenter.getAppKey());
        request.setType("5");
        request.setImei("dev_1");
        // ad_id and uid stay null: they are left out of the signature
        Map<String, String> args = request.getArgs();

        assertEquals("app1", args.get("app_key"));
        String expected = MD5Utils.stringToMD5("app_key=app1&imei=dev_1&mobile=13800000000&type=5&version="
                + RPCClient.VERSION + "&key=secret");
        assertEquals(expected, args.get("sign"));
        // the server's check: re-signing the received map (sign included) gives the same sign
        assertEquals(expected, MD5Utils.getAccountSign(args));
    }

    @Test
    public void h5OrderCarriesEncodedFieldsAndTheirSign() throws Exception {
        AlipayH5Order order = new AlipayH5Order();
        order.setApp_name("游戏 & co");
        order.setOpenuid(42);
        order.setPay_rmb("6.00");
        order.setApp_extra2(null);

        String text = SignUtils.signAlipayH5Order(order);

        Map<String, String> fields = new TreeMap<>();
        String sign = null;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("sign")) {
                sign = kv[1];
            } else {
                fields.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        assertEquals("游戏 & co", fields.get("app_name"));
        assertEquals("42", fields.get("openuid"));
        assertEquals("1228139", fields.get("resource_id"));
        assertFalse(fields.containsKey("app_extra2"));
        assertEquals(MD5Utils.getAccountSign(fields), sign);
    }
}
