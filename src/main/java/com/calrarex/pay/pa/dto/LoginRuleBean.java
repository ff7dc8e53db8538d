/*
 * Carries a set of rule values and two parallel groups of guide text, one for play and one for
 * pay. Each group has a title, content, button copywriting and URL. All members are plain fields
 * with matching setters and getters, and nothing is computed or validated, so any value passed in
 * is stored as is.
 */
package com.calrarex.pay.pa.dto;

public class LoginRuleBean {

    /**
     * Kept as a String; no date parsing or format check happens here.
     */
    private String birthday;
    /**
     * Defaults to 0 when never set, unlike play_game and pay_game.
     */
    private int autonym;
    /**
     * play_game and pay_game start at 2 rather than 0, so an instance whose setters were never
     * called still returns 2 from getPlay_game and getPay_game.
     */
    private int play_game=2;
    private int pay_game=2;
    private String play_guide_title;
    private String play_guide_content;
    private String play_guide_btn_copywriting;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAutonym(int autonym) {
        this.autonym = autonym;
    }

    public void setPlay_game(int play_game) {
        this.play_game = play_game;
    }

    public void setPay_game(int pay_game) {
        this.pay_game = pay_game;
    }

    public void setPlay_guide_title(String play_guide_title) {
        this.play_guide_title = play_guide_title;
    }

    public void setPlay_guide_content(String play_guide_content) {
        this.play_guide_content = play_guide_content;
    }

    public void setPlay_guide_btn_copywriting(String play_guide_btn_copywriting) {
        this.play_guide_btn_copywriting = play_guide_btn_copywriting;
    }

    public void setPlay_guide_url(String play_guide_url) {
        this.play_guide_url = play_guide_url;
    }

    public void setPay_guide_title(String pay_guide_title) {
        this.pay_guide_title = pay_guide_title;
    }

    public void setPay_guide_content(String pay_guide_content) {
        this.pay_guide_content = pay_guide_content;
    }

    public void setPay_guide_btn_copywriting(String pay_guide_btn_copywriting) {
        this.pay_guide_btn_copywriting = pay_guide_btn_copywriting;
    }

    public void setPay_guide_url(String pay_guide_url) {
        this.pay_guide_url = pay_guide_url;
    }

    /**
     * The remaining guide fields are declared here, after the setters; declaration order does not
     * affect their use by the accessors above.
     */
    private String play_guide_url;
    private String pay_guide_title;
    private String pay_guide_content;
    private String pay_guide_btn_copywriting;
    private String pay_guide_url;

    public int getAutonym() {
        return autonym;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getPay_game() {
        return pay_game;
    }

    public String getPay_guide_btn_copywriting() {
        return pay_guide_btn_copywriting;
    }

    public String getPay_guide_content() {
        return pay_guide_content;
    }

    public String getPay_guide_title() {
        return pay_guide_title;
    }

    public String getPay_guide_url() {
        return pay_guide_url;
    }

    public int getPlay_game() {
        return play_game;
    }

    public String getPlay_guide_btn_copywriting() {
        return play_guide_btn_copywriting;
    }

    public String getPlay_guide_content() {
        return play_guide_content;
    }

    public String getPlay_guide_title() {
        return play_guide_title;
    }

    public String getPlay_guide_url() {
        return play_guide_url;
    }
}
