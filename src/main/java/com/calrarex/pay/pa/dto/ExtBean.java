/*
 * Carries a launch source and its matching position as a Serializable pair. It can be built empty
 * and filled through setters, or built with both values at once.
 */
package com.calrarex.pay.pa.dto;

import java.io.Serializable;

public class ExtBean implements Serializable {

    /**
     * Because EXT_BEAN is static, it is a shared String constant and not part of any instance's
     * serialized state.
     */
    public static final String EXT_BEAN = "ext_bean";
    //启动来源
    private String from;
    //来源对应，的id
    private String position;

    public ExtBean(){}

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public ExtBean(String from, String position) {
        this.from = from;
        this.position = position;
    }

    public String getFrom() {
        return from;
    }

    public String getPosition() {
        return position;
    }
}
