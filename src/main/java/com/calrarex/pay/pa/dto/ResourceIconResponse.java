/*
 * Holds nine logo references returned for resources, each a String stored and read through plain
 * accessors with no checks. The variants cover brand, full, half, login, text, translucent and
 * red-dot forms, and any logo that is never set stays null.
 */
package com.calrarex.pay.pa.dto;

public class ResourceIconResponse {

    /**
     * brand_logo
     * full_logo
     * left_half_logo
     * login_logo
     * red_dot_full_logo
     * right_half_logo,
     * text_logo
     * translucent_full_logo
     */

    private String brand_logo;
    /**
     * full_logo, red_dot_full_logo and translucent_full_logo are three separate fields, so setting
     * one leaves the other two unchanged.
     */
    private String full_logo;
    /**
     * The left and right half logos are stored separately, so a caller that needs both halves
     * reads both fields.
     */
    private String left_half_logo;
    private String login_logo;
    private String red_dot_full_logo;
    /**
     * right_brand_logo does not appear in the field notes above, though it has its own setter and
     * getter like the rest.
     */
    private String right_brand_logo;
    private String right_half_logo;
    private String text_logo;
    private String translucent_full_logo;

    public void setRed_dot_full_logo(String red_dot_full_logo) {
        this.red_dot_full_logo = red_dot_full_logo;
    }

    public void setTranslucent_full_logo(String translucent_full_logo) {
        this.translucent_full_logo = translucent_full_logo;
    }

    public void setRight_half_logo(String right_half_logo) {
        this.right_half_logo = right_half_logo;
    }

    public void setLeft_half_logo(String left_half_logo) {
        this.left_half_logo = left_half_logo;
    }

    public void setFull_logo(String full_logo) {
        this.full_logo = full_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public void setRight_brand_logo(String right_brand_logo) {
        this.right_brand_logo = right_brand_logo;
    }

    public void setLogin_logo(String login_logo) {
        this.login_logo = login_logo;
    }

    public void setText_logo(String text_logo) {
        this.text_logo = text_logo;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public String getFull_logo() {
        return full_logo;
    }

    public String getLeft_half_logo() {
        return left_half_logo;
    }

    public String getLogin_logo() {
        return login_logo;
    }

    public String getRed_dot_full_logo() {
        return red_dot_full_logo;
    }

    public String getRight_brand_logo() {
        return right_brand_logo;
    }

    public String getRight_half_logo() {
        return right_half_logo;
    }

    public String getText_logo() {
        return text_logo;
    }

    public String getTranslucent_full_logo() {
        return translucent_full_logo;
    }
}
