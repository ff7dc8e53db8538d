package com.fentenix.service.network;

/**
 * Receives the outcome of a request in the form its caller reads.
 */
public interface ResponseListener {

    void onResp(ReqResponse response);

    void onError(ReqResponse response);
}
