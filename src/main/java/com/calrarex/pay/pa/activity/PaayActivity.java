/*
 * Builds the payment screen in three steps. First, onCreate attaches the cashier fragment and
 * requests the user's wallet, and a good response is passed into the fragment. Second, when the
 * fragment's page reports a choice, pabipaySelected picks the matching H5 URL from the stored
 * wallet, adds any coupons, and launches the payment. Third, the payPageOpened field links onPause
 * and onResume, so that coming back from that payment page starts exactly one order check. The two
 * static flags are read and written by other screens too, and onDestroy clears them both.
 */
package com.calrarex.pay.pa.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calrarex.pay.R;
import com.calrarex.pay.core.DialogUtils;
import com.calrarex.pay.core.StringUtils;
import com.calrarex.pay.core.ToastUtils;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.AccountBean;
import com.calrarex.pay.pa.dto.AccountUtil;
import com.calrarex.pay.pa.dto.CallbackNOStartService;
import com.calrarex.pay.pa.dto.CommonResponse;
import com.calrarex.pay.pa.dto.PayCheckRequest;
import com.calrarex.pay.pa.dto.WalletRequest;
import com.calrarex.pay.pa.dto.WalletResponse;
import com.calrarex.pay.pa.http.HttpCallback;
import com.calrarex.pay.pa.http.RPCClient;
import com.calrarex.pay.pa.service.FloatWindowService;

/**
 * The pay center: the cashier page (PapapayFragment) gets the user's wallet and coupons; the
 * pay type it reports opens that type's H5 payment with the game's order, WeChat pay behind the
 * WeChat panel. Back asks whether to give the payment up (5002 to the game).
 */
public class PaayActivity extends BaseFragmentActivity {
    /**
     * Set when the pay center hands over to the user center: it then starts no float button
     * when it closes.
     */
    public static boolean notStartFloatService;
    /**
     * Set while the pay center waits behind the payment page it opened: coming back checks the
     * order.
     */
    static boolean waitingForPayPage;
    /**
     * Set just before a payment page is launched and cleared by the next onResume; onPause copies
     * it into waitingForPayPage while this screen is hidden.
     */
    private boolean payPageOpened;

