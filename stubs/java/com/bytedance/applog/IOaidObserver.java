// Stand-in for the AppLog attribution SDK's advertising-id callback (not served): the stand-in has no id to hand out.
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public String id;
    }
}
