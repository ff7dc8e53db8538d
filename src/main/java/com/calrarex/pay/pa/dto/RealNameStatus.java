/*
 * Holds a birthday string and an integer real-name status, each stored and read through plain
 * accessors with no checks or conversion.
 */
package com.calrarex.pay.pa.dto;

public class RealNameStatus {
    private String birthday;
    private int realNameStatus;


    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }
}
