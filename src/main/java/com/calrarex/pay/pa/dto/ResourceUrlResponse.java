/*
 * Holds the service URLs for the SDK's function areas, one String each. They cover anti-addiction,
 * role info reporting after payment, messages, activation reporting, SDK calls, statistics and the
 * forum. Values are stored as given through plain accessors, and any URL that is never set stays
 * null.
 */
package com.calrarex.pay.pa.dto;

public class ResourceUrlResponse {

    /**
     * anti_addiction_url:防沉迷功能域名
     * cp_role_info_url:支付成功角色信息上报域名
     * msg_function_url:消息功能域名
     * lb_data_function_url:激活上报功能域名
     * sdk_function_url：sdk功能域名
     * data_function_url：sdk统计功能域名
     * forum_function_url：论坛功能域名
     */

    private String anti_addiction_url;
    private String cp_role_info_url;
    private String msg_function_url;
    /**
     * Per the field notes, this is the activation reporting domain, kept apart from
     * data_function_url, which serves statistics.
     */
    private String lb_data_function_url;
    private String sdk_function_url;
    private String data_function_url;
    private String forum_function_url;
    /**
     * wufan_pay_function_url has no entry in the field notes above, unlike the seven fields before
     * it.
     */
    private String wufan_pay_function_url;

    public void setAnti_addiction_url(String anti_addiction_url) {
        this.anti_addiction_url = anti_addiction_url;
    }

    public void setCp_role_info_url(String cp_role_info_url) {
        this.cp_role_info_url = cp_role_info_url;
    }

    public void setMsg_function_url(String msg_function_url) {
        this.msg_function_url = msg_function_url;
    }

    public void setLb_data_function_url(String lb_data_function_url) {
        this.lb_data_function_url = lb_data_function_url;
    }

    public void setSdk_function_url(String sdk_function_url) {
        this.sdk_function_url = sdk_function_url;
    }

    public void setData_function_url(String data_function_url) {
        this.data_function_url = data_function_url;
    }

    public void setWufan_pay_function_url(String wufan_pay_function_url) {
        this.wufan_pay_function_url = wufan_pay_function_url;
    }

    public void setForum_function_url(String forum_function_url) {
        this.forum_function_url = forum_function_url;
    }

    public String getAnti_addiction_url() {
        return anti_addiction_url;
    }

    public String getCp_role_info_url() {
        return cp_role_info_url;
    }

    public String getData_function_url() {
        return data_function_url;
    }

    public String getForum_function_url() {
        return forum_function_url;
    }

    public String getLb_data_function_url() {
        return lb_data_function_url;
    }

    public String getMsg_function_url() {
        return msg_function_url;
    }

    public String getSdk_function_url() {
        return sdk_function_url;
    }

    public String getWufan_pay_function_url() {
        return wufan_pay_function_url;
    }
}
