/*
 * Holds one reward promotion entry. It has a text field for an expiry date or note, a money amount
 * kept as text, and an integer switch for the promotion entrance.
 */
package com.calrarex.pay.pa.dto;

public class Reward {
    private String ext;//到期日期或说明
    private String money;//赠送人民币
    private int on_off;//宣传入口开关；1打开，0关闭

    public Reward() {
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setOn_off(int on_off) {
        this.on_off = on_off;
    }

    public String getExt() {
        return ext;
    }

    public String getMoney() {
        return money;
    }

    public int getOn_off() {
        return on_off;
    }
}
