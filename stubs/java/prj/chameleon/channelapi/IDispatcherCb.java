// Stand-in for the host framework's result callback (not served): the channel answers each host call through it.
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IDispatcherCb {
    void onFinished(int code, JSONObject data);
}
