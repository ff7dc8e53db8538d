/*
 * Connects a game's SingleSDK dispatcher to the static PPayCenter channel SDK for login, real-name
 * lookup, payment, role reporting, exit and activity lifecycle. init builds one login callback,
 * and later logins and account changes reuse it. That callback reports to whichever IDispatcherCb
 * the most recent login call stored. The openUid captured on a successful login is shared state
 * that the real-name query, payment arguments and exit all read. Results go back to the game as
 * numeric codes: 0 success, 4 login failure, 11 payment failure, 22 logout, 25 exit and 41 player
 * info.
 */
package prj.chameleon.chengcheng;

import android.app.Activity;

import com.ijunhai.sdk.common.util.Log;
import com.calrarex.pay.callback.PPLoginCallBack;
import com.calrarex.pay.callback.PPayCallback;
import com.calrarex.pay.callback.PpaLogoutCallback;
import com.calrarex.pay.pa.business.LoginResult;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.business.PaayArg;
import com.calrarex.pay.pa.business.PayArgsCheckResult;
import com.calrarex.pay.pa.dto.LogoutResult;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.SingleSDK;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.util.JsonMaker;

public class ChengchengChannelAPI extends SingleSDK {
    private String TAG = "橙橙 - ";

    /**
     * Created once in init; login and changeAccount both pass this object, so before init they
     * would pass null.
     */
    private PPLoginCallBack ppLoginCallBack;
    /**
     * Replaced on every login call, and the shared callback reads it only when the SDK answers, so
     * each result goes to the latest caller.
     */
    private IDispatcherCb loginCb;//登录回调
    /**
     * Once logout sets this, every later login goes through changeAccount instead of a fresh SDK
     * login.
     */
    private boolean isLogout = false;
    /**
     * Holds 0 until the first successful login; the real-name query, payment and exit send
     * whatever value it holds at the time.
     */
    private int openUid = 0;

    /**
     * Along with roleLevel, set from the latest uploadUserData call.
     */
    private String serverName;
    private int roleLevel;

    /**
     * Kept as a field, so it carries the text of the most recent pay result across buy calls; it
     * is only logged.
     */
    private String payStatusMessage = "";

    @Override
    public void init(final Activity activity, boolean isDebug, final IDispatcherCb cb) {

        Log.d("橙橙初始化");

        //初始化
        PPayCenter.init(activity);

        //登录回调
        ppLoginCallBack = new PPLoginCallBack() {
            @Override
            public void onLoginFinish(LoginResult result) {
                int code = result.getCode();
                switch (code) {
                    case LoginResult.LOGIN_CODE_SUCCESS:
                        // openUid is stored before the game is notified, so a handler reacting to
                        // code 0 can already query real name or pay with it.
                        openUid = result.getOpenUid();
                        String token = result.getToken();
                        Log.d(TAG + "SDK登录成功：\nopenUid：" + openUid);
                        UserInfo userInfo = new UserInfo();
                        userInfo.uid = "" + openUid;
                        userInfo.name = "uname";
                        userInfo.sessionID = "" + token;
                        JSONObject jsonObject = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID,
                                mChannelId, false, "");
                        loginCb.onFinished(0, jsonObject);

                        // The SDK is told the login is finished only after the game has received
                        // its code 0.
                        PPayCenter.loginFinish(activity);
                        break;
                    // Failure and cancel both report 4 with no data; any other code is ignored and
                    // reports nothing.
                    case LoginResult.LOGIN_CODE_FAILED:
                        result.getMessage();
                        loginCb.onFinished(4, null);
                        break;
                    case LoginResult.LOGIN_CODE_CANCEL:
                        loginCb.onFinished(4, null);
                        break;
                    default:
                        break;
                }
            }
        };

