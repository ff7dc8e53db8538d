// Stand-in for the stat-point envelope (not served): the event name and its data, serialized to JSON.
package com.state;

public class StatMainBean<T> {
    private String event;
    private T data;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setData(T data) {
        this.data = data;
    }
}
