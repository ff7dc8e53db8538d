/*
 * Holds the settings of a login pop-up advertisement. These are copy and icons for a title bar,
 * large images for landscape and portrait layouts, and close and jump targets. There are also
 * numbers for display type, show count, ad type and how long before it closes. Like LoginAd it is
 * Serializable, but it has no toString and does nothing beyond storing values.
 */
package com.calrarex.pay.pa.dto;

import java.io.Serializable;

public class LoginAdBean implements Serializable {

    //标题
    private String title_copywriting;

    //小标题
    private String title_icon;

    //跳转链接
    private String bmg_jump_url;

    //横屏
    private String big_landscape_img;

    //竖框广告图
    private String big_portrait_img;

    //关闭按钮图标
    private String big_close_img;

    //跳转链接
    private String title_jump_url;

    //标题按钮图标
    private String title_btn_icon;

    //广告展示类型
    private int regularly_show;

    //广告展示次数
    private long show_type;


    //广告类型 1未所有广告 2为弹框告诉
    private int award_type;

    //多少秒后关闭广告
    private long delayed_close;


    /**
     * Kept as given. The field comment names 1 and 2, but any other int is accepted too.
     */
    public void setAward_type(int award_type) {
        this.award_type = award_type;
    }

    /**
     * This is a long, unlike the int regularly_show, so callers must check the range before
     * narrowing it to an int.
     */
    public void setShow_type(long show_type) {
        this.show_type = show_type;
    }

    public void setRegularly_show(int regularly_show) {
        this.regularly_show = regularly_show;
    }

    /**
     * Taken as a long with no check, so zero or a negative value is stored unchanged. Turning it
     * into a timer is up to the caller.
     */
    public void setDelayed_close(long delayed_close) {
        this.delayed_close = delayed_close;
    }

    public void setBig_landscape_img(String big_landscape_img) {
        this.big_landscape_img = big_landscape_img;
    }

    public void setBig_portrait_img(String big_portrait_img) {
        this.big_portrait_img = big_portrait_img;
    }

    public void setBig_close_img(String big_close_img) {
        this.big_close_img = big_close_img;
    }

    /**
     * The two jump links are kept separately, bmg_jump_url here and title_jump_url below. Neither
     * one falls back to the other when it is null.
     */
    public void setBmg_jump_url(String bmg_jump_url) {
        this.bmg_jump_url = bmg_jump_url;
    }

    public void setTitle_icon(String title_icon) {
        this.title_icon = title_icon;
    }

    public void setTitle_copywriting(String title_copywriting) {
        this.title_copywriting = title_copywriting;
    }

    public void setTitle_btn_icon(String title_btn_icon) {
        this.title_btn_icon = title_btn_icon;
    }

    public void setTitle_jump_url(String title_jump_url) {
        this.title_jump_url = title_jump_url;
    }

    public int getAward_type() {
        return award_type;
    }

    public String getBig_close_img() {
        return big_close_img;
    }

    public String getBig_landscape_img() {
        return big_landscape_img;
    }

    public String getBig_portrait_img() {
        return big_portrait_img;
    }

    public String getBmg_jump_url() {
        return bmg_jump_url;
    }

    public long getDelayed_close() {
        return delayed_close;
    }

    public int getRegularly_show() {
        return regularly_show;
    }

    public long getShow_type() {
        return show_type;
    }

    public String getTitle_btn_icon() {
        return title_btn_icon;
    }

    public String getTitle_copywriting() {
        return title_copywriting;
    }

    public String getTitle_icon() {
        return title_icon;
    }

    public String getTitle_jump_url() {
        return title_jump_url;
    }
}
