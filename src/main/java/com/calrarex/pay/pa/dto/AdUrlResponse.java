/*
 * Response to an ad URL request: a success flag, an error message and the AdUrlData payload.
 * isIs_success returns false until the flag is set.
 */
package com.calrarex.pay.pa.dto;

public class AdUrlResponse {
    private String error_msg;
    private boolean is_success;
    private AdUrlData ad;

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public void setAd(AdUrlData ad) {
        this.ad = ad;
    }

    public AdUrlData getAd() {
        return ad;
    }

    public String getError_msg() {
        return error_msg;
    }

    public boolean isIs_success() {
        return is_success;
    }
}
