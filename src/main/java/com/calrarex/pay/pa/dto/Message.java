/*
 * Holds one message record: title, content and rich text, several link fields, a time, a display
 * type and identifiers. All are exposed through setters and getters with no logic. Msg wraps one
 * of these together with its own id and unread count.
 */
package com.calrarex.pay.pa.dto;

public class Message {

    private String content;
    private String id;
    /**
     * Stored as a String rather than a boolean, so callers compare text, and an unset value is
     * null.
     */
    private String is_test;
    /**
     * Starts at 1, so a message whose show_type is never set reports 1 from getShow_type; sk_id,
     * in contrast, defaults to 0.
     */
    private int show_type = 1;
    private String rbtn_copywriting;
    private String rich_text;
    private String h5_url;
    private int sk_id;
    private String time;
    private String title;
    /**
     * url and url_v23 are separate fields with separate accessors; setting one leaves the other
     * unchanged.
     */
    private String url;
    private String url_v23;

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setRbtn_copywriting(String rbtn_copywriting) {
        this.rbtn_copywriting = rbtn_copywriting;
    }

    public void setSk_id(int sk_id) {
        this.sk_id = sk_id;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setRich_text(String rich_text) {
        this.rich_text = rich_text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl_v23(String url_v23) {
        this.url_v23 = url_v23;
    }

    public void setIs_test(String is_test) {
        this.is_test = is_test;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public String getContent() {
        return content;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getId() {
        return id;
    }

    public String getIs_test() {
        return is_test;
    }


    public String getRbtn_copywriting() {
        return rbtn_copywriting;
    }

    public String getRich_text() {
        return rich_text;
    }

    public int getShow_type() {
        return show_type;
    }

    public int getSk_id() {
        return sk_id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_v23() {
        return url_v23;
    }


}