        cb.onFinished(0, null);

    }

    @Override
    public void login(final Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        loginCb = cb;

        Log.d("橙橙 login");

        super.login(activity, cb, accountActionListener);

        // For example, init then login calls PPayCenter.login; logout followed by login calls
        // changeAccount, which takes no activity.
        if (isLogout) {//注销后切换账号
            PPayCenter.changeAccount(ppLoginCallBack);
        } else {
            PPayCenter.login(activity, ppLoginCallBack);
        }
    }

    //实名认证
    //返回键位 mobile, real_name, id_card, age, is_adult, real_name_authentication
    @Override
    public void getPlayerInfo(Activity activity, IDispatcherCb dispatcherCb) {

        Log.d("橙橙 getPlayerInfo");

        // Only results 1, 2 and 3 lead to a callback; any other value builds the JSON but notifies
        // nothing.
        int realnameResult = PPayCenter.getAccountRealName(openUid);

        JSONObject result = new JSONObject();
        try {
            // Contact and identity fields are sent as empty strings in every case.
            result.put("mobile", "");
            result.put("real_name", "");
            result.put("id_card", "");

            // Ages are fixed strings, not real data: 1 gives a verified adult aged "19", 2 an
            // unverified player aged "0", 3 a verified minor aged "12"; flags are the strings
            // "true" or "false", not JSON booleans.
            if (realnameResult == 1) {
                result.put("age", "19");
                result.put("is_adult", "true");
                result.put("real_name_authentication", "true");
                dispatcherCb.onFinished(41, result);
            } else if (realnameResult == 2) {
                result.put("age", "0");
                result.put("is_adult", "false");
                result.put("real_name_authentication", "false");
                dispatcherCb.onFinished(41, result);
            } else if (realnameResult == 3) {
                result.put("age", "12");
                result.put("is_adult", "false");
                result.put("real_name_authentication", "true");
                dispatcherCb.onFinished(41, result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void logout(Activity activity, IDispatcherCb cb) {
        // No SDK call is made here; the channel account is only switched on the next login,
        // through the flag.
        Log.d("橙橙 logout");
        isLogout = true;
        cb.onFinished(22, null);
    }

    @Override
    public void buy(final Activity activity, PayParam jhPayParam, final IDispatcherCb cb) {
        // The parent's buy runs before the SDK pay request is built.
        super.buy(activity, jhPayParam, cb);

        Log.d("橙橙开始支付 " + config.appName);

        // The real pay money is divided by 100 to get yuan: 600 becomes 6.0f, sent below as
        // MONEY_AMOUNT "6.0".
        float payRmb = jhPayParam.getRealPayMoney() / 100f;//充值金额
        String productName = jhPayParam.getProductName();//商品名称
        String productId = jhPayParam.getProductID();//商品id
        String appOrderId = jhPayParam.getOrderId(); //订单号
        String serverid = jhPayParam.getServerId();//区服id
        String roleid = jhPayParam.getRoleId();//角色id
        String rolename = jhPayParam.getRoleName();//角色名称
        String notifyurl = jhPayParam.getNotifyUrl();//支付回调地址


        PaayArg paayArg = new PaayArg();
        paayArg.APP_NAME = config.appName;  //游戏名
        // Taken from the last successful login; 0 if none has happened.
        paayArg.PA_OPEN_UID = openUid;  //登录成功回调所返回的值
        paayArg.APP_ORDER_ID = appOrderId; //游戏内部系统的订单ID
        paayArg.GAME_SERVER = serverid; //角色所在的服务器
        paayArg.APP_USER_ID = roleid; //角色id
        paayArg.APP_USER_NAME = rolename; //角色名称
        paayArg.MONEY_AMOUNT = "" + payRmb; //充值金额
        paayArg.NOTIFY_URI = notifyurl; //支付回调地址
        paayArg.PRODUCT_ID = productId; //商品（计费点）的ID
        paayArg.PRODUCT_NAME = productName; //商品（计费点）的名称
        // The game order ID goes out twice, as APP_ORDER_ID and APP_EXT1.
        paayArg.APP_EXT1 = appOrderId; //扩展字段

        PPayCenter.pay(paayArg, new PPayCallback() {

            @Override
            public void onPayFinished(int code) {
                // These codes are separate from the login codes: here 1001 is a parameter error.
                // Pending (5003) only logs and sends no callback. Failure, cancel and the SDK's
                // refusals before paying (1001–1016: parameter errors, no login, the platform's
                // rules) all report 11.
                switch (code) {

                    // The parameter-check cases only set the message; the range test after the
                    // switch sends their 11.
                    case PayArgsCheckResult.CHECK_RESULT_PAY_CALLBACK_NULL:
                        payStatusMessage = "参数错误:回调函数未配置";
                        break;
                    case PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_AMOUNT:
                        payStatusMessage = "参数错误:金额无效";
                        break;
                    case PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_APP_NAME:
                        payStatusMessage = "参数错误:游戏名称无效";
                        break;
                    case PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_ORDER_ID:
                        payStatusMessage = "参数错误:APP_APP_ORDER_ID无效";
                        break;
                    case PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_APP_USER_ID:
                        payStatusMessage = "参数错误:APP_USER_ID无效";
                        break;
                    case PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_APP_USER_NAME:
                        payStatusMessage = "参数错误:APP_USER_NAME无效";
                        break;
                    case PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_NOTIFY_URI:
                        payStatusMessage = "参数错误:NOTIFY_URI无效";
                        break;
                    case PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_OPEN_UID:
                        payStatusMessage = "参数错误:OPEN_UID无效";
                        break;
                    case PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_PRODUCT_ID:
                        payStatusMessage = "参数错误:PRODUCT_ID无效";
                        break;
                    case PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_PRODUCT_NAME:
                        payStatusMessage = "参数错误:PRODUCT_NAME无效";
                        break;
                    case PayArgsCheckResult.CHECK_RESULT_PAY_INVALID_APP_KEY:
                        payStatusMessage = "参数错误:APP_KEY无效";
                        break;

                    // Only 5000 reports success with code 0.
                    case 5000:
                        payStatusMessage = "支付成功";
                        cb.onFinished(0, null);
                        break;

                    case 5001:
                        payStatusMessage = "支付失败";
                        cb.onFinished(11, null);
                        break;

                    case 5002:
                        payStatusMessage = "支付取消";
                        cb.onFinished(11, null);
                        break;
                    case 5003:
                        payStatusMessage = "支付等待";
                        break;
                }
                // Runs after the switch, so a named check code such as 1001 sets its message above
                // and reports 11 here; 5000 to 5003 fall outside this range.
                if (code > 1000 && code < 5000) {
                    cb.onFinished(11, null);
                }
                // A code matching no case logs whatever message the field held before.
                Log.d("橙橙开始支付 " + payStatusMessage);
            }

        });
    }

    @Override
    public void uploadUserData(Activity activity, UserUploadParam jhUserParam) {
        // The parent call runs first, then this method reads every field of the upload.
        super.uploadUserData(activity, jhUserParam);
        Log.d("橙橙 uploadUserData");

        int action = jhUserParam.getActionType();

        String serverId = jhUserParam.getServerId();
        serverName = jhUserParam.getServerName();
        String roleId = jhUserParam.getRoleId();
        String roleName = jhUserParam.getRoleName();
        roleLevel = jhUserParam.getRoleLevel();
        String partyId = jhUserParam.getPartyName();
        String goldNum = "" + jhUserParam.getBalance();
        int vipLevel = jhUserParam.getVipLevel();
        int roleCTime = jhUserParam.getRoleCreateTime();
        int roleLevelMTime = jhUserParam.getRoleUpdateTime();

        // Only action 2, role creation, reaches the SDK, with the role name and server ID; other
        // actions only update the stored server name and role level.
        switch (action) {
            case 2://创建角色
                PPayCenter.createRole(roleName, serverId);
                break;
        }
    }

    @Override
    public void exit(final Activity activity, final IDispatcherCb cb) {

        Log.d("橙橙 exit");

        // Asks the SDK to log out the current openUid; the game is told to exit only from inside
        // the callback.
        PPayCenter.loginOut(activity, openUid, new PpaLogoutCallback() {
            @Override
            public void onLoginOut(LogoutResult logoutResult) {
                int code = logoutResult.getCode();
                Log.d(TAG + "SDK退出成功！" + logoutResult.getMessage());
                // Only code 1001 sends code 25 with a message JSON whose content is 32; other
                // codes are logged and the game gets no callback.
                if (code == 1001) {
                    try {
                        JSONObject cbJSon = new JSONObject();
                        cbJSon.put("msg", "退出游戏");
                        cbJSon.put("content", 32);
                        cbJSon.put("extra", "");
                        cb.onFinished(25, cbJSon);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        Log.d("橙橙 onResume");
        // The parent resumes before the SDK; onPause uses the same order.
        super.onResume(activity);
        PPayCenter.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d("橙橙 onPause");
        super.onPause(activity);
        PPayCenter.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d("橙橙 onDestroy");
        // Shutdown runs in reverse order: the SDK is destroyed before the parent's onDestroy.
        PPayCenter.destroy();
        super.onDestroy(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // The SDK receives the permission results after the parent, without the activity.
        PPayCenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