    private PapapayFragment payFragment;
    /**
     * Stays null until a wallet response arrives with ad info, and pabipaySelected returns early
     * while it is null, so a choice made before loading finishes is ignored.
     */
    private WalletResponse wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papasdk_paay_activity);
        payFragment = new PapapayFragment();
        // commitNow runs the transaction at once instead of queuing it.
        getSupportFragmentManager().beginTransaction().replace(R.id.pay_content, payFragment).commitNow();
        loadWallet();
    }

    private void loadWallet() {
        // With no stored account there is no uid or token to send, so the screen shows the network
        // toast and the cashier gets no data.
        AccountBean account = AccountUtil.getInstance(this).getAccountData();
        if (account == null) {
            ToastUtils.getInstance(this).showToastSystem(getString(R.string.net_connect_failed));
            return;
        }
        WalletRequest request = new WalletRequest();
        request.setApp_key(PPayCenter.getAppKey());
        request.setUid(account.getUid() + "");
        request.setToken(account.getToken());
        request.setImei(PPayCenter.getImei());
        RPCClient.getWallet(request, new HttpCallback<CommonResponse<WalletResponse>>() {
            @Override
            public void onSuccess(CommonResponse<WalletResponse> result) {
                // Only error 0 with a non-null data wrapper counts as loaded; every other response
                // becomes null here.
                WalletResponse loaded = result.getError() == 0 && result.getData() != null ? result.getData().getInfo() : null;
                // A wallet without ad info counts as a failure because setCouponData loads the
                // ad's pay page; calling onFailed gives both failure cases the same toast.
                if (loaded == null || loaded.getAd() == null) {
                    onFailed(null);
                    return;
                }
                wallet = loaded;
                // isSupport_coupon_wallet becomes the fragment's mixed-pay flag.
                payFragment.setCouponData(loaded.getCoupons(), loaded.getWallet(), loaded.isSupport_coupon_wallet(), loaded.getAd());
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtils.getInstance(PaayActivity.this).showToastSystem(getString(R.string.net_connect_failed));
            }
        });
    }

    /**
     * The cashier page chose a pay type: "alipay", "wechat", "union" or "jd".
     */
    public void pabipaySelected() {
        // getPayType shows its own prompt and returns "" when nothing is chosen, so the check
        // below then just returns.
        String payType = payFragment.getPayType();
        if (StringUtils.isEmpty(payType) || wallet == null) return;
        // Unknown type strings yield null and get the same not-supported toast as an empty URL.
        String url = "alipay".equals(payType) ? wallet.getAlipayH5URL()
                : "wechat".equals(payType) ? wallet.getWeixinpayH5URL()
                : "union".equals(payType) ? wallet.getUnionPayH5URL()
                : "jd".equals(payType) ? wallet.getJdpayH5URL() : null;
        if (StringUtils.isEmpty(url)) {
            ToastUtils.getInstance(this).showToastSystem("暂不支持该支付方式");
            return;
        }
        if (payFragment.getCouponPay() && StringUtils.isNotEmpty(payFragment.getCardID())) {
            url += (url.contains("?") ? "&" : "?") + "coupon_ids=" + Uri.encode(payFragment.getCardID());
        }
        // Putting the panel on the back stack makes onKeyDown see a non-zero count, so Back closes
        // the panel instead of asking to abandon payment.
        if ("wechat".equals(payType)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.pay_content, new WeChatFragment())
                    .addToBackStack(null).commit();
        }
        // Must be set before goH5Pay so that the onPause caused by the payment page records it.
        payPageOpened = true;
        PPayCenter.goH5Pay(PPayCenter.getArgs(), url, PPayCenter.getCallBackListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
        waitingForPayPage = payPageOpened;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the check so that one return triggers at most one order query.
        waitingForPayPage = false;
        if (payPageOpened) {
            payPageOpened = false;
            checkOrder();
        }
    }

    /**
     * Asks the server whether the game's order is paid and tells the game through the pay-finish
     * dialog: 5000 paid, else 5001.
     */
    private void checkOrder() {
        PayCheckRequest request = new PayCheckRequest();
        request.setAppKey(PPayCenter.getAppKey());
        request.setApp_order_id(PPayCenter.getArgs().APP_ORDER_ID);
        RPCClient.payCheck(request, new HttpCallback<CommonResponse<Object>>() {
            @Override
            public void onSuccess(CommonResponse<Object> result) {
                // 5000 needs error 0, non-null data and a true success flag; any other reply, like
                // a network failure, reports 5001.
                showPayFinish(result.getError() == 0 && result.getData() != null && result.getData().isIs_success() ? 5000 : 5001);
            }

            @Override
            public void onFailed(Exception e) {
                showPayFinish(5001);
            }
        });
    }

    private void showPayFinish(int status) {
        DialogUtils.createConfirmExitDialog(this, PPayCenter.getCallBackListener(), status,
                PPayCenter.getArgs().APP_ORDER_ID, PPayCenter.getArgs().MONEY_AMOUNT, new CallbackNOStartService() {
                    @Override
                    public void noStartService() {
                        // Makes onDestroy skip starting the float button.
                        notStartFloatService = true;
                    }
                }, "0", null).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only with nothing on the back stack; otherwise default Back handling pops the WeChat
        // panel.
        if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            DialogUtils.createConfirmExitDialog(this, 5002).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The float button starts only for a logged-in user who was not handed to the user center;
        // both flags are then reset so the next pay center starts clean.
        if (!notStartFloatService && PPayCenter.loginSuccess) {
            startService(new Intent(this, FloatWindowService.class));
        }
        notStartFloatService = false;
        waitingForPayPage = false;
    }
}
