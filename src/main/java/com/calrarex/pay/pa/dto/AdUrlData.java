/*
 * Plain holder for one ad's icon, URL, button text and button URL, plus a second URL in url_v23.
 * It is the payload nested in AdUrlResponse and has no logic beyond getters and setters.
 */
package com.calrarex.pay.pa.dto;

public class AdUrlData {
    /**
     * Every field starts as null until set.
     */
    private String icon;
    private String url;
    private String button_copywriting;
    private String button_url;
    private String url_v23;


    public void setButton_copywriting(String button_copywriting) {
        this.button_copywriting = button_copywriting;
    }

    public void setButton_url(String button_url) {
        this.button_url = button_url;
    }

    public void setUrl_v23(String url_v23) {
        this.url_v23 = url_v23;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getButton_copywriting() {
        return button_copywriting;
    }

    public String getButton_url() {
        return button_url;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_v23() {
        return url_v23;
    }
}
