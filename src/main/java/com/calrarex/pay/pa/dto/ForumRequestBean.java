/*
 * Seven parameter beans for forum writes. Each one has only setters, and none has getters. Every
 * bean carries uid and token for the acting user. An int field that is never set stays 0, and a
 * string or list that is never set stays null.
 */
package com.calrarex.pay.pa.dto;

import java.util.List;

/**
 * Parameters of the forum write calls; field names are the POST keys.
 */
public class ForumRequestBean {

    /**
     * Deletes a post. pid names the post. This bean and the help-solve bean are the only two that
     * also carry device_id.
     */
    public static class ForumPostsDeleteRequestBean {
        private int pid;
        private int uid;
        private String token;
        private String device_id;

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }
    }

    /**
     * Comments on post pid. message is the text, and images is a list of strings sent with it. The
     * list is stored as given, not copied here.
     */
    public static class ForumPostsCommentRequestBean {
        private int pid;
        private String message;
        private int uid;
        private String token;
        private List<String> images;

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }

    /**
     * Replies inside a post. The bean carries both rid and pid next to the message text.
     */
    public static class ForumCommentReplyRequestBean {
        private int rid;
        private int pid;
        private String message;
        private int uid;
        private String token;

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Praises post pid. The bean holds only the post id and the user's uid and token.
     */
    public static class ForumPostsPraiseRequestBean {
        private int pid;
        private int uid;
        private String token;

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Deletes a reply. It is keyed by rid rather than pid.
     */
    public static class ForumCommentReplyDeleteRequestBean {
        private int rid;
        private int uid;
        private String token;

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Deletes a comment, keyed by pid. Its fields are the same as the praise bean's, but it is a
     * separate type.
     */
    public static class ForumCommentDeleteRequestBean {
        private int pid;
        private int uid;
        private String token;

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Marks help as solved. It needs both pid and rid, and it also sends device_id.
     */
    public static class ForumPostsHelpSolveRequestBean {
        private int pid;
        private int rid;
        private int uid;
        private String token;
        private String device_id;

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }
    }
}
