/*
 * Two string amounts, money and red_envelope, stored and returned exactly as set, with no parsing
 * or checks, and null until set.
 */
package com.calrarex.pay.pa.dto;

public class WalletData {
    private String money;
    private String red_envelope;

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRed_envelope(String red_envelope) {
        this.red_envelope = red_envelope;
    }

    public String getMoney() {
        return money;
    }

    public String getRed_envelope() {
        return red_envelope;
    }
}
