/*
 * Holds a location answer: a flag for whether a position applies and the URL to open for it. Both
 * fields are package-private, so classes in this package can read them directly.
 */
package com.calrarex.pay.pa.dto;

/**
 * 位置信息
 *
 */
public class LocationInfo {

    //判断是否位置信息
    boolean position;

    //跳转路径
    String position_url;

    public void setPosition(boolean position) {
        this.position = position;
    }

    public void setPosition_url(String position_url) {
        this.position_url = position_url;
    }

    public String getPosition_url() {
        return position_url;
    }

    public boolean isPosition() {
        return position;
    }
}
