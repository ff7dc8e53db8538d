package com.calrarex.pay.pa.http;

/**
 * The answer of one RPCClient call: exactly one of the two methods is called, on the main thread.
 * onSuccess gets the parsed answer, onFailed any network or parse failure.
 */
public interface HttpCallback<T> {

    void onSuccess(T result);

    void onFailed(Exception e);
}
