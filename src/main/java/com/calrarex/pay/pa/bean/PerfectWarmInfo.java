/*
 * Describes a risk warning pop-up: its texts, the button and close-button events, a flash_back
 * flag, a delay and a follow-up guide. GameProcessManager reads it in showWarmInfo. There,
 * flash_back exits the game before any dialog is built, the two event strings are matched against
 * the crash, certification and perfect constants, and certification_config opens as a guide
 * dialog.
 */
package com.calrarex.pay.pa.bean;

public class PerfectWarmInfo {

    String red_msg;
    String msg;
    boolean close_btn;
    String button_text;
    String button_event;
    String close_btn_event;

    boolean isComit;

    boolean flash_back;
    int pop_window_time;

    /**
     * Follow-up guide opened on a certification or perfect right-button event; may be null.
     */
    PrefectGuide certification_config;

    public void setCertification_config(PrefectGuide certification_config) {
        this.certification_config = certification_config;
    }

    public void setComit(boolean comit) {
        isComit = comit;
    }

    public void setPop_window_time(int pop_window_time) {
        this.pop_window_time = pop_window_time;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRed_msg(String red_msg) {
        this.red_msg = red_msg;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setClose_btn(boolean close_btn) {
        this.close_btn = close_btn;
    }

    public void setFlash_back(boolean flash_back) {
        this.flash_back = flash_back;
    }

    public void setButton_event(String button_event) {
        this.button_event = button_event;
    }

    public void setClose_btn_event(String close_btn_event) {
        this.close_btn_event = close_btn_event;
    }

    public String getButton_event() {
        return button_event;
    }

    public String getButton_text() {
        return button_text;
    }

    public PrefectGuide getCertification_config() {
        return certification_config;
    }

    public String getClose_btn_event() {
        return close_btn_event;
    }

    public String getMsg() {
        // Turns each literal pair of a backslash followed by n into a real newline, so one stored
        // line can display as two. msg must be set before this is called, since replace is invoked
        // on it.
        return msg.replace("\\n", "\n");
    }

    public int getPop_window_time() {
        return pop_window_time;
    }

    public String getRed_msg() {
        return red_msg;
    }

    public boolean isClose_btn() {
        return close_btn;
    }

    public boolean isComit() {
        return isComit;
    }

    public boolean isFlash_back() {
        return flash_back;
    }
}
