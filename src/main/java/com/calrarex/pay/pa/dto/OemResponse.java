/*
 * Generic reply wrapper pairing an int error code with a payload of type E; the no-argument
 * constructor leaves error at 0 and data null.
 */
package com.calrarex.pay.pa.dto;

public class OemResponse<E> {

   private int error;
   private E data;

    public OemResponse() {
    }

    public OemResponse(int error, E data) {
        this.error = error;
        this.data = data;
    }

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
}
