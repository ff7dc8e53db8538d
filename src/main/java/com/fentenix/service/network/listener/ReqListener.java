package com.fentenix.service.network.listener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the JSON answer of one request, or its error.
 */
public abstract class ReqListener {

    public abstract void onResponse(JSONObject respObj) throws JSONException;

    public abstract void onError(JSONObject errCode);
}
