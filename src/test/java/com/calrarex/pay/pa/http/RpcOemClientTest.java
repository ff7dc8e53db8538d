package com.calrarex.pay.pa.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.OemBean;
import com.calrarex.pay.pa.dto.OemData;
import com.calrarex.pay.pa.dto.OemRequestBean;
import com.calrarex.pay.pa.dto.OemResponse;
import com.calrarex.pay.pa.dto.UserInfo;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import stubs.server.PlatformServer;

/** The gift calls, as the gift screens build their requests, against the stand-in. */
public class RpcOemClientTest extends PlatformTestBase {
    private final RpcOemClient client = new RpcOemClient();
    private UserInfo user;
    private String giftId;

    @Before
    public void signIn() {
        user = register("alice", "secret1");
        giftId = "" + PlatformServer.addGift("starter pack", "CODE-1", "CODE-2");
    }

    private Map<String, String> oneGift(String id) {
        OemRequestBean.ReceiveCdkRequestBean bean = new OemRequestBean.ReceiveCdkRequestBean();
        bean.setApp_key(PPayCenter.getAppKey());
        bean.setUid(user.getUid());
        bean.setToken(user.getToken());
        bean.setOem_id(id);
        bean.setImei(PPayCenter.getImei());
        return bean.getParams();
    }

    private OemData.OemReceiveCdkUserInfoData receive() {
        OemResponse<OemData.OemReceiveCdkData> ret = client.receiveCdk(oneGift(giftId));
        assertEquals("true", ret.getData().getIs_success());
        return ret.getData().getUser_info();
    }

    private java.util.List<OemBean.OemOemBean> box() {
        OemRequestBean.MyOemListRequestBean bean = new OemRequestBean.MyOemListRequestBean();
        bean.setApp_key(PPayCenter.getAppKey());
        bean.setUid(user.getUid());
        bean.setToken(user.getToken());
        bean.setImei(PPayCenter.getImei());
        return client.myOemList(bean.getParams()).getData().getUser_info().getMy_oem_list();
    }

    @Test
    public void giftListShowsWhatIsLeft() {
        OemRequestBean.GetOemByGameIdRequestBean bean = new OemRequestBean.GetOemByGameIdRequestBean();
        bean.setApp_key(PPayCenter.getAppKey());
        bean.setUid(user.getUid());
        bean.setToken(user.getToken());
        bean.setMax_id("");
        bean.setCount("10");
        bean.setImei(PPayCenter.getImei());
        OemResponse<OemData.OemGetOmeByGameIdData> ret = client.getOmeByGameId(bean.getParams());
        OemBean.OemOemBean gift = ret.getData().getUser_info().getOem_arr().get(0);
        assertEquals(giftId, gift.getOem_id());
        assertEquals("2", gift.getSurplus_count());
        assertFalse(gift.isReceive());
    }

    @Test
    public void receiveTakesOneCodeOnce() {
        OemData.OemReceiveCdkUserInfoData got = receive();
        assertEquals("CODE-1", got.getCdk_code());
        assertEquals("1", got.getSurplusCount());
        assertEquals("false", client.receiveCdk(oneGift(giftId)).getData().getIs_success());
    }

    @Test
    public void boxHoldsTheReceivedCode() {
        receive();
        assertEquals("CODE-1", box().get(0).getCdk_code());
    }

    @Test
    public void deleteEmptiesTheBox() {
        String cdkId = receive().getId();
        OemRequestBean.DelCdkRequestBean bean = new OemRequestBean.DelCdkRequestBean();
        bean.setId(cdkId);
        bean.setApp_key(PPayCenter.getAppKey());
        bean.setUid(user.getUid());
        bean.setToken(user.getToken());
        bean.setImei(PPayCenter.getImei());
        assertEquals("true", client.delCdk(bean.getParams()).getData().getIs_success());
        assertTrue(box().isEmpty());
    }

    @Test
    public void detailCarriesTheUsersCode() {
        receive();
        OemRequestBean.GetOemDetailRequestBean bean = new OemRequestBean.GetOemDetailRequestBean();
        bean.setApp_key(PPayCenter.getAppKey());
        bean.setUid(user.getUid());
        bean.setToken(user.getToken());
        bean.setOem_id(giftId);
        bean.setImei(PPayCenter.getImei());
        OemBean.OemDetailBean detail = client.getOemDetail(bean.getParams()).getData().getUser_info();
        assertEquals("CODE-1", detail.getCdk_code());
        assertTrue(detail.isReceive());
    }

    @Test
    public void failedRequestGivesNull() {
        RPCClient.PAPA_ACCOUNTROOT = PlatformServer.base() + "/none";
        assertNull(client.receiveCdk(oneGift(giftId)));
    }
}
