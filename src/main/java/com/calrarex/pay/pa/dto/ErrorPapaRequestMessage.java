/*
 * Pairs a model type string with a RequestStatsArgs payload. The only constructor sets both, and
 * the setters can replace either one later.
 */
package com.calrarex.pay.pa.dto;

public class ErrorPapaRequestMessage {

    public ErrorPapaRequestMessage(String type, RequestStatsArgs args) {
        this.modeltype = type;
        this.args = args;
    }

    private String modeltype;

    private RequestStatsArgs args;

    public void setModeltype(String modeltype) {
        this.modeltype = modeltype;
    }

    public void setArgs(RequestStatsArgs args) {
        this.args = args;
    }

    public RequestStatsArgs getArgs() {
        return args;
    }

    public String getModeltype() {
        return modeltype;
    }
}
