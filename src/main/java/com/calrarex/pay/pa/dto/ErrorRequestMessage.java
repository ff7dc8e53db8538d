/*
 * Pairs a model type string with a PAPAErrorDto payload. The only constructor sets both, and the
 * setters can replace either one afterwards.
 */
package com.calrarex.pay.pa.dto;

public class ErrorRequestMessage {

    public ErrorRequestMessage(String type, PAPAErrorDto emuErrorDto) {
        this.modeltype = type;
        this.args = emuErrorDto;
    }

    private String modeltype;

    private PAPAErrorDto args;

    public void setModeltype(String modeltype) {
        this.modeltype = modeltype;
    }

    public void setArgs(PAPAErrorDto args) {
        this.args = args;
    }

    public PAPAErrorDto getArgs() {
        return args;
    }

    public String getModeltype() {
        return modeltype;
    }
}
