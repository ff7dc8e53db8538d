/*
 * Tests that PPayCenter.payv2 reports the right argument-check code through its callback. The
 * first loop fills every field, blanks one field at a time and collects the codes in order, so a
 * change in the order of checks shows up as a mismatch in the list. The test then drops the app
 * key from the manifest metadata, runs init again and expects only the invalid-app-key code. The
 * list compares correctly only if each payv2 call delivers exactly one code.
 */
package com.calrarex.pay.pa.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.calrarex.pay.pa.http.PlatformTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** payCheck: the pay arguments' codes, each field in the order it is checked. */
public class PayCheckTest extends PlatformTestBase {

    /**
     * Builds an argument set that passes every field check, so blanking one field leaves only that
     * field invalid.
     */
    private static PaayArg arg() {
        PaayArg a = new PaayArg();
        a.MONEY_AMOUNT = "6.0";
        a.APP_ORDER_ID = "order-1";
        a.APP_NAME = "Test Game";
        a.APP_USER_ID = "r1";
        a.APP_USER_NAME = "hero";
        a.NOTIFY_URI = "http://127.0.0.1/notify";
        a.PA_OPEN_UID = 7;
        a.PRODUCT_ID = "gems60";
        a.PRODUCT_NAME = "60 gems";
        a.GAME_SERVER = "s1";
        return a;
    }

    @Test
    public void eachMissingFieldGivesItsCode() throws Exception {
        List<Integer> codes = new ArrayList<>();
        // These are PaayArg's public field names, listed in the order the expected codes follow.
        for (String name : new String[]{"MONEY_AMOUNT", "APP_ORDER_ID", "APP_NAME", "APP_USER_ID", "APP_USER_NAME",
                "NOTIFY_URI", "PA_OPEN_UID", "PRODUCT_ID", "PRODUCT_NAME", "GAME_SERVER"}) {
            // A fresh argument set on each pass stops a field blanked earlier from also failing a
            // later call.
            PaayArg a = arg();
            Field field = PaayArg.class.getField(name);
            // The int field (PA_OPEN_UID, which is 7 in arg()) gets 0 and each String field gets
            // the empty string, the values treated as missing.
            field.set(a, field.getType() == int.class ? (Object) 0 : "");
            PPayCenter.payv2(activity, a, codes::add);
        }
        // A blank GAME_SERVER is expected to give the generic CHECK_RESULT_PAY_ERROR, not a
        // field-specific code.
        assertEquals(Arrays.asList(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_AMOUNT,
                PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_ORDER_ID, PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_APP_NAME,
                PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_APP_USER_ID, PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_APP_USER_NAME,
                PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_NOTIFY_URI, PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_OPEN_UID,
                PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_PRODUCT_ID, PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_PRODUCT_NAME,
                PayArgsCheckResult.CHECK_RESULT_PAY_ERROR), codes);

        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("PA_APP_KEY");
        // init is called again so the configuration is reloaded from the metadata that now lacks
        // the key.
        PPayCenter.init(activity);
        // Clearing the list means only the code from the next call is compared.
        codes.clear();
        PPayCenter.payv2(activity, arg(), codes::add);
        assertEquals(Arrays.asList(PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_APP_KEY), codes);
    }
}
