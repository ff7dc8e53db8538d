/*
 * Checks the account store on the device through the PrefUtil and AccountUtil instances of the
 * Robolectric application. The tests cover saving the current account and logging out, a round
 * trip of the account-history map and the last account, and deletion from the history. They also
 * check that unreadable stored values read back as null and that the user-centre menu list is
 * kept. Some tests read or write raw strings under the preference keys directly, to look at the
 * stored form instead of the decoded one.
 */
package com.calrarex.pay.pa.dto;

import android.content.Context;

import com.calrarex.pay.core.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The accounts kept on the device: the current one (AccountUtil), the history of accounts used
 * here and the last one (PrefUtil), all stored encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {
    /**
     * Both instances are fetched again before each test from the current application context.
     */
    private PrefUtil pref;
    private AccountUtil accounts;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        pref = PrefUtil.getInstance(context);
        accounts = AccountUtil.getInstance(context);
    }

    /**
     * The password and token come from the name, so "alice" gives "pw_alice" and "token_alice",
     * and the tests can tell the stored fields apart.
     */
    private static AccountBean account(int uid, String name) {
        AccountBean bean = new AccountBean();
        bean.setUid(uid);
        bean.setAccount(name);
        bean.setPass("pw_" + name);
        bean.setToken("token_" + name);
        return bean;
    }

    @Test
    public void currentAccountIsSavedEncryptedAndLoggedOut() {
        accounts.saveAccountData(account(7, "alice"));

        // The raw stored string must not contain the plain account name, which shows the data is
        // not stored as readable text.
        assertFalse(pref.getAccountData().contains("alice"));
        // getUid returns the uid as a String, so the int 7 comes back as "7".
        assertEquals("7", accounts.getUid());
        assertEquals("token_alice", accounts.getToken());
        assertEquals("alice", accounts.getAccountData().getAccount());

        // After logout the account reads as null and the uid falls back to "0".
        accounts.accountLoginOut(RuntimeEnvironment.getApplication());
        assertNull(accounts.getAccountData());
        assertEquals("0", accounts.getUid());
    }

    @Test
    public void historyAndLastAccountRoundTripAndDelete() {
        // The history is keyed by account name, and a LinkedHashMap keeps the insertion order.
        Map<String, AccountBean> history = new LinkedHashMap<>();
        history.put("alice", account(7, "alice"));
        history.put("bob", account(8, "bob"));
        pref.setAllAccountHistory(history);
        pref.setLastAccount(history.get("bob"));

        // Reads the raw history string under its preference key to check that the names are not
        // stored as plain text.
        assertFalse(pref.getString("pa_open_all_account_History", "").contains("alice"));
        Map<String, AccountBean> read = pref.getAllAccountHistory();
        assertEquals(2, read.size());
        assertEquals("pw_alice", read.get("alice").getPass());
        assertEquals(8, pref.getLastAccount().getUid());

        // An entry is deleted by removing its key from the map that was read and writing the whole
        // map back.
        read.remove("alice");
        pref.setAllAccountHistory(read);
        assertEquals(Collections.singleton("bob"), pref.getAllAccountHistory().keySet());
    }

    @Test
    public void unreadableStoredDataReadsAsNoAccount() {
        // Writes values that the store's own encryption did not produce: plain text, an empty
        // string and a Base64-shaped string.
        pref.putString("pa_open_all_account_History", "not encrypted");
        pref.putString("pa_last_account", "");
        pref.setAccountData("bm90IGVuY3J5cHRlZA==");

        // Each unreadable value reads back as null instead of throwing.
        assertNull(pref.getAllAccountHistory());
        assertNull(pref.getLastAccount());
        assertNull(accounts.getAccountData());
    }

    @Test
    public void menuOfTheUserCentreIsKept() {
        SdkMainBean gift = new SdkMainBean();
        gift.setName("gift");
        gift.setAction("pacontent://main?content=gift");
        // The menu is stored as a list, and the action string must come back unchanged.
        pref.setSdkMain(Collections.singletonList(gift));

        List<SdkMainBean> read = pref.getSdkMain();
        assertEquals(1, read.size());
        assertEquals("pacontent://main?content=gift", read.get(0).getAction());
    }
}
