package com.fentenix.service.network;

/**
 * The outcome of a request: an upload's result code and message, or an IP check's answer.
 */
public class ReqResponse {

    private String resultCode;
    private String resultMessage;
    private String requestId;
    private String checkIpResult;
    private String tencentIpResult;

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCheckIpResult(String checkIpResult) {
        this.checkIpResult = checkIpResult;
    }

    public void setTencentIpResult(String tencentIpResult) {
        this.tencentIpResult = tencentIpResult;
    }
}
