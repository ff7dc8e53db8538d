/*
 * Pairs a Message with an id and an unread count. The count is kept as a String, so callers must
 * parse it to use it as a number.
 */
package com.calrarex.pay.pa.dto;

public class Msg {

    private String id;
    private String unread_count;
    private Message message;

    public void setId(String id) {
        this.id = id;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public Message getMessage() {
        return message;
    }

    public String getUnread_count() {
        return unread_count;
    }
}
