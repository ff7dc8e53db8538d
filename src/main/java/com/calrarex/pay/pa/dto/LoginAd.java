/*
 * Holds one login advertisement: a title, image links for each orientation, a close icon, a jump
 * link, a show count, a display time and a running id. It is Serializable, so it can go through
 * Java serialization as a whole. Every field is a String or an int.
 */
package com.calrarex.pay.pa.dto;

import java.io.Serializable;

/**
 * 登录获取广告响应数据
 *
 */
public class LoginAd implements Serializable {

    //广告标题
    private String title;
    //广告d图片
    private String ad_img;
    //关闭图标
    private String close_img;
    //广告跳转链接
    private String jump_url;
    //广告图片方向
    private String img_direction;

    //Horizontal图片
    private String horizontal_img;
    //vertical图片
    private String vertical_img;

    //广告展示次数
    private int show_num;

    //广告是展示时间
    private int show_millisecond;

    //自递增ID
    private int sk_id;

    /**
     * Stored as given, with no range check, so a zero or negative value passes through unchanged.
     */
    public void setShow_millisecond(int show_millisecond) {
        this.show_millisecond = show_millisecond;
    }

    public void setSk_id(int sk_id) {
        this.sk_id = sk_id;
    }

    /**
     * horizontal_img and vertical_img are kept apart from ad_img. Nothing here picks one of them
     * based on img_direction, so that choice is left to the caller.
     */
    public void setHorizontal_img(String horizontal_img) {
        this.horizontal_img = horizontal_img;
    }

    public void setVertical_img(String vertical_img) {
        this.vertical_img = vertical_img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public void setClose_img(String close_img) {
        this.close_img = close_img;
    }

    public void setImg_direction(String img_direction) {
        this.img_direction = img_direction;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    /**
     * There is no check here either; zero is accepted and kept.
     */
    public void setShow_num(int show_num) {
        this.show_num = show_num;
    }

    public String getAd_img() {
        return ad_img;
    }

    public String getClose_img() {
        return close_img;
    }

    public String getHorizontal_img() {
        return horizontal_img;
    }

    public String getImg_direction() {
        return img_direction;
    }

    public String getJump_url() {
        return jump_url;
    }

    public int getShow_millisecond() {
        return show_millisecond;
    }

    public int getShow_num() {
        return show_num;
    }

    public int getSk_id() {
        return sk_id;
    }

    public String getTitle() {
        return title;
    }

    public String getVertical_img() {
        return vertical_img;
    }

    /**
     * Lists only title, ad_img, close_img, img_direction, jump_url and show_num. horizontal_img,
     * vertical_img, show_millisecond and sk_id never appear in the output.
     */
    @Override
    public String toString() {
        return "LoginAd{" +
                "title='" + title + '\'' +
                ", ad_img='" + ad_img + '\'' +
                ", close_img='" + close_img + '\'' +
                ", img_direction='" + img_direction + '\'' +
                ", jump_url='" + jump_url + '\'' +
                ", show_num=" + show_num +
                '}';
    }
}
