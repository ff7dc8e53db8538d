/*
 * Exercises RpcForumClient against the stub platform server as a registered user. signIn registers
 * a user, keeps its uid and token in fields and submits one post on plate 7, so each test starts
 * with exactly one post of that user. myPost reads that post back through the templated GET
 * helper, and args builds the string maps the form posts take. The tests then check the plate
 * listing, the detail lookup by pid, praising, the error code of a stale token and the result when
 * the forum root address fails.
 */
package com.calrarex.pay.pa.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calrarex.pay.core.JsonMapper;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.ForumResponse;
import com.calrarex.pay.pa.dto.UserInfo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;

import stubs.server.PlatformServer;

/**
 * The forum calls: form posts, multipart posts and GETs with filled-in queries. Their payload
 * types have no members, so the posts are read back as raw JSON.
 */
public class RpcForumClientTest extends PlatformTestBase {
    private final RpcForumClient client = new RpcForumClient();
    private UserInfo user;
    private int uid;

    @Before
    public void signIn() {
        user = register("alice", "secret1");
        // The uid arrives as a string, while the GET helpers and getForumPlateData take it as an
        // int.
        uid = Integer.parseInt(user.getUid());
        ForumResponse<?> ret = client.submitPosts(args("fid", "7", "subject", "hello", "message", "first post"));
        assertEquals(0, ret.getError());
    }

    /**
     * Puts uid and token first and then the pairs from kv, so a pair with key token replaces the
     * real one; an odd count of kv throws ArrayIndexOutOfBoundsException at kv[i + 1].
     */
    private HashMap<String, String> args(String... kv) {
        HashMap<String, String> args = new HashMap<>();
        args.put("uid", user.getUid());
        args.put("token", user.getToken());
        for (int i = 0; i < kv.length; i += 2) {
            args.put(kv[i], kv[i + 1]);
        }
        return args;
    }

    /** The user's first post on plate 7. */
    private JsonObject myPost() {
        // The arguments follow the placeholders in order: fid 7, uid, token, page 1, limit 10 and
        // the device id.
        String body = RpcForumClient.doGetRequest1("/forum_game/profile/posts?fid={fid}&uid={uid}&token={token}&page={page}&limit={limit}&device_id={device_id}",
                7, uid, user.getToken(), 1, 10, PPayCenter.getImei());
        // Walks data.user_info.list and takes element 0, which exists because signIn posted once;
        // an empty list would throw here.
        return JsonMapper.getInstance().fromJson(body, JsonObject.class).getAsJsonObject("data").getAsJsonObject("user_info")
                .getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void submittedPostIsOnItsPlate() {
        assertEquals("first post", myPost().get("message").getAsString());
        ForumResponse<?> ret = client.getForumPlateData(7, 1, 10, "new", uid, user.getToken(), "sdk", "top",
                PPayCenter.getImei(), PPayCenter.getAppKey());
        assertEquals(0, ret.getError());
        assertNotNull(ret.getData());
    }

    /** The GET helpers fill a lone placeholder from a number as well. */
    @Test
    public void lonePlaceholderTakesANumber() {
        int pid = myPost().get("pid").getAsInt();
        String action = "/forum_game/posts/detail?pid={pid}";
        // The same detail path through both clients' helpers must give the same post.
        for (String body : new String[]{RpcForumClient.doGetRequest1(action, pid), RpcOemClient.doGetRequest1(action, pid)}) {
            assertEquals("first post", JsonMapper.getInstance().fromJson(body, JsonObject.class)
                    .getAsJsonObject("data").getAsJsonObject("user_info").get("message").getAsString());
        }
    }

    @Test
    public void praiseCountsOnThePost() {
        int pid = myPost().get("pid").getAsInt();
        assertEquals(0, client.praiseForumPosts(args("pid", "" + pid)).getError());
        // The post starts with no praise, so one praise reads 1.
        assertEquals(1, myPost().get("praise").getAsInt());
    }

    @Test
    public void staleTokenIsLoginExpired() {
        HashMap<String, String> args = args("pid", "" + myPost().get("pid").getAsInt());
        // args put the real token in first; this put overrides it.
        args.put("token", "stale");
        assertEquals(701, client.deletePosts(args).getError());
    }

    @Test
    public void failedRequestGivesNull() {
        // Points the static forum root at a path the stub does not serve, so the request fails and
        // the call gives null.
        RPCClient.PAPA_FORUM_ROOT_ROOT = PlatformServer.base() + "/none";
        assertNull(client.getForumProfileMessage(uid, user.getToken(), 1, 10, PPayCenter.getImei()));
    }
}
