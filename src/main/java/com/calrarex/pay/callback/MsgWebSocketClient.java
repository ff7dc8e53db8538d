/*
 * Wraps a Java-WebSocket client so that each lifecycle event is logged and then forwarded to a
 * MyWebSocket.OnFailedInterface. An open connection goes to onOpen, each text message to
 * onSuccess, a close to onClose and an error to onfailed. Message text is only logged and never
 * passed to the callback.
 */
package com.calrarex.pay.callback;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class MsgWebSocketClient extends WebSocketClient {

    private static String LOG_TAG = "WebSocketClient";

    MyWebSocket.OnFailedInterface onFailedInterface;

    /**
     * new URI throws URISyntaxException for a malformed address before any connection is tried;
     * the callback must not be null, since every event calls it.
     */
    public MsgWebSocketClient(String url, MyWebSocket.OnFailedInterface onFailedInterface) throws URISyntaxException {
        super(new URI(url));
        this.onFailedInterface = onFailedInterface;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        Log.d(LOG_TAG, "WebSocketClient onOpen...");
        // Logs every header of the handshake response before telling the callback that the socket
        // is open.
        Iterator<String> it = handshake.iterateHttpFields();
        while (it.hasNext()) {
            String str = it.next();
            Log.d(LOG_TAG, "WebSocketClient:" + str + ":" + handshake.getFieldValue(str));
        }
        onFailedInterface.onOpen();
    }


    @Override
    public void onMessage(String message) {
        Log.d(LOG_TAG, "WebSocketClient onMessage：" + message);
        // Any incoming text counts as success, and the payload itself is not passed on.
        onFailedInterface.onSuccess();
    }

    @Override
    public void onClose(int code, String message, boolean remote) {
        Log.d(LOG_TAG, "WebSocketClient onClose...paramint " + String.valueOf(code) + "---" + message);
        onFailedInterface.onClose();
    }

    @Override
    public void onError(Exception ex) {
        System.out.println("socket 异常"+ex);
        onFailedInterface.onfailed();
    }
}
