// Stand-in for the Gism statistics SDK's settings (not served); the builder builds itself.
package com.gism.sdk;

import android.app.Application;

public class GismConfig {
    String appID;
    String appName;
    String appChannel;

    public static GismConfig newBuilder(Application application) {
        return new GismConfig();
    }

    public GismConfig appID(String appID) {
        this.appID = appID;
        return this;
    }

    public GismConfig appName(String appName) {
        this.appName = appName;
        return this;
    }

    public GismConfig appChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public GismConfig build() {
        return this;
    }
}
