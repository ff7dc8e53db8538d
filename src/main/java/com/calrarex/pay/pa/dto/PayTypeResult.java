/*
 * Holds four reply values: a PayRuleInfo rule, an HTML string, an integer pay_interface and an app
 * id, each with a plain setter and getter. pay_interface defaults to 0 and the other three to null
 * when they are never set.
 */
package com.calrarex.pay.pa.dto;

import com.calrarex.pay.pa.bean.PayRuleInfo;

public class PayTypeResult {
    private PayRuleInfo pay_rule;
    private String pay_html;
    private int pay_interface;
    private String weixin_appid;

    public void setPay_rule(PayRuleInfo pay_rule) {
        this.pay_rule = pay_rule;
    }

    public void setWeixin_appid(String weixin_appid) {
        this.weixin_appid = weixin_appid;
    }

    public void setPay_interface(int pay_interface) {
        this.pay_interface = pay_interface;
    }

    public void setPay_html(String pay_html) {
        this.pay_html = pay_html;
    }

    public String getPay_html() {
        return pay_html;
    }

    public int getPay_interface() {
        return pay_interface;
    }

    public PayRuleInfo getPay_rule() {
        return pay_rule;
    }

    public String getWeixin_appid() {
        return weixin_appid;
    }
}
