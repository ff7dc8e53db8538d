/*
 * Describes a welfare offered alongside a guide or a login: a type and plan, a coupon or gift, and
 * two copy strings for an icon tag and a pop-up. Its presence on a PrefectGuide is what switches
 * showPopuDialog to the welfare right-button rules; the contents themselves are only carried here.
 * Every field is a plain value set and read through setters and getters.
 */
package com.calrarex.pay.pa.bean;

public class WelfareInfo {


    String type;

    /**
     * A String, matching the plan type in LoginWelfareInfo rather than the int in PayRuleInfo.
     */
    String plan;
    LoginCoupon coupon;
    GifitInfo gift;
    String icon_tag_copy;
    String popo_window_copy;

    public void setIcon_tag_copy(String icon_tag_copy) {
        this.icon_tag_copy = icon_tag_copy;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPopo_window_copy(String popo_window_copy) {
        this.popo_window_copy = popo_window_copy;
    }

    public void setGift(GifitInfo gift) {
        this.gift = gift;
    }

    public void setCoupon(LoginCoupon coupon) {
        this.coupon = coupon;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public LoginCoupon getCoupon() {
        return coupon;
    }

    public GifitInfo getGift() {
        return gift;
    }

    public String getIcon_tag_copy() {
        return icon_tag_copy;
    }

    public String getPlan() {
        return plan;
    }

    public String getPopo_window_copy() {
        return popo_window_copy;
    }

    public String getType() {
        return type;
    }

    /**
     * Coupon details for the login welfare: icon, game name, amount and text, each stored exactly
     * as given.
     */
    public static class LoginCoupon {
        String icon;
        String game_name;
        /**
         * Kept as a String, so no number parsing or formatting happens in this class.
         */
        String money;

        String text;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getIcon() {
            return icon;
        }

        public String getMoney() {
            return money;
        }

        public String getText() {
            return text;
        }
    }


}
