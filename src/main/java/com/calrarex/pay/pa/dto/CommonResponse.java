/*
 * Wraps a reply as an int error code plus a nested CommonResponseIn that carries the typed
 * payload. data stays null and error stays 0 until they are set.
 */
package com.calrarex.pay.pa.dto;

public class CommonResponse<E> {
    private CommonResponseIn<E> data;
    private int error;

    public void setError(int error) {
        this.error = error;
    }

    public void setData(CommonResponseIn<E> data) {
        this.data = data;
    }

    public CommonResponseIn<E> getData() {
        return data;
    }

    public int getError() {
        return error;
    }

}
