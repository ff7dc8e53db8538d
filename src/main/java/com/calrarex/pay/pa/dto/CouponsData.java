package com.calrarex.pay.pa.dto;

/**
 * One coupon of the wallet reply, handed on as JSON to the cashier page.
 */
public class CouponsData {
    private String id;
    private String name;
    private String money;
}
