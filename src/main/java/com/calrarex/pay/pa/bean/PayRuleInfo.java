/*
 * Holds the outcome of a payment rule check: whether paying is allowed, an optional warning
 * pop-up, a guide to show, a guide for after payment and an int plan. It has only plain setters
 * and getters; object fields left unset stay null.
 */
package com.calrarex.pay.pa.bean;

public class PayRuleInfo {

    /**
     * Defaults to false when never set, so an object that was never filled reads as payment not
     * allowed.
     */
    boolean allow_pay;
    PerfectWarmInfo pop_window;
    PrefectGuide perfect_guide;
    PrefectGuide pay_after_window;
    int plan;

    public void setAllow_pay(boolean allow_pay) {
        this.allow_pay = allow_pay;
    }

    public void setPop_window(PerfectWarmInfo pop_window) {
        this.pop_window = pop_window;
    }

    public void setPerfect_guide(PrefectGuide perfect_guide) {
        this.perfect_guide = perfect_guide;
    }

    public void setPay_after_window(PrefectGuide pay_after_window) {
        this.pay_after_window = pay_after_window;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public PrefectGuide getPay_after_window() {
        return pay_after_window;
    }

    public PrefectGuide getPerfect_guide() {
        return perfect_guide;
    }

    public int getPlan() {
        return plan;
    }

    public PerfectWarmInfo getPop_window() {
        return pop_window;
    }

    public boolean isAllow_pay() {
        return allow_pay;
    }
}
