// Stand-in for the Gism statistics SDK's events (not served): an event is built into the text that GismSDK logs.
package com.gism.sdk;

public class GismEventBuilder {
    private final StringBuilder event;

    private GismEventBuilder(String name) {
        event = new StringBuilder(name);
    }

    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder("register");
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder("pay");
    }

    public static GismEventBuilder onRoleEVent() {
        return new GismEventBuilder("role");
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        event.append(" isRegisterSuccess=").append(success);
        return this;
    }

    public GismEventBuilder registerType(String type) {
        event.append(" registerType=").append(type);
        return this;
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        event.append(" isPaySuccess=").append(success);
        return this;
    }

    public GismEventBuilder payAmount(int amount) {
        event.append(" payAmount=").append(amount);
        return this;
    }

    public String build() {
        return event.toString();
    }
}
