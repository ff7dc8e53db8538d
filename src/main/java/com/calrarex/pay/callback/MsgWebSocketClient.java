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

    public MsgWebSocketClient(String url, MyWebSocket.OnFailedInterface onFailedInterface) throws URISyntaxException {
        super(new URI(url));
        this.onFailedInterface = onFailedInterface;
    }

    @Override
    public void onOpen(ServerHandshake paramServerHandshake) {
        Log.d(LOG_TAG, "WebSocketClient onOpen...");
        Iterator it = paramServerHandshake.iterateHttpFields();
        while (it.hasNext()) {
            String str = (String) it.next();
            Log.d(LOG_TAG, "WebSocketClient:" + str + ":" + paramServerHandshake.getFieldValue(str));
        }
        onFailedInterface.onOpen();
    }


    @Override
    public void onMessage(String paramString) {
        Log.d(LOG_TAG, "WebSocketClient onMessage：" + paramString);
        onFailedInterface.onSuccess();
    }

    @Override
    public void onClose(int paramInt, String paramString, boolean paramBoolean) {
        Log.d(LOG_TAG, "WebSocketClient onClose...paramint " + String.valueOf(paramInt) + "---" + paramString);
        onFailedInterface.onClose();
    }

    @Override
    public void onError(Exception paramException) {
        System.out.println("socket 异常"+paramException);
        onFailedInterface.onfailed();
    }
}
