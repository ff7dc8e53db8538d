/*
 * Adds a real-time x and y position to the parameters that SdkBaseRequest builds.
 */
package com.calrarex.pay.pa.dto;

import java.util.Map;

/**
 * 位置请求入参
 *
 */
public class LocationRequest extends SdkBaseRequest{

    double x; //	实时位置x
    double y; //	实时位置y

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
    @Override
    public Map<String, String> getArgs() {
        // x and y go in as Java's text form of a double, so 0 becomes "0.0" and 116.4 stays
        // "116.4". They replace any x or y keys the parent map already holds.
        Map<String, String> map = super.getArgs();
        map.put("x", x+"");
        map.put("y", y+"");
        return map;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
