/*
 * Holds the rebate display data. It carries copy text, an icon, a jump URL, a rebate money amount
 * kept as a string (the field notes show 9.7) and a red envelope value. A separate copy text and
 * jump URL serve tourist users. All seven fields are strings with plain setters and getters and no
 * validation.
 */
package com.calrarex.pay.pa.dto;

public class RebateInfo {
    /**
     * copywriting : 广告位/rebate
     * icon
     * jump_url
     * rebate_money : 9.7
     * red_envelope
     * tourist_copywriting : VIP游客只可购买63折优惠卷
     * tourist_jump_url
     */

    private String copywriting;
    private String icon;
    private String jump_url;
    /**
     * Kept as text rather than a number, so any arithmetic on the rebate needs the caller to parse
     * it first.
     */
    private String rebate_money;
    private String red_envelope;
    /**
     * Per the field notes, this pair is shown to tourist users in place of copywriting and
     * jump_url.
     */
    private String tourist_copywriting;
    private String tourist_jump_url;

    public void setTourist_copywriting(String tourist_copywriting) {
        this.tourist_copywriting = tourist_copywriting;
    }

    public void setTourist_jump_url(String tourist_jump_url) {
        this.tourist_jump_url = tourist_jump_url;
    }

    public void setRed_envelope(String red_envelope) {
        this.red_envelope = red_envelope;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public void setRebate_money(String rebate_money) {
        this.rebate_money = rebate_money;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public String getIcon() {
        return icon;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getRebate_money() {
        return rebate_money;
    }

    public String getRed_envelope() {
        return red_envelope;
    }

    public String getTourist_copywriting() {
        return tourist_copywriting;
    }

    public String getTourist_jump_url() {
        return tourist_jump_url;
    }
}
