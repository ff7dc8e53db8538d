/*
 * Has a single static entry point. It checks the server's location settings and reads the last
 * known position, first from the network provider and then from GPS. It posts that position with
 * the user's uid on a new thread. Each step where something is missing returns without a word.
 */
package com.calrarex.pay.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calrarex.pay.core.HttpUtils;
import com.calrarex.pay.pa.authentication.AuthenticationManager;
import com.calrarex.pay.pa.business.PPayCenter;
import com.calrarex.pay.pa.dto.LocationInfo;
import com.calrarex.pay.pa.dto.LocationRequest;
import com.calrarex.pay.pa.http.RPCClient;

/**
 * Reports the user's coarse position to position_url when the server's config asks for it and
 * the system has a last known location.
 */
public class LocationUtils {

    public static void sendLocation(Context context) {
        LocationInfo info = AuthenticationManager.getInstance().getLocationInfo();
        // Each guard ends the call: no context, no config, reporting switched off, or no URL.
        if (context == null || info == null || !info.isPosition() || info.getPosition_url() == null) {
            return;
        }
        Location location = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only last known fixes are read and no new fix is requested; GPS is consulted only
            // when the network provider has none.
            location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException e) {
            // no location permission
        }
        if (location == null) {
            return;
        }
        final LocationRequest request = new LocationRequest();
        // Longitude goes into X and latitude into Y.
        request.setX(location.getLongitude());
        request.setY(location.getLatitude());
        request.setUid(PPayCenter.getUserInfo().getUid());
        final String url = info.getPosition_url();
        // Android forbids network I/O on the main thread, so the post runs on its own thread, and
        // failures there are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUtils.doPostRequest(url, RPCClient.isDebug, request.MD5SignArgs());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
