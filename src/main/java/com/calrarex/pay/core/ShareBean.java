/*
 * Holds the share text and per-target links, filled through setters; the static imageUrl is one
 * value shared by every instance.
 */
package com.calrarex.pay.core;

/**
 * What a share shows and where each target links to. imageUrl is the image used when a post has
 * none.
 */
public class ShareBean {

    /**
     * Static, so setting it affects all shares; it is a different field from the instance's
     * image_url.
     */
    public static String imageUrl = "";

    private String title;
    private String text;
    private String image_url;
    private String qqUrl;
    private String qZoneShareUrl;
    private String wechatFriendUrl;
    private String wechatShareUrl;
    private String weiboShareUrl;
    private int from;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Writes the instance field image_url, not the static imageUrl.
     */
    public void setImageUrl(String imageUrl) {
        this.image_url = imageUrl;
    }

    public void setQqUrl(String qqUrl) {
        this.qqUrl = qqUrl;
    }

    public void setqZoneShareUrl(String qZoneShareUrl) {
        this.qZoneShareUrl = qZoneShareUrl;
    }

    public void setWechatFriendUrl(String wechatFriendUrl) {
        this.wechatFriendUrl = wechatFriendUrl;
    }

    public void setWechatShareUrl(String wechatShareUrl) {
        this.wechatShareUrl = wechatShareUrl;
    }

    public void setWeiboShareUrl(String weiboShareUrl) {
        this.weiboShareUrl = weiboShareUrl;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
