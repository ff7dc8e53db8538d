/*
 * Reports the outcome of checking payment arguments before a payment starts, as one integer code
 * from the constants below plus a free-text message.
 */
package com.calrarex.pay.pa.business;

/**
 * 支付前检测参数结果返回对象
 */
public class PayArgsCheckResult {
    //未校验
    public static final int NOT_INIT =8888;
    //参数为null
    public static final int CHECK_RESULT_NULL = 1000;
    //支付回调为空
    public static final int CHECK_RESULT_PAY_CALLBACK_NULL =1001;
    //支付金额非法
    public static final int CHECK_RESULT_PAY_INVALID_AMOUNT =1002;
    //支付应用id非法
    public static final int CHECK_RESULT_PAY_INVALID_APP_ID =1003;
    //支付应用名称非法
    public static final int CHECK_RESULT_PAY_INVALID_APP_NAME =1004;
    //订单非法
    public static final int CHECK_RESULT_PAY_INVALID_ORDER_ID =1005;
    //支付用户id非法
    public static final int CHECK_RESULT_PAY_INVALID_APP_USER_ID =1006;
    //用户名非法
    public static final int CHECK_RESULT_PAY_INVALID_APP_USER_NAME =1007;
    //通知地址非法
    public static final int CHECK_RESULT_PAY_INVALID_NOTIFY_URI =1008;
    //开放用户id非法
    public static final int CHECK_RESULT_PAY_INVALID_OPEN_UID =1009;
    //产品ID非法
    public static final int CHECK_RESULT_PAY_INVALID_PRODUCT_ID =1010;
    //产品名称非法
    public static final int CHECK_RESULT_PAY_INVALID_PRODUCT_NAME =1011;
    //AppKey 非法
    public static final int CHECK_RESULT_PAY_INVALID_APP_KEY =1012;
    //AppPrivateKey 非法
    public static final int CHECK_RESULT_PAY_INVALID_APP_PRIVATE_KEY =1016;
    //支付错误，请重新调用
    public static final int CHECK_RESULT_PAY_ERROR =1014;
    //未实名
    public static final int CHECK_NOT_REALNAME =1013;
    //支付认证失败，请重新调用
    public static final int CHECK_ERROR_NO_REAL =1015;
    //参数校验成功
    public static final int CHECK_RESULT_OK = 0;

    /**
     * Defaults to 0, the value of CHECK_RESULT_OK, so a fresh instance whose code is never set
     * reads as a passed check; NOT_INIT (8888) has to be set explicitly to mark the unchecked
     * state.
     */
    private int code;
    private String message;

    /**
     * Takes one of the constants above; their values do not follow declaration order (1016 is
     * declared before 1014, 1013 and 1015), so compare against the named constants rather than
     * against numeric ranges.
     */
    public void setCode(int result) {
        this.code = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
