package com.calrarex.pay.pa.dto;

/**
 * An ad shown on a pay screen: its image and where a tap leads.
 */
public class AdverPayErrorInfo {

    private String img;
    private String jump_url;

    public String getImg() {
        return img;
    }

    public String getJump_url() {
        return jump_url;
    }
}
