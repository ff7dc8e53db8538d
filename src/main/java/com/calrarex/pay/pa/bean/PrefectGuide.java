/*
 * Configures a guide dialog: image, texts, button label, the events fired by the main and close
 * buttons, an optional welfare and a nested certification_config of the same type.
 * GameProcessManager.showPopuDialog builds a dialog from it and, on certain button events, builds
 * another from certification_config, so guides can chain as deep as the nesting goes. Whether
 * welfare is null selects which right-button rules apply.
 */
package com.calrarex.pay.pa.bean;

public class PrefectGuide {
    String show_type;
    /**
     * Filled in from the logged-in user by GameProcessManager before a polled guide is shown.
     */
    String uid;

    String token;

    String img;

    String text;

    String sub_text;

    String btn_text;

    boolean close_btn;

    String btn_event;

    String close_btn_event;

    /**
     * When non-null, showPopuDialog uses its welfare rules for the right button.
     */
    WelfareInfo welfare;

    int pop_window_time;

    /**
     * Another guide of this type, shown after this one on a certification event; null ends the
     * chain.
     */
    PrefectGuide certification_config;

    public void setClose_btn_event(String close_btn_event) {
        this.close_btn_event = close_btn_event;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public void setCertification_config(PrefectGuide certification_config) {
        this.certification_config = certification_config;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSub_text(String sub_text) {
        this.sub_text = sub_text;
    }

    public void setPop_window_time(int pop_window_time) {
        this.pop_window_time = pop_window_time;
    }

    public void setWelfare(WelfareInfo welfare) {
        this.welfare = welfare;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setClose_btn(boolean close_btn) {
        this.close_btn = close_btn;
    }

    public void setBtn_event(String btn_event) {
        this.btn_event = btn_event;
    }

    public String getBtn_event() {
        return btn_event;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public PrefectGuide getCertification_config() {
        return certification_config;
    }

    public String getClose_btn_event() {
        return close_btn_event;
    }

    public String getImg() {
        return img;
    }

    public int getPop_window_time() {
        return pop_window_time;
    }

    public String getShow_type() {
        return show_type;
    }

    public String getSub_text() {
        // Converts literal backslash-n pairs into newlines, unlike getText, which returns its text
        // as stored; sub_text must be non-null when this is called.
        return sub_text.replace("\\n","\n");
    }

    public String getText() {
        return text;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public WelfareInfo getWelfare() {
        return welfare;
    }

    public boolean isClose_btn() {
        return close_btn;
    }
}
