/*
 * Holds the same three reward fields as Reward. Here the entrance switch is a String, so a value
 * such as "1" or "0" stays as text and is never parsed into a number.
 */
package com.calrarex.pay.pa.dto;

public class RewardBean {
    private String ext;//到期日期或说明
    private String money;//赠送人民币
    private String on_off;//宣传入口开关；1打开，0关闭

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setOn_off(String on_off) {
        this.on_off = on_off;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getExt() {
        return ext;
    }

    public String getMoney() {
        return money;
    }

    public String getOn_off() {
        return on_off;
    }
}
