/*
 * Keeps one process-wide socket connection to the platform's message server open for a logged-in
 * user. getWebSocket stores the user's uid, token, game id and device id in static fields, starts
 * a 30-second watchdog on a Handler and opens the connection. Once the socket opens, a login event
 * carrying those values and the Android id is sent. On each run the watchdog re-arms itself and,
 * while no connection is up and close has not been called, either builds a new client from the
 * stored values or reconnects the existing one.
 */
package com.calrarex.pay.callback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.JsonObject;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.http.RPCClient;

public class MyWebSocket {

    private static MsgWebSocketClient socketClient = null;
    private static MyWebSocket webSocket;

    /**
     * Both values are reset to 3 and 10 each time a message arrives.
     */
    private static int  retryNumbers = 3;
    private static long delayTime = 10;

    /**
     * Set true by the client's open callback and false by its close callback; it is volatile
     * because Java-WebSocket runs those callbacks on its own thread while the watchdog and
     * sendHeart read the flag elsewhere.
     */
    private static volatile  boolean hasConnect = false;

    // Checks the connection every 30 seconds and reconnects if it was lost
    private static Handler handlerCheck = new Handler() {

        // Runs on the Looper of the thread that first loaded this class, because the no-argument
        // Handler constructor binds to the current thread's Looper.
        @Override

        public void handleMessage(Message msg) {

            // Re-arming first keeps the 30-second check going even if the reconnect below throws,
            // so the loop runs until its messages are removed.
            handlerCheck.sendEmptyMessageDelayed(1, 30000);

            // Uses the credentials stored by the last getWebSocket call; a null client while not
            // stopped means the last attempt to build one threw, so a fresh one is built.
            if (!hasConnect && !isStop) {
                if(socketClient == null) {
                    reConnectionService(lastUid,lastToken,lastGameId,lastDeviceId);
                } else {
                    socketClient.reconnect();
                }
            }

        }

    };

    private static int lastUid;
    private static String lastToken;
    private static String lastGameId;
    private static String lastDeviceId;

    private MyWebSocket() {
    }

    private static volatile boolean isStop = false;

    public static MyWebSocket getWebSocket(int uid,String token,String gameId,String deviceId) {
        try {
            Log.d("MyWebSocket", "start");
            lastUid = uid;
            lastToken =  token;
            lastGameId = gameId;
            lastDeviceId = deviceId;
            // The first call creates the singleton, and later calls close the old client first;
            // either way the client is null at the check below, so a new one is built for the
            // given user.
            if (webSocket == null) {
                webSocket = new MyWebSocket();
            } else {
                close();
            }
            // Cleared after close so that the watchdog and sendHeart treat the new session as
            // live.
            isStop = false;
            if(socketClient == null) {
                // Removing pending checks before posting one keeps a single 30-second watchdog
                // chain across repeated calls.
                handlerCheck.removeMessages(1);
                handlerCheck.sendEmptyMessageDelayed(1, 30000);
                reConnectionService(uid,token,gameId,deviceId);
            } else {
                socketClient.reconnect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return webSocket;
    }


    private static void reConnectionService(int uid,String token,String gameId,String deviceId){
        try {
            Log.d("MyWebSocket", "reConnectionService");
            // over TLS when the platform's server is reached over https
            String scheme = String.valueOf(RPCClient.PAPA_ACCOUNTROOT).startsWith("https:") ? "wss://" : "ws://";
            // The callbacks capture this call's uid, token, gameId and deviceId, so every open of
            // this client, including a reconnect, logs in with them.
            socketClient = new MsgWebSocketClient(scheme + RPCClient.PAPA_SOCKET_URL, new OnFailedInterface() {
				@Override
				public void onfailed() {
					Log.d("MyWebSocket", "onfailed");
				}

				@Override
				public void onSuccess() {
					retryNumbers = 3;
					delayTime = 10;
					Log.d("MyWebSocket", "onSuccess");
                }

                @Override
                public void onOpen() {
                    hasConnect = true;
                    try {
                        // gameId must parse as an int, or the NumberFormatException is caught
                        // below and no login is sent on the open socket.
                        if(hasConnect) {
                            // Log in on the socket once it is open
                            int iGameId = Integer.parseInt(gameId);
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("event", "login");
                            JsonObject data = new JsonObject();
                            data.addProperty("uid", uid);
                            data.addProperty("token", token);
                            data.addProperty("gameId", iGameId);
                            data.addProperty("deviceId", deviceId);
                            data.addProperty("androidId", PPayCenter.getAndroidId());
                            data.addProperty("platform", "ANDROID");
                            jsonObject.add("data", data);
                            socketClient.send(jsonObject.toString());
                        }
                    }catch (Exception exception){
                        exception.printStackTrace();
                    }

                }

                @Override
                public void onClose() {
                    // Lets the watchdog notice the drop on its next 30-second run.
                    hasConnect = false;
                }
            });
            // connect returns without waiting; the outcome arrives later through the open, error
            // and close callbacks above.
            socketClient.connect();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void close() {
        // Setting isStop before closing stops the watchdog from reconnecting; its queued messages
        // still run but find isStop set.
        isStop = true;
        if(socketClient != null) {
            socketClient.close();
            socketClient = null;
        }
    }

    /**
     * Closes the current client and builds a new one from the given values; unlike getWebSocket,
     * it leaves isStop, the stored credentials and the watchdog untouched.
     */
    public void reConnect(int uid,String token,String gameId,String deviceId){
        if (socketClient != null) {
            socketClient.close();
        }
        reConnectionService(uid,token,gameId,deviceId);
    }

    public interface OnFailedInterface {
        public void onfailed();
        public void onClose();
        public void onSuccess();
        public void onOpen();
    }

    public void sendHeart(){
        try {
            if(isStop && hasConnect) {
                socketClient.close();
                return;
            }
            // Sends only while a client exists and its last open has not been followed by a close;
            // nothing is queued for later.
            if(socketClient == null || !hasConnect) {
                return;
            }
            System.out.println("socket sendheart  ");
            socketClient.send("{\"event\":\"health\", \"data\":{}}");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the singleton without connecting, and is null until getWebSocket has run once.
     */
    public static MyWebSocket getWebSocketV2(){
        return webSocket;
    }

}
