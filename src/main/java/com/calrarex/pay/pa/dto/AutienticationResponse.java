/*
 * Holds four response values (two ints, a boolean and a String), each behind a plain setter and
 * getter. Unset fields read as 0, false and null, and the boolean is read through isClose rather
 * than a get method.
 */
package com.calrarex.pay.pa.dto;

public class AutienticationResponse {
    private int aduit;
    private int age;
    private boolean close;
    private String content;

    public void setAge(int age) {
        this.age = age;
    }

    public void setAduit(int aduit) {
        this.aduit = aduit;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public int getAduit() {
        return aduit;
    }

    public int getAge() {
        return age;
    }

    public String getContent() {
        return content;
    }

    public boolean isClose() {
        return close;
    }
}
