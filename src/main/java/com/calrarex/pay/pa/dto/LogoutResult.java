package com.calrarex.pay.pa.dto;

/**
 * Result of the exit dialog; code 1001 means the user logged out.
 */
public class LogoutResult {

    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
