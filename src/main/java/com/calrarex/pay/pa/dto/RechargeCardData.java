/*
 * Holds a recharge card's type, id and password, plus an RMB money amount that only its setter
 * fills. The three-argument constructor sets the card fields and leaves moneyRMB null. The
 * no-argument constructor leaves every field at its default.
 */
package com.calrarex.pay.pa.dto;

public class RechargeCardData {
    private int pay_type;
    private String card_id;
    /**
     * The field name is capitalized, and its accessors are setCard_pass and getCard_pass.
     */
    private String Card_pass;
    private String moneyRMB;

    public RechargeCardData() {
    }

    /**
     * 充值卡信息
     *
     * @param pay_type  卡类型
     * @param card_id  充值卡id
     * @param card_pass 充值卡密码
     */
    public RechargeCardData(int pay_type,String card_id, String card_pass) {
        this.pay_type = pay_type;
        this.card_id = card_id;
        this.Card_pass = card_pass;
    }

    public void setMoneyRMB(String moneyRMB) {
        this.moneyRMB = moneyRMB;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setCard_pass(String card_pass) {
        Card_pass = card_pass;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getCard_pass() {
        return Card_pass;
    }

    public String getMoneyRMB() {
        return moneyRMB;
    }

    public int getPay_type() {
        return pay_type;
    }
}
