package com.calrarex.pay.pa.dto;

/**
 * A verification code sent to a mobile before any user is known: a VerifyCodeRequest without uid.
 */
public class GetCodeByMobileRequest extends VerifyCodeRequest {
}
