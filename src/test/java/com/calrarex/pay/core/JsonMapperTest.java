package com.calrarex.pay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrarex.pay.pa.dto.AccountCommonResponse;
import com.calrarex.pay.pa.dto.CommonResponse;
import com.calrarex.pay.pa.dto.LoginResponse;
import com.calrarex.pay.pa.dto.OemData;
import com.calrarex.pay.pa.dto.OemResponse;
import com.calrarex.pay.pa.dto.UserInfo;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

/** The lenient mapping the DTOs rely on: the server's numbers and booleans may come as text. */
public class JsonMapperTest {
    private final JsonMapper mapper = JsonMapper.getInstance();

    @Test
    public void numbersAndBooleansReadAcrossTextAndValue() {
        AccountCommonResponse<LoginResponse> login = mapper.fromJson(
                "{\"error\":\"0\",\"data\":{\"is_success\":\"true\",\"user_info\":{\"uid\":1001,\"account_type\":\"6\",\"gender\":\"1\"}}}",
                new TypeToken<AccountCommonResponse<LoginResponse>>() {
                }.getType());
        UserInfo user = login.getData().getUser_info();
        assertTrue(login.getData().isIs_success());
        assertEquals("1001", user.getUid());
        assertEquals(6, user.getAccount_type());
        assertEquals(1, user.getGender());

        OemResponse<OemData.OemDelCdkData> oem = mapper.fromJson("{\"error\":0,\"data\":{\"is_success\":true}}",
                new TypeToken<OemResponse<OemData.OemDelCdkData>>() {
                }.getType());
        assertEquals("true", oem.getData().getIs_success());

        CommonResponse<Object> common = mapper.fromJson("{\"error\":0,\"data\":{\"is_success\":false}}", CommonResponse.class);
        assertFalse(common.getData().isIs_success());
    }

    @Test
    public void emptyOrMalformedTextReadsAsNull() {
        assertNull(mapper.fromJson(null, UserInfo.class));
        assertNull(mapper.fromJson("", UserInfo.class));
        assertNull(mapper.fromJson("{\"uid\":", UserInfo.class));
        assertNull(mapper.fromJson("<html></html>", UserInfo.class));
    }
}
