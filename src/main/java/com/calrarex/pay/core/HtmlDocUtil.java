/*
 * Turns post HTML into an ordered list of PostDetail parts. isPostDoc decides whether a message
 * holds any tag at all. getPostDetail walks the media tags and passes the HTML between them to
 * addText, which turns it into plain text. Each part carries its type and a content object whose
 * class follows from that type.
 */
package com.calrarex.pay.core;

import android.text.Html;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a post's HTML into its parts in order: text, images (img src) and videos (video src).
 */
public class HtmlDocUtil {
    /**
     * Any opening tag whose name starts with a letter, so "a < b" alone does not count as a post.
     */
    private static final Pattern TAG = Pattern.compile("<[a-zA-Z][^>]*>");
    /**
     * Group 1 is the tag name and group 2 the src value; a src without quotes is not matched as
     * media.
     */
    private static final Pattern MEDIA = Pattern.compile(
            "<(img|video)\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>", Pattern.CASE_INSENSITIVE);

    public static boolean isPostDoc(String message) {
        return message != null && TAG.matcher(message).find();
    }

    public static List<PostDetail> getPostDetail(String message) {
        List<PostDetail> ret = new ArrayList<>();
        Matcher m = MEDIA.matcher(message);
        int last = 0;
        // For "<p>Hi</p><img src='a.jpg'>" the loop adds Text "Hi", then Image a.jpg, and last
        // then points past the tag.
        while (m.find()) {
            addText(ret, message.substring(last, m.start()));
            if (m.group(1).equalsIgnoreCase("img")) {
                ret.add(new PostDetail(PostDetail.Type.Image, new PostImage(m.group(2))));
            } else {
                ret.add(new PostDetail(PostDetail.Type.Video, m.group(2)));
            }
            last = m.end();
        }
        // The text after the last media tag, or the whole message when there is none.
        addText(ret, message.substring(last));
        return ret;
    }

    private static void addText(List<PostDetail> list, String html) {
        String text = Html.fromHtml(html).toString().trim();
        if (text.length() > 0) list.add(new PostDetail(PostDetail.Type.Text, new PostText(text)));
    }

    public static class PostDetail {
        public Type type;
        private Object content;

        PostDetail(Type type, Object content) {
            this.type = type;
            this.content = content;
        }

        /**
         * PostText for text, PostImage for an image, the source URL for a video.
         */
        public Object getContent() {
            return content;
        }

        public enum Type {Text, Image, Video}
    }

    public static class PostText {
        private final String text;

        PostText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static class PostImage {
        private final String imgUrl;

        PostImage(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
