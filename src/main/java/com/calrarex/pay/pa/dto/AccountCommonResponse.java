/*
 * Generic response wrapper that pairs an integer error code with a payload of type E, fixed by the
 * caller's declaration; toString delegates to the payload's own toString.
 */
package com.calrarex.pay.pa.dto;

public class AccountCommonResponse<E> {

    private int error;

    private E data;

    public void setError(int error) {
        this.error = error;
    }

    public void setData(E data) {
        this.data = data;
    }

    public E getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    @Override
    public String toString() {
        return "AccountCommonResponse{" +
                "error=" + error +
                ", data=" + data +
                '}';
    }
}
