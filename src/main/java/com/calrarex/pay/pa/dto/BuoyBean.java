/*
 * Holds settings for a floating button: several int switches for its menu entries, a display time
 * held as a long, a show_type string and a third-party login flag. Apart from the plain setters
 * and getters, isNumber is the only method with logic, and it derives a yes/no answer from
 * show_type.
 */
package com.calrarex.pay.pa.dto;

public class BuoyBean {

    //我的账号
    private int account;
    //联系客服
    private int customer;
    //游戏论坛
    private int forum;
    //礼物兑换
    private int gift;
    //消息中心
    private int message;
    //悬浮球在App运行中，自动消失的时间
    private long show_second;
    /**
     * The annotation marks show_type as deprecated, yet setShow_type, getShow_type and isNumber
     * still write or read it.
     */
    @Deprecated
    //icon，红点，
    private String show_type;
    //是否显示第三方按钮，0隐藏，1显示
    private int third_login_status;

    public void setShow_second(long show_second) {
        this.show_second = show_second;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public void setForum(int forum) {
        this.forum = forum;
    }

    public void setCustomer(int customer) {
        this.customer = customer;
    }

    public void setThird_login_status(int third_login_status) {
        this.third_login_status = third_login_status;
    }

    public int getAccount() {
        return account;
    }

    public int getCustomer() {
        return customer;
    }

    public int getForum() {
        return forum;
    }

    public int getGift() {
        return gift;
    }

    public int getMessage() {
        return message;
    }

    public long getShow_second() {
        return show_second;
    }

    public String getShow_type() {
        return show_type;
    }

    public int getThird_login_status() {
        return third_login_status;
    }

    /**
     * Calling equals on the literal keeps this null-safe. An unset show_type gives false, "number"
     * gives true, and any other text, even "Number", gives false.
     */
    public boolean isNumber(){
        return "number".equals(show_type);
    }
}
