/*
 * Configures the top prompt banner: its text, the icon label and the event that tapping that label
 * fires, how long the banner stays, how long to wait before it appears and a guide to open from
 * it. GameProcessManager schedules the banner pop_window_time milliseconds after a poll reply and
 * passes auto_close_seconds times 1000 as the display time.
 */
package com.calrarex.pay.pa.bean;

public class PrefectTopBannerGuide {
    String top_prompt_banner_text;
    String top_prompt_banner_icon_text;
    /**
     * In seconds; a value of 4 becomes a 4000 ms display time.
     */
    int auto_close_seconds;
    /**
     * Delay in milliseconds before the banner appears; 0 shows it as soon as the executor is free.
     */
    int pop_window_time;
    /**
     * Perfect or certification here opens perfect_guide when the icon label is tapped; crash or
     * any other value opens nothing.
     */
    String top_prompt_banner_icon_text_event;
    PrefectGuide perfect_guide;

    public void setAuto_close_seconds(int auto_close_seconds) {
        this.auto_close_seconds = auto_close_seconds;
    }

    public void setTop_prompt_banner_icon_text_event(String top_prompt_banner_icon_text_event) {
        this.top_prompt_banner_icon_text_event = top_prompt_banner_icon_text_event;
    }

    public void setTop_prompt_banner_text(String top_prompt_banner_text) {
        this.top_prompt_banner_text = top_prompt_banner_text;
    }

    public void setTop_prompt_banner_icon_text(String top_prompt_banner_icon_text) {
        this.top_prompt_banner_icon_text = top_prompt_banner_icon_text;
    }

    public void setPop_window_time(int pop_window_time) {
        this.pop_window_time = pop_window_time;
    }

    public void setPerfect_guide(PrefectGuide perfect_guide) {
        this.perfect_guide = perfect_guide;
    }


    public int getAuto_close_seconds() {
        return auto_close_seconds;
    }

    public PrefectGuide getPerfect_guide() {
        return perfect_guide;
    }

    public int getPop_window_time() {
        return pop_window_time;
    }

    public String getTop_prompt_banner_icon_text() {
        return top_prompt_banner_icon_text;
    }

    public String getTop_prompt_banner_icon_text_event() {
        return top_prompt_banner_icon_text_event;
    }

    public String getTop_prompt_banner_text() {
        return top_prompt_banner_text;
    }
}
