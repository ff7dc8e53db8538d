/*
 * Packages an error report as a version, device id, request type, sign and one
 * ErrorPapaRequestMessage. Because there is no no-argument constructor, all five values are given
 * at creation. The setters can replace any of them afterwards, and the getters read them back.
 */
package com.calrarex.pay.pa.dto;

public class ErrorPapaRequestBean {

    /**
     * The single message argument is stored in the field named messages. No check is made here, so
     * a null argument leaves that field null.
     */
    public ErrorPapaRequestBean(String version, String deviceid, String requesttype, String sign, ErrorPapaRequestMessage message) {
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

    private ErrorPapaRequestMessage messages;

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

    public void setMessages(ErrorPapaRequestMessage messages) {
        this.messages = messages;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public ErrorPapaRequestMessage getMessages() {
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
