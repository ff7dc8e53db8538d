// Stand-in for the host framework's JSON helper (not served): packs a login result for the host.
package prj.chameleon.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {

    public static JSONObject makeLoginResponse(String uid, String name, String sessionID, String channel,
                                               boolean flag, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("name", name);
            json.put("sessionID", sessionID);
            json.put("channel", channel);
            json.put("flag", flag);
            json.put("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
