/*
 * Extends the shared verification request with a login token, a token and a version, appending
 * them to both the map form and the JSON form that the parent builds. Neither form is signed here;
 * the parent's MD5Sign adds the sign to the result.
 */
package com.calrarex.pay.pa.dto;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 极光认证旧账号请求入参
 *
 */
public class JverificationLoginRequest extends JverificationRequest{

    private String login_token;

    private String token;

    private String version;

    public void setToken(String token) {
        this.token = token;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public Map<String, String> getArgs() {
        Map<String, String> map =  super.getArgs();
        addPropter(map, "login_token", login_token);
        // The parent has already put RPCClient.VERSION under "version". A non-empty version here
        // replaces it, while an empty one leaves the parent's value in place.
        addPropter(map, "version", version);
        addPropter(map, "token", token);
        return map;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json =  super.toJson();
        // JsonObject.addProperty replaces an existing member, so the same version override applies
        // to the JSON form.
        addPropter(json, "login_token", login_token);
        addPropter(json, "version", version);
        addPropter(json, "token", token);
        return json;
    }

    public String getLogin_token() {
        return login_token;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }
}
