/*
 * Packages an error report as a version, device id, request type, sign and one
 * ErrorRequestMessage. Because there is no no-argument constructor, all five values are given at
 * creation. The setters can replace any of them later, and the getters read them back.
 */
package com.calrarex.pay.pa.dto;

public class ErrorRequestBean {

    /**
     * The message argument lands in the field named messages. Nothing is checked, so a null
     * argument simply leaves that field null.
     */
    public ErrorRequestBean(String version, String deviceid, String requesttype, String sign, ErrorRequestMessage message) {
        this.version = version;
        this.deviceid = deviceid;
        this.requesttype = requesttype;
        this.sign = sign;
        this.messages = message;
    }

    private String version;

    private String deviceid;

    private String requesttype;

    private String sign;

    private ErrorRequestMessage messages;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setRequesttype(String requesttype) {
        this.requesttype = requesttype;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setMessages(ErrorRequestMessage messages) {
        this.messages = messages;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public ErrorRequestMessage getMessages() {
        return messages;
    }

    public String getRequesttype() {
        return requesttype;
    }

    public String getSign() {
        return sign;
    }

    public String getVersion() {
        return version;
    }
}
