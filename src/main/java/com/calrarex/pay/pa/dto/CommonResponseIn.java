/*
 * Holds the inner part of a reply: a success flag, an error message and a payload of the generic
 * type E.
 */
package com.calrarex.pay.pa.dto;

public class CommonResponseIn<E> {

    /**
     * This constructor sets only the payload. is_success stays false and error_msg stays null
     * until their setters run.
     */
    public CommonResponseIn(E e) {
        this.info = e;
    }

    public CommonResponseIn() {
    }

    private String error_msg;
    private boolean is_success;
    private E info;

    public void setError_msg(String errorMsg) {
        error_msg = errorMsg;
    }

    public void setIs_success(boolean isSuccess) {
        is_success = isSuccess;
    }

    public void setInfo(E info) {
        this.info = info;
    }

    public String getError_msg() {
        return error_msg;
    }

    public E getInfo() {
        return info;
    }

    public boolean isIs_success() {
        return is_success;
    }

}
