// Stand-in for the Toutiao statistics SDK's settings (not served); the built settings are the builder itself.
package com.ss.android.common.applog;

import android.content.Context;

public class TeaConfigBuilder {
    int aid;
    String appName;
    String channel;

    public static TeaConfigBuilder create(Context context) {
        return new TeaConfigBuilder();
    }

    public TeaConfigBuilder setAid(int aid) {
        this.aid = aid;
        return this;
    }

    public TeaConfigBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public TeaConfigBuilder createTeaConfig() {
        return this;
    }
}
